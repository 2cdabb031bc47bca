/*
 * A center parsed by Gson from the center list, given a distance and favorite and recent flags by
 * the app, and passed between Android components as a Parcelable. The Parcel constructor reads
 * exactly what writeToParcel writes, in the same order, and nests the zone, address, location and
 * booking flags as their own Parcelables. Equality rests only on id, ordering only on distance,
 * and toString gives the lower-case text the search uses.
 */
package com.cytevik.customer.models.center;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A center of the center list. distance, favorites and recent are set by the app, not read from
 * the server. Two centers are equal when their ids are, so a parcelled copy still matches the
 * session's selected center. Centers sort by distance, nearest first.
 */
public class CenterNew implements Parcelable, Comparable<CenterNew> {
    @Expose
    @SerializedName(value = "id")
    private String id;
    @Expose
    @SerializedName(value = "name")
    private String name;
    @Expose
    @SerializedName(value = "zone")
    private Zone zone;
    @Expose
    @SerializedName(value = "addressInfo")
    private AddressInfo addressInfo;
    @Expose
    @SerializedName(value = "location")
    private CenterLocation location;
    @Expose
    @SerializedName(value = "additionalInfo")
    private AdditionalInfo additionalInfo;
    @Expose
    @SerializedName(value = "currencyId")
    private String currencyId;

    /**
     * Stays at 0.0 unless setDistance is called, so a center without a computed distance sorts
     * ahead of any with a positive distance.
     */
    private double distance;
    /**
     * Set by the app and carried through parcelling as one byte each, like recent below.
     */
    private boolean favorites;
    private boolean recent;

    public CenterNew() {
    }

    protected CenterNew(Parcel in) {
        id = in.readString();
        name = in.readString();
        // readParcelable returns null where writeParcelable was given null, so a center without a
        // zone or address round-trips with that field still null.
        zone = in.readParcelable(Zone.class.getClassLoader());
        addressInfo = in.readParcelable(AddressInfo.class.getClassLoader());
        location = in.readParcelable(CenterLocation.class.getClassLoader());
        additionalInfo = in.readParcelable(AdditionalInfo.class.getClassLoader());
        currencyId = in.readString();
        distance = in.readDouble();
        favorites = in.readByte() != 0;
        recent = in.readByte() != 0;
    }

    public static final Creator<CenterNew> CREATOR = new Creator<CenterNew>() {
        @Override
        public CenterNew createFromParcel(Parcel in) {
            return new CenterNew(in);
        }

        @Override
        public CenterNew[] newArray(int size) {
            return new CenterNew[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Zone getZone() {
        return zone;
    }

    public void setZone(Zone zone) {
        this.zone = zone;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public CenterLocation getLocation() {
        return location;
    }

    public AdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setFavorites(boolean favorites) {
        this.favorites = favorites;
    }

    public void setRecent(boolean recent) {
        this.recent = recent;
    }

    @Override
    public int compareTo(CenterNew another) {
        // Double.compare orders by value. For example, 1.5 against 3.2 gives a negative result, so
        // the 1.5 center comes first in a sorted list.
        return Double.compare(distance, another.distance);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CenterNew)) return false;
        // A null id is equal only to the same instance, not even to another center with a null id.
        // hashCode returns 0 in that case, which still gives equal centers the same hash.
        return id != null && id.equals(((CenterNew) o).id);
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Lower-cased name and city: the center search matches a picked place name against this text.
     */
    @Override
    public String toString() {
        // For example, name "Spa One" with city "Oslo" gives centernew{name='spa one',
        // city='oslo'}; with no addressInfo the city part reads 'null'.
        return ("CenterNew{" +
                "name='" + name + '\'' +
                ", city='" + (addressInfo != null ? addressInfo.getCity() : null) + '\'' +
                '}').toLowerCase();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeParcelable(zone, flags);
        dest.writeParcelable(addressInfo, flags);
        dest.writeParcelable(location, flags);
        dest.writeParcelable(additionalInfo, flags);
        dest.writeString(currencyId);
        // The app-set fields go after the server fields, so the read side must take distance,
        // favorites and recent in this same order.
        dest.writeDouble(distance);
        dest.writeByte((byte) (favorites ? 1 : 0));
        dest.writeByte((byte) (recent ? 1 : 0));
    }
}
