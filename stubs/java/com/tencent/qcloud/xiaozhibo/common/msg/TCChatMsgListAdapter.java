/*
 * Stand-in for TCChatMsgListAdapter from Tencent's Xiaozhibo demo app
 * (com.tencent.qcloud.xiaozhibo), which is not published: shows the chat list as plain text rows,
 * "name: text" for messages and "name text" for joins (type 1) and quits (type 2), keeping the
 * newest row in view.
 */
package com.tencent.qcloud.xiaozhibo.common.msg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class TCChatMsgListAdapter extends BaseAdapter {
    private final Context mContext;
    private final ListView mListView;
    private final ArrayList<TCChatEntity> mList;

    public TCChatMsgListAdapter(Context context, ListView listView, ArrayList<TCChatEntity> list) {
        mContext = context;
        mListView = listView;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        TCChatEntity item = mList.get(position);
        String sep = item.getType() == 1 || item.getType() == 2 ? " " : ": ";
        tv.setText(item.getSenderName() + sep + item.getContent());
        return tv;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (mListView != null && !mList.isEmpty()) {
            mListView.setSelection(mList.size() - 1);
        }
    }
}
