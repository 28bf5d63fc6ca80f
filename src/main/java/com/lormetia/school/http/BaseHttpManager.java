/*
 * Fills a header map with the app version, the current user's id and a fixed device type, for the
 * HTTP managers that extend this class to send with each request.
 */
package com.lormetia.school.http;

import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.dancer.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseHttpManager {

    /**
     * Fills only keys the caller has not set, so a caller's own "aid-accountContentId" wins over
     * the logged-in user's id; a non-null map is changed in place and returned.
     */
    public Map<String, String> getBaseHeader(Map<String, String> map) {
        if (map != null) {
            if (!map.containsKey("aid-version")) {
                map.put("aid-version", AppUtils.getVersionName(BaseApplication.getContext().getApplicationContext()));
            }
            if (UserInfo.getUserInfoInstance() != null && !map.containsKey("aid-accountContentId")) {
                map.put("aid-accountContentId", UserInfo.getUserInfoInstance().getId());
            }
            if (!map.containsKey("aid-deviceType")) {
                map.put("aid-deviceType", "android");
            }
            return map;

        } else {
            // With no map, a new one is built holding all three defaults.
            map = new HashMap<String, String>();
            map.put("aid-version", AppUtils.getVersionName(BaseApplication.getContext()
                    .getApplicationContext()));
            // As in the branch above, the id is only read when a user instance exists.
            if (UserInfo.getUserInfoInstance() != null) {
                map.put("aid-accountContentId", UserInfo.getUserInfoInstance().getId());
            }
            map.put("aid-deviceType", "android");
        }
        return map;
    }
}
