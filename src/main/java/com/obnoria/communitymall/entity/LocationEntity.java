/*
 * Location record for a plot, community or delivery address: ids, names, contact details,
 * coordinates, distance and flags. Latitude and longitude are strings and must be parsed before
 * any distance math, while distance is an exact BigDecimal. It is Serializable, so an entry can be
 * passed whole where Serializable is required.
 */
package com.obnoria.communitymall.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A community/plot the user lives in, or a delivery address.
 */
public class LocationEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String plotId;
    private String cityId;
    private String communityId;
    private String name;
    private String plotName;
    private String address;
    private String contactName;
    private String contactPhone;
    private String latitude;
    private String longitude;
    private BigDecimal distance;
    /**
     * defaultAddress and inRange are ints, 0 when absent.
     */
    private int defaultAddress;
    private int inRange;
    /**
     * Client-side selection state written through setCheck; it is serialized with the rest of the
     * record.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public String getPlotId() {
        return plotId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getName() {
        return name;
    }

    public String getPlotName() {
        return plotName;
    }

    public String getAddress() {
        return address;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public BigDecimal getDistance() {
        return distance;
    }

    public int getDefaultAddress() {
        return defaultAddress;
    }

    public int getInRange() {
        return inRange;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
