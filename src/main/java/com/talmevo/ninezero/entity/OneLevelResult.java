package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

import java.util.List;

/**
 * The invited users of one level with the request status.
 */
public class OneLevelResult extends BaseEntity {
    private static final long serialVersionUID = -7787580689594212553L;
    /**
     * The list is not created here, so it stays null unless the reply fills it.
     */
    private String status;
    private List<OneLevel> result;

    public String getStatus() {
        return status;
    }

    public List<OneLevel> getResult() {
        return result;
    }
}
