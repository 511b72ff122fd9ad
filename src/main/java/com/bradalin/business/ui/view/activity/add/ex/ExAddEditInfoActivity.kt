/*
 * Screen for editing one free-text value. It opens prefilled with the injected info string and
 * shows a live character count. When the title bar's right button is pressed, it posts the text as
 * an EditAddString event and closes, so any presenter subscribed to that event receives it.
 */
package com.bradalin.business.ui.view.activity.add.ex

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.bradalin.business.R
import com.bradalin.business.base.FitBarActivity
import com.bradalin.business.delegate.NormalTitleDelegate
import com.bradalin.business.entity.event.EditAddString
import com.fennonia.sugarlibrary.router.ARouterUtils
import com.fennonia.sugarlibrary.rx.RxEventBus
import kotlinx.android.synthetic.main.activity_ex_add_info.*

class ExAddEditInfoActivity : FitBarActivity() {
    @JvmField
    var info: String? = ""
    override fun init(savedInstanceState: Bundle?) {
        // Fills info from the launching intent's entityJson extra, so it must run before info is
        // read below.
        ARouterUtils.injectActivity(this)

        // The text is set before the watcher is attached, so this prefill does not update
        // tv_edit_size.
        et_add_info.setText(Editable.Factory.getInstance().newEditable(info))
        tb_add_dec.setOnTitleBarListener(object : NormalTitleDelegate() {
            override fun onLeftClick(v: View) {
                onBackPressed()
            }

            override fun onRightClick(v: View?) {
                // Empty input is ignored and the screen stays open, so an event with blank text is
                // never posted.
                if(et_add_info.text.toString().isNotEmpty()){
                    RxEventBus.getInstance().post(EditAddString(et_add_info.text.toString()))
                    onBackPressed()
                }

            }

        })
        et_add_info.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                tv_edit_size.setText(et_add_info.text.toString().length.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {


            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

    }

    override fun loadData() {
    }

    override fun getContentView(): Int {
        return R.layout.activity_ex_add_info
    }


}
