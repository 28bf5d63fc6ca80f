/*
 * Lists Music items in item_music_list rows, the same layout and binding that
 * DownloadMusicListAdapter uses.
 */
package com.lormetia.dancer.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetia.dancer.R
import com.lormetia.dancer.model.response.Music

class MusicListAdapter(data: List<Music>?) : BaseQuickAdapter<Music, BaseViewHolder>(R.layout.item_music_list,data) {

    override fun convert(helper: BaseViewHolder, item: Music) {
        // Position 0 shows "1", and the more view is a child click target for the adapter's
        // listener.
        helper.setText(R.id.musicIndex,(helper.adapterPosition+1).toString())
                .setText(R.id.musicName,item.name)
                .addOnClickListener(R.id.more)
    }
}
