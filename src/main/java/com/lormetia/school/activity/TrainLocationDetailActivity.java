/*
 * Shows one campus's details: its name, phone and address, teacher and student counts with their
 * gender ratios, and a map marker at its location. onCreate reads the campus id and a "type" flag
 * from the launching Intent and requests the campus detail. doSuccess parses the reply into
 * mCurrentLocation, which setMarker, setInfo and the transition setup all read. The top-bar menu
 * can open campus management or, after confirmation, send an update request; a successful reply
 * closes the screen. Every lifecycle callback is forwarded to the embedded MapView.
 */
package com.lormetia.school.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.ChangeTransform;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.baoyz.actionsheet.ActionSheet;
import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.dialog.ToastUtil;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.school.http.SchoolRequestCenter;
import com.lormetia.school.model.request.CampusRequest;
import com.lormetia.school.model.response.CampusDetailsInfoResponse;
import com.lormetia.school.utils.ResHelper;
import com.lormetia.school.views.CirclePercentView;

public class TrainLocationDetailActivity extends BaseActivity {

  /**
   * Intent extra key for the campus id. The list screen writes it and initData reads it back.
   */
  public static final String KEY_TRAIN_LOCATION = "trainLocation";
  private CirclePercentView mCpvFemaleTeacher, mCpvMaleTeacher;
  private CirclePercentView mCpvFemale, mCpvMale;

  private AMap mAMap;
  private MapView mMap;
  private MapView mMapView;

  private TextView mTvTrainLocationName;
  private TextView mTvPhone;
  private TextView mTvAddress;

  private LinearLayout mLlTeacher;
  private LinearLayout mLlStudent;
  private LinearLayout mLlTeacherStudent;
  private LinearLayout mLlWebsiteDetailInfo;
  private TextView mTvPhoneTip;
  private TextView mTvAddressTip;
  private ImageView mIvLocation;

  //老师、学生数量
  private TextView mTvTeacherNum;
  private TextView mTvFemaleTeacherNum;
  private TextView mTvMaleTeacherNum;
  private TextView mTvStudentNum;
  private TextView mTvFemaleStudentNum;
  private TextView mTvMaleStudentNum;

  private String mCampusId;

  /**
   * Stays null until the "/campus/getCampusDetail" reply is parsed, so the methods that read it
   * run only after a non-null parse.
   */
  private CampusDetailsInfoResponse mCurrentLocation;
  /**
   * Copy of the "type" extra, defaulting to 0. A value of 0 selects the list-style shared-element
   * set, and any other value selects the map-list set.
   */
  private int                       mType;

