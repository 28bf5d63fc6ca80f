/*
 * Feeds city entries to an indexable RecyclerView from the indexablerv library, which calls the
 * title methods for index header rows and the content methods for city rows. Each kind inflates
 * its own layout into its own holder type, and each bind method casts the holder back to the type
 * made by the matching create method, so the two pairs must stay in step.
 */
package com.lormetia.school.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.school.model.response.CityResponse;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CityAdapter extends IndexableAdapter<CityResponse> {

    private LayoutInflater mInflater;

    /**
     * The inflater is built once from the context and reused by both create methods.
     */
    public CityAdapter(Context context){
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_city_index, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_city, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        // The cast relies on this holder having been made by onCreateTitleViewHolder.
        IndexVH vh = (IndexVH) holder;
        vh.mTvIndex.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityResponse entity) {
        ContentVH vh = (ContentVH) holder;
        vh.mTvName.setText(entity.getCityName());
    }

    /**
     * Looks up the index text view once at creation, so binding a recycled header row needs no new
     * findViewById call.
     */
    private class IndexVH extends RecyclerView.ViewHolder {
        TextView mTvIndex;

        IndexVH(View itemView) {
            super(itemView);
            mTvIndex = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }


    private class ContentVH extends RecyclerView.ViewHolder {
        TextView mTvName;

        ContentVH(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
