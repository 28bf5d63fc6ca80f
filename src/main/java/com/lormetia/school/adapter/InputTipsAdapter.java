/*
 * ListView adapter for map search tips from the AMap services library, showing each tip's name
 * and, when it has one, its address. getView uses the view-holder pattern: it inflates a new row
 * and caches its two TextViews in the view's tag only when no recycled view is passed, and later
 * calls reuse them. A null tip list yields zero rows, null items and unbound views.
 */
package com.lormetia.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.lormetia.dancer.R;

import java.util.List;

public class InputTipsAdapter extends BaseAdapter{
    /**
     * The constructor stores the caller's list itself, so changes made to that list appear once
     * the adapter is refreshed.
     */
    private List<Tip> mListTips;
    private Context mContext;

    public InputTipsAdapter(Context context, List<Tip> mlistTips) {
        mContext = context;
        mListTips = mlistTips;
    }


    @Override
    public int getCount() {
        if (mListTips != null) {
            return mListTips.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (mListTips != null) {
            return mListTips.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order rather than the tip itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_location_picker, null);
            holder.mName = (TextView) view.findViewById(R.id.name);
            holder.mAddress = (TextView) view.findViewById(R.id.adress);
            // The tag carries the holder, so a recycled row skips findViewById.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) view.getTag();
        }
        if (mListTips == null) {
            return view;
        }

        holder.mName.setText(mListTips.get(position).getName());
        String address = mListTips.get(position).getAddress();
        // A null or empty address hides the field. Visibility is set in both branches because a
        // recycled row may have been hidden by an earlier tip.
        if (address == null || address.equals("")) {
            holder.mAddress.setVisibility(View.GONE);
        } else {
            holder.mAddress.setVisibility(View.VISIBLE);
            holder.mAddress.setText(address);
        }
        return view;
    }

    class Holder {
        TextView mName;
        TextView mAddress;
    }
}
