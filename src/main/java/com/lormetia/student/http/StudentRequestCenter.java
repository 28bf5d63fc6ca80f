/*
 * Maps each student endpoint to a static method that fills a ZCRequest and hands it to the
 * StudentHttpManager singleton. Requests take one of three shapes: a GET with query params through
 * doGet, a JSON POST through postJson, where fastjson serializes the model object into the single
 * "params" entry, and a multipart upload through upLoadOneFile with text params plus a
 * field-name-to-file map. Every method returns at once, and results arrive later through the
 * HttpCallBack. The path constants are relative and get joined to a base URL inside
 * StudentHttpManager.
 */
package com.lormetia.student.http;

import com.alibaba.fastjson.JSON;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.http.HttpCallBack;
import com.lormetia.dancer.http.ZCRequest;
import com.lormetia.student.model.request.AiTestRequest;
import com.lormetia.student.model.request.ConsumeBeanRequest;
import com.lormetia.student.model.request.StudentRegisterRequest;
import com.lormetia.student.model.request.UpdateStudentRequest;
import com.lormetia.student.model.request.VideoHomeworkRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The paths are relative. UPLOAD_VIDEO is joined to SystemConfig.STUDENT_UPLOADVIDEO, and every
 * other path here to SystemConfig.STUDENT_BASEURL.
 */
public class StudentRequestCenter {
    public static final String REGISTERSTUDENT = "/student/registerStudent";
    public static final String STUDENTHOMEPAGE = "/student/studentHomePage";
    public static final String GETSTUDENTHOMEWORKRESULT = "/homework/getStudentHomeworkResult";
    public static final String GETCURSTUDENTHOMEWORKRESULT = "/homework/getCurStudentHomeworkResult";
    public static final String CONSUMEBEANTOREDOAICOURSEWARE = "/homework/consumeBeanToRedoAiCourseware";
    public static final String GETFACECOURSEWAREFRAME = "/courseware/getFaceCoursewareFrame";
    public static final String UPLOAD_VIDEO = "/ai/videoUpload";
    public static final String GETHOMEWORKRESULTSDETAIL = "/homework/getHomeworkResultsDetail";
    public static final String GETCURRENTSTUDHISTORYHOMEWORKRESULTLIST = "/homework/getCurrentStudHistoryHomeworkResultList";
    public static final String GETSTUDENTHISTORYHOMEWORKRESULTLIST = "/homework/getStudentHistoryHomeworkResultList";
    public static final String GETSTUDENTCLASSLIST = "/class/getStudentClassList";
    public static final String GETHOMEWORKRANKINGLIST = "/homework/getHomeworkRankingList";
    public static final String GETSTUDENT = "/student/getStudent";
    public static final String UPDATESTUDENT = "/student/updateStudent";
    public static final String GETSTUDENTHOMEREPORT = "/homework/getStudentHomeReport";
    public static final String PREAITEST = "/homework/aiTest";
    public static final String UPDATEDSTUDENTIMG = "/student/updatedStudentImg";
    public static final String PUSHHOMEWORKVIDEO = "/homework/pushHomeworkVideo";
    public static final String CONSUMEBEANTOAIHOMEWORK = "/homework/consumeBeanToAiHomework";

    /**
     * 注册学生
     *
     * @param studentRegisterRequest
     * @param httpCallBack
     */
    public static void registerStudent(StudentRegisterRequest studentRegisterRequest, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(REGISTERSTUDENT);
        // postJson sends only the "params" entry, so this JSON string is the whole request body;
        // using any other key would leave the body without the student data.
        zcRequest.putParams("params", JSON.toJSONString(studentRegisterRequest));
        StudentHttpManager.getInstance().postJson(zcRequest, httpCallBack);
    }

