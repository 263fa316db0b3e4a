// Stand-in for the installer runtime (host program, not part of this project): rule that compares two values (installer variables substituted) at install time.
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;

public class CompareVariable extends Rule {

    private String operandOne = "";
    private String operandTwo = "";
    private String operation = "equals";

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

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setOperands(String operandOne, String operandTwo) {
        this.operandOne = operandOne;
        this.operandTwo = operandTwo;
    }
}
