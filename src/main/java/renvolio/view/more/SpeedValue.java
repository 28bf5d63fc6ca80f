/*
 * Lists the four playback speeds, each carrying the rate multiplier passed to the player.
 */
package renvolio.view.more;

/**
 * 播放倍速
 */
public enum SpeedValue {
    Half(0.5f), One(1.0f), OneHalf(1.5f), Twice(2.0f);

    private final float value;

    SpeedValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
