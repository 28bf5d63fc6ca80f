/*
 * Shows the user's campuses as pins on an AMap map and opens a campus's detail screen from a
 * summary panel. onCreate sets up the views, then the map, then asks the server for the campus
 * list. doSuccess parses that list into mTrainLocation and adds one marker per entry, tagging each
 * marker with its list position plus one. onMarkerClick reads that tag back to choose
 * mCurrentLocation and fill the summary panel, and tapping the panel passes that campus's id to
 * TrainLocationDetailActivity. Every lifecycle callback is forwarded to the MapView, which needs
 * them to create, pause, save and release the map.
 */
package com.lormetia.school.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.baoyz.actionsheet.ActionSheet;
import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.utils.DeviceUtils;
import com.lormetia.school.http.SchoolRequestCenter;
import com.lormetia.school.model.response.TrainLocationResponse;

import java.util.List;

/**
 * Handles both its own view clicks and marker taps; it registers itself as the marker listener
 * only once the markers exist.
 */
public class TrainLocationMapListActivity extends BaseActivity implements View.OnClickListener, AMap.OnMarkerClickListener {

    private MapView mMapView;
    private TextView mTvTitle;
    private ImageView mIvActionBarLeft;
    private ImageView mIvActionBarRight;
    private TextView mTvActionBarRight;
    //获取地图控制器
    private AMap mAMap;
    //个人位置样式
    private MyLocationStyle mLocationStyle;
    /**
     * Campus list from the last successful "/campus/getCampusList" reply; marker periods index
     * into it, so it must stay in the order the markers were added.
     */
    private List<TrainLocationResponse> mTrainLocation;
    //校区详细内容
    private LinearLayout mLlWebSiteDetailInfo;
    private TextView mTvTrainLocationName;
    private TextView mTvPhoneTip;
    private TextView mTvPhone;
    private TextView mTvAddressTip;
    private TextView mTvAddress;
    private ImageView mIvLocation;
    //当前选中的校区
    private TrainLocationResponse mCurrentLocation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, and the MapView must receive
        // savedInstanceState before getMap is used.
        setContentView(R.layout.activity_school_train_location_map_list);
        mMapView = findViewById(R.id.map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        // The map is set up before the request is sent, because the reply calls setMaker, which
        // needs mAMap to be non-null.
        initView();
        initMap();
        initData();
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_topTitle);
        mIvActionBarLeft = findViewById(R.id.iv_actionLeft);
        mIvActionBarRight = findViewById(R.id.iv_actionRight);
        mTvActionBarRight = findViewById(R.id.tv_actionRight);

        mLlWebSiteDetailInfo = findViewById(R.id.ll_website_detail_info);
        mLlWebSiteDetailInfo.setOnClickListener(this);
        mTvTrainLocationName = findViewById(R.id.tv_train_location_name);
        mTvPhoneTip = findViewById(R.id.tv_phone_tip);
        mTvPhone = findViewById(R.id.tv_phone);
        mTvAddressTip = findViewById(R.id.tv_address_tip);
        mTvAddress = findViewById(R.id.tv_address);
        mIvLocation = findViewById(R.id.iv_location);

        mTvTitle.setText(R.string.school_main_train_location);
        mIvActionBarRight.setImageResource(R.drawable.ic_school_train_list);
        mIvActionBarRight.setVisibility(View.VISIBLE);
        // Copies the existing params so the size from the layout is kept, then places the list
        // icon just left of the add button and centres it vertically.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(mIvActionBarRight.getLayoutParams());
        rl.addRule(RelativeLayout.LEFT_OF, R.id.tv_actionRight);
        rl.addRule(RelativeLayout.CENTER_VERTICAL);
        mIvActionBarRight.setLayoutParams(rl);
        // Turns the right-hand text view into a 20dp square "add" button pinned to the right edge,
        // with 20dp margins on both sides.
        RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(mTvActionBarRight.getLayoutParams());
        rl1.height = DeviceUtils.dp2Px(this, 20);
        rl1.width = DeviceUtils.dp2Px(this, 20);
        rl1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rl1.addRule(RelativeLayout.CENTER_VERTICAL);
        rl1.setMargins(DeviceUtils.dp2Px(this, 20), 0, DeviceUtils.dp2Px(this, 20), 0);
        mTvActionBarRight.setLayoutParams(rl1);
        mTvActionBarRight.setBackgroundResource(R.drawable.ic_school_train_add);
        mTvActionBarRight.setVisibility(View.VISIBLE);

        mIvActionBarLeft.setOnClickListener(this);
        mIvActionBarRight.setOnClickListener(this);
        mTvActionBarRight.setOnClickListener(this);

