/*
 * Shows star cards with a rounded photo, the star's cnName, the first line of the description,
 * product count, heat and a live-status badge. The details button checks for a logged-in user and
 * opens LoginActivity or StarDetailsActivity with the "starId" extra. The badge is hidden when no
 * live status is set. Status "1" shows a red live label. Any other status shows the planned start
 * time on gold.
 */
package com.lormetia.dancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lormetia.dancer.R;
import com.lormetia.dancer.activity.LoginActivity;
import com.lormetia.dancer.activity.star.StarDetailsActivity;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.dancer.model.response.Star;
import com.lormetia.dancer.utils.DateUtils;
import com.lormetia.dancer.utils.ImageUtils;
import com.lormetia.dancer.viewholder.StarHolder;

import java.util.List;

public class StarAdapter extends RecyclerView.Adapter<StarHolder> {

    private List<Star> mData;
    private Context mContext;

    public StarAdapter(List data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public StarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_star, null);
        return new StarHolder(root);
    }

    @Override
    public void onBindViewHolder(StarHolder holder, int position) {

        final Star star = mData.get(position);
        ImageUtils.loadRoundImage(mContext, SystemConfig.IMAGE_URL +
                "/" +
                star.getImage(), mContext.getResources()
                .getDrawable(R.drawable.ic_commen_place_hoder), holder.getImageView());
        holder.getName().setText(star.getCnName());
        // The description is cut at the first literal backslash followed by n (two characters of
        // text, not a newline): "Jazz\nTeacher" shows "Jazz". Empty text, or text without that
        // pair, is shown whole.
        if (!TextUtils.isEmpty(star.getDescription()) &&
                star.getDescription().contains("\\n")) {
            holder.getDesc().setText(star.getDescription().substring(0, star.getDescription().indexOf("\\n")));
        } else {
            holder.getDesc().setText(star.getDescription());
        }

        // Both counts are joined with an empty string so setText gets text, not an int it would
        // read as a resource id.
        holder.getProuduct().setText("" + star.getProducCount());
        holder.getViewNumber().setText("" + star.getHeat());

        holder.getDetails().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a logged-in user the tap opens login only, and the chosen star is not
                // passed along.
                if (UserInfo.getUserInfoInstance() == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(mContext, StarDetailsActivity.class);
                intent.putExtra("starId", star.getId());
                mContext.startActivity(intent);
            }
        });

        // Both branches set visibility explicitly because a recycled holder keeps the badge state
        // of its previous row.
        if (TextUtils.isEmpty(star.getLiveStatus())) {
            holder.getLiveStatusTv().setVisibility(View.GONE);
        } else {
            holder.getLiveStatusTv().setVisibility(View.VISIBLE);
            // Only the exact string "1" counts as live; every other non-empty value falls into the
            // planned-time branch.
            if (star.getLiveStatus().equals("1")) {
                holder.getLiveStatusTv().setText("正在直播");
                holder.getLiveStatusTv().setBackgroundColor(mContext.getResources().getColor(R.color.red));
            } else {
                // The planned start time is formatted with Chinese month and day markers followed
                // by hour and minute.
                holder.getLiveStatusTv()
                        .setText(DateUtils.formatDateShort(star.getLivePlainStartTime(),
                                "MM月dd日 HH:mm"));
                holder.getLiveStatusTv().setBackgroundColor(mContext.getResources().getColor(R.color.colorGOLD));
            }
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
