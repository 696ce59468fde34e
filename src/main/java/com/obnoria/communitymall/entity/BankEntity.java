/*
 * Pairs a bank name with a checked flag. Only the flag can change after construction, so a list of
 * these can track which entries are checked.
 */
package com.obnoria.communitymall.entity;

/**
 * A bank (or payment channel) offered in BankDialog, with its checked state.
 */
public class BankEntity {
    private String bankName;
    private boolean check;

    public BankEntity(String bankName, boolean check) {
        this.bankName = bankName;
        this.check = check;
    }

    public String getBankName() {
        return bankName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
