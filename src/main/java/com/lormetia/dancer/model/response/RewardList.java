/*
 * Serializable holder for a reward list: a bean total, a count, and the list of RewardListItem
 * entries.
 */
package com.lormetia.dancer.model.response;

import java.io.Serializable;
import java.util.List;

public class RewardList implements Serializable {

    private static final long serialVersionUID = -861472614106328122L;

    private int totalBeanNum;
    /**
     * Set independently of items, so nothing here keeps count equal to items.size(); items is null
     * until it is set.
     */
    private int count;
    private List<RewardListItem> items;

    public int getTotalBeanNum() {
        return totalBeanNum;
    }

    public void setTotalBeanNum(int totalBeanNum) {
        this.totalBeanNum = totalBeanNum;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<RewardListItem> getItems() {
        return items;
    }

    public void setItems(List<RewardListItem> items) {
        this.items = items;
    }
}
