/*
 * Shows a host's profile page. The title and live date come straight from the fragment arguments,
 * while the avatar, name, description and follow state are fetched from the server. onViewCreated
 * reads the arguments and starts a detail request. doSuccess routes each response by URL prefix: a
 * detail response fills the views, and a follow or unfollow response triggers a new detail
 * request, so mStar and the button label match the server.
 */
package com.lormetia.live.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseFragment
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.response.StarDetails

/**
 * 主持人简介fragment
 * */
class AnchorDescriptionFragment : BaseFragment() {

    /**
     * Starts as the serialized argument and is replaced by each parsed detail response, so the
     * follow button always reads isFollow from the latest copy.
     */
    var mStar : StarDetails? = null
    var title : String? = null
    var liveDate : String? = null

    companion object {
        fun newInstance(star: StarDetails, title: String, liveDate : String): AnchorDescriptionFragment {
            val fragment = AnchorDescriptionFragment()
            val args = Bundle()
            // The Bundle is attached before it is filled, and this still works because the
            // fragment holds the same Bundle object, so the later puts are visible through
            // arguments.
            fragment.arguments = args
            args.putSerializable("star", star)
            args.putString("title", title)
            args.putString("liveDate", liveDate)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_anchordescription, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mStar = arguments!!.getSerializable("star") as StarDetails
        title = arguments!!.getString("title")
        liveDate = arguments!!.getString("liveDate")

        requireView().findViewById<TextView>(R.id.titleTv).text = title
        requireView().findViewById<TextView>(R.id.liveDateTv).text = liveDate

        // Without a star there is no id to request, so no details are fetched and the follow
        // button gets no listener.
        if (mStar == null) return

        RequestCenter.getStarDetails(mStar!!.id, UserInfo.getUserInfoInstance()!!.id, this)

        // Chooses follow or unfollow from the last known isFollow; the label only changes after
        // the response triggers a new detail fetch.
        requireView().findViewById<TextView>(R.id.btnFollow).setOnClickListener {
            if (mStar!!.isFollow){
                RequestCenter.unfollowstar(mStar!!.id, UserInfo.getUserInfoInstance()!!.id, this)
            }else{
                RequestCenter.followstar(mStar!!.id, UserInfo.getUserInfoInstance()!!.id, this)
            }
        }
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if (requestUrl!!.startsWith("/star/getDetail")) {
            mStar = JSON.parseObject(respose!!.mainData.getString("DEF_KEY"), StarDetails::class.java)

            val options = RequestOptions()
            options.placeholder(R.drawable.ic_commen_place_hoder)
                    .error(R.drawable.ic_commen_place_hoder)
            Glide.with(this).load(SystemConfig.IMAGE_URL.toString() + "/" + mStar!!.image).apply(options).into(requireView().findViewById<View>(R.id.avatar) as ImageView)

            if (!TextUtils.isEmpty(mStar!!.description)) {
                // A description may contain a literal backslash followed by n; each such pair
                // becomes a real line break, so the text a\nb shows a and b on separate lines.
                if (mStar!!.description!!.contains("\\n")) {
                    requireView().findViewById<TextView>(R.id.starDesc).text = mStar!!.description!!.replace("\\n", "\n")
                } else {
                    requireView().findViewById<TextView>(R.id.starDesc).text = mStar!!.description
                }
            }else{
                requireView().findViewById<TextView>(R.id.starDesc).text = "无"
            }

            requireView().findViewById<TextView>(R.id.starName).text = mStar!!.name
            if (mStar!!.isFollow)
                requireView().findViewById<TextView>(R.id.btnFollow).text = "已关注"
            else
                requireView().findViewById<TextView>(R.id.btnFollow).text = "+ 关注"
        }else if (requestUrl!!.startsWith("/star/follow")) {
            // Follow and unfollow responses are not parsed here; both reload the details, and the
            // getDetail branch then updates mStar and the button label.
            RequestCenter.getStarDetails(mStar!!.id, UserInfo.getUserInfoInstance()!!.id, this)
        } else if (requestUrl.startsWith("/star/unfollow")) {
            RequestCenter.getStarDetails(mStar!!.id, UserInfo.getUserInfoInstance()!!.id, this)
        }
        return super.doSuccess(respose, requestUrl)
    }
}
