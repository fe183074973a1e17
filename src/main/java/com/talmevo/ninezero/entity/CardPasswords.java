/*
 * Entity extending BaseEntity that carries one card password string through a plain getter and
 * setter; the setter stores any value, including null, without checks.
 */
package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

public class CardPasswords extends BaseEntity {
    private static final long serialVersionUID = -1609806678681275558L;
    private String cardPassword;
    /**
     * @return the cardPassword
     */
    public String getCardPassword() {
        return cardPassword;
    }
    /**
     * @param cardPassword the cardPassword to set
     */
    public void setCardPassword(String cardPassword) {
        this.cardPassword = cardPassword;
    }

}
