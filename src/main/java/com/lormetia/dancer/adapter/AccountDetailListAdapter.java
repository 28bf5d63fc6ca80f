/*
 * Binds account transaction records into item_account_detail_list rows through BaseQuickAdapter,
 * which calls convert once per item. Each row shows the description, a signed amount formatted by
 * a string resource, and a formatted creation time.
 */
package com.lormetia.dancer.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.dancer.model.response.AccountDetailResponse;
import com.lormetia.dancer.utils.DateUtils;
import com.lormetia.school.utils.ResHelper;

import java.util.List;

public class AccountDetailListAdapter  extends BaseQuickAdapter<AccountDetailResponse,BaseViewHolder> {
    public AccountDetailListAdapter(@Nullable List<AccountDetailResponse> data) {
        super(R.layout.item_account_detail_list, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AccountDetailResponse item) {
        helper.setText(R.id.tv_event,item.getDescription());
        // Sign prefix: role_type 1 gives "+", and every other value, including -1 and 0, gives
        // "-". For example, role_type 1 with trade_amount 50 passes "+50" to the trade_amount
        // format.
        StringBuilder builder=new StringBuilder();
        if(item.getRole_type()==1){
            builder.append("+");
        }else if(item.getRole_type()==-1){
            builder.append("-");
        }else {
            builder.append("-");
        }
        helper.setText(R.id.tv_amount, ResHelper.getString(R.string.trade_amount,builder.append(item.getTrade_amount()).toString()));
        helper.setText(R.id.tv_time,DateUtils.parseTime(item.getCreate_time()));
    }
}
