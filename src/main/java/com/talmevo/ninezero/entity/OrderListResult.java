/*
 * Carries a list of OrderList items plus status, isMore and accountPrice, all three held as
 * strings. The setters store the given values and list reference unchanged, so null means a value
 * was never set.
 */
package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

import java.util.List;

public class OrderListResult extends BaseEntity {
    private static final long serialVersionUID = -5381134815209696749L;
    private List<OrderList> result;
    private String status;
    private String isMore;
    /**
     * This is stored as text, so any sum or comparison needs parsing first.
     */
    private String accountPrice;

    public List<OrderList> getResult() {
        return result;
    }

    public void setResult(List<OrderList> result) {
        this.result = result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public String getAccountPrice() {
        return accountPrice;
    }

    public void setAccountPrice(String accountPrice) {
        this.accountPrice = accountPrice;
    }
}
