/*
 * Holds one track: id, name, uri, a music set id, play time, type, creation time and play count.
 * Every field is a String or a boxed number, so each is null until set. musicSetId is a plain id
 * string; no MusicSet object is held here.
 */
package com.lormetia.dancer.model.response;

public class Music {
    private String id;
    private String name;
    private String uri;
    private String musicSetId;
    /**
     * Unboxing a null playtime into an int throws NullPointerException.
     */
    private Integer playtime;
    private Integer type;
    /**
     * A nullable Long here, while UserVideo keeps its createTime as a String, so the two can't be
     * compared without conversion.
     */
    private Long createTime;
    private Integer playQty;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getMusicSetId() {
        return musicSetId;
    }

    public void setMusicSetId(String musicSetId) {
        this.musicSetId = musicSetId;
    }

    public Integer getPlaytime() {
        return playtime;
    }

    public void setPlaytime(Integer playtime) {
        this.playtime = playtime;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getPlayQty() {
        return playQty;
    }

    public void setPlayQty(Integer playQty) {
        this.playQty = playQty;
    }
}
