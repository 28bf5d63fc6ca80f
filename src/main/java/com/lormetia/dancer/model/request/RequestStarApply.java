/*
 * Request bean with an account id, a name and an ID card number.
 */
package com.lormetia.dancer.model.request;

public class RequestStarApply {
    private String accountId;
    private String name;
    /**
     * Kept as a String, so letters and leading zeros survive exactly as entered.
     */
    private String idCard;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