        // Each of these names is paired with its view in jumpAnimation; a shared-element
        // transition only animates a view if the screen it opens gives a view the same name.
        ViewCompat.setTransitionName(mTvTrainLocationName, "TvTrainLocationName");
        ViewCompat.setTransitionName(mTvPhoneTip, "TvPhoneTip");
        ViewCompat.setTransitionName(mTvPhone, "TvPhone");
        ViewCompat.setTransitionName(mTvAddressTip, "TvAddressTip");
        ViewCompat.setTransitionName(mTvAddress, "TvAddress");
        ViewCompat.setTransitionName(mLlWebSiteDetailInfo, "LlWebSiteDetailInfo");
        ViewCompat.setTransitionName(mIvLocation, "IvLocation");
    }

    private void initMap() {
        // Reuses an existing map controller, so calling this again does not fetch a new one.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        mLocationStyle = new MyLocationStyle();
        // Applies the location style with a 3000 ms update interval; setMyLocationEnabled below
        // turns on the location layer that uses it.
        mLocationStyle.myLocationType(4);
        mLocationStyle.interval(3000);
        mAMap.setMyLocationStyle(mLocationStyle);
        // 显示定位层并可触发定位
        mAMap.setMyLocationEnabled(true);
    }

    private void initData() {
        // Sends the request with this activity as the callback target; the result comes back
        // through doSuccess under the id "/campus/getCampusList".
        SchoolRequestCenter.getCampusList(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_actionLeft:
                onBackPressed();
                break;
            case R.id.iv_actionRight:
                // Opens the list view of the same campuses, using zoom animations instead of the
                // default transition.
                Intent intent = new Intent(this, TrainLocationListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            case R.id.tv_actionRight:
                showActionSheet();
                break;
            case R.id.ll_website_detail_info:
                // The panel becomes visible only in onMarkerClick, which also sets
                // mCurrentLocation, so a tap on the panel carries the id of the last campus tapped
                // on the map.
                jumpAnimation(mTvTrainLocationName, mTvPhoneTip, mTvPhone, mTvAddressTip, mTvAddress, mLlWebSiteDetailInfo, mIvLocation);
                break;
            default:
                break;
        }
    }

    private void showActionSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("新增校区")
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        Intent intent = new Intent(TrainLocationMapListActivity.this, CreateNewSchoolActivity.class);
                        // Passes type 2 to CreateNewSchoolActivity; the action sheet has only one
                        // other button, so index is not checked.
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                }).show();
    }

    private void jumpAnimation(View... views) {
        // Slide and scene transitions need API 21; older devices start the detail screen without
        // animation.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setExitTransition(new Slide(Gravity.LEFT));
            Intent intent = new Intent(this, TrainLocationDetailActivity.class);
            // Only this branch adds the "type" extra (1); the older-device branch below sends just
            // the campus id.
            intent.putExtra("type", 1);
            intent.putExtra("trainLocation", mCurrentLocation.getId());
            // Builds one (view, transition name) pair per view, in the order they were passed, for
            // makeSceneTransitionAnimation.
            Pair[] pairs = new Pair[views.length];
            for (int i = 0; i < views.length; i++) {
                pairs[i] = Pair.create(views[i], ViewCompat.getTransitionName(views[i]));
            }
            ActivityOptionsCompat optionsCompat =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this, pairs);
            ActivityCompat.startActivity(this, intent, optionsCompat.toBundle());
        }else {
            Intent intent = new Intent(this, TrainLocationDetailActivity.class);
            intent.putExtra("trainLocation", mCurrentLocation.getId());
            startActivity(intent);
        }
    }

    @Override
    public boolean doSuccess(ZCResponse response, String requestId) {
        if (TextUtils.equals(requestId, "/campus/getCampusList")) {
            // Reads the "list" field of the main data as a JSON array of TrainLocationResponse; a
            // reply to a new request replaces the whole list.
            mTrainLocation = JSON.parseArray(response.getMainData().getString("list"), TrainLocationResponse.class);

            // Markers are added only when parsing gave a list; other request ids fall through to
            // the base class untouched.
            if (mTrainLocation != null) {
                //设置地图图钉
                setMaker();
            }
        }
        return super.doSuccess(response, requestId);
    }

    private void setMaker() {
        // Each pass adds a new marker without removing earlier ones, so a second successful reply
        // would add a second set of pins.
        for (int i = 0; i < mTrainLocation.size(); i++) {
            TrainLocationResponse response = mTrainLocation.get(i);
            LatLng latLng = new LatLng(response.getAddressLat(), response.getAddressLng());
            MarkerOptions options = new MarkerOptions();
            // period is set to i + 1 so the marker can be mapped back to its list entry; for
            // example, the third campus (i = 2) gets period 3.
            options.position(latLng)
                    .draggable(false)
                    .title(response.getName())
                    .period(i + 1)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_school_location_marker)))
                    .setFlat(true);
            mAMap.addMarker(options);
        }
        // The listener is set only after all markers are added, so taps are never handled before
        // the list they index into exists.
        mAMap.setOnMarkerClickListener(this);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Turns the marker tag back into a list index: period 3 gives mTrainLocation.get(2), the
        // third campus.
        int period = marker.getPeriod();
        if (mTrainLocation != null) {
            mCurrentLocation = mTrainLocation.get(period - 1);
            mLlWebSiteDetailInfo.setVisibility(View.VISIBLE);
            mTvTrainLocationName.setText(mCurrentLocation.getName());
            mTvPhone.setText(mCurrentLocation.getPhone());
            mTvAddress.setText(mCurrentLocation.getAddressName());
        }
        // Returning true marks the tap as handled, so AMap does not run its own default
        // marker-click behaviour.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView follows the activity's resume and pause, so it is active only while the
        // screen is in the foreground.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map's resources when the activity is destroyed.
        mMapView.onDestroy();
    }
}
