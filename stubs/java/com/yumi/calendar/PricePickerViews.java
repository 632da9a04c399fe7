// Stand-in for the com.yumi.calendar price picker: the times-square calendar with each date's
// price under its day number, the cheapest dates marked green and the highest red.
package com.yumi.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.ArrayMap;

import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.R;
import com.yumi.calendar.model.PriceModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PricePickerViews extends CalendarPickerViews {

    private final ArrayMap<Date, PriceModel> prices;
    private final Set<Date> cheapestDates = new HashSet<>();
    private final Set<Date> highestDates = new HashSet<>();

    public PricePickerViews(Context context, ArrayMap<Date, PriceModel> prices) {
        super(context, true);
        this.prices = prices;
    }

    /** Keeps the price decorator after whatever decorators the caller sets. */
    @Override
    public void setDecorators(List<CalendarCellDecorator> decorators) {
        List<CalendarCellDecorator> all = new ArrayList<>(decorators);
        all.add(new CalendarCellDecorator() {
            @Override
            public void decorate(CalendarCellView cellView, Date date) {
                Calendar day = Calendar.getInstance();
                day.setTime(date);
                PriceModel price = prices.get(date);
                String text = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
                cellView.getDayOfMonthTextView().setText(price == null ? text : text + "\n" + price.price);
                // Selected and other days keep the calendar's own look; only the cheapest and
                // highest days that are not selected get their colours.
                if (!cellView.isSelected() && cheapestDates.contains(date)) {
                    cellView.setBackgroundColor(Color.parseColor("#A5D6A7"));
                } else if (!cellView.isSelected() && highestDates.contains(date)) {
                    cellView.setBackgroundColor(Color.parseColor("#EF9A9A"));
                } else {
                    cellView.setBackgroundResource(R.drawable.calendar_bg_selector);
                }
            }
        });
        super.setDecorators(all);
    }

    @Override
    public PriceInitializer init(Date minDate, Date maxDate) {
        super.init(minDate, maxDate);
        return new PriceInitializer();
    }

    public class PriceInitializer extends Initializer {

        public PriceInitializer withCheapestDates(List<Date> dates) {
            cheapestDates.clear();
            cheapestDates.addAll(dates);
            return this;
        }

        public PriceInitializer withHighestDates(List<Date> dates) {
            highestDates.clear();
            highestDates.addAll(dates);
            return this;
        }
    }
}
