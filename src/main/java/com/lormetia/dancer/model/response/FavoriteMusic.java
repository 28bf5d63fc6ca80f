/*
 * Pairs a name with an int total; total starts at 0, so an unset total cannot be told from a real
 * zero.
 */
package com.lormetia.dancer.model.response;

public class FavoriteMusic {
    private String name;
    private int total;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
