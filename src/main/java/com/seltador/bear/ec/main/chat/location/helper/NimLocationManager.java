/*
 * Wraps an AMap location client set up for a single high-accuracy fix that includes an address,
 * and reports the result to one listener. request starts locating, the client calls back
 * onLocationChanged, which turns any error into null, and stop releases the client.
 */
package com.seltador.bear.ec.main.chat.location.helper;

import android.content.Context;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位：高德定位的一次定位，结果带地址
 */
public class NimLocationManager implements AMapLocationListener {

    /**
     * Told the place found, or null when locating failed.
     */
    public interface NimLocationListener {
        void onLocationChanged(AMapLocation location);
    }

    private final NimLocationListener listener;
    private AMapLocationClient client;

    public NimLocationManager(Context context, NimLocationListener listener) {
        this.listener = listener;
        // The application context is used rather than the caller's, so the client does not hold on
        // to an activity.
        client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Only one fix is taken for each startLocation.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(this);
    }

    /**
     * True when the GPS or the network location provider is on.
     */
    public static boolean isLocationEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public void request() {
        client.startLocation();
    }

    public void stop() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            // Once released the client is null, so a second stop does nothing.
            client = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (listener == null) {
            return;
        }
        // A non-zero error code counts as failure, so the listener sees either a usable location
        // or null.
        listener.onLocationChanged(location != null && location.getErrorCode() == 0 ? location : null);
    }
}
