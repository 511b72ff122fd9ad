/*
 * Implements the user-account operations by turning each call's arguments into a string form map
 * and sending it through the API obtained from the base class. The response is shaped by the base
 * class's transformer before a typed Observable is handed back. Every method follows the same
 * order: build the map, call getAppUserApi(), compose appTransformer(), then pass the result to
 * appObservable and cast it to the declared type.
 */
package com.bradalin.business.net.rep

import com.bradalin.business.core.AppTransformerImpl
import com.bradalin.business.entity.AccountEntity
import com.bradalin.business.entity.SystemMsgData
import com.bradalin.business.entity.UpdateEntity
import com.bradalin.business.entity.money.MoneyHomeData
import com.bradalin.business.entity.money.MoneyLogEntity
import com.bradalin.business.entity.params.AddAccountEntity
import com.bradalin.business.net.model.AppUserModel
import com.fennonia.sugarlibrary.base.BaseIView
import io.reactivex.Observable
import java.util.HashMap

/**
 * The BaseIView given here goes straight to AppTransformerImpl, which supplies the getAppUserApi,
 * appTransformer and appObservable calls used below.
 */
class UserRep(iview: BaseIView) : AppTransformerImpl(iview), AppUserModel {


    override fun loginOut(): Observable<Any> {
        // An empty map means this request adds no fields of its own.
        val map = HashMap<String, String>()
        val observable = getAppUserApi().loginOut(map)
            .compose(appTransformer())
        // Generic types are erased, so this cast is unchecked at runtime and the element type is
        // not verified when the Observable is built. A different payload type would show up only
        // where an emitted item is used.
        return appObservable(observable) as Observable<Any>
    }

    override fun getUseridentity(): Observable<MutableList<AccountEntity>> {
        val map = HashMap<String, String>()
        val observable = getAppUserApi().getUseridentity(map)
            .compose(appTransformer())
        return appObservable(observable) as Observable<MutableList<AccountEntity>>
    }

    override fun getSystemMsg(page: Int): Observable<SystemMsgData> {
        val map = HashMap<String, String>()
        // The page number is sent as text; for example, page 2 is sent as "2".
        map["page"] = page.toString()
        val observable = getAppUserApi().getSystemMsg(map)
            .compose(appTransformer())
        return appObservable(observable) as Observable<SystemMsgData>
    }

    override fun getAccountList(): Observable<MoneyHomeData> {
        val map = HashMap<String, String>()
        val observable = getAppUserApi().getAccountList(map)
            .compose(appTransformer())
        return appObservable(observable) as Observable<MoneyHomeData>
    }

    override fun sendCode(phone: String, token: String): Observable<Any> {
        val map = HashMap<String, String>()
        map["phone"] = phone
        map["token"] = token
        // The interface method is sendCode, but the request goes to sendPaycode and carries both
        // the phone and the token.
        val observable = getAppUserApi().sendPaycode(map)
            .compose(appTransformer())
        return appObservable(observable) as Observable<Any>
    }

    override fun addPassWay(item: AddAccountEntity): Observable<Any> {
        val map = HashMap<String, String>()
        // Adding an account sends the verification code but no id or belonging, whereas
        // upDatePassWay sends id and belonging but no code.
        map["account"] = item.account
        map["name"] = item.name
        map["idNumber"] = item.idNumber
        // The Int fields type and statue are sent in decimal text form.
        map["type"] = item.type.toString()
        map["statue"] = item.statue.toString()
        map["code"] = item.code
        val observable = getAppUserApi().addPassWay(map)
            .compose(appTransformer())
        return appObservable(observable) as Observable<Any>
    }

    override fun upDatePassWay(item: AddAccountEntity): Observable<Any> {
        val map = HashMap<String, String>()
        map["id"] = item.id
        map["belonging"] = item.belonging
        map["account"] = item.account
        map["name"] = item.name
        map["idNumber"] = item.idNumber
        map["type"] = item.type.toString()
        map["statue"] = item.statue.toString()
        val observable = getAppUserApi().updatePassWay(map)
            .compose(appTransformer())
        return appObservable(observable) as Observable<Any>
    }

    override fun defaultPassWay(id: String): Observable<Any> {
        val map = HashMap<String, String>()
        // Both defaultPassWay and deletePassWay identify the account only by its id.
        map["id"] = id
        val observable = getAppUserApi().defaultPassWay(map)
            .compose(appTransformer())
        return appObservable(observable) as Observable<Any>
    }

    override fun getWithdrawalList(): Observable<MutableList<MoneyLogEntity>> {
        val map = HashMap<String, String>()
        val observable = getAppUserApi().getWithdrawalList(map)
            .compose(appTransformer())
        return appObservable(observable) as Observable<MutableList<MoneyLogEntity>>
    }

    override fun deletePassWay(id: String): Observable<Any> {
        val map = HashMap<String, String>()
        map["id"] = id
        val observable = getAppUserApi().deletePassWay(map)
            .compose(appTransformer())
        return appObservable(observable) as Observable<Any>
    }

    override fun checkVersion(): Observable<UpdateEntity> {
        val map = HashMap<String, String>()
        val observable = getAppUserApi().checkVersion(map)
            .compose(appTransformer())
        return appObservable(observable) as Observable<UpdateEntity>
    }
}
