// Stand-in for the AMap search SDK: one place found by geocoding, filled from a row of the
// place list (see GeocodeSearch).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final LatLonPoint latLonPoint;
    private final String[] row;

    /** row: address, latitude, longitude, formatAddress, province, city, district, township,
     *  neighborhood, building, adcode, level. */
    GeocodeAddress(String[] row) {
        this.row = row;
        latLonPoint = new LatLonPoint(Double.parseDouble(row[1].trim()), Double.parseDouble(row[2].trim()));
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getFormatAddress() {
        return row[3];
    }

    public String getProvince() {
        return row[4];
    }

    public String getCity() {
        return row[5];
    }

    public String getDistrict() {
        return row[6];
    }

    public String getTownship() {
        return row[7];
    }

    public String getNeighborhood() {
        return row[8];
    }

    public String getBuilding() {
        return row[9];
    }

    public String getAdcode() {
        return row[10];
    }

    public String getLevel() {
        return row[11];
    }
}
