/*
 * One page of a paged list: pages, pageNum and nextPage describe the paging as the reply sends
 * them, and list holds that page's ListBean items.
 */
package com.lormetia.school.model.response;

import java.util.List;

/**
 * One page of match news.
 */
public class GameAdvanceNoticeResponse {
    /**
     * All three paging ints default to 0 when unset. Nothing here checks that pageNum stays within
     * pages or that nextPage follows pageNum.
     */
    private int pages;
    private int pageNum;
    private int nextPage;
    /**
     * Null until set, so callers must handle null as well as an empty page.
     */
    private List<ListBean> list;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String photoUri;
        /**
         * Kept as a String, so its time format is whatever the reply sends.
         */
        private String activeTime;
        /**
         * A primitive int, so an unset count reads 0.
         */
        private int viewQty;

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

        public String getPhotoUri() {
            return photoUri;
        }

        public void setPhotoUri(String photoUri) {
            this.photoUri = photoUri;
        }

        public String getActiveTime() {
            return activeTime;
        }

        public void setActiveTime(String activeTime) {
            this.activeTime = activeTime;
        }

        public int getViewQty() {
            return viewQty;
        }

        public void setViewQty(int viewQty) {
            this.viewQty = viewQty;
        }
    }
}
