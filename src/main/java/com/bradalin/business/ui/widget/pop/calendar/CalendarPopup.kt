/*
 * Date-range picker popup built around a CalendarView. initView binds the views, limits selection
 * to today through January 1st five years on, and registers this class as the range, month and
 * intercept listener. Taps then go through onCalendarRangeSelect, which stores startCalendar and
 * endCalendar and fills the start, end, weekday and day-count labels. The OK button passes both
 * dates to timeListener, and dates given to initData are blocked from selection by
 * onCalendarIntercept.
 */
package com.bradalin.business.ui.widget.pop.calendar

import android.content.Context
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bradalin.business.R
import com.bradalin.business.core.getWeek
import com.bradalin.business.ui.widget.ceodialog.BaseCeoPopup
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView

/**
 *     desc  : 日期选着
 */
open class CalendarPopup(context: Context) :
    BaseCeoPopup(
        context
    ),
    CalendarView.OnCalendarRangeSelectListener,
    CalendarView.OnMonthChangeListener,
    CalendarView.OnCalendarInterceptListener {

    var okView: TextView? = null
    var monthView: TextView? = null
    var calendarView: CalendarView? = null
    var startTimeView: TextView? = null
    var endTimeView: TextView? = null
    var startWeekView: TextView? = null
    var endWeekView: TextView? = null
    var daysView: TextView? = null
    var startCalendar: Calendar? = null
    var endCalendar: Calendar? = null
    var timeListener: CalenDarListener? = null
    /**
     * Holds the dates that cannot be picked. Only each value's year, month and day are compared,
     * and the keys are ignored.
     */
    var map: Map<String, Calendar>? = null


    interface CalenDarListener {
        fun bindTime(startCalendar: Calendar?, endCalendar: Calendar?)
    }

    fun setCalenDarListener(timeListener: CalenDarListener) {
        this.timeListener = timeListener
    }

    /**
     * Call this after initView has run, because before that calendarView is null and the scheme
     * marks are not set. The map still blocks dates through onCalendarIntercept either way.
     */
    fun initData(map: Map<String, Calendar>?) {
        this.map = map
        calendarView?.setSchemeDate(map)
    }

    override fun getLayoutId(): Int {
        return R.layout.pop_calendar
    }

    override fun initView(inflate: View) {
        okView = inflate.findViewById(R.id.tv_pop_calendar_ok)
        monthView = inflate.findViewById(R.id.tv_pop_calendar_month)
        calendarView = inflate.findViewById(R.id.cdv_pop_calendar)
        startTimeView = inflate.findViewById(R.id.tv_pop_calendar_startime)
        startWeekView = inflate.findViewById(R.id.tv_pop_calendar_startweek)
        endTimeView = inflate.findViewById(R.id.tv_pop_calendar_entime)
        endWeekView = inflate.findViewById(R.id.tv_pop_calendar_entweek)
        daysView = inflate.findViewById(R.id.tv_pop_calendar_ju)

        calendarView!!.setOnCalendarRangeSelectListener(this)
        calendarView!!.setOnMonthChangeListener(this)
        calendarView!!.setOnCalendarInterceptListener(this)

        val curYear = calendarView!!.curYear
        val curMonth = calendarView!!.curMonth
        val curDay = calendarView!!.curDay

        // selectable from today up to January 1st five years ahead
        calendarView!!.setRange(curYear, curMonth, curDay, curYear + 5, 1, 1)

        // Posted so the scroll runs after the view has been laid out.
        calendarView!!.post {
            calendarView?.scrollToCurrent()
        }

        okView?.setOnClickListener {
            // Nothing is reported until a start date exists. endCalendar can still be null if only
            // one tap was made, and the popup closes in every case.
            if (startCalendar != null) {
                timeListener?.bindTime(startCalendar, endCalendar)
            }
            dismiss()
        }

    }

    override fun onCalendarSelectOutOfRange(calendar: Calendar?) {
        ToastUtils.showShort("超出范围")
    }

    override fun onCalendarRangeSelect(calendar: Calendar?, isEnd: Boolean) {
        LogUtils.d("onCalendarRangeSelect  -- ${calendar?.year}  --  ${calendar?.month}")
        if (isEnd) {
            endCalendar = calendar //结束时间
            LogUtils.d("结束日期" + calendar!!.month.toString() + "月" + calendar.day + "日")

            endTimeView?.text = "${endCalendar?.month}月" + "${endCalendar?.day}号"
            endWeekView?.text = endCalendar?.week?.let { it.getWeek() }

            // Counts both end days: a start on the 3rd and an end on the 5th give a difference of
            // 2, which is shown as 3天.
            val differ = endCalendar!!.differ(startCalendar)+1

            daysView?.text =  "${differ}天"

        } else {
            // A first tap shows the single day as both the start and the end, with a length of one
            // day, until the end date is chosen; an earlier range's end no longer counts.
            startCalendar = calendar//开始时间
            endCalendar = null
            LogUtils.d("开始日期" + calendar!!.month.toString() + "月" + calendar.day + "日")
            startTimeView?.text = "${startCalendar?.month}月" + "${startCalendar?.day}号"
            startWeekView?.text = startCalendar?.week?.let { it.getWeek() }
            //同时间段
            daysView?.text = "1天"
            endTimeView?.text = "${startCalendar?.month}月" + "${startCalendar?.day}号"
            endWeekView?.text = startCalendar?.week?.let { it.getWeek() }


        }

    }

    override fun onSelectOutOfRange(calendar: Calendar?, isOutOfMinRange: Boolean) {
        ToastUtils.showShort("${calendar.toString()}${if (isOutOfMinRange) "小于最小选择范围" else "超过最大选择范围"}")
    }

    override fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean) {
    }

    override fun onMonthChange(year: Int, month: Int) {
        monthView?.text = "$year 年$month 月"
        LogUtils.d("onMonthChange  -- $year  --  $month")
    }

    /**
     * Returning true marks the date as intercepted, so a date that matches any map entry by year,
     * month and day cannot be chosen. With a null map or a null calendar, nothing is blocked.
     */
    override fun onCalendarIntercept(calendar: Calendar?): Boolean {

        map?.forEach {
            val date = it.value

            if (calendar != null
                && date.year == calendar.year
                && date.month == calendar.month
                && date.day == calendar.day
            ) {
                return true
            }
        }
        return false
    }
}
