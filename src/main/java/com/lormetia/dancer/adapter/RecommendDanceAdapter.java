/*
 * Lists recommended dances as ranked cards with a rounded cover, title, view count and
 * description. A tap first checks for a logged-in user. Without one it opens LoginActivity and
 * stops there. Otherwise it opens PlayerActivity1 with the dance id in the "danceId" extra. The
 * list is kept as passed, so changes to it appear only after the owner notifies the adapter.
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
import com.lormetia.dancer.viewholder.RecommendDanceHolder;

import java.util.List;

public class RecommendDanceAdapter extends RecyclerView.Adapter<RecommendDanceHolder> {

    private List<Dance> mData;
    private Context mContext;

    public RecommendDanceAdapter(List data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public RecommendDanceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_dance, null);
        return new RecommendDanceHolder(root);
    }

    @Override
    public void onBindViewHolder(RecommendDanceHolder holder, int position) {

        final Dance dance = mData.get(position);

        // The cover URL is the image server base, a slash, then the dance's image path, with the
        // common placeholder passed for display while it loads.
        ImageUtils.loadRoundImage(mContext, SystemConfig.IMAGE_URL+
                "/"+
                dance.getImages(), mContext.getResources()
                .getDrawable(R.drawable.ic_commen_place_hoder), holder.getImageView());

        holder.getTitle().setText(dance.getTitle());
        // Joining with an empty string makes the count text; an int passed straight to setText
        // would be read as a string resource id.
        holder.getViewQty().setText(""+dance.getViewQty());
        holder.getDesc().setText(dance.getDescription());

        // Ranks are 1-based: position 0 shows "NO.1", position 9 shows "NO.10".
        holder.getOrder().setText("NO." + (position + 1));

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A null user instance means no one is logged in. The tap then only opens login,
                // and the chosen dance is not remembered, so the user taps again afterwards.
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
