/*
 * Part of the server stand-in (see StubServer): the 助学 school API (base /aid), plus the joining
 * paths the invitation-code screen calls for teachers and students.
 * Shared tables: schools, campuses, invitationCodes {code, type 0 school | 1 teacher (campusId) |
 * 2 student (classId), accountId once used}, businessScopes, teachers, classes, students (classIds),
 * homework, homeworkResults {status 0 not begun | 1 in progress | 2 done; score -1 = computing},
 * matches, transactions. The dashboard and the statistics are computed from them.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class SchoolRoutes {
    static final String BAD_CODE = "100001";
    static final String REFUSED = "100002";

    static void register(StubServer s) {
        Db db = s.db;
        s.route("/aid/school/verifyInvitationCode", req -> {
            JSONObject code = db.find("invitationCodes", "code", req.param("code"));
            String acct = acct(req);
            if (code == null || code.getIntValue("type") != 0
                    || (code.get("accountId") != null && !code.getString("accountId").equals(acct))) {
                return Reply.error(BAD_CODE, "邀请码无效");
            }
            code.put("accountId", acct);
            return Reply.data(code);
        });
        s.route("/aid/school/getBusinessScopeList", req -> Reply.list(db.table("businessScopes")));
        s.route("/aid/school/register", req -> {
            String acct = acct(req);
            if (school(db, acct) != null) {
                return Reply.error(REFUSED, "您已注册学校");
            }
            JSONObject campusReq = req.json.getJSONObject("campusReq");
            JSONObject school = new JSONObject(true);
            school.put("id", db.newId());
            school.put("accountId", acct);
            school.put("businessScopeId", req.json.getString("businessScopeId"));
            school.put("name", campusReq.getString("name"));
            school.put("createTime", today());
            db.table("schools").add(school);
            setAidType(db, acct, 1);
            return Reply.data(newCampus(db, school, campusReq));
        });
        s.route("/aid/school/update", req -> {
            JSONObject school = school(db, acct(req));
            if (school == null) {
                return Reply.error(REFUSED, "学校不存在");
            }
            copy(req.json, school, "businessScopeId", "name", "motto", "regionCode", "createTime");
            return Reply.data(school);
        });
        s.route("/aid/school/homePage", req -> {
            JSONObject school = school(db, acct(req));
            if (school == null) {
                return Reply.error(REFUSED, "学校不存在");
            }
            JSONObject o = new JSONObject(true);
            copy(school, o, "id", "businessScopeId", "name", "logo");
            o.put("campusNum", live(db.where("campuses", "schoolId", school.get("id")), "state").size());
            o.put("classNum", live(db.where("classes", "schoolId", school.get("id")), "status").size());
            people(o, live(db.where("teachers", "schoolId", school.get("id")), "status"), "Teacher");
            people(o, studentsOf(db, live(db.where("classes", "schoolId", school.get("id")), "status")), "Student");
            return Reply.data(o);
        });
        s.route("/aid/school/getSchoolDetail", req -> {
            JSONObject school = school(db, acct(req));
            if (school == null) {
                return Reply.error(REFUSED, "学校不存在");
            }
            JSONObject o = new JSONObject(true);
            o.putAll(school);
            JSONObject scope = db.find("businessScopes", "id", school.get("businessScopeId"));
            o.put("businessScopeName", scope == null ? null : scope.getString("name"));
            o.put("cityName", school.get("regionCode") == null ? null : db.object("regions").getString(school.getString("regionCode")));
            return Reply.data(o);
        });
        s.route("/aid/school/changeAvatar", req -> {
            JSONObject school = school(db, acct(req));
            Req.Upload logo = req.files.isEmpty() ? null : req.files.values().iterator().next();
            if (school == null || logo == null) {
                return Reply.error(REFUSED, "上传失败");
            }
            String name = "school/" + school.getString("id") + "-" + db.newId() + ".png";
            db.files.put(name, logo.bytes);
            school.put("logo", name);
            return Reply.data(name);
        });
        s.route("/aid/school/getMatchList", req -> {
            List<Object> list = new ArrayList<>(db.table("matches"));
            list.sort((a, b) -> ((JSONObject) b).getString("activeTime").compareTo(((JSONObject) a).getString("activeTime")));
            return Reply.data(page(list, req));
        });
        s.route("/aid/school/browseMatch", req -> {
            JSONObject match = db.find("matches", "id", req.param("matchId"));
            if (match == null) {
                return Reply.error(REFUSED, "资讯不存在");
            }
            match.put("viewQty", match.getIntValue("viewQty") + 1);
            return Reply.data(match);
        });

        s.route("/aid/campus/getCampusList", req -> {
            JSONObject school = school(db, acct(req));
            return Reply.list(school == null ? new JSONArray() : live(db.where("campuses", "schoolId", school.get("id")), "state"));
        });
        s.route("/aid/campus/getCampusDetail", req -> {
            JSONObject campus = db.find("campuses", "id", req.param("campusId"));
            if (campus == null) {
                return Reply.error(REFUSED, "校区不存在");
            }
            JSONObject o = new JSONObject(true);
            o.putAll(campus);
            JSONArray teachers = live(db.where("teachers", "campusId", campus.get("id")), "status");
            JSONArray classes = live(db.where("classes", "campusId", campus.get("id")), "status");
            o.put("classNum", classes.size());
            people(o, teachers, "Teacher");
            people(o, studentsOf(db, classes), "Student");
            JSONArray icons = new JSONArray();
            for (Object t : teachers) {
                icons.add(((JSONObject) t).getString("image"));
            }
            o.put("teacherIcons", icons);
            return Reply.data(o);
        });
        s.route("/aid/campus/create", req -> {
            JSONObject school = school(db, acct(req));
            if (school == null) {
                return Reply.error(REFUSED, "学校不存在");
            }
            return Reply.data(newCampus(db, school, req.json));
        });
        s.route("/aid/campus/update", req -> {
            JSONObject campus = db.find("campuses", "id", req.json.getString("id"));
            if (campus == null) {
                return Reply.error(REFUSED, "校区不存在");
            }
            copy(req.json, campus, "name", "phone", "addressLat", "addressLng", "addressName", "state");
            return Reply.data(campus);
        });

        s.route("/aid/user/getUserByPhone", req -> Reply.data(db.find("accounts", "mobile", req.param("phone"))));
        s.route("/aid/user/getFinanceAccountInfo", req -> {
            JSONObject o = new JSONObject(true);
            Integer beans = db.object("beans").getInteger(acct(req));
            o.put("beanBalance", beans == null ? 0 : beans);
            o.put("accountMoney", 0);
            o.put("beanBalanceFrozen", 0);
            return Reply.main(o);
        });
        s.route("/aid/user/getTransactionRecord", req -> Reply.list(db.where("transactions", "accountId", acct(req))));

        s.route("/aid/teacher/registerTeacher", req -> {
            JSONObject campus;
            String acct;
            if (req.json.getIntValue("type") == 1) {
                acct = acct(req);
                JSONObject code = db.find("invitationCodes", "code", req.json.getString("invitationCode"));
                if (code == null || code.getIntValue("type") != 1) {
                    return Reply.error(BAD_CODE, "邀请码无效");
                }
                campus = db.find("campuses", "id", code.get("campusId"));
            } else {
                acct = req.json.getString("accountId");
                campus = db.find("campuses", "id", req.json.getString("campusId"));
            }
            if (campus == null || campus.getIntValue("state") == -1) {
                return Reply.error(BAD_CODE, "校区不存在");
            }
            for (Object t : live(db.where("teachers", "accountId", acct), "status")) {
                if (campus.getString("id").equals(((JSONObject) t).getString("campusId"))) {
                    return Reply.error(REFUSED, "已是该校区的教师");
                }
            }
            JSONObject account = db.find("accounts", "id", acct);
            JSONObject teacher = new JSONObject(true);
            teacher.put("id", db.newId());
            teacher.put("accountId", acct);
            teacher.put("schoolId", campus.get("schoolId"));
            teacher.put("campusId", campus.get("id"));
            teacher.put("name", account == null ? null : account.getString("nickName"));
            teacher.put("sex", account == null ? 0 : account.getIntValue("sex"));
            teacher.put("image", account == null ? null : account.getString("image"));
            teacher.put("joinTime", today());
            teacher.put("entryYear", Calendar.getInstance().get(Calendar.YEAR));
            teacher.put("status", 1);
            db.table("teachers").add(teacher);
            setAidType(db, acct, 2);
            return Reply.data(teacher);
        });
        s.route("/aid/teacher/getTeacherByCampus", req -> Reply.list(live(db.where("teachers", "campusId", req.param("campusId")), "status")));
        s.route("/aid/teacher/getTeacherListBySchool", req -> {
            List<Object> list = new ArrayList<>();
            for (Object t : live(db.where("teachers", "schoolId", req.param("schoolId")), "status")) {
                if (req.param("sex") == null || req.param("sex").equals(((JSONObject) t).getString("sex"))) {
                    list.add(teacherStatis(db, (JSONObject) t));
                }
            }
            return Reply.data(page(list, req));
        });
        s.route("/aid/teacher/getTeacherHomeworkStatis", req -> {
            JSONObject t = db.find("teachers", "id", req.param("teacherId"));
            return t == null ? Reply.error(REFUSED, "教师不存在") : Reply.data(teacherStatis(db, t));
        });
        s.route("/aid/teacher/updatedTeacher", req -> {
            String id = req.json.getString("teacherId");
            JSONObject t = id != null ? db.find("teachers", "id", id) : first(live(db.where("teachers", "accountId", acct(req)), "status"));
            if (t == null) {
                return Reply.error(REFUSED, "教师不存在");
            }
            copy(req.json, t, "name", "sex", "birthday", "joinTime", "campusId", "teachingScopeList", "status");
            if (t.getIntValue("status") == -1 && live(db.where("teachers", "accountId", t.get("accountId")), "status").isEmpty()) {
                setAidType(db, t.getString("accountId"), null);
            }
            return Reply.data(t);
        });

        s.route("/aid/student/registerStudent", req -> {
            JSONObject cls;
            String acct;
            if (req.json.getIntValue("type") == 1) {
                acct = acct(req);
                JSONObject code = db.find("invitationCodes", "code", req.json.getString("invitationCode"));
                if (code == null || code.getIntValue("type") != 2) {
                    return Reply.error(BAD_CODE, "邀请码无效");
                }
                cls = db.find("classes", "id", code.get("classId"));
            } else {
                acct = req.json.getString("accountId");
                cls = db.find("classes", "id", req.json.getString("classId"));
            }
            if (cls == null || cls.getIntValue("status") == -1) {
                return Reply.error(BAD_CODE, "班级不存在");
            }
            JSONObject student = db.find("students", "accountId", acct);
            if (student == null) {
                JSONObject account = db.find("accounts", "id", acct);
                student = new JSONObject(true);
                student.put("id", db.newId());
                student.put("accountId", acct);
                student.put("name", account == null ? null : account.getString("nickName"));
                student.put("sex", account == null ? 0 : account.getIntValue("sex"));
                student.put("image", account == null ? null : account.getString("image"));
                student.put("mobile", account == null ? null : account.getString("mobile"));
                student.put("joinTime", today());
                student.put("classIds", new JSONArray());
                db.table("students").add(student);
            }
            JSONArray classIds = student.getJSONArray("classIds");
            if (classIds.contains(cls.getString("id"))) {
                return Reply.error(REFUSED, "已在该班级中");
            }
            classIds.add(cls.getString("id"));
            setAidType(db, acct, 3);
            return Reply.data(student);
        });
        s.route("/aid/student/getStudentListByClass", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject st : inClass(db, req.param("classId"))) {
                JSONObject o = new JSONObject(true);
                o.putAll(st);
                o.put("studentId", st.get("id"));
                list.add(o);
            }
            return Reply.list(list);
        });

        s.route("/aid/homework/getHomeworkStatusBySchool", req -> {
            int[] n = new int[8];
            List<JSONObject[]> rows = current(db, req.param("schoolId"));
            for (JSONObject[] r : rows) {
                n[category(r[2])]++;
            }
            JSONObject o = new JSONObject(true);
            int total = rows.size();
            o.put("studentNum", total);
            String[] names = {null, "outstanding", "pass", "fail", "notFinsh", "calculate", "notBegin"};
            for (int i = 1; i <= 6; i++) {
                o.put(names[i] + "Num", n[i]);
                o.put(names[i] + (i == 4 ? "ercent" : "Percent"), percent(n[i], total));
            }
            return Reply.data(o);
        });
        s.route("/aid/homework/getStudentHomeworkListBySchool", req -> {
            int type = Integer.parseInt(req.param("type"));
            List<Object> list = new ArrayList<>();
            for (JSONObject[] r : current(db, req.param("schoolId"))) {
                int c = category(r[2]);
                if (c == type || (type == 7 && c <= 3)) {
                    JSONObject cls = r[0];
                    JSONObject campus = db.find("campuses", "id", cls.get("campusId"));
                    JSONObject teacher = db.find("teachers", "id", cls.get("teacherId"));
                    JSONObject o = new JSONObject(true);
                    o.put("studentId", r[1].get("id"));
                    o.put("classId", cls.get("id"));
                    o.put("studentName", r[1].get("name"));
                    o.put("studentImage", r[1].get("image"));
                    o.put("score", r[2] == null ? 0 : r[2].getIntValue("score"));
                    o.put("campusName", campus == null ? null : campus.get("name"));
                    o.put("teachName", teacher == null ? null : teacher.get("name"));
                    list.add(o);
                }
            }
            return Reply.data(page(list, req));
        });
        s.route("/aid/homework/getStudentHistoryHomeworkResultList", req -> {
            List<Object> list = new ArrayList<>();
            for (Object o : db.where("homeworkResults", "studentId", req.param("studentId"))) {
                JSONObject r = (JSONObject) o;
                if (req.param("classId").equals(r.getString("classId"))) {
                    JSONObject item = new JSONObject(true);
                    copy(r, item, "homeworkId", "score", "status", "finshTime");
                    item.put("showScore", category(r) <= 3 ? r.getString("score") : "未完成");
                    list.add(item);
                }
            }
            list.sort((a, b) -> String.valueOf(((JSONObject) b).get("finshTime")).compareTo(String.valueOf(((JSONObject) a).get("finshTime"))));
            return Reply.data(page(list, req));
        });
        s.route("/aid/homework/getClassHomeworkResult", req -> {
            JSONObject hw = db.find("homework", "id", req.param("homeworkId"));
            if (hw == null) {
                return Reply.error(REFUSED, "作业不存在");
            }
            JSONObject o = new JSONObject(true);
            o.put("homeworkId", hw.get("id"));
            o.put("classId", hw.get("classId"));
            JSONArray list = new JSONArray();
            int done = 0, doing = 0, none = 0, scored = 0, sum = 0;
            for (JSONObject st : inClass(db, hw.getString("classId"))) {
                JSONObject r = result(db, hw.getString("id"), st.getString("id"));
                int c = category(r);
                JSONObject item = new JSONObject(true);
                item.put("studentId", st.get("id"));
                item.put("studentName", st.get("name"));
                item.put("studentImage", st.get("image"));
                item.put("status", r == null ? 0 : r.getIntValue("status"));
                item.put("score", r == null ? 0 : r.getIntValue("score"));
                list.add(item);
                if (c <= 3) {
                    done++;
                    scored++;
                    sum += r.getIntValue("score");
                } else if (c == 5) {
                    done++;
                } else if (c == 4) {
                    doing++;
                } else {
                    none++;
                }
            }
            int total = list.size();
            o.put("avgScore", scored == 0 ? -1 : sum / scored);
            o.put("finshNum", done);
            o.put("notFinshNum", doing);
            o.put("notBeginNum", none);
            o.put("finshPercent", percent(done, total));
            o.put("notFinshPercent", percent(doing, total));
            o.put("notBeginPercent", percent(none, total));
            o.put("studentHomeworks", list);
            return Reply.data(o);
        });
    }

    static String acct(Req req) {
        return req.headers.get("aid-accountcontentid");
    }

    static JSONObject school(Db db, String acct) {
        return acct == null ? null : db.find("schools", "accountId", acct);
    }

    static JSONObject first(JSONArray rows) {
        return rows.isEmpty() ? null : rows.getJSONObject(0);
    }

    static void setAidType(Db db, String acct, Integer type) {
        JSONObject account = db.find("accounts", "id", acct);
        if (account != null) {
            account.put("aidType", type);
        }
    }

    static JSONObject newCampus(Db db, JSONObject school, JSONObject req) {
        JSONObject campus = new JSONObject(true);
        campus.put("id", db.newId());
        campus.put("schoolId", school.get("id"));
        copy(req, campus, "name", "phone", "addressName");
        campus.put("addressLat", req.getDouble("addressLat"));
        campus.put("addressLng", req.getDouble("addressLng"));
        campus.put("state", 1);
        campus.put("createTime", today());
        String code = "T" + db.newId();
        campus.put("invitationCode", code);
        db.table("campuses").add(campus);
        JSONObject c = new JSONObject(true);
        c.put("code", code);
        c.put("type", 1);
        c.put("campusId", campus.get("id"));
        db.table("invitationCodes").add(c);
        JSONObject out = new JSONObject(true);
        out.put("id", campus.get("id"));
        out.put("invitationCode", code);
        return out;
    }

    /** Rows not deregistered (their state/status field is not -1). */
    static JSONArray live(JSONArray rows, String field) {
        JSONArray out = new JSONArray();
        for (Object o : rows) {
            if (((JSONObject) o).getIntValue(field) != -1) {
                out.add(o);
            }
        }
        return out;
    }

    static void copy(JSONObject from, JSONObject to, String... fields) {
        for (String f : fields) {
            if (from.get(f) != null) {
                to.put(f, from.get(f));
            }
        }
    }

    static List<JSONObject> inClass(Db db, String classId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : db.table("students")) {
            JSONArray ids = ((JSONObject) o).getJSONArray("classIds");
            if (ids != null && ids.contains(classId)) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    static List<JSONObject> studentsOf(Db db, JSONArray classes) {
        List<JSONObject> out = new ArrayList<>();
        for (Object c : classes) {
            for (JSONObject st : inClass(db, ((JSONObject) c).getString("id"))) {
                if (!out.contains(st)) {
                    out.add(st);
                }
            }
        }
        return out;
    }

    /** Puts <kind>Num, female/male<kind>Num and female/male<kind>Ratio (percent; sex 1 = female). */
    static void people(JSONObject o, List<?> rows, String kind) {
        int female = 0;
        for (Object r : rows) {
            if (((JSONObject) r).getIntValue("sex") == 1) {
                female++;
            }
        }
        o.put(kind.toLowerCase() + "Num", rows.size());
        o.put("female" + kind + "Num", female);
        o.put("male" + kind + "Num", rows.size() - female);
        o.put("female" + kind + "Ratio", percent(female, rows.size()));
        o.put("male" + kind + "Ratio", percent(rows.size() - female, rows.size()));
    }

    static float percent(int n, int total) {
        return total == 0 ? 0 : Math.round(n * 1000f / total) / 10f;
    }

    static JSONObject result(Db db, String homeworkId, String studentId) {
        for (Object o : db.where("homeworkResults", "homeworkId", homeworkId)) {
            if (studentId.equals(((JSONObject) o).getString("studentId"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static JSONObject latestHomework(Db db, String classId) {
        JSONObject latest = null;
        for (Object o : db.where("homework", "classId", classId)) {
            JSONObject h = (JSONObject) o;
            if (latest == null || h.getString("createTime").compareTo(latest.getString("createTime")) > 0) {
                latest = h;
            }
        }
        return latest;
    }

    /** 1 outstanding (>=85), 2 pass (>=60), 3 fail, 4 in progress, 5 computing, 6 not begun. */
    static int category(JSONObject r) {
        if (r == null || r.getIntValue("status") == 0) {
            return 6;
        }
        if (r.getIntValue("status") == 1) {
            return 4;
        }
        int score = r.getIntValue("score");
        return score < 0 ? 5 : score >= 85 ? 1 : score >= 60 ? 2 : 3;
    }

    /** {class, student, result of the class's latest homework or null} for every student of the school's live classes. */
    static List<JSONObject[]> current(Db db, String schoolId) {
        List<JSONObject[]> out = new ArrayList<>();
        for (Object c : live(db.where("classes", "schoolId", schoolId), "status")) {
            JSONObject cls = (JSONObject) c;
            JSONObject hw = latestHomework(db, cls.getString("id"));
            for (JSONObject st : inClass(db, cls.getString("id"))) {
                out.add(new JSONObject[]{cls, st, hw == null ? null : result(db, hw.getString("id"), st.getString("id"))});
            }
        }
        return out;
    }

    static JSONObject teacherStatis(Db db, JSONObject t) {
        JSONObject o = new JSONObject(true);
        copy(t, o, "id", "name", "sex", "image", "joinTime", "entryYear", "birthday");
        String birthday = t.getString("birthday");
        o.put("age", birthday == null ? 0 : Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4)));
        Integer beans = db.object("beans").getInteger(t.getString("accountId"));
        o.put("beanNum", beans == null ? 0 : beans);
        JSONArray classes = live(db.where("classes", "teacherId", t.get("id")), "status");
        o.put("classNum", classes.size());
        JSONArray statis = new JSONArray();
        for (Object c : classes) {
            JSONObject cls = (JSONObject) c;
            JSONObject hw = latestHomework(db, cls.getString("id"));
            int[] n = new int[8];
            List<JSONObject> students = inClass(db, cls.getString("id"));
            for (JSONObject st : students) {
                n[category(hw == null ? null : result(db, hw.getString("id"), st.getString("id")))]++;
            }
            int done = n[1] + n[2] + n[3];
            JSONObject s = new JSONObject(true);
            s.put("recentHomeworkId", hw == null ? null : hw.get("id"));
            s.put("className", cls.get("name"));
            s.put("homeworkNum", db.where("homework", "classId", cls.get("id")).size());
            s.put("finishPercent", percent(done, students.size()));
            s.put("outstandingPercent", percent(n[1], done));
            s.put("passPercent", percent(n[2], done));
            s.put("failPercent", percent(n[3], done));
            statis.add(s);
        }
        o.put("classHomeStatis", statis);
        return o;
    }

    /** One page: {pages, pageNum, nextPage, total, list}; page numbers start at 1. */
    static JSONObject page(List<Object> all, Req req) {
        int size = req.param("size") == null ? 10 : Math.max(1, Integer.parseInt(req.param("size")));
        int page = req.param("page") == null ? 1 : Math.max(1, Integer.parseInt(req.param("page")));
        int pages = (all.size() + size - 1) / size;
        JSONObject o = new JSONObject(true);
        o.put("pages", pages);
        o.put("pageNum", page);
        o.put("nextPage", page < pages ? page + 1 : 0);
        o.put("total", all.size());
        o.put("list", new JSONArray(all.subList(Math.min((page - 1) * size, all.size()), Math.min(page * size, all.size()))));
        return o;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
