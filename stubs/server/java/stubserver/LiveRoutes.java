/*
 * Part of the server stand-in (see StubServer): the live API (TeacherRequestCenter, base /aid).
 * Tables: liveRooms (status 1 live / 2 not started / 3 replay; type 0 free / 1 code / 2 paid;
 * startInMinutes = start time relative to the first read), liveGifts, liveRewards {roomId,
 * accountId, accountContent, beanNumber}, liveUnlocks {accountId, roomId | coursewareId},
 * liveCoursewares {coursewareId, roomId, ...}, liveReminders, liveAudiences {roomId, accountId}.
 * The account is the header aid-accountContentId. Beans: the object "beans" keyed by account id
 * (missing = 0), shared with the account routes; spending more than the balance is refused.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Registers the /aid live handlers; they share rooms and ledgers in Db, and bean balances change
 * only through spend.
 */
class LiveRoutes {
    /**
     * Error code for refused live actions; NO_BEANS is used only by reward, while unlock reports a
     * short balance with "-1".
     */
    static final String FAIL = "100001";
    static final String NO_BEANS = "100";

    static void register(StubServer s) {
        Db db = s.db;
        s.route("/aid/live/getLiveRoomList", req -> {
            // statusList is comma-separated, so "1,3" lists live rooms and replays; statuses
            // compare as text, and a missing param becomes the text null and lists no room.
            List<String> statuses = Arrays.asList(String.valueOf(req.param("statusList")).split(","));
            String owner = req.param("accountId");
            JSONArray list = new JSONArray();
            for (Object o : db.table("liveRooms")) {
                JSONObject room = (JSONObject) o;
                if (statuses.contains(room.getString("status")) && (owner == null || owner.equals(room.getString("accountId")))) {
                    // Each listed room goes through room(), which fixes its start time and adds
                    // stream URLs and needUnLock for the calling account.
                    list.add(room(s, room, account(req)));
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("list", list);
            return Reply.data(data);
        });
        s.route("/aid/live/remind", req -> {
            JSONObject room = db.find("liveRooms", "id", req.param("roomId"));
            // Reminders are taken only for rooms that have not started (status 2); the row is
            // stored once per room and account.
            if (room == null || room.getIntValue("status") != 2) {
                return Reply.error(FAIL, "直播不存在或已开始");
            }
            JSONObject r = new JSONObject(true);
            r.put("roomId", room.get("id"));
            r.put("accountId", account(req));
            if (!rowExists(db, "liveReminders", r)) {
                db.table("liveReminders").add(r);
            }
            return Reply.data(r);
        });
        s.route("/aid/live/audienceGetIntoRoom", req -> {
            JSONObject room = db.find("liveRooms", "id", req.param("roomId"));
            String account = account(req);
            // The entry checks run in order: the room must be live, a code room (type 1) needs the
            // matching verificationCode, and a paid room (type 2) needs an earlier unlock by this
            // account.
            if (room == null || room.getIntValue("status") != 1) {
                return Reply.error(FAIL, "直播未开始或已结束");
            }
            if (room.getIntValue("type") == 1 && !room.getString("verificationCode").equals(req.param("verificationCode"))) {
                return Reply.error(FAIL, "解锁码错误");
            }
            if (room.getIntValue("type") == 2 && !unlocked(db, account, "roomId", room.getString("id"))) {
                return Reply.error(FAIL, "请先解锁直播间");
            }
            JSONObject a = new JSONObject(true);
            a.put("roomId", room.get("id"));
            a.put("accountId", account);
            // audienceCount grows only on an account's first entry, so re-entering the room does
            // not count twice.
            if (!rowExists(db, "liveAudiences", a)) {
                db.table("liveAudiences").add(a);
                room.put("audienceCount", room.getIntValue("audienceCount") + 1);
            }
            return Reply.data(a);
        });
        s.route("/aid/live/getGiftList", req -> Reply.list(db.table("liveGifts")));
        s.route("/aid/live/reward", req -> {
            JSONObject room = db.find("liveRooms", "id", req.param("roomId"));
            // beanNumber is parsed leniently: "12.7" costs 12, and a missing or malformed value
            // gives 0, which is refused.
            int cost = intParam(req.param("beanNumber"));
            if (room == null || cost <= 0) {
                return Reply.error(FAIL, "打赏失败");
            }
            String account = account(req);
            // spend checks and deducts in one step; on a short balance nothing is taken and no
            // reward row is written.
            if (!spend(db, account, cost)) {
                return Reply.error(NO_BEANS, "糖果不足");
            }
            JSONObject r = new JSONObject(true);
            r.put("roomId", room.get("id"));
            r.put("accountId", account);
            // The giver's profile is copied into the reward row at this moment, so the ranking
            // shows the name and image as they were when the reward was given.
            r.put("accountContent", profile(db, account));
            r.put("beanNumber", cost);
            db.table("liveRewards").add(r);
            return Reply.data(r);
        });
        // Ranking: each giver once, the sum of their beans, highest first.
        s.route("/aid/live/rewardList", req -> {
            JSONArray list = new JSONArray();
            for (Object o : db.where("liveRewards", "roomId", req.param("roomId"))) {
                JSONObject r = (JSONObject) o;
                JSONObject row = null;
                // Linear search for this giver's running total; the list holds one row per
                // account.
                for (Object l : list) {
                    if (((JSONObject) l).getString("accountId").equals(r.getString("accountId"))) {
                        row = (JSONObject) l;
                    }
                }
                if (row == null) {
                    row = new JSONObject(true);
                    row.put("accountId", r.get("accountId"));
                    row.put("accountContent", r.get("accountContent"));
                    row.put("totalBeanNumber", 0);
                    list.add(row);
                }
                // For example, rewards of A 10, B 5 and A 20 give A 30 and B 5, sorted A then B.
                row.put("totalBeanNumber", row.getIntValue("totalBeanNumber") + r.getIntValue("beanNumber"));
            }
            list.sort((a, b) -> ((JSONObject) b).getIntValue("totalBeanNumber") - ((JSONObject) a).getIntValue("totalBeanNumber"));
            return Reply.list(list);
        });
        s.route("/aid/live/unLockLive", req -> {
            JSONObject room = db.find("liveRooms", "id", req.param("roomId"));
            if (room == null || room.getIntValue("type") != 2) {
                return Reply.error(FAIL, "直播间无需解锁");
            }
            // unlockBeanNum is read as text and goes through intParam, so a missing or malformed
            // price gives a cost of 0.
            return unlock(db, account(req), "roomId", room.getString("id"), intParam(room.getString("unlockBeanNum")));
        });
        s.route("/aid/live/unLockCourseWare", req -> {
            JSONObject c = db.find("liveCoursewares", "coursewareId", req.param("coursewareId"));
            // The courseware must belong to the room named in the request; otherwise it is
            // reported as missing.
            if (c == null || !c.getString("roomId").equals(req.param("roomId"))) {
                return Reply.error(FAIL, "课件不存在");
            }
            return unlock(db, account(req), "coursewareId", c.getString("coursewareId"), c.getIntValue("liveUnlockBeanNumber"));
        });
        s.route("/aid/live/getCourseWareByRoomId", req -> {
            JSONArray list = new JSONArray();
            for (Object o : db.where("liveCoursewares", "roomId", req.param("roomId"))) {
                // The stored courseware is cloned so that needUnLock (0 once unlocked, 1 before)
                // is not written into the table.
                JSONObject c = (JSONObject) ((JSONObject) o).clone();
                c.put("needUnLock", unlocked(db, account(req), "coursewareId", c.getString("coursewareId")) ? 0 : 1);
                list.add(c);
            }
            return Reply.list(list);
        });
        s.route("/aid/live/startLive", req -> {
            JSONObject room = db.find("liveRooms", "id", req.param("roomId"));
            // Only the room's own account may start it, and a replay (status 3) cannot go live
            // again; a room that is already live gets a new start time.
            if (room == null || !room.getString("accountId").equals(account(req))) {
                return Reply.error(FAIL, "不是你的直播间");
            }
            if (room.getIntValue("status") == 3) {
                return Reply.error(FAIL, "直播已结束");
            }
            room.put("status", 1);
            room.put("liveStartTime", System.currentTimeMillis());
            JSONObject data = new JSONObject(true);
            data.put("pushUrl", room(s, room, null).getString("pushUrl"));
            return Reply.data(data);
        });
        // Ends the broadcast: the room becomes a replay; the summary counts this room's audience,
        // gifts and courseware sold.
        s.route("/aid/live/endLive", req -> {
            JSONObject room = db.find("liveRooms", "id", req.param("roomId"));
            // Ending needs the owner and a live room; the room then becomes a replay with a
            // videoUrl under /files/replay.
            if (room == null || !room.getString("accountId").equals(account(req)) || room.getIntValue("status") != 1) {
                return Reply.error(FAIL, "直播未开始");
            }
            room.put("status", 3);
            room.put("videoUrl", "/files/replay/" + room.getString("id") + ".mp4");
            int sold = 0;
            for (Object o : db.where("liveCoursewares", "roomId", room.get("id"))) {
                // Courseware sold counts every unlock record of each of the room's coursewares.
                sold += db.where("liveUnlocks", "coursewareId", ((JSONObject) o).get("coursewareId")).size();
            }
            JSONObject stats = new JSONObject(true);
            // The broadcast length is echoed from the request; giftNum counts reward rows, not
            // beans.
            stats.put("liveTimeLong", req.param("liveTime"));
            stats.put("audienceCount", db.where("liveAudiences", "roomId", room.get("id")).size());
            stats.put("giftNum", db.where("liveRewards", "roomId", room.get("id")).size());
            stats.put("sellCoursewareNum", sold);
            return Reply.main(stats);
        });
    }

    /** The room as the app reads it: start time fixed on first read, stream URLs of this server, needUnLock for the account. */
    private static JSONObject room(StubServer s, JSONObject room, String account) {
        // plainStartTime is computed once and then stored in the room, so later reads keep the
        // same time; a startInMinutes of 30 gives now plus 1,800,000 ms.
        if (room.getString("plainStartTime") == null) {
            long start = System.currentTimeMillis() + room.getLongValue("startInMinutes") * 60000L;
            room.put("plainStartTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(start)));
        }
        JSONObject out = s.absolute(room, "videoUrl");
        String stream = s.url().replaceFirst("^http", "rtmp") + "/live/room" + room.getString("id");
        out.put("pushUrl", stream + "?push");
        out.put("pullUrl", stream);
        // needUnLock is 1 only for a paid room that the account has not unlocked.
        out.put("needUnLock", room.getIntValue("type") == 2 && !unlocked(s.db, account, "roomId", room.getString("id")) ? 1 : 0);
        return out;
    }

    private static JSONObject unlock(Db db, String account, String field, String id, int cost) {
        if (account == null) {
            return Reply.error(FAIL, "请先登录");
        }
        // An item that is already unlocked succeeds again without a charge; otherwise the price is
        // taken and an unlock row records the account, the item and the cost.
        if (!unlocked(db, account, field, id)) {
            if (!spend(db, account, cost)) {
                return Reply.error("-1", "糖果不足");
            }
            JSONObject u = new JSONObject(true);
            u.put("accountId", account);
            u.put(field, id);
            u.put("beanNumber", cost);
            db.table("liveUnlocks").add(u);
        }
        return Reply.data("解锁成功");
    }

    private static boolean unlocked(Db db, String account, String field, String id) {
        for (Object o : db.where("liveUnlocks", "accountId", account)) {
            if (id.equals(((JSONObject) o).getString(field))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The beans object maps account id to balance; an account with no entry has 0.
     */
    static int beans(Db db, String accountId) {
        Integer n = db.object("beans").getInteger(accountId);
        return n == null ? 0 : n;
    }

    /** Takes cost beans from the account; false (nothing taken) when the balance is too small. */
    private static boolean spend(Db db, String account, int cost) {
        // With a balance of 50, a cost of 30 leaves 20, while a cost of 60 returns false and
        // leaves 50; a null account is refused.
        if (account == null || beans(db, account) < cost) {
            return false;
        }
        db.object("beans").put(account, beans(db, account) - cost);
        return true;
    }

    /**
     * A missing account still yields a profile, with the id as nickname and an empty image.
     */
    private static JSONObject profile(Db db, String account) {
        JSONObject a = db.find("accounts", "id", account);
        JSONObject p = new JSONObject(true);
        p.put("id", account);
        p.put("nickName", a != null ? a.getString("nickName") : account);
        p.put("image", a != null ? a.getString("image") : "");
        return p;
    }

    /**
     * Rows are compared whole with equals, so only a row with exactly the same keys and values
     * matches; a stored row with extra fields does not.
     */
    private static boolean rowExists(Db db, String table, JSONObject row) {
        for (Object o : db.table(table)) {
            if (((JSONObject) o).equals(row)) {
                return true;
            }
        }
        return false;
    }

    private static String account(Req req) {
        // The header is looked up under its lower-case name.
        return req.headers.get("aid-accountcontentid");
    }

    private static int intParam(String v) {
        try {
            // Parsing as a double accepts decimals and truncates toward zero; null throws inside
            // the try and gives 0, and values past the int range saturate at its bounds.
            return (int) Double.parseDouble(v);
        } catch (Exception e) {
            return 0;
        }
    }
}
