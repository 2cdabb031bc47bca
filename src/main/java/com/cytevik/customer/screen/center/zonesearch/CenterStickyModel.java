package com.cytevik.customer.screen.center.zonesearch;

import com.cytevik.customer.models.center.CenterNew;

/**
 * Wraps one center for the adapter. Sorting uses distance only.
 */
public class CenterStickyModel implements Comparable {
    private String header;

    private CenterNew centerNew;

    @Override
    public int compareTo(Object another) {
        return compareByDistance((CenterStickyModel) another);
    }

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
     * A null other returns 0. Distances are truncated to int, so 2.9 and 2.1 both become 2 and
     * compare equal. Double.MAX_VALUE becomes Integer.MAX_VALUE, which sorts last.
     */
    public int compareByDistance(CenterStickyModel another ) {
        if (another == null) return 0;
        int o1 = (int)this.centerNew.getDistance();
        int o2 = (int)another.centerNew.getDistance();
        return o1-o2;
    }

    @Override
    public String toString() {
        return ("CenterStickyModel{" +
                "center=" + centerNew +
                '}').toLowerCase();
    }

}
