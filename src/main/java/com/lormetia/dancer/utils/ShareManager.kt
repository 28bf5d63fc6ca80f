/*
 * Builds Platform.ShareParams from a title, links, text and image URL, and sends them through a
 * share wrapper for one platform. The platform is chosen by matching a name against the SDK
 * constants, ignoring case. shareImage gives each wrapper the listener stored beforehand, so
 * setPlatformActionListener has to run first for results to be reported. showShareDialog opens a
 * bottom dialog whose rows call shareImage on a separate ShareManager that has a logging listener.
 * showShare instead hands the same fields to OnekeyShare's own picker.
 */
package com.lormetia.dancer.utils

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.lormetia.dancer.R
import com.lormetia.dancer.share.sina.WeiboShare
import com.lormetia.dancer.share.tencent.qq.QQShare
import com.lormetia.dancer.share.tencent.qzone.QQZoneShare
import com.lormetia.dancer.share.wechat.friends.WechatShare
import com.lormetia.dancer.share.wechat.moments.WechatMomentsShare

import java.util.HashMap

/**
 * 分享的管理类
 * 封装了分享逻辑
 */
class ShareManager {


    /**
     * shareImage passes this listener to every wrapper it creates. It stays null until
     * setPlatformActionListener is called, and the wrappers then receive null.
     */
    private var platformActionListener: PlatformActionListener? = null

    fun setPlatformActionListener(platformActionListener: PlatformActionListener) {
        this.platformActionListener = platformActionListener
    }

    /**
     * 分享图片
     */
    fun shareImage(name: String, context: Context, title: String, titleUrl: String, text: String, imageUrl: String, url: String, comment: String) {
        //sina
        if (name.equals(SinaWeibo.NAME, ignoreCase = true)) {
            // Each branch builds fresh params with the same raw share type 4. Because case is
            // ignored, "qq" and "QQ" pick the same branch, and a name that matches no branch
            // shares nothing.
            val shareParams = Platform.ShareParams()
            shareParams.setShareType(4)
            shareParams.title = title
            shareParams.titleUrl = titleUrl // 标题的超链接
            shareParams.text = text
            shareParams.imageUrl = imageUrl
            shareParams.url = url
            //call method
            val sinaWeibo = WeiboShare(platformActionListener)
            // The wrapper is built on each call with the listener set at that moment, so a
            // listener set later does not see this share's result.
            sinaWeibo.shareImage(shareParams)
        }
        //QQ
        else if (name.equals(QQ.NAME, ignoreCase = true)) {
            val shareParams = Platform.ShareParams()
            // The property syntax here and the setter calls in other branches go through the same
            // Java setters, so this branch sets the same fields as the others.
            shareParams.shareType = 4
            shareParams.title = title
            shareParams.titleUrl = titleUrl // 标题的超链接
            shareParams.text = text
            shareParams.imageUrl = imageUrl
            shareParams.url = url
            //call method
            val qq = QQShare(platformActionListener)
            qq.shareImage(shareParams)
        }
        //QZone
        else if (name.equals(QZone.NAME, ignoreCase = true)) {
            val shareParams = Platform.ShareParams()
            shareParams.setShareType(4)
            shareParams.setTitle(title)
            shareParams.setTitleUrl(titleUrl) // 标题的超链接
            shareParams.setText(text)
            shareParams.setImageUrl(imageUrl)
            shareParams.setUrl(url)
            //call method
            val Qzone = QQZoneShare(platformActionListener)
            Qzone.shareImage(shareParams)
        }
        //Wechat
        else if (name.equals(Wechat.NAME, ignoreCase = true)) {

            // The WeChat branches set no titleUrl, so the titleUrl argument reaches only the
            // Weibo, QQ and QZone wrappers.
            val wechat = Platform.ShareParams()
            wechat.setShareType(4)
            wechat.setTitle(title)
            wechat.setText(text)
            wechat.setUrl(url)
            wechat.setImageUrl(imageUrl)
            //call method
            val wechatShare = WechatShare(platformActionListener)
            wechatShare.shareImage(wechat)
        }
        //WechatMoments
        else if (name.equals(WechatMoments.NAME, ignoreCase = true)) {
            val wechatMoments = Platform.ShareParams()
            wechatMoments.setShareType(4)
            wechatMoments.setTitle(title)
            wechatMoments.setText(text)
            wechatMoments.setUrl(url)
            wechatMoments.setImageUrl(imageUrl)
            //call method
            val wechatMomentsShare = WechatMomentsShare(platformActionListener)
            wechatMomentsShare.shareImage(wechatMoments)
        }
    }

