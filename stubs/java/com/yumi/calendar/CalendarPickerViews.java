// Stand-in for the com.yumi.calendar picker (not served by any registry here), handing on to
// Square's android-times-square for the month grids and date selection. Adds what its callers use:
// opening at a given month, a fourth selection mode, and a listener that is handed the cell.
package com.yumi.calendar;

import android.content.Context;

import com.squareup.timessquare.CalendarPickerView;
import com.yumi.calendar.descriptor.MonthCellDescriptor;

import java.util.Date;

public class CalendarPickerViews extends CalendarPickerView {

    /** TWICE is a range of two dates, so it selects as RANGE does. */
    public enum SelectionMode {
        SINGLE, MULTIPLE, RANGE, TWICE
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date, MonthCellDescriptor cell);

        void onDateUnselected(Date date);
    }

    public CalendarPickerViews(Context context, boolean showMonthTitles) {
        super(context, null);
    }

    private Date minDate, maxDate;

    @Override
    public Initializer init(Date minDate, Date maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        super.init(minDate, maxDate);
        return new Initializer();
    }

    public void setOnDateSelectedListener(final OnDateSelectedListener listener) {
        super.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                listener.onDateSelected(date, new MonthCellDescriptor(date));
            }

            @Override
            public void onDateUnselected(Date date) {
                listener.onDateUnselected(date);
            }
        });
    }

    public class Initializer extends FluentInitializer {

        /** Selects the date and opens the list at month monthPosition, counted from the first. */
        public Initializer withSelectedDate(Date date, final int monthPosition) {
            withSelectedDate(date);
            post(new Runnable() {
                @Override
                public void run() {
                    setSelection(monthPosition);
                }
            });
            return this;
        }

        /** A range runs from the user's first tap to the second, so a date selected before is dropped. */
        public Initializer inMode(SelectionMode mode) {
            if (mode == SelectionMode.RANGE || mode == SelectionMode.TWICE) {
                CalendarPickerViews.super.init(minDate, maxDate).inMode(CalendarPickerView.SelectionMode.RANGE);
                return this;
            }
            inMode(mode == SelectionMode.SINGLE ? CalendarPickerView.SelectionMode.SINGLE
                    : mode == SelectionMode.MULTIPLE ? CalendarPickerView.SelectionMode.MULTIPLE
                    : CalendarPickerView.SelectionMode.RANGE);
            return this;
        }
    }
}
