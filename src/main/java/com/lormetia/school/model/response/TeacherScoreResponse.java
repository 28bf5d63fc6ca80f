/*
 * Carries one trade record: string ids, integer codes for trade type and role type, an amount, a
 * description and a creation time kept as text. It only stores and returns these values.
 */
package com.lormetia.school.model.response;

public class TeacherScoreResponse {
    private String id;
    private String financeAccountId;
    /**
     * Both type codes are bare ints; no range or allowed values are checked here.
     */
    private int tradeType;
    private int roleType;
    /**
     * Typed as Object, so any value, including null, is accepted, and a reader must cast it to use
     * it.
     */
    private Object financeTradeId;
    private String virtualTradeId;
    /**
     * A double amount is binary floating point, so sums of decimal amounts may not come out exact.
     */
    private double tradeAmount;
    private String description;
    /**
     * Kept as the raw string; no date parsing or format check is done.
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFinanceAccountId() {
        return financeAccountId;
    }

    public void setFinanceAccountId(String financeAccountId) {
        this.financeAccountId = financeAccountId;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public Object getFinanceTradeId() {
        return financeTradeId;
    }

    public void setFinanceTradeId(Object financeTradeId) {
        this.financeTradeId = financeTradeId;
    }

    public String getVirtualTradeId() {
        return virtualTradeId;
    }

    public void setVirtualTradeId(String virtualTradeId) {
        this.virtualTradeId = virtualTradeId;
    }

    public double getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(double tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
