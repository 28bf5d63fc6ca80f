/*
 * Holds the speed, volume and screen brightness the more panel shows when it opens; speed starts
 * at One, both ints start at 0, and nothing here checks their ranges.
 */
package renvolio.view.more;

/**
 * 更多面板打开时显示的当前倍速、音量、亮度
 */
public class AliyunShowMoreValue {
    private SpeedValue speed = SpeedValue.One;
    private int volume;
    private int screenBrightness;

    public SpeedValue getSpeed() {
        return speed;
    }

    public void setSpeed(SpeedValue speed) {
        this.speed = speed;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getScreenBrightness() {
        return screenBrightness;
    }

    public void setScreenBrightness(int screenBrightness) {
        this.screenBrightness = screenBrightness;
    }
}
