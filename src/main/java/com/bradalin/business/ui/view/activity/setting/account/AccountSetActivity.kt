/*
 * Lists the user's accounts and offers to register the account types the user does not hold yet.
 * The presenter fetches the list on every resume and on every pull-to-refresh. bindData fills the
 * adapter, records which types exist and grays out the labels of those types. The register buttons
 * for types 1 and 2 open the upload page only when that type is absent. finishRefresh stops the
 * pull-down spinner after each fetch.
 */
package com.bradalin.business.ui.view.activity.setting.account

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bradalin.business.R
import com.bradalin.business.base.FitBarActivity
import com.bradalin.business.delegate.NormalTitleDelegate
import com.bradalin.business.entity.AccountEntity
import com.hjq.bar.TitleBar
import com.noober.background.view.BLLinearLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.fennonia.sugarlibrary.base.anno.CreatePresenter
import com.fennonia.sugarlibrary.base.anno.PresenterVariable
import org.jetbrains.anko.textColor

@CreatePresenter(presenter = AccountSetPresenter::class)
class AccountSetActivity : FitBarActivity(), AccountSetContract.IView {

    @PresenterVariable
    internal var mPresenter: AccountSetPresenter? = null
    var adapter: AccountAdapter? = null
    /**
     * bindData sets this when a type 2 entry arrives. Once it is true, the type 2 button no longer
     * opens registration.
     */
    private var hasExAccount = false
    /**
     * Works the same way as hasExAccount, but for type 1 entries and the type 1 button.
     */
    private var hasZuAccount = false
    override fun loadData() {
    }

    override fun init(savedInstanceState: Bundle?) {
        adapter = AccountAdapter()
        findViewById<RecyclerView>(R.id.rcy_account).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rcy_account).adapter = adapter
        findViewById<SmartRefreshLayout>(R.id.srl_layout).setOnRefreshListener {
            onRefresh()
        }
        // Only pull-to-refresh is used, because the whole list arrives in one fetch.
        findViewById<SmartRefreshLayout>(R.id.srl_layout).setEnableLoadMore(false)
        findViewById<TitleBar>(R.id.reb_account).setOnTitleBarListener(object :
            NormalTitleDelegate() {
            override fun onLeftClick(v: View?) {
                onBackPressed()
            }
        })
        findViewById<BLLinearLayout>(R.id.bl_click_zu_account).setOnClickListener {
            if (!hasZuAccount) {
                ARouter.getInstance().build("/main/regUpload").withInt("type", 1).navigation()
            }
        }
        findViewById<BLLinearLayout>(R.id.bl_click_zhuan_account).setOnClickListener {
        }
        findViewById<BLLinearLayout>(R.id.bl_click_ex_account).setOnClickListener {
            if (!hasExAccount) {
                ARouter.getInstance().build("/main/regUpload").withInt("type", 2).navigation()
            }
        }
    }

    private fun onRefresh() {
        mPresenter?.getUserIdInfo()
    }

    /**
     * Refreshing here also reloads the list on return from the upload or detail pages, so a newly
     * added account appears.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    override fun bindData(datas: MutableList<AccountEntity>?) {
        // Replaces the adapter's list, and a null list is passed straight through.
        adapter?.setNewInstance(datas)
        datas?.let {
            if (it.isNotEmpty()) {
                for (account in it) {
                    when (account.type) {
                        1 -> {
                            hasZuAccount = true
                        }
                        2 -> {
                            hasExAccount = true
                        }
                    }
                }
            }
        }
        // Gray marks a type the user already holds and black marks one still open. For example, a
        // list with one type 1 entry grays tv_account_type_1 and leaves tv_account_type_2 black.
        if (hasZuAccount) {
            findViewById<TextView>(R.id.tv_account_type_1).apply {
                textColor = mContext.resources.getColor(R.color.colorGray9)
            }
        } else {
            findViewById<TextView>(R.id.tv_account_type_1).apply {
                textColor = mContext.resources.getColor(R.color.colorBlack)
            }
        }

        if (hasExAccount) {
            findViewById<TextView>(R.id.tv_account_type_2).apply {
                textColor = mContext.resources.getColor(R.color.colorGray9)
            }
        } else {
            findViewById<TextView>(R.id.tv_account_type_2).apply {
                textColor = mContext.resources.getColor(R.color.colorBlack)
            }
        }
    }

    /**
     * The presenter calls this in both of its fetch callbacks.
     */
    override fun finishRefresh() {
        findViewById<SmartRefreshLayout>(R.id.srl_layout).finishRefresh()
    }

    override fun getContentView(): Int {
        return R.layout.activity_account_set
    }

}
