/*
 * Request bean that names an account, a record type and a record id for one collection entry.
 */
package com.lormetia.dancer.model.request;

public class RequestPersonCollection {
    private String accountId;
    /**
     * Boxed Integer, so it stays null until set; recordId is an opaque string.
     */
    private Integer recordType;
    private String recordId;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public Integer getRecordType() {
        return recordType;
    }

    public void setRecordType(Integer recordType) {
        this.recordType = recordType;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
