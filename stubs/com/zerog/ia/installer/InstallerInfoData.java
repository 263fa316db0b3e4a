// Stand-in for the installer runtime (host program, not part of this project): the product
// information of an installer project (name, version, vendor, ...).
package com.zerog.ia.installer;

/**
 * Plain holder of the product information: each setter stores its value as given, with no checks,
 * and every version number starts at zero until set.
 */
public class InstallerInfoData {

    private String productName;
    private String productDescription;
    private int productVersionMajor;
    private int productVersionMinor;
    private int productVersionRevision;
    private int productVersionSubRevision;
    private String vendorName;
    private String vendorURL;
    private String copyright;

    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductDescription() { return productDescription; }
    public void setProductDescription(String d) { this.productDescription = d; }
    public int getProductVersionMajor() { return productVersionMajor; }
    public void setProductVersionMajor(int v) { this.productVersionMajor = v; }
    public int getProductVersionMinor() { return productVersionMinor; }
    public void setProductVersionMinor(int v) { this.productVersionMinor = v; }
    public int getProductVersionRevision() { return productVersionRevision; }
    public void setProductVersionRevision(int v) { this.productVersionRevision = v; }
    public int getProductVersionSubRevision() { return productVersionSubRevision; }
    public void setProductVersionSubRevision(int v) { this.productVersionSubRevision = v; }
    public String getVendorName() { return vendorName; }
    public void setVendorName(String vendorName) { this.vendorName = vendorName; }
    public String getVendorURL() { return vendorURL; }
    public void setVendorURL(String vendorURL) { this.vendorURL = vendorURL; }
    public String getCopyright() { return copyright; }
    public void setCopyright(String copyright) { this.copyright = copyright; }
}
