/*
 * Shows one comment with its replies and lets the user post a reply either to the comment or to a
 * chosen reply. The comment arrives as the serializable `"comment"` extra. `initData` fills the
 * header and requests the reply list. Results return through `doSuccess`, which tells the two
 * responses apart by URL prefix: the list response rebuilds the adapter, and a successful post
 * re-requests the list. The fields `isReply` and `mCurrentReply` form the shared state between the
 * click handlers and the send action, deciding who the next reply targets.
 */
package com.lormetia.dancer.activity.dance

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lormetia.dancer.R
import com.lormetia.dancer.adapter.ReplyAdapter
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.request.RequestReply
import com.lormetia.dancer.model.response.Comment
import com.lormetia.dancer.model.response.Reply
import com.lormetia.dancer.utils.DateUtils
import com.lormetia.dancer.utils.KeyboardUtils

import kotlinx.android.synthetic.main.activity_reply.*

class ReplyActivity : BaseActivity(), View.OnClickListener {
    // Set once in initData from the intent and afterwards dereferenced with `!!` throughout.
    private var comment: Comment? = null
    private var mReplyList: List<Reply>? = null
    private var mReplyAdapter: ReplyAdapter? = null
    // The reply row last clicked. It is read as the target only when isReply is true.
    private var mCurrentReply: Reply? = null
    private var isReply: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reply)
        initView()
        initData()
    }

    private fun initView() {
        topbar.title.text = "查看回复"
        topbar.setLeftImageListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        val layoutManager = LinearLayoutManager(this)
        layoutReplay.layoutManager = layoutManager
        layoutReplay.isNestedScrollingEnabled = false
        layoutReplay.isFocusableInTouchMode = false
        reply.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.reply -> {
                // Clearing the flag makes the next send target the comment itself rather than a
                // reply.
                isReply = false
                sendReplay.requestFocus()
                KeyboardUtils.showKeyboard(this, sendReplay)
            }
        }
    }

    private fun initData() {
        // A missing extra makes this non-null cast throw, so the activity requires the extra.
        comment = intent.getSerializableExtra("comment") as Comment
        val userId = comment!!.publisherId
        // The self marker shows only when the comment's publisher id equals the logged-in user's
        // id. Missing user info throws here.
        if (userId == UserInfo.getUserInfoInstance()!!.id) {
            selfFlag.visibility = View.VISIBLE
        } else {
            selfFlag.visibility = View.GONE
        }

        // The header and the list request run only when commentReply is non-null. Otherwise the
        // header stays unfilled and no list is fetched.
        if (comment!!.commentReply != null) {
            replyContent.text = comment!!.commentReply!!.content
            replyContent.visibility = View.VISIBLE
            val options = RequestOptions()
            options.placeholder(R.drawable.ic_man).error(R.drawable.ic_man)
            Glide.with(this).load(SystemConfig.IMAGE_URL + "/" + comment!!.publisherImage).apply(options).into(headIcon)
            commentUserName.text = comment!!.publisherName
            publishTime.text = DateUtils.parseTime(comment!!.publishDate)
            commentContent.text = comment!!.publisherName + ":" + comment!!.content
            // The result is handled by the `/dance/comment/reply/list` branch of doSuccess.
            RequestCenter.getreplylist(1, 100, comment!!.id, comment!!.commentType.toString(), this)
        }
        sendReplay.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the send action is consumed (returns true). Other editor actions return
                // false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!isReply) {
                        val requestReply = RequestReply()
                        if (comment != null) {
                            requestReply.commentId = comment!!.id
                            requestReply.content = sendReplay.text.toString()
                            requestReply.replyToUserId = comment!!.publisherId
                            requestReply.replyToUserName = comment!!.publisherName
                            requestReply.replyType = comment!!.commentType
                            requestReply.replyUserId = UserInfo.getUserInfoInstance()!!.id
                            RequestCenter.reply(requestReply, this@ReplyActivity)
                        }
                    } else {
                        val requestReply = RequestReply()
                        if (comment != null) {
                            // Replying to a reply uses the reply's own id as commentId and
                            // addresses its author through replyUserId and replyUserName.
                            requestReply.commentId = mCurrentReply!!.id
                            requestReply.content = sendReplay.text.toString()
                            requestReply.replyToUserId = mCurrentReply!!.replyUserId
                            requestReply.replyToUserName = mCurrentReply!!.replyUserName
                            requestReply.replyType = mCurrentReply!!.replyType
                            requestReply.replyUserId = UserInfo.getUserInfoInstance()!!.id
                            RequestCenter.reply(requestReply, this@ReplyActivity)
                        }
                    }
                    return true
                }
                return false
            }
        })
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // `"/dance/comment/reply/list"` does not start with `"/dance/reply"`, so the two branches
        // never overlap. Other URLs fall straight through to super.
        if (requestUrl!!.startsWith("/dance/comment/reply/list")) {
            // The replies are parsed from the `"list"` string inside the `DEF_KEY` object of the
            // main data.
            val jsonObject = respose!!.getMainData().getJSONObject("DEF_KEY")
            mReplyList = JSON.parseArray(jsonObject.getString("list"), Reply::class.java)
            // Each list response builds a new adapter and listener, replacing the previous list
            // wholesale.
            mReplyAdapter = ReplyAdapter(mReplyList, this)
            layoutReplay.adapter = mReplyAdapter
            mReplyAdapter!!.setOnItemViewClickListener(object : ReplyAdapter.OnItemViewClickListener {
                override fun OnItemViewClick(view: View?, position: Int) {
                    // The clicked reply is remembered for any child view, but only the reply
                    // button switches isReply on.
                    mCurrentReply = mReplyList!![position]
                    when (view!!.id) {
                        R.id.replay -> {
                            isReply = true
                            sendReplay.requestFocus()
                            KeyboardUtils.showKeyboard(this@ReplyActivity, sendReplay)
                        }
                    }
                }
            })
        } else if (requestUrl.startsWith("/dance/reply")) {
            // After a successful post, the list is fetched again with the same arguments, so the
            // new reply shows after the rebuild.
            RequestCenter.getreplylist(1, 100, comment!!.id, comment!!.commentType.toString(), this)
        }

        // Always delegates to the base class, and its result is what this method returns.
        return super.doSuccess(respose, requestUrl)
    }
}