    /**
     * 获取学生个人信息
     *
     * @param httpCallBack
     */
    public static void studentHomePage(HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(STUDENTHOMEPAGE);
        // No params are added, so the GET goes to the bare base URL plus path and relies only on
        // the base headers.
        StudentHttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * 获取当前学生作业的作业结果
     *
     * @param homeworkResultId 作业id
     * @param httpCallBack     回调
     */
    public static void getStudentHomeworkResult(String homeworkResultId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(GETSTUDENTHOMEWORKRESULT);
        // The argument named homeworkResultId goes out under the query key "homeworkId".
        zcRequest.putParams("homeworkId", homeworkResultId);
        StudentHttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * 获取当前学生作业的作业结果
     *
     * @param homeworkResultId 作业id
     * @param httpCallBack     回调
     */
    public static void getcurstudenthomeworkresult(String homeworkResultId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(GETCURSTUDENTHOMEWORKRESULT);
        // Same query key as getStudentHomeworkResult, but it hits GETCURSTUDENTHOMEWORKRESULT
        // instead.
        zcRequest.putParams("homeworkId", homeworkResultId);
        StudentHttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * 消耗小豆 做 AI作业
     *
     * @param consumeBeanRequest
     * @param httpCallBack
     */
    public static void consumeBeanToAiHomework(ConsumeBeanRequest consumeBeanRequest, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(CONSUMEBEANTOAIHOMEWORK);
        // Serialized to JSON as the body; the same ConsumeBeanRequest shape also serves
        // consumeBeanToRedoAiCourseware.
        zcRequest.putParams("params", JSON.toJSONString(consumeBeanRequest));
        StudentHttpManager.getInstance().postJson(zcRequest, httpCallBack);
    }

    /**
     * 消耗小豆 重做  AI课件
     *
     * @param consumeBeanRequest
     * @param httpCallBack
     */
    public static void consumeBeanToRedoAiCourseware(ConsumeBeanRequest consumeBeanRequest, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(CONSUMEBEANTOREDOAICOURSEWARE);
        zcRequest.putParams("params", JSON.toJSONString(consumeBeanRequest));
        StudentHttpManager.getInstance().postJson(zcRequest, httpCallBack);
    }

    /**
     * 获取 faceCourseware
     *
     * @param faceCoursewareId
     * @param httpCallBack
     */
    public static void getFaceCoursewareFrame(String faceCoursewareId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(GETFACECOURSEWAREFRAME);
        // The face courseware id is sent under the query key "coursewareId".
        zcRequest.putParams("coursewareId", faceCoursewareId);
        StudentHttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * 上传视频
     *
     * @param homeWorkResultDetail
     * @param httpCallBack
     */
    public static void videoUpload(String homeWorkResultDetail, String faceCoursewareFrameId, File videoFile, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(UPLOAD_VIDEO);
        // The two ids travel as multipart text fields next to the video part. Null ids are dropped
        // by upLoadOneFile's null check.
        zcRequest.putParams("homeworkResultsDetailId", homeWorkResultDetail);
        zcRequest.putParams("coursewareFrameId", faceCoursewareFrameId);
        Map<String, File> map = new HashMap<>(2);
        map.put("video", videoFile);
        // This is the only call whose base is STUDENT_UPLOADVIDEO rather than STUDENT_BASEURL; the
        // file part's field name is "video".
        StudentHttpManager.getInstance().upLoadOneFile(SystemConfig.STUDENT_UPLOADVIDEO, zcRequest, map, httpCallBack);
    }

    /**
     * 获取作业详情
     *
     * @param homeWorkResultDetailId
     * @param classId
     * @param httpCallBack
     */
    public static void getHomeworkResultsDetail(String homeWorkResultDetailId, String classId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(GETHOMEWORKRESULTSDETAIL);
        // Both ids are sent as query params. Note the key spelling "homeworkResultDetailId".
        zcRequest.putParams("homeworkResultDetailId", homeWorkResultDetailId);
        zcRequest.putParams("classId", classId);
        StudentHttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }


    /**
     * 获取当前学生历史作业作业
     *
     * @param classid
     * @param page
     * @param size
     * @param httpCallBack
     */
    public static void getCurrentStudHistoryHomeworkResultList(String classid, String studentId, int page, int size, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(GETCURRENTSTUDHISTORYHOMEWORKRESULTLIST);
        // The ints are turned into strings because params are sent as text, e.g. page 1 and size
        // 20 yield the query "page=1&size=20" plus classId and studentId.
        zcRequest.putParams("page", String.valueOf(page));
        zcRequest.putParams("size", String.valueOf(size));
        zcRequest.putParams("classId", classid);
        zcRequest.putParams("studentId", studentId);
        StudentHttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * 获取学生历史作业
     *
     * @param classid
     * @param page
     * @param size
     * @param httpCallBack
     */
    public static void getStudentHistoryHomeworkResultlist(String classid, String studentId, int page, int size, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // Same four params as getCurrentStudHistoryHomeworkResultList, but sent to
        // GETSTUDENTHISTORYHOMEWORKRESULTLIST.
        zcRequest.setUrl(GETSTUDENTHISTORYHOMEWORKRESULTLIST);
        zcRequest.putParams("page", String.valueOf(page));
        zcRequest.putParams("size", String.valueOf(size));
        zcRequest.putParams("classId", classid);
        zcRequest.putParams("studentId", studentId);
        StudentHttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * 获取学生在的所有班级
     *
     * @param httpCallBack
     */
    public static void getStudentClassList(HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(GETSTUDENTCLASSLIST);
        // No params, like studentHomePage.
        StudentHttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * 获取排行榜
     *
     * @param classId
     * @param httpCallBack
     */
    public static void getHomeworkRankingList(String classId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(GETHOMEWORKRANKINGLIST);
        // Sends classId as the only query param.
        zcRequest.putParams("classId", classId);
        StudentHttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * 获取学生信息
     *
     * @param httpCallBack
     */
    public static void getStudent(HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(GETSTUDENT);
        StudentHttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    public static void updateStudent(UpdateStudentRequest updateStudentRequest, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(UPDATESTUDENT);
        // Serialized to JSON and sent as the whole postJson body.
        zcRequest.putParams("params", JSON.toJSONString(updateStudentRequest));
        StudentHttpManager.getInstance().postJson(zcRequest, httpCallBack);
    }

    /**
     * 获取学生首页报告
     *
     * @param classId
     * @param httpCallBack
     */
    public static void getStudentHomeReport(String classId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(GETSTUDENTHOMEREPORT);
        // Sends classId as the only query param.
        zcRequest.putParams("classId", classId);
        StudentHttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * 请求ai测试
     *
     * @param aiTestRequest
     * @param httpCallBack
     */
    public static void preAiTest(AiTestRequest aiTestRequest, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(PREAITEST);
        // The AiTestRequest is serialized to JSON and sent as the postJson body.
        zcRequest.putParams("params", JSON.toJSONString(aiTestRequest));
        StudentHttpManager.getInstance().postJson(zcRequest, httpCallBack);
    }

    public static void updatedStudentImg(File file, HttpCallBack httpCallBack) {
        // No text params are set, so the multipart body holds only the "imgFile" part, sent
        // against STUDENT_BASEURL.
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(UPDATEDSTUDENTIMG);
        Map<String, File> map = new HashMap<>();
        map.put("imgFile", file);
        StudentHttpManager.getInstance().upLoadOneFile(SystemConfig.STUDENT_BASEURL, zcRequest, map, httpCallBack);
    }

    /**
     * 上传视频作业
     *
     * @param videoHomeworkRequest
     * @param httpCallBack
     */
    public static void pushHomeworkVideo(VideoHomeworkRequest videoHomeworkRequest, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(PUSHHOMEWORKVIDEO);
        // The model's fields are flattened into multipart text fields. Any field whose getter
        // returns null is skipped by upLoadOneFile.
        zcRequest.putParams("coursewareId", videoHomeworkRequest.getCoursewareId());
        zcRequest.putParams("homeWorkId", videoHomeworkRequest.getHomeWorkId());
        zcRequest.putParams("homeworkResultDetailsId", videoHomeworkRequest.getHomeworkResultDetailsId());
        zcRequest.putParams("studentId", videoHomeworkRequest.getStudentId());
        zcRequest.putParams("title", videoHomeworkRequest.getTitle());
        // Appending "" turns the type into text, e.g. 2 becomes "2"; this is needed because
        // upLoadOneFile casts each param value to String.
        zcRequest.putParams("type", videoHomeworkRequest.getType() + "");
        Map<String, File> map = new HashMap<>(2);
        // The video travels as the file part named "videoFile" and must be non-null, because
        // upLoadOneFile reads its name.
        map.put("videoFile", videoHomeworkRequest.getVideoFile());
        StudentHttpManager.getInstance().upLoadOneFile(SystemConfig.STUDENT_BASEURL, zcRequest, map, httpCallBack);

    }

}