    fun showShareDialog(context: Context, title: String, titleUrl: String, text: String, imageUrl: String, url: String, comment: String) {
        // A separate ShareManager gets the logging listener, so dialog clicks never use any
        // listener set on this instance.
        val shareManager = ShareManager()
        shareManager.setPlatformActionListener(object : PlatformActionListener {
            // All three callbacks only log under the ShareSDK tag, and no result goes back to the
            // caller of showShareDialog.
            override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                Log.d("ShareSDK", "onComplete ---->  分享成功")
            }

            override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                Log.d("ShareSDK", "onError ---->  分享失败" + throwable.stackTrace.toString())
                Log.d("ShareSDK", "onError ---->  分享失败" + throwable.message)
                val msg = throwable.message
                throwable.printStackTrace()
            }

            override fun onCancel(platform: Platform, i: Int) {
                Log.d("ShareSDK", "onCancel ---->  分享取消")
            }
        })
        val builder = DialogPlus.newDialog(context)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(ViewHolder(R.layout.dialog_share))
                .setOnClickListener(object : com.orhanobut.dialogplus.OnClickListener {
                    override fun onClick(dialog: DialogPlus, view: View) {
                        when (view.id) {
                            // Each row passes a literal platform name to shareImage, which matches
                            // it against the SDK NAME constants ignoring case. A clicked view
                            // whose id matches no branch does nothing.
                            R.id.layout_qq -> shareManager.shareImage("QQ", context, title, titleUrl, text, imageUrl, url, comment)
                            R.id.layout_sina -> shareManager.shareImage("SinaWeibo", context, title, titleUrl, text, imageUrl, url, comment)
                            R.id.layout_wechat -> shareManager.shareImage("Wechat", context, title, titleUrl, text, imageUrl, url, comment)
                            R.id.layout_wechatmoments -> shareManager.shareImage("WechatMoments", context, title, titleUrl, text, imageUrl, url, comment)
                            R.id.layout_qzone -> shareManager.shareImage("QZone", context, title, titleUrl, text, imageUrl, url, comment)
                            // Only the cancel id dismisses the dialog, so the sharing rows leave
                            // it open after starting a share.
                            R.id.tv_cancle -> dialog.dismiss()
                        }
                    }
                })

        val dialog = builder
                .setExpanded(true)  // This will enable the expand feature
                .create()
        dialog.show()
    }


    fun showShare(context: Context, title: String, titleUrl: String, text: String, imageUrl: String, url: String,
                  comment: String) {

        // Unlike showShareDialog, this path uses OnekeyShare's own UI and neither reads nor sets
        // platformActionListener.
        val oks = OnekeyShare()
        //关闭sso授权
        oks.disableSSOWhenAuthorize()

        // title标题
        oks.setTitle(title)
        // titleUrl标题的超链接
        oks.setTitleUrl(titleUrl)
        // text是分享文本
        oks.setText(text)
        // setImageUrl是网络图片的url
        oks.setImageUrl(imageUrl)
        // url链接
        oks.setUrl(url)
        // comment评论
        oks.setComment(comment)
        // site是分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name))
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url)
        // Every field is set before show(context) opens the share picker with them, and url serves
        // as both the link and the site address.
        oks.show(context)
    }
}
