/*
 * Turns each school API call into a ZCRequest and hands it to the SchoolHttpManager singleton.
 * Each method sets the request path from the constants below. It then does one of three things: it
 * puts query values into the params map for doGet; it serializes a request object with fastjson
 * under the single key "params", which postJson sends as the JSON body; or it builds a file map
 * for upLoadOneFile. Numbers are sent as their decimal strings. Replies come back only through the
 * caller's HttpCallBack, since the methods are void and the manager executes each request
 * asynchronously with a callback.
 */
package com.lormetia.school.http;

import com.alibaba.fastjson.JSON;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.http.HttpCallBack;
import com.lormetia.dancer.http.ZCRequest;
import com.lormetia.school.model.request.CampusRequest;
import com.lormetia.school.model.request.RegisterTeacherRequest;
import com.lormetia.school.model.request.SchoolRegisterRequest;
import com.lormetia.school.model.request.UpdateSchoolRequest;
import com.lormetia.teacher.model.request.UpdateTeacherRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SchoolRequestCenter {

    /**
     * Paths appended to SystemConfig.SCHOOL_BASEURL by the manager. The same string goes to
     * callBack as the url, so callers can tell replies apart by it. GETCAMPUSLIST is also matched
     * by httpCalllBackPreFilter, which lets its replies through whatever their code.
     */
    public static final String GETBUSINESSSCOPELIST = "/school/getBusinessScopeList";
    public static final String HOMEPAGE = "/school/homePage";
    public static final String INVITETEACHER = "/teacher/registerTeacher";
    public static final String REGISTER = "/school/register";
    public static final String GETCAMPUSDETAIL = "/campus/getCampusDetail";
    public static final String GETCAMPUSLIST = "/campus/getCampusList";
    public static final String UPDATE = "/campus/update";
    public static final String GETUSERBYPHONE = "/user/getUserByPhone";
    public static final String GETTEACHERLISTBYSCHOOL = "/teacher/getTeacherListBySchool";
    public static final String GETTEACHERHOMEWORKSTATIS = "/teacher/getTeacherHomeworkStatis";
    public static final String GETSTUDENTLISTBYCLASS = "/student/getStudentListByClass";
    public static final String GETHOMEWORKSTATUSBYSCHOOL= "/homework/getHomeworkStatusBySchool";
    public static final String GETSTUDENTHOMEWORKLISTBYSCHOOL = "/homework/getStudentHomeworkListBySchool";
    public static final String GETSTUDENTHISTORYHOMEWORKRESULTLIST = "/homework/getStudentHistoryHomeworkResultList";
    public static final String UPDATEDTEACHER = "/teacher/updatedTeacher";
    public static final String GETSCHOOLDETAIL = "/school/getSchoolDetail";
    public static final String SCHOOL_UPDATE = "/school/update";
    public static final String CAMPUS_CREATE = "/campus/create";
    public static final String GETNEWSLIST = "/school/getMatchList";
    public static final String CHANGEAVATAR = "/school/changeAvatar";
    public static final String VERIFYINVITATIONCODE = "/school/verifyInvitationCode";
    public static final String BROWSENEWS = "/school/browseMatch";
    public static final String GETTEACHERBYCAMPUS = "/teacher/getTeacherByCampus";
    public static final String CHECKVERSION = "/system/checkVersion";



    /**
     * The explicit "aid-accountContentId" header survives because getBaseHeader only fills keys
     * that are missing, so this id is sent instead of the logged-in user's.
     */
    public static void getBusinessScopeList(String accountContentId,HttpCallBack callBack){
        ZCRequest request = new ZCRequest();
        request.setUrl(GETBUSINESSSCOPELIST);
        request.putHeader("aid-accountContentId",accountContentId);
        SchoolHttpManager.getInstance().doGet(request,callBack);
    }

    /**
     * Sends no params; the request carries only the headers getBaseHeader adds.
     */
    public static void homePage(HttpCallBack callBack){
        ZCRequest request = new ZCRequest();
        request.setUrl(HOMEPAGE);
        SchoolHttpManager.getInstance().doGet(request,callBack);
    }

    /**
     * The whole RegisterTeacherRequest becomes one JSON string, which postJson reads back from the
     * "params" key and posts as the body.
     */
    public static void inviteTeacher(RegisterTeacherRequest rq,HttpCallBack callBack){
        ZCRequest request = new ZCRequest();
        request.setUrl(INVITETEACHER);
        String entityStr = JSON.toJSONString(rq);
        request.putParams("params",entityStr);
        SchoolHttpManager.getInstance().postJson(request,callBack);
    }

    /**
     * Posted the same way as inviteTeacher, with the SchoolRegisterRequest as the JSON body.
     */
    public static void register(SchoolRegisterRequest rq,HttpCallBack callBack){
        ZCRequest request = new ZCRequest();
        request.setUrl(REGISTER);
        String entityStr = JSON.toJSONString(rq);
        request.putParams("params",entityStr);
        SchoolHttpManager.getInstance().postJson(request,callBack);
    }

    /**
     * campusId travels as a query value of the GET.
     */
    public static void getCampusDetail(String campusId,HttpCallBack callBack){
        ZCRequest request = new ZCRequest();
        request.setUrl(GETCAMPUSDETAIL);
        request.putParams("campusId",campusId);
        SchoolHttpManager.getInstance().doGet(request,callBack);
    }

    /**
     * Replies from this path reach doSuccess even when their code is not "100000", and no toast is
     * shown, so the callback sees failure codes too.
     */
    public static void getCampusList(HttpCallBack callBack){
        ZCRequest request = new ZCRequest();
        request.setUrl(GETCAMPUSLIST);
        SchoolHttpManager.getInstance().doGet(request,callBack);
    }

    /**
     * The CampusRequest is posted as the JSON body to the campus update path.
     */
    public static void update(CampusRequest requst,HttpCallBack callBack){
        ZCRequest request = new ZCRequest();
        request.setUrl(UPDATE);
        String entityStr = JSON.toJSONString(requst);
        request.putParams("params",entityStr);
        SchoolHttpManager.getInstance().postJson(request,callBack);
    }

    /**
     * The phone number is sent as given, as the "phone" query value.
     */
    public static void getUserByPhone(String phone,HttpCallBack callBack){
        ZCRequest request = new ZCRequest();
        request.setUrl(GETUSERBYPHONE);
        request.putParams("phone",phone);
        SchoolHttpManager.getInstance().doGet(request,callBack);
    }

    /**
     * Ints are sent as their decimal strings: page 2, sex 1 and size 20 become "2", "1" and "20".
     */
    public static void getTeacherListBySchool(String schoolId,int page,int sex,int size,HttpCallBack callBack){
        ZCRequest request = new ZCRequest();
        request.setUrl(GETTEACHERLISTBYSCHOOL);
        request.putParams("schoolId",schoolId);
        request.putParams("page",String.valueOf(page));
        request.putParams("sex",String.valueOf(sex));
        request.putParams("size",String.valueOf(size));
        SchoolHttpManager.getInstance().doGet(request,callBack);
    }

    /**
     * A single query value, "teacherId", selects whose statistics are returned.
     */
    public static void getTeacherHomeworkStatis(String teacherId,HttpCallBack callBack){
        ZCRequest request = new ZCRequest();
        request.setUrl(GETTEACHERHOMEWORKSTATIS);
        request.putParams("teacherId",teacherId);
        SchoolHttpManager.getInstance().doGet(request,callBack);
    }

    /**
     * The class id is the only query value.
     */
    public static void getStudentListByClass(String classId,HttpCallBack callBack){
        ZCRequest request = new ZCRequest();
        request.setUrl(GETSTUDENTLISTBYCLASS);
        request.putParams("classId",classId);
        SchoolHttpManager.getInstance().doGet(request,callBack);
    }

    public static void getHomeworkStatusBySchool(String schoolId,HttpCallBack callBack){
        ZCRequest request = new ZCRequest();
        request.setUrl(GETHOMEWORKSTATUSBYSCHOOL);
        request.putParams("schoolId",schoolId);
        SchoolHttpManager.getInstance().doGet(request,callBack);
    }

    /**
     * t is sent under the key "type"; page and size are converted as in getTeacherListBySchool.
     */
    public static void getStudentHomeworkListBySchool(int t,String schoolId,int page,int size,HttpCallBack callBack){
        ZCRequest request = new ZCRequest();
        request.setUrl(GETSTUDENTHOMEWORKLISTBYSCHOOL);
        request.putParams("schoolId",schoolId);
        request.putParams("page",String.valueOf(page));
        request.putParams("size",String.valueOf(size));
        request.putParams("type",String.valueOf(t));
        SchoolHttpManager.getInstance().doGet(request,callBack);
    }

    /**
     * 获取学生历次成绩详情
     * @param stduentId 学生id
     * @param classId 班级id
     * @param page 页码
     * @param size 每页条数
     * @param callBack 回调
     */
    public static void getStudentHistoryHomeworkResultList(String stduentId,String classId,int page,int size,HttpCallBack callBack){
        // The parameter stduentId is sent under the key "studentId".
        ZCRequest request = new ZCRequest();
        request.setUrl(GETSTUDENTHISTORYHOMEWORKRESULTLIST);
        request.putParams("studentId",stduentId);
        request.putParams("classId",classId);
        request.putParams("page",String.valueOf(page));
        request.putParams("size",String.valueOf(size));
        SchoolHttpManager.getInstance().doGet(request,callBack);
    }

    /**
     * 修改教师个人信息
     * @param rq UpdateTeacherRequest
     * @param callBack 回调
     */
    public static void updatedTeacher(UpdateTeacherRequest rq, HttpCallBack callBack){
        // The UpdateTeacherRequest is serialized whole, so every field fastjson writes ends up in
        // the body.
        ZCRequest request = new ZCRequest();
        request.setUrl(UPDATEDTEACHER);
        String entityStr = JSON.toJSONString(rq);
        request.putParams("params",entityStr);
        SchoolHttpManager.getInstance().postJson(request,callBack);
    }

    /**
     * 获取学校详情
     * @param callBack 回调
     */
    public static void getSchoolDetail(HttpCallBack callBack){
        // A GET with no params, carrying only the base headers.
        ZCRequest request = new ZCRequest();
        request.setUrl(GETSCHOOLDETAIL);
        SchoolHttpManager.getInstance().doGet(request,callBack);
    }

    /**
     * 修改学校信息
     * @param request UpdateSchoolRequest
     * @param callBack 回调
     */
    public static void schoolUpdate(UpdateSchoolRequest request,HttpCallBack callBack){
        // The local is named request1 because the parameter already has the name request; the
        // parameter is what becomes the JSON body.
        ZCRequest request1 = new ZCRequest();
        request1.setUrl(SCHOOL_UPDATE);
        String entityStr = JSON.toJSONString(request);
        request1.putParams("params",entityStr);
        SchoolHttpManager.getInstance().postJson(request1,callBack);
    }

    /**
     * 创建校区接口
     * @param request SchoolRegisterRequest.Campus
     * @param callBack 回调
     */
    public static void createCampus(SchoolRegisterRequest.Campus request, HttpCallBack callBack){
        // The nested SchoolRegisterRequest.Campus type is serialized on its own and posted to the
        // campus create path.
        ZCRequest request1 = new ZCRequest();
        request1.setUrl(CAMPUS_CREATE);
        String entityStr = JSON.toJSONString(request);
        request1.putParams("params",entityStr);
        SchoolHttpManager.getInstance().postJson(request1,callBack);
    }

    /**
     * 获取新闻列表
     * @param page 页码
     * @param size 每页尺寸
     * @param callBack 回调
     */
    public static void getNewsList(int page,int size,HttpCallBack callBack){
        // Calls the path held in GETNEWSLIST, "/school/getMatchList", with page and size as
        // strings.
        ZCRequest request = new ZCRequest();
        request.setUrl(GETNEWSLIST);
        request.putParams("page",String.valueOf(page));
        request.putParams("size",String.valueOf(size));
        SchoolHttpManager.getInstance().doGet(request,callBack);
    }

    /**
     * 修改校徽接口
     * @param logo 校徽文件
     * @param callBack 回调
     */
    public static void changeAvatar(File logo,HttpCallBack callBack){
        // The request has no params, so the form carries only the file part, named by the map key
        // exactly as written. The base URL is passed in explicitly because upLoadOneFile takes it
        // as an argument.
        ZCRequest request = new ZCRequest();
        request.setUrl(CHANGEAVATAR);
        Map<String,File> fileMap = new HashMap<>();
        fileMap.put(" logo",logo);
        SchoolHttpManager.getInstance().upLoadOneFile(SystemConfig.SCHOOL_BASEURL,request,fileMap,callBack);
    }

    public static void verifyInvitationCode(String invitationCode,HttpCallBack callBack){
        ZCRequest request = new ZCRequest();
        request.setUrl(VERIFYINVITATIONCODE);
        // The invitation code is sent under the key "code".
        request.putParams("code",invitationCode);
        SchoolHttpManager.getInstance().doGet(request,callBack);
    }

    /**
     * 访问新闻接口
     * @param id 新闻id
     * @param callBack 回调
     */
    public static void browseNews(String id,HttpCallBack callBack){
        ZCRequest request = new ZCRequest();
        request.setUrl(BROWSENEWS);
        // The news id is sent under the key "matchId", matching the path BROWSENEWS points to.
        request.putParams("matchId",id);
        SchoolHttpManager.getInstance().doGet(request,callBack);
    }

    /**
     * 根据校区ID获取教师列表接口
     * @param campusId 校区id
     * @param callBack 回调
     */
    public static void getTeacherByCampus(String campusId,HttpCallBack callBack){
        // campusId is the only query value, as in getCampusDetail.
        ZCRequest request = new ZCRequest();
        request.setUrl(GETTEACHERBYCAMPUS);
        request.putParams("campusId",campusId);
        SchoolHttpManager.getInstance().doGet(request,callBack);
    }

    /**
     * 版本更新接口
     * @param versionCode 版本号
     * @param callBack 回调
     */
    public static void checkVersion(String versionCode,HttpCallBack callBack){
        ZCRequest request = new ZCRequest();
        request.setUrl(CHECKVERSION);
        // platform is fixed to "android"; versionCode is passed through as the caller's string.
        request.putParams("platform","android");
        request.putParams("versionCode",versionCode);
        SchoolHttpManager.getInstance().doGet(request,callBack);
    }

}
