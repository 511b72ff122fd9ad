/*
 * Shows one used-car listing picked by `id` and lets the user edit it, put it on or take it off
 * sale, or mark it sold. `init` wires the views. `loadData`, pull-to-refresh and later resumes all
 * go through `onRefresh`, which asks the presenter for `getData(id)`. The presenter answers
 * through `bindData`, which fills the screen and stores `info` and `upType`. `finishRefresh` ends
 * the pull indicator, and `onBack` leaves the screen after an operation. `info` feeds the edit
 * screen, and `upType` decides what the sale-toggle button does.
 */
package com.bradalin.business.ui.view.activity.ex.car

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.bradalin.business.R
import com.bradalin.business.base.FitBarActivity
import com.bradalin.business.core.exCarUpType
import com.bradalin.business.core.exTypeText
import com.bradalin.business.delegate.NormalTitleDelegate
import com.bradalin.business.entity.ex.CarDetailData
import com.bradalin.business.entity.ex.UsedcarInformationEntity
import com.bradalin.business.ui.view.activity.ex.car.adapter.ExCarUserAdapter
import com.bradalin.business.ui.widget.banner.BannerImageAdapter
import com.bradalin.business.ui.widget.ceodialog.CustomCeoDialog
import com.google.gson.Gson
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.kongzue.stacklabelview.StackLabel
import com.noober.background.view.BLTextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.fennonia.sugarlibrary.base.anno.CreatePresenter
import com.fennonia.sugarlibrary.base.anno.PresenterVariable
import com.fennonia.sugarlibrary.router.ARouterUtils
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator

@CreatePresenter(presenter = ExCarDetailPresenter::class)
class ExCarDetailActivity : FitBarActivity(),ExCarDetailContract.IView{

    @Autowired
    @JvmField
    var id : String = ""

    @PresenterVariable
    internal var mPresenter: ExCarDetailPresenter? = null
    private var bannerAdapter : BannerImageAdapter? = null
    private var userAdapter : ExCarUserAdapter? = null
    /**
     * Latest listing from `bindData`. It is null before the first load, so the edit button would
     * send Gson's "null" JSON.
     */
    private var info : UsedcarInformationEntity? = null

    /**
     * Only 0 and 1 make the toggle button act. The starting value 2 makes a click do nothing until
     * `bindData` sets it.
     */
    private var upType = 2;
    /**
     * Lets `onResume` skip the very first resume, so the screen does not refresh right after
     * opening.
     */
    private var isFirst : Boolean = true
    override fun init(savedInstanceState: Bundle?) {
        // Must run before anything reads `id`.
        ARouterUtils.injectActivity(this)
        userAdapter = ExCarUserAdapter()
        findViewById<RecyclerView>(R.id.rcy_seconde_car_detail).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rcy_seconde_car_detail).adapter = userAdapter
        // Shown when `bindData` hands the adapter an empty or null inquiry list.
        userAdapter?.setEmptyView(R.layout.item_type_no_80)

        //标题栏返回
        findViewById<TitleBar>(R.id.title_seconde_car_detail).setOnTitleBarListener(object : NormalTitleDelegate() {
            override fun onLeftClick(v: View) {
                onBackPressed()
            }
        })

