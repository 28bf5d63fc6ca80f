/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no registry here serves:
 * a named share target that records each share in ShareSDK and reports it complete. No network.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * ShareSDK hands the content to the target app or service and reports the outcome later. This
     * stub only records the share and, if a listener is set, calls onComplete at once, never
     * onError or onCancel.
     */
    public void share(ShareParams params) {
        ShareSDK.record(this, params);
        if (listener != null) {
            HashMap<String, Object> result = new HashMap<>();
            result.put("platform", name);
            result.put("shareType", params.getShareType());
            listener.onComplete(this, ACTION_SHARE, result);
        }
    }

    /** What one share carries. */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String url;
        private String comment;
        private String site;
        private String siteUrl;

        public int getShareType() { return shareType; }
        public void setShareType(int shareType) { this.shareType = shareType; }
        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getTitleUrl() { return titleUrl; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getComment() { return comment; }
        public void setComment(String comment) { this.comment = comment; }
        public String getSite() { return site; }
        public void setSite(String site) { this.site = site; }
        public String getSiteUrl() { return siteUrl; }
        public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
    }
}
