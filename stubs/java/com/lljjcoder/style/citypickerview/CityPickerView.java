/*
 * Stand-in for citypickerview's CityPickerView. Instead of wheels it shows one list dialog per
 * level (province, then city, then district, as the config asks) over a small built-in region
 * list, and calls the listener with the choice; cancelling any step calls onCancel.
 */
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.List;

public class CityPickerView {
    /** Province|city:district,district|city:... ; each entry is a 6-digit code followed by the name. */
    private static final String[] REGIONS = {
            "110000北京市|110100北京市:110101东城区,110102西城区,110105朝阳区,110108海淀区",
            "120000天津市|120100天津市:120101和平区,120104南开区",
            "310000上海市|310100上海市:310101黄浦区,310104徐汇区,310115浦东新区",
            "500000重庆市|500100重庆市:500103渝中区,500105江北区",
            "440000广东省|440100广州市:440104越秀区,440106天河区|440300深圳市:440304福田区,440305南山区",
            "330000浙江省|330100杭州市:330102上城区,330106西湖区|330200宁波市:330203海曙区,330212鄞州区",
            "510000四川省|510100成都市:510104锦江区,510107武侯区",
    };

    private Context mContext;
    private CityConfig mConfig = new CityConfig.Builder().build();
    private OnCityItemClickListener mListener;
    private final List<ProvinceBean> mProvinces = new ArrayList<>();

    public void init(Context context) {
        mContext = context;
        if (mProvinces.isEmpty()) {
            for (String line : REGIONS) {
                String[] parts = line.split("\\|");
                ProvinceBean province = new ProvinceBean(parts[0].substring(0, 6), parts[0].substring(6));
                for (int i = 1; i < parts.length; i++) {
                    String[] cityAndDistricts = parts[i].split(":");
                    CityBean city = new CityBean(cityAndDistricts[0].substring(0, 6), cityAndDistricts[0].substring(6));
                    for (String d : cityAndDistricts[1].split(",")) {
                        city.getDistrictList().add(new DistrictBean(d.substring(0, 6), d.substring(6)));
                    }
                    province.getCityList().add(city);
                }
                mProvinces.add(province);
            }
        }
    }

    public void setConfig(CityConfig config) {
        mConfig = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Each level is its own list dialog, opened after the previous pick, where the library uses
     * wheels in one popup. Nothing is preselected, and a level cannot be gone back to.
     */
    public void showCityPicker() {
        choose("选择省份", mProvinces, province -> {
            if (mConfig.getWheelType() == CityConfig.WheelType.PRO) {
                selected(province, null, null);
                return;
            }
            choose("选择城市", province.getCityList(), city -> {
                if (mConfig.getWheelType() == CityConfig.WheelType.PRO_CITY) {
                    selected(province, city, null);
                    return;
                }
                choose("选择地区", city.getDistrictList(), district -> selected(province, city, district));
            });
        });
    }

    private void selected(ProvinceBean province, CityBean city, DistrictBean district) {
        if (mListener != null) mListener.onSelected(province, city, district);
    }

    private interface Chosen<T> {
        void on(T item);
    }

    private <T> void choose(String title, List<T> items, Chosen<T> chosen) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = items.get(i).toString();
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setItems(names, (dialog, which) -> chosen.on(items.get(which)))
                .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> {
                    if (mListener != null) mListener.onCancel();
                })
                .show();
    }
}
