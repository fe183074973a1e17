package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

/**
 * The admin_item_response of a gateway item list.
 */
public class IllegaResponse extends BaseEntity {
    private static final long serialVersionUID = 5744917108747846076L;
    /**
     * A single object, not a list, even though the field is named items.
     */
    private IllegaResponseItem items;

    public IllegaResponseItem getItems() {
        return items;
    }
}
