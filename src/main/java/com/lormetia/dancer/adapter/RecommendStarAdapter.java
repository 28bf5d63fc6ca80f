/*
 * Shows recommended stars' dances as cards with a rounded cover, title, view count and
 * description, using its own layout and a star placeholder image. On a tap, a missing logged-in
 * user sends the user to LoginActivity. Otherwise it opens PlayerActivity1 with the dance id in
 * the "danceId" extra. Unlike the ranked dance list, rows carry no order number.
 */
package com.lormetia.dancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lormetia.dancer.R;
import com.lormetia.dancer.activity.LoginActivity;
import com.lormetia.dancer.activity.PlayerActivity1;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.dancer.model.response.Dance;
import com.lormetia.dancer.utils.ImageUtils;
import com.lormetia.dancer.viewholder.RecommendStarHolder;

import java.util.List;

public class RecommendStarAdapter extends RecyclerView.Adapter<RecommendStarHolder> {

    private List<Dance> mData;
    private Context mContext;

    public RecommendStarAdapter(List data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public RecommendStarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_star, null);
        return new RecommendStarHolder(root);
    }

    @Override
    public void onBindViewHolder(RecommendStarHolder holder, int position) {

        final Dance dance = mData.get(position);
        // The image URL joins the image server base, a slash and the dance's image path, and shows
        // the star placeholder while loading.
        ImageUtils.loadRoundImage(mContext, SystemConfig.IMAGE_URL+
                        "/"+
                        dance.getImages(), mContext.getResources()
                        .getDrawable(R.drawable.ic_star_holder), holder.getImageView());

        holder.getTitle().setText(dance.getTitle());
        // The empty-string prefix turns the numeric count into text instead of letting setText
        // treat it as a resource id.
        holder.getViewQty().setText(""+dance.getViewQty());
        holder.getDesc().setText(dance.getDescription());

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no user instance, only the login screen opens; the tapped dance is not
                // carried over to it.
                if (UserInfo.getUserInfoInstance() == null){
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(mContext, PlayerActivity1.class);
                intent.putExtra("danceId", dance.getId());
                mContext.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
