/*
 * Bundles three result parts, typed by nested beans of StarSearchRaw for user videos, stars and
 * dances, into one object that SearchResultSection carries per row; each part is null until its
 * setter runs, so a reader must check the part it needs.
 */
package com.lormetia.dancer.model.response;

public class StarSearchResponse {

    private StarSearchRaw.UserVideoListBean userVideoList;
    private StarSearchRaw.StarListBean starList;
    private StarSearchRaw.DanceListBean danceList;

    public StarSearchRaw.UserVideoListBean getUserVideoList() {
        return userVideoList;
    }

    public void setUserVideoList(StarSearchRaw.UserVideoListBean userVideoList) {
        this.userVideoList = userVideoList;
    }

    public StarSearchRaw.StarListBean getStarList() {
        return starList;
    }

    public void setStarList(StarSearchRaw.StarListBean starList) {
        this.starList = starList;
    }

    public StarSearchRaw.DanceListBean getDanceList() {
        return danceList;
    }

    public void setDanceList(StarSearchRaw.DanceListBean danceList) {
        this.danceList = danceList;
    }
}
