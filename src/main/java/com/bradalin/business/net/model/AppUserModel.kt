/*
 * Declares the signed-in user's account operations as RxJava Observables: logout, qualifications,
 * system messages, fund accounts with their withdrawal methods, and the version check. UserRep
 * implements them through the API that getAppUserApi() returns.
 */
package com.bradalin.business.net.model

import com.bradalin.business.entity.AccountEntity
import com.bradalin.business.entity.SystemMsgData
import com.bradalin.business.entity.UpdateEntity
import com.bradalin.business.entity.money.MoneyHomeData
import com.bradalin.business.entity.money.MoneyLogEntity
import com.bradalin.business.entity.params.AddAccountEntity
import io.reactivex.Observable

/**
 * Calls that only change server state emit Any. getSystemMsg pages by an integer. sendCode takes a
 * token alongside the phone, and UserRep forwards both to the pay-code endpoint.
 */
interface AppUserModel {

    /**
     * 退出登录
     */
    fun loginOut(): Observable<Any>

    /**
     * 查询资质
     */
    fun getUseridentity(): Observable<MutableList<AccountEntity>>

    /**
     * 获取系统消息
     */
    fun getSystemMsg(page: Int): Observable<SystemMsgData>

    /**
     * 获取资金账户
     */
    fun getAccountList(): Observable<MoneyHomeData>

    /**
     * 发送验证码
     */
    fun sendCode(phone: String,token:String): Observable<Any>

    /**
     * 添加账户
     */
    fun addPassWay(addEntity: AddAccountEntity): Observable<Any>

    /**
     * 修改账户
     */
    fun upDatePassWay(addEntity: AddAccountEntity): Observable<Any>

    /**
     * 设置默认支付账户
     */
    fun defaultPassWay(id: String): Observable<Any>

    /**
     * 获取提现记录
     */
    fun getWithdrawalList(): Observable<MutableList<MoneyLogEntity>>

    /**
     * 删除账户
     */
    fun deletePassWay(id: String): Observable<Any>

    /**
     * 检查更新
     */
    fun checkVersion(): Observable<UpdateEntity>
}
