/*
 * Hosts a three-page pager of car lists and picks rental-car or ex-car fragments, button text and
 * title from the routed `type`. `init` injects route extras first, then builds the pager and wires
 * the title back button, the add button and the segment control. The segment control and the pager
 * stay in step through the shared `position` field. Every `onResume` after the first posts a
 * refresh event.
 */
package com.bradalin.business.ui.view.activity.carmanage

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.bradalin.business.R
import com.bradalin.business.base.FitBarActivity
import com.bradalin.business.delegate.NormalTitleDelegate
import com.bradalin.business.entity.event.OnResumeNotifyEvent
import com.bradalin.business.ui.view.activity.carmanage.fragment.CarExListFragment
import com.bradalin.business.ui.view.activity.carmanage.fragment.CarListFragment
import com.bradalin.business.ui.widget.FragmentAdapter
import com.bradalin.business.ui.widget.SegmaViewLayout
import com.fennonia.sugarlibrary.base.anno.CreatePresenter
import com.fennonia.sugarlibrary.base.anno.PresenterVariable
import com.fennonia.sugarlibrary.router.ARouterUtils
import com.fennonia.sugarlibrary.rx.RxEventBus
import kotlinx.android.synthetic.main.activity_car_manage.*

@CreatePresenter(presenter = [CarManagePresenter::class])
class CarManageActivity : FitBarActivity() , CarManageContract.IView{

    // Values for `type`; only these two change the button route, text and title.
    companion object{
        //租赁车
        const val TYPE_RENTAL = 0
        const val TYPE_EX = 1
    }

    @PresenterVariable
    internal var mPresenter: CarManagePresenter? = null

    // Index of the current tab. The segment listener writes it, and `initData` reads it so
    // relabelling keeps the selected tab.
    private var position = 0
    // Filled by `ARouterUtils.injectActivity` in `init` from the "type" extra; it stays rental
    // when the extra is missing.
    @JvmField
    @Autowired(name = "type")
    var type = TYPE_RENTAL
    // Lets the first `onResume` pass without posting a refresh event.
    private var isFirst = true

    // Always builds the three `CarListFragment` pages (1, 2, 3), but returns them only for rental;
    // any other `type` value gets the ex list.
    private fun getFragmentList(): List<Fragment> {

        val list = mutableListOf<Fragment>()
        list.add(CarListFragment.newInstance(1))
        list.add(CarListFragment.newInstance(2))
        list.add(CarListFragment.newInstance(3))


        return if (type == TYPE_RENTAL){
            list}
            else{
                getExFragmentList()

        }
    }

    override fun onResume() {
        super.onResume()
        //返回页面时刷新数据，首次进入不刷新
        if (!isFirst){
            RxEventBus.getInstance().post(OnResumeNotifyEvent("CarManageActivity"))
        }
        isFirst =false

    }


    override fun getContentView(): Int {
        return R.layout.activity_car_manage
    }


    private fun getExFragmentList(): List<Fragment> {

        val list = mutableListOf<Fragment>()

        list.add(CarExListFragment.newInstance(1,false))
        list.add(CarExListFragment.newInstance(2,false))
        list.add(CarExListFragment.newInstance(3,false))

        return list

    }

    override fun init(savedInstanceState: Bundle?) {
        // This must run before anything reads `type`, or the fragments, texts and route would all
        // use the rental default.
        ARouterUtils.injectActivity(this)


        cvp_car_manage.adapter = FragmentAdapter(supportFragmentManager, getFragmentList())
        // The limit equals the page count (3), so every page stays alive when the user swipes
        // away.
        cvp_car_manage.offscreenPageLimit = getFragmentList().size
        cvp_car_manage.setCurrentItem(position,true)
        title_car_manage.setOnTitleBarListener(object :NormalTitleDelegate(){
            override fun onLeftClick(v: View?) {
                onBackPressed()
            }
        })

        // If `type` is neither constant, the click does nothing.
        btv_car_add.setOnClickListener(object : View.OnClickListener{

            override fun onClick(view: View?) {
                if (type == TYPE_RENTAL){
                    ARouterUtils.navigation("/main/caradd")
                }
                if (type == TYPE_EX){
                    ARouterUtils.navigation("/ex/car/add")
                }
            }
        })
        if (type == TYPE_RENTAL){
            btv_car_add.text = "+ 添加车辆"
            title_car_manage.setTitle("车辆管理")
        }
        if (type == TYPE_EX){
            btv_car_add.text = "+ 添加车源"
            title_car_manage.setTitle("车源管理")
        }


        // Starts the segment labels at zero counts; callers can later pass real counts through
        // `initData`.
        initData("已上架0","未上架0","审核0")

        svl_car_manage.setListener(object : SegmaViewLayout.SegmaViewChangeListener{
            override fun changePosition(position: Int) {
                this@CarManageActivity.position = position
                cvp_car_manage.setCurrentItem(position,true)
            }
        })
    }

    override fun loadData() {


    }



    // Passes `position` with the labels so the segment view keeps the current tab highlighted.
    fun initData(upText:String,notText:String,examinText:String){
        svl_car_manage.initData(upText,notText,examinText,position)
    }


}
