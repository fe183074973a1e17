package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

/**
 * Result of registering or of a lost-card application; status "1" is success.
 */
public class RegisterStatus extends BaseEntity {
    private static final long serialVersionUID = -5721242083926811202L;
    /**
     * Text with no setter, so "1" has to be compared with equals.
     */
    private String status;

    public String getStatus() {
        return status;
    }
}
