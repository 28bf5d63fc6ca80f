/*
 * Collects the server's relative endpoint paths as string constants and gives one static method
 * per server call. Each method creates a fresh ZCRequest, sets its path (appending arguments as
 * slash-separated segments or adding them as named parameters) and hands it with the caller's
 * HttpCallBack to the HttpManager singleton through doGet, doPost, postJson or upLoadOneFile.
 * Structured bodies are turned into a single JSON string with fastjson and sent as one parameter
 * value. The class keeps no state; canclebecomestar is the only method that reads the user id from
 * UserInfo, and one search overload returns a ZCResponse instead of using a callback.
 */
package com.lormetia.dancer.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.dancer.model.request.AccountRequest;
import com.lormetia.dancer.model.request.RequestComment;
import com.lormetia.dancer.model.request.RequestPersonCollection;
import com.lormetia.dancer.model.request.RequestReply;
import com.lormetia.dancer.model.request.RequestStarApply;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so callers reach each endpoint through the class name and never need an
 * instance.
 */
public class RequestCenter {

    /**
     * Paths carry no host. Methods append segments to them or attach named parameters, and the
     * upload methods pass SystemConfig.BASEURL or SystemConfig.uploadVideo to HttpManager
     * alongside the path.
     */
    public static final String UPLOAD_APPID = "/account/updateForCID";

    public static final String FORGETPASSWORD = "/account/password/mobile/reset";

    public static final String EDITPASSWORD = "/account/password/reset";

    public static final String LOGIN = "/login";

    public static final String GET_USERINFO = "/account/get";

    public static final String REGIST = "/register";

    public static final String GETAUTHCODE = "/valid";

    public static final String LEARNCOMPLETED = "/dance/learnCompleted";

    public static final String GETSTARSHOW = "/star/getStarShow";

    public static final String GETSTARLIST = "/star/getStarList";

    public static final String GETSTARDETAILS = "/star/getDetail";

    public static final String FOLLOWSTAR = "/star/follow";

    public static final String UNFOLLOWSTAR = "/star/unfollow";

    public static final String GETSTARACTIVITYINNEAR = "/star/listStarActivityInNear";

    public static final String GETBANNER = "/ad/list";

    public static final String GETSTARPRODUCTIONRECOMMEND = "/dance/getStarProductionRecommend";

    public static final String BECOMESTAR = "/star/becomeStar";

    public static final String CANCLEBECOMESTAR = "/star/cancelBecomeStar";

    public static final String GETDANCECATEGORY = "/dance/list/category";

    /**
     * Holds the same path as GETMUSICHOTLIST; getHotmusic and getMusicHotList each append one int
     * to it, so they build identical URLs for the same number.
     */
    public static final String GETHOTMUSIC = "/music/list/tophit";

    public static final String GETDANCEINFO = "/dance/listDanceInfo";

    public static final String GETACCOUNTTOP = "/account/listTopAccount";

    public static final String GETLISTTOPLEARNS = "/dance/listToplearns";

    public static final String GETDANCELISTBYSTAR = "/dance/listDanceByStar";

    public static final String GETDANCETOPRECOMAND = "/dance/listDanceTopRecommand";

    public static final String GETDANCE = "/dance/getDance";

    public static final String GETFRAMELIST = "/dance/listFrame";

    public static final String GETTESTRESULT = "/dance/list/testResult";

    public static final String GETTESTRESULTDETAILS = "/dance/list/testDetail";

    public static final String COMMENT = "/dance/sendComment";

    public static final String REPLY = "/dance/reply";

    public static final String GETCOMMENTLIST = "/dance/comment/list";

    public static final String GETREPLYLIST = "/dance/comment/reply/list";

    public static final String DELETEBROWSEISTORY = "/account/history/browse/delete";

    public static final String ADDPERSIONHISTORY = "/account/history/persion/add";

    public static final String DELETEPERSIONHISTORY = "/account/history/persion/delete";

    public static final String ADDBROWSHISTORY = "/account/history/browse/add";

    public static final String GETUSERVIDEO = "/user/video/list";

    public static final String PUBLISHVIDEO = "/user/video/upload";

    public static final String GETBROWSEHISTORY = "/account/history/browse/list";

    public static final String GETPERSONHISTORY = "/account/history/persion/list";

    /**
     * Same path string as GETTESTRESULT. getTestResult appends three segments
     * (accountId/pageNum/pageSize), while getTestresultByDanceFrame appends four
     * (accountId/productId/pageNum/pageSize).
     */
    public static final String GETTESTRESULTBYDANCEFRAME = "/dance/list/testResult";

