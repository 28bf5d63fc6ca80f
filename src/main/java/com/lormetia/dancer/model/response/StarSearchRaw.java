/*
 * Holds three result lists of one search, each typed by its own nested bean: video hits, star hits
 * and dance hits. The outer class only stores the lists as given, so a list never set stays null,
 * not empty, and callers check for null before iterating. The nested types are static, so they can
 * be created without an outer instance.
 */
package com.lormetia.dancer.model.response;

import java.util.List;

/**
 * The search reply's mainData: short videos, stars and courseware that match.
 */
public class StarSearchRaw {
    /**
     * Getters return the stored list itself, so changes made through them show up in this object.
     */
    private List<UserVideoListBean> userVideoList;
    private List<StarListBean> starList;
    private List<DanceListBean> danceList;

    public List<UserVideoListBean> getUserVideoList() {
        return userVideoList;
    }

    public void setUserVideoList(List<UserVideoListBean> userVideoList) {
        this.userVideoList = userVideoList;
    }

    public List<StarListBean> getStarList() {
        return starList;
    }

    public void setStarList(List<StarListBean> starList) {
        this.starList = starList;
    }

    public List<DanceListBean> getDanceList() {
        return danceList;
    }

    public void setDanceList(List<DanceListBean> danceList) {
        this.danceList = danceList;
    }

    /**
     * A video hit: id, title, image and a createTime kept as a String, unlike Music, which uses a
     * Long.
     */
    public static class UserVideoListBean {
        private String id;
        private String title;
        private String image;
        private String createTime;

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * A star hit with the same fields as Star minus its two live fields; the two are separate
     * types, so a Star cannot be assigned here without copying.
     */
    public static class StarListBean {
        private String id;
        private String cnName;
        private String image;
        private String description;
        private int producCount;
        private int heat;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCnName() {
            return cnName;
        }

        public void setCnName(String cnName) {
            this.cnName = cnName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getProducCount() {
            return producCount;
        }

        public void setProducCount(int producCount) {
            this.producCount = producCount;
        }

        public int getHeat() {
            return heat;
        }

        public void setHeat(int heat) {
            this.heat = heat;
        }
    }

    /**
     * A dance hit with a view count, two pay markers and a price. view_qty and need_pay keep their
     * underscores in the accessors (getView_qty, getNeed_pay) while isPay does not, so lookups by
     * name must use these spellings exactly.
     */
    public static class DanceListBean {
        private String id;
        private String title;
        private String description;
        private String images;
        private int view_qty;
        /**
         * Both are ints read as 0 until set, and no check ties isPay to need_pay.
         */
        private int need_pay;
        private int isPay;
        /**
         * A double, 0.0 until set; binary floating point holds most decimal fractions only
         * approximately, so sums such as 0.1 + 0.2 give 0.30000000000000004.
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
}
