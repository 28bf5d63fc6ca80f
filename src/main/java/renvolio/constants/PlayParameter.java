/*
 * Process-wide mutable static strings that any code can read or overwrite, so the last writer
 * wins.
 */
package renvolio.constants;

/**
 * 播放参数：播放类型及 sts 凭证，由播放页面写入
 */
public class PlayParameter {
    public static String PLAY_PARAM_TYPE = "url";
    public static String PLAY_PARAM_VID = "";
    public static String PLAY_PARAM_AK_ID = "";
    public static String PLAY_PARAM_AK_SECRE = "";
    public static String PLAY_PARAM_SCU_TOKEN = "";
}
