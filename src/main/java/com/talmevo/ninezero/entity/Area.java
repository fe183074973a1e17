/*
 * Entity for one district: its id and name, with getters only and a fixed serialVersionUID for
 * Java serialization.
 */
package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

/**
 * One district of a city.
 */
public class Area extends BaseEntity {
    private static final long serialVersionUID = 6677675881716800542L;
    private String id;
    private String areaName;

    public String getId() {
        return id;
    }

    public String getAreaName() {
        return areaName;
    }
}
