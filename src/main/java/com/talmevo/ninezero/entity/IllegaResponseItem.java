/*
 * Holds a list of IllegaResponseItemItem under item; the setter keeps the caller's list reference,
 * so later changes to that list show through.
 */
package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

import java.util.List;

public class IllegaResponseItem extends BaseEntity {
    private static final long serialVersionUID = 2401080975023549371L;
    private List<IllegaResponseItemItem> item;

    public List<IllegaResponseItemItem> getItem() {
        return item;
    }

    public void setItem(List<IllegaResponseItemItem> item) {
        this.item = item;
    }

}
