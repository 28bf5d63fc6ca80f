/*
 * Serializable bean for an item awaiting payment: a name, a price and a dance id.
 */
package com.lormetia.dancer.model.request;

import java.io.Serializable;

public class WaitPay implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable as long as the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String name;
    /**
     * Price is a double; a missing value stays 0.0.
     */
    private double price;
    private String danceId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getDanceId() {
        return danceId;
    }

    public void setDanceId(String danceId) {
        this.danceId = danceId;
    }
}
