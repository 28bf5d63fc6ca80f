package renvolio.widget;

/**
 * 播放器的屏幕模式：小屏（竖屏）/ 全屏（横屏）
 */
public enum AliyunScreenMode {
    Small, Full
}
