// Stand-in for the Baidu location SDK's LocationClient: the device's location comes from the
// system property "stub.location" ("lat,lng,province,city,district,address"). start() and
// requestLocation() deliver one fix to the registered listeners on the main looper: a network
// fix (locType 161) when the property is readable, otherwise locType 62 (no fix) with no address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private static final String LOCATION_PROPERTY = "stub.location";
    // The SDK's code for "no fix could be made".
    private static final int NO_FIX = 62;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        deliverLocation();
    }

    public void requestLocation() {
        if (started) {
            deliverLocation();
        }
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    private void deliverLocation() {
        final BDLocation location = readLocation();
        final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A client stopped before the fix arrives delivers nothing.
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : targets) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private static BDLocation readLocation() {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value != null) {
            String[] parts = value.split(",", 6);
            if (parts.length == 6) {
                try {
                    double latitude = Double.parseDouble(parts[0].trim());
                    double longitude = Double.parseDouble(parts[1].trim());
                    return new BDLocation(BDLocation.TypeNetWorkLocation, time, latitude, longitude,
                            parts[2].trim(), parts[3].trim(), parts[4].trim(), parts[5].trim());
                } catch (NumberFormatException e) {
                    // Unreadable coordinates: reported as no fix below.
                }
            }
        }
        // Double.MIN_VALUE is what the SDK reports as latitude and longitude when it has no fix.
        return new BDLocation(NO_FIX, time, Double.MIN_VALUE, Double.MIN_VALUE,
                null, null, null, null);
    }
}
