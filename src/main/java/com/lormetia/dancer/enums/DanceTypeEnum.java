/*
 * Maps a string code to a display label for three dance types. getLable scans values() in
 * declaration order and returns the first matching label. An unmatched or null code falls back to
 * "YOOWIA", the same label code "0" gives.
 */
package com.lormetia.dancer.enums;

public enum DanceTypeEnum {
    QIANYUE("1","导师"),
    MINGSHI("2","机构"),
    PUTONG("0","YOOWIA");
   private final String code;
    private final String lable;

    DanceTypeEnum(String code, String lable) {
        this.code = code;
        this.lable = lable;
    }

    public static String getLable(String code){
     for(DanceTypeEnum danceTypeEnum : DanceTypeEnum.values()){
         if( danceTypeEnum.getCode().equals(code)){
             return danceTypeEnum.getLable();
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