        // Pull-to-refresh only, with no paging. Every refresh reloads the whole listing through
        // `onRefresh`.
        findViewById<SmartRefreshLayout>(R.id.srf_seconde_car_detail).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.srf_seconde_car_detail).setOnRefreshListener  { onRefresh() }
        findViewById<LinearLayout>(R.id.ll_seconde_car_ask_update).setOnClickListener {
            // Passes the whole current listing as JSON to the edit route. Coming back here
            // triggers the refresh in `onResume`.
            ARouter.getInstance().build("/ex/car/add")
                .withString("entityJson", Gson().toJson(info))
                .navigation()
        }


        findViewById<LinearLayout>(R.id.ll_click_down).setOnClickListener {
            // With `upType` 0 the confirm dialog sends `downCar(id, 1)`. With 1 it sends
            // `downCar(id, 2)`. Each call runs only on the dialog's right button.
            if (upType == 0) {
                val ceoDialog = CustomCeoDialog(this)
                ceoDialog.setTitle("确定下架该车源？")
                ceoDialog.setMsg("下架后，该车源不会在用户端显示")
                ceoDialog.setClickName("取消", "确定")
                ceoDialog.setClickCeoListener(object : CustomCeoDialog.CustomCeoListener {
                    override fun rightClick() {
                        mPresenter?.downCar(id, 1)
                    }
                })
                ceoDialog.show()
            }

            if (upType == 1) {
                val ceoDialog = CustomCeoDialog(this)
                ceoDialog.setTitle("确定上架该车源？")
                ceoDialog.setClickName("取消", "确定")
                ceoDialog.setClickCeoListener(object : CustomCeoDialog.CustomCeoListener {
                    override fun rightClick() {
                        mPresenter?.downCar(id, 2)
                    }
                })
                ceoDialog.show()
            }
        }
        // Asks for confirmation first. Only the right button calls `offCar(id)`.
        findViewById<LinearLayout>(R.id.ll_click_offline).setOnClickListener {
            val ceoDialog = CustomCeoDialog(this)
            ceoDialog.setTitle("确定车源已售？")
            ceoDialog.setMsg("")
            ceoDialog.setClickName("取消", "确定")
            ceoDialog.setClickCeoListener(object : CustomCeoDialog.CustomCeoListener {
                override fun rightClick() {
                    mPresenter?.offCar(id)
                }
            })
            ceoDialog.show()
        }
    }

    /**
     * Shared entry point for `loadData`, the pull gesture and `autoRefresh`.
     */
    override fun onRefresh() {
        mPresenter?.getData(id)
    }

    /**
     * Runs after an operation succeeds. The previous list is not updated from here, which is why
     * the toast asks the user to refresh it by hand.
     */
    override fun onBack() {
        ToastUtils.show("操作成功，返回上一级界面，请手动刷新列表")
        onBackPressed()
    }

    override fun loadData() {
        onRefresh()
    }

    /**
     * Replaces all shown fields with the new result. It also recomputes `upType` and the toggle
     * button at the end.
     */
    override fun bindData(data: CarDetailData?) {
        info = data?.queryUsedcarYnformationById
        // The photo field holds entries separated by "^": "a.jpg^b.jpg" becomes two banner pages.
        val photoList = info?.vehiclePhoto?.split("^") as MutableList<String>?
        bannerAdapter = BannerImageAdapter(photoList ?: mutableListOf())
        findViewById<Banner<String, BannerImageAdapter?>>(R.id.banner).setAdapter(bannerAdapter)
        findViewById<Banner<String,BannerImageAdapter?>>(R.id.banner).setIndicator(RectangleIndicator(this))

        findViewById<TextView>(R.id.tv_car_detail_name).text = info?.brandModel

        val tv = findViewById<BLTextView>(R.id.tv_car_detail_status)
        tv.exTypeText(info?.whether, info?.statue)
        val labelList = ArrayList<String>()
        // Keeps the last two digits of the year in `timeMarket` and adds the suffix "款": "2019"
        // gives "19款".
        labelList.add(info?.timeMarket?.substring(2, 4) + "款")
        labelList.add(info?.numberseats.toString())
        labelList.add(info?.transmissioncase.toString())
        labelList.add(info?.displacement.toString())
        labelList.add(info?.energyType.toString())

        findViewById<StackLabel>(R.id.sll_car_detail_tag).setLabels(labelList)
        findViewById<TextView>(R.id.tv_seconde_car_info).text = info?.cardescribe
        userAdapter?.setNewInstance(data?.InquiryInformation)
        findViewById<TextView>(R.id.tv_seconde_firsttime).text = info?.firstTime
        // Count and mileage get unit suffixes appended to the raw values.
        findViewById<TextView>(R.id.tv_seconde_fktime).text = "${info?.frequency.toString()}次"
        findViewById<TextView>(R.id.tv_seconde_mileage).text = "${info?.mileage.toString()}万公里"
        findViewById<TextView>(R.id.tv_seconde_uptime).text =info?.timex
        findViewById<TextView>(R.id.tv_seconde_color).text =info?.colour
        findViewById<TextView>(R.id.tv_seconde_discharge).text =info?.displacement
        findViewById<TextView>(R.id.tv_seconde_location).text =info?.location
        findViewById<TextView>(R.id.tv_seconde_lasttime).text =info?.expireTime

        // The button state is derived again on every load, so the toggle follows the server after
        // up or down operations. A result without the listing leaves the toggle as it is.
        upType = info?.exCarUpType() ?: return
        changeTypeView()
    }

    //根据上下架状态切换按钮
    private fun changeTypeView() {
        // Made visible first, so an earlier INVISIBLE is undone when the state changes to 0 or 1.
        findViewById<LinearLayout>(R.id.ll_click_down).visibility = View.VISIBLE
        when(upType) {
            0 -> {
                //下架
                findViewById<TextView>(R.id.tv_car_down).text = "车源下架"

            }

            1 -> {
                //上架
                findViewById<TextView>(R.id.tv_car_down).text = "车源上架"

            }

            else -> {
                // INVISIBLE keeps the button's space in the layout.
                findViewById<LinearLayout>(R.id.ll_click_down).visibility = View.INVISIBLE

            }
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_seconde_car_detail
    }

    override fun finishRefresh() {
        findViewById<SmartRefreshLayout>(R.id.srf_seconde_car_detail).finishRefresh()
    }

    override fun onStart() {
        super.onStart()
        // Banner autoplay follows the lifecycle: it starts here and stops in `onStop`.
        findViewById<Banner<String,BannerImageAdapter?>>(R.id.banner).start()
    }

    override fun onStop() {
        super.onStop()
        findViewById<Banner<String,BannerImageAdapter?>>(R.id.banner).stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner when the activity is destroyed.
        findViewById<Banner<String,BannerImageAdapter?>>(R.id.banner).destroy()

    }

    override fun onResume() {
        super.onResume()
        //从内部界面返回自动刷新
        if (!isFirst) {
            // On later resumes, `autoRefresh` fires the refresh listener, which runs `onRefresh`
            // and then `getData`.
            findViewById<SmartRefreshLayout>(R.id.srf_seconde_car_detail).autoRefresh()
        }
        isFirst = false
    }
}
