/*
 * Holds a single nickname in a Serializable object; the field is null until setNickName is called.
 */
package com.lormetia.dancer.model.response;

import java.io.Serializable;

public class RewardListItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
