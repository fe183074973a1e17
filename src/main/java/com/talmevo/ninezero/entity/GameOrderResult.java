package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

/**
 * The bill the gateway created for a QQ game top-up; a null result means no bill.
 */
public class GameOrderResult extends BaseEntity {
    /**
     * The class declares no fields of its own; only BaseEntity's state is carried.
     */
    private static final long serialVersionUID = 3092172310855828467L;
}
