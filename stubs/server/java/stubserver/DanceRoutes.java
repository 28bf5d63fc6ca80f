/*
 * Part of the server stand-in (see StubServer): learning a dance (dance details, frames, comments
 * and replies, learned frames) and the AI test (dances that can be tested, the user's results and
 * their details, the video upload that waits for a score). Seeded from data/dance.json.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * Registers the dance and AI-test handlers on the server; each handler reads and writes the shared
 * Db tables and answers through Reply, using FAIL as its error code.
 */
class DanceRoutes {
    static final String FAIL = "-1";
    /**
     * These are the only difficulty labels that learnCompleted accepts; the path segment is
     * URL-decoded before it is compared with them.
     */
    static final List<String> DIFFICULTIES = Arrays.asList("简单", "中等", "难");

    static void register(StubServer s) {
        Db db = s.db;
        // /getDance/{accountId}/{danceId}: the dance, marked collected when the account has collected it
        s.route("/api/dance/getDance", req -> {
            // Following the path pattern above, seg(1) is the dance id and seg(0) is the account
            // id.
            JSONObject dance = db.find("dances", "id", req.seg(1));
            if (dance == null) {
                return Reply.error(FAIL, "舞蹈不存在");
            }
            // The dance is copied into a new ordered object, so adding the collectd flag does not
            // write into the stored row.
            JSONObject out = new JSONObject(true);
            out.putAll(dance);
            out.put("collectd", collected(db, req.seg(0), dance.getString("id")));
            return Reply.ok(out);
        });
        s.route("/api/dance/listFrame", req -> {
            JSONArray out = new JSONArray();
            // Frames are matched on danceId as text, so a numeric id and a string id in the seed
            // both match; each frame passes through absolute for its url field.
            for (Object o : db.where("frames", "danceId", req.seg(0))) {
                out.add(s.absolute((JSONObject) o, "url"));
            }
            return Reply.ok(out);
        });
        // /comment/list/{accountId}/{topicId}/{pageNum}/{pageSize}: newest first, each with its latest reply
        s.route("/api/dance/comment/list", req -> {
            // newestFirst reverses table order, so the most recently added comment comes first;
            // total below counts all of the topic's comments, not just this page.
            JSONArray rows = newestFirst(db.where("comments", "topicId", req.seg(1)));
            JSONArray list = new JSONArray();
            for (Object o : page(rows, req.seg(2), req.seg(3))) {
                JSONObject c = new JSONObject(true);
                c.putAll((JSONObject) o);
                JSONArray replies = db.where("replies", "commentId", c.getString("id"));
                if (!replies.isEmpty()) {
                    JSONObject last = new JSONObject(true);
                    // Replies sit in the order they were added, so the last one is the newest;
                    // count carries the size of the whole thread, so three replies give the third
                    // reply with count 3.
                    last.putAll(replies.getJSONObject(replies.size() - 1));
                    last.put("count", replies.size());
                    c.put("commentReply", last);
                }
                list.add(c);
            }
            JSONObject out = new JSONObject(true);
            out.put("list", list);
            out.put("total", rows.size());
            return Reply.ok(out);
        });
        s.route("/api/dance/sendComment", req -> {
            JSONObject p = req.jsonParam("param");
            String content = p == null ? null : p.getString("content");
            // String.length counts UTF-16 units, so 20 characters pass and 21 are refused; blank
            // content, a missing param object or a missing topicId are refused as well.
            if (content == null || content.trim().isEmpty() || content.length() > 20 || p.getString("topicId") == null) {
                return Reply.error(FAIL, "评论内容为1到20个字");
            }
            JSONObject row = new JSONObject(true);
            row.put("id", db.newId());
            row.put("topicId", p.getString("topicId"));
            row.put("commentType", p.getInteger("commentType"));
            row.put("publisherId", p.getString("publisherId"));
            row.put("publisherName", p.getString("publisherName"));
            // The publisher image comes from the account record; an unknown publisherId leaves it
            // null, while the name still comes from the request.
            JSONObject account = db.find("accounts", "id", p.getString("publisherId"));
            row.put("publisherImage", account == null ? null : account.getString("image"));
            row.put("publishDate", System.currentTimeMillis());
            row.put("content", content);
            db.table("comments").add(row);
            return Reply.ok(row);
        });
        // A reply to a comment, or to a reply (then it joins that reply's comment thread).
        s.route("/api/dance/reply", req -> {
            JSONObject p = req.jsonParam("param");
            String content = p == null ? null : p.getString("content");
            if (content == null || content.trim().isEmpty()) {
                return Reply.error(FAIL, "回复内容不能为空");
            }
            String commentId = p.getString("commentId");
            // If the id names a reply, the new reply is filed under that reply's comment, so a
            // thread stays one level deep; the request is refused only when the id names neither a
            // reply nor a comment.
            JSONObject toReply = db.find("replies", "id", commentId);
            if (toReply != null) {
                commentId = toReply.getString("commentId");
            } else if (db.find("comments", "id", commentId) == null) {
                return Reply.error(FAIL, "评论不存在");
            }
            JSONObject row = new JSONObject(true);
            row.put("id", db.newId());
            row.put("commentId", commentId);
            row.put("content", content);
            row.put("replyUserId", p.getString("replyUserId"));
            JSONObject account = db.find("accounts", "id", p.getString("replyUserId"));
            // Without a matching account, the reply uses the user id as its name and has a null
            // image.
            row.put("replyUserName", account == null ? p.getString("replyUserId") : account.getString("nickName"));
            row.put("replyUserImage", account == null ? null : account.getString("image"));
            row.put("replyToUserId", p.getString("replyToUserId"));
            row.put("replyToUserName", p.getString("replyToUserName"));
            row.put("replyType", p.getInteger("replyType"));
            row.put("replyDate", System.currentTimeMillis());
            db.table("replies").add(row);
            return Reply.ok(row);
        });
        // /comment/reply/list/{commentId}/{type}/{pageNum}/{pageSize}: the thread in order
        s.route("/api/dance/comment/reply/list", req -> {
            // The type segment seg(1) is not read here; replies keep insertion order, oldest
            // first.
            JSONArray rows = db.where("replies", "commentId", req.seg(0));
            JSONArray list = new JSONArray();
            for (Object o : page(rows, req.seg(2), req.seg(3))) {
                JSONObject r = new JSONObject(true);
                r.putAll((JSONObject) o);
                // count is the number of replies whose commentId equals this reply's id.
                r.put("count", db.where("replies", "commentId", r.getString("id")).size());
                list.add(r);
            }
            JSONObject out = new JSONObject(true);
            out.put("list", list);
            out.put("total", rows.size());
            return Reply.ok(out);
        });
        // /learnCompleted/{accountId}/{frameId}/{difficulty}
        s.route("/api/dance/learnCompleted", req -> {
            // The difficulty arrives percent-encoded in the path and must decode to one of
            // DIFFICULTIES; the frame must exist, but the account id is stored without a lookup.
            String difficulty = decode(req.seg(2));
            if (db.find("frames", "id", req.seg(1)) == null || !DIFFICULTIES.contains(difficulty)) {
                return Reply.error(FAIL, "参数错误");
            }
            JSONObject row = new JSONObject(true);
            row.put("id", db.newId());
            row.put("accountId", req.seg(0));
            row.put("danceFrameId", req.seg(1));
            row.put("difficulty", difficulty);
            row.put("time", System.currentTimeMillis());
            db.table("learned").add(row);
            return Reply.ok(row);
        });
        // /list/searchDances/{pageNum}/{pageSize}[/{title}]: dances that have a frame open for AI tests
        s.route("/api/dance/list/searchDances", req -> {
            // Without a title segment the filter is the empty string, which String.contains
            // accepts for every title, so every dance with an AI frame qualifies; a missing title
            // field is read as the text null.
            String title = req.seg(2) == null ? "" : decode(req.seg(2));
            JSONArray out = new JSONArray();
            for (Object o : db.table("dances")) {
                JSONObject d = (JSONObject) o;
                if (String.valueOf(d.get("title")).contains(title) && hasAiFrame(db, d.getString("id"))) {
                    out.add(d);
                }
            }
            return Reply.ok(page(out, req.seg(0), req.seg(1)));
        });
        // /dance/getTestedList/{accountId}/{pageNum}/{pageSize}: the frames the account has scores on
        s.route("/api/dance/dance/getTestedList", req -> {
            JSONArray out = new JSONArray();
            // Results come newest first, so each frame is placed by its latest score, and
            // containsId keeps one row per frame even when it was scored several times; results
            // whose frame is gone are skipped.
            for (Object o : results(db, req.seg(0), null)) {
                String frameId = ((JSONObject) o).getString("danceFrameId");
                JSONObject frame = db.find("frames", "id", frameId);
                if (frame != null && !containsId(out, frameId)) {
                    JSONObject f = s.absolute(frame, "url");
                    JSONObject dance = db.find("dances", "id", frame.getString("danceId"));
                    f.put("danceName", dance == null ? null : dance.getString("title"));
                    out.add(f);
                }
            }
            return Reply.ok(page(out, req.seg(1), req.seg(2)));
        });
        // /list/testResult/{accountId}/{pageNum}/{pageSize} or /{accountId}/{frameId}/{pageNum}/{pageSize}: scored results, newest first
        s.route("/api/dance/list/testResult", req -> req.seg.length >= 4
                ? Reply.ok(page(results(db, req.seg(0), req.seg(1)), req.seg(2), req.seg(3)))
                : Reply.ok(page(results(db, req.seg(0), null), req.seg(1), req.seg(2))));
        s.route("/api/dance/list/testDetail", req -> {
            // The result id is checked first, so an unknown id gives an error rather than an empty
            // list.
            if (db.find("testResults", "id", req.seg(0)) == null) {
                return Reply.error(FAIL, "成绩不存在");
            }
            return Reply.ok(db.where("testDetails", "resultId", req.seg(0)));
        });
        s.route("/api/dance/test/delete/result", req -> {
            String id = req.param("testResultId");
            // removeIf reports whether any row was removed, which decides between the error and
            // success; the result's detail rows are then removed with it.
            if (!db.table("testResults").removeIf(o -> ((JSONObject) o).getString("id").equals(id))) {
                return Reply.error(FAIL, "成绩不存在");
            }
            db.table("testDetails").removeIf(o -> ((JSONObject) o).getString("resultId").equals(id));
            return Reply.ok(null);
        });
        // The video to be scored: stored under /files, with a result row that waits for its score.
        s.route("/upload/grading/video", req -> {
            // Only the first uploaded file is used, whatever its form field name; an empty file or
            // an unknown danceFrameId is refused.
            Req.Upload video = req.files.isEmpty() ? null : req.files.values().iterator().next();
            if (video == null || video.bytes.length == 0 || db.find("frames", "id", req.param("danceFrameId")) == null) {
                return Reply.error(FAIL, "视频上传失败");
            }
            String id = db.newId();
            // The stored name joins the new id and the client's file name, so id 1005 and clip.mp4
            // give grading/1005-clip.mp4, and two uploads with the same file name do not clash.
            String name = "grading/" + id + "-" + video.fileName;
            db.files.put(name, video.bytes);
            JSONObject row = new JSONObject(true);
            row.put("id", id);
            row.put("accountId", req.param("account"));
            row.put("danceFrameId", req.param("danceFrameId"));
            // results() lists only rows whose status is done, so this row stays out of the result
            // lists until its status changes; the reply carries only the new id.
            row.put("status", "pending");
            row.put("video", name);
            row.put("fileCreateTime", System.currentTimeMillis());
            db.table("testResults").add(row);
            return Reply.ok(id);
        });
    }

