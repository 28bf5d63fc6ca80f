/*
 * Caches the tv_music_name text view of one list row, so an adapter can write a name into it on
 * each bind without a fresh lookup.
 */
package com.lormetia.dancer.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lormetia.dancer.R;

public class HotMusicHolder extends RecyclerView.ViewHolder {

    private View itemView;
    private TextView musicView;

    public TextView getMusicView() {
        return musicView;
    }

    public void setMusicView(TextView musicView) {
        this.musicView = musicView;
    }

    public HotMusicHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        // If the inflated row lacks tv_music_name, this is null and getMusicView returns null.
        this.musicView = itemView.findViewById(R.id.tv_music_name);
    }

    public View getItemView() {
        return itemView;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
    }
}
