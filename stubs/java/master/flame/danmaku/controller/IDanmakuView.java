/*
 * Stand-in for DanmakuFlameMaster's IDanmakuView (master.flame.danmaku.controller), which no
 * registry here serves: the members the project and the TCDanmuMgr stand-in use.
 */
package master.flame.danmaku.controller;

import java.util.List;

public interface IDanmakuView {
    void setVisibility(int visibility);

    void addDanmaku(CharSequence text);

    List<CharSequence> getDanmakus();
}
