package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

/**
 * Common part of the gateway's phone top-up replies: status "1" is success.
 */
public abstract class AbstractPhoneFee extends BaseEntity {
    private static final long serialVersionUID = -141695575280317617L;
    /**
     * Kept as text, so success is the string "1", not a number.
     */
    private String status;

    public String getStatus() {
        return status;
    }
}
