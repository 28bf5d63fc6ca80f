/* Part of the server stand-in (see StubServer): the envelope ZCResponse parses. */
package stubserver;

import com.alibaba.fastjson.JSONObject;

public class Reply {
    public static final String OK = "100000";

    /** A body that is not the envelope (files, web pages). */
    public static class Raw {
        final byte[] body;
        final String type;

        public Raw(byte[] body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    public static JSONObject envelope(String code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("message", msg);
        o.put("mainData", new JSONObject(true));
        return o;
    }

    /** Main API: the payload under mainData.DEF_KEY. */
    public static JSONObject ok(Object defKey) {
        JSONObject o = envelope(OK, "成功");
        o.getJSONObject("mainData").put("DEF_KEY", defKey);
        return o;
    }

    /** Live API: a list under mainData.list. */
    public static JSONObject list(Object list) {
        JSONObject o = envelope(OK, "成功");
        o.getJSONObject("mainData").put("list", list);
        return o;
    }

    /** School, teacher and student API: the payload as the string "data". */
    public static JSONObject data(Object data) {
        JSONObject o = envelope(OK, "成功");
        o.put("data", data instanceof String ? data : com.alibaba.fastjson.JSON.toJSONString(data));
        return o;
    }

    public static JSONObject main(JSONObject mainData) {
        JSONObject o = envelope(OK, "成功");
        o.put("mainData", mainData);
        return o;
    }

    public static JSONObject error(String code, String msg) {
        return envelope(code, msg);
    }
}
