// Stand-in for com.yumi.calendar's cell descriptor: the date of the picked cell.
package com.yumi.calendar.descriptor;

import java.util.Date;

public class MonthCellDescriptor {

    private final Date date;

    public MonthCellDescriptor(Date date) {
        this.date = date;
    }
}
