// Stand-in for the installer runtime (host program, not part of this project): panel that asks for a serial number, and the settings of the numbers it accepts (stored encoded).
package com.zerog.ia.installer.actions;

public class SetSerialNumber extends InstallPanelAction implements SerialNumberSettings {

    private int noOfDigits = -1;
    private int noOfProducts = -1;

    public SetSerialNumber() {
        setTitle("Enter Serial Number");
    }

    public int getNoOfDigits() {
        return noOfDigits;
    }

    public void setNoOfDigits(int noOfDigits) {
        this.noOfDigits = noOfDigits;
    }

    public int getNoOfProducts() {
        return noOfProducts;
    }

    public void setNoOfProducts(int noOfProducts) {
        this.noOfProducts = noOfProducts;
    }
}