    /**
     * recordType is compared as text, so a 1 stored as a number or as a string both mark the
     * record as a dance.
     */
    static boolean collected(Db db, String accountId, String danceId) {
        for (Object o : db.where("collections", "accountId", accountId)) {
            JSONObject c = (JSONObject) o;
            if (danceId.equals(c.getString("recordId")) && "1".equals(String.valueOf(c.get("recordType")))) {
                return true;
            }
        }
        return false;
    }

    /**
     * getBooleanValue reads a missing isActionai as false, so only frames explicitly marked true
     * count.
     */
    static boolean hasAiFrame(Db db, String danceId) {
        for (Object o : db.where("frames", "danceId", danceId)) {
            if (((JSONObject) o).getBooleanValue("isActionai")) {
                return true;
            }
        }
        return false;
    }

    /** The account's scored results (of one frame when frameId is given), newest first. */
    static JSONArray results(Db db, String accountId, String frameId) {
        JSONArray out = new JSONArray();
        for (Object o : newestFirst(db.where("testResults", "accountId", accountId))) {
            JSONObject r = (JSONObject) o;
            // Rows that are not done, such as pending uploads, are left out; with frameId null,
            // results for every frame of the account pass.
            if ("done".equals(r.getString("status")) && (frameId == null || frameId.equals(r.getString("danceFrameId")))) {
                out.add(r);
            }
        }
        return out;
    }

    /**
     * Linear scan over the rows already collected, comparing their id field as text with the given
     * id.
     */
    static boolean containsId(JSONArray rows, String id) {
        for (Object o : rows) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return true;
            }
        }
        return false;
    }

    static JSONArray newestFirst(JSONArray rows) {
        JSONArray out = new JSONArray();
        // Table rows are kept in insertion order, so walking backwards yields newest first without
        // sorting by a date.
        for (int i = rows.size() - 1; i >= 0; i--) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** Pages count from 1; page 0 is the first page too. */
    static JSONArray page(JSONArray rows, String pageNum, String pageSize) {
        // With 25 rows and pageSize 10, page 2 gives rows 10 to 19, page 3 gives rows 20 to 24,
        // and page 5 gives an empty list because both bounds are clamped to 25; pages 0 and 1 both
        // start at row 0.
        int size = Integer.parseInt(pageSize);
        int from = Math.max(0, Integer.parseInt(pageNum) - 1) * size;
        return new JSONArray(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    static String decode(String seg) throws Exception {
        // URLDecoder also turns '+' into a space, as form decoding does.
        return URLDecoder.decode(seg, StandardCharsets.UTF_8.name());
    }
}
