/*
 * Part of the server stand-in (see StubServer): accounts (register, login by password or SMS code,
 * profile, passwords), the user's collections, browse history, fans, follows, messages, beans,
 * recharge orders (never paid here), trade records and uploaded videos.
 * Tables: accounts (as ResponseUserInfo, plus mobile), passwords/tokens/smsCodes (objects keyed by
 * account id or phone), beans (object keyed by account id; missing = 0), collections, browses,
 * follows {starId, userId, time; starUserId/cnName/image/description when stars lacks the star}, messages {accountId, market}, coins, orders, trades, userVideos.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;

class AccountRoutes {
    static final String FAIL = "100001";
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        Db db = s.db;
        // SMS code: made and kept here; nothing is sent.
        s.route("/api/valid", req -> {
            String phone = req.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return Reply.error(FAIL, "手机号格式不正确");
            }
            db.object("smsCodes").put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
            return Reply.ok("验证码已发送");
        });
        s.route("/api/register", req -> {
            String phone = req.param("phone");
            String password = req.param("password");
            if (!codeMatches(db, phone, req.param("code"))) {
                return Reply.error(FAIL, "验证码错误");
            }
            if (db.find("accounts", "mobile", phone) != null) {
                return Reply.error(FAIL, "该手机号已注册");
            }
            if (password == null || password.length() < 6) {
                return Reply.error(FAIL, "密码至少6位");
            }
            String id = db.newId();
            JSONObject account = new JSONObject(true);
            account.put("id", id);
            account.put("code", "D" + id);
            account.put("mobile", phone);
            account.put("subscriptionNum", 0);
            account.put("fansNum", 0);
            db.table("accounts").add(account);
            db.object("passwords").put(id, password);
            db.object("smsCodes").remove(phone);
            return login(db, account);
        });
        s.route("/api/login", req -> {
            JSONObject account;
            if (req.seg.length == 2) {
                account = db.find("accounts", "mobile", req.seg(0));
                if (!codeMatches(db, req.seg(0), req.seg(1))) {
                    return Reply.error(FAIL, "验证码错误");
                }
                if (account == null) {
                    return Reply.error(FAIL, "该手机号未注册");
                }
                db.object("smsCodes").remove(req.seg(0));
            } else {
                account = db.find("accounts", "mobile", req.param("username"));
                if (account == null || !db.object("passwords").getString(account.getString("id")).equals(req.param("password"))) {
                    return Reply.error(FAIL, "用户名或密码错误");
                }
            }
            return login(db, account);
        });
        s.route("/api/account/password/reset", req -> {
            String id = req.param("accountId");
            if (id == null || !String.valueOf(db.object("passwords").getString(id)).equals(req.param("pwd"))) {
                return Reply.error(FAIL, "原密码错误");
            }
            return setPassword(db, id, req.param("newPwd"));
        });
        s.route("/api/account/password/mobile/reset", req -> {
            JSONObject account = db.find("accounts", "mobile", req.param("mobile"));
            if (!codeMatches(db, req.param("mobile"), req.param("code"))) {
                return Reply.error(FAIL, "验证码错误");
            }
            if (account == null) {
                return Reply.error(FAIL, "该手机号未注册");
            }
            db.object("smsCodes").remove(req.param("mobile"));
            return setPassword(db, account.getString("id"), req.param("password"));
        });
        s.route("/api/account/get", req -> {
            JSONObject account = account(db, req.seg(0));
            return account == null ? Reply.error(FAIL, "用户不存在") : Reply.ok(profile(db, account));
        });
        s.route("/api/account/updateForCID", req -> {
            JSONObject account = account(db, req.seg(0));
            if (account == null) {
                return Reply.error(FAIL, "用户不存在");
            }
            account.put("cid", req.seg(1));
            return Reply.ok(null);
        });
        s.route("/api/account/face", req -> {
            JSONObject account = account(db, req.param("accountId"));
            Req.Upload file = req.files.get("file");
            if (account == null || file == null || file.bytes.length == 0) {
                return Reply.error(FAIL, "上传失败");
            }
            String name = "avatar/" + account.getString("id") + "_" + db.newId() + ".png";
            db.files.put(name, file.bytes);
            account.put("image", name);
            JSONObject main = new JSONObject(true);
            main.put("image", name);
            return Reply.main(main);
        });
        s.route("/api/account/upate", req -> {
            JSONObject body = req.json;
            JSONObject account = body == null ? null : account(db, body.getString("id"));
            if (account == null) {
                return Reply.error(FAIL, "用户不存在");
            }
            for (String f : new String[]{"nickName", "sex", "sign"}) {
                if (body.get(f) != null) {
                    account.put(f, body.get(f));
                }
            }
            if (body.getLong("birthday") != null) {
                account.put("birthday", body.getLong("birthday") * 1000);
            }
            String city = body.getString("city");
            if (city != null && city.length() == 6) {
                JSONObject regions = db.object("regions");
                account.put("provinceName", regions.getString(city.substring(0, 2) + "0000"));
                account.put("cityName", regions.getString(city));
            }
            return Reply.ok(profile(db, account));
        });

        // Collections (persion) and browse history: one row per record, newest first.
        s.route("/api/account/history/persion/add", req -> addRecord(db, "collections", req.jsonParam("param")));
        s.route("/api/account/history/persion/list", req -> Reply.ok(newestFirst(db.where("collections", "accountId", req.seg(0)))));
        s.route("/api/account/history/persion/delete", req -> deleteRows(db, "collections", req.param("persionIds")));
        s.route("/api/account/history/browse/add", req -> addRecord(db, "browses", req.jsonParam("param")));
        s.route("/api/account/history/browse/list", req -> Reply.ok(newestFirst(db.where("browses", "accountId", req.seg(0)))));
        s.route("/api/account/history/browse/delete", req -> deleteRows(db, "browses", req.param("browseIds")));

        // Fans of a user (follows of the star rows whose userId is the user) and the stars a user follows.
        s.route("/api/star/getFansList", req -> {
            JSONArray out = new JSONArray();
            for (Object o : db.table("follows")) {
                JSONObject f = (JSONObject) o;
                JSONObject star = db.find("stars", "id", f.get("starId"));
                String owner = star != null ? star.getString("userId") : f.getString("starUserId");
                JSONObject fan = db.find("accounts", "id", f.get("userId"));
                if (fan != null && String.valueOf(req.param("userId")).equals(owner)) {
                    JSONObject row = new JSONObject(true);
                    row.put("id", fan.get("id"));
                    row.put("name", fan.get("nickName"));
                    row.put("avatar", fan.get("image"));
                    row.put("time", f.get("time"));
                    out.add(row);
                }
            }
            return Reply.ok(out);
        });
        s.route("/api/star/getSubscriptionList", req -> {
            JSONArray out = new JSONArray();
            for (Object o : db.where("follows", "userId", req.param("userId"))) {
                JSONObject f = (JSONObject) o;
                JSONObject star = db.find("stars", "id", f.get("starId"));
                JSONObject src = star != null ? star : f;
                JSONObject row = new JSONObject(true);
                row.put("star_id", f.get("starId"));
                row.put("cn_name", src.containsKey("cnName") ? src.get("cnName") : src.get("name"));
                row.put("description", src.get("description"));
                row.put("image", src.get("image"));
                row.put("producCount", db.where("userVideos", "publisher", star != null ? star.get("userId") : f.get("starUserId")).size());
                row.put("heat", src.containsKey("heat") ? src.get("heat") : src.get("browseCount"));
                out.add(row);
            }
            return Reply.ok(out);
        });
        // /getMessageList/{accountId}/{market}: the market's rows for all and those sent to the account
        s.route("/api/message/getMessageList", req -> {
            JSONArray out = new JSONArray();
            for (Object o : db.where("messages", "market", req.seg(1))) {
                String to = ((JSONObject) o).getString("accountId");
                if (to == null || to.equals(req.seg(0))) {
                    out.add(o);
                }
            }
            return Reply.ok(out);
        });

        // Beans and recharge: orders stay unpaid; nothing here credits beans.
        s.route("/api/finance/getBeanInfo", req -> {
            JSONObject info = new JSONObject(true);
            info.put("beanBalance", beans(db, req.seg(0)));
            return Reply.ok(info);
        });
        s.route("/api/finance/getBeanMapList", req -> Reply.ok(db.table("coins")));
        s.route("/api/pay/beanRecharge", req -> {
            JSONObject coin = db.find("coins", "id", req.param("beanMapId"));
            if (coin == null || account(db, req.param("accountId")) == null) {
                return Reply.error(FAIL, "下单失败");
            }
            String no = "R" + db.newId();
            JSONObject order = new JSONObject(true);
            order.put("outTradeNo", no);
            order.put("totalFee", coin.get("money"));
            order.put("appId", db.object("wxpay").getString("appId"));
            order.put("partnerId", db.object("wxpay").getString("partnerId"));
            // Here the prepayId is made up and the sign is only a hash of order number and price;
            // WeChat Pay issues prepay ids itself and checks a signature made with the merchant
            // key, so it would refuse this order.
            order.put("prepayId", "prepay" + no);
            order.put("packageValue", "Sign=WXPay");
            order.put("nonceStr", Long.toHexString(RANDOM.nextLong()));
            order.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            order.put("sign", Integer.toHexString((no + coin.get("money")).hashCode()));
            order.put("accountId", req.param("accountId"));
            order.put("beanMapId", coin.get("id"));
            order.put("body", req.param("body"));
            order.put("payChannel", req.param("payChannel"));
            order.put("state", "unpaid");
            db.table("orders").add(order);
            return Reply.ok(order);
        });
        s.route("/api/finance/getTradRecord", req -> Reply.ok(newestFirst(db.where("trades", "accountId", req.seg(0)))));

        // The user's videos: upload stores the file, list and delete by publisher.
        s.route("/api/user/video/upload", req -> {
            Req.Upload video = req.files.get("video");
            String title = req.param("title");
            if (account(db, req.param("publisher")) == null || video == null || title == null || title.isEmpty()) {
                return Reply.error(FAIL, "发布失败");
            }
            String id = db.newId();
            String name = "video/" + id + "_" + video.fileName;
            db.files.put(name, video.bytes);
            JSONObject row = new JSONObject(true);
            row.put("id", id);
            row.put("publisher", req.param("publisher"));
            row.put("title", title);
            row.put("description", req.param("description"));
            row.put("danceCategoryId", req.param("danceCategoryId"));
            row.put("url", "/files/" + name);
            row.put("image", "/files/" + name + ".png");
            row.put("createTime", System.currentTimeMillis());
            db.table("userVideos").add(row);
            return Reply.ok(row);
        });
        s.route("/api/user/video/list", req -> {
            JSONArray out = new JSONArray();
            for (Object o : newestFirst(db.where("userVideos", "publisher", req.seg(0)))) {
                out.add(s.absolute((JSONObject) o, "url", "image"));
            }
            return Reply.ok(out);
        });
        s.route("/api/user/video/delete", req -> {
            JSONObject body = req.json;
            JSONArray ids = body == null ? new JSONArray() : body.getJSONArray("productIdList");
            db.table("userVideos").removeIf(o -> ids.contains(((JSONObject) o).getString("id"))
                    && ((JSONObject) o).getString("publisher").equals(body.getString("accountId")));
            return Reply.ok(null);
        });
    }

    /** The account by id or by code. */
    static JSONObject account(Db db, String idOrCode) {
        JSONObject a = db.find("accounts", "id", idOrCode);
        return a != null ? a : db.find("accounts", "code", idOrCode);
    }

    static int beans(Db db, String accountId) {
        Integer n = db.object("beans").getInteger(accountId);
        return n == null ? 0 : n;
    }

    /** The account with its counts from the follows table. */
    private static JSONObject profile(Db db, JSONObject account) {
        JSONObject p = new JSONObject(true);
        p.putAll(account);
        p.remove("cid");
        String id = account.getString("id");
        p.put("subscriptionNum", db.where("follows", "userId", id).size());
        int fans = 0;
        for (Object o : db.table("follows")) {
            JSONObject star = db.find("stars", "id", ((JSONObject) o).get("starId"));
            if (id.equals(star != null ? star.getString("userId") : ((JSONObject) o).getString("starUserId"))) {
                fans++;
            }
        }
        p.put("fansNum", fans);
        return p;
    }

    private static boolean codeMatches(Db db, String phone, String code) {
        return phone != null && code != null && code.equals(db.object("smsCodes").getString(phone));
    }

    private static JSONObject login(Db db, JSONObject account) {
        String token = Long.toHexString(RANDOM.nextLong());
        db.object("tokens").put(token, account.getString("id"));
        JSONObject main = new JSONObject(true);
        main.put("token", token);
        main.put("account", profile(db, account));
        return Reply.main(main);
    }

    private static JSONObject setPassword(Db db, String id, String password) {
        if (password == null || password.length() < 6) {
            return Reply.error(FAIL, "密码至少6位");
        }
        db.object("passwords").put(id, password);
        return Reply.ok(null);
    }

    /** Adds a collection or browse row for a dance (filled from the dances table when it has it). */
    private static JSONObject addRecord(Db db, String table, JSONObject p) {
        if (p == null || account(db, p.getString("accountId")) == null || p.getString("recordId") == null) {
            return Reply.error(FAIL, "参数错误");
        }
        JSONArray rows = db.table(table);
        rows.removeIf(o -> ((JSONObject) o).getString("accountId").equals(p.getString("accountId"))
                && ((JSONObject) o).getString("recordId").equals(p.getString("recordId")));
        JSONObject row = new JSONObject(true);
        row.put("id", db.newId());
        row.put("accountId", p.getString("accountId"));
        row.put("recordType", p.get("recordType"));
        row.put("recordId", p.getString("recordId"));
        JSONObject dance = db.find("dances", "id", p.getString("recordId"));
        if (dance != null) {
            row.put("recordTitle", dance.get("title"));
            row.put("recordDescription", dance.get("description"));
            row.put("recordImages", dance.containsKey("images") ? dance.get("images") : dance.get("image"));
            row.put("recordViewQty", dance.get("viewQty"));
        }
        row.put("time", System.currentTimeMillis());
        rows.add(row);
        return Reply.ok(row);
    }

    private static JSONObject deleteRows(Db db, String table, String idsJson) {
        JSONArray ids = idsJson == null ? new JSONArray() : JSON.parseArray(idsJson);
        db.table(table).removeIf(o -> ids.contains(((JSONObject) o).getString("id")));
        return Reply.ok(null);
    }

    private static JSONArray newestFirst(JSONArray rows) {
        JSONArray out = new JSONArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            out.add(rows.get(i));
        }
        return out;
    }
}
