/*
 * City entry for the indexable list library: getFieldIndexBy exposes cityName as the sort field,
 * and the library writes its pinyin form back through setFieldPinyinIndexBy.
 */
package com.lormetia.school.model.response;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * One city of the city selector, indexed by its name.
 */
public class CityResponse implements IndexableEntity {
    private String cityName;
    private String pinyin;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public String getFieldIndexBy() {
        return cityName;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Writing the index field overwrites cityName itself, because the index field and the city
        // name are the same field.
        this.cityName = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
