/*
 * Pairs the view callbacks that receive brand names and cars with the presenter calls that load
 * them.
 */
package com.bradalin.business.ui.widget.treepop

import com.fennonia.sugarlibrary.base.BaseIView

interface TreeContract {
    interface IView:BaseIView{
        fun bindLeftDatas(datas: List<String>?)
        fun bindRightDatas(datas: List<CarBrand>?)
    }
    interface PView{
        fun getLeftDatas()
        fun getRightDatas(leftData:String)
    }
}
