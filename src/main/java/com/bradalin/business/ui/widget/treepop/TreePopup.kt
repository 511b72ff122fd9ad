/*
 * Shows a two-column picker popup with brand names on the left and the chosen brand's cars on the
 * right. The host supplies brands through bindLeftData. Tapping a brand highlights it and asks the
 * TreeClickListener for that brand's cars, which the host passes back through bindRightData.
 * Tapping a car reports it through bindSelectData, highlights it and closes the popup.
 */
package com.bradalin.business.ui.widget.treepop

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bradalin.business.R

import razerdp.basepopup.BasePopupWindow

class TreePopup : BasePopupWindow {

    private var mLeftView: RecyclerView? = null
    private var mRightView: RecyclerView? = null
    private var leftAdapter: LeftAdapter? = null
    private var rightAdapter: RightAdapter? = null
    private var leftDatas: MutableList<LeftDataEntity>? = null
    /**
     * Kept for position lookups in the right-column click handler and stays null until
     * bindRightData runs.
     */
    private var rightDatas: List<CarBrand>? = null
    private var listener: TreeClickListener? = null
    fun setTreeClickListener(listener: TreeClickListener) {
        this.listener = listener
    }

    /**
     * Every constructor calls initView after super, and initView looks up its views inside
     * contentView, which is inflated from pop_tree.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, width: Int, height: Int) : super(context, width, height) {
        initView()
    }

    constructor(fragment: Fragment) : super(fragment) {
        initView()
    }

    constructor(fragment: Fragment, width: Int, height: Int) : super(fragment, width, height) {
        initView()
    }

    constructor(dialog: Dialog) : super(dialog) {
        initView()
    }

    constructor(dialog: Dialog, width: Int, height: Int) : super(dialog, width, height) {
        initView()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.pop_tree)
    }

    private fun initView() {
        mLeftView = contentView.findViewById(R.id.rcv_pop_tree_left)
        mRightView = contentView.findViewById(R.id.rcv_pop_tree_right)
        val closeView = contentView.findViewById<ImageView>(R.id.iv_pop_tree_close)
        closeView.setOnClickListener {
            dismiss()
        }
        leftAdapter = LeftAdapter()
        rightAdapter = RightAdapter()
        mLeftView?.layoutManager = LinearLayoutManager(context)
        mRightView?.layoutManager = LinearLayoutManager(context)
        mLeftView?.adapter = leftAdapter
        mRightView?.adapter = rightAdapter
        // If leftDatas is still null, the listener is not called and no row changes.
        leftAdapter?.setOnItemClickListener { _, _, position ->
            leftDatas?.get(position)?.let {
                listener?.getRightData(it.brand)
            }
            // highlight only the clicked brand
            leftDatas?.forEach {
                // Rows are matched by brand text, so rows with equal names are all highlighted;
                // notifyDataSetChanged then redraws the color of every row.
                it.isChecked = it.brand == leftDatas?.get(position)?.brand
            }
            leftAdapter?.notifyDataSetChanged()
        }


        rightAdapter?.setOnItemClickListener { _, _, position ->
            val selected = rightDatas?.get(position)
            // A null entry is ignored: nothing is reported and the popup stays open.
            if (selected != null) {
                listener?.bindSelectData(selected)
                // highlight only the clicked car
                rightDatas?.forEach {
                    it.isChecked = it.id == selected.id
                }
                rightAdapter?.notifyDataSetChanged()
                dismiss()
            }
        }

    }

    fun bindLeftData(datas: List<String>) {
        // Rebuilds the list from scratch with every entry unchecked, so any earlier highlight is
        // dropped.
        leftDatas = ArrayList()
        datas.forEach {
            leftDatas?.add(LeftDataEntity(it,false))
        }
        leftAdapter?.setNewInstance(leftDatas)
    }

    fun bindRightData(datas: List<CarBrand>) {
        rightDatas = datas
        // toMutableList copies only the list, so its CarBrand objects are shared with rightDatas
        // and isChecked changes made in the click handler show in the adapter.
        rightAdapter?.setNewInstance(datas.toMutableList())
    }

    interface TreeClickListener {
        fun getRightData(leftTitle: String?)
        fun bindSelectData(carBrand: CarBrand?)
    }
}
