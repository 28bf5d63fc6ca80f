/*
 * Plain RecyclerView adapter for test results. Each row shows a rounded frame image, the dance
 * title, the file creation time and the frame title, and taps go to an optional
 * OnItemViewClickListener together with the row's view and position. The list and context are
 * stored as passed in, so changes to the list appear only after the caller notifies the adapter.
 */
package com.lormetia.dancer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lormetia.dancer.R;
import com.lormetia.dancer.common.OnItemViewClickListener;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.model.response.TestResult;
import com.lormetia.dancer.utils.DateUtils;
import com.lormetia.dancer.utils.ImageUtils;
import com.lormetia.dancer.viewholder.TestResultHolder;

import java.util.List;

public class TestResultAdapter extends RecyclerView.Adapter<TestResultHolder> {

    private Context mContext;
    private List<TestResult> mData;
    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private OnItemViewClickListener onItemViewClickListener;

    /**
     * mData must not be null, because getItemCount calls size on it; an empty list simply shows no
     * rows.
     */
    public TestResultAdapter(List mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    public TestResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_test_result, null);

        return new TestResultHolder(convertView);
    }

    public void setOnItemClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    @Override
    public void onBindViewHolder(final TestResultHolder holder, final int position) {
        TestResult item = mData.get(position);

        // Frame images are relative paths joined to SystemConfig.IMAGE_URL with a slash, and
        // ic_placeholder shows until they load.
        ImageUtils.loadRoundImage(mContext, SystemConfig.IMAGE_URL + "/" + item.getDanceFrameUrl(),
                mContext.getResources().getDrawable(R.drawable.ic_placeholder), holder.getImageView());
        holder.getTitle().setText(item.getDanceTitle());
        holder.getTestTime().setText(DateUtils.parseTime(item.getFileCreateTime()));
        holder.getDesc().setText(item.getDanceFrameTitle());

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.OnItemViewClick(holder.getItemView(), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
