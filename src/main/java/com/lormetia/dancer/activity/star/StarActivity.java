/*
 * Builds the star landing screen. onCreate wires the views and listeners, then initData sends four
 * requests with this activity as the callback: star showcase, nearby activities, banners and
 * recommended works. doSuccess routes each reply by its URI prefix to fill the three star cards,
 * the two lists and the banner carousel. Scrolling the app bar fades a white background over the
 * header, and the carousel's selected page recolours the toolbar and back view. The join entry
 * fetches account data, and that reply picks an application screen from the user's star state.
 */
package com.lormetia.dancer.activity.star;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lormetia.dancer.R;
import com.lormetia.dancer.activity.CommonTextActivity;
import com.lormetia.dancer.activity.LoginActivity;
import com.lormetia.dancer.activity.music.RecommendMusicActivity;
import com.lormetia.dancer.adapter.LoopViewPagerAdapter;
import com.lormetia.dancer.adapter.RecommendStarAdapter;
import com.lormetia.dancer.adapter.StarEnventAdapter;
import com.lormetia.dancer.adapter.ViewPagerScheduler;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.common.CommonWebActivity;
import com.lormetia.dancer.common.LogGloble;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.custom.GalleryTransformer;
import com.lormetia.dancer.databinding.ActivityStar2Binding;
import com.lormetia.dancer.dialog.DialogManager;
import com.lormetia.dancer.enums.DanceTypeEnum;
import com.lormetia.dancer.http.RequestCenter;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.dancer.model.response.Banner;
import com.lormetia.dancer.model.response.Dance;
import com.lormetia.dancer.model.response.ResponseUserInfo;
import com.lormetia.dancer.model.response.StarActivityInNear;
import com.lormetia.dancer.model.response.StarShow;
import com.lormetia.dancer.prevalid.PreValidUtil;
import com.lormetia.dancer.prevalid.interf.Action;
import com.lormetia.dancer.prevalid.valid.LoginValid;
import com.lormetia.dancer.utils.ImageUtils;
import com.lormetia.dancer.utils.PackageUtils;
import com.lormetia.dancer.utils.SharedPreferencesUtil;
import com.lormetia.dancer.utils.ViewUtils;
import com.lormetia.dancer.views.ViewPageWithIndicator;

import java.util.ArrayList;
import java.util.List;

