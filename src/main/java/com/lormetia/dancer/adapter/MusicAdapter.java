/*
 * Shows a list of songs as rows of names and, on a tap, turns the whole list into a playlist for
 * the music service before opening the player screen. onBindViewHolder fills each row and installs
 * a click listener. The listener converts every item in mData into a MusicData, stops any running
 * MusicService, and writes the new list and the tapped position into MusicService's static fields.
 * Only after those two fields are written does it start MusicPlayerActivity with the "from" extra.
 */
package com.lormetia.dancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lormetia.dancer.R;
import com.lormetia.dancer.activity.music.MusicPlayerActivity;
import com.lormetia.dancer.model.MusicData;
import com.lormetia.dancer.model.response.Music;
import com.lormetia.dancer.service.MusicService;
import com.lormetia.dancer.viewholder.HotMusicHolder;

import java.util.ArrayList;
import java.util.List;

public class MusicAdapter extends RecyclerView.Adapter<HotMusicHolder> {

    /**
     * Stored exactly as passed to the raw-typed constructor, so every element must really be a
     * Music or the typed get() in binding throws ClassCastException.
     */
    private List<Music> mData;
    private Context mContext;

    public MusicAdapter(List data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public HotMusicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_hot_music, null);
        return new HotMusicHolder(root);
    }

    @Override
    public void onBindViewHolder(HotMusicHolder holder, final int position) {
        final Music music = mData.get(position);
        holder.getMusicView().setText(music.getName());
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MusicPlayerActivity.class);
                intent.putExtra("from", "Activity");

                List<MusicData> datas = new ArrayList<>();

                // Every item is converted, not only the tapped one, so position stays a valid
                // index into the new list; each entry gets the same fixed placeholder author.
                for (int i = 0; i < mData.size(); i++) {
                    Music music = mData.get(i);
                    MusicData musicData = new MusicData();
                    musicData.setId(music.getId());
                    musicData.setmMusicAuthor("未知");
                    musicData.setmMusicName(music.getName());
                    musicData.setmMusicUrl(music.getUri());
                    datas.add(musicData);
                }

                // The service is stopped before its static playlist and index are replaced.
                mContext.stopService(new Intent(mContext, MusicService.class));

                MusicService.mMusicDatas = datas;
                MusicService.mCurrentMusicIndex = position;

                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
