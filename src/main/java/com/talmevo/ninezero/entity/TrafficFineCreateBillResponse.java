/*
 * Wraps one OrderDetailInfo as a BaseEntity; the field stays null until setOrderDetailInfo is
 * called, so readers must check for null.
 */
package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

/**
 * 提交违章缴纳费用响应
 */

public class TrafficFineCreateBillResponse extends BaseEntity {

    private static final long serialVersionUID = -4242302677818619575L;

    private OrderDetailInfo orderDetailInfo;

    public OrderDetailInfo getOrderDetailInfo() {
        return orderDetailInfo;
    }

    public void setOrderDetailInfo(OrderDetailInfo orderDetailInfo) {
        this.orderDetailInfo = orderDetailInfo;
    }
}