    public static final String VIDEO_TEST = "/grading/video";

    public static final String UPLOADHEADICON = "/account/face";

    public static final String UPDATEUSERINFO = "/account/upate";

    public static final String WXPAY = "/pay/beanRecharge";

    public static final String REWARDSTAR = "/star/rewardStar";

    public static final String GETBEANMAPLIST = "/finance/getBeanMapList";

    public static final String GETBEANINFO = "/finance/getBeanInfo";

    public static final String GETREWARDLIST = "/star/rewardList";

    public static final String GETMUSICSETCATEGORY = "/music/list/musicSetCategory";

    public static final String GETMUSICRECOMMANDLIST = "/music/list/recommand";

    public static final String GETMUSICHOTLIST = "/music/list/tophit";

    public static final String GETMUSICLIST = "/music/lists";

    public static final String GETFAVORITELIST = "/music/his/getFavoriteList";

    public static final String GETFAVORITEDETAILS = "/music/his/musicforall";

    public static final String ADDFAVORITE = "/music/his/addFavoriteName";

    public static final String CREATEMUSICFAVORITE = "/music/his/buildFavorite";

    public static final String REMOVEMUSICHIS = "/music/his/remove";

    public static final String GETNEWLIST = "/news/list";

    public static final String SEARCHDANCES = "/dance/list/searchDances";

    public static final String GETDANCETESTEDLIST = "/dance/dance/getTestedList";

    public static final String DELETETESTRESULT = "/dance/test/delete/result";

    public static final String DELETEUSERVIDEO = "/user/video/delete";

    public static final String GETFANSLIST = "/star/getFansList";

    public static final String GETSUBSCRIPTIONLIST = "/star/getSubscriptionList";

    public static final String GETMESSAGELIST = "/message/getMessageList";

    public static final String GETSTARFLLOWINFO = "/star/getStarFllowInfo";

    public static final String SEARCH = "/star/search";

    public static final String GETDANCELIST = "/dance/getDanceList";

    public static final String GETUSERVIDEOBYID = "/user/video/getUserVideoById";

    public static final String UNLOCKDANCE = "/dance/unlockDance";

    public static final String GETSPLASHIMAGE = "/ad/getSplashImage";

    public static final String GETTRADRECORD = "/finance/getTradRecord";


