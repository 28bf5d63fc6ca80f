/*
 * Part of the server stand-in (see StubServer): star (creator) pages. Tables: stars (shared with the
 * home area), follows {starId, userId, time} (shared with the account area), userVideos (a star's
 * videos: publisher = the star's userId), dances (a star's courseware: publisher = the star's id, with
 * need_pay and price), unlocks {accountId, danceId}, starRewards, starApplications, and the
 * account's starState in accounts. Beans: the object beans keyed by account id (missing = 0).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class StarRoutes {
    static final String FAIL = "100001";
    static final String ID_CARD = "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$";

    static void register(StubServer s) {
        Db db = s.db;
        // /getStarProductionRecommend/{pageNum}/{pageSize}: stars' dances, most viewed first, pages from 0
        s.route("/api/dance/getStarProductionRecommend", req -> {
            JSONArray all = new JSONArray();
            for (Object o : db.table("dances")) {
                if (db.find("stars", "id", ((JSONObject) o).get("publisher")) != null) {
                    all.add(o);
                }
            }
            all.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("viewQty"), ((JSONObject) a).getLongValue("viewQty")));
            int size = Integer.parseInt(req.seg(1));
            int from = Math.min(all.size(), Integer.parseInt(req.seg(0)) * size);
            return Reply.ok(new JSONArray(all.subList(from, Math.min(all.size(), from + size))));
        });
        s.route("/aid/star/getStarList", req -> {
            JSONArray out = new JSONArray();
            for (Object o : db.where("stars", "type", req.param("type"))) {
                JSONObject row = new JSONObject(true);
                row.putAll((JSONObject) o);
                row.put("producCount", db.where("userVideos", "publisher", row.get("userId")).size());
                row.put("heat", row.getIntValue("browseCount") + followers(db, row.getString("id")));
                out.add(row);
            }
            return Reply.list(out);
        });
        // /getDetail/{starId}/{viewAccountId}: each look counts as a browse
        s.route("/api/star/getDetail", req -> {
            JSONObject star = db.find("stars", "id", req.seg(0));
            if (star == null) {
                return Reply.error(FAIL, "明星不存在");
            }
            star.put("browseCount", star.getIntValue("browseCount") + 1);
            return Reply.ok(details(db, star, req.seg(1)));
        });
        s.route("/api/star/follow", req -> {
            if (db.find("stars", "id", req.param("starId")) == null || req.param("userId") == null) {
                return Reply.error(FAIL, "关注失败");
            }
            if (follow(db, req.param("starId"), req.param("userId")) == null) {
                JSONObject row = new JSONObject(true);
                row.put("starId", req.param("starId"));
                row.put("userId", req.param("userId"));
                row.put("time", System.currentTimeMillis());
                db.table("follows").add(row);
            }
            return Reply.ok(null);
        });
        s.route("/api/star/unfollow", req -> {
            db.table("follows").remove(follow(db, req.param("starId"), req.param("userId")));
            return Reply.ok(null);
        });
        // keyword over star videos, stars and star courseware (mainData holds the three lists)
        s.route("/api/star/search", req -> {
            String key = req.param("keyword") == null ? "" : req.param("keyword").trim();
            JSONObject main = new JSONObject(true);
            JSONArray videos = new JSONArray();
            JSONArray stars = new JSONArray();
            JSONArray dances = new JSONArray();
            for (Object o : db.table("stars")) {
                JSONObject star = (JSONObject) o;
                if (!key.isEmpty() && star.getString("cnName").contains(key)) {
                    JSONObject row = new JSONObject(true);
                    row.putAll(star);
                    row.put("producCount", db.where("userVideos", "publisher", star.get("userId")).size());
                    row.put("heat", star.getIntValue("browseCount") + followers(db, star.getString("id")));
                    stars.add(row);
                }
                for (Object v : db.where("userVideos", "publisher", star.get("userId"))) {
                    if (!key.isEmpty() && ((JSONObject) v).getString("title").contains(key)) {
                        videos.add(s.absolute((JSONObject) v, "url", "image"));
                    }
                }
                for (Object d : db.where("dances", "publisher", star.get("id"))) {
                    if (!key.isEmpty() && ((JSONObject) d).getString("title").contains(key)) {
                        dances.add(courseware(db, (JSONObject) d, req.param("viewUserId")));
                    }
                }
            }
            main.put("userVideoList", videos);
            main.put("starList", stars);
            main.put("danceList", dances);
            return Reply.main(main);
        });
        // ?type=STAR_DANCE&userId={star's userId}&viewUserId={viewer}: the star's courseware
        s.route("/api/dance/getDanceList", req -> {
            JSONObject star = db.find("stars", "userId", req.param("userId"));
            JSONArray out = new JSONArray();
            if (star != null) {
                for (Object d : db.where("dances", "publisher", star.get("id"))) {
                    out.add(courseware(db, (JSONObject) d, req.param("viewUserId")));
                }
            }
            return Reply.ok(out);
        });
        s.route("/api/user/video/getUserVideoById", req -> {
            JSONObject video = db.find("userVideos", "id", req.seg(0));
            if (video == null) {
                return Reply.error(FAIL, "视频不存在");
            }
            JSONObject info = s.absolute(video, "url", "image");
            JSONObject star = db.find("stars", "userId", video.get("publisher"));
            info.put("starId", star == null ? null : star.get("id"));
            return Reply.main(info);
        });
        // beans are spent only when the account has them; "-1" with this message opens recharge
        s.route("/api/star/rewardStar", req -> {
            JSONObject star = db.find("stars", "id", req.param("starId"));
            JSONObject account = db.find("accounts", "id", req.param("accountId"));
            int n = parseInt(req.param("beanNumber"));
            if (star == null || account == null || n <= 0) {
                return Reply.error(FAIL, "打赏失败");
            }
            if (!spend(db, account, n, "打赏明星")) {
                return Reply.error("-1", "糖果不足，请先购买糖果");
            }
            JSONObject row = new JSONObject(true);
            row.put("starId", star.get("id"));
            row.put("accountId", account.get("id"));
            row.put("nickName", account.get("nickName"));
            row.put("beanNumber", n);
            row.put("time", System.currentTimeMillis());
            db.table("starRewards").add(row);
            return Reply.ok(null);
        });
        // /rewardList/{star's userId}/{pageNum}/{pageSize}: one item per account, most beans first
        s.route("/api/star/rewardList", req -> {
            JSONObject star = db.find("stars", "userId", req.seg(0));
            JSONObject byAccount = new JSONObject(true);
            int total = 0;
            for (Object o : db.where("starRewards", "starId", star == null ? null : star.get("id"))) {
                JSONObject r = (JSONObject) o;
                JSONObject item = byAccount.getJSONObject(r.getString("accountId"));
                if (item == null) {
                    item = new JSONObject(true);
                    item.put("nickName", r.get("nickName"));
                    byAccount.put(r.getString("accountId"), item);
                }
                item.put("beanNumber", item.getIntValue("beanNumber") + r.getIntValue("beanNumber"));
                total += r.getIntValue("beanNumber");
            }
            JSONArray items = new JSONArray(new java.util.ArrayList<>(byAccount.values()));
            items.sort((a, b) -> ((JSONObject) b).getIntValue("beanNumber") - ((JSONObject) a).getIntValue("beanNumber"));
            int size = parseInt(req.seg(2));
            int from = Math.min(items.size(), Math.max(0, parseInt(req.seg(1)) - 1) * size);
            JSONObject list = new JSONObject(true);
            list.put("totalBeanNum", total);
            list.put("count", items.size());
            list.put("items", new JSONArray(items.subList(from, Math.min(items.size(), from + size))));
            return Reply.ok(list);
        });
        // becomeStar={accountId,name,idCard}: the application waits for review (starState 0)
        s.route("/api/star/becomeStar", req -> {
            JSONObject p = req.jsonParam("becomeStar");
            JSONObject account = p == null ? null : db.find("accounts", "id", p.getString("accountId"));
            if (account == null) {
                return Reply.error(FAIL, "用户不存在");
            }
            String name = p.getString("name");
            if (name == null || name.trim().length() < 2 || p.getString("idCard") == null || !p.getString("idCard").matches(ID_CARD)) {
                return Reply.error(FAIL, "姓名或身份证号不正确");
            }
            db.table("starApplications").removeIf(o -> account.get("id").equals(((JSONObject) o).get("accountId")));
            JSONObject row = new JSONObject(true);
            row.put("accountId", account.get("id"));
            row.put("name", name.trim());
            row.put("idCard", p.getString("idCard"));
            row.put("time", System.currentTimeMillis());
            db.table("starApplications").add(row);
            account.put("starState", 0);
            account.put("realName", name.trim());
            account.put("identity", p.getString("idCard"));
            return Reply.ok(null);
        });
        // param={accountId}: withdraws the application under review
        s.route("/api/star/cancelBecomeStar", req -> {
            JSONObject p = req.jsonParam("param");
            JSONObject account = p == null ? null : db.find("accounts", "id", p.getString("accountId"));
            if (account == null || !Integer.valueOf(0).equals(account.getInteger("starState"))) {
                return Reply.error(FAIL, "没有审核中的申请");
            }
            db.table("starApplications").removeIf(o -> account.get("id").equals(((JSONObject) o).get("accountId")));
            account.remove("starState");
            return Reply.ok(null);
        });
        // {accountId, danceId}: pays the courseware's price in beans; "-1001" when there are too few
        s.route("/api/dance/unlockDance", req -> {
            JSONObject account = db.find("accounts", "id", req.param("accountId"));
            JSONObject dance = db.find("dances", "id", req.param("danceId"));
            if (account == null || dance == null) {
                return Reply.error(FAIL, "解锁失败");
            }
            if (!unlocked(db, req.param("accountId"), req.param("danceId"))) {
                if (!spend(db, account, dance.getIntValue("price"), "解锁课件")) {
                    return Reply.error("-1001", "糖果不足，请先去加糖");
                }
                JSONObject row = new JSONObject(true);
                row.put("accountId", account.get("id"));
                row.put("danceId", dance.get("id"));
                db.table("unlocks").add(row);
            }
            return Reply.ok(null);
        });
    }

    /** The account's beans (object beans keyed by account id; missing = 0). */
    static int beans(Db db, String accountId) {
        Integer n = db.object("beans").getInteger(accountId);
        return n == null ? 0 : n;
    }

    /** Takes n beans from the account and records the trade, or returns false if it has fewer. */
    static boolean spend(Db db, JSONObject account, int n, String what) {
        String id = account.getString("id");
        if (beans(db, id) < n) {
            return false;
        }
        db.object("beans").put(id, beans(db, id) - n);
        JSONObject trade = new JSONObject(true);
        trade.put("id", db.newId());
        trade.put("accountId", id);
        trade.put("description", what);
        trade.put("role_type", -1);
        trade.put("trade_amount", n);
        trade.put("create_time", System.currentTimeMillis());
        db.table("trades").add(trade);
        return true;
    }

    static JSONObject details(Db db, JSONObject star, String viewer) {
        JSONObject d = new JSONObject(true);
        d.putAll(star);
        d.put("name", star.containsKey("name") ? star.get("name") : star.get("cnName"));
        d.put("isFollow", follow(db, star.getString("id"), viewer) != null);
        d.put("followCount", followers(db, star.getString("id")));
        JSONArray videos = db.where("userVideos", "publisher", star.get("userId"));
        d.put("videoCount", videos.size());
        int comments = 0;
        for (Object v : videos) {
            comments += db.where("comments", "topicId", ((JSONObject) v).get("id")).size();
        }
        d.put("commentCount", comments);
        return d;
    }

    static JSONObject courseware(Db db, JSONObject dance, String viewer) {
        JSONObject c = new JSONObject(true);
        c.put("id", dance.get("id"));
        c.put("title", dance.get("title"));
        c.put("description", dance.get("description"));
        c.put("images", dance.get("images"));
        c.put("view_qty", dance.getIntValue("viewQty"));
        c.put("need_pay", dance.getIntValue("need_pay"));
        c.put("price", dance.getIntValue("price"));
        c.put("isPay", unlocked(db, viewer, dance.getString("id")) ? 1 : 0);
        return c;
    }

    static boolean unlocked(Db db, String accountId, String danceId) {
        for (Object o : db.where("unlocks", "accountId", accountId)) {
            if (String.valueOf(danceId).equals(((JSONObject) o).getString("danceId"))) {
                return true;
            }
        }
        return false;
    }

    static JSONObject follow(Db db, String starId, String userId) {
        for (Object o : db.where("follows", "starId", starId)) {
            if (String.valueOf(userId).equals(((JSONObject) o).getString("userId"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static int followers(Db db, String starId) {
        return db.where("follows", "starId", starId).size();
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }
}
