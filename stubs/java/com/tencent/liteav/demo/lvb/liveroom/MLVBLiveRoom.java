/*
 * Stand-in for MLVBLiveRoom from Tencent's MLVB live-room demo module
 * (com.tencent.liteav.demo.lvb.liveroom), which is not published. Nothing is captured, pushed or
 * played: camera, torch and views are kept as state. Rooms live in a static in-process registry:
 * startPushWithoutRoom enters a room as its anchor, enterRoom as a viewer; getAudienceList lists
 * the viewers; text and custom messages sent by one instance reach the listener of every other
 * instance in the same room. Results and events arrive on the main looper, as from the SDK.
 * Open for the app's RoomMannager: protected constructor, overridable methods, protected state.
 */
package com.tencent.liteav.demo.lvb.liveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AudienceInfo;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MLVBLiveRoom {
    private static final Map<String, List<MLVBLiveRoom>> sRooms = new HashMap<>();
    private static int sUserCount;

    protected final Context mContext;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected IMLVBLiveRoomListener mListener;
    protected String mSelfUserID;
    protected String mSelfUserName = "";
    protected String mSelfAvatar = "";
    protected String mRoomID;
    protected boolean mIsAnchor;
    protected String mPushUrl;
    protected String mPullUrl;
    protected TXCloudVideoView mPreviewView;
    protected TXCloudVideoView mPlayView;
    protected boolean mFrontCamera = true;
    protected boolean mTorchOn;
    protected Bitmap mCameraMuteImage;

    /**
     * An instance is ready as soon as it is built, with no login step, and the user ID comes from
     * an in-process counter. The SDK's MLVBLiveRoom comes from sharedInstance and needs a login
     * before rooms can be used.
     */
    protected MLVBLiveRoom(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (sRooms) {
            mSelfUserID = "user_" + (++sUserCount);
        }
    }

    public void setListener(IMLVBLiveRoomListener listener) {
        mListener = listener;
    }

    public void setSelfProfile(String userName, String avatarURL) {
        mSelfUserName = userName == null ? "" : userName;
        mSelfAvatar = avatarURL == null ? "" : avatarURL;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        mFrontCamera = frontCamera;
        mPreviewView = view;
    }

    public void stopLocalPreview() {
        mPreviewView = null;
        mTorchOn = false;
    }

    public void setCameraMuteImage(Bitmap bitmap) {
        mCameraMuteImage = bitmap;
    }

    public void switchCamera() {
        mFrontCamera = !mFrontCamera;
        if (mFrontCamera) {
            mTorchOn = false;
        }
    }

    /** The torch exists only on the back camera while the preview runs. */
    public boolean enableTorch(boolean enable) {
        if (enable && (mPreviewView == null || mFrontCamera)) {
            return false;
        }
        mTorchOn = enable;
        return true;
    }

    public void startPushWithoutRoom(final String roomID, String roomInfo, String pushURL, final IMLVBLiveRoomListener.CreateRoomCallback callback) {
        if (TextUtils.isEmpty(roomID) || TextUtils.isEmpty(pushURL)) {
            post(() -> callback.onError(-1, TextUtils.isEmpty(roomID) ? "房间号为空" : "推流地址为空"));
            return;
        }
        mPushUrl = pushURL;
        join(roomID, true);
        final AnchorInfo self = new AnchorInfo(mSelfUserID, mSelfUserName, mSelfAvatar);
        for (MLVBLiveRoom other : others()) {
            other.deliver(l -> l.onAnchorEnter(self));
        }
        post(() -> callback.onSuccess(roomID));
    }

    public void enterRoom(String roomID, String pullURL, TXCloudVideoView view, final IMLVBLiveRoomListener.EnterRoomCallback callback) {
        if (TextUtils.isEmpty(roomID) || TextUtils.isEmpty(pullURL)) {
            post(() -> callback.onError(-1, "房间号或拉流地址为空"));
            return;
        }
        mPullUrl = pullURL;
        mPlayView = view;
        join(roomID, false);
        final AudienceInfo self = new AudienceInfo(mSelfUserID, mSelfUserName, mSelfAvatar);
        for (MLVBLiveRoom other : others()) {
            other.deliver(l -> l.onAudienceEnter(self));
        }
        post(() -> callback.onSuccess());
    }

    public void exitRoom(final IMLVBLiveRoomListener.ExitRoomCallback callback) {
        leaveRoom();
        if (callback != null) {
            post(() -> callback.onSuccess());
        }
    }

    public void getAudienceList(final IMLVBLiveRoomListener.GetAudienceListCallback callback) {
        if (mRoomID == null) {
            post(() -> callback.onError(-1, "未进入房间"));
            return;
        }
        final ArrayList<AudienceInfo> list = new ArrayList<>();
        for (MLVBLiveRoom m : members(mRoomID)) {
            if (!m.mIsAnchor) {
                list.add(new AudienceInfo(m.mSelfUserID, m.mSelfUserName, m.mSelfAvatar));
            }
        }
        post(() -> callback.onSuccess(list));
    }

    public void sendRoomTextMsg(String message, final IMLVBLiveRoomListener.SendRoomTextMsgCallback callback) {
        if (mRoomID == null) {
            if (callback != null) post(() -> callback.onError(-1, "未进入房间"));
            return;
        }
        final String roomID = mRoomID, id = mSelfUserID, name = mSelfUserName, avatar = mSelfAvatar;
        final String msg = message == null ? "" : message;
        for (MLVBLiveRoom other : others()) {
            other.deliver(l -> l.onRecvRoomTextMsg(roomID, id, name, avatar, msg));
        }
        if (callback != null) post(() -> callback.onSuccess());
    }

    public void sendRoomCustomMsg(String cmd, String message, final IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback) {
        if (mRoomID == null) {
            if (callback != null) post(() -> callback.onError(-1, "未进入房间"));
            return;
        }
        final String roomID = mRoomID, id = mSelfUserID, name = mSelfUserName, avatar = mSelfAvatar;
        final String c = cmd == null ? "" : cmd, msg = message == null ? "" : message;
        for (MLVBLiveRoom other : others()) {
            other.deliver(l -> l.onRecvRoomCustomMsg(roomID, id, name, avatar, c, msg));
        }
        if (callback != null) post(() -> callback.onSuccess());
    }

    /** Removes another anchor of this room (a joined anchor) from the room. */
    public void kickoutJoinAnchor(String userID) {
        for (final MLVBLiveRoom other : others()) {
            if (other.mIsAnchor && other.mSelfUserID.equals(userID)) {
                other.leaveRoom();
                other.deliver(l -> l.onKickoutJoinAnchor());
            }
        }
    }

    /** Leaves the current room; when the anchor leaves, the others hear the room is gone. */
    protected void leaveRoom() {
        final String roomID = mRoomID;
        if (roomID == null) {
            return;
        }
        List<MLVBLiveRoom> others = others();
        synchronized (sRooms) {
            List<MLVBLiveRoom> members = sRooms.get(roomID);
            members.remove(this);
            if (members.isEmpty()) {
                sRooms.remove(roomID);
            }
        }
        if (mIsAnchor) {
            final AnchorInfo self = new AnchorInfo(mSelfUserID, mSelfUserName, mSelfAvatar);
            for (MLVBLiveRoom other : others) {
                other.deliver(l -> l.onAnchorExit(self));
                other.deliver(l -> l.onRoomDestroy(roomID));
            }
        } else {
            final AudienceInfo self = new AudienceInfo(mSelfUserID, mSelfUserName, mSelfAvatar);
            for (MLVBLiveRoom other : others) {
                other.deliver(l -> l.onAudienceExit(self));
            }
        }
        mRoomID = null;
        mIsAnchor = false;
        mTorchOn = false;
    }

    private void join(String roomID, boolean anchor) {
        leaveRoom();
        synchronized (sRooms) {
            List<MLVBLiveRoom> members = sRooms.get(roomID);
            if (members == null) {
                members = new ArrayList<>();
                sRooms.put(roomID, members);
            }
            members.add(this);
        }
        mRoomID = roomID;
        mIsAnchor = anchor;
    }

    private static List<MLVBLiveRoom> members(String roomID) {
        synchronized (sRooms) {
            List<MLVBLiveRoom> members = sRooms.get(roomID);
            return members == null ? new ArrayList<MLVBLiveRoom>() : new ArrayList<>(members);
        }
    }

    private List<MLVBLiveRoom> others() {
        List<MLVBLiveRoom> list = members(mRoomID);
        list.remove(this);
        return list;
    }

    private void post(Runnable r) {
        mHandler.post(r);
    }

    /** Hands an event to the listener set at delivery time, if any. */
    private void deliver(final Event event) {
        mHandler.post(() -> {
            if (mListener != null) event.on(mListener);
        });
    }

    private interface Event {
        void on(IMLVBLiveRoomListener listener);
    }
}
