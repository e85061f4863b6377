/*
 * Callback pair that receives either a successful location fix or an integer error code.
 */
package com.seltador.bears.map;

import com.amap.api.location.AMapLocation;

public interface ILocationResult {
    void onSuccess(AMapLocation aMapLocation);

    void onFail(int errorCode);
}
