/*
 * Read-only holder for one station in the station list, with six text fields each exposed only
 * through a getter.
 */
package com.talmevo.ninezero.entity;

import com.talmevo.library.entity.BaseEntity;

/**
 * One service station; coordinates and distance (metres) are kept as text.
 */
public class ServiceStation extends BaseEntity {
    private static final long serialVersionUID = 284326276724348629L;
    private String stationName;
    private String stationImage;
    private String serviceTime;
    /**
     * Latitude and longitude are strings, so code that plots or compares them must parse them, and
     * parsing a blank value throws.
     */
    private String latitude;
    private String longitude;
    /**
     * Compared as text, distances misorder: "100" sorts before "20".
     */
    private String distance;

    public String getStationName() {
        return stationName;
    }

    public String getStationImage() {
        return stationImage;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getDistance() {
        return distance;
    }
}
