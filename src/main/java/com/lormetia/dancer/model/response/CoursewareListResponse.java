/*
 * Bean for one courseware list entry: an id, a title, a description, an images string, a view
 * count, two payment flags and a price.
 */
package com.lormetia.dancer.model.response;

public class CoursewareListResponse {
    private String id;
    private String title;
    private String description;
    /**
     * A single string, even though the name is plural; a caller has to split or parse it if it
     * holds several images.
     */
    private String images;
    private int view_qty;
    /**
     * need_pay and isPay use different naming styles, and each accessor keeps its own form, so
     * each matches its key exactly as written.
     */
    private int need_pay;
    /**
     * Both flags are ints that default to 0 when missing.
     */
    private int isPay;
    /**
     * A double price that stays 0.0 when absent.
     */
    private double price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public int getView_qty() {
        return view_qty;
    }

    public void setView_qty(int view_qty) {
        this.view_qty = view_qty;
    }

    public int getNeed_pay() {
        return need_pay;
    }

    public void setNeed_pay(int need_pay) {
        this.need_pay = need_pay;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
