/*
 * Shows the goods and courseware tied to a live room and lets the user unlock locked items.
 * initView reads the LiveRoom from the intent, binds the adapter and requests the room's
 * courseware, and doSuccess replaces the adapter data with the parsed list. Tapping a locked item
 * opens LiveCostActivity with request code 2. A RESULT_OK return sends the same courseware request
 * again, so the unlocked state is reloaded.
 */
package com.lormetia.live.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetia.dancer.R
import com.lormetia.dancer.http.HttpCallBack
import com.lormetia.dancer.http.HttpTrowable
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.response.LiveRoom
import com.lormetia.dancer.model.response.LiveShopping
import com.lormetia.live.adapter.LiveShoppingAdapter
import com.lormetia.teacher.http.TeacherRequestCenter

class DaihuoDialogActivity: AppCompatActivity(), HttpCallBack {

    private var mLiveRoom: LiveRoom? = null
    /**
     * Starts empty so the adapter can be built before the first response arrives; doSuccess swaps
     * in the parsed list.
     */
    private var shoppingList: List<LiveShopping> = ArrayList()
    var liveShopping: LiveShopping? = null
    var liveShoppingAdapter: LiveShoppingAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daihuo_dialog)
        initView()


    }

    fun initView(){
        findViewById<ImageView>(R.id.closeDialog).setOnClickListener(object : View.OnClickListener {
            override  fun onClick( view:View) {
                onBackPressed()
            }
        })
        // The intent must carry a serializable LiveRoom under liveRoom, because the click handler,
        // onActivityResult and the request below all dereference mLiveRoom with !!.
        mLiveRoom = intent.getSerializableExtra("liveRoom") as LiveRoom

        liveShoppingAdapter = LiveShoppingAdapter(shoppingList)
        var recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        liveShoppingAdapter!!.bindToRecyclerView(findViewById<RecyclerView>(R.id.recyclerView))
        liveShoppingAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override  fun onItemClick( adapter: BaseQuickAdapter<*, *>?, view: View?, position:Int) {
                liveShopping = adapter!!.getItem(position) as LiveShopping
                // Only items whose needUnLock is 1 react to a tap, and any other value does
                // nothing. The extras pass the unlock price as a string, the room id, the cost
                // type liveShopping and the courseware id, which LiveCostActivity needs for the
                // courseware unlock request.
                if (liveShopping!!.getNeedUnLock() == 1) {
                    var intent =  Intent(this@DaihuoDialogActivity, LiveCostActivity::class.java)
                    intent.putExtra("totalBean", liveShopping!!.getLiveUnlockBeanNumber().toString())
                    intent.putExtra("roomId", mLiveRoom!!.getId())
                    intent.putExtra("costType", "liveShopping")
                    intent.putExtra("coursewareId", liveShopping!!.getCoursewareId())
                    intent.putExtra("title", liveShopping!!.getTitle())
                    // Request code 2 is the value onActivityResult checks before refreshing the
                    // list.
                    startActivityForResult(intent, 2)
                }

            }
        })

        TeacherRequestCenter.getCourseWareByRoomId(mLiveRoom!!.getId().toString(), this)

    }

    override  fun onActivityResult(requestCode:Int, resultCode:Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the payment screen refreshes, so a cancelled payment
        // leaves the list as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {

            TeacherRequestCenter.getCourseWareByRoomId(mLiveRoom!!.getId().toString(), this)
        }
    }

    override  fun httpCallBackPreFilter( result: String?, requestUrl: String?):Boolean {
        return false
    }

    override  fun doSuccess( respose: ZCResponse?, requestUrl: String?):Boolean {
        if (requestUrl.equals(TeacherRequestCenter.GETCOURSEWAREBYROOMID)) {
            val data = respose!!.getMainData()!!

            // The list field of the main data holds a JSON array that is parsed into LiveShopping
            // objects. setNewData replaces the adapter contents rather than appending, so a
            // refresh after unlocking shows each item once with its new state.
            shoppingList = JSON.parseArray(data.getString("list"), LiveShopping::class.java)
            liveShoppingAdapter!!.setNewData(shoppingList)
            liveShoppingAdapter!!.notifyDataSetChanged()
        }
        return false
    }

    override  fun doFaild( error: HttpTrowable?, requestUrl: String?):Boolean {
        return false
    }

    override  fun doRefresh() {

    }

}
