/*
 * Read-only holder for one distribution order row: four text fields exposed only through getters,
 * so nothing in this class changes them once they are filled.
 */
package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

/**
 * One order of an invited user: order number, contact, price and level.
 */
public class OrderList extends BaseEntity {
    private static final long serialVersionUID = -1481690832352704594L;
    private String orderId;
    private String contactName;
    /**
     * The price is text, so any sum or comparison needs parsing first.
     */
    private String orderPrice;
    private String level;

    public String getOrderId() {
        return orderId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getLevel() {
        return level;
    }
}
