/* Stand-in for the Aliyun VOD player 3.x player interface: its listener types and enums. */
package com.aliyun.vodplayer.media;

/**
 * Holds only listener types and enums, without the player methods that the library's interface
 * declares.
 */
public interface IAliyunVodPlayer {

    enum PlayerState {Idle, Prepared, Started, Paused, Stopped, Completed, Released}

    enum VideoRotate {ROTATE_0, ROTATE_90}

    enum VideoScalingMode {VIDEO_SCALING_MODE_SCALE_TO_FIT, VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING}

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnStoppedListener {
        void onStopped();
    }

    interface OnChangeQualityListener {
        void onChangeQualitySuccess(String finalQuality);

        void onChangeQualityFail(int code, String msg);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnErrorListener {
        void onError(int code, int extra, String msg);
    }

    interface OnUrlTimeExpiredListener {
        void onUrlTimeExpired(String oldVid, String oldQuality);
    }
}
