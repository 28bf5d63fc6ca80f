/*
 * Lists DownloadMusic records in item_music_list rows, showing a one-based index and the name.
 */
package com.lormetia.dancer.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetia.dancer.R
import com.lormetia.dao.DownloadMusic

class DownloadMusicListAdapter(data:List<DownloadMusic>?) : BaseQuickAdapter<DownloadMusic, BaseViewHolder>(R.layout.item_music_list,data) {

    override fun convert(helper: BaseViewHolder, item: DownloadMusic) {
        // The index is adapterPosition + 1, so the first row shows "1". Taps on the more view
        // reach the adapter's item-child click listener.
        helper.setText(R.id.musicIndex,(helper.adapterPosition+1).toString())
                .setText(R.id.musicName,item.name)
                .addOnClickListener(R.id.more)
    }
}
