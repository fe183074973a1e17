package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

/**
 * The bill the gateway created for a phone top-up.
 */
public class OrderResult extends BaseEntity {
    /**
     * The class declares no fields of its own; only BaseEntity's state is carried.
     */
    private static final long serialVersionUID = 7833168493800216984L;
}
