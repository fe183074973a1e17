/*
 * Carries a list of ServiceStation items with status and isMore strings, matching OrderListResult
 * field for field but without accountPrice. The setter keeps the list reference it is given.
 */
package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

import java.util.List;

public class ServiceStationResult extends BaseEntity {
    private static final long serialVersionUID = -8698486387463600464L;
    private List<ServiceStation> result;
    private String status;
    private String isMore;

    public List<ServiceStation> getResult() {
        return result;
    }

    public void setResult(List<ServiceStation> result) {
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
}
