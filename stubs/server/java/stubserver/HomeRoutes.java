/* Part of the server stand-in (see StubServer): the home tab, its recommend feed and the news tab. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HomeRoutes {
    static void register(StubServer s) {
        s.route("/api/dance/list/category", req -> Reply.ok(s.db.table("danceCategories")));
        // /ad/list/{position}: web banners carry a server path, sent as a full URL
        s.route("/api/ad/list", req -> {
            JSONArray out = new JSONArray();
            for (Object o : s.db.where("banners", "position", req.seg(0))) {
                out.add(s.absolute((JSONObject) o, "uri"));
            }
            return Reply.ok(out);
        });
        s.route("/api/dance/listDanceTopRecommand", req ->
                Reply.ok(sorted(s.db.where("dances", "recommend", 1), "viewQty")));
        // /listToplearns/{categoryId}/{pageNum}/{pageSize}/{resourceType}: a category's dances, most viewed first
        s.route("/api/dance/listToplearns", req ->
                Reply.ok(page(sorted(s.db.where("dances", "categoryId", req.seg(0)), "viewQty"), req.seg(1), req.seg(2))));
        s.route("/api/star/listStarActivityInNear", req -> Reply.ok(s.db.table("starActivities")));
        // /getStarShow/{page}: three stars a page
        s.route("/api/star/getStarShow", req -> Reply.ok(page(s.db.table("stars"), req.seg(0), "3")));
        // /music/list/tophit/{limit}: most played first
        s.route("/api/music/list/tophit", req -> {
            JSONArray all = sorted(s.db.table("music"), "playQty");
            int limit = Math.min(Integer.parseInt(req.seg(0)), all.size());
            return Reply.ok(new JSONArray(all.subList(0, limit)));
        });
        s.route("/api/account/listTopAccount", req ->
                Reply.ok(page(sorted(s.db.table("topAccounts"), "score"), req.seg(0), req.seg(1))));
        s.route("/api/news/list", req -> {
            // /news/list/{pageNum}/{pageSize}, counted from page 0
            int size = Integer.parseInt(req.seg(1));
            int from = Integer.parseInt(req.seg(0)) * size;
            JSONArray all = sorted(s.db.table("news"), "createTime");
            return Reply.ok(new JSONArray(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        });
    }

    /** Highest value of the field first. */
    static JSONArray sorted(JSONArray rows, String field) {
        List<Object> list = new ArrayList<>(rows);
        list.sort(Comparator.comparingLong(o -> -((JSONObject) o).getLongValue(field)));
        return new JSONArray(list);
    }

    /** Page pageNum (from 1) of pageSize rows. */
    static JSONArray page(JSONArray rows, String pageNum, String pageSize) {
        int size = Integer.parseInt(pageSize);
        int from = Math.max(0, Integer.parseInt(pageNum) - 1) * size;
        return new JSONArray(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }
}
