package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

/**
 * The phone top-up item the gateway found for a number and an amount.
 */
public class PhoneOrder extends BaseEntity {
    private static final long serialVersionUID = -7733049864216310325L;
    /**
     * Text with no setter, so it comes only from the reply.
     */
    private String itemId;

    public String getItemId() {
        return itemId;
    }
}
