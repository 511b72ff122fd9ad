/*
 * Drives a car list screen by creating the repository with the view in initRepository and then
 * relaying list loads and batch actions to that repository, pushing each result back to the view.
 * Event subscriptions made at setup trigger view refreshes without any user action. initRepository
 * must run before the other methods, because they all use mModel, which it sets.
 */
package com.bradalin.business.ui.view.activity.commonmvp

import com.bradalin.business.core.CoroutinePresenter
import com.bradalin.business.core.subNext
import com.bradalin.business.entity.event.HomeRefreshEvent
import com.bradalin.business.entity.event.OnResumeNotifyEvent
import com.bradalin.business.net.rep.MerChantRepository
import com.fennonia.sugarlibrary.rx.SugarHandleSubscriber

class RentalCarListPresenter : CoroutinePresenter<RentalCarListContract.IView, MerChantRepository>(), RentalCarListContract.PView {

    override fun initRepository() {
        mModel = MerChantRepository(mView)

        // Events flagged isFirst are ignored. Otherwise the type string selects the list:
        // "RentalFragment" refreshes with false, and "SencondFragment" refreshes with true.
        subscribeEvent(HomeRefreshEvent::class.java, object : SugarHandleSubscriber<HomeRefreshEvent>() {
            override fun onNext(t: HomeRefreshEvent) {

                if (!t.isFirst && t.type == "RentalFragment") {
                    mView?.onRefresh(false)
                }

                if (!t.isFirst && t.type == "SencondFragment") {
                    mView?.onRefresh(true)
                }
            }
        })

        // Only a resume notice whose where is "CarManageActivity" triggers an automatic refresh.
        subscribeEvent(OnResumeNotifyEvent::class.java, object : SugarHandleSubscriber<OnResumeNotifyEvent>() {
            override fun onNext(t: OnResumeNotifyEvent) {
                if (t.where == "CarManageActivity") {
                    mView?.onAutoRefresh()
                }
            }
        })
    }

    override fun getCarList(page: Int, type: Int, isRefresh: Boolean) {

        // The caller's isRefresh flag goes unchanged to bindData, and refreshFinish is called from
        // finallyBlock.
        launchWithTryCatch(tryBlock = {
            mModel.getRentalCarList(type, page).await()
        }, successBlock = {
            mView?.bindData(it, isRefresh)
        }, catchBlock = {

        }, finallyBlock = {
            mView?.refreshFinish()
        })
    }

    override fun getExCarList(page: Int, type: Int) {
        // bindScarData gets true only for page 0, so page 0 gives true and page 3 gives false.
        // refreshFinish is called on both success and error.
        mModel.getSecondCarList(page, type).subNext(onError = {
            mView?.refreshFinish()
        }, onNext = {
            mView?.bindScarData(it, page == 0)
            mView?.refreshFinish()
        })
    }

    /**
     * Both branches do the same thing on success: changeModel(false), then a reload of the list
     * that isEx selects.
     */
    override fun pActionCar(ids: String, type: Int, isEx: Boolean) {
        if (isEx) {
            mModel.carExPaction(ids, type).subNext(onNext = {
                mView?.changeModel(false)
                mView?.onRefresh(isEx)
            }, onError = {

            })
        } else {
            mModel.carPaction(ids, type).subNext(onNext = {
                mView?.changeModel(false)
                mView?.onRefresh(isEx)
            }, onError = {

            })
        }
    }

    override fun deleteActionCar(ids: String, type: Int, isEx: Boolean) {
        // A delete is sent only when isEx is false. When isEx is true, nothing is called.
        if (!isEx) {
            mModel.deleteCarList(ids).subNext(onNext = {
                mView?.changeModel(false)
                mView?.onRefresh(isEx)
            }, onError = {

            })
        }
    }

    override fun uploadActionCar(ids: String, type: Int, isEx: Boolean) {
        TODO("not implemented")
    }
}
