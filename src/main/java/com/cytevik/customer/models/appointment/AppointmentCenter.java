/*
 * Read-only Gson model of the center attached to an appointment: its identity, city, map
 * coordinates and first phone number.
 */
package com.cytevik.customer.models.appointment;

import com.cytevik.customer.models.center.AdditionalInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The center as an appointment carries it.
 */
public class AppointmentCenter {
    @Expose
    @SerializedName(value = "id")
    private String id;
    @Expose
    @SerializedName(value = "name")
    private String name;
    @Expose
    @SerializedName(value = "city")
    private String city;
    /**
     * Primitive doubles, so missing coordinates read as 0.0, which is a real point; callers cannot
     * tell a missing value from that point.
     */
    @Expose
    @SerializedName(value = "geoLatitude")
    private double geoLatitude;
    @Expose
    @SerializedName(value = "geoLongitude")
    private double geoLongitude;
    /**
     * Nested phone object, which is null when the server sends no "phone1".
     */
    @Expose
    @SerializedName(value = "phone1")
    private MobilePhoneModel phone1;
    /** Read through getCenterNew's copy when the centers are not loaded. */
    @Expose
    @SerializedName(value = "additionalInfo")
    private AdditionalInfo additionalInfo;

    public String getId() {
        return id;
    }

    /**
     * Name and city are returned as received and may be null.
     */
    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public double getGeoLatitude() {
        return geoLatitude;
    }

    public double getGeoLongitude() {
        return geoLongitude;
    }

    public MobilePhoneModel getPhone1() {
        return phone1;
    }
}
