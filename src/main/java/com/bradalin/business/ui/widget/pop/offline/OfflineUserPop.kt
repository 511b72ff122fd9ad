/*
 * Popup that lists the offline users kept in mainKv under "jsonOfflineUsers" and relays a picked
 * user to the caller. initView builds the OfflineUserAdatper, and initData then loads the stored
 * JSON into it. initData works only after initView has created the adapter; before that its safe
 * call does nothing. hasLocalUser reads storage directly and does not need the adapter.
 */
package com.bradalin.business.ui.widget.pop.offline

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bradalin.business.R
import com.bradalin.business.entity.params.OfflinUserEntity
import com.bradalin.business.entity.params.OfflineUserData
import com.bradalin.business.ui.widget.ceodialog.BaseCeoPopup
import com.bradalin.business.util.mainKv
import com.google.gson.Gson

class OfflineUserPop(context: Context) : BaseCeoPopup(context) {

    private var cancelView: TextView? = null
    private var okView: TextView? = null
    private var listView: RecyclerView? = null
    private var adapter: OfflineUserAdatper? = null
    private var listener: OfflineUserAdatper.OfflineClickListener? = null

    fun setOfflineListener(listener: OfflineUserAdatper.OfflineClickListener?) {
        this.listener = listener
    }

    override fun getLayoutId(): Int = R.layout.pop_offline_user

    override fun initView(inflate: View) {
        cancelView = inflate.findViewById(R.id.tv_offline_user_cancel)
        okView = inflate.findViewById(R.id.tv_offline_user_ok)
        cancelView?.setOnClickListener {
            dismiss()
        }

        adapter = OfflineUserAdatper()
        listView = inflate.findViewById(R.id.rcy_offline_list)
        listView?.layoutManager = LinearLayoutManager(context)
        listView?.adapter = adapter
        // Bridging through an anonymous object reads listener at tap time, so setOfflineListener
        // works whether it is called before or after initView.
        adapter?.setOfflineListener(object : OfflineUserAdatper.OfflineClickListener {
            override fun bindSelectUser(item: OfflinUserEntity) {
                listener?.bindSelectUser(item)
            }
        })
    }



    fun initData() {
        val jsonStr = mainKv.decodeString("jsonOfflineUsers", "")
        var users = OfflineUserData()
        // Both an empty stored string and JSON that Gson parses to null fall back to an empty
        // OfflineUserData.
        if (jsonStr.length > 0) {
            val entity = Gson().fromJson(jsonStr, OfflineUserData::class.java)
            if (entity == null) {
                users = OfflineUserData()
            } else {
                users = entity
            }
        } else {
            users = OfflineUserData()
        }
        // A null or empty list is replaced by a new mutable list, so the adapter always gets a
        // non-null list that its deletions can remove from.
        if (users.data == null || users.data!!.isEmpty()){
            users.data = mutableListOf()
        }
        adapter?.setNewInstance(users.data)
    }

    fun hasLocalUser(): Boolean {
        var flag = false
        val jsonStr = mainKv.decodeString("jsonOfflineUsers", "")
        if (jsonStr.length > 0) {
            val entity = Gson().fromJson(jsonStr, OfflineUserData::class.java)
            // True only when the stored JSON holds at least one user. After the adapter deletes
            // the last row it stores an empty string, so this then returns false.
            if (entity != null && entity.data != null && entity.data!!.isNotEmpty()) {
                flag = true
            }
        }
        return flag
    }
}
