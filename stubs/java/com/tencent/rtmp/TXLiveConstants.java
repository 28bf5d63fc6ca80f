/*
 * Stand-in for Tencent LiteAV's TXLiveConstants (com.tencent.rtmp), which no registry here
 * serves: the event codes, Bundle keys and render mode the project reads. Progress and duration
 * travel as int seconds under EVT_PLAY_PROGRESS / EVT_PLAY_DURATION.
 */
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    public static final int PLAY_EVT_PLAY_END = 2006;

    public static final String EVT_PLAY_PROGRESS = "EVT_PLAY_PROGRESS";
    public static final String EVT_PLAY_DURATION = "EVT_PLAY_DURATION";

    public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
}
