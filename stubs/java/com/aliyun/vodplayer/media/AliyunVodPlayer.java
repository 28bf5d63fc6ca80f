/*
 * Stand-in for the Aliyun VOD player 3.x (AliyunVodPlayer): renders nothing. It keeps the source,
 * state, position, speed and volume, advances the position with wall time * speed on the main
 * looper and calls the listeners as the real player would.
 */
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.File;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    /** Length given to sources whose real length cannot be read (remote URLs). */
    public static final long NOMINAL_DURATION = 60 * 1000;
    public static final int ERROR_SOURCE_EMPTY = 4003;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endRunnable = this::onReachEnd;

    private AliyunLocalSource source;
    private volatile PlayerState state = PlayerState.Idle;
    private volatile long duration;
    private volatile long basePosition;
    private volatile long startedAt;
    private volatile float speed = 1f;
    private int volume = 100;
    private boolean autoPlay;
    private boolean circlePlay;
    private boolean pendingStart;
    private boolean firstFrameShown;
    private SurfaceHolder display;
    private VideoRotate rotate = VideoRotate.ROTATE_0;
    private VideoScalingMode scalingMode = VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;

    private OnPreparedListener preparedListener;
    private OnFirstFrameStartListener firstFrameListener;
    private OnCompletionListener completionListener;
    private OnStoppedListener stoppedListener;
    private OnChangeQualityListener changeQualityListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnErrorListener errorListener;

    public AliyunVodPlayer(Context context) {
    }

    public void prepareAsync(final AliyunLocalSource localSource) {
        handler.removeCallbacksAndMessages(null);
        source = localSource;
        state = PlayerState.Idle;
        basePosition = 0;
        duration = 0;
        pendingStart = false;
        firstFrameShown = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                String path = localSource == null ? null : localSource.getSource();
                if (path == null || path.trim().isEmpty()) {
                    if (errorListener != null) {
                        errorListener.onError(ERROR_SOURCE_EMPTY, 0, "播放源为空");
                    }
                    return;
                }
                // The real player reads the length from the media it opens. This stub reads it
                // only from a local file's metadata and gives NOMINAL_DURATION to everything else,
                // remote URLs included.
                duration = readDuration(path.trim());
                state = PlayerState.Prepared;
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
                if ((autoPlay || pendingStart) && state == PlayerState.Prepared) {
                    start();
                }
            }
        });
    }

    private static long readDuration(String path) {
        File file = new File(path.startsWith("file://") ? path.substring(7) : path);
        if (file.isFile()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getAbsolutePath());
                String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (value != null && Long.parseLong(value) > 0) {
                    return Long.parseLong(value);
                }
            } catch (RuntimeException ignored) {
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return NOMINAL_DURATION;
    }

    public void start() {
        if (state == PlayerState.Prepared || state == PlayerState.Paused || state == PlayerState.Completed) {
            if (state == PlayerState.Completed) {
                basePosition = 0;
            }
            startedAt = SystemClock.uptimeMillis();
            state = PlayerState.Started;
            scheduleEnd();
            if (!firstFrameShown) {
                firstFrameShown = true;
                if (firstFrameListener != null) {
                    firstFrameListener.onFirstFrameStart();
                }
            }
        } else if (state == PlayerState.Idle && source != null) {
            pendingStart = true;
        }
    }

    public void pause() {
        if (state == PlayerState.Started) {
            basePosition = getCurrentPosition();
            state = PlayerState.Paused;
            handler.removeCallbacks(endRunnable);
        }
        pendingStart = false;
    }

    public void stop() {
        if (state == PlayerState.Stopped || state == PlayerState.Released) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        state = PlayerState.Stopped;
        basePosition = 0;
        pendingStart = false;
        if (stoppedListener != null) {
            stoppedListener.onStopped();
        }
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = PlayerState.Released;
        source = null;
        display = null;
    }

    public void seekTo(int position) {
        if (state != PlayerState.Prepared && state != PlayerState.Started
                && state != PlayerState.Paused && state != PlayerState.Completed) {
            return;
        }
        basePosition = Math.max(0, Math.min(position, duration));
        if (state == PlayerState.Completed) {
            state = PlayerState.Paused;
        }
        if (state == PlayerState.Started) {
            startedAt = SystemClock.uptimeMillis();
            scheduleEnd();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endRunnable);
        handler.postDelayed(endRunnable, (long) Math.ceil((duration - basePosition) / speed));
    }

    private void onReachEnd() {
        if (state != PlayerState.Started) {
            return;
        }
        if (circlePlay) {
            basePosition = 0;
            startedAt = SystemClock.uptimeMillis();
            scheduleEnd();
            return;
        }
        basePosition = duration;
        state = PlayerState.Completed;
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    public long getCurrentPosition() {
        if (state == PlayerState.Started) {
            // The position comes from the clock, not from decoding. For example, 3000 ms after
            // start at speed 1.5 it has moved 4500 ms past basePosition, capped at duration.
            long played = (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
            return Math.min(duration, basePosition + played);
        }
        return basePosition;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        return state == PlayerState.Started;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public void setPlaySpeed(float playSpeed) {
        if (playSpeed <= 0) {
            return;
        }
        if (state == PlayerState.Started) {
            basePosition = getCurrentPosition();
            startedAt = SystemClock.uptimeMillis();
            speed = playSpeed;
            scheduleEnd();
        } else {
            speed = playSpeed;
        }
    }

    /**
     * The volume is only clamped to 0..100 and stored, while the real player applies it to the
     * sound it plays.
     */
    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
    }

    /**
     * The holder is only kept. The real player draws frames onto it, but this stub never draws.
     */
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    /** Nothing is drawn, so a new surface size needs no work. */
    public void surfaceChanged() {
    }

    /**
     * Scaling mode and rotation are stored but never applied, since nothing is rendered, unlike
     * the real player.
     */
    public void setVideoScalingMode(VideoScalingMode mode) {
        scalingMode = mode;
    }

    public void setRenderRotate(VideoRotate rotate) {
        this.rotate = rotate;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        firstFrameListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnStoppedListner(OnStoppedListener listener) {
        stoppedListener = listener;
    }

    /** A local source has one quality, so this listener is kept but never called. */
    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
        changeQualityListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }
}
