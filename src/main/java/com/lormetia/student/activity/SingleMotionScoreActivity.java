/*
 * Displays the score breakdown of one motion, passed in as a SingleMotionScoreResponse under the
 * "data" extra: the overall score, the match and technology progress rings, the class beat
 * percentage and a pager of key-frame images. Page index i selects entry i of getImgInfos(), which
 * fills the key time, action text, technology text and a row of body tags. initData fills these
 * for the first page and onPageSelected refills them on every page change. The arrow buttons only
 * move the ViewPager, which in turn fires onPageSelected. The video link opens BasicPlayerActivity
 * with a resolved URL.
 */
package com.lormetia.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.custom.AutoNewLineLayout;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.student.adapter.SingleMotionAdapter;
import com.lormetia.student.model.response.SingleMotionScoreResponse;
import com.lormetia.teacher.views.RoundProgressBar;

import java.util.List;

import renvolio.widget.BasicPlayerActivity;

/**
 * 单个动作成绩界面
 */
public class SingleMotionScoreActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ImageView mIvPreviouse;
    private ImageView mIvNext;
    private ViewPager mViewPager;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvRight;
    private SingleMotionScoreResponse mScoreResponse;
    private SingleMotionAdapter mViewPagerAdapter;
    private TextView mPagerNumber;
    private TextView mKeyTimeTv;
    private TextView mKeyTime2Tv;
    private TextView mBeatPercentTv;
    private TextView mScoreTv;
    /**
     * The pager pages come from this list while page details come from getImgInfos(), so both
     * lists must line up by index.
     */
    private List<String> mImageList;
    private int mImageSize;
    private TextView actionAnalysisTV;
    private TextView mTechnologyAnalysisTV;
    private AutoNewLineLayout mActionAnalysisLayout;
    private TextView myVideo;
    /**
     * Never assigned here, so it keeps its default 0 and initData always fills the details of the
     * first page.
     */
    private int position;
    private RoundProgressBar progressMatch;
    private RoundProgressBar progressTechnology;

    private static final int EXCELLENT = 1;
    private static final int PASS      = 2;
    private static final int NO_PASS   = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_motion_score);
        initView();
        initData();
    }

    private void initView(){
        mKeyTimeTv = (TextView) findViewById(R.id.tv_keyTime);
        mKeyTime2Tv = (TextView) findViewById(R.id.tv_keyTime2);
        mTechnologyAnalysisTV = (TextView) findViewById(R.id.tv_technology);
        actionAnalysisTV = (TextView) findViewById(R.id.tv_action_analysis);
        mActionAnalysisLayout = (AutoNewLineLayout) findViewById(R.id.actionAnalysis);
        mPagerNumber = (TextView) findViewById(R.id.tv_pager_number);
        progressMatch = (RoundProgressBar) findViewById(R.id.progress_match);
        mScoreTv = (TextView) findViewById(R.id.tv_score);
        mBeatPercentTv = (TextView) findViewById(R.id.tv_beatPercent);
        progressTechnology = (RoundProgressBar) findViewById(R.id.progress_technology_score);
        mIvPreviouse = (ImageView) findViewById(R.id.iv_previouse);
        mIvPreviouse.setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mIvNext = (ImageView) findViewById(R.id.iv_next);
        mIvNext.setOnClickListener(this);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        myVideo = (TextView) findViewById(R.id.myVideo);
        mTvTitle.setText("动作成绩");
        mIvRight.setVisibility(View.GONE);
        mViewPager.addOnPageChangeListener(this);
        myVideo.setOnClickListener(this);
    }

    private void initData(){
        mScoreResponse = (SingleMotionScoreResponse) getIntent().getSerializableExtra("data");
        // Without the extra, every view keeps its layout defaults and mScoreResponse stays null.
        if (mScoreResponse !=null){
            mTvTitle.setText(mScoreResponse.getCoursewareTitle()+"动作成绩");
            progressMatch.setProgress(mScoreResponse.getActionScore());
            mScoreTv.setText(String.valueOf(mScoreResponse.getScore()));
            // Evaluated left to right, so position + 1 is added as numbers before any string
            // joining. Example: on page 0 with five image entries this reads "1/5".
            mPagerNumber.setText(position +1 +"/"+ mScoreResponse.getImgInfos().size());

            mBeatPercentTv.setText("击败班级"+mScoreResponse.getBeatPercent()+"%的同学");
            progressTechnology.setProgress(mScoreResponse.getTechnologyScore());
            mImageList = mScoreResponse.getImgUrlList();
            mImageSize = mImageList.size();
            mViewPagerAdapter = new SingleMotionAdapter(mImageList);
            mViewPager.setAdapter(mViewPagerAdapter);

            // Clears old tags first, so filling the page again does not stack duplicate body tags.
            mActionAnalysisLayout.removeAllViews();
            actionAnalysisTV.setText(mScoreResponse.getImgInfos().get(position).getActionContent());
            List<String> bodyList = mScoreResponse.getImgInfos().get(position).getBodyList();
            for (int i = 0; i < bodyList.size(); i++) {
                mActionAnalysisLayout.addView(newActionView(bodyList.get(i)));
            }

            mTechnologyAnalysisTV.setText(mScoreResponse.getImgInfos().get(position).getTechnologyContent());

            // Both key time views show the same value from the current entry.
            mKeyTimeTv.setText(mScoreResponse.getImgInfos().get(position).getKeyTime());
            mKeyTime2Tv.setText(mScoreResponse.getImgInfos().get(position).getKeyTime());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.iv_back:
                //返回
                onBackPressed();
                break;

            case R.id.iv_previouse:
                //判断，当前位置
                int current = mViewPager.getCurrentItem();
                // Moves back only when not already on the first page.
                if (current > 0){
                    mViewPager.setCurrentItem(current - 1);
                }
                break;

            case R.id.iv_next:
                //判断，当前位置
                int currentIndex = mViewPager.getCurrentItem();
                if (currentIndex < mImageSize){
                    // Changing the item fires onPageSelected, which refreshes the counter and
                    // details for the new page.
                    mViewPager.setCurrentItem(currentIndex + 1);
                }
                break;
            //观看视频内容
            case R.id.myVideo:
                Intent intent = new Intent(this,BasicPlayerActivity.class);
                String videoUrl = mScoreResponse.getVideoUrl();
                // URLs that already start with http pass through unchanged. Any other value is
                // treated as a server path: backslashes become forward slashes and a fixed host
                // prefix is added, so "v\a.mp4" becomes the prefix followed by "v/a.mp4".
                intent.putExtra("playUrl",videoUrl.startsWith("http")?videoUrl:com.lormetia.dancer.common.SystemConfig.IMAGE_URL + "/" + mScoreResponse.getVideoUrl().replace("\\","/"));
                intent.putExtra("title", mScoreResponse.getCoursewareTitle());
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean doSuccess(ZCResponse response, String requestTag) {
        return super.doSuccess(response, requestTag);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Repeats the detail fill from initData for the newly selected index. This parameter
        // shadows the position field, which stays unchanged.
        mPagerNumber.setText(position+1+"/"+mScoreResponse.getImgInfos().size());
        // Drops the tags of the previous page before the current page's tags are added.
        mActionAnalysisLayout.removeAllViews();
        mKeyTimeTv.setText(mScoreResponse.getImgInfos().get(position).getKeyTime());
        mKeyTime2Tv.setText(mScoreResponse.getImgInfos().get(position).getKeyTime());
        actionAnalysisTV.setText(mScoreResponse.getImgInfos().get(position).getActionContent());
        List<String> bodyList = mScoreResponse.getImgInfos().get(position).getBodyList();
        for (int i = 0; i < bodyList.size(); i++) {
            mActionAnalysisLayout.addView(newActionView(bodyList.get(i)));
        }
        mTechnologyAnalysisTV.setText(mScoreResponse.getImgInfos().get(position).getTechnologyContent());
    }

    /**
     * 滚动状态改变
     *
     * @param state
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //动态填充动作分析
    private View newActionView(String value){
        // Each body-list string gets its own inflated tag view.
        View view = LayoutInflater.from(this).inflate(R.layout.item_actio_analysis, null);
        TextView name = (TextView) view.findViewById(R.id.action_name);
        name.setText(value);
        // The empty listener makes the tag clickable while doing nothing on tap.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return view;
    }

}
