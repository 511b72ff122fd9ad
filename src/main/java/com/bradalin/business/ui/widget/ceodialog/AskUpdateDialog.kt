/*
 * Offers two buttons: one dismisses the dialog and the other asks an UpdateCallListener to place a
 * call. The views are found and wired in initView, and the back key cannot cancel the dialog.
 */
package com.bradalin.business.ui.widget.ceodialog

import android.content.Context
import android.graphics.Color
import android.view.View

import com.bradalin.business.R
import com.noober.background.view.BLTextView

class AskUpdateDialog : BaseCeoDialog<AskUpdateDialog> {

    var cancelView: BLTextView? = null
    var contractView: BLTextView? = null
    var listener : UpdateCallListener? = null
    constructor(context: Context) : super(context)


    override fun setUiBeforShow() {
        cancelView?.setOnClickListener { dismiss() }
        contractView?.setOnClickListener {
            listener?.callPhone()
        }
    }

    fun setCallListener(listener : UpdateCallListener){
        this.listener = listener
    }




    override fun initView(inflate: View) {
        cancelView = inflate.findViewById<BLTextView?>(R.id.blt_cancel)
        contractView = inflate.findViewById<BLTextView?>(R.id.blt_contract)
        inflate.setBackgroundColor(Color.parseColor("#ffffff"))
        setCancelable(false)
        widthScale(0.85f)
        cancelView?.setOnClickListener { dismiss() }
        // The listener is read at click time, so setCallListener may be called after the view is
        // built. With no listener set, the click does nothing.
        contractView?.setOnClickListener {
           listener?.callPhone()
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_ask_update


    interface UpdateCallListener{
       fun callPhone();
    }
}
