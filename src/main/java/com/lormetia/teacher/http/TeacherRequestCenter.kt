/*
 * Builds and sends the teacher and live-room HTTP calls. Each method creates a fresh ZCRequest,
 * sets its url to one of the relative path constants below, and adds query parameters, headers or
 * a JSON body. It then hands the request to the TeacherHttpManager singleton, and the result
 * reaches the caller only through the HttpCallBack passed in. There are four send shapes: doGet
 * with plain parameters, postJson with one "params" entry holding a fastjson string, doPost with
 * plain parameters, and a single file upload that goes through SchoolHttpManager instead. The only
 * shared state is the path constants, and no call order between methods is required.
 */
package com.lormetia.teacher.http

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.http.HttpCallBack
import com.lormetia.dancer.http.ZCRequest
import com.lormetia.school.http.SchoolHttpManager
import com.lormetia.teacher.model.request.ClassRequest
import com.lormetia.teacher.model.request.PublishHomeworkRequest
import com.lormetia.teacher.model.request.RegisterStudentRequest
import com.lormetia.teacher.model.request.RegisterTeacherRequest
import com.lormetia.teacher.model.request.RemoveStudentRequest
import com.lormetia.teacher.model.request.UnlockCoursewareRequest
import com.lormetia.teacher.model.request.UpdateClassRequest
import com.lormetia.teacher.model.request.UpdateTeacherRequest
import java.io.File

class TeacherRequestCenter {

