/*
 * Hosts a fragment listing library items for the teacher to pick from, under a title bar that can
 * switch into a search box. initView reads "type" from the intent. Only when it is 1 is an
 * already-selected map taken from "data"; otherwise the fragment starts with an empty map. The
 * search icon swaps the title for the search field and opens the keyboard. Cancel reverses that
 * and clears the fragment's keyword. The keyboard's search action passes the typed text to the
 * fragment as the keyword.
 */
package com.lormetia.teacher.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.utils.KeyboardUtils
import com.lormetia.teacher.fragment.TeacherYoowiaLibFragment
import com.lormetia.teacher.model.response.YoowiaLib

import kotlinx.android.synthetic.main.activity_teacher_select_courseware.*

class TeacherSelectCoursewareActivity : BaseActivity(),TextView.OnEditorActionListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teacher_select_courseware)
        initView()
    }

    // Set in initView before any listener is attached, so the !! in the search handlers depends on
    // initView having run first.
    private var yoowiaLibFragment:TeacherYoowiaLibFragment? = null
    fun initView(){
        val type = intent.getIntExtra("type",0)
        val selectData = if (type == 1) {
            intent.getSerializableExtra("data") as HashMap<String,YoowiaLib>
        } else {
            HashMap<String,YoowiaLib>()
        }
        yoowiaLibFragment = TeacherYoowiaLibFragment.newInstance(type,selectData)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_content,yoowiaLibFragment)
            .commit()
        leftImage.setOnClickListener {
            onBackPressed()
        }
        iv_search.setOnClickListener {
            tv_title.visibility = View.GONE
            ll_search.visibility = View.VISIBLE
            tv_cancel.visibility = View.VISIBLE
            iv_search.visibility = View.GONE
            et_search.requestFocus()
            KeyboardUtils.showKeyboard(this,et_search)
        }
        tv_cancel.setOnClickListener {
            tv_title.visibility = View.VISIBLE
            ll_search.visibility = View.GONE
            tv_cancel.visibility = View.GONE
            iv_search.visibility = View.VISIBLE
            et_search.setText("")
            yoowiaLibFragment!!.setKeyWordSearch("")
            KeyboardUtils.hideKeyboard(this)
        }
        et_search.setOnEditorActionListener(this)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (EditorInfo.IME_ACTION_SEARCH == actionId){
            yoowiaLibFragment!!.setKeyWordSearch(v!!.text.toString())
        }
        // Returning false after the keyword is passed on lets the editor's default handling of the
        // action go ahead.
        return false
    }
}