public class StarActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Generated binding for activity_star2. It supplies the star cards and most click targets,
     * while the other views are fetched with findViewById from the same layout.
     */
    private ActivityStar2Binding mBinding;
    /**
     * Header layer whose background alpha follows how far the app bar has collapsed.
     */
    private View mFLayout;


    /**
     * recycler view
     */
    private RecyclerView mRecommendLayout;
    /**
     * Gets its layout manager in onCreate, but no adapter until the nearby-activity reply arrives.
     */
    private RecyclerView mEnventLayout;


    /**
     * Starts as a placeholder over an empty string list, then is replaced by a new adapter built
     * from the Dance list when recommended works arrive.
     */
    private RecommendStarAdapter mRecommendAdapter;
    private StarEnventAdapter mEnventAdapter;

    //data
    private List<String> mRecommendList;
    private List<StarActivityInNear> mEnventList;
    /**
     * Set only by the /ad/list reply. initLoopView, bannerJump and onPageSelected all index into
     * it, so it must be set before the carousel is built.
     */
    private List<Banner> mBannerList;

    /**
     * 最新明星
     */
    private int mCurrentStarPage = 1;
    private TextView mTitle;
    /**
     * Both toolbar and viewBack take the colour of the banner currently shown.
     */
    private Toolbar toolbar;
    private View viewBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_star2);
        ViewUtils.setImmersionStateMode(this);

        AppBarLayout appbarLayout = (AppBarLayout) findViewById(R.id.appbar);
        mFLayout = (View) findViewById(R.id.fl_layout);
        mRecommendLayout = (RecyclerView) findViewById(R.id.rv_recommend);
        mEnventLayout = (RecyclerView) findViewById(R.id.rv_envent);
        mTitle = (TextView) findViewById(R.id.title);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewBack = (View) findViewById(R.id.view_back);
        mBinding.ivActionBarLeft.setOnClickListener(this);
        // verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses,
        // so its absolute value is the distance scrolled.
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //verticalOffset  表示竖直滑动的偏移量；

                Float vo = Float.valueOf(Math.abs(verticalOffset));
                Float as = Float.valueOf(appBarLayout.getTotalScrollRange());
                int max = appBarLayout.getTotalScrollRange();
                int current = Math.abs(verticalOffset);

                // Alpha is the scrolled fraction scaled to 0..255. With max 300 and current 150, p
                // is 127.5, which gives a half-transparent white layer with alpha 127.
                if (current <= max) { //并且 当前距离小于可滚动距离
                    float p = 255 * ((float) current / (float) max);  //RGBA  A表示透明度值
                    mFLayout.setBackgroundColor(Color.argb((int) p, 255, 255, 255));//255表示透明度，其他三个数字表示颜色

                    // p equals 255 only when current equals max, that is fully collapsed. The
                    // title turns dark on the now opaque white layer, and stays white at every
                    // other offset.
                    if (p == 255) {
                        //可折叠的的toolbar 完全消失恢复到 toolbar原来大小时的回调
                        mTitle.setTextColor(getResources().getColor(R.color.colorDark));
                    } else {
                        mTitle.setTextColor(getResources().getColor(R.color.colorWhite));
                    }
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecommendLayout.setLayoutManager(layoutManager);
        // Nested scrolling is off and the list cannot take focus in touch mode, so it does not run
        // its own scroll or grab focus on layout. The same applies to the event list below.
        mRecommendLayout.setNestedScrollingEnabled(false);
        mRecommendLayout.setFocusableInTouchMode(false);

        // Empty placeholder data until the recommended-works reply swaps in a new adapter.
        mRecommendList = new ArrayList<>();
        mRecommendAdapter = new RecommendStarAdapter(mRecommendList, this);
        mRecommendLayout.setAdapter(mRecommendAdapter);


        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        mEnventLayout.setLayoutManager(layoutManager2);
        mEnventLayout.setNestedScrollingEnabled(false);
        mEnventLayout.setFocusableInTouchMode(false);

        //加载数据
        initData();
        mBinding.ivChange.setOnClickListener(this);
        mBinding.layoutMingshi.setOnClickListener(this);
        mBinding.layoutQianyue.setOnClickListener(this);
        mBinding.layoutPutong.setOnClickListener(this);
        mBinding.layoutRuzhu.setOnClickListener(this);
        mBinding.ivSearch.setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Fires four independent requests. Each reply comes back through doSuccess and is matched by
     * URI prefix, so the order of arrival does not matter. The star request uses the current page,
     * which starts at 1.
     */
    private void initData() {
        //获取明星数据
        RequestCenter.getStarShow(mCurrentStarPage, this);
        //获取近期活动
        RequestCenter.getStarActivityinnear(this);
        //获取banner图片
        RequestCenter.getBanner("star", this);
        //推荐作品
        RequestCenter.getStarProductionRecommend(0, 10, this);
    }


    /**
     * Carousel state. It is created only in initLoopView, so vps stays null until banners have
     * arrived.
     */
    private LoopViewPagerAdapter loopViewPagerAdapter;
    private ViewPageWithIndicator mLoopView;
    private ViewPagerScheduler vps;
    /**
     * Runs on every /ad/list reply. It inflates one rounded-image view per banner, wraps them in a
     * LoopViewPagerAdapter and starts auto-scroll every 4000 ms. An empty banner list produces a
     * zero-length view array.
     */
    private void initLoopView() {
        mLoopView = (ViewPageWithIndicator) findViewById(R.id.loop_view2);
        mLoopView.setFocusable(true);
        mLoopView.setFocusableInTouchMode(true);
        mLoopView.requestFocus();

        View[] views = new View[mBannerList.size()];
        for (int i = 0; i < mBannerList.size(); i++) {
            View item = LayoutInflater.from(this).inflate(R.layout.layout_corner_image, null);
            ImageView ivBanner = (ImageView) item.findViewById(R.id.iv_banner);
            // The image URL is SystemConfig.IMAGE_URL, a slash and the banner's relative image
            // path. A placeholder drawable shows while it loads.
            ImageUtils.loadRoundImage(this, SystemConfig.IMAGE_URL +"/"+ mBannerList.get(i).getImage(),getResources().getDrawable(R.drawable.ic_commen_place_hoder), ivBanner);
            // The anonymous listener needs an effectively final copy of i, so each banner's click
            // passes its own index to bannerJump.
            final int finalI = i;
            ivBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bannerJump(finalI);
                }
            });
            views[i] = item;
        }
        loopViewPagerAdapter = new LoopViewPagerAdapter(views);

        //添加vps控制器
        vps = new ViewPagerScheduler(mLoopView.getViewPager());
        // On each page change, the selected banner's colour string goes through Color.parseColor,
        // which throws IllegalArgumentException for a string it cannot parse. The position is used
        // directly as an index into mBannerList.
        mLoopView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogGloble.d("loopview",position+"");
                int color = Color.parseColor(mBannerList.get(position).getColor());
                toolbar.setBackgroundColor(color);
                viewBack.setBackgroundColor(color);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The scheduler is shared with the adapter and told how many pages there are before it
        // starts. It restarts with the same 4000 ms delay that onResume uses.
        loopViewPagerAdapter.setVps(vps);
        //更新vps
        vps.updateCount(views.length);
        vps.restart(4000);

        mLoopView.setIndicatorVisibility(true, 5,1);
        mLoopView.setAdapter(loopViewPagerAdapter, views.length);
        mLoopView.getViewPager().setPageTransformer(true, new GalleryTransformer());
    }

    /**
     * Opens a target by banner type. A null type returns at once. Type 1 opens recommended music
     * and 2 a web page with url and title. Type 3 opens a text page with the uri passed as
     * content, and 4 hands the uri to PackageUtils.jumpTaoBao. Any other value does nothing.
     */
    private void bannerJump(int position) {
        Banner banner = mBannerList.get(position);
        if (banner.getType() == null) {
            return;
        }
        //1: 推荐音乐
        if (banner.getType() == 1) {
            startActivity(new Intent(this, RecommendMusicActivity.class));
        }
        //2：web页面
        if (banner.getType() == 2) {
            Intent intent = new Intent(this, CommonWebActivity.class);
            intent.putExtra("url", banner.getUri());
            intent.putExtra("title", banner.getTitle());
            startActivity(intent);
        }

        //3：纯文本页面
        if (banner.getType() == 3) {
            Intent intent = new Intent(this, CommonTextActivity.class);
            intent.putExtra("content", banner.getUri());
            intent.putExtra("title", banner.getTitle());
            startActivity(intent);
        }
        if (banner.getType() == 4) {//跳转到淘宝商品详情
            PackageUtils.jumpTaoBao(this, banner.getUri());
        }

    }

    /**
     * Matches each reply by URI prefix. The first four prefixes form one else-if chain, while
     * /account/get is checked on its own. Every path ends by returning super.doSuccess.
     */
    @Override
    public boolean doSuccess(ZCResponse response, String uri) {
        if (uri.startsWith("/star/getStarShow")) {
            // The list is final so the card click listeners can capture it. Each card is filled
            // only if the list holds that many stars; a card not reached is hidden.
            final List<StarShow> starShowList = JSON.parseArray(response.getMainData().getString("DEF_KEY"), StarShow.class);
            if (starShowList.size() > 0) {
                mBinding.layoutFirstStar.setVisibility(View.VISIBLE);
                mBinding.tvFirstName.setText(starShowList.get(0).getCnName());
                mBinding.tvFirstDesc.setText(starShowList.get(0).getDescription());
                ImageUtils.loadRoundImage(this, SystemConfig.IMAGE_URL + "/" + starShowList.get(0).getImage(), getResources().getDrawable(R.drawable.ic_commen_place_hoder), mBinding.ivFirst);
                // The numeric type is turned into a string with the empty-string concatenation
                // before the DanceTypeEnum label lookup.
                mBinding.tvFirstType.setText(DanceTypeEnum.getLable(""+starShowList.get(0).getType()));
                // Without a logged-in user instance, a tap on the card opens login. Otherwise it
                // opens StarDetailsActivity with this star's id as starId.
                mBinding.layoutFirstStar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UserInfo.getUserInfoInstance() == null) {
                            startActivity(new Intent(StarActivity.this, LoginActivity.class));
                        } else {
                            Intent intent = new Intent(StarActivity.this, StarDetailsActivity.class);
                            intent.putExtra("starId", starShowList.get(0).getId());
                            startActivity(intent);
                        }
                    }
                });
            } else {
                mBinding.layoutFirstStar.setVisibility(View.INVISIBLE);
            }

            if (starShowList.size() > 1) {
                mBinding.layoutSecondStar.setVisibility(View.VISIBLE);
                mBinding.tvSecondName.setText(starShowList.get(1).getCnName());
                mBinding.tvSecondDesc.setText(starShowList.get(1).getDescription());
                ImageUtils.loadRoundImage(this, SystemConfig.IMAGE_URL + "/" +starShowList.get(1).getImage(), getResources().getDrawable(R.drawable.ic_commen_place_hoder), mBinding.ivSecond);
                mBinding.tvSecondType.setText(DanceTypeEnum.getLable(""+starShowList.get(1).getType()));
                mBinding.layoutSecondStar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UserInfo.getUserInfoInstance() == null) {
                            startActivity(new Intent(StarActivity.this, LoginActivity.class));
                        } else {
                            Intent intent = new Intent(StarActivity.this, StarDetailsActivity.class);
                            intent.putExtra("starId", starShowList.get(1).getId());
                            startActivity(intent);
                        }

                    }
                });
            } else {
                mBinding.layoutSecondStar.setVisibility(View.INVISIBLE);
            }

            if (starShowList.size() > 2) {
                // The third card is made visible only when a third star exists, and hidden again
                // when a later page returns fewer.
                mBinding.layoutThirdStar.setVisibility(View.VISIBLE);
                mBinding.tvThirdName.setText(starShowList.get(2).getCnName());
                mBinding.tvThirdDesc.setText(starShowList.get(2).getDescription());
                ImageUtils.loadRoundImage(this, SystemConfig.IMAGE_URL +"/"+ starShowList.get(2).getImage(), getResources().getDrawable(R.drawable.ic_commen_place_hoder), mBinding.ivThird);
                mBinding.tvThirdType.setText(DanceTypeEnum.getLable(""+starShowList.get(2).getType()));
                mBinding.layoutThirdStar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//跳转到明星详情界面
                        if (UserInfo.getUserInfoInstance() == null) {
                            startActivity(new Intent(StarActivity.this, LoginActivity.class));
                        } else {
                            Intent intent = new Intent(StarActivity.this, StarDetailsActivity.class);
                            intent.putExtra("starId", starShowList.get(2).getId());
                            startActivity(intent);
                        }
                    }
                });
            } else {
                mBinding.layoutThirdStar.setVisibility(View.INVISIBLE);
            }
        } else if (uri.startsWith("/star/listStarActivityInNear")) {
            //近期活动
            List<StarActivityInNear> starActivityInNearList = JSON.parseArray(response.getMainData().getString("DEF_KEY"), StarActivityInNear.class);
            // A new adapter is built for every reply instead of updating mEnventList.
            mEnventAdapter = new StarEnventAdapter(starActivityInNearList, this);
            mEnventLayout.setAdapter(mEnventAdapter);

        } else if (uri.startsWith("/dance/getStarProductionRecommend")) {
            //热门明星作品获取
            List<Dance> danceList = JSON.parseArray(response.getMainData().getString("DEF_KEY"), Dance.class);
            mRecommendAdapter = new RecommendStarAdapter(danceList, this);
            mRecommendLayout.setAdapter(mRecommendAdapter);
        }else if (uri.startsWith("/ad/list")) {
            //广告图片数据获取
            mBannerList = JSON.parseArray(response.getMainData().getString("DEF_KEY"), Banner.class);
            initLoopView();

        }

        // Reply to the join request. It closes the progress dialog opened in onClick and saves the
        // parsed account under userInfo. It then reads starState from
        // UserInfo.getUserInfoInstance() rather than from responseUserInfo. Null state and unknown
        // values go to the apply screen, 0 goes to in-check, 1 to success and 2 to failure.
        if (uri.startsWith("/account/get")) {
            DialogManager.getInstance().dissMissProgressDialog();
            ResponseUserInfo responseUserInfo = JSON.parseObject(response.getMainData().getString("DEF_KEY"),
                    ResponseUserInfo.class);
            SharedPreferencesUtil.saveObject(StarActivity.this, "userInfo", responseUserInfo);
            Integer starState = UserInfo.getUserInfoInstance().getStarState();
            if (starState == null) {
                startActivity(new Intent(StarActivity.this, ApplyStarActivity.class));
            } else if (starState.equals(0)) {
                startActivity(new Intent(StarActivity.this, ApplyStarInCheckActivity.class));
            } else if (starState.equals(1)) {
                startActivity(new Intent(StarActivity.this, ApplyStarSuccessActivity.class));
            } else if (starState.equals(2)) {
                startActivity(new Intent(StarActivity.this, ApplyStarFailActivity.class));
            } else {
                startActivity(new Intent(StarActivity.this, ApplyStarActivity.class));
            }
        }
        return super.doSuccess(response, uri);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.layout_mingshi:
                //跳转到明师界面
                Intent intentMingshi = new Intent(this, StarTypeActivity.class);
                // StarTypeActivity receives type 2 for layout_mingshi, 1 for layout_qianyue and 0
                // for layout_putong.
                intentMingshi.putExtra("type", 2);
                startActivity(intentMingshi);
                break;
            case R.id.layout_qianyue:
                //跳转到签约界面
                Intent intentQianyue = new Intent(this, StarTypeActivity.class);
                intentQianyue.putExtra("type", 1);
                startActivity(intentQianyue);
                break;
            case R.id.layout_putong:
                //跳转到普通用户界面
                Intent intentPutong = new Intent(this, StarTypeActivity.class);
                intentPutong.putExtra("type", 0);
                startActivity(intentPutong);
                break;
            case R.id.layout_ruzhu:
                //立即入驻
                if (checkLogin()) {
                    DialogManager.getInstance().showProgressDialog(this);
                    RequestCenter.getUserInfo(UserInfo.getUserInfoInstance().getCode(), this);
                }
                break;
            case R.id.iv_change:
                //明星换一换资料的
                int page = mCurrentStarPage;
                if (page == 6) {
                    mCurrentStarPage = 1;
                } else {
                    mCurrentStarPage = page + 1;
                }
                //请求数据
                RequestCenter.getStarShow(mCurrentStarPage, this);
                break;
            case R.id.iv_action_bar_left:
                onBackPressed();
                break;
            case R.id.iv_search:
                // Search opens through PreValidUtil, with a LoginValid added ahead of the action
                // that starts StarSearchActivity.
                PreValidUtil.getInstance().addValid(new LoginValid(StarActivity.this)).addAction(new Action() {
                    @Override
                    public void call() {
                        Intent intent2 = new Intent(StarActivity.this, StarSearchActivity.class);
                        startActivity(intent2);
                    }
                }).doCall();
                break;
            default:
                break;
        }
    }


    /**
     * Auto-scroll resumes only if the carousel exists; vps is null until the first banner reply.
     */
    @Override
    protected void onResume() {
        if (vps != null) {
            vps.restart(4000);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Stops auto-scroll while the screen is not visible, and onResume restarts it.
        if (vps != null) {
            vps.stop();
        }
        super.onStop();
    }
}
