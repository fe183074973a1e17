package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

import java.util.List;

/**
 * The districts of a city with the request status.
 */
public class AreaResult extends BaseEntity {
    private static final long serialVersionUID = -6844549072593925371L;
    private String status;
    /**
     * The list is not created here, so it stays null unless the reply fills it.
     */
    private List<Area> result;

    public String getStatus() {
        return status;
    }

    public List<Area> getResult() {
        return result;
    }
}
