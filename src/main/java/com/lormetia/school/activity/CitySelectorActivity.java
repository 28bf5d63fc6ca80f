/*
 * Shows a list of cities in an indexable layout backed by CityAdapter. initData attaches a
 * vertical linear layout manager and the adapter once the layout has been found.
 */
package com.lormetia.school.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.school.adapter.CityAdapter;
import com.lormetia.school.model.response.CityResponse;

import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

/**
 * 城市选择界面
 */
public class CitySelectorActivity extends BaseActivity {
    /**
     * Public request code for starting this screen for a result.
     */
    public static final int CITY_REQUEST = 10;
    private IndexableLayout mLayoutIndexable;
    private List<CityResponse> mCityListDatas;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_selector);
        initView();
        initData();
    }

    private void initView() {
        mLayoutIndexable = findViewById(R.id.layout_indexable);
    }

    private void initData() {
        mLayoutIndexable.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets only the context; this activity hands it no city list.
        CityAdapter adapter = new CityAdapter(this);
        mLayoutIndexable.setAdapter(adapter);
    }

    /**
     * Adds nothing to the base reply handling.
     */
    @Override
    public boolean doSuccess(ZCResponse response, String methodName) {
        return super.doSuccess(response, methodName);
    }
}
