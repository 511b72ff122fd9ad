/*
 * Shows one car's photos, specs, rents and orders, and offers actions to change its status, delete
 * it, or open the edit, offline and price screens. init injects the car id into carId and wires up
 * the list and the click handlers. loadData and every refresh ask the presenter for the car and
 * its orders by that id. The presenter answers through bindDetail, bindCarOrder, bindDateMap,
 * finishRefresh and nextAction. bindDetail stores the entity and status code that the action
 * buttons later read, and onResume reloads the screen on each return to it.
 */
package com.bradalin.business.ui.view.activity.cardetail

import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.bradalin.business.R
import com.bradalin.business.base.FitBarActivity
import com.bradalin.business.core.typeText
import com.bradalin.business.delegate.NormalTitleDelegate
import com.bradalin.business.entity.CarDetailEntity
import com.bradalin.business.ui.view.activity.cardetail.adapter.CarOrderAdapter
import com.bradalin.business.ui.view.activity.cardetail.adapter.CarOrderEntity
import com.bradalin.business.ui.widget.banner.BannerImageAdapter
import com.bradalin.business.ui.widget.banner.BannerImagePageAdapter
import com.bradalin.business.ui.widget.ceodialog.CustomCeoDialog
import com.bradalin.business.ui.widget.pop.calendar.SingleCalendarPop
import com.google.gson.Gson
import com.haibin.calendarview.Calendar
import com.fennonia.sugarlibrary.base.anno.CreatePresenter
import com.fennonia.sugarlibrary.base.anno.PresenterVariable
import com.fennonia.sugarlibrary.router.ARouterUtils
import com.wangpeiyuan.cycleviewpager2.CycleViewPager2Helper
import kotlinx.android.synthetic.main.activity_car_detail.*

@CreatePresenter(presenter = CarDetailPresenter::class)
class CarDetailActivity : FitBarActivity(), CarDetailContract.IView {
    // Created on the first calendar tap and then reused; it gets the latest date map before each
    // showing.
    private var pop: SingleCalendarPop? = null
    // Date map from bindDateMap; it stays null until the presenter delivers one.
    private var map: MutableMap<String, Calendar>? = null

    @PresenterVariable
    internal var mPresenter: CarDetailPresenter? = null
    private var adapter: CarOrderAdapter? = null
    private var bannerAdapter: BannerImageAdapter? = null

    private var imageAdapter: BannerImagePageAdapter? =null
    // Car id, filled from the "id" extra by the ARouter injector
    @JvmField
    var carId = ""
    // Car status code from the last bindDetail, or -1 before that; it picks the dialog and is
    // passed unchanged to downCar.
    private var type = -1
    // Last loaded car; the edit, offline and price screens receive it serialized as JSON.
    private var carDetailEntity: CarDetailEntity? = null

    override fun init(savedInstanceState: Bundle?) {
        // Must run first, because it fills carId, which every presenter call below uses.
        ARouterUtils.injectActivity(this)
        adapter = CarOrderAdapter()
        imageAdapter = BannerImagePageAdapter()

        rcy_car_detail.layoutManager = LinearLayoutManager(mContext)
        rcy_car_detail.adapter = adapter
        adapter?.setEmptyView(R.layout.item_type_no_80)
        // Only pull-to-refresh is offered, since bindCarOrder always replaces the whole order list.
        srf_car_detail.setEnableLoadMore(false)
        srf_car_detail.setOnRefreshListener {
            onRefresh()
        }

        title_car_detail.setOnTitleBarListener(object : NormalTitleDelegate() {
            override fun onLeftClick(v: View?) {
                onBackPressed()
            }
        })
        ll_click_calendar.setOnClickListener {
            if (pop == null) {
                pop = SingleCalendarPop(this)
            }
            pop?.setTimeSignListener(object : SingleCalendarPop.SigleCalenDarListener {
                override fun bindTime(calendar: Calendar) {
                }
            })
            pop?.setPopupGravity(Gravity.BOTTOM);
            // The map is pushed only when it is loaded and non-empty, so an early tap shows the
            // pop without calling initData.
            if (map != null && map!!.isNotEmpty()) {
                pop?.initData(map!!)
            }
            pop?.showPopupWindow()
        }
        ll_car_ask_update.setOnClickListener {
            val entityJson = Gson().toJson(carDetailEntity)
            // The target screen gets the whole car as a JSON string in the entityJson extra, the
            // same way as the offline and price routes below.
            ARouter.getInstance().build("/main/caradd")
                .withString("entityJson", entityJson)
                .navigation()
        }

        ll_click_down.setOnClickListener {
            // Status 1 gets the dialog with an explanatory message. Any other value, including -1
            // before the car loads, gets the one with an empty message. Both confirmations call
            // downCar with the current status, so the presenter works out the direction from it.
            if (type == 1) {
                val dialog = CustomCeoDialog(this)
                dialog.setTitle("确定下架该车辆？")
                dialog.setMsg("下架后，该车辆不会接到新单，之前已生成的订单不受影响")
                dialog.setClickName("取消", "确定")
                dialog.setClickCeoListener(object : CustomCeoDialog.CustomCeoListener {
                    override fun rightClick() {
                        mPresenter?.downCar(carId, type)
                    }
                })
                dialog.show()
            } else {
                val dialog = CustomCeoDialog(this)
                dialog.setTitle("确定上架该车辆？")
                dialog.setMsg("")
                dialog.setClickName("取消", "确定")
                dialog.setClickCeoListener(object : CustomCeoDialog.CustomCeoListener {
                    override fun rightClick() {
                        mPresenter?.downCar(carId, type)
                    }
                })
                dialog.show()
            }

        }

        ll_click_offline.setOnClickListener {
            val entityJson = Gson().toJson(carDetailEntity)
            ARouter.getInstance().build("/main/car/rental/offline")
                .withString("entityJson", entityJson)
                .navigation()
        }

        ll_click_delete.setOnClickListener {
            val dialog = CustomCeoDialog(this)
            dialog.setTitle("确定删除该车辆？")
            dialog.setMsg("删除后，之前已生成的订单不受影响")
            dialog.setClickName("取消", "确定")
            dialog.setClickCeoListener(object : CustomCeoDialog.CustomCeoListener {
                override fun rightClick() {
                    mPresenter?.deleteCar(carId)
                }
            })
            dialog.show()
        }

        iv_car_detail_edit.setOnClickListener {
            var entityJson = Gson().toJson(carDetailEntity)
            ARouter.getInstance().build("/main/update/price")
                .withString("entityJson", entityJson).navigation()
        }
    }

