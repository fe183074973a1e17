package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

import java.util.List;

/**
 * The banners of the main screen with the request status.
 */
public class BannerResult extends BaseEntity {
    private static final long serialVersionUID = -1873928660303944551L;
    /**
     * The list is not created here, so it stays null unless the reply fills it.
     */
    private String status;
    private List<Banner> result;

    public String getStatus() {
        return status;
    }

    public List<Banner> getResult() {
        return result;
    }
}
