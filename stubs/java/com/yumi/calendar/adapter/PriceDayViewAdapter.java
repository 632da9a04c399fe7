// Stand-in for com.yumi.calendar's price cell: a day cell with room for a second line, the price.
package com.yumi.calendar.adapter;

import android.view.Gravity;

import com.squareup.timessquare.CalendarCellView;

public class PriceDayViewAdapter extends com.squareup.timessquare.DefaultDayViewAdapter {

    @Override
    public void makeCellView(CalendarCellView parent) {
        super.makeCellView(parent);
        parent.getDayOfMonthTextView().setTextSize(11);
        parent.getDayOfMonthTextView().setGravity(Gravity.CENTER);
    }
}
