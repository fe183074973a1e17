package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

/**
 * The bill the gateway created for a traffic fine.
 */
public class OrderDetailInfo extends BaseEntity {
    /**
     * The class declares no fields of its own; only BaseEntity's state is carried.
     */
    private static final long serialVersionUID = 5083121625629206439L;
}
