/*
 * Wraps the AMap location client as a lazily created singleton that asks for a single
 * high-accuracy fix each time it is started. startLocation installs a callback and starts the
 * client. A fix with a city has its province, city, district and address stored through SPUtil
 * before success is reported. Other results go to onFail with their error code. Both static fields
 * are built when the class loads, so Bears.getApplication() must already return the application by
 * then.
 */
package com.seltador.bears.map;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.seltador.bears.app.Bears;
import com.seltador.bears.util.storage.SPUtil;
import com.socks.library.KLog;

public class BearsLocationCreator {
    private static AMapLocationClientOption LOCATION_CLIENT_OPTION = new AMapLocationClientOption();
    private static final AMapLocationClient MAP_LOCATION_CLIENT = new AMapLocationClient(Bears.getApplication());

    /**
     * Runs once, when Holder first loads, and sets up the shared option and hands it to the client
     * before any start.
     */
    private BearsLocationCreator() {
        LOCATION_CLIENT_OPTION.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        LOCATION_CLIENT_OPTION.setOnceLocation(true);
        MAP_LOCATION_CLIENT.setLocationOption(LOCATION_CLIENT_OPTION);
    }

    public static BearsLocationCreator getInstance() {
        // The JVM initialises Holder on the first call only, even when several threads call at
        // once.
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final BearsLocationCreator INSTANCE = new BearsLocationCreator();
    }

    public BearsLocationCreator startLocation(final ILocationResult locationResult) {

        // Each call builds a new listener that wraps this call's locationResult.
        MAP_LOCATION_CLIENT.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                KLog.e(aMapLocation);
                // A null location produces neither callback.
                if (aMapLocation != null) {
                    //可在其中解析amapLocation获取相应内容。
                    if (aMapLocation.getErrorCode() == 0) {
                        // A successful fix with a null city is reported through onFail, and
                        // nothing is saved.
                        if (aMapLocation.getCity() != null) {
                            UserLocationEntity location = new UserLocationEntity(aMapLocation.getProvince(),
                                    aMapLocation.getCity(), aMapLocation.getDistrict(),
                                    aMapLocation.getAddress()
                            );
                            KLog.e(location);
                            SPUtil.setUserLocation(location);
                            locationResult.onSuccess(aMapLocation);
                        } else {
                            locationResult.onFail(aMapLocation.getErrorCode());
                        }
                    } else {
                        locationResult.onFail(aMapLocation.getErrorCode());
                    }

                }
            }
        });
        MAP_LOCATION_CLIENT.startLocation();
        return this;
    }

    public void destroyLocation() {
        MAP_LOCATION_CLIENT.stopLocation();
        LOCATION_CLIENT_OPTION = null;
    }


}
