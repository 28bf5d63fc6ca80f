/*
 * Shows the result screen for a rejected star application, and one onClick handles both of its
 * buttons. Tapping apply-again opens ApplyStarActivity and finishes this screen, so going back
 * from the new form does not return here.
 */
package com.lormetia.dancer.activity.star

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lormetia.dancer.R

class ApplyStarFailActivity : AppCompatActivity(), View.OnClickListener {
    override fun onClick(v: View?) {
        // Any other view id falls through without doing anything.
        when (v!!.id) {
            R.id.iv_action_bar_left ->
                onBackPressed()
            R.id.appLyAgain ->{
                startActivity(Intent(this,ApplyStarActivity::class.java))
                finish()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_star_fail)

        findViewById<ImageView>(R.id.iv_action_bar_left).setOnClickListener(this)
        findViewById<TextView>(R.id.appLyAgain).setOnClickListener(this)
    }
}