    /**
     * Paths are relative. Only updatedTeacherImg supplies a base URL itself; every other method
     * relies on whatever TeacherHttpManager does with request.url. The constants mix var, val and
     * const val. A var can be reassigned by any caller, which changes the path for every later
     * request. A const val is inlined into callers at compile time, so changing it needs those
     * callers recompiled.
     */
    companion object {

        //获取教师主页数据
        var GETTEACHEHOME: String = "/teacher/teacherHomePage"

        //注册教师
        var REGISTERTEACHER: String = "/teacher/registerTeacher"

        //练习题(课件)分类
        var GETCOURSEWARECATEGORYLIST: String = "/courseware/getCoursewareCategoryList"

        //个人班级列表
        var GETTEACHERCLASSLIST: String = "/class/getTeacherClassList"

        //新建班级
        var CREATECLASS: String = "/class/createClass"

        //练习题列表
        val GETCOURSEWARELIST: String = "/courseware/getCoursewareList"

        //解锁课件
        val UNLOCKCOURSEWARE: String = "/courseware/unlockCourseware"

        // 布置作业
        val PUBLISHHOMEWORK: String = "/homework/publishHomework"

        //老师个主页作业列表
        val GETTEACHERHOMEWORKLIST: String = "/homework/getTeacherHomeworkList"

        //流水
        val GETTRANSACTIONRECORD: String = "/user/getTransactionRecord"

        //账户信息
        val GETFINANCEACCOUNTINFO: String = "/user/getFinanceAccountInfo"


        //教师信息
        const val GETTEACHERINOFO = "/teacher/getTeacher"

        //注册学生
        const val REGISTERSTUDENT = "/student/registerStudent"

        //获取校区列表
        const val GETALLCAMPUSLIST = "/campus/getAllCampusList"

        //获取班级信息
        const val GETCLASSINFO = "/class/getClassInfo"

        //更新班级信息
        const val UPDATECLASS = "/class/updateClass"

        //班级成员的作业结果
        const val GETCLASSHOMEWORKRESULT = "/homework/getClassHomeworkResult"

        //出班-移出班级
        const val REMOVESTUDENTSFROMCLASS = "/class/removeStudentsFromClass"

        //个人作业结果
        const val GETSTUDENTHOMEWORKRESULT = "/homework/getStudentHomeworkResult"

        //获取开班校区列表 by学校
        const val GETCAMPUSLISTBYSCHOOL = "/campus/getCampusListBySchool"

        //获取开班校区列表 by教师
        const val GETCAMPUSLISTBYTEACHER = "/campus/getCampusListByTeacher"

        //老师修改基本信息
        const val UPDATEDTEACHER = "/teacher/updatedTeacher"

        //教师上传头像
        const val UPDATEDTEACHERIMG: String = "/teacher/updatedTeacherImg"

        /**
         * The three live paths here are const val, while the live paths that follow are var. Both
         * kinds are used the same way by the send methods.
         */
        const val LIVEREMIND = "/live/remind" //点击提醒

        const val REWARDLIST = "/live/rewardList" //打赏排行榜

        const val LIVEREWARD = "/live/reward"//打赏

        //获取直播间列表
        var GETLIVEROOMLIST: String = "/live/getLiveRoomList"

        //创建直播
        var STARTLIVE: String = "/live/startLive"

        //关闭直播
        var ENDLIVE: String = "/live/endLive"

        //解锁直播间
        var UNLOCKLIVE: String = "/live/unLockLive"

        //观众进直播间
        var AUDIENCEGETINTOROOM: String = "/live/audienceGetIntoRoom"

        //按直播间查询课件
        var GETCOURSEWAREBYROOMID: String = "/live/getCourseWareByRoomId"

        //直播解锁课件
        var LIVE_UNLOCKCOURSEWARE: String = "/live/unLockCourseWare"

        //打赏礼品列表
        var GETGIFTLIST: String = "/live/getGiftList"

        // 明星列表
        const val GETSTARLIST = "/star/getStarList"

        //退出登录
        const val ACCOUNT_LOGOUT = "/accountContent/logout"

        /**
         * 获取教师主页
         */
        fun getTeacherHome(userId: String, callBack: HttpCallBack) {
            // The account id travels as the "aid-accountContentId" header, not as a parameter.
            // Only this method and getCoursewareList set that header.
            val request = ZCRequest()
            request.url = GETTEACHEHOME
            request.putHeader("aid-accountContentId", userId)
            TeacherHttpManager.getInstance().doGet(request, callBack)
        }

        /**
         * 获取教师信息
         */
        fun getTeacherInfo(callBack: HttpCallBack) {
            // Only the path is set and no identifier is passed. Whatever identifies the teacher
            // must come from TeacherHttpManager, not from this method.
            val request = ZCRequest()
            request.url = GETTEACHERINOFO
            TeacherHttpManager.getInstance().doGet(request, callBack)
        }

        /**
         * 注册教师
         */
        fun registerTeacher(register: RegisterTeacherRequest, callBack: HttpCallBack) {
            val request = ZCRequest()
            request.url = REGISTERTEACHER
            // The postJson shape: the whole request object is serialized by fastjson into one
            // string stored under the single key "params". fastjson builds the keys from the
            // object's properties, so renaming a property in RegisterTeacherRequest changes the
            // JSON the server receives.
            request.putParams("params", JSON.toJSONString(register))
            TeacherHttpManager.getInstance().postJson(request, callBack)
        }

        /**
         * 练习题分类列表
         */
        fun getCoursewareCategoryList(callBack: HttpCallBack) {
            val request = ZCRequest()
            request.url = GETCOURSEWARECATEGORYLIST
            TeacherHttpManager.getInstance().doGet(request, callBack)
        }

        /**
         * 班级列表
         */
        fun getTeacherClassList(callBack: HttpCallBack) {
            val request = ZCRequest()
            request.url = GETTEACHERCLASSLIST
            TeacherHttpManager.getInstance().doGet(request, callBack)
        }

        /**
         * Same "params" JSON shape as registerTeacher, here carrying an UpdateTeacherRequest.
         */
        fun updatedTeacher(teacherRequest: UpdateTeacherRequest, callBack: HttpCallBack) {
            val request = ZCRequest()
            request.url = UPDATEDTEACHER
            request.putParams("params", JSON.toJSONString(teacherRequest))
            TeacherHttpManager.getInstance().postJson(request, callBack)
        }

        /**
         * Same JSON shape as registerTeacher, here carrying a ClassRequest.
         */
        fun createClass(classRequest: ClassRequest, callBack: HttpCallBack) {
            val request = ZCRequest()
            request.url = CREATECLASS
            request.putParams("params", JSON.toJSONString(classRequest))
            TeacherHttpManager.getInstance().postJson(request, callBack)
        }


        /**
         * Same JSON shape as registerTeacher, here carrying a RegisterStudentRequest.
         */
        fun registerStudent(studentRequest: RegisterStudentRequest, callBack: HttpCallBack) {
            val request = ZCRequest()
            request.url = REGISTERSTUDENT
            request.putParams("params", JSON.toJSONString(studentRequest))
            TeacherHttpManager.getInstance().postJson(request, callBack)
        }


        /**
         * 班级成员作业列表
         */
        fun getClassHomeworkResult(homeworkId: String, callBack: HttpCallBack) {
            val request = ZCRequest()
            request.url = GETCLASSHOMEWORKRESULT
            // A GET with the homework id as its only parameter, sent as given with no empty check.
            request.putParams("homeworkId", homeworkId)
            TeacherHttpManager.getInstance().doGet(request, callBack)
        }


        /**
         * 校区列表
         */
        fun getAllCampusList(callBack: HttpCallBack) {
            val request = ZCRequest()
            request.url = GETALLCAMPUSLIST
            TeacherHttpManager.getInstance().doGet(request, callBack)
        }

        /**
         * 班级详情
         */
        fun getClassInfo(classId: String, callBack: HttpCallBack) {
            // A GET keyed by class id alone. Compare updateClass below, which posts a whole
            // UpdateClassRequest instead.
            val request = ZCRequest()
            request.url = GETCLASSINFO
            request.putParams("classId", classId)
            TeacherHttpManager.getInstance().doGet(request, callBack)
        }

        /**
         * 班级修改
         */
        fun updateClass(classRequest: UpdateClassRequest, callBack: HttpCallBack) {
            val request = ZCRequest()
            request.url = UPDATECLASS
            request.putParams("params", JSON.toJSONString(classRequest))
            TeacherHttpManager.getInstance().postJson(request, callBack)
        }

        /**
         * 个人作业结果
         */
        fun getStudentHomeworkResult(
            homeworkId: String,
            studentId: String,
            callBack: HttpCallBack
        ) {
            val request = ZCRequest()
            request.url = GETSTUDENTHOMEWORKRESULT
            request.putParams("homeworkId", homeworkId)
            // Both ids are required, non-null Strings and are added unconditionally. An empty
            // studentId is still sent as an empty parameter.
            request.putParams("studentId", studentId)
            TeacherHttpManager.getInstance().doGet(request, callBack)
        }

        /**
         * 出班移出班级
         */
        fun removeStudentsFromClass(studentRequest: RemoveStudentRequest, callBack: HttpCallBack) {
            val request = ZCRequest()
            request.url = REMOVESTUDENTSFROMCLASS
            request.putParams("params", JSON.toJSONString(studentRequest))
            TeacherHttpManager.getInstance().postJson(request, callBack)
        }

        /**
         * 练习题列表
         */
        fun getCoursewareList(
            keyword: String?,
            userId: String,
            page: Int,
            size: Int,
            callBack: HttpCallBack
        ) {
            val request = ZCRequest()
            request.url = GETCOURSEWARELIST
            // Same account header as getTeacherHome.
            request.putHeader("aid-accountContentId", userId)
            // keyword is nullable and is handed to putParams as is. Whether a null is dropped or
            // sent is up to ZCRequest.
            request.putParams("keyword", keyword)
            // page and size are turned into strings with no range check. For example, page 2 and
            // size 20 become the parameters "2" and "20", and a page of 0 or a negative size goes
            // out unchanged.
            request.putParams("page", page.toString())
            request.putParams("size", size.toString())
            TeacherHttpManager.getInstance().doGet(request, callBack)
        }


        /**
         * 解锁课件
         */
        fun unlockCourseware(unlockReqeust: UnlockCoursewareRequest, callBack: HttpCallBack) {
            // Posts the typed UnlockCoursewareRequest to the courseware path. Do not confuse it
            // with unlockcourseware further down, which differs only in letter case and posts a
            // map to the live path.
            val request = ZCRequest()
            request.url = UNLOCKCOURSEWARE
            request.putParams("params", JSON.toJSONString(unlockReqeust))
            TeacherHttpManager.getInstance().postJson(request, callBack)
        }

        /**
         * 发布作业
         *
         */
        fun publishHomework(
            publishHomeworkRequest: PublishHomeworkRequest,
            callBack: HttpCallBack
        ) {
            val request = ZCRequest()
            request.url = PUBLISHHOMEWORK
            request.putParams("params", JSON.toJSONString(publishHomeworkRequest))
            TeacherHttpManager.getInstance().postJson(request, callBack)
        }

        /**
         * 教师个人作业列表
         */
        fun getTeacherHomeworkList(page: Int, size: Int, callBack: HttpCallBack) {
            val request = ZCRequest()
            request.url = GETTEACHERHOMEWORKLIST
            // Paging works as in getCoursewareList: page and size are stringified and never
            // checked.
            request.putParams("page", page.toString())
            request.putParams("size", size.toString())
            TeacherHttpManager.getInstance().doGet(request, callBack)
        }

        /**
         * 获取开班校区列表 by学校
         *
         */
        fun getCampusListBySchool(schoolId: String, callBack: HttpCallBack) {
            val request = ZCRequest()
            request.url = GETCAMPUSLISTBYSCHOOL
            request.putParams("schoolId", schoolId)
            TeacherHttpManager.getInstance().doGet(request, callBack)
        }

        /**
         * 获取开班校区列表 by教师
         *
         */
        fun getCampusListByTeacher(callBack: HttpCallBack) {
            val request = ZCRequest()
            request.url = GETCAMPUSLISTBYTEACHER
            TeacherHttpManager.getInstance().doGet(request, callBack)
        }

        /**
         * 流水
         */
        fun getTransactionRecord(page: Int, size: Int, callBack: HttpCallBack) {
            // Same paging parameters as getTeacherHomeworkList, sent to the transaction-record
            // path.
            val request = ZCRequest()
            request.url = GETTRANSACTIONRECORD
            request.putParams("page", page.toString())
            request.putParams("size", size.toString())
            TeacherHttpManager.getInstance().doGet(request, callBack)
        }

        /**
         * 账户信息
         */
        fun getFinanceAccountinfo(callBack: HttpCallBack) {
            val request = ZCRequest()
            request.url = GETFINANCEACCOUNTINFO
            TeacherHttpManager.getInstance().doGet(request, callBack)
        }

        /**
         * This is the only upload, and the only method that does not use TeacherHttpManager.
         */
        fun updatedTeacherImg(image: File, callBack: HttpCallBack) {
            val request = ZCRequest()
            request.url = UPDATEDTEACHERIMG
            // The map key "imgFile" is the name under which the file is uploaded. Changing it
            // changes what the server receives.
            val map = HashMap<String, File>();
            map["imgFile"] = image
            // SystemConfig.TEACHER_BASEURL is passed explicitly because this call goes through
            // SchoolHttpManager rather than the teacher manager.
            SchoolHttpManager.getInstance()
                .upLoadOneFile(SystemConfig.TEACHER_BASEURL, request, map, callBack)
        }

        /**
         * 获取直播间列表
         *
         */
        fun getliveroomlist(accountId: String, statusList: String, callBack: HttpCallBack) {
            val request = ZCRequest()
            request.url = GETLIVEROOMLIST
            // TextUtils.isEmpty is true for both null and "", so in either case accountId is left
            // out entirely. statusList, by contrast, is always added, even when empty.
            if (!TextUtils.isEmpty(accountId))
                request.putParams("accountId", accountId)
            request.putParams("statusList", statusList)
            TeacherHttpManager.getInstance().doGet(request, callBack)
        }

        /**
         * 开启直播
         *
         */
        fun startLive(roomId: String?, callBack: HttpCallBack) {
            val request = ZCRequest()
            request.url = STARTLIVE
            // roomId is nullable and is passed straight through. doPost sends it as a plain
            // parameter, not inside a "params" JSON string; only this method and liveRemind use
            // doPost.
            request.putParams("roomId", roomId)
            TeacherHttpManager.getInstance().doPost(request, callBack)
        }


        /**
         * 关闭直播
         *
         */
        fun endlive(roomId: String, liveTime: String, callBack: HttpCallBack) {
            val request = ZCRequest()
            request.url = ENDLIVE
            // Here the JSON body is built from a HashMap<String, String> instead of a request
            // class. Every value therefore becomes a JSON string: roomId "12" and liveTime "300"
            // give {"roomId":"12","liveTime":"300"}, and the key order follows HashMap iteration.
            val map = HashMap<String, String>();
            map.put("roomId", roomId)
            map.put("liveTime", liveTime)
            request.putParams("params", JSON.toJSONString(map))
            TeacherHttpManager.getInstance().postJson(request, callBack)
        }


        /**
         * 解锁直播间
         *
         */
        fun unlocklive(roomId: String, consumeBeanNumber: String, callBack: HttpCallBack) {
            val request = ZCRequest()
            request.url = UNLOCKLIVE
            // consumeBeanNumber is a String, so the amount is serialized as a JSON string such as
            // "50", not as a number. Callers must format it themselves.
            val map = HashMap<String, String>();
            map.put("roomId", roomId)
            map.put("consumeBeanNumber", consumeBeanNumber)
            request.putParams("params", JSON.toJSONString(map))
            TeacherHttpManager.getInstance().postJson(request, callBack)
        }

        /**
         * 按直播间查询课件
         *
         */
        fun getCourseWareByRoomId(roomId: String, callBack: HttpCallBack) {
            val request = ZCRequest()
            request.url = GETCOURSEWAREBYROOMID
            request.putParams("roomId", roomId)
            TeacherHttpManager.getInstance().doGet(request, callBack)
        }


        /**
         * 解锁课件
         *
         */
        fun unlockcourseware(
            roomId: String,
            consumeBeanNumber: String,
            coursewareId: String,
            callBack: HttpCallBack
        ) {
            val request = ZCRequest()
            request.url = LIVE_UNLOCKCOURSEWARE
            // Same map-to-JSON shape as unlocklive, with coursewareId as a third string entry.
            val map = HashMap<String, String>();
            map.put("roomId", roomId)
            map.put("consumeBeanNumber", consumeBeanNumber)
            map.put("coursewareId", coursewareId)
            request.putParams("params", JSON.toJSONString(map))
            TeacherHttpManager.getInstance().postJson(request, callBack)
        }

        /**
         * 观众进入直播间
         *
         */
        fun audienceetintoRoom(roomId: String, verificationCode: String, callBack: HttpCallBack) {
            val request = ZCRequest()
            request.url = AUDIENCEGETINTOROOM
            // Room id and verification code are posted together as one JSON string under "params".
            // No value is checked for empty before sending.
            val map = HashMap<String, String>();
            map.put("roomId", roomId)
            map.put("verificationCode", verificationCode)
            request.putParams("params", JSON.toJSONString(map))
            TeacherHttpManager.getInstance().postJson(request, callBack)
        }


        /**
         * 获取打赏礼品列表
         *
         */
        fun getGiftList(callBack: HttpCallBack) {
            // A parameterless GET for the gift list.
            val request = ZCRequest()
            request.url = GETGIFTLIST
            TeacherHttpManager.getInstance().doGet(request, callBack)
        }


        /**
         * 打赏
         *
         */
        fun reward(roomId: String, beanNumber: String, callBack: HttpCallBack) {
            val request = ZCRequest()
            request.url = LIVEREWARD
            // beanNumber is likewise sent as a string inside the JSON body, in the same way as
            // unlocklive.
            val map = HashMap<String, String>();
            map.put("roomId", roomId)
            map.put("beanNumber", beanNumber)
            request.putParams("params", JSON.toJSONString(map))
            TeacherHttpManager.getInstance().postJson(request, callBack)
        }

        /**
         * 打赏排行榜
         *
         */
        fun getRewardList(roomId: String, callBack: HttpCallBack) {
            val request = ZCRequest()
            request.url = REWARDLIST
            // A GET keyed only by roomId, unlike reward above, which posts JSON for the same room.
            request.putParams("roomId", roomId)
            TeacherHttpManager.getInstance().doGet(request, callBack)
        }

        /**
         * 直播提醒
         *
         */
        fun liveRemind(roomId: String, callBack: HttpCallBack) {
            val request = ZCRequest()
            request.url = LIVEREMIND
            // Like startLive, this posts roomId with doPost as a plain parameter instead of a JSON
            // body.
            request.putParams("roomId", roomId)
            TeacherHttpManager.getInstance().doPost(request, callBack)
        }

        /**
         * 明星列表
         *
         */
        fun getstarlist(type: Int, callBack: HttpCallBack) {
            val request = ZCRequest()
            request.url = GETSTARLIST
            // type is stringified without validation. The fixed "platform" header is set only here
            // and in logout.
            request.putParams("type", type.toString())
            request.putHeader("platform", "project-yoowia")
            TeacherHttpManager.getInstance().doGet(request, callBack)
        }


        /**
         * 退出登录
         *
         */
        @JvmStatic
        fun logout(callBack: HttpCallBack) {
            // Logout is sent as a GET, not a POST, and carries the same fixed "platform" header as
            // getstarlist.
            val request = ZCRequest()
            request.url = ACCOUNT_LOGOUT
            request.putHeader("platform", "project-yoowia")
            TeacherHttpManager.getInstance().doGet(request, callBack)
        }
    }
}
