/*
 * Builds the rows of the rental home screen from two network responses and keeps the view and a
 * stored rental flag in step with the merchant's state. initRepository creates the repository and
 * subscribes to two events: one pushes three header counts to the view, the other asks the view to
 * auto-refresh. getHomeRentalData starts both requests before awaiting either, merges the results
 * into a HomeDataEntity and passes it to bindHomeData. bindHomeData flattens that into an ordered
 * list of multi-type rows and hands it to the view, while getEmptyData only returns a fixed
 * placeholder layout.
 */
package com.bradalin.business.ui.view.activity.home.fragment

import com.bradalin.business.core.CoroutinePresenter
import com.bradalin.business.entity.RentalHomeMultiEntity
import com.bradalin.business.entity.TitleType
import com.bradalin.business.entity.event.HomeGetiEvent
import com.bradalin.business.entity.event.OnResumeNotifyEvent
import com.bradalin.business.entity.result.HomeDataEntity
import com.bradalin.business.net.rep.MerChantRepository
import com.bradalin.business.util.mainKv
import com.fennonia.sugarlibrary.rx.SugarHandleSubscriber
import kotlinx.coroutines.async

class RentalPresenter : CoroutinePresenter<RentalContract.IView, MerChantRepository>(),
    RentalContract.PView {


    override fun initRepository() {
        mModel = MerChantRepository(mView)

        subscribeEvent(HomeGetiEvent::class.java, object : SugarHandleSubscriber<HomeGetiEvent>() {
            override fun onNext(t: HomeGetiEvent) {
                // Events with fewer than three counts or flagged isEx are dropped, so the indexing
                // at 0, 1 and 2 below always has entries.
                if (t.counts.isEmpty() || t.counts.size < 3 || t.isEx) return
                mView.initData(t.counts[0], t.counts[1], t.counts[2])
            }
        })

        subscribeEvent(
            OnResumeNotifyEvent::class.java,
            object : SugarHandleSubscriber<OnResumeNotifyEvent>() {
                override fun onNext(t: OnResumeNotifyEvent) {
                    // Only resume notices tagged "MainActivity" trigger a refresh; all other
                    // sources are ignored.
                    if (t.where == "MainActivity") {
                        mView?.onAutoRefresh()
                    }
                }
            })
    }

    override fun getHomeRentalData(type: String) {
        launchRequest({
            // Both calls are issued before either await, so the order request and the page request
            // run at the same time.
            val orderRequest = mModel.getRentalHomeOrder(1, 0)
            val pageRequest = mModel.getRentalHomePageData(type)
            // If data() gives null, the order list passed on is null and bindHomeData shows the
            // "暂无订单" placeholder row.
            val orderData = orderRequest.await().data()
            val homeData = pageRequest.await().data()
            async {
                HomeDataEntity(
                    homeData,
                    orderData?.carrentalOrderList
                )
            }

        }, {
            bindHomeData(it)
        }, {
            // Both trailing callbacks end the view's refresh indicator.
            mView?.onRefreshOver()
        }, {
            mView?.onRefreshOver()
        })
    }

    private fun bindHomeData(entity: HomeDataEntity?) {
        val rows: MutableList<RentalHomeMultiEntity> = mutableListOf()
        val data = entity?.Datamap
        val orderCurrentDate = entity?.orderCurrentDate

        // The merchant form and query count rows always come first, even when data is null,
        // because null values are wrapped as rows too.
        rows.add(RentalHomeMultiEntity(0, data?.merChantForm, null, null, null, "", null, null, null))
        rows.add(RentalHomeMultiEntity(1, null, data?.querycount, null, null, "", null, null, null))

        // "0" and "2" fall through to the non-rental branch below; unknown or missing states show nothing
        when (data?.merChantForm?.state) {
            "0" -> {
            }
            "2" -> {
            }
            "1" -> {
                // Only state "1" stores true; states "0" and "2" store false below, and any other
                // state leaves both the stored flag and the view unchanged.
                mainKv.encode("userIsrental", true)
                mView?.bindStatus(true)

                rows.add(
                    RentalHomeMultiEntity(
                        TitleType(
                            "订单管理", "全部订单", true,
                            data?.merChantForm?.state
                        )
                    )
                )
                if (orderCurrentDate.isNullOrEmpty()) {
                    rows.add(RentalHomeMultiEntity("暂无订单", true))
                } else {
                    // At most three order rows are shown: five orders give rows for indices 0, 1
                    // and 2, while two orders give both.
                    if (orderCurrentDate.size <= 3) {
                        orderCurrentDate.forEach {
                            rows.add(RentalHomeMultiEntity(it))
                        }
                    } else {
                        rows.add(RentalHomeMultiEntity(orderCurrentDate[0]))
                        rows.add(RentalHomeMultiEntity(orderCurrentDate[1]))
                        rows.add(RentalHomeMultiEntity(orderCurrentDate[2]))
                    }
                }

                rows.add(
                    RentalHomeMultiEntity(
                        TitleType(
                            "车辆管理", "全部车辆", false,
                            data?.merChantForm?.state
                        )
                    )
                )
                mView.bindHomeData(rows)
                // Returning here keeps the non-rental writes below from overwriting the flag and
                // binding a second list.
                return
            }
            else -> return
        }
        // The false flag lets other readers of the key-value store treat the merchant as
        // non-rental.
        mainKv.encode("userIsrental", false)
        mView?.bindStatus(false)

        rows.add(
            RentalHomeMultiEntity(
                TitleType(
                    "订单管理", "全部订单", true,
                    data?.merChantForm?.state
                )
            )
        )
        if (orderCurrentDate.isNullOrEmpty()) {
            rows.add(RentalHomeMultiEntity("暂无订单", true))
        } else {
            if (orderCurrentDate.size <= 3) {
                orderCurrentDate.forEach {
                    rows.add(RentalHomeMultiEntity(it))
                }
            } else {
                rows.add(RentalHomeMultiEntity(orderCurrentDate[0]))
                rows.add(RentalHomeMultiEntity(orderCurrentDate[1]))
                rows.add(RentalHomeMultiEntity(orderCurrentDate[2]))
            }
        }

        rows.add(
            RentalHomeMultiEntity(
                TitleType(
                    "车辆管理", "全部车辆", false,
                    data?.merChantForm?.state
                )
            )
        )
        mView.bindHomeData(rows)
    }


    /**
     * Always returns the same five rows: form, counts, order title, the "暂无订单" placeholder and
     * vehicle title. It neither writes the stored flag nor calls the view, and the state is only
     * copied into the two titles.
     */
    fun getEmptyData(entity: HomeDataEntity?): List<RentalHomeMultiEntity> {
        val rows: MutableList<RentalHomeMultiEntity> = mutableListOf()
        val data = entity?.Datamap

        rows.add(RentalHomeMultiEntity(0, data?.merChantForm, null, null, null, "", null, null, null))
        rows.add(RentalHomeMultiEntity(1, null, data?.querycount, null, null, "", null, null, null))
        rows.add(
            RentalHomeMultiEntity(
                TitleType(
                    "订单管理", "全部订单", true,
                    data?.merChantForm?.state
                )
            )
        )
        rows.add(RentalHomeMultiEntity("暂无订单", true))


        rows.add(
            RentalHomeMultiEntity(
                TitleType(
                    "车辆管理", "全部车辆", false,
                    data?.merChantForm?.state
                )
            )
        )
        return rows
    }

}
