/*
 * Wraps a StarSearchResponse as one row of a sectioned, multi-type list, built either as a header
 * row or as a content row tagged with one of the TYPE constants.
 */
package com.lormetia.dancer.model.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

public class SearchResultSection extends SectionMultiEntity<StarSearchResponse> implements MultiItemEntity {

    public static final int TYPE_SHORTVIDEO = 1;
    public static final int TYPE_STAR = 2;
    public static final int TYPE_COURSEWARE = 3;

    private int itemType;
    private StarSearchResponse mStarSearchResponse;

    /**
     * Header rows leave itemType at 0, which matches none of the TYPE constants.
     */
    public SearchResultSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SearchResultSection(int itemType, StarSearchResponse mStarSearchResponse) {
        super(mStarSearchResponse);
        this.itemType = itemType;
        this.mStarSearchResponse = mStarSearchResponse;
    }

    public StarSearchResponse getmStarSearchResponse() {
        return mStarSearchResponse;
    }

    /**
     * Changes only this class's field, not the value that was passed to the superclass
     * constructor.
     */
    public void setmStarSearchResponse(StarSearchResponse mStarSearchResponse) {
        this.mStarSearchResponse = mStarSearchResponse;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