    /**
     * Both ids become path segments with no parameters: accountId "42" and appId "abc" give
     * "/account/updateForCID/42/abc". String concatenation turns a null argument into the literal
     * segment "null".
     */
    public static void uploadAppid(String accountId, String appId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(UPLOAD_APPID + "/" + accountId + "/" + appId);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /register?phone=?&password=?&code=?
     */
    public static void regist(String phone, String password, String code, HttpCallBack httpCallBack) {
        // Sends phone, password and code as named parameters on a GET, while forgetPassword and
        // login send theirs through doPost; where GET parameters end up in the request is decided
        // inside HttpManager.
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(REGIST);
        zcRequest.putParams("phone", phone);
        zcRequest.putParams("password", password);
        zcRequest.putParams("code", code);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * Resets a password from a mobile number and a verification code through a POST; the key here
     * is mobile, not the phone key used by regist and getVerifyCode.
     */
    public static void forgetPassword(String mobile, String password, String code, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(FORGETPASSWORD);
        zcRequest.putParams("mobile", mobile);
        zcRequest.putParams("password", password);
        zcRequest.putParams("code", code);
        HttpManager.getInstance().doPost(zcRequest, httpCallBack);
    }

    /**
     * POSTs the account id with the current and new password under the keys pwd and newPwd.
     */
    public static void editPassword(String accountId, String pwd, String newPwd, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(EDITPASSWORD);
        zcRequest.putParams("accountId", accountId);
        zcRequest.putParams("pwd", pwd);
        zcRequest.putParams("newPwd", newPwd);
        HttpManager.getInstance().doPost(zcRequest, httpCallBack);
    }

    /**
     * /login
     */
    public static void login(String phone, String password, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(LOGIN);
        // The phone argument goes out under the key username, so the server sees no field called
        // phone on this call.
        zcRequest.putParams("username", phone);
        zcRequest.putParams("password", password);
        HttpManager.getInstance().doPost(zcRequest, httpCallBack);
    }

    /**
     *验证码登录
     * /login/{phone}/{code}
     */
    public static void phoneLogin(String phone, String code, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // Code login puts both values in the path and sends no parameters: phone "p1" and code
        // "1234" give "/login/p1/1234".
        zcRequest.setUrl(LOGIN + "/" +phone + "/" + code);
        HttpManager.getInstance().doPost(zcRequest, httpCallBack);
    }

    /**
     * /valid
     */
    public static void getVerifyCode(String phone, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(GETAUTHCODE);
        // Only the phone number is POSTed; the code that regist, forgetPassword and phoneLogin
        // take as their code argument is not produced or checked here.
        zcRequest.putParams("phone", phone);
        HttpManager.getInstance().doPost(zcRequest, httpCallBack);
    }

    /**
     * /get
     */
    public static void getUserInfo(String accountId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // The account id is the single path segment; a null id becomes "/account/get/null" through
        // string concatenation, so callers need a real id.
        zcRequest.setUrl(GET_USERINFO + "/" + accountId);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /learnCompleted
     */
    public static void learncompleted(String accountId, String productId, String productFrameId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // Three ids form the path in the order accountId/productId/productFrameId, and the POST
        // carries no parameters.
        zcRequest.setUrl(LEARNCOMPLETED + "/" + accountId + "/" + productId + "/" + productFrameId);
        HttpManager.getInstance().doPost(zcRequest, httpCallBack);
    }

    /**
     * /grading/video
     */
    public static void uploadVideo(String account, String danceFrameId, File file, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(VIDEO_TEST);
        // account, the fixed type value "1" and danceFrameId go as parameters beside the file.
        // Unlike publishvideo and uploadHeadIcon, this upload passes SystemConfig.uploadVideo
        // rather than SystemConfig.BASEURL to upLoadOneFile.
        zcRequest.putParams("account", account);
        zcRequest.putParams("type", "1");
        zcRequest.putParams("danceFrameId", danceFrameId);
        Map<String, File> fileHashMap = new HashMap<>();
        fileHashMap.put(" video", file);
        HttpManager.getInstance().upLoadOneFile(SystemConfig.uploadVideo, zcRequest, fileHashMap, httpCallBack);
    }

    /**
     * /getStarShow/{accountId}
     */
    public static void getStarShow(int num, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // The int is appended in decimal as the only segment: num 5 gives "/star/getStarShow/5".
        zcRequest.setUrl(GETSTARSHOW + "/" + num);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * getStarList/{starType}/{pageNum}/{pageSize}
     */
    public static void getstarlist(int startype, int pagenum, int pagesize, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // Segments follow argument order: startype 1, pagenum 2 and pagesize 20 give
        // "/star/getStarList/1/2/20".
        zcRequest.setUrl(GETSTARLIST + "/" + startype + "/" + pagenum + "/" + pagesize);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * getDetail/{starAccountId}/{viewAccountId}
     */
    public static void getStarDetails(String starId, String useId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // The star id is the first segment and the viewing user id the second; swapping the
        // arguments swaps the roles on the server.
        zcRequest.setUrl(GETSTARDETAILS + "/" + starId + "/" + useId);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * follow
     * 关注明星 */
    public static void followstar(String starId, String accountId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(FOLLOWSTAR);
        zcRequest.putParams("starId", starId);
        // The caller's account id is sent under the key userId, the same key unfollowstar uses.
        zcRequest.putParams("userId", accountId);
        HttpManager.getInstance().doPost(zcRequest, httpCallBack);
    }

    /**
     * unfollow
     * 取消关注明星 */
    public static void unfollowstar(String starId, String accountId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // Mirrors followstar with the same starId and userId parameters; only the path differs.
        zcRequest.setUrl(UNFOLLOWSTAR);
        zcRequest.putParams("starId", starId);
        zcRequest.putParams("userId", accountId);
        HttpManager.getInstance().doPost(zcRequest, httpCallBack);
    }

    /**
     * /listStarActivityInNear
     * 获取明星活动 */
    public static void getStarActivityinnear(HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // Takes no location or account argument; the GET carries nothing but the fixed path.
        zcRequest.setUrl(GETSTARACTIVITYINNEAR + "");
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /list/{type}
     * 获取广告
     */
    public static void getBanner(String type, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // The ad type is the single segment: type "1" gives "/ad/list/1".
        zcRequest.setUrl(GETBANNER + "/" + type);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /getStarProductionRecommend/{pageNum}/{pageSize}
     * 获取推荐作品
     */
    public static void getStarProductionRecommend(int pagenum, int pagesize, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // Page number precedes page size: (1, 10) gives "/dance/getStarProductionRecommend/1/10".
        zcRequest.setUrl(GETSTARPRODUCTIONRECOMMEND + "/" + pagenum + "/" + pagesize);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /becomeStar
     * 申请成为明星 */
    public static void becomestar(RequestStarApply requestStarApply, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(BECOMESTAR);
        // The whole RequestStarApply is serialized by fastjson into one JSON string and sent under
        // the single key becomeStar, not as one parameter per property.
        zcRequest.putParams("becomeStar", JSON.toJSONString(requestStarApply));
        HttpManager.getInstance().doPost(zcRequest, httpCallBack);
    }

    /**
     * /cancelBecomeStar
     * 取消成为明星 */
    public static void canclebecomestar(HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(CANCLEBECOMESTAR);
        Map<String, Object> map = new HashMap<>();
        // The account id is read from the UserInfo singleton at call time rather than passed in,
        // so the request uses whatever id that instance holds when this runs.
        map.put("accountId", UserInfo.getUserInfoInstance().getId());
        // The map becomes a JSON object holding accountId and is sent as the value of the key
        // param.
        zcRequest.putParams("param", JSON.toJSONString(map));
        HttpManager.getInstance().doPost(zcRequest, httpCallBack);
    }

    /**
     * /list/category
     * 获取舞蹈分类列表 */
    public static void getdancecategory(HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // GET with no segments or parameters.
        zcRequest.setUrl(GETDANCECATEGORY);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /list/tophit/{limitSize}
     * 获取热门音乐集
     */
    public static void getHotmusic(int num, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // num fills the limit slot of the path and yields the same URL as getMusicHotList for the
        // same number.
        zcRequest.setUrl(GETHOTMUSIC + "/" + num);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /listDanceInfo/{voterId}
     * 获取舞蹈的信息列表
     */
    public static void getDanceInfo(String productId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // productId is the single path segment.
        zcRequest.setUrl(GETDANCEINFO + "/" + productId);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /listTopAccount/{pageNum}/{pageSize}
     * 获取明星榜单
     */
    public static void getAccoutTop(int pageNum, int pageSize, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // Page number precedes page size: (2, 20) gives "/account/listTopAccount/2/20".
        zcRequest.setUrl(GETACCOUNTTOP + "/" + pageNum + "/" + pageSize);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /listToplearns/{categoryId}/{pageNum}/{pageSize}/{resourceType}
     * 获取榜单明细
     */
    public static void getlisttoplearns(String categoryId, int pageNum, int pageSize, int resourceType, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // Path order is categoryId/pageNum/pageSize/resourceType: ("c1", 1, 20, 0) gives
        // "/dance/listToplearns/c1/1/20/0".
        zcRequest.setUrl(GETLISTTOPLEARNS + "/" + categoryId + "/" + pageNum + "/" + pageSize + "/" + resourceType);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /listDanceByStar/{starId}
     * 获取明星表演列表 */
    public static void getlisttoplearns(String starId, HttpCallBack httpCallBack) {
        // This overload shares the name getlisttoplearns but builds the listDanceByStar path from
        // one starId; Java picks it by argument count, so the overloads reach different endpoints.
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(GETDANCELISTBYSTAR + "/" + starId);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /listDanceTopRecommand
     * 获取推荐表演列表 */
    public static void getdancetoprecomand(HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // Takes no arguments; the GET carries only the fixed path.
        zcRequest.setUrl(GETDANCETOPRECOMAND + "");
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /getDance/{accountId}/{productId}
     * 获取舞蹈详细信息 */
    public static void getDance(String productId, String accountId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // Arguments arrive as (productId, accountId), but the path puts accountId first:
        // getDance("p9", "a1") gives "/dance/getDance/a1/p9".
        zcRequest.setUrl(GETDANCE + "/" + accountId + "/" + productId);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /listFrame/{productId}
     * 获取舞蹈动作列表 */
    public static void getFramelist(String productfraameId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // The given id is the single path segment.
        zcRequest.setUrl(GETFRAMELIST + "/" + productfraameId);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * 获取测试结果
     * /list/testResult/{accountId}/{pageNum}/{pageSize}
     */
    public static void getTestResult(int pageNum, int pageSize, String accountId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // Arguments are (pageNum, pageSize, accountId), yet the path is
        // accountId/pageNum/pageSize: (1, 10, "a1") gives "/dance/list/testResult/a1/1/10".
        zcRequest.setUrl(GETTESTRESULT + "/" + accountId + "/" + pageNum + "/" + pageSize);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);

    }

    /**
     * /test/delete/result
     * 删除测试结果 */
    public static void deletetestresult(String testResultId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(DELETETESTRESULT);
        // Deletes one result per call by POSTing its id as the testResultId parameter.
        zcRequest.putParams("testResultId", testResultId);
        HttpManager.getInstance().doPost(zcRequest, httpCallBack);

    }

    /**
     * 获取舞段的测试结果
     * /dance/list/testResult/{accountId}/{productId}/{pageNum}/{pageSize}
     */
    public static void getTestresultByDanceFrame(int pageNum, int pageSize, String accountId, String productId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // The id segments come before the paging ones: (1, 10, "a1", "p9") gives
        // "/dance/list/testResult/a1/p9/1/10".
        zcRequest.setUrl(GETTESTRESULTBYDANCEFRAME + "/" + accountId + "/" + productId + "/" + pageNum + "/" + pageSize);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /sendComment
     * 表演评论 */
    public static void comment(RequestComment requestComment, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(COMMENT);
        // The comment object is serialized to one fastjson string and sent under the key param.
        zcRequest.putParams("param", JSON.toJSONString(requestComment));
        HttpManager.getInstance().doPost(zcRequest, httpCallBack);
    }

    /**
     * /reply
     * 回复回答 */

    public static void reply(RequestReply requestReply, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(REPLY);
        // Same shape as comment: the RequestReply becomes one JSON string under param.
        zcRequest.putParams("param", JSON.toJSONString(requestReply));
        HttpManager.getInstance().doPost(zcRequest, httpCallBack);
    }

    /**
     * /comment/list/{productId}/{accountId}/{pageNum}/{pageSize}
     * 获取评论列表 */
    public static void getcommentlist(int pagenum, int pagesize, String productId, String accountId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // The method takes the page numbers first, but the path is
        // productId/accountId/pagenum/pagesize: (1, 10, "p9", "a1") gives ".../p9/a1/1/10".
        zcRequest.setUrl(GETCOMMENTLIST + "/" + productId + "/" + accountId + "/" + pagenum + "/" + pagesize);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /comment/reply/list/{commentId}/{accountId}/{pageNum}/{pageSize}
     * 获取回复列表 */
    public static void getreplylist(int pagenum, int pagesize, String commentId, String accountId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // Same reordering as getcommentlist, with commentId in place of productId.
        zcRequest.setUrl(GETREPLYLIST + "/" + commentId + "/" + accountId + "/" + pagenum + "/" + pagesize);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /history/persion/add
     * 添加到历史收藏 */
    public static void addpersionhistory(RequestPersonCollection requestPersonCollection, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(ADDPERSIONHISTORY);
        // RequestPersonCollection is serialized into param; addbrowshistory sends the same type to
        // the browse-history path.
        zcRequest.putParams("param", JSON.toJSONString(requestPersonCollection));
        HttpManager.getInstance().doPost(zcRequest, httpCallBack);
    }

    /**
     * /history/persion/delete
     * 删除历史收藏 */
    public static void deletePersionHistory(List<String> persionid, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(DELETEPERSIONHISTORY);
        // The id list is sent as a JSON array string: ["a","b"] for two ids, and "[]" for an empty
        // list, so one call can delete several entries.
        zcRequest.putParams("persionIds", JSON.toJSONString(persionid));
        HttpManager.getInstance().doPost(zcRequest, httpCallBack);
    }

    /**
     * history/browse/delete
     * 删除浏览历史 */
    public static void deleteBrowseHistory(List<String> productIdList, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(DELETEBROWSEISTORY);
        // The list goes out under the key browseIds as a JSON array string, the same encoding
        // deletePersionHistory uses.
        zcRequest.putParams("browseIds", JSON.toJSONString(productIdList));
        HttpManager.getInstance().doPost(zcRequest, httpCallBack);
    }

    /**
     *  history/browse/add
     *  添加到浏览中 */
    public static void addbrowshistory(RequestPersonCollection requestPersonCollection, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(ADDBROWSHISTORY);
        // Same body encoding as addpersionhistory, posted to the browse-history add path.
        zcRequest.putParams("param", JSON.toJSONString(requestPersonCollection));
        HttpManager.getInstance().doPost(zcRequest, httpCallBack);
    }

    /**
     * /video/list/{accountId}/{pageNum}/{pageSize}
     * 获取视频列表 */
    public static void getUservideo(String accountId, int pageNum, int pageSize, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // The path matches the argument order: ("a1", 1, 10) gives "/user/video/list/a1/1/10".
        zcRequest.setUrl(GETUSERVIDEO + "/" + accountId + "/" + pageNum + "/" + pageSize);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /video/upload
     * 上传视频 */
    public static void publishvideo(String accountId, String title, String description, File file, String productId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(PUBLISHVIDEO);
        // accountId is sent as publisher, and the productId argument is sent as danceCategoryId.
        zcRequest.putParams("publisher", accountId);
        zcRequest.putParams("title", title);
        zcRequest.putParams("description", description);
        zcRequest.putParams("danceCategoryId", productId);
        Map<String, File> fileHashMap = new HashMap<>();
        // The file travels under the part key video, and upLoadOneFile receives
        // SystemConfig.BASEURL together with this request's path.
        fileHashMap.put("video", file);
        HttpManager.getInstance().upLoadOneFile(SystemConfig.BASEURL, zcRequest, fileHashMap, httpCallBack);
    }

    /**
     * /history/persion/list/{accountId}/{pageNum}/{pageSize}
     * 获取用户收藏历史
     */
    public static void getPersonhistory(int pageNum, int pageSize, String accountId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // Arguments (pageNum, pageSize, accountId) are reordered to accountId/pageNum/pageSize in
        // the path.
        zcRequest.setUrl(GETPERSONHISTORY + "/" + accountId + "/" + pageNum + "/" + pageSize);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * history/browse/list/{accountId}/{pageNum}/{pageSize}
     * 获取浏览历史 */
    public static void getbrowsehistory(int pageNum, int pageSize, String accountId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // Same reordering as getPersonhistory: (1, 10, "a1") gives
        // "/account/history/browse/list/a1/1/10".
        zcRequest.setUrl(GETBROWSEHISTORY + "/" + accountId + "/" + pageNum + "/" + pageSize);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /list/testDetail/{testResultId}
     * 获取测试详情 */

    public static void getTestresultdetails(String testResultId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // The result id is the single path segment.
        zcRequest.setUrl(GETTESTRESULTDETAILS + "/" + testResultId);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /account/face
     * 上传头像 */
    public static void uploadHeadIcon(String accountId, File file, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(UPLOADHEADICON);
        // accountId is a parameter and the image is the file part keyed file, uploaded against
        // SystemConfig.BASEURL.
        zcRequest.putParams("accountId", accountId);
        Map<String, File> map = new HashMap<>();
        map.put("file", file);
        HttpManager.getInstance().upLoadOneFile(SystemConfig.BASEURL, zcRequest, map, httpCallBack);
    }

    /**
     * /account/upate
     * 更新信息 */
    public static void updateuserinfo(AccountRequest params, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(UPDATEUSERINFO);
        // The AccountRequest is serialized into params and sent through postJson rather than
        // doPost; how postJson places that string in the body is decided in HttpManager.
        zcRequest.putParams("params", JSON.toJSONString(params));
        HttpManager.getInstance().postJson(zcRequest, httpCallBack);
    }

    /**
     * /pay/beanRecharge
     * 充值 */
    public static void wxpay(String body, String totalFee, String payAddress, String phone, String beanId, String product, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(WXPAY);
        // Six parameters, several under different names: payAddress goes out as spbillCreateIp,
        // phone as accountId, beanId as beanMapId and product as payChannel. totalFee stays a
        // string, so no amount formatting happens here.
        zcRequest.putParams("body", body);
        zcRequest.putParams("totalFee", totalFee);
        zcRequest.putParams("spbillCreateIp", payAddress);
        zcRequest.putParams("accountId", phone);
        zcRequest.putParams("beanMapId", beanId);
        zcRequest.putParams("payChannel", product);
        HttpManager.getInstance().doPost(zcRequest, httpCallBack);
    }

    /**
     * /rewardStar
     * 打赏 */
    public static void toReward(String accountId, String starId, String num, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(REWARDSTAR);
        // The reward amount is sent as the string parameter beanNumber, next to accountId and
        // starId.
        zcRequest.putParams("accountId", accountId);
        zcRequest.putParams("starId", starId);
        zcRequest.putParams("beanNumber", num);
        HttpManager.getInstance().doPost(zcRequest, httpCallBack);
    }

    /**
     * /getBeanMapList
     * 获取充值列表 */
    public static void getBeanMapList(HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // GET with no segments or parameters.
        zcRequest.setUrl(GETBEANMAPLIST);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * getBeanInfo/{accountId}
     * 获取豆信息 */
    public static void getBeanInfo(String accountId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // The account id is the single segment of the bean-info path.
        zcRequest.setUrl(GETBEANINFO + "/" + accountId);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * rewardList/{accountId}/{pageNum}/{pageSize}
     * 获取打赏列表 */
    public static void getRewardList(String accountId, int pageNum, int pageSize, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // Path order is accountId/pageNum/pageSize, matching the argument order.
        zcRequest.setUrl(GETREWARDLIST + "/" + accountId + "/" + pageNum + "/" + pageSize);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /list/musicSetCategory
     * 获取音乐集类型 */
    public static void getMusicSetCategory(HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // Takes no arguments; the GET carries only the fixed path.
        zcRequest.setUrl(GETMUSICSETCATEGORY + "");
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /list/recommand/{type}
     * 获取推荐音乐集列表 */
    public static void getMusicRecommandlist(int type, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // The int type is appended in decimal: 2 gives "/music/list/recommand/2".
        zcRequest.setUrl(GETMUSICRECOMMANDLIST + "/" + type);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /list/tophit/{type}
     * 获取热门音乐集列表 */
    public static void getMusicHotList(int type, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // Builds the same URL as getHotmusic for the same int, because both constants hold one
        // path.
        zcRequest.setUrl(GETMUSICHOTLIST + "/" + type);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /lists/{musicSetCategory}/{pageNum}/{pageSize}
     * 获取音乐列表 */
    public static void getMusicList(String categoryId, int pagenum, int pagesize, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // Category id comes before paging: ("c1", 1, 20) gives "/music/lists/c1/1/20".
        zcRequest.setUrl(GETMUSICLIST + "/" + categoryId + "/" + pagenum + "/" + pagesize);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * his/getFavoriteList/{accountId}
     * 获取收藏列表 */
    public static void getFavoriteList(String accountId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // The account id is the single path segment.
        zcRequest.setUrl(GETFAVORITELIST + "/" + accountId);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * his/musicforall/{accountId}/{favoriteId}
     * 获取diy歌单音乐列表 */
    public static void getFavoriteDetails(String accountId, String id, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // Account id first, then the list id: ("a1", "f3") gives "/music/his/musicforall/a1/f3".
        zcRequest.setUrl(GETFAVORITEDETAILS + "/" + accountId + "/" + id);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * music/his/addFavoriteName/{accountId}/{musicFavoriteId}/{musicId}
     * 添加到歌单 */
    public static void addFavoriteMusic(String accountId, String musicId, String music, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // Segments are appended in argument order accountId/musicId/music, and the change is
        // requested through a GET with no parameters.
        zcRequest.setUrl(ADDFAVORITE + "/" + accountId + "/" + musicId + "/" + music);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /music/his/buildFavorite/{accountId}/{title}
     * 创建 歌单 */
    public static void createFavoriteMusic(String accountId, String title, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // The title is appended to the path as given, with no escaping in this method, so
        // characters such as "/" or spaces reach ZCRequest unchanged.
        zcRequest.setUrl(CREATEMUSICFAVORITE + "/" + accountId + "/" + title);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /music/his/remove/{accountId}/{musicId}
     * 删除歌单 */
    public static void removeMusicHis(String accountId, String musicId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // Both ids are path segments of a GET; no parameters are sent.
        zcRequest.setUrl(REMOVEMUSICHIS + "/" + accountId + "/" + musicId);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /list/{pageNum}/{pageSize}
     * 获取新闻列表 */
    public static void getNewsList(int pageNum, int pageSize, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // Page number precedes page size: (1, 10) gives "/news/list/1/10".
        zcRequest.setUrl(GETNEWLIST + "/" + pageNum + "/" + pageSize);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /dance/list/searchDances/{pageNum}/{pageSize}/{tags}
     * 获取搜索结果 */
    public static void searchDances(int num, int size, String title, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // A StringBuilder is used because the last segment is optional.
        StringBuilder stringBuilder = new StringBuilder(SEARCHDANCES);
        stringBuilder.append("/");
        stringBuilder.append(num);
        stringBuilder.append("/");
        stringBuilder.append(size);
        // TextUtils.isEmpty is true for both null and "", so the tags segment is dropped: (1, 20,
        // null) gives "/dance/list/searchDances/1/20", while (1, 20, "jazz") gives
        // ".../1/20/jazz".
        if (!TextUtils.isEmpty(title)) {
            stringBuilder.append("/");
            stringBuilder.append(title);
        }
        zcRequest.setUrl(stringBuilder.toString());
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /getTestedList/{accountId}/{pageNum}/{pageSize}
     * 获取已测试的舞段列表 */
    public static void getDanceTestedList(String accountId, int num, int size, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // Path order accountId/num/size follows the arguments: ("a1", 1, 10) gives
        // "/dance/dance/getTestedList/a1/1/10".
        zcRequest.setUrl(GETDANCETESTEDLIST + "/" + accountId + "/" + num + "/" + size);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /user/video/delete
     * 删除视频 */
    public static void deleteVideo(String accountId, String produceId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(DELETEUSERVIDEO);
        Map<String, Object> map = new HashMap<>();
        List<String> list = new ArrayList<>();
        // The single id is wrapped in a list so that productIdList is a JSON array. ("a1", "p9")
        // becomes an object with accountId "a1" and productIdList ["p9"], sent as params through
        // postJson.
        list.add(produceId);
        map.put("accountId", accountId);
        map.put("productIdList", list);
        zcRequest.putParams("params", JSON.toJSONString(map));
        HttpManager.getInstance().postJson(zcRequest, httpCallBack);
    }

    /**
     * /getFansList
     * 获取粉丝列表 */
    public static void getFansList(String accountId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(GETFANSLIST);
        // The account is the userId parameter on a GET with no path segments; getSubscriptionList
        // and getStarFllowInfo use the same layout.
        zcRequest.putParams("userId", accountId);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /getSubscriptionList
     * 订阅明星列表 */
    public static void getSubscriptionList(String accountId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(GETSUBSCRIPTIONLIST);
        // Same layout as getFansList, with userId as the only parameter.
        zcRequest.putParams("userId", accountId);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /getMessageList/{accountId}/{market}
     * 获取消息列表 */
    public static void getMessageList(String accountId, String market, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        // Account id and market are two path segments: ("a1", "m") gives
        // "/message/getMessageList/a1/m".
        zcRequest.setUrl(GETMESSAGELIST + "/" + accountId + "/" + market);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * /getStarFllowInfo
     * 获取玩家当前大概关注数据 */
    public static void getStarFllowInfo(String accountId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(GETSTARFLLOWINFO);
        zcRequest.putParams("userId", accountId);
        // Same layout as getFansList: userId is the only parameter.
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * star/search
     * keyword
     */
    public static ZCResponse search(String accountId, String keyword) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(SEARCH);
        // This variant sends the account as viewUserId and returns the ZCResponse from
        // HttpManager's callback-free doGet instead of notifying a callback.
        zcRequest.putParams("viewUserId", accountId);
        zcRequest.putParams("keyword", keyword);
        return HttpManager.getInstance().doGet(zcRequest);
    }

    /**
     * star/search
     */
    public static void search(String accountId, String keyword, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(SEARCH);
        // This callback variant sends the account under userId rather than viewUserId, so the two
        // overloads are not interchangeable.
        zcRequest.putParams("userId", accountId);
        zcRequest.putParams("keyword", keyword);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * Requests a dance list of the given type, sending the two account ids as the userId and
     * viewUserId parameters on a GET.
     */
    public static void getDanceList(String type, String accountId, String viewAccountId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(GETDANCELIST);
        zcRequest.putParams("type", type);
        zcRequest.putParams("userId", accountId);
        zcRequest.putParams("viewUserId", viewAccountId);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * Fetches one user video; the id is the sole path segment.
     */
    public static void getUserVideoById(String id, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(GETUSERVIDEOBYID + "/" + id);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * Sends a JSON object holding accountId and danceId (taken from productId) under the key
     * params through postJson.
     */
    public static void unlockDance(String accountId, String productId, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(UNLOCKDANCE);
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", accountId);
        map.put("danceId", productId);
        zcRequest.putParams("params", JSON.toJSONString(map));
        HttpManager.getInstance().postJson(zcRequest, httpCallBack);
    }

    /**
     * Plain GET to the splash-image path with no arguments.
     */
    public static void getSplashImage(HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(GETSPLASHIMAGE);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }

    /**
     * Pages through trade records with accountId/pageNum/pageSize in the path: ("a1", 2, 20) gives
     * "/finance/getTradRecord/a1/2/20".
     */
    public static void getTradRecord(String accountId, int pageNum, int pageSize, HttpCallBack httpCallBack) {
        ZCRequest zcRequest = new ZCRequest();
        zcRequest.setUrl(GETTRADRECORD + "/" + accountId + "/" +  pageNum + "/" + pageSize);
        HttpManager.getInstance().doGet(zcRequest, httpCallBack);
    }
}
