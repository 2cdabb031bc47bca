/*
 * Wraps one center as a list row with a row type, and orders rows by the center's stored distance
 * so that Collections.sort places nearer centers first.
 */
package com.cytevik.customer.screen.center.zonesearch;

import com.cytevik.customer.models.center.CenterNew;

public class CenterStickyModel implements Comparable {
    private String header;

    private CenterNew centerNew;

    /**
     * Casts the argument, so comparing with an object that is not a CenterStickyModel throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return compareByDistance((CenterStickyModel) another);
    }

    /**
     * These are the row type codes stored in type: HEADER is 0 and LISTING is 1.
     */
    enum ViewType {
        HEADER(0), LISTING(1);

        int value;

        ViewType(int value) {
            this.value = value;
        }


        public int getValue() {
            return value;
        }
    }

    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CenterNew getCenter() {
        return centerNew;
    }

    public void setCenter(CenterNew centerNew) {
        this.centerNew = centerNew;

    }

    public String getHeader() {
        return header;
    }


    /**
     * A null other returns 0. Double.MAX_VALUE sorts last.
     */
    public int compareByDistance(CenterStickyModel another ) {
        if (another == null) return 0;
        // Example: distances of 3.2 and 1.5 give a positive result, so the 1.5 row sorts first.
        double distance = this.centerNew.getDistance();
        double anotherDistance = another.centerNew.getDistance();
        return Double.compare(distance, anotherDistance);
    }

    @Override
    public String toString() {
        // Returns the whole text lowercased, including the center part.
        return ("CenterStickyModel{" +
                "center=" + centerNew +
                '}').toLowerCase();
    }

}
