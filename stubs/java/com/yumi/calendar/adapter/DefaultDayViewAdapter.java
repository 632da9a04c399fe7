// Stand-in for com.yumi.calendar's day cell: times-square's plain day-number cell.
package com.yumi.calendar.adapter;

public class DefaultDayViewAdapter extends com.squareup.timessquare.DefaultDayViewAdapter {
}
