package com.lormetia.teacher.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseFragment
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.HttpCallBack
import com.lormetia.dancer.http.HttpTrowable
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.activity.account.RechargeActivity
import com.lormetia.dancer.model.UserInfo
import com.lormetia.school.utils.EmptyViewUtil
import com.lormetia.teacher.activity.PublishHomeworkActivity
import com.lormetia.teacher.adapter.YoowiaLibAdapter
import com.lormetia.teacher.http.TeacherRequestCenter
import com.lormetia.teacher.model.request.UnlockCoursewareRequest
import com.lormetia.teacher.model.response.YoowiaLib

class TeacherYoowiaLibFragment : BaseFragment() {
    var yoowiaLibAdapter:YoowiaLibAdapter?=null
    var yoowiaLibList:List<YoowiaLib>?=null

    //已经选择过的数据
    var checkedMap:HashMap<String,YoowiaLib>?=null;
    var type:Int = 0;
    companion object {
        const val ONE_ENTRY = 0//单次录入
        const val RESELECT = 1//重新选择
        fun newInstance(type:Int,data:HashMap<String,YoowiaLib>):TeacherYoowiaLibFragment{
            var   fragment = TeacherYoowiaLibFragment();
            val bundle =  Bundle();
            bundle.putInt("type",type);
            bundle.putSerializable("data",data);
            fragment.arguments = bundle;
            return fragment;
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null){
            type = arguments!!.getInt("type")
            // The map passed in newInstance is handed to the adapter as the preselected state, so
            // reselection starts from the earlier choices.
            checkedMap = arguments!!.getSerializable("data") as HashMap<String,YoowiaLib>
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view = inflater.inflate(R.layout.fragment_teacher_yoowia_lib,null,false);
        return view
    }

     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
         yoowiaLibList = ArrayList();
         yoowiaLibAdapter = YoowiaLibAdapter(yoowiaLibList,checkedMap);
        getView()!!.findViewById<RecyclerView>(R.id.yoowiaLibRecyclerView).layoutManager = GridLayoutManager(context,3);

        getView()!!.findViewById<RecyclerView>(R.id.yoowiaLibRecyclerView).adapter = yoowiaLibAdapter;
         // The first load asks for page 1 with a page size of 100 and an empty keyword; items past
         // the first 100 are not fetched.
         TeacherRequestCenter.getCoursewareList("", UserInfo.getUserInfoInstance()!!.id,1,100,this)

        getView()!!.findViewById<Button>(R.id.btn_next).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // At least one courseware must be selected before moving on; otherwise a toast is
                // shown and nothing is sent.
                if (yoowiaLibAdapter!!.selected.size == 0){
                    ToastUtil.getInstance().toastInCenter(context,"请至少选择一个课件");
                }else{
                    // ONE_ENTRY opens the publish screen with the selection; RESELECT returns it
                    // as RESULT_OK to the caller and closes this screen. Any other type does
                    // nothing.
                    if (type == ONE_ENTRY){
                        var intent =  Intent(context,PublishHomeworkActivity::class.java);
                        intent.putExtra("yoowialib",yoowiaLibAdapter!!.selected);
                        startActivity(intent);
                    }else if (type == RESELECT){
                        var intent = Intent();
                        intent.putExtra("yoowialib",yoowiaLibAdapter!!.selected);
                        activity!!.setResult(Activity.RESULT_OK,intent)
                        activity!!.finish()
                    }
                }
            }
        })
    }

     /**
      * Search reuses the same request and page size, so its results replace the whole grid through
      * doSuccess.
      */
     fun setKeyWordSearch(keyWord:String?){
         TeacherRequestCenter.getCoursewareList(keyWord, UserInfo.getUserInfoInstance()!!.id,1,100,this)
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // Matching is by prefix, since the request URL can carry parameters after the base path;
        // doFaild below compares with TextUtils.equals, so a failed list request only clears the
        // grid when the URL is exactly the base path.
        if (requestUrl!!.startsWith(TeacherRequestCenter.GETCOURSEWARELIST)){
            var jsonObject = JSON.parseObject(respose!!.data);
            yoowiaLibList = JSON.parseArray(jsonObject.getString("list"),YoowiaLib::class.java);
            if (yoowiaLibList == null || yoowiaLibList!!.isEmpty()){
                // An empty result is turned into null before handing it to the adapter, so both
                // empty and missing lists take the same empty-view path.
                yoowiaLibList = null;
                yoowiaLibAdapter!!.setNewData(yoowiaLibList);
                EmptyViewUtil.getInstance().showEmptyView(yoowiaLibAdapter,context)
            }else{
                yoowiaLibAdapter!!.setNewData(yoowiaLibList);
                yoowiaLibAdapter!!.notifyDataSetChanged()
                // The click listener is set again on every non-empty load; each one reads
                // yoowiaLibList at click time, so it follows the newest list.
                yoowiaLibAdapter!!.setOnItemClickListener(object:BaseQuickAdapter.OnItemClickListener{
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<*, *>?,
                        view: View?,
                        position: Int
                    ) {
                        // Indexes yoowiaLibList, not the adapter's data, so the two must stay the
                        // same list; a reload that replaces one without the other would pick the
                        // wrong item.
                        var yoowiaLib = yoowiaLibList!![position];
                        // A needUnLock of 1 opens the paid unlock dialog instead of toggling
                        // selection, so a locked courseware can never enter the selected set.
                        if (yoowiaLib.needUnLock ==1 ){
                            showUnlockDialog(yoowiaLibList!![position])
                        }else{
                            yoowiaLibAdapter!!.setSelected(yoowiaLib.coursewareId,yoowiaLib);
                        }
                    }

                })
            }
        }else if(requestUrl!!.startsWith(TeacherRequestCenter.UNLOCKCOURSEWARE)){
            ToastUtil.getInstance().toastInCenter(context,"解锁成功！");
            DialogManager.getInstance()!!.dissMissCustomDialog();
            // After a successful unlock the list is fetched again with an empty keyword, which
            // drops any active search so the unlocked item shows with its new state.
            TeacherRequestCenter.getCoursewareList("", UserInfo.getUserInfoInstance()!!.id,1,100,this)
        }

        return super.doSuccess(respose, requestUrl)
    }

    override fun doFaild(error: HttpTrowable?, url: String?): Boolean {
        if (TextUtils.equals(url, TeacherRequestCenter.GETCOURSEWARELIST)){
            yoowiaLibList = null;
            yoowiaLibAdapter!!.setNewData(yoowiaLibList);
            EmptyViewUtil.getInstance().showEmptyView(yoowiaLibAdapter,context)
        }
        return super.doFaild(error, url)
    }

    //解锁课件
    fun showUnlockDialog(yoowiaLib: YoowiaLib){
        var view = LayoutInflater.from(context).inflate(R.layout.dialog_unlock_yoowialib,null);
        // The dialog is shown before its fields are filled; the views are set by reference, so the
        // values still appear.
        DialogManager.getInstance()!!.showCustomDialog(context!!,view,true);
        var benanNumber = view.findViewById<TextView>(R.id.benanNumber);

        benanNumber.setText(yoowiaLib.unlockBeanNumber.toString());
        var name = view.findViewById<TextView>(R.id.name);
        name.setText(yoowiaLib.title);
        view.findViewById<ImageView>(R.id.close).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                DialogManager.getInstance()!!.dissMissCustomDialog();
            }
        })
       view.findViewById<Button>(R.id.btnPay).setOnClickListener( object:View.OnClickListener{
           override fun onClick(p0: View?) {
               RequestCenter.getBeanInfo(UserInfo.getUserInfoInstance()!!.id,object :HttpCallBack{
                   override fun doSuccess(respose: ZCResponse?, requestUrl: String?):Boolean {
                       var jsonObject = respose!!.mainData;
                       var json = jsonObject.getJSONObject("DEF_KEY")
                       // Unlock proceeds only when the fetched balance covers the price; equal
                       // counts as enough, so a balance of 10 unlocks a courseware costing 10.
                       if (json.getInteger("beanBalance") < yoowiaLib.unlockBeanNumber.toInt()){
                           DialogManager.getInstance()!!.showMessageDialogWithDoubleButton(context!!,"舞宝提示","糖果不足，请先去加糖",object :View.OnClickListener{
                               override fun onClick(p0: View?) {
                                    when(p0!!.id){
                                        R.id.tv_cancel->{
                                            DialogManager.getInstance()!!.dissMissCustomDialog()
                                        }
                                        R.id.tv_confirm->{
                                            // The recharge screen opens without closing the
                                            // message dialog, so it is still showing on return.
                                            startActivity(Intent(context,RechargeActivity::class.java))
                                        }
                                    }
                               }
                           },"去充值","取消")
                           // Returning false here when the balance is short, true after starting
                           // the unlock; the caller's use of this value is not in this file.
                           return false
                       }else{
                           var unlockCoursewareRequest = UnlockCoursewareRequest()
                           unlockCoursewareRequest.consumeBeanNumber = yoowiaLib.unlockBeanNumber
                           unlockCoursewareRequest.coursewareId = yoowiaLib.coursewareId
                           TeacherRequestCenter.unlockCourseware(unlockCoursewareRequest,this@TeacherYoowiaLibFragment)
                       }
                       return true
                   }

                   override fun httpCallBackPreFilter(
                       result: String?,
                       url: String?
                   ):Boolean {
                       return false
                   }
                   override fun doFaild(error: HttpTrowable?, url: String?):Boolean {
                       return false
                   }
                   override fun doRefresh() {
                   }
               })
           }
       } )
    }
}
