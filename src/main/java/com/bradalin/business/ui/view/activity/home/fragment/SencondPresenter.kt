/*
 * Loads home data for SencondFragment from MerChantRepository and turns it into the rows the
 * fragment shows. initRepository builds the repository and subscribes to two bus events: tab
 * counts from HomeGetiEvent and resume notices from OnResumeNotifyEvent. getHomeData makes the
 * request, and bindHomeData lays out the rows in a fixed order. bindHomeData also saves the
 * merchant's state in mainKv and tells the view, through bindStatus, whether it may post refresh
 * events.
 */
package com.bradalin.business.ui.view.activity.home.fragment

import com.bradalin.business.core.subNext
import com.bradalin.business.entity.TitleType
import com.bradalin.business.entity.event.HomeGetiEvent
import com.bradalin.business.entity.event.OnResumeNotifyEvent
import com.bradalin.business.entity.ex.ExHomeEntitiy
import com.bradalin.business.entity.ex.SecondHomeBean
import com.bradalin.business.net.rep.MerChantRepository
import com.bradalin.business.util.mainKv
import com.fennonia.sugarlibrary.base.presenter.BasePresenter
import com.fennonia.sugarlibrary.rx.SugarHandleSubscriber

internal class SencondPresenter : BasePresenter<SencondContract.IView, MerChantRepository>(),
    SencondContract.PView {

    override fun initRepository() {
        mModel = MerChantRepository(mView)
        subscribeEvent(HomeGetiEvent::class.java, object : SugarHandleSubscriber<HomeGetiEvent>() {
            override fun onNext(t: HomeGetiEvent) {
                // Null or empty counts are dropped, as are lists shorter than three and events
                // whose isEx is false. For example, counts of size 2 leave the tab titles
                // unchanged.
                if (t.counts.isNullOrEmpty()) return
                if (t.counts.size >= 3){
                    //通知刷新统计数字
                    if (t.isEx){
                        mView?.initData(t.counts[0], t.counts[1], t.counts[2])
                    }

                }

            }
        })

        subscribeEvent(OnResumeNotifyEvent::class.java, object : SugarHandleSubscriber<OnResumeNotifyEvent>() {
            override fun onNext(t: OnResumeNotifyEvent) {
                // Only resume notices tagged "MainActivity" start an automatic refresh.
                if (t.where=="MainActivity"){
                    //通知刷新一下
                    mView?.onAutoRefresh()
                }

            }
        })

    }

    //拉取首页数据
    override fun getHomeData() {
        // Both callbacks end the view's refresh; only the second one binds the result.
        mModel.queryinquiry().subNext({
            mView?.onRefreshOver()
        }) {
            bindHomeData(it)
            mView?.onRefreshOver()
        }
    }

    private fun bindHomeData(data: SecondHomeBean?) {
        val rows = mutableListOf<ExHomeEntitiy>()
        val list = data?.inquiryByMerchantId
        // The first two rows, the merchant form and the count, are always added, even when data is
        // null.
        rows.add(ExHomeEntitiy(0, data?.merChantForm, null, null, null, "", null))
        rows.add(ExHomeEntitiy(1, null, data?.count?.toMutableList(), null, null, "", null))

        // A state of "1" adds one row per inquiry between the two title rows, or a "暂无数据" row if
        // there are none; for example, 2 inquiries give 2+1+2+1 = 6 rows. The states "0" and "2"
        // always use the placeholder. Any other state, including null, yields just the two top
        // rows and leaves userIsEx and bindStatus untouched.
        when (data?.merChantForm?.state) {
            "1" -> {
                mainKv.encode("userIsEx", true)
                mView?.bindStatus(true)
                rows.add(ExHomeEntitiy(TitleType("客户管理", "全部客户",true, data?.merChantForm?.state)))
                if (!list.isNullOrEmpty()) {
                    for (item in list) {
                        rows.add(ExHomeEntitiy(item))
                    }
                } else {
                    rows.add(ExHomeEntitiy(noData = "暂无数据"))
                }
                rows.add(ExHomeEntitiy(TitleType("车源管理", "全部车源",false, data?.merChantForm?.state)))
            }
            "0", "2" -> {
                mainKv.encode("userIsEx", false)
                mView?.bindStatus(false)
                rows.add(ExHomeEntitiy(TitleType("客户管理", "全部客户",true, data?.merChantForm?.state)))
                rows.add(ExHomeEntitiy(noData = "暂无数据"))
                rows.add(ExHomeEntitiy(TitleType("车源管理", "全部车源",false, data?.merChantForm?.state)))
            }
        }
        mView.bindData(rows)
    }





}
