/*
 * Part of the server stand-in (see StubServer): the 助学 student API (base /aid) and the AI video
 * upload (base /upload). Uses the school and teacher areas' tables (students, classes, schools,
 * campuses, teachers, homework, homeworkResults, courseware, homeworkResultDetails) and the account
 * area's beans (AccountRoutes.beans). Own table: coursewareFrames {coursewareId, coursewareFrameId,
 * url, bgMusicUri}. A detail's aiStatus here: 0 not begun, 1 uploaded (aiScore -1 = computing),
 * 2 scored. The score of an uploaded video (aiScore, actionScore, technologyScore, log, logContent,
 * imgInfos) is data the run puts on the detail row.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

class StudentRoutes {
    static final String REFUSED = SchoolRoutes.REFUSED;

    static void register(StubServer s) {
        Db db = s.db;
        s.route("/aid/student/studentHomePage", req -> {
            JSONObject st = student(db, req);
            if (st == null) {
                return Reply.error(REFUSED, "学生不存在");
            }
            JSONObject o = new JSONObject(true);
            o.put("studentId", st.get("id"));
            SchoolRoutes.copy(st, o, "name", "sex", "image");
            o.put("beanNum", String.valueOf(AccountRoutes.beans(db, st.getString("accountId"))));
            JSONArray classes = new JSONArray();
            for (JSONObject cls : classes(db, st)) {
                JSONObject c = new JSONObject(true);
                c.put("classId", cls.get("id"));
                c.put("schoolId", cls.get("schoolId"));
                JSONObject school = db.find("schools", "id", cls.get("schoolId"));
                c.put("schoolName", school == null ? "" : school.get("name"));
                c.put("name", cls.get("name"));
                JSONObject teacher = db.find("teachers", "id", cls.get("teacherId"));
                c.put("teacherName", teacher == null ? "" : teacher.get("name"));
                JSONObject hw = SchoolRoutes.latestHomework(db, cls.getString("id"));
                c.put("recentHomeworkId", hw == null ? null : hw.get("id"));
                c.put("recentHomeworkEndTime", hw == null ? null : hw.get("endTime"));
                classes.add(c);
            }
            o.put("classes", classes);
            return Reply.data(o);
        });
        s.route("/aid/class/getStudentClassList", req -> {
            JSONArray list = new JSONArray();
            JSONObject st = student(db, req);
            for (JSONObject cls : st == null ? new ArrayList<JSONObject>() : classes(db, st)) {
                JSONObject c = new JSONObject(true);
                c.put("classId", cls.get("id"));
                c.put("name", cls.get("name"));
                list.add(c);
            }
            return Reply.list(list);
        });
        s.route("/aid/homework/getHomeworkRankingList", req -> {
            JSONObject hw = SchoolRoutes.latestHomework(db, req.param("classId"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject st : SchoolRoutes.inClass(db, req.param("classId"))) {
                JSONObject r = hw == null ? null : SchoolRoutes.result(db, hw.getString("id"), st.getString("id"));
                JSONObject o = new JSONObject(true);
                o.put("studentName", st.get("name"));
                o.put("studentImage", st.get("image"));
                boolean scored = SchoolRoutes.category(r) <= 3;
                o.put("score", scored ? r.getIntValue("score") : -1);
                o.put("showScore", scored ? r.getString("score") : "未完成");
                rows.add(o);
            }
            rows.sort((a, b) -> b.getIntValue("score") - a.getIntValue("score"));
            return Reply.list(rows);
        });
        s.route("/aid/homework/getCurStudentHomeworkResult", req -> {
            JSONObject st = student(db, req);
            JSONObject hw = db.find("homework", "id", req.param("homeworkId"));
            if (st == null || hw == null) {
                return Reply.error(REFUSED, "作业不存在");
            }
            return Reply.data(homeworkResult(db, hw, st));
        });
        s.route("/aid/homework/getHomeworkResultsDetail", req -> {
            JSONObject d = db.find("homeworkResultDetails", "id", req.param("homeworkResultDetailId"));
            if (d == null) {
                return Reply.error(REFUSED, "记录不存在");
            }
            JSONObject r = db.find("homeworkResults", "id", d.get("homeworkResultId"));
            JSONObject c = db.find("courseware", "coursewareId", d.get("coursewareId"));
            JSONObject o = new JSONObject(true);
            o.put("homeworkResultsDetailId", d.get("id"));
            o.put("homeworkResultsId", d.get("homeworkResultId"));
            o.put("studentId", r == null ? null : r.get("studentId"));
            o.put("coursewareId", d.get("coursewareId"));
            o.put("coursewareTitle", c == null ? null : c.get("title"));
            o.put("videoUrl", d.get("videoUrl"));
            o.put("score", d.getIntValue("aiScore"));
            SchoolRoutes.copy(d, o, "actionScore", "technologyScore", "log", "logContent", "redoNeedConsume");
            JSONArray infos = d.getJSONArray("imgInfos") == null ? new JSONArray() : d.getJSONArray("imgInfos");
            JSONArray urls = new JSONArray();
            for (Object i : infos) {
                urls.add(((JSONObject) i).get("imgUrl"));
            }
            o.put("imgInfos", infos);
            o.put("imgUrlList", urls);
            int beaten = 0, others = 0;
            for (Object x : db.where("homeworkResultDetails", "coursewareId", d.get("coursewareId"))) {
                JSONObject other = (JSONObject) x;
                if (other != d && other.getIntValue("aiStatus") == 2) {
                    others++;
                    beaten += other.getIntValue("aiScore") < d.getIntValue("aiScore") ? 1 : 0;
                }
            }
            o.put("beatPercent", others == 0 ? "0" : String.valueOf(beaten * 100 / others));
            return Reply.data(o);
        });
        s.route("/aid/homework/consumeBeanToAiHomework", req -> {
            JSONObject st = student(db, req);
            JSONObject hw = db.find("homework", "id", req.json.getString("homeworkId"));
            if (st == null || hw == null) {
                return Reply.error(REFUSED, "作业不存在");
            }
            int price = 0;
            for (Object id : hw.getJSONArray("coursewareIds")) {
                JSONObject c = db.find("courseware", "coursewareId", id);
                price += c == null ? 0 : c.getIntValue("aiBeanNumber");
            }
            JSONObject r = SchoolRoutes.result(db, hw.getString("id"), st.getString("id"));
            if (r == null) {
                if (!pay(db, st, price)) {
                    return Reply.error(TeacherRoutes.NO_BEANS, "糖果不足");
                }
                r = new JSONObject(true);
                r.put("id", db.newId());
                r.put("homeworkId", hw.get("id"));
                r.put("classId", hw.get("classId"));
                r.put("studentId", st.get("id"));
                r.put("status", 1);
                r.put("score", 0);
                db.table("homeworkResults").add(r);
            }
            JSONObject o = new JSONObject(true);
            o.put("homeworkResultId", r.get("id"));
            return Reply.main(o);
        });
        s.route("/aid/homework/consumeBeanToRedoAiCourseware", req -> {
            JSONObject st = student(db, req);
            JSONObject d = detail(db, req.json.getString("homeworkResultId"), req.json.getString("coursewareId"));
            JSONObject c = db.find("courseware", "coursewareId", req.json.getString("coursewareId"));
            if (st == null || d == null || c == null) {
                return Reply.error(REFUSED, "记录不存在");
            }
            if (!pay(db, st, c.getIntValue("aiBeanNumber"))) {
                return Reply.error(TeacherRoutes.NO_BEANS, "糖果不足");
            }
            d.put("aiStatus", 0);
            d.put("redoNeedConsume", 0);
            return Reply.data(d.getString("id"));
        });
        s.route("/aid/courseware/getFaceCoursewareFrame", req -> {
            JSONObject c = db.find("courseware", "coursewareId", req.param("coursewareId"));
            JSONObject f = db.find("coursewareFrames", "coursewareId", req.param("coursewareId"));
            if (c == null || f == null) {
                return Reply.error(REFUSED, "课件不存在");
            }
            JSONObject o = s.absolute(f, "url", "bgMusicUri");
            SchoolRoutes.copy(c, o, "title", "actionai", "createTime", "status");
            return Reply.data(o);
        });
        s.route("/aid/homework/aiTest", req -> {
            JSONObject r = db.find("homeworkResults", "id", req.json.getString("homeworkResultId"));
            if (r == null) {
                return Reply.error(REFUSED, "请先开始作业");
            }
            JSONObject d = detail(db, r.getString("id"), req.json.getString("coursewareId"));
            if (d == null) {
                d = new JSONObject(true);
                d.put("id", db.newId());
                d.put("homeworkResultId", r.get("id"));
                d.put("coursewareId", req.json.getString("coursewareId"));
                d.put("aiStatus", 0);
                db.table("homeworkResultDetails").add(d);
            }
            return Reply.data(d.getString("id"));
        });
        s.route("/upload/ai/videoUpload", req -> {
            JSONObject d = db.find("homeworkResultDetails", "id", req.param("homeworkResultsDetailId"));
            Req.Upload video = req.files.get("video");
            if (d == null || video == null) {
                return Reply.error(REFUSED, "上传失败");
            }
            submitted(s, d, video);
            return Reply.data("true");
        });
        s.route("/aid/homework/pushHomeworkVideo", req -> {
            JSONObject r = null;
            for (Object o : db.where("homeworkResults", "homeworkId", req.param("homeWorkId"))) {
                if (((JSONObject) o).getString("studentId").equals(req.param("studentId"))) {
                    r = (JSONObject) o;
                }
            }
            Req.Upload video = req.files.get("videoFile");
            if (r == null || video == null) {
                return Reply.error(REFUSED, "上传失败");
            }
            JSONObject d = detail(db, r.getString("id"), req.param("coursewareId"));
            if (d == null) {
                d = new JSONObject(true);
                d.put("id", db.newId());
                d.put("homeworkResultId", r.get("id"));
                d.put("coursewareId", req.param("coursewareId"));
                db.table("homeworkResultDetails").add(d);
            }
            submitted(s, d, video);
            return Reply.data(d.getString("id"));
        });
        s.route("/aid/homework/getCurrentStudHistoryHomeworkResultList", req -> {
            JSONObject st = db.find("students", "id", req.param("studentId"));
            List<Object> list = new ArrayList<>();
            for (Object h : st == null ? new JSONArray() : db.where("homework", "classId", req.param("classId"))) {
                JSONObject hw = (JSONObject) h;
                JSONObject r = SchoolRoutes.result(db, hw.getString("id"), st.getString("id"));
                JSONObject o = new JSONObject(true);
                o.put("homeworkId", hw.get("id"));
                o.put("status", r == null ? 0 : r.getIntValue("status"));
                o.put("score", r == null ? 0 : r.getIntValue("score"));
                o.put("showScore", r == null || r.getIntValue("status") != 2 ? "未完成" : r.getString("score"));
                o.put("finshTime", r == null ? null : r.get("finshTime"));
                o.put("createTime", hw.get("createTime"));
                list.add(o);
            }
            list.sort((a, b) -> ((JSONObject) b).getString("createTime").compareTo(((JSONObject) a).getString("createTime")));
            JSONObject page = SchoolRoutes.page(list, req);
            return Reply.data(page);
        });
        s.route("/aid/homework/getStudentHomeReport", req -> {
            JSONObject st = student(db, req);
            if (st == null) {
                return Reply.error(REFUSED, "学生不存在");
            }
            JSONArray results = new JSONArray();
            int sum = 0, max = 0, min = 100;
            for (Object h : db.where("homework", "classId", req.param("classId"))) {
                JSONObject r = homeworkResult(db, (JSONObject) h, st);
                if (r.getIntValue("status") == 2 && r.getIntValue("score") >= 0) {
                    results.add(r);
                    sum += r.getIntValue("score");
                    max = Math.max(max, r.getIntValue("score"));
                    min = Math.min(min, r.getIntValue("score"));
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("avgScore", results.isEmpty() ? 0 : sum / results.size());
            o.put("maxScore", max);
            o.put("minScore", results.isEmpty() ? 0 : min);
            o.put("homeworkResults", results);
            return Reply.data(o);
        });
        s.route("/aid/student/getStudent", req -> {
            JSONObject st = student(db, req);
            if (st == null) {
                return Reply.error(REFUSED, "学生不存在");
            }
            JSONObject o = new JSONObject(true);
            o.put("studentId", st.get("id"));
            SchoolRoutes.copy(st, o, "name", "sex", "image", "mobile", "birthday", "joinTime");
            o.put("beanNum", AccountRoutes.beans(db, st.getString("accountId")));
            List<JSONObject> classes = classes(db, st);
            JSONObject campus = classes.isEmpty() ? null : db.find("campuses", "id", classes.get(0).get("campusId"));
            o.put("campusName", campus == null ? null : campus.get("name"));
            return Reply.data(o);
        });
        s.route("/aid/student/updateStudent", req -> {
            JSONObject st = student(db, req);
            if (st == null) {
                return Reply.error(REFUSED, "学生不存在");
            }
            SchoolRoutes.copy(req.json, st, "name", "sex", "birthday", "joinTime");
            return Reply.data(st);
        });
        s.route("/aid/student/updatedStudentImg", req -> {
            JSONObject st = student(db, req);
            Req.Upload img = req.files.get("imgFile");
            if (st == null || img == null) {
                return Reply.error(REFUSED, "上传失败");
            }
            String name = "student/" + st.getString("id") + "-" + db.newId() + ".png";
            db.files.put(name, img.bytes);
            st.put("image", name);
            return Reply.data(st);
        });
    }

    /** The student row of the calling account. */
    static JSONObject student(Db db, Req req) {
        String acct = SchoolRoutes.acct(req);
        return acct == null ? null : db.find("students", "accountId", acct);
    }

    static List<JSONObject> classes(Db db, JSONObject st) {
        List<JSONObject> out = new ArrayList<>();
        for (Object id : st.getJSONArray("classIds")) {
            JSONObject cls = db.find("classes", "id", id);
            if (cls != null && cls.getIntValue("status") != -1) {
                out.add(cls);
            }
        }
        return out;
    }

    static JSONObject detail(Db db, String homeworkResultId, String coursewareId) {
        for (Object x : db.where("homeworkResultDetails", "homeworkResultId", homeworkResultId)) {
            if (((JSONObject) x).getString("coursewareId").equals(coursewareId)) {
                return (JSONObject) x;
            }
        }
        return null;
    }

    /** Takes price beans from the student's account; false (nothing taken) when there are too few. */
    static boolean pay(Db db, JSONObject st, int price) {
        String acct = st.getString("accountId");
        int balance = AccountRoutes.beans(db, acct);
        if (balance < price) {
            return false;
        }
        db.object("beans").put(acct, balance - price);
        return true;
    }

    /** Stores the video; the detail waits for its score (aiScore -1). */
    static void submitted(StubServer s, JSONObject d, Req.Upload video) {
        Db db = s.db;
        String name = "video/" + d.getString("id") + "-" + db.newId() + ".mp4";
        db.files.put(name, video.bytes);
        d.put("videoUrl", s.url() + "/files/" + name);
        d.put("aiStatus", 1);
        d.put("aiScore", -1);
    }

    /** The student's result of one homework, as StudentTodayWorkResponse reads it. */
    static JSONObject homeworkResult(Db db, JSONObject hw, JSONObject st) {
        JSONObject r = SchoolRoutes.result(db, hw.getString("id"), st.getString("id"));
        JSONObject o = new JSONObject(true);
        o.put("homeworkId", hw.get("id"));
        o.put("studentId", st.get("id"));
        o.put("homeworkDescripe", hw.get("describe"));
        o.put("createTime", hw.get("createTime"));
        o.put("homeworkEndTime", millis(hw.getString("endTime")));
        o.put("homeworkResultId", r == null ? null : r.get("id"));
        o.put("status", r == null ? 0 : r.getIntValue("status"));
        o.put("score", r == null ? 0 : r.getIntValue("score"));
        o.put("finshTime", r == null ? null : r.get("finshTime"));
        JSONArray list = new JSONArray();
        for (Object id : hw.getJSONArray("coursewareIds")) {
            JSONObject c = db.find("courseware", "coursewareId", id);
            JSONObject d = r == null ? null : detail(db, r.getString("id"), String.valueOf(id));
            JSONObject item = new JSONObject(true);
            item.put("coursewareId", id);
            if (c != null) {
                SchoolRoutes.copy(c, item, "title", "images", "actionai", "description", "aiBeanNumber", "unlockBeanNumber");
            }
            item.put("aiStatus", 0);
            if (d != null) {
                item.put("homeworkResultDetailId", d.get("id"));
                SchoolRoutes.copy(d, item, "aiStatus", "aiScore", "videoUrl", "redoNeedConsume");
            }
            list.add(item);
        }
        o.put("homeworkCourseResulList", list);
        return o;
    }

    static long millis(String time) {
        try {
            return time == null ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
