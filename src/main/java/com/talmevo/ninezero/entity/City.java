/*
 * Entity for one city: its id and name, with getters only and a fixed serialVersionUID for Java
 * serialization.
 */
package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

/**
 * One city of a province.
 */
public class City extends BaseEntity {
    private static final long serialVersionUID = 3168303340543577681L;
    private String id;
    private String cityName;

    public String getId() {
        return id;
    }

    public String getCityName() {
        return cityName;
    }
}
