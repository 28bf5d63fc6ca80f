/*
 * Binds a sectioned search result list with three kinds of rows (finished videos, stars and
 * coursewares), each mapped to its own layout by item type, plus header rows that show a section
 * title. Every row carries a StarSearchResponse, and convert picks the bean that matches the row
 * type and hands it to one module method, which fills the views and wires the clicks. Star and
 * courseware clicks are wrapped as an Action behind a LoginValid in PreValidUtil before they
 * navigate. Courseware rows then open either a fee screen or the player, depending on their pay
 * flags.
 */
package com.lormetia.dancer.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.dancer.activity.PlayerActivity1;
import com.lormetia.dancer.activity.StarPlayerActivity;
import com.lormetia.dancer.activity.star.CoursewareExplainActivity;
import com.lormetia.dancer.activity.star.StarDetailsActivity;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.model.request.WaitPay;
import com.lormetia.dancer.model.response.SearchResultSection;
import com.lormetia.dancer.model.response.StarSearchRaw;
import com.lormetia.dancer.model.response.StarSearchResponse;
import com.lormetia.dancer.prevalid.PreValidUtil;
import com.lormetia.dancer.prevalid.interf.Action;
import com.lormetia.dancer.prevalid.valid.LoginValid;
import com.lormetia.dancer.utils.DateUtils;
import com.lormetia.dancer.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class StarSearchAdapter extends BaseSectionMultiItemQuickAdapter<SearchResultSection, BaseViewHolder> {

    /**
     * Type codes 1, 2 and 3 must match what the SearchResultSection items return from getItemType,
     * because convert switches on the same numbers; the base class uses layoutResId for the header
     * rows.
     */
    public StarSearchAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        addItemType(1, R.layout.item_star_product);
        addItemType(2, R.layout.item_star);
        addItemType(3, R.layout.item_courseware);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SearchResultSection item) {
        // Header rows only show the section title, while the item_star layout reuses the same
        // tv_result_type id for the star's name.
        helper.setText(R.id.tv_result_type, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultSection item) {
        // Each section wraps one StarSearchResponse, and only the bean that matches the row type
        // is read from it; a type outside 1 to 3 leaves the row unbound.
        final StarSearchResponse item1 = item.getmStarSearchResponse();
        switch (item.getItemType()) {

            case 1: // 成品
                addProdctModule(helper, item1.getUserVideoList());
                break;

            case 2: // 明星
                addStarModule(helper, item1.getStarList());
                break;

            case 3: // 课件
                addCourseWareModule(helper, item1.getDanceList());
                break;

        }
    }

    /**
     * 成品模块
     */
    private void addProdctModule(BaseViewHolder helper, final StarSearchRaw.UserVideoListBean item) {
        // The product image URL is used as returned, unlike star and courseware images, which are
        // prefixed with SystemConfig.IMAGE_URL and a slash.
        Glide.with(mContext)
                .load(item.getImage())
                .apply(new RequestOptions().placeholder(R.drawable.ic_commen_place_hoder)).into((ImageView) helper.getView(R.id.iv_product));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.creteTime, DateUtils.parseTime(Long.valueOf(item.getCreateTime())));
        helper.getView(R.id.toPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the toPlay view is clickable in a product row, and it opens
                // StarPlayerActivity with the product id.
                StarPlayerActivity.Companion.start(mContext, item.getId());
            }
        });
    }

    /**
     * 明星模块
     */
    private void addStarModule(BaseViewHolder helper, final StarSearchRaw.StarListBean item) {
        ImageUtils.loadRoundImage(mContext, SystemConfig.IMAGE_URL + "/" + item.getImage(),
                mContext.getResources().getDrawable(R.drawable.ic_commen_place_hoder), (ImageView) helper.getView(R.id.iv_star));
        // In a star row, tv_result_type holds getCnName rather than a section title.
        helper.setText(R.id.tv_result_type, item.getCnName());
        // "\\n" is the two characters backslash and n, not a line break, so a description with an
        // escaped break is cut at the first one: a literal "Singer\nDancer" shows as "Singer".
        // Empty text, or text without that pair, is shown whole.
        if (!TextUtils.isEmpty(item.getDescription()) && item.getDescription().contains("\\n")) {
            helper.setText(R.id.tv_desc, item.getDescription().substring(0, item.getDescription().indexOf("\\n")));
        } else {
            helper.setText(R.id.tv_desc, item.getDescription());
        }
        // Counts go through String.valueOf because setText with an int would be read as a string
        // resource id.
        helper.setText(R.id.tv_prouduct, String.valueOf(item.getProducCount()));
        helper.setText(R.id.tv_view_number, String.valueOf(item.getHeat()));
        helper.getView(R.id.ll_star_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // doCall runs the chain that holds the LoginValid and this Action, whose call
                // opens StarDetailsActivity with the star id as the starId extra.
                PreValidUtil.getInstance().addValid(new LoginValid(mContext)).addAction(new Action() {
                    @Override
                    public void call() {
                        Intent intent = new Intent(mContext, StarDetailsActivity.class);
                        intent.putExtra("starId", item.getId());
                        mContext.startActivity(intent);
                    }
                }).doCall();
            }
        });
    }

    /**
     * 教程模块
     */
    private void addCourseWareModule(BaseViewHolder helper, final StarSearchRaw.DanceListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_desc, item.getDescription());
        helper.setText(R.id.tv_view_number, String.valueOf(item.getView_qty()));

        // 图片加载
        Glide.with(mContext).load(SystemConfig.IMAGE_URL + "/" + item.getImages())
                .apply(new RequestOptions().placeholder(R.drawable.ic_commen_place_hoder)).into((ImageView) helper.getView(R.id.iv_dance));

        // 小锁头
        if (item.getNeed_pay() == 1 && item.getIsPay() == 0) {
            helper.setVisible(R.id.iv_lock, true);
        } else {
            helper.setVisible(R.id.iv_lock, false);
        }
        // 教程
        helper.getView(R.id.ll_courseware).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreValidUtil.getInstance().addValid(new LoginValid(mContext)).addAction(new Action() {
                    @Override
                    public void call() {
                        // This uses the same two flags as the lock: need_pay 1 with isPay 0 leads
                        // to the fee screen, while every other combination, such as need_pay 0 or
                        // isPay 1, goes straight to the player.
                        if (item.getNeed_pay() == 1) { // 需要支付
                            if (item.getIsPay() == 0) {
                                // The fee screen takes a list, which here holds a single WaitPay
                                // built from this courseware's title, price and id; the
                                // description and a fixed title string are passed along with it.
                                ArrayList<WaitPay> waitPays = new ArrayList<>();
                                WaitPay pay = new WaitPay();
                                pay.setName(item.getTitle());
                                pay.setPrice(item.getPrice());
                                pay.setDanceId(item.getId());
                                waitPays.add(pay);
                                CoursewareExplainActivity.start(mContext, "费用说明", waitPays, item.getDescription());
                            } else {
                                jumpPlayer(item);
                            }
                        } else {
                            jumpPlayer(item);
                        }
                    }
                }).doCall();

            }
        });
    }

    /**
     * Opens PlayerActivity1 with the courseware id as the danceId extra; both the free path and
     * the already-paid path end here.
     */
    private void jumpPlayer(StarSearchRaw.DanceListBean danceListBean) {
        Intent intent = new Intent(mContext, PlayerActivity1.class);
        intent.putExtra("danceId", danceListBean.getId());
        mContext.startActivity(intent);
    }

}
