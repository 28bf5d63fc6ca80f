/*
 * Bean for one purchasable coin package: an id, a bean count and a money amount.
 */
package com.lormetia.dancer.model.response;

public class Coin {
    private String id;
    private int beanNumber;
    /**
     * The money is text while beanNumber is an int, so a missing count is 0 and a missing price is
     * null.
     */
    private String money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBeanNumber() {
        return beanNumber;
    }

    public void setBeanNumber(int beanNumber) {
        this.beanNumber = beanNumber;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
