/*
 * Single-choice picker over coin amounts for a reward dialog, with each row showing the bean count
 * followed by a unit string. The first coin is preselected in the constructor, and the chosen coin
 * in checkMap is highlighted in gold while the other rows are white.
 */
package com.lormetia.dancer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lormetia.dancer.R;
import com.lormetia.dancer.model.response.Coin;
import com.lormetia.dancer.viewholder.DialogRewardHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogRewardAdapter extends RecyclerView.Adapter<DialogRewardHolder> {
    private List<Coin> mData;
    private Context mContext;
    public Map<String, Coin> checkMap;

    public DialogRewardAdapter(List<Coin> data, Context context) {
        this.mData = data;
        this.mContext = context;
        checkMap = new HashMap<>();
        // For an empty list nothing is preselected, so checkMap stays empty until a tap.
        if (data.size() > 0) {
            checkMap.put(data.get(0).getId(), data.get(0));
        }
    }

    @Override
    public DialogRewardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_coin_reward, null, false);
        DialogRewardHolder myHolder = new DialogRewardHolder(v);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(DialogRewardHolder holder, int position) {
        final Coin coin = mData.get(position);
        if (checkMap.containsKey(coin.getId())) {
            holder.getLayoutBack().setBackgroundColor(mContext.getResources().getColor(R.color.colorGOLD));
        } else {
            holder.getLayoutBack().setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        holder.getValue().setText(coin.getBeanNumber() + mContext.getString(R.string.text_mony_unit));
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the coin that is already chosen returns early, so the selection cannot
                // be cleared and no redraw happens.
                if (checkMap.containsKey(coin.getId())) {
                    return;
                }
                // Clearing first keeps exactly one coin selected after each tap.
                checkMap.clear();
                checkMap.put(coin.getId(), coin);
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
