// Stand-in for the installer runtime (host program, not part of this project): panel that asks for a serial number, and the settings of the numbers it accepts (stored encoded).
package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Installer;

public class SetSerialNumber extends InstallPanelAction {

    private String prompt = "";
    private String serialNumberEntered = "";
    private String matchingProduct = "";
    private String additionalText = "";
    private boolean allowBlankInput;
    private String staticStringStr;
    private boolean suffix;
    private boolean prefix;
    private boolean mutuallyExclusiveProducts;
    private String fileName;
    private long noOfSerialNumbers;
    private String seedStr;
    private String noOfProductsStr;
    private String noOfDigitsStr;
    private int noOfDigits = -1;
    private int noOfProducts = -1;

    public SetSerialNumber() {
        setTitle("Enter Serial Number");
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getSerialNumberEntered() {
        return serialNumberEntered;
    }

    public void setSerialNumberEntered(String serialNumberEntered) {
        this.serialNumberEntered = serialNumberEntered;
    }

    public String getMatchingProduct() {
        return matchingProduct;
    }

    public void setMatchingProduct(String matchingProduct) {
        this.matchingProduct = matchingProduct;
    }

    public String getAdditionalText() {
        return additionalText;
    }

    public void setAdditionalText(String additionalText) {
        this.additionalText = additionalText;
    }

    public boolean getAllowBlankInput() {
        return allowBlankInput;
    }

    public void setAllowBlankInput(boolean allowBlankInput) {
        this.allowBlankInput = allowBlankInput;
    }

    public String getStaticStringStr() {
        return staticStringStr;
    }

    public void setStaticStringStr(String staticStringStr) {
        this.staticStringStr = staticStringStr;
    }

    public boolean getSuffix() {
        return suffix;
    }

    public void setSuffix(boolean suffix) {
        this.suffix = suffix;
    }

    public boolean getPrefix() {
        return prefix;
    }

    public void setPrefix(boolean prefix) {
        this.prefix = prefix;
    }

    public boolean getMutuallyExclusiveProducts() {
        return mutuallyExclusiveProducts;
    }

    public void setMutuallyExclusiveProducts(boolean mutuallyExclusiveProducts) {
        this.mutuallyExclusiveProducts = mutuallyExclusiveProducts;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getNoOfSerialNumbers() {
        return noOfSerialNumbers;
    }

    public void setNoOfSerialNumbers(long noOfSerialNumbers) {
        this.noOfSerialNumbers = noOfSerialNumbers;
    }

    public String getSeedStr() {
        return seedStr;
    }

    public void setSeedStr(String seedStr) {
        this.seedStr = seedStr;
    }

    public String getNoOfProductsStr() {
        return noOfProductsStr;
    }

    public void setNoOfProductsStr(String noOfProductsStr) {
        this.noOfProductsStr = noOfProductsStr;
    }

    public String getNoOfDigitsStr() {
        return noOfDigitsStr;
    }

    public void setNoOfDigitsStr(String noOfDigitsStr) {
        this.noOfDigitsStr = noOfDigitsStr;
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

    /** The step title is the panel's title. */
    public String getStepTitle() {
        return getTitle();
    }

    public void setStepTitle(String stepTitle) {
        setTitle(stepTitle);
    }

    /** Start of the default name of the serial number file: the product name without blanks. */
    public String getFileNamePrefix() {
        Installer owner = getInstaller();
        String product = owner != null ? owner.getProductName() : null;
        return product != null ? product.replaceAll("\\s", "") : "";
    }
}
