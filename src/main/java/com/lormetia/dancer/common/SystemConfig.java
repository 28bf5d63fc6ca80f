/*
 * Server URLs, all built from SERVER, which is read once from the system property when the class
 * loads. Several constants share one value; for example, uploadVideo and STUDENT_UPLOADVIDEO are
 * both SERVER + "/upload". With the default server, LOGOURL ends in "/files/logo.png".
 */
package com.lormetia.dancer.common;

/**
 * 服务器地址。所有地址都由系统属性 lormetia.server 得出（默认本机 18080 端口）。
 */
public class SystemConfig {
    /**
     * This is static and final, so changing the property after the class has loaded has no effect
     * on any URL here.
     */
    public static final String SERVER = System.getProperty("lormetia.server", "http://127.0.0.1:18080");

    public static final String BASEURL = SERVER + "/api";
    public static final String IMAGE_URL = SERVER + "/files";
    public static final String BASE_IMAGE_URL_PRD = IMAGE_URL;
    public static final String MUSIC_PLAY_URL = IMAGE_URL;
    public static final String uploadVideo = SERVER + "/upload";
    public static final String WEBBASEURL = SERVER + "/web";
    public static final String DOWNLOAD_APP = WEBBASEURL + "/download";
    public static final String LOGOURL = IMAGE_URL + "/logo.png";
    public static final String SERVICEURL = IMAGE_URL + "/service.png";
    public static final String SCHOOL_BASEURL = SERVER + "/aid";
    public static final String TEACHER_BASEURL = SCHOOL_BASEURL;
    public static final String STUDENT_BASEURL = SCHOOL_BASEURL;
    public static final String STUDENT_UPLOADVIDEO = SERVER + "/upload";
    public static final String TEACHER_PRODUCK_URL = WEBBASEURL;
    public static final String ZHUXUE_IMAGE_URL = IMAGE_URL;
}
