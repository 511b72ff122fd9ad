/*
 * Lets the user add or edit one money account record. When a JSON entity arrives through the
 * router, init parses it, copies its id and name into the shared accountEntity and shows its
 * values in the form. Otherwise init stores the routed code for an insert. The title bar's right
 * button runs checkOk, which copies the form into accountEntity and validates it. The presenter is
 * then asked to update or add, depending on whether JSON was passed, and the presenter calls
 * actionOver to close the screen.
 */
package com.bradalin.business.ui.view.activity.system.money.add

import android.os.Bundle
import android.text.Editable
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.ToastUtils
import com.bradalin.business.R
import com.bradalin.business.base.FitBarActivity
import com.bradalin.business.delegate.NormalTitleDelegate
import com.bradalin.business.entity.money.MoneyAccountEntity
import com.bradalin.business.entity.params.AddAccountEntity
import com.google.gson.Gson
import com.fennonia.sugarlibrary.base.anno.CreatePresenter
import com.fennonia.sugarlibrary.base.anno.PresenterVariable
import com.fennonia.sugarlibrary.router.ARouterUtils
import kotlinx.android.synthetic.main.activity_add_money_account.*

@CreatePresenter(presenter = AddMoneyAccountPresenter::class)
class AddMoneyAccountActivity : FitBarActivity(), AddMoneyAccountContract.IView {

    // Not assigned in this class; the annotations tie it to the presenter named in
    // @CreatePresenter, so every call on it goes through ?.
    @PresenterVariable
    internal var mPresenter: AddMoneyAccountPresenter? = null

    override fun getContentView(): Int {
        return R.layout.activity_add_money_account
    }

    // Routed extra "id"; it is used only as accountEntity.code when no entityJson is passed, that
    // is, for an insert.
    @Autowired(name = "id")
    @JvmField
    var code: String? = ""

    // JSON of a MoneyAccountEntity; non-empty means edit mode and empty or null means add mode,
    // both in init and on submit.
    @Autowired
    @JvmField
    var entityJson: String? = ""

    private var isDefault: Boolean = false

    private var accountStr: String = ""
    private  var accountNameStr: String = ""
    private var accountIDStr: String = ""

    // One request object filled by init (id, belonging or code) and by checkOk (account, name,
    // idNumber, statue, type), then handed to the presenter.
    private var accountEntity: AddAccountEntity = AddAccountEntity()

    override fun loadData() {
    }

    override fun init(savedInstanceState: Bundle?) {

        // Must run before the mode check below, so that code and entityJson hold the intent extras
        // instead of their empty defaults.
        ARouterUtils.injectActivity(this)

        if(entityJson?.isNotEmpty() == true){
            val itemEntity = Gson().fromJson<MoneyAccountEntity>(entityJson, MoneyAccountEntity::class.java)
            if (null != itemEntity) {

                // The string template turns the id into text, so a null id becomes "null".
                accountEntity.id = "${itemEntity.id}"

              accountEntity.belonging = itemEntity.name

                bindViewData(itemEntity)
            }
        }else{
            // insert
            accountEntity.code = code ?: ""
        }

        tb_add.setOnTitleBarListener(object :NormalTitleDelegate(){
            override fun onLeftClick(v: View?) {
                onBackPressed()
            }

            override fun onRightClick(v: View?) {


                // Nothing is sent while a field is empty; checkOk has already shown a toast for
                // it.
                if(checkOk()) {

                    // Uses the same test as init, so the request type matches the way the form was
                    // filled.
                    if(entityJson?.isNotEmpty() == true){
                        //更新
                        mPresenter?.updatePassWay(accountEntity)

                    }else{
                        mPresenter?.addPassWay(accountEntity)
                    }
                }

            }
        })

    }


    private fun bindViewData(itemEntity: MoneyAccountEntity) {


        et_money_account.text = Editable.Factory.getInstance().newEditable(itemEntity.account)

        et_money_realName.text = Editable.Factory.getInstance().newEditable(itemEntity.name)

        et_money_ID.text = Editable.Factory.getInstance().newEditable(itemEntity.idNumber)

        // Type 1 marks the default account, matching how checkOk writes type back.
        cb_money_default.isChecked = itemEntity.type== 1
    }

    // Copies form values into accountEntity before validating, so the entity is changed even when
    // false is returned. Fields are checked in the order account, real name, ID number, and only
    // the first empty one is reported in a toast.
    private fun checkOk(): Boolean {

        accountStr = et_money_account.text.toString()

        accountNameStr = et_money_realName.text.toString()
        accountIDStr = et_money_ID.text.toString()
       isDefault = cb_money_default.isChecked

        accountEntity.account = accountStr
        accountEntity.name = accountNameStr
        accountEntity.idNumber = accountIDStr
        // statue is set to 1 on every submit, for both add and update.
        accountEntity.statue = 1
        if(isDefault){
               accountEntity.type = 1
        }else{
            accountEntity.type = 0
        }


        if(accountStr.isEmpty()){
            ToastUtils.showShort("请输入支付宝账号")
            return false
        }
        if(accountNameStr.isEmpty()){
            ToastUtils.showShort("请输入真实姓名")
            return false
        }
        if(accountIDStr.isEmpty()){
            ToastUtils.showShort("请输入身份证号")
            return false
        }


        return true
    }

    // Called by the presenter after add or update; it leaves the screen the same way the back
    // arrow does.
    override fun actionOver() {
        onBackPressed()
    }

}
