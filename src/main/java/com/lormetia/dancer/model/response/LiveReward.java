/*
 * Pairs one user's ResponseUserInfo with a bean total held as a String, so the total is text and
 * stays null rather than zero until it is set.
 */
package com.lormetia.dancer.model.response;

public class LiveReward {

    private ResponseUserInfo accountContent;
    private String totalBeanNumber;

    public ResponseUserInfo getAccountContent() {
        return accountContent;
    }

    public void setAccountContent(ResponseUserInfo accountContent) {
        this.accountContent = accountContent;
    }

    public String getTotalBeanNumber() {
        return totalBeanNumber;
    }

    public void setTotalBeanNumber(String totalBeanNumber) {
        this.totalBeanNumber = totalBeanNumber;
    }
}
