/*
 * Bean for one collection entry as returned to the user, copying the collected record's title,
 * description, images and view count.
 */
package com.lormetia.dancer.model.response;

public class DanceCollection {
    /**
     * id identifies this entry, and recordId identifies the collected record.
     * RequestPersonCollection uses the same field name, recordId.
     */
    private String id;
    private String recordId;
    private String recordTitle;
    private String recordDescription;
    private String recordImages;
    /**
     * A primitive int, so a missing count reads as 0.
     */
    private int recordViewQty;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRecordTitle() {
        return recordTitle;
    }

    public void setRecordTitle(String recordTitle) {
        this.recordTitle = recordTitle;
    }

    public String getRecordDescription() {
        return recordDescription;
    }

    public void setRecordDescription(String recordDescription) {
        this.recordDescription = recordDescription;
    }

    public String getRecordImages() {
        return recordImages;
    }

    public void setRecordImages(String recordImages) {
        this.recordImages = recordImages;
    }

    public int getRecordViewQty() {
        return recordViewQty;
    }

    public void setRecordViewQty(int recordViewQty) {
        this.recordViewQty = recordViewQty;
    }
}
