// Stand-in for the installer runtime (host program, not part of this project): rule that matches a value against a regular expression at install time.
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;

public class CompareRegExpression extends Rule {

    private String operandOne = "";
    private String operandTwo = "";
    private boolean positive = true;

    public String getOperandOne() {
        return operandOne;
    }

    public void setOperandOne(String operandOne) {
        this.operandOne = operandOne;
    }

    public String getOperandTwo() {
        return operandTwo;
    }

    public void setOperandTwo(String operandTwo) {
        this.operandTwo = operandTwo;
    }

    public boolean getPositive() {
        return positive;
    }

    public void setPositive(boolean positive) {
        this.positive = positive;
    }
}
