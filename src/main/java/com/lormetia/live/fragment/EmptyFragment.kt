/*
 * Blank page fragment: newInstance just constructs one with no arguments, and onCreateView
 * inflates layout_empty without attaching it.
 */
package com.lormetia.live.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseFragment

/**
 * 空白页fragment（直播间没有主播简介时）
 * */
class EmptyFragment : BaseFragment() {

    companion object {
        fun newInstance(): EmptyFragment {
            return EmptyFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing null as the parent drops any layout parameters set on the layout's root.
        return inflater.inflate(R.layout.layout_empty, null)
    }
}
