/*
 * Lists a star's nearby events as cards and opens each one in CommonWebActivity when tapped.
 * Binding fills the rounded image, title, view count and description. The click builds the share
 * page URL from the web base and the event id. It passes the title and the whole event, serialized
 * to JSON with fastjson, as extras. No login check happens before the page opens.
 */
package com.lormetia.dancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.lormetia.dancer.R;
import com.lormetia.dancer.common.CommonWebActivity;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.model.response.StarActivityInNear;
import com.lormetia.dancer.utils.ImageUtils;
import com.lormetia.dancer.viewholder.StarEnventHolder;

import java.util.List;

public class StarEnventAdapter extends RecyclerView.Adapter<StarEnventHolder> {

    private List<StarActivityInNear> mData;
    private Context mContext;

    public StarEnventAdapter(List data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public StarEnventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's own layout_ attributes are not
        // applied to the row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_star_envent,
                null);
        return new StarEnventHolder(view);
    }

    @Override
    public void onBindViewHolder(StarEnventHolder holder, int position) {

        final StarActivityInNear starActivityInNear = mData.get(position);

        ImageUtils.loadRoundImage(mContext, SystemConfig.IMAGE_URL +
                        "/" +
                        starActivityInNear.getImage(),
                mContext.getResources()
                        .getDrawable(R.drawable.img_mingshi_top),
                holder.getImageView());
        holder.getTitle().setText(starActivityInNear.getTitle());
        // The empty-string prefix turns the count into text rather than a resource id for setText.
        holder.getViewQty().setText(""+starActivityInNear.getViewQty());
        holder.getDesc().setText(starActivityInNear.getDescription());
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CommonWebActivity.class);
                // An event with id 42 opens WEBBASEURL followed by "/star_share?id=42".
                intent.putExtra("url", SystemConfig.WEBBASEURL+"/star_share?id="+starActivityInNear.getId());
                intent.putExtra("title", starActivityInNear.getTitle());
                // The full event object travels as one JSON string, so the web screen gets every
                // field without a separate request.
                intent.putExtra("data", JSON.toJSONString(starActivityInNear));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
