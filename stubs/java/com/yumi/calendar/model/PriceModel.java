// Stand-in for com.yumi.calendar's PriceModel: one date's price.
package com.yumi.calendar.model;

import java.util.Date;

public class PriceModel {

    public boolean available;
    public Date date;
    public int price;

    public PriceModel(boolean available, Date date, int price) {
        this.available = available;
        this.date = date;
        this.price = price;
    }
}
