/*
 * Popup for choosing one car from a list supplied by bindData, shown through a SelectCarAdapter
 * created in initView. Cancel just dismisses. OK asks the adapter for the checked car's id and,
 * only when one is checked, hands it to the bound SelectCarListener and closes. bindData and
 * hasList go through the adapter, so they only see data once initView has run.
 */
package com.bradalin.business.ui.widget.pop.selectcar

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bradalin.business.R
import com.bradalin.business.entity.ex.UserDetailEntity
import com.bradalin.business.ui.widget.ceodialog.BaseCeoPopup

class SelectCarPop(context: Context) : BaseCeoPopup(context) {

    private var selectListener: SelectCarListener? = null
    private var adapter: SelectCarAdapter? = null
    private var listView: RecyclerView? = null
    private var cancelView: TextView? = null
    private var okView: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.pop_select_car
    }


    override fun initView(inflate: View) {
        adapter = SelectCarAdapter()

        cancelView = inflate.findViewById(R.id.tv_select_car_cancel)
        okView = inflate.findViewById(R.id.tv_select_car_ok)
        cancelView?.setOnClickListener {
            dismiss()
        }
        okView?.setOnClickListener {
            val selectId = adapter?.getSelectId()
            // With nothing checked the id is empty, so OK does nothing and the popup stays open
            // until a car is picked or Cancel is tapped.
            if (selectId != null){
                if (selectId.isNotEmpty()){
                    selectListener?.bindSelectId(selectId)
                    dismiss()
                }
            }
        }
        listView = inflate.findViewById(R.id.rcy_select_list)
        listView?.layoutManager = LinearLayoutManager(context)
        listView?.adapter = adapter
    }

    public interface SelectCarListener {
        fun bindSelectId(id: String)
    }

    public fun bindData(datas: MutableList<UserDetailEntity>){
        adapter?.setNewInstance(datas)
    }

    public fun bindListener(selectListener: SelectCarListener) {
        this.selectListener = selectListener
    }

    /**
     * Returns false both when the adapter has not been created yet and when the last list given to
     * bindData was empty.
     */
    public fun hasList(): Boolean {
        var datas = adapter?.data
        var flag = false
        if (datas != null && datas.size > 0) {
            flag = true
        }
        return flag
    }
}
