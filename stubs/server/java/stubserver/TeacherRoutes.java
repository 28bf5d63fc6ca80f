/*
 * Part of the server stand-in (see StubServer): the 助学 teacher API (base /aid). Uses the school
 * area's tables (teachers, campuses, classes, students, invitationCodes, homework, homeworkResults,
 * transactions) and its helpers, plus its own: courseScopes, courseware {coursewareId, title,
 * locked 0|1, unlockBeanNumber, ...}, unlocks {accountId, coursewareId} and homeworkResultDetails
 * {homeworkResultId, coursewareId, aiStatus "0" not begun | "1" done, aiScore (-1 computing),
 * videoUrl, aiImgUrlList} (the students' submissions). Beans: the account area's table "beans".
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class TeacherRoutes {
    static final String REFUSED = SchoolRoutes.REFUSED;
    /** Too few beans: the code the app's bean checks read. */
    static final String NO_BEANS = "100";

    static void register(StubServer s) {
        Db db = s.db;
        s.route("/aid/teacher/teacherHomePage", req -> {
            JSONArray mine = teachers(db, req);
            if (mine.isEmpty()) {
                return Reply.error(REFUSED, "教师不存在");
            }
            JSONObject t = mine.getJSONObject(0);
            JSONObject o = new JSONObject(true);
            o.put("teacherId", t.get("id"));
            o.put("teacherName", t.get("name"));
            o.put("teacherImage", t.get("image"));
            o.put("sex", t.get("sex"));
            JSONArray scope = t.getJSONArray("teachingScopeList");
            o.put("teachingScope", scope == null || scope.isEmpty() ? null : String.join(",", scope.toJavaList(String.class)));
            int done = 0, doing = 0, none = 0, scored = 0, sum = 0;
            JSONArray recent = new JSONArray();
            for (JSONObject cls : classes(db, mine)) {
                JSONObject hw = SchoolRoutes.latestHomework(db, cls.getString("id"));
                if (hw == null) {
                    continue;
                }
                List<JSONObject> students = SchoolRoutes.inClass(db, cls.getString("id"));
                int finished = 0;
                for (JSONObject st : students) {
                    JSONObject r = SchoolRoutes.result(db, hw.getString("id"), st.getString("id"));
                    int c = SchoolRoutes.category(r);
                    if (c <= 3) {
                        scored++;
                        sum += r.getIntValue("score");
                    }
                    if (c <= 3 || c == 5) {
                        done++;
                        finished++;
                    } else if (c == 4) {
                        doing++;
                    } else {
                        none++;
                    }
                }
                JSONObject w = new JSONObject(true);
                w.put("homeworkId", hw.get("id"));
                w.put("className", cls.get("name"));
                w.put("classId", cls.get("id"));
                w.put("finshedNum", finished);
                w.put("studentNum", students.size());
                recent.add(w);
            }
            int total = done + doing + none;
            o.put("avgScore", scored == 0 ? 0 : sum / scored);
            o.put("finishNum", done);
            o.put("notFinsh", doing);
            o.put("notBeginNum", none);
            o.put("finishPercent", String.valueOf(SchoolRoutes.percent(done, total)));
            o.put("notFinshPercent", String.valueOf(SchoolRoutes.percent(doing, total)));
            o.put("notBeginPercent", String.valueOf(SchoolRoutes.percent(none, total)));
            o.put("classRecentHomework", recent);
            return Reply.data(o);
        });
        s.route("/aid/teacher/getTeacher", req -> {
            JSONArray mine = teachers(db, req);
            if (mine.isEmpty()) {
                return Reply.error(REFUSED, "教师不存在");
            }
            return Reply.data(info(db, mine.getJSONObject(0)));
        });
        s.route("/aid/teacher/updatedTeacherImg", req -> {
            JSONArray mine = teachers(db, req);
            Req.Upload img = req.files.get("imgFile");
            if (mine.isEmpty() || img == null) {
                return Reply.error(REFUSED, "上传失败");
            }
            String name = "teacher/" + mine.getJSONObject(0).getString("id") + "-" + db.newId() + ".png";
            db.files.put(name, img.bytes);
            for (Object t : mine) {
                ((JSONObject) t).put("image", name);
            }
            return Reply.data(info(db, mine.getJSONObject(0)));
        });
        s.route("/aid/courseware/getCoursewareCategoryList", req -> Reply.list(db.table("courseScopes")));
        s.route("/aid/campus/getCampusListByTeacher", req -> {
            JSONArray mine = teachers(db, req);
            return Reply.list(mine.isEmpty() ? new JSONArray()
                    : SchoolRoutes.live(db.where("campuses", "schoolId", mine.getJSONObject(0).get("schoolId")), "state"));
        });

        s.route("/aid/class/getTeacherClassList", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject cls : classes(db, teachers(db, req))) {
                JSONObject hw = SchoolRoutes.latestHomework(db, cls.getString("id"));
                JSONObject o = new JSONObject(true);
                o.put("classId", cls.get("id"));
                o.put("name", cls.get("name"));
                o.put("recentHomeworkId", hw == null ? null : hw.get("id"));
                list.add(o);
            }
            return Reply.list(list);
        });
        s.route("/aid/class/createClass", req -> {
            String name = req.json.getString("name");
            JSONObject campus = db.find("campuses", "id", req.json.getString("campusId"));
            JSONObject teacher = null;
            for (Object t : teachers(db, req)) {
                if (campus != null && campus.get("schoolId").equals(((JSONObject) t).get("schoolId"))) {
                    teacher = (JSONObject) t;
                }
            }
            if (name == null || name.trim().isEmpty() || name.trim().length() > 15) {
                return Reply.error(REFUSED, "班级名称不能超过15个字");
            }
            if (teacher == null || campus.getIntValue("state") == -1) {
                return Reply.error(REFUSED, "校区不存在");
            }
            JSONObject cls = new JSONObject(true);
            cls.put("id", db.newId());
            cls.put("schoolId", campus.get("schoolId"));
            cls.put("campusId", campus.get("id"));
            cls.put("teacherId", teacher.get("id"));
            cls.put("name", name.trim());
            cls.put("invitationCode", "S" + db.newId());
            cls.put("status", 1);
            db.table("classes").add(cls);
            JSONObject code = new JSONObject(true);
            code.put("code", cls.get("invitationCode"));
            code.put("type", 2);
            code.put("classId", cls.get("id"));
            db.table("invitationCodes").add(code);
            JSONObject o = new JSONObject(true);
            o.put("classId", cls.get("id"));
            o.put("invitationCode", cls.get("invitationCode"));
            return Reply.data(o);
        });
        s.route("/aid/class/getClassInfo", req -> {
            JSONObject cls = db.find("classes", "id", req.param("classId"));
            if (cls == null || cls.getIntValue("status") == -1) {
                return Reply.error(REFUSED, "班级不存在");
            }
            JSONObject campus = db.find("campuses", "id", cls.get("campusId"));
            JSONArray imgs = new JSONArray();
            for (JSONObject st : SchoolRoutes.inClass(db, cls.getString("id"))) {
                if (imgs.size() < 3) {
                    imgs.add(st.get("image"));
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("classId", cls.get("id"));
            o.put("name", cls.get("name"));
            o.put("campusName", campus == null ? null : campus.get("name"));
            o.put("invitationCode", cls.get("invitationCode"));
            o.put("studentImgs", imgs);
            return Reply.data(o);
        });
        s.route("/aid/class/updateClass", req -> {
            JSONObject cls = db.find("classes", "id", req.json.getString("classId"));
            if (cls == null) {
                return Reply.error(REFUSED, "班级不存在");
            }
            String name = req.json.getString("name");
            if (name != null && (name.trim().isEmpty() || name.trim().length() > 15)) {
                return Reply.error(REFUSED, "班级名称不能超过15个字");
            }
            SchoolRoutes.copy(req.json, cls, "name", "status", "campusId");
            return Reply.data(cls);
        });
        s.route("/aid/class/removeStudentsFromClass", req -> {
            JSONObject st = db.find("students", "id", req.json.getString("studentId"));
            String classId = req.json.getString("classId");
            if (st == null || !st.getJSONArray("classIds").remove(classId)) {
                return Reply.error(REFUSED, "该学生不在此班级");
            }
            return Reply.data(true);
        });

        s.route("/aid/courseware/getCoursewareList", req -> {
            String acct = SchoolRoutes.acct(req);
            String keyword = req.param("keyword");
            List<Object> list = new ArrayList<>();
            for (Object o : db.table("courseware")) {
                JSONObject c = (JSONObject) o;
                if (keyword == null || keyword.isEmpty() || c.getString("title").contains(keyword)) {
                    JSONObject item = new JSONObject(true);
                    item.putAll(c);
                    item.remove("locked");
                    item.put("needUnLock", locked(db, acct, c) ? 1 : 0);
                    item.put("isConsumed", unlocked(db, acct, c.getString("coursewareId")) ? 1 : 0);
                    list.add(item);
                }
            }
            return Reply.data(SchoolRoutes.page(list, req));
        });
        s.route("/aid/courseware/unlockCourseware", req -> {
            String acct = SchoolRoutes.acct(req);
            JSONObject c = db.find("courseware", "coursewareId", req.json.getString("coursewareId"));
            if (acct == null || c == null || !locked(db, acct, c)) {
                return Reply.error(REFUSED, "课件无需解锁");
            }
            int price = c.getIntValue("unlockBeanNumber");
            int balance = AccountRoutes.beans(db, acct);
            if (balance < price) {
                return Reply.error(NO_BEANS, "糖果不足，请先去加糖");
            }
            db.object("beans").put(acct, balance - price);
            JSONObject u = new JSONObject(true);
            u.put("accountId", acct);
            u.put("coursewareId", c.get("coursewareId"));
            db.table("unlocks").add(u);
            JSONObject t = new JSONObject(true);
            t.put("accountId", acct);
            t.put("createTime", SchoolRoutes.today());
            t.put("description", "解锁课件：" + c.getString("title"));
            t.put("roleType", -1);
            t.put("tradeAmount", price);
            db.table("transactions").add(t);
            return Reply.data(true);
        });

        s.route("/aid/homework/publishHomework", req -> {
            String acct = SchoolRoutes.acct(req);
            JSONArray mine = teachers(db, req);
            JSONArray classIds = req.json.getJSONArray("classIds");
            JSONArray coursewareIds = req.json.getJSONArray("coursewareIds");
            String describe = req.json.getString("describe");
            Long endTime = req.json.getLong("endTime");
            List<JSONObject> own = classes(db, mine);
            List<JSONObject> targets = new ArrayList<>();
            for (JSONObject cls : own) {
                if (classIds != null && classIds.contains(cls.getString("id"))) {
                    targets.add(cls);
                }
            }
            if (targets.isEmpty() || targets.size() != classIds.size()) {
                return Reply.error(REFUSED, "请至少选择一个班级！");
            }
            if (coursewareIds == null || coursewareIds.isEmpty() || coursewareIds.size() > 3) {
                return Reply.error(REFUSED, "请选择1到3个课件");
            }
            for (Object id : coursewareIds) {
                JSONObject c = db.find("courseware", "coursewareId", id);
                if (c == null || locked(db, acct, c)) {
                    return Reply.error(REFUSED, "课件未解锁");
                }
            }
            if (endTime == null || endTime < System.currentTimeMillis()) {
                return Reply.error(REFUSED, "所选择日期不能小于当前日期！");
            }
            if (describe == null || describe.isEmpty() || describe.length() > 50) {
                return Reply.error(REFUSED, "描述信息不能超过50个字！");
            }
            JSONArray created = new JSONArray();
            for (JSONObject cls : targets) {
                JSONObject hw = new JSONObject(true);
                hw.put("id", db.newId());
                hw.put("classId", cls.get("id"));
                hw.put("teacherId", cls.get("teacherId"));
                hw.put("coursewareIds", coursewareIds);
                hw.put("describe", describe);
                hw.put("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(endTime)));
                hw.put("createTime", SchoolRoutes.today());
                db.table("homework").add(hw);
                created.add(hw.get("id"));
            }
            return Reply.data(created);
        });
        s.route("/aid/homework/getTeacherHomeworkList", req -> {
            List<Object> list = new ArrayList<>();
            for (JSONObject cls : classes(db, teachers(db, req))) {
                for (Object o : db.where("homework", "classId", cls.get("id"))) {
                    JSONObject hw = (JSONObject) o;
                    JSONObject item = new JSONObject(true);
                    item.put("homeworkId", hw.get("id"));
                    item.put("classId", cls.get("id"));
                    item.put("className", cls.get("name"));
                    item.put("createTime", hw.get("createTime"));
                    JSONArray cws = new JSONArray();
                    for (Object id : hw.getJSONArray("coursewareIds")) {
                        JSONObject c = db.find("courseware", "coursewareId", id);
                        if (c != null) {
                            JSONObject cw = new JSONObject(true);
                            cw.put("coursewareId", id);
                            cw.put("title", c.get("title"));
                            cws.add(cw);
                        }
                    }
                    item.put("coursewareList", cws);
                    list.add(item);
                }
            }
            list.sort((a, b) -> ((JSONObject) b).getString("createTime").compareTo(((JSONObject) a).getString("createTime")));
            return Reply.data(SchoolRoutes.page(list, req));
        });
        s.route("/aid/homework/getStudentHomeworkResult", req -> {
            JSONObject hw = db.find("homework", "id", req.param("homeworkId"));
            String studentId = req.param("studentId");
            if (hw == null || studentId == null) {
                return Reply.error(REFUSED, "作业不存在");
            }
            JSONObject r = SchoolRoutes.result(db, hw.getString("id"), studentId);
            JSONObject o = new JSONObject(true);
            o.put("homeworkId", hw.get("id"));
            o.put("studentId", studentId);
            o.put("homeworkDescripe", hw.get("describe"));
            o.put("homeworkCreateTime", hw.get("createTime"));
            o.put("homeworkEndTime", hw.get("endTime"));
            o.put("homeworkResultId", r == null ? null : r.get("id"));
            o.put("status", r == null ? 0 : r.getIntValue("status"));
            o.put("score", r == null ? 0 : r.getIntValue("score"));
            o.put("finshTime", r == null ? null : r.get("finshTime"));
            JSONArray details = new JSONArray();
            for (Object id : hw.getJSONArray("coursewareIds")) {
                JSONObject c = db.find("courseware", "coursewareId", id);
                JSONObject d = null;
                for (Object x : r == null ? new JSONArray() : db.where("homeworkResultDetails", "homeworkResultId", r.get("id"))) {
                    if (String.valueOf(id).equals(((JSONObject) x).getString("coursewareId"))) {
                        d = (JSONObject) x;
                    }
                }
                JSONObject item = new JSONObject(true);
                item.put("coursewareId", id);
                if (c != null) {
                    SchoolRoutes.copy(c, item, "title", "images", "actionai", "actionMode", "description");
                }
                item.put("aiStatus", "0");
                if (d != null) {
                    item.put("homeworkResultDetailId", d.get("id"));
                    SchoolRoutes.copy(d, item, "aiStatus", "aiScore", "videoUrl", "aiImgUrlList", "status");
                }
                details.add(item);
            }
            o.put("homeworkCourseResulList", details);
            return Reply.data(o);
        });
    }

    /** The live teacher rows of the calling account. */
    static JSONArray teachers(Db db, Req req) {
        String acct = SchoolRoutes.acct(req);
        return acct == null ? new JSONArray() : SchoolRoutes.live(db.where("teachers", "accountId", acct), "status");
    }

    /** The live classes these teacher rows teach. */
    static List<JSONObject> classes(Db db, JSONArray teachers) {
        List<JSONObject> out = new ArrayList<>();
        for (Object t : teachers) {
            for (Object c : SchoolRoutes.live(db.where("classes", "teacherId", ((JSONObject) t).get("id")), "status")) {
                out.add((JSONObject) c);
            }
        }
        return out;
    }

    static JSONObject info(Db db, JSONObject t) {
        JSONObject o = new JSONObject(true);
        SchoolRoutes.copy(t, o, "name", "sex", "image", "birthday", "joinTime");
        JSONObject school = db.find("schools", "id", t.get("schoolId"));
        JSONObject campus = db.find("campuses", "id", t.get("campusId"));
        o.put("schoolName", school == null ? null : school.get("name"));
        o.put("schoolLogo", school == null ? null : school.get("logo"));
        o.put("campusName", campus == null ? null : campus.get("name"));
        o.put("beanNum", AccountRoutes.beans(db, t.getString("accountId")));
        return o;
    }

    static boolean unlocked(Db db, String acct, String coursewareId) {
        for (Object o : db.where("unlocks", "accountId", acct)) {
            if (coursewareId.equals(((JSONObject) o).getString("coursewareId"))) {
                return true;
            }
        }
        return false;
    }

    static boolean locked(Db db, String acct, JSONObject c) {
        return c.getIntValue("locked") == 1 && !unlocked(db, acct, c.getString("coursewareId"));
    }
}
