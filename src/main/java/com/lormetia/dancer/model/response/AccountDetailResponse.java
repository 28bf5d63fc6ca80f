/*
 * Bean for one account trade record: a description, its direction, an amount, a creation time, a
 * trade number and a pay channel. It is Serializable, so it can be passed whole, for example in a
 * Bundle.
 */
package com.lormetia.dancer.model.response;

import java.io.Serializable;

/**
 * One trade record; role_type 1 is income, -1 is spending.
 */
public class AccountDetailResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private String description;
    /**
     * A primitive int, so a missing role_type becomes 0, which is neither of the two values the
     * class comment names. A two-way income/spending check should handle 0 on purpose.
     */
    private int role_type;
    /**
     * Amount kept as text; convert it before doing arithmetic.
     */
    private String trade_amount;
    /**
     * A long timestamp whose unit is not fixed by this class.
     */
    private long create_time;
    private String tradeNo;
    private String payChannel;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getRole_type() {
        return role_type;
    }

    public void setRole_type(int role_type) {
        this.role_type = role_type;
    }

    public String getTrade_amount() {
        return trade_amount;
    }

    public void setTrade_amount(String trade_amount) {
        this.trade_amount = trade_amount;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }
}
