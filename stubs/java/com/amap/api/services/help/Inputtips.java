/*
 * Stand-in for AMap search's Inputtips. No online search: the tips come from a small built-in
 * list of places, matched by keyword (and city when given), and are delivered on the main looper.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> list, int rCode);
    }

    private static final Object[][] PLACES = {
            {"天安门广场", "北京市东城区东长安街", 39.903182, 116.397755},
            {"北京朝阳公园", "北京市朝阳区朝阳公园南路1号", 39.933652, 116.478394},
            {"北京海淀剧院", "北京市海淀区中关村大街28号", 39.980712, 116.315941},
            {"上海人民广场", "上海市黄浦区人民大道", 31.231706, 121.472644},
            {"上海大剧院", "上海市黄浦区人民大道300号", 31.230137, 121.469946},
            {"广州塔", "广州市海珠区阅江西路222号", 23.106414, 113.324553},
            {"成都天府广场", "成都市青羊区人民南路一段", 30.657420, 104.065840},
            {"杭州西湖文化广场", "杭州市下城区中山北路", 30.278470, 120.162780},
    };

    private final Context context;
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context;
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        final int code = keyword.isEmpty() ? AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER : AMapException.CODE_AMAP_SUCCESS;
        for (Object[] p : PLACES) {
            String name = (String) p[0];
            String address = (String) p[1];
            // A given city must appear in the address here, so places in other cities are dropped;
            // the real AMap query only limits tips to the city when setCityLimit(true) is set.
            if (!keyword.isEmpty() && (name.contains(keyword) || address.contains(keyword))
                    && (query.city == null || address.contains(query.city))) {
                tips.add(new Tip(name, address, new LatLonPoint((Double) p[2], (Double) p[3])));
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetInputtips(tips, code);
            }
        });
    }
}
