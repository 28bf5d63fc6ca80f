/*
 * Renders past homework reports with one row each, holding a status text and a finish time.
 */
package com.lormetia.student.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.student.model.response.HistoryWorkReportResponse;

import java.util.List;

public class HistoryWorkReportAdapter extends BaseQuickAdapter<HistoryWorkReportResponse.ListBean, BaseViewHolder> {

    public HistoryWorkReportAdapter(@Nullable List<HistoryWorkReportResponse.ListBean> data) {
        super(R.layout.item_student_work_report, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryWorkReportResponse.ListBean item) {
        // Status 0 shows the not-started label and reads no score. For any other status, a score
        // of -1 shows the computing label, and any other score shows getShowScore's text rather
        // than the raw number; for example, status 1 with score -1 gives the computing label.
        if (item.getStatus() == 0){
            helper.setText(R.id.tv_status,"未开始");
        }else {
            if (item.getScore() == -1){
                helper.setText(R.id.tv_status,"计算中");
            }else {
                helper.setText(R.id.tv_status,item.getShowScore());

            }
        }
        // Set on every path, so a recycled row never keeps a previous item's date.
        helper.setText(R.id.tv_finish_date,item.getFinshTime());


    }
}
