/*
 * Shows a rental car passed in as JSON, lets the user pick pickup and return dates and a driver,
 * and submits an offline order through the presenter. init parses the car into carDetailEntity,
 * seeds addEntity with the car's id and picture, asks the presenter for the car's orders and binds
 * the banner and details. The calendar callback fills the dates and recomputes days and prices,
 * and checkOk copies the driver fields. bindToken adds the token id before createOrder sends
 * addEntity, and the presenter answers through bindDateMap, bindToken and createSuccess.
 */
package com.bradalin.business.ui.view.activity.rental.offline

import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.SizeUtils
import com.bradalin.business.R
import com.bradalin.business.base.FitBarActivity
import com.bradalin.business.core.getWeek
import com.bradalin.business.core.typeText
import com.bradalin.business.delegate.NormalTitleDelegate
import com.bradalin.business.entity.CarDetailEntity
import com.bradalin.business.entity.TokenEntity
import com.bradalin.business.entity.params.OfflineOrderEntity
import com.bradalin.business.entity.params.OfflinUserEntity
import com.bradalin.business.ui.widget.banner.BannerImageAdapter
import com.bradalin.business.ui.widget.banner.BannerImagePageAdapter
import com.bradalin.business.ui.widget.pop.calendar.CalendarPopup
import com.bradalin.business.ui.widget.pop.offline.OfflineUserAdatper
import com.bradalin.business.ui.widget.pop.offline.OfflineUserPop
import com.google.gson.Gson
import com.haibin.calendarview.Calendar
import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import com.fennonia.sugarlibrary.base.anno.CreatePresenter
import com.fennonia.sugarlibrary.base.anno.PresenterVariable
import com.fennonia.sugarlibrary.router.ARouterUtils
import com.wangpeiyuan.cycleviewpager2.CycleViewPager2Helper
import kotlinx.android.synthetic.main.activity_car_rental_offline.*

@CreatePresenter(presenter = CarRentalOfflinePresenter::class)
class CarRentalOfflineActivity : FitBarActivity(), CarRentalOfflineContract.IView {

    // JSON of a CarDetailEntity, filled by ARouterUtils.injectActivity at the start of init and
    // then parsed there with Gson.
    @Autowired(name = "entityJson")
    @JvmField
    var entityJson: String? = ""

    private var carDetailEntity: CarDetailEntity? = null
    private var token: TokenEntity? = null
    // Chosen pickup and return dates; checkOk refuses to submit while either is null.
    private var startDay: Calendar? = null
    private var endDay: Calendar? = null
    // Inclusive rental length in days, recomputed each time dates are picked.
    private var useDay: Int = 0
    // Total price, the selected rate times useDay; it stays null when the matching rent on
    // carDetailEntity is null.
    private var price: Int? = 0
    // Order request built up step by step: car fields in init, dates in the calendar callback,
    // driver in checkOk and tokenid in bindToken.
    private var addEntity: OfflineOrderEntity? = null
    private var imageAdapter: BannerImagePageAdapter? = null
    private var bannerAdapter : BannerImageAdapter? = null
    private var pop: CalendarPopup? = null
    // Date map from bindDateMap, passed to the calendar popup only when it is non-empty.
    private var map: Map<String, Calendar>? = null
    private var userPop: OfflineUserPop? = null

    @PresenterVariable
    internal var mPresenter: CarRentalOfflinePresenter? = null

    override fun getContentView(): Int {
        return R.layout.activity_car_rental_offline
    }

