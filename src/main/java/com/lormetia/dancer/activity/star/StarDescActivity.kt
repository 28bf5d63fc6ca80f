/*
 * Shows a star's profile from a StarDetails object passed as the "starDetails" intent extra. It
 * fills in the name, a round avatar, a nationality|sign line, the description and the dance type.
 * All of this happens in initView, and initData is empty. If the extra is missing, only the top
 * bar is set up and the other views keep their layout defaults.
 */
package com.lormetia.dancer.activity.star

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.model.response.StarDetails

class StarDescActivity : BaseActivity() {
    private var mStar: StarDetails? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_star_desc)

        initView()
        initData()
    }

    private fun initView() {
        topbar.setLeftImageListener(View.OnClickListener {
            onBackPressed()
        })

        topbar.title.text = "明星简介"

        // The cast is nullable, so a missing extra gives null instead of throwing.
        mStar = intent.getSerializableExtra("starDetails") as StarDetails?
        if (mStar != null) {
            findViewById<TextView>(R.id.name).text = mStar!!.name

           // The same drawable is used while loading and when loading fails, and circleCrop makes
           // the avatar round.
           val  options = RequestOptions()
                    .placeholder(R.drawable.ic_school_main_male_teacher)
                    .error(R.drawable.ic_school_main_male_teacher)
                    .circleCrop()

            Glide.with(this).load(SystemConfig.IMAGE_URL + "/" + mStar!!.image).apply(options).into(findViewById<ImageView>(R.id.headIcon))

            // The two parts are joined: nationality "A" with sign "B" gives "A|B", and sign alone
            // gives "B". Nationality alone leaves a trailing separator, "A|".
            val starSign = StringBuilder()
            if (!TextUtils.isEmpty(mStar!!.nationality)) {
                starSign.append(mStar!!.nationality).append("|")
            }
            if (!TextUtils.isEmpty(mStar!!.sign)) {
                starSign.append(mStar!!.sign)
            }
            findViewById<TextView>(R.id.StarSign).text = starSign.toString()
            // A null or empty description shows "无" instead of a blank.
            if (!TextUtils.isEmpty(mStar!!.description)) {
                // the description may carry escaped line breaks
                if (mStar!!.description.contains("\\n")) {
                    // Every escaped pair is replaced, so "a\nb" written with a literal backslash
                    // shows as two lines.
                    findViewById<TextView>(R.id.starDesc).text = mStar!!.description.replace("\\n", "\n")
                } else {
                    findViewById<TextView>(R.id.starDesc).text = mStar!!.description
                }
            } else {
                findViewById<TextView>(R.id.starDesc).text = "无"
            }

            // The dance type view is set to GONE when empty so it leaves no gap. Otherwise it is
            // set back to VISIBLE explicitly before its text is filled in.
            if (TextUtils.isEmpty(mStar!!.danceType)) {
                findViewById<TextView>(R.id.danceType).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.danceType).visibility = View.VISIBLE
                findViewById<TextView>(R.id.danceType).text = mStar!!.danceType
            }
        }
    }

    private fun initData() {

    }
}
