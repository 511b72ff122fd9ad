/*
 * Single-date variant of CalendarPopup that reuses the parent's view setup. It records the last
 * selected day and passes it to its own listener when OK is tapped.
 */
package com.bradalin.business.ui.widget.pop.calendar

import android.content.Context
import android.view.View
import com.bradalin.business.R
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView

class SingleCalendarPop(context: Context) :
    CalendarPopup(context),
    CalendarView.OnCalendarSelectListener {

    private var singleTimeListener: SigleCalenDarListener? = null
    private var selectCalendar: Calendar? = null

    interface SigleCalenDarListener {
        fun bindTime(calendar: Calendar)
    }

    fun setTimeSignListener(singleTimeListener: SigleCalenDarListener) {
        this.singleTimeListener = singleTimeListener
    }

    override fun getLayoutId(): Int {
        // This layout must contain the ids that the parent's initView reads, since the calendar
        // view there is dereferenced with !!.
        return R.layout.pop_calendar_single
    }


    override fun initView(inflate: View) {
        super.initView(inflate)
        calendarView!!.setOnCalendarSelectListener(this)
        calendarView!!.setOnCalendarInterceptListener(this)

        // Replaces the parent's OK handler, so timeListener is no longer called from here.
        okView?.setOnClickListener {
            if (selectCalendar != null) {
                singleTimeListener?.bindTime(selectCalendar!!)
            }
            dismiss()
        }

    }

    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        selectCalendar = calendar
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {

    }

    /**
     * Returns true for every date and no longer checks the parent's map.
     */
    override fun onCalendarIntercept(calendar: Calendar?): Boolean {
        return true
    }

}
