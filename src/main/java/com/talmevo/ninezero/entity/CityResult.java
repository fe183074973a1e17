package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

import java.util.List;

/**
 * The cities of a province with the request status.
 */
public class CityResult extends BaseEntity {
    private static final long serialVersionUID = -851715323386343514L;
    /**
     * The list is not created here, so it stays null unless the reply fills it.
     */
    private String status;
    private List<City> result;

    public String getStatus() {
        return status;
    }

    public List<City> getResult() {
        return result;
    }
}