    override fun init(savedInstanceState: Bundle?) {
        // Must run before the Gson parse below, because it is what sets entityJson.
        ARouterUtils.injectActivity(this)

        imageAdapter = BannerImagePageAdapter()

        addEntity = OfflineOrderEntity()

        iv_car_detail_edit.visibility = View.INVISIBLE

        carDetailEntity = Gson().fromJson(entityJson,
            CarDetailEntity::class.java
        )
        addEntity?.informationId = carDetailEntity?.id.toString()

        addEntity?.pictureAddress = carDetailEntity?.pictureAddress.toString()


        // A null parse finishes the activity before any click listener is attached.
        if(carDetailEntity != null){
            carDetailEntity?.id?.let {
                mPresenter?.queryCarOrder(it)
            }
        }else{
            finish()
            return
        }

        bindDetail(carDetailEntity)

        tb_offline.onTitleBarListener = object : NormalTitleDelegate(), OnTitleBarListener {

            override fun onLeftClick(v: View) {
                onBackPressed()
            }

        }

        ll_click_date.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The popup is created once and reused on later clicks.
                if(pop == null)
                    pop = CalendarPopup(this@CarRentalOfflineActivity)

                pop?.setCalenDarListener(object : CalendarPopup.CalenDarListener {
                    override fun bindTime(startCalendar: Calendar?, endCalendar: Calendar?) {

                        startDay = startCalendar
                        tv_offline_time_start.text = "${startDay?.month}月${startDay?.day}号"
                        tv_offline_time_start_week.text = if (startDay != null) {
                            startDay!!.week.getWeek()
                        } else {
                            null
                        }

                        if (addEntity != null) {
                            // Dates are built as year-month-day without zero padding.
                            addEntity!!.pickupacarTime = "${startDay?.year.toString()}-${startDay?.month}-${startDay?.day}"
                        }

                        // With only one date picked, the rental starts and ends on that same day.
                        endDay = if(endCalendar != null){
                            endCalendar
                        }else{
                            startCalendar
                        }

                        if (addEntity != null) {
                            addEntity!!.returncarTime = "${endDay?.year.toString()}-${endDay?.month}-${endDay?.day}"
                        }

                        tv_offline_time_end.text = "${endDay?.month}月${endDay?.day}号"
                        tv_offline_time_end_week.text = if(endDay != null){
                            endDay!!.week.getWeek()
                        }else{
                            null
                        }


                        if(startDay != null && endDay != null){
                            // differ gives the gap in days, and adding one counts both ends, so
                            // the same day picked twice gives 1 and the 3rd to the 5th gives 3.
                            useDay = endDay!!.differ(startDay) + 1
                            tv_offline_time_ju.text = "$useDay" + "天"

                            price = carDetailEntity?.dailyRent

                            // The rental length picks the daily, weekly or monthly rate
                            if(useDay in 1..6){
                                price = carDetailEntity?.dailyRent
                            }else if(useDay in 7..29){
                                price = carDetailEntity?.weeklyRent
                            }else{
                                price = carDetailEntity?.monthlyRent
                            }

                            // The chosen rate is charged per day, so 10 days with weeklyRent 200
                            // gives a price of 2000.
                            price = price?.times(useDay)

                            // The deposit is 10% of the total, truncated toward zero: 2000 gives
                            // 200 and 15 gives 1.
                            tv_ding_money.text = "¥" + price?.times(0.1)?.toInt()

                            tv_all_money.text = "¥" + price.toString()

                        }
                    }
                })
                pop?.popupGravity = Gravity.BOTTOM
                if(map != null && !map!!.isEmpty()){
                    pop?.initData(map!!)
                }
                pop?.showPopupWindow()
            }

        })

        tv_click_sure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // getToken's result arrives later through bindToken, which writes tokenid into
                // addEntity; until then no order is sent.
                if(token == null){
                    mPresenter?.getToken()
                    return
                }

                if (!checkOk()) {
                    return
                }

                // addEntity is always assigned in init, so the !! holds here.
                mPresenter?.createOrder(addEntity!!)

            }

        })

        iv_offline_user.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Built once; picking a user closes the popup and copies that user's name and
                // phone into the inputs.
                if(userPop == null){
                    userPop = OfflineUserPop(this@CarRentalOfflineActivity)
                    userPop?.setOfflineListener(object : OfflineUserAdatper.OfflineClickListener{
                        override fun bindSelectUser(item: OfflinUserEntity) {
                            userPop?.dismiss()
                            et_offline_phone.text = Editable.Factory.getInstance().newEditable(item.driverPhone)
                            et_offline_user.text = Editable.Factory.getInstance().newEditable(item.driverName)
                        }
                    })
                }

                // The popup is shown only when it reports stored users.
                if(userPop?.hasLocalUser()!!){
                    userPop?.initData()
                    userPop?.popupGravity = Gravity.BOTTOM
                    userPop?.showPopupWindow()
                }

            }

        })


    }

    // Checks the dates, then the driver name, then the phone, and stops with a toast at the first
    // failure. Each value that passes is trimmed and written into addEntity right away, so a
    // missing phone still leaves the name set.
    private fun checkOk(): Boolean {

        if (startDay == null || endDay == null) {
            ToastUtils.show("请选择取车时间和还车时间")
            return false
        }

        val user = et_offline_user.text.toString().trim()

        if(user.isEmpty()){
            ToastUtils.show("请输入驾驶人姓名")
            return false
        }

        addEntity?.driverName = user

        val phone = et_offline_phone.text.toString().trim()

        if (phone.isEmpty()) {
            ToastUtils.show("请输入驾驶人手机号")
            return false
        }

        addEntity?.driverPhone = phone

        return true
    }

    override fun loadData() {
        // Requests the token on load, so bindToken can fill tokenid before an order is submitted.
        mPresenter?.getToken()
    }

    private fun bindDetail(carDetail: CarDetailEntity?){
        // vehiclePhoto holds image URLs separated by ^.
        val urlList = carDetail?.vehiclePhoto?.split("^")

        imageAdapter?.pictures = (urlList ?: mutableListOf<String>()) as MutableList<String>

        // The banner loops over the photos and turns every 1500 ms, with a scaled side-page
        // transformer and a dot indicator.
        CycleViewPager2Helper(banner)
            .setAdapter(imageAdapter)
            .setMultiplePagerScaleInTransformer(
                SizeUtils.dp2px(10F),
                SizeUtils.dp2px(20F),
                0.1f
            )
            .setDotsIndicator(
                SizeUtils.dp2px(4F),
                resources.getColor(R.color.colorOrange),
                resources.getColor(R.color.white),
                SizeUtils.dp2px(10F),
                SizeUtils.dp2px(10F),
                SizeUtils.dp2px(6F),
                SizeUtils.dp2px(10F),
                1
            )
            .setAutoTurning(1500)
            .build()

        tv_car_detail_name.text = carDetail?.brandModel

        tv_car_detail_status.typeText(carDetail?.type)

        val tags = ArrayList<String>()

        // Takes the last two digits of the year in timeMarket ("2019" gives "19款"), so timeMarket
        // must be at least four characters long.
        tags.add("${carDetail?.timeMarket?.substring(2,4)}款")

        tags.add("${carDetail?.numberseats}")

        tags.add("${carDetail?.transmissioncase}")

        tags.add("${carDetail?.displacement}")

        tags.add("${carDetail?.energyType}")

        sll_car_detail_tag.setLabels(tags)

        // These three rent values are also the rates the calendar callback uses for its price.
        tv_car_detail_dayliy.text = "¥${carDetail?.dailyRent}"
        tv_car_detail_weekRenct.text = "¥${carDetail?.weeklyRent}"
        tv_car_detail_monthrect.text = "¥${carDetail?.monthlyRent}"

    }

    override fun bindDateMap(map: MutableMap<String, Calendar>) {
        // Only stored here; the map reaches the calendar popup the next time it opens.
        this.map = map
    }

    override fun bindToken(token: TokenEntity) {
        this.token = token

        // Completes addEntity with the token id that createOrder sends.
        addEntity?.tokenid = token.tokenid

    }

    override fun createSuccess() {
        // Closes the screen once the order is created.
        onBackPressed()
    }
}
