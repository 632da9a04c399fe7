// Stand-in for com.yumi.calendar's PriceCalendarModel: the prices of a calendar window.
package com.yumi.calendar.model;

import java.util.Date;
import java.util.List;

public class PriceCalendarModel {

    public String desc;
    public List<PriceModel> priceList;
    public Date startDate;
    public Date endDate;

    public PriceCalendarModel(String desc, List<PriceModel> priceList, Date startDate, Date endDate) {
        this.desc = desc;
        this.priceList = priceList;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
