/*
 * Maps the string codes "1", "2" and "3" of a live session's state to display labels. getLable
 * returns the label of the first constant whose code equals the argument; any other code, null
 * included, yields "YOOWIA", which no constant here carries.
 */
package com.lormetia.dancer.enums;

public enum  LiveStatusEnum {
    LIVEING("1","直播中"),
    NOTLIVE("2","未开始"),
    LIVED("3","回放");
    private final String code;
    private final String lable;

     LiveStatusEnum(String code, String lable) {
        this.code = code;
        this.lable = lable;
    }

    public static String getLable(String code){
        for(LiveStatusEnum liveStatusEnum : LiveStatusEnum.values()){
            if(liveStatusEnum.getCode().equals(code)){
                return liveStatusEnum.getLable();
            }
        }
        return "YOOWIA";
    }

    public String getCode() {
        return code;
    }

    public String getLable() {
        return lable;
    }
}
