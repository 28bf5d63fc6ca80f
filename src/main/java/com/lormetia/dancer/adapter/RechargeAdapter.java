/*
 * Shows the coin packages that can be bought and keeps at most one of them selected, highlighted
 * in gold. checkMap holds the selection keyed by coin id. The constructor preselects the first
 * package when the list is non-empty. Tapping another row clears the map, stores that coin and
 * redraws every row.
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
import com.lormetia.dancer.viewholder.RechargeHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeAdapter extends RecyclerView.Adapter<RechargeHolder> {

    private List<Coin> mData;
    private Context mContext;
    /**
     * Holds at most one entry; it is public, so code outside the adapter can read or change the
     * chosen Coin directly.
     */
    public Map<String, Coin> checkMap;

    public RechargeAdapter(List<Coin> data, Context context) {
        mData = data;
        mContext = context;
        checkMap = new HashMap<>();
        // the first coin option is selected by default
        if (data.size() > 0)
            checkMap.put(mData.get(0).getId(), mData.get(0));
    }


    @Override
    public RechargeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coin_recharge, null, false);
        return new RechargeHolder(view);
    }

    @Override
    public void onBindViewHolder(RechargeHolder holder, int position) {

        final Coin coin = mData.get(position);

        // Membership by id decides the colour, and both branches set it because a recycled holder
        // keeps the colour of the row it showed before.
        if (checkMap.containsKey(coin.getId())) {
            holder.getLayoutBack().setBackgroundColor(mContext.getResources().getColor(R.color.colorGOLD));
        } else {
            holder.getLayoutBack().setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        holder.getValue().setText(coin.getBeanNumber() + "糖果");
        holder.getPrice().setText(coin.getMoney() + "元");
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the package that is already selected does nothing, so no redraw happens.
                if (checkMap.containsKey(coin.getId())) {
                    return;
                } else {
                    checkMap.clear();
                    checkMap.put(coin.getId(), coin);
                    // A full rebind is needed because the previously selected row must turn white
                    // as well as the new one turning gold.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

}
