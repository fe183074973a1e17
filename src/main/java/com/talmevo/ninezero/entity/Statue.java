package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

/**
 * Result of a plain request: only the status text, compared by the callers ("1", "0", "-1").
 */
public class Statue extends BaseEntity {
    private static final long serialVersionUID = -8867644645767892987L;
    /**
     * Compare with equals against "1", "0" or "-1"; the value is never parsed here.
     */
    private String status;

    public String getStatus() {
        return status;
    }
}
