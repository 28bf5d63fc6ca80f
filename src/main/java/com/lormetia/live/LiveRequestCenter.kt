/*
 * Holds the live room list path and a helper that uploads one teacher image as the multipart field
 * imgFile to /teacher/updatedTeacherImg under the teacher base URL, reporting through the given
 * HttpCallBack.
 */
package com.lormetia.live

import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.http.HttpCallBack
import com.lormetia.dancer.http.ZCRequest
import com.lormetia.school.http.SchoolHttpManager
import java.io.File
import java.util.HashMap

class LiveRequestCenter {
    companion object {
        var GETLIVEROOMLIST = "live/getLiveRoomList"

        public fun updatedTeacherImg(image:File,callBack: HttpCallBack){
            var  request = ZCRequest()
            request.setUrl("/teacher/updatedTeacherImg")
            var map:MutableMap<String,File> = HashMap()
            map.put("imgFile",image)
            SchoolHttpManager.getInstance().upLoadOneFile(SystemConfig.TEACHER_BASEURL,request,map,callBack)
        }

    }
}
