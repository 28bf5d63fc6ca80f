/*
 * Lists the user's campuses and opens a campus's detail screen when one is tapped. The list is
 * fetched on every onResume, and doSuccess builds a fresh adapter from the "list" field of the
 * reply. On API 21 and above, a tap launches the detail screen with a shared-element transition
 * that pairs five views of the tapped row with their transition names. The action bar also links
 * to a map view of the campuses and to an action sheet for creating a campus.
 */
package com.lormetia.school.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baoyz.actionsheet.ActionSheet;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.utils.DeviceUtils;
import com.lormetia.school.adapter.TrainLocationListAdapter;
import com.lormetia.school.http.SchoolRequestCenter;
import com.lormetia.school.model.response.TrainLocationResponse;

import java.util.List;

public class TrainLocationListActivity extends BaseActivity implements View.OnClickListener,BaseQuickAdapter.OnItemClickListener{

    private TextView mTvTitle;
    private ImageView mIvActionBarLeft;
    private ImageView mIvActionBarRight;
    private TextView mTvActionBarRight;
    private RecyclerView mRvTrainLocationList;
    /**
     * Replaced with each successful list reply; stays null until the first one arrives.
     */
    private List<TrainLocationResponse> mTrainLocationData;
    private TrainLocationListAdapter mTrainLocationAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_location_list);
        initView();
    }

    /**
     * The right-hand icon is placed to the left of the right-hand text view. That text view is
     * resized to a 20dp square, pinned to the parent's right edge with 20dp side margins, and
     * given the add icon as its background, so it works as a second icon button.
     */
    private void initView() {
        mTvTitle=(TextView) findViewById(R.id.tv_text);
        mIvActionBarLeft=(ImageView)findViewById(R.id.iv_actionLeft);
        mIvActionBarRight=(ImageView)findViewById(R.id.iv_actionRight);
        mTvActionBarRight=(TextView)findViewById(R.id.tv_actionRight);
        mRvTrainLocationList=(RecyclerView)findViewById(R.id.rv_train_location_list);
        mTvTitle.setText(R.string.school_main_train_location);
        mIvActionBarRight.setImageResource(R.drawable.ic_school_train_location);
        mIvActionBarRight.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams mParams=new RelativeLayout.LayoutParams(mIvActionBarRight.getLayoutParams());
        mParams.addRule(RelativeLayout.LEFT_OF,R.id.tv_actionRight);
        mParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mIvActionBarRight.setLayoutParams(mParams);
        RelativeLayout.LayoutParams mParams2=new RelativeLayout.LayoutParams(mTvActionBarRight.getLayoutParams());
        mParams2.height= DeviceUtils.dp2Px(this,20f);
        mParams2.width= DeviceUtils.dp2Px(this,20f);
        mParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        mParams2.setMargins(DeviceUtils.dp2Px(this,20f),0,DeviceUtils.dp2Px(this,20f),0);
        mTvActionBarRight.setLayoutParams(mParams2);
        mTvActionBarRight.setBackgroundResource(R.drawable.ic_school_train_add);
        mTvActionBarRight.setVisibility(View.VISIBLE);
        mIvActionBarLeft.setOnClickListener(this);
        mIvActionBarRight.setOnClickListener(this);
        mTvActionBarRight.setOnClickListener(this);
    }

    /**
     * Reloading here refreshes the list after the user returns from creating, managing or
     * deregistering a campus.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        SchoolRequestCenter.getCampusList(this);
    }


    /**
     * Opening the map list uses the zoomin/zoomout animation pair instead of the default activity
     * transition.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_actionLeft:
                onBackPressed();
                break;
            case R.id.iv_actionRight:
                startActivity(new Intent(this, TrainLocationMapListActivity.class));
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
                break;
            case R.id.tv_actionRight:
                showActionSheet();
                break;
            default:
                break;
        }
    }

    /**
     * The sheet has a single extra button, so the index is ignored. The create screen is always
     * opened with type 2.
     */
    private void showActionSheet() {
        ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消")
                .setOtherButtonTitles("新增校区").setListener(new ActionSheet.ActionSheetListener() {
            @Override public void onDismiss(ActionSheet actionSheet, boolean b) {

            }

            @Override public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                Intent mIntent=new Intent(TrainLocationListActivity.this, CreateNewSchoolActivity.class);
                mIntent.putExtra("type",2);
                startActivity(mIntent);
            }
        }).show();
    }



    /**
     * Each shared view is paired with the transition name it already carries, so the detail screen
     * must give its views the same names for the pairs to animate. Below API 21, no "type" extra
     * is sent, and the detail screen falls back to its default of 0.
     */
    private void jumpAnimation(TrainLocationResponse location,View ... sharedView){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setExitTransition(new Slide(Gravity.LEFT));
            Intent intent = new Intent(this, TrainLocationDetailActivity.class);
            intent.putExtra("type",0);
            intent.putExtra(TrainLocationDetailActivity.KEY_TRAIN_LOCATION, location.getId());
            Pair[] pairs=new Pair[sharedView.length];
            for(int i=0;i<sharedView.length;i++){
                pairs[i]=Pair.create(sharedView[i], ViewCompat.getTransitionName(sharedView[i]));
            }
            ActivityOptionsCompat options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this,pairs);
            ActivityCompat.startActivity(this, intent, options.toBundle());
        }else{
            Intent intent=new Intent(this, TrainLocationDetailActivity.class);
            intent.putExtra(TrainLocationDetailActivity.KEY_TRAIN_LOCATION, location.getId());
            startActivity(intent);
        }
    }
    /**
     * The five views are looked up inside the tapped row. The clicked item is taken from the
     * adapter's data at the given position.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        View name=view.findViewById(R.id.tv_train_location_name);
        View phone=view.findViewById(R.id.tv_phone);
        View address=view.findViewById(R.id.tv_address);
        View phoneTip=view.findViewById(R.id.tv_phone_tip);
        View address_tip=view.findViewById(R.id.tv_address_tip);
        jumpAnimation((TrainLocationResponse) adapter.getData().get(position),name,phone,address,phoneTip,address_tip);
    }

    /**
     * If the parsed list is null, the previous adapter and click listener stay in place.
     * Otherwise, a new adapter, layout manager and listener are installed on every reply.
     */
    @Override
    public boolean doSuccess(ZCResponse response, String path) {
        if (TextUtils.equals(path,"/campus/getCampusList")){
            mTrainLocationData= JSON.parseArray(response.getMainData().getString("list"),TrainLocationResponse.class);
            if (mTrainLocationData!=null) {
                mTrainLocationAdapter=new TrainLocationListAdapter(mTrainLocationData);
                mRvTrainLocationList.setAdapter(mTrainLocationAdapter);
                mRvTrainLocationList.setLayoutManager(new LinearLayoutManager(this));
                mTrainLocationAdapter.setOnItemClickListener(this);
            }
        }
        return super.doSuccess(response, path);
    }
}