    override fun onRefresh() {
        // The two requests are independent; stopping the spinner is left to the presenter through
        // finishRefresh.
        mPresenter?.queryCarById(carId)
        mPresenter?.queryCarOrder(carId)
    }

    override fun loadData() {
        onRefresh()
    }

    override fun bindDetail(carDetail: CarDetailEntity?) {
        this.carDetailEntity = carDetail
        // vehiclePhoto holds entries joined by ^, so "a.jpg^b.jpg" becomes ["a.jpg", "b.jpg"] for
        // the banner.
        val photos = carDetail?.vehiclePhoto?.split("^") as MutableList<String>?

        imageAdapter?.pictures = photos!!
        // A new helper is built on every bind, which rebuilds the banner with the current images;
        // pages auto-turn every 1500 ms.
        CycleViewPager2Helper<String>(banner).apply {
            setAdapter(imageAdapter)
            setMultiplePagerScaleInTransformer(SizeUtils.dp2px(10f),SizeUtils.dp2px(20f),0.1f)
            setDotsIndicator(SizeUtils.dp2px(4f), resources.getColor(R.color.colorOrange), resources.getColor(R.color.white), SizeUtils.dp2px(10f), SizeUtils.dp2px(10f), SizeUtils.dp2px(6f), SizeUtils.dp2px(10f), 1)

            setAutoTurning(1500)
            build()
        }

        tv_car_detail_name.text = carDetail?.brandModel
        tv_car_detail_status.typeText(carDetail?.type)
        val tags = arrayListOf<String>()
        // Year tag: the last two digits of the year in timeMarket with a suffix appended ("2019"
        // gives "19款").
        tags.add(carDetail?.timeMarket?.substring(2, 4) + "款")
        tags.add(carDetail?.numberseats.toString())
        tags.add(carDetail?.transmissioncase.toString())
        tags.add(carDetail?.displacement.toString())
        tags.add(carDetail?.energyType.toString())

        sll_car_detail_tag.setLabels(tags)
        tv_car_detail_dayliy.text = "¥${carDetail?.dailyRent!!}"
        tv_car_detail_weekRenct.text = "¥${carDetail?.weeklyRent!!}"
        tv_car_detail_monthrect.text = "¥${carDetail?.monthlyRent!!}"
        type = carDetail?.type!!
        // Codes other than 1, 2 and 4 leave the button text as it was.
        when (type) {
            1 -> {
                tv_car_down.text = "车辆下架"
            }
            2, 4 -> {
                tv_car_down.text = "车辆上架"
            }
        }

    }

    override fun finishRefresh() {
        srf_car_detail.finishRefresh()
    }

    override fun bindCarOrder(datas: MutableList<CarOrderEntity>?) {
        // Replaces the adapter's list rather than appending to it, so a refresh never duplicates
        // orders.
        adapter?.setNewInstance(datas)
    }

    override fun nextAction(isDelete: Boolean) {
        // A delete leaves the screen; any other finished action reloads it to show the new status.
        if (isDelete) {
            onBackPressed()
        } else {
            onRefresh()
        }
    }

    override fun bindDateMap(map: MutableMap<String, Calendar>) {
        this.map = map
    }


    override fun getContentView(): Int {
        return R.layout.activity_car_detail
    }

    private var isFirst = true
    // Skips the first onResume, when loadData already loads. Later resumes, such as returning from
    // the edit or offline screens, call autoRefresh, whose refresh listener reruns onRefresh.
    override fun onResume() {
        super.onResume()
        if (!isFirst) {
            srf_car_detail.autoRefresh()
        }
        isFirst = false
    }
}
