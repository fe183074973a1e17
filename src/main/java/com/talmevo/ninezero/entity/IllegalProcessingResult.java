package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

import java.util.List;

/**
 * The traffic fines of a car with the request status.
 */
public class IllegalProcessingResult extends BaseEntity {
    private static final long serialVersionUID = -6068945286372489655L;
    private String status;
    /**
     * The list is not created here, so it stays null unless the reply fills it.
     */
    private List<IllegalProcessing> result;

    public String getStatus() {
        return status;
    }

    public List<IllegalProcessing> getResult() {
        return result;
    }
}
