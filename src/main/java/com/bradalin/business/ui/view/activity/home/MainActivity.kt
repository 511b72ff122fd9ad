/*
 * Hosts the home screen: a three-page pager and two header tabs that switch between its first two
 * pages. Access to each tab depends on role flags and an auth type stored in mainKv. init builds
 * the pager, picks the starting tab from the stored flags and wires the click listeners.
 * currentPosition, lastPosition and isFirst are shared between those listeners and onResume, so
 * that an OnResumeNotifyEvent is posted on tab switches and on returns to an unchanged page.
 */
package com.bradalin.business.ui.view.activity.home

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.bradalin.business.R
import com.bradalin.business.entity.UserData
import com.bradalin.business.entity.event.OnResumeNotifyEvent
import com.bradalin.business.ui.view.activity.home.fragment.RentalFragment
import com.bradalin.business.ui.view.activity.home.fragment.SencondFragment
import com.bradalin.business.ui.widget.FragmentAdapter
import com.bradalin.business.ui.widget.pop.HomeSettingPop
import com.bradalin.business.util.mainKv
import com.google.gson.Gson
import com.fennonia.sugarlibrary.base.BaseActivity
import com.fennonia.sugarlibrary.core.AppManager
import com.fennonia.sugarlibrary.rx.RxEventBus
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {
    // Three entries, one per page returned by getFragmentList.
    private val titles = mutableListOf("租车商", "二手车商", "司机端")

    // Set only by init and the tab listeners, so swiping the pager does not change it.
    private var currentPosition = 0
    // The value of currentPosition at the previous onResume.
    private var lastPosition = 0

    fun getTitles(): List<String> {
        return titles
    }

    // The list order fixes the pager indices: 0 is RentalFragment, 1 is SencondFragment and 2 is a
    // bare Fragment that no tab selects.
    private fun getFragmentList(): List<Fragment?> {
        val list: MutableList<Fragment?> = ArrayList()
        list.add(RentalFragment())
        list.add(SencondFragment())
        list.add(Fragment())

        return list
    }

    protected override fun getContentView(): Int {
        return R.layout.activity_main
    }

    override fun init(savedInstanceState: Bundle?) {
        // Close every other activity shortly after the home screen opens
        Handler().postDelayed({
            // Runs 300 ms after init and finishes every activity tracked by AppManager except
            // MainActivity.
            AppManager.getAppManager().finishActivityExcept(MainActivity::class.java)
        }, 300)

        val profileJson = mainKv.decodeString("jsonUser", "")
        val user: UserData? = Gson().fromJson(profileJson, UserData::class.java)

        // The rental flag is tested first, so if both flags are true, page 0 wins.
        val userIsRental = mainKv.decodeBool("userIsrental", false)
        val userIsEx = mainKv.decodeBool("userIsEx", false)

        vp_home.adapter = FragmentAdapter(supportFragmentManager, getFragmentList())
        // With three pages, a limit of 2 keeps every page alive whichever one is showing.
        vp_home.offscreenPageLimit = 2

        // If neither flag is set, no page is selected here, and the pager stays on its default
        // first page with the tab colours unchanged.
        if (userIsRental) {
            vp_home.setCurrentItem(0, true)
            currentPosition = 0
            tv_rental.setTextColor(mContext!!.resources.getColor(R.color.colorOrange))
            tv_ex.setTextColor(mContext!!.resources.getColor(R.color.colorBlack))
        } else if (userIsEx) {
            currentPosition = 1
            vp_home.setCurrentItem(1, true)
            tv_rental.setTextColor(mContext!!.resources.getColor(R.color.colorBlack))
            tv_ex.setTextColor(mContext!!.resources.getColor(R.color.colorOrange))
        }

        // The flags are captured once in init, but authUserType is read again on every click, so
        // an auth type of 1 unlocks this tab without a restart.
        tv_rental.setOnClickListener { v: View? ->
            if (userIsRental) {
                // isFirst turns false only after the first onResume, so clicks made before then
                // post no event.
                if (!isFirst) {
                    RxEventBus.getInstance().post(OnResumeNotifyEvent("MainActivity"))
                }
                vp_home.setCurrentItem(0, true)
                currentPosition = 0
                tv_rental.setTextColor(mContext!!.resources.getColor(R.color.colorOrange))
                tv_ex.setTextColor(mContext!!.resources.getColor(R.color.colorBlack))
            } else {
                val authUserType = mainKv.decodeInt("authUserType", 0)
                if (authUserType == 1) {
                    if (!isFirst) {
                        RxEventBus.getInstance().post(OnResumeNotifyEvent("MainActivity"))
                    }
                    currentPosition = 0
                    vp_home.setCurrentItem(0, true)
                    tv_rental.setTextColor(mContext!!.resources.getColor(R.color.colorOrange))
                    tv_ex.setTextColor(mContext!!.resources.getColor(R.color.colorBlack))
                } else {
                    ToastUtils.showShort("请先申请为租车商")
                }
            }
        }

        // Mirrors the rental tab, but accepts userIsEx or an auth type of 2.
        tv_ex.setOnClickListener { v: View? ->
            val authUserType = mainKv.decodeInt("authUserType", 0)
            if (userIsEx) {
                if (!isFirst) {
                    RxEventBus.getInstance().post(OnResumeNotifyEvent("MainActivity"))
                }
                currentPosition = 1
                vp_home.setCurrentItem(1, true)
                tv_rental.setTextColor(mContext!!.resources.getColor(R.color.colorBlack))
                tv_ex.setTextColor(mContext!!.resources.getColor(R.color.colorOrange))
            } else if (authUserType == 2) {
                if (!isFirst) {
                    RxEventBus.getInstance().post(OnResumeNotifyEvent("MainActivity"))
                }
                currentPosition = 1
                vp_home.setCurrentItem(1, true)
                tv_rental.setTextColor(mContext!!.resources.getColor(R.color.colorBlack))
                tv_ex.setTextColor(mContext!!.resources.getColor(R.color.colorOrange))
            } else {
                ToastUtils.showShort("请先申请成为二手车商")
            }
        }

        // This tab has no action.
        tv_zu.setOnClickListener { view: View? -> }

        iv_home_right.setOnClickListener { view: View? ->
            HomeSettingPop(this)
                .showPopupWindow(iv_home_right)
        }

    }

    override fun loadData() {
    }

    // Stays true until the first onResume completes.
    private var isFirst = true

    override fun onResume() {
        super.onResume()
        // Example: page 1 is selected, and the user leaves and returns without switching tabs, so
        // lastPosition and currentPosition are both 1 and the event is posted. After a tab switch
        // the positions differ, and the click has already posted its own event.
        if (!isFirst && lastPosition==currentPosition) {
            RxEventBus.getInstance().post(OnResumeNotifyEvent("MainActivity"))
        }
        lastPosition=currentPosition
        isFirst = false
    }
}
