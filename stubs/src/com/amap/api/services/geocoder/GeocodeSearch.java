// Stand-in for the AMap search SDK: geocoding against a place list instead of AMap's server.
// The list is a UTF-8 tab-separated file (system property "stubs.places", default
// stubs/places.tsv): address, latitude, longitude, formatAddress, province, city, district,
// township, neighborhood, building, adcode, level; lines starting with # are comments.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    /** AMap's success code for search results. */
    private static final int CODE_SUCCESS = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Looks the address up now; the listener (read when the result is delivered) gets it later
     *  on the main thread. */
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final GeocodeResult result = new GeocodeResult(find(query.getLocationName().trim()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    private static List<GeocodeAddress> find(String address) {
        List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
        String path = System.getProperty("stubs.places", "stubs/places.tsv");
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("#") || line.trim().isEmpty()) {
                        continue;
                    }
                    String[] row = line.split("\t", -1);
                    if (row[0].trim().equals(address)) {
                        found.add(new GeocodeAddress(row));
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new RuntimeException("place list " + path + " could not be read", e);
        }
        return found;
    }
}