  /**
   * The MapView has to receive onCreate with the saved state before initMap asks it for its map.
   * initData runs last so the views and map already exist when the reply fills them.
   */
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_train_location_detail);
    mMapView=(MapView)findViewById(R.id.map);
    mMapView.onCreate(savedInstanceState);
    initView();
    initMap();
    initData();
  }

  private void initView() {
    getTopbar().setTitle("校区详情");
    getTopbar().setRightImage(R.drawable.ic_school_more);
    getTopbar().setLeftImageListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        onBackPressed();
      }
    });
    mMap = (MapView) findViewById(R.id.map);

    mCpvFemaleTeacher = (CirclePercentView) findViewById(R.id.cpv_female_teacher);
    mCpvMaleTeacher = (CirclePercentView) findViewById(R.id.cpv_male_teacher);
    mLlTeacher = (LinearLayout) findViewById(R.id.ll_teacher);

    mCpvFemale = (CirclePercentView) findViewById(R.id.cpv_female);
    mCpvMale = (CirclePercentView) findViewById(R.id.cpv_male);
    mLlStudent = (LinearLayout) findViewById(R.id.ll_student);

    mLlTeacherStudent = (LinearLayout) findViewById(R.id.ll_teacher_student);

    mTvTrainLocationName = (TextView) findViewById(R.id.tv_train_location_name);
    mTvPhone = (TextView) findViewById(R.id.tv_phone);
    mTvAddress = (TextView) findViewById(R.id.tv_address);
    mLlWebsiteDetailInfo=(LinearLayout)findViewById(R.id.ll_website_detail_info);
    mTvPhoneTip=(TextView)findViewById(R.id.tv_phone_tip);
    mTvAddressTip=(TextView)findViewById(R.id.tv_address_tip);
    mIvLocation=(ImageView)findViewById(R.id.iv_location);
    //老师、学生数量
    mTvTeacherNum = (TextView) findViewById(R.id.tv_teacher_num);
    mTvFemaleTeacherNum = (TextView) findViewById(R.id.tv_female_teacher_num);
    mTvMaleTeacherNum = (TextView) findViewById(R.id.tv_male_teacher_num);
    mTvStudentNum = (TextView) findViewById(R.id.tv_student_num);
    mTvFemaleStudentNum = (TextView) findViewById(R.id.tv_female_student_num);
    mTvMaleStudentNum = (TextView) findViewById(R.id.tv_male_student_num);

    getTopbar().setLeftImageListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        onBackPressed();
      }
    });
    getTopbar().setRightImageListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        showActionSheet();
      }
    });
  }

  /**
   * Index 0 opens the management screen with mCampusId. Index 1 asks for
   * confirmation, then sends an update carrying mCampusId and state -1; its result comes back
   * through doSuccess under "/campus/update".
   */
  private void showActionSheet() {
    ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消")
        .setOtherButtonTitles("管理校区", "注销该校区").setListener(new ActionSheet.ActionSheetListener() {
      @Override public void onDismiss(ActionSheet actionSheet, boolean b) {

      }

      @Override public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
          case 0:
            Intent mIntent=new Intent(TrainLocationDetailActivity.this, SchoolTrainLocationInfoActivity.class);
            mIntent.putExtra("campusId",mCampusId);
            startActivity(mIntent);
            break;
          case 1:
            new AlertDialog.Builder(TrainLocationDetailActivity.this).setMessage("确认注销该校区？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                  @Override public void onClick(DialogInterface dialogInterface, int i) {
                    CampusRequest mCampusRequest = new CampusRequest();
                    mCampusRequest.setId(mCampusId);
                    mCampusRequest.setState(-1);
                    SchoolRequestCenter.update(mCampusRequest, TrainLocationDetailActivity.this);
                  }
                }).setNegativeButton("取消", null).show();
            break;
        }
      }
    }).show();
  }

  /**
   * Runs only from doSuccess, once the campus data has been parsed, because the list-style names
   * are built from that data.
   */
  private void setAnimation() {
    if (mType==0) {
      locationListShare();
    } else {
      locationMapListShare();
    }
  }

  /**
   * The transition names embed the campus name, phone and address so they can match the names on
   * the tapped list item, because the framework pairs shared views by name. The rest of the window
   * fades, while ChangeBounds and ChangeTransform move the five named views, and the same set
   * serves both entering and returning. Window transitions need API 21, so older devices get none.
   */
  private void locationListShare() {
    if(mCurrentLocation!=null){
      if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
        ViewCompat.setTransitionName(mTvTrainLocationName, "locationName:"+mCurrentLocation.getName());
        ViewCompat.setTransitionName(mTvPhone, "phone:"+mCurrentLocation.getPhone());
        ViewCompat.setTransitionName(mTvAddress, "address:"+mCurrentLocation.getAddressName());
        ViewCompat.setTransitionName(mTvPhoneTip,"tvPhoneTip");
        ViewCompat.setTransitionName(mTvAddressTip,"tvAddressTip");
        getWindow().setEnterTransition(new Fade());
        getWindow().setExitTransition(new Fade());
        TransitionSet set=new TransitionSet();
        set.addTransition(new ChangeBounds());
        set.addTransition(new ChangeTransform());
        set.addTarget(mTvTrainLocationName);
        set.addTarget(mTvPhone);
        set.addTarget(mTvAddress);
        set.addTarget(mTvPhoneTip);
        set.addTarget(mTvAddressTip);
        getWindow().setSharedElementEnterTransition(set);
        getWindow().setSharedElementExitTransition(set);
      }
    }
  }

  /**
   * Uses fixed names instead of data-based ones, and also shares the info panel and the location
   * icon. The launching screen must use these same strings for the views to pair up.
   */
  private void locationMapListShare(){
    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
      ViewCompat.setTransitionName(mTvTrainLocationName, "TvTrainLocationName");
      ViewCompat.setTransitionName(mTvPhoneTip, "TvPhoneTip");
      ViewCompat.setTransitionName(mTvPhone, "TvPhone");
      ViewCompat.setTransitionName(mTvAddressTip, "TvAddressTip");
      ViewCompat.setTransitionName(mTvAddress, "TvAddress");
      ViewCompat.setTransitionName(mLlWebsiteDetailInfo, "LlWebSiteDetailInfo");
      ViewCompat.setTransitionName(mIvLocation, "IvLocation");
      getWindow().setEnterTransition(new Fade());
      getWindow().setExitTransition(new Fade());
      TransitionSet set = new TransitionSet();
      set.addTransition(new ChangeBounds());
      set.addTransition(new ChangeTransform());
      set.addTarget(mTvTrainLocationName);
      set.addTarget(mTvPhone);
      set.addTarget(mTvAddress);
      set.addTarget(mTvPhoneTip);
      set.addTarget(mTvAddressTip);
      set.addTarget(mLlWebsiteDetailInfo);
      set.addTarget(mIvLocation);
      getWindow().setSharedElementEnterTransition(set);
      getWindow().setSharedElementExitTransition(set);
    }
  }

  /**
   * Fetches the map from the view only once, so a repeated call keeps the same instance.
   */
  private void initMap() {
    if (mAMap == null) {
      mAMap = mMapView.getMap();
    }
  }

  /**
   * A missing or empty id skips the request, which leaves every view unfilled and mCurrentLocation
   * null.
   */
  private void initData() {
    mCampusId = getIntent().getStringExtra(KEY_TRAIN_LOCATION);
    mType=getIntent().getIntExtra("type",0);
    if (!TextUtils.isEmpty(mCampusId)) {
      SchoolRequestCenter.getCampusDetail(mCampusId, this);
    }
  }

  /**
   * Places one flat, non-draggable marker with the app's location icon at the campus coordinates
   * and zooms the camera to level 15. For example, a campus at latitude 30.000 gets a camera
   * centred at latitude 29.996 on the same longitude.
   */
  private void setMarker() {
    LatLng mLatLng = new LatLng(mCurrentLocation.getAddressLat(), mCurrentLocation.getAddressLng());
    MarkerOptions markerOptions = new MarkerOptions();
    markerOptions.position(mLatLng)
        .draggable(false)
        .icon(
            BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_school_location_marker)))
        .setFlat(true);
    mAMap.addMarker(markerOptions);
    // Shift the camera slightly south so the marker sits above the info panel
    LatLng latLng = new LatLng(mLatLng.latitude - 0.004, mLatLng.longitude);
    mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
  }

  /**
   * The ratios go straight to the four circle views. Each count is turned into a string and fed
   * into the shared school_people_num_common format; for example, a teacher count of 12 is passed
   * as "12".
   */
  private void setInfo() {
    mCpvFemaleTeacher.setCurPercent(mCurrentLocation.getFemaleTeacherRatio());
    mCpvMaleTeacher.setCurPercent(mCurrentLocation.getMaleTeacherRatio());
    mCpvFemale.setCurPercent(mCurrentLocation.getFemaleStudentRatio());
    mCpvMale.setCurPercent(mCurrentLocation.getMaleStudentRatio());
    mTvTrainLocationName.setText(mCurrentLocation.getName());
    mTvPhone.setText(mCurrentLocation.getPhone());
    mTvAddress.setText(mCurrentLocation.getAddressName());
    mTvTeacherNum.setText(
        ResHelper.getString(R.string.school_people_num_common, String.valueOf(mCurrentLocation.getTeacherNum())));
    mTvFemaleTeacherNum.setText(
        ResHelper.getString(R.string.school_people_num_common, String.valueOf(mCurrentLocation.getFemaleTeacherNum())));
    mTvMaleTeacherNum.setText(
        ResHelper.getString(R.string.school_people_num_common, String.valueOf(mCurrentLocation.getMaleTeacherNum())));
    mTvFemaleStudentNum.setText(
        ResHelper.getString(R.string.school_people_num_common, String.valueOf(mCurrentLocation.getFemaleStudentNum())));
    mTvMaleStudentNum.setText(
        ResHelper.getString(R.string.school_people_num_common, String.valueOf(mCurrentLocation.getMaleStudentNum())));
    mTvStudentNum.setText(
        ResHelper.getString(R.string.school_people_num_common, String.valueOf(mCurrentLocation.getStudentNum())));
  }

  /**
   * Both paths are checked separately, and the superclass is always called afterwards with the
   * same response. A successful deregistration shows a toast and finishes the screen, while a
   * failed one shows a failure toast and keeps it open.
   */
  @Override public boolean doSuccess(ZCResponse response, String path) {
    if (TextUtils.equals(path, "/campus/getCampusDetail")) {
      mCurrentLocation =
          JSON.parseObject(response.getData(), CampusDetailsInfoResponse.class);
      if (mCurrentLocation != null) {
        setMarker();
        setInfo();
        setAnimation();
      }
    }
    if (TextUtils.equals(path,"/campus/update")) {
      if (response.isSuccess()) {
        ToastUtil.getInstance().toastInCenter(this, "校区注销成功！");
        finish();
      } else {
        ToastUtil.getInstance().toastInCenter(this, "校区注销失败！");
      }
    }
    return super.doSuccess(response, path);
  }

  /**
   * MapView needs resume, pause, save and destroy forwarded from the Activity so it can manage its
   * rendering state.
   */
  @Override protected void onResume() {
    super.onResume();
    mMapView.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
    mMapView.onPause();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mMapView.onSaveInstanceState(outState);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    mMapView.onDestroy();
  }
}
