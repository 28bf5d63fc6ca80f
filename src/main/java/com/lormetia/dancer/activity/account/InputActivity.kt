/*
 * Shows a one-field edit screen: the title, the field label and the starting text all come from
 * intent extras, and the edited text goes back to the caller in the "inputText" result extra.
 * initView must run after setContentView, because it looks up the topbar and the views of
 * activity_input. Confirming checks the text and returns result code 200. Backing out returns code
 * 0 with whatever the field holds, so the caller tells the two apart by the code, not by the text.
 */
package com.lormetia.dancer.activity.account

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.dialog.ToastUtil

class InputActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input)
        initView()
    }


    fun initView(){
        // The same "title" extra later picks the length limit that the confirm button applies, so
        // a caller must pass one of the exact titles compared below for a limit to take effect.
        topbar.title.text = intent.getStringExtra("title")
        topbar.setLeftImageListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        val inputName = findViewById<TextView>(R.id.inputName)
        inputName.text = intent.getStringExtra("inputName")
        val inputText = findViewById<EditText>(R.id.inputText)
        inputText.setText(intent.getStringExtra("inputText"))
        val btn_confirm = findViewById<Button>(R.id.btn_confirm)
        btn_confirm.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val inputText = findViewById<EditText>(R.id.inputText)
                // Empty input is refused before any title check, so the length limits only ever
                // see non-empty text.
                if (TextUtils.isEmpty(inputText.text.toString())) {
                    ToastUtil.getInstance().toastInCenter(this@InputActivity, "输入内容不能为空")
                    return
                }
                // Length is the EditText's character count. Under the signature title 15
                // characters pass and 16 are refused; under the nickname title the cap is 10. Any
                // other title has no upper limit.
                val title = intent.getStringExtra("title")
                if (TextUtils.equals(title, "个性签名修改")) {
                    val inputText = findViewById<EditText>(R.id.inputText)
                    val length = inputText.text.length
                    if (length > 15){
                        ToastUtil.getInstance().toastInCenter(this@InputActivity, "昵称不能超过15个字！")
                        return
                    }
                }
                if (TextUtils.equals(title, "昵称修改")) {
                    val inputText = findViewById<EditText>(R.id.inputText)
                    val length = inputText.text.length
                    if (length > 10){
                        ToastUtil.getInstance().toastInCenter(this@InputActivity, "昵称不能超过10个字！")
                        return
                    }
                }
                val intent = Intent()
                val resultText = findViewById<EditText>(R.id.inputText)
                intent.putExtra("inputText",resultText.text.toString())
                setResult(200,intent)
                finish()
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent()
        val inputText = findViewById<EditText>(R.id.inputText)
        intent.putExtra("inputText",inputText.text.toString())
        setResult(0,intent)
        finish()
    }
}
