// Stand-in for the installer runtime (host program, not part of this project): the settings of the serial number step that the panel (SetSerialNumber) and the console step (SetSerialNumberConsole) share: the prompt and the numbers it accepts (stored encoded).
package com.zerog.ia.installer.actions;

import java.util.function.Supplier;

import com.zerog.ia.installer.Installer;

public interface SerialNumberSettings {

    /** The piece's holder of the given class of values (InstallPiece.sharedValues). */
    SharedValues sharedValues(Class type, Supplier make);

    private Values values() {
        return (Values) sharedValues(Values.class, Values::new);
    }

    String getTitle();

    void setTitle(String title);

    Installer getInstaller();

    default String getPrompt() {
        return values().prompt;
    }

    default void setPrompt(String prompt) {
        values().prompt = prompt;
    }

    default String getSerialNumberEntered() {
        return values().serialNumberEntered;
    }

    default void setSerialNumberEntered(String serialNumberEntered) {
        values().serialNumberEntered = serialNumberEntered;
    }

    default String getMatchingProduct() {
        return values().matchingProduct;
    }

    default void setMatchingProduct(String matchingProduct) {
        values().matchingProduct = matchingProduct;
    }

    default String getAdditionalText() {
        return values().additionalText;
    }

    default void setAdditionalText(String additionalText) {
        values().additionalText = additionalText;
    }

    default boolean getAllowBlankInput() {
        return values().allowBlankInput;
    }

    default void setAllowBlankInput(boolean allowBlankInput) {
        values().allowBlankInput = allowBlankInput;
    }

    default String getStaticStringStr() {
        return values().staticStringStr;
    }

    default void setStaticStringStr(String staticStringStr) {
        values().staticStringStr = staticStringStr;
    }

    default boolean getSuffix() {
        return values().suffix;
    }

    default void setSuffix(boolean suffix) {
        values().suffix = suffix;
    }

    default boolean getPrefix() {
        return values().prefix;
    }

    default void setPrefix(boolean prefix) {
        values().prefix = prefix;
    }

    default boolean getMutuallyExclusiveProducts() {
        return values().mutuallyExclusiveProducts;
    }

    default void setMutuallyExclusiveProducts(boolean mutuallyExclusiveProducts) {
        values().mutuallyExclusiveProducts = mutuallyExclusiveProducts;
    }

    default String getFileName() {
        return values().fileName;
    }

    default void setFileName(String fileName) {
        values().fileName = fileName;
    }

    default long getNoOfSerialNumbers() {
        return values().noOfSerialNumbers;
    }

    default void setNoOfSerialNumbers(long noOfSerialNumbers) {
        values().noOfSerialNumbers = noOfSerialNumbers;
    }

    default String getSeedStr() {
        return values().seedStr;
    }

    default void setSeedStr(String seedStr) {
        values().seedStr = seedStr;
    }

    default String getNoOfProductsStr() {
        return values().noOfProductsStr;
    }

    default void setNoOfProductsStr(String noOfProductsStr) {
        values().noOfProductsStr = noOfProductsStr;
    }

    default String getNoOfDigitsStr() {
        return values().noOfDigitsStr;
    }

    default void setNoOfDigitsStr(String noOfDigitsStr) {
        values().noOfDigitsStr = noOfDigitsStr;
    }

    /** The step title is the panel's title. */
    default String getStepTitle() {
        return getTitle();
    }

    default void setStepTitle(String stepTitle) {
        setTitle(stepTitle);
    }

    /** Start of the default name of the serial number file: the product name without blanks. */
    default String getFileNamePrefix() {
        Installer owner = getInstaller();
        String product = owner != null ? owner.getProductName() : null;
        return product != null ? product.replaceAll("\\s", "") : "";
    }

    final class Values extends SharedValues {

        String prompt = "";
        String serialNumberEntered = "";
        String matchingProduct = "";
        String additionalText = "";
        boolean allowBlankInput;
        String staticStringStr;
        boolean suffix;
        boolean prefix;
        boolean mutuallyExclusiveProducts;
        String fileName;
        long noOfSerialNumbers;
        String seedStr;
        String noOfProductsStr;
        String noOfDigitsStr;
    }
}
