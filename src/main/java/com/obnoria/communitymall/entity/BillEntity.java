/*
 * Read-only holder for one wallet or points record: identifiers, time strings, party and contact
 * fields, flowState, and two amounts. No field has a setter. createTime and indentTime are held as
 * plain strings and are not parsed here. flowState is 0 when absent, and money and indentMoney are
 * null when absent.
 */
package com.obnoria.communitymall.entity;

import java.math.BigDecimal;

/**
 * A wallet or points record, and its detail.
 */
public class BillEntity {
    private String id;
    private String fkId;
    private String number;
    private String createTime;
    private String indentTime;
    private String source;
    private String account;
    private String nickname;
    private String terrace;
    private String linkman;
    private String phone;
    private String verdict;
    private int flowState;
    /**
     * BigDecimal keeps amounts exact, so 0.1 + 0.2 stays 0.3. Compare amounts with compareTo,
     * since equals also compares scale and treats 1.0 and 1.00 as different.
     */
    private BigDecimal money;
    private BigDecimal indentMoney;

    public String getId() {
        return id;
    }

    public String getFkId() {
        return fkId;
    }

    public String getNumber() {
        return number;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIndentTime() {
        return indentTime;
    }

    public String getSource() {
        return source;
    }

    public String getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTerrace() {
        return terrace;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getPhone() {
        return phone;
    }

    public String getVerdict() {
        return verdict;
    }

    public int getFlowState() {
        return flowState;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public BigDecimal getIndentMoney() {
        return indentMoney;
    }
}
