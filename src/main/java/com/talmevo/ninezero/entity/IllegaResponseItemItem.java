/*
 * Entity for one gateway item: its id and name, with getters only and a fixed serialVersionUID for
 * Java serialization.
 */
package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

/**
 * One gateway item: its id and name.
 */
public class IllegaResponseItemItem extends BaseEntity {
    private static final long serialVersionUID = -4024898666827548351L;
    private String itemId;
    private String itemName;

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }
}
