/*
 * Gives the chat UI location picking and map display. When location services are off,
 * requestLocation shows a dialog that lets the user cancel or jump to the system location
 * settings. When they are on, it starts the map picker activity and hands it the caller's
 * callback. openMap starts the navigation activity and passes the coordinates and address as
 * intent extras.
 */
package com.seltador.bear.ec.main.chat.session;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.chat.location.activity.LocationAmapActivity;
import com.seltador.bear.ec.main.chat.location.activity.NavigationAmapActivity;
import com.seltador.bear.ec.main.chat.location.helper.NimLocationManager;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.util.log.LogUtil;

public class NimDemoLocationProvider implements LocationProvider {

    @Override
    public void requestLocation(final Context context, Callback callback) {
        // The callback is passed on only in the enabled branch; in the dialog branch nothing calls
        // it, so the caller gets no location from this request.
        if (!NimLocationManager.isLocationEnable(context)) {
            final EasyAlertDialog alertDialog = new EasyAlertDialog(context);
            alertDialog.setMessage(context.getString(R.string.local_service_not_open));
            alertDialog.addNegativeButton(
                    context.getString(R.string.cancel),
                    -99999999,
                    -1e8f,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
            alertDialog.addPositiveButton(
                    context.getString(R.string.setting),
                    -99999999,
                    -1e8f,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // If no activity handles this settings action, startActivity throws;
                            // the catch logs it so the tap does not crash the app.
                            try {
                                context.startActivity(intent);
                            } catch (Exception e) {
                                LogUtil.e("LOC", "start ACTION_LOCATION_SOURCE_SETTINGS error");
                            }
                        }
                    });
            alertDialog.show();
        } else {
            LocationAmapActivity.start(context, callback);
        }
    }

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {
        // Longitude and latitude are put as doubles and the address as a string, so the receiving
        // activity has to read them under the same keys and types.
        Intent intent = new Intent(context, NavigationAmapActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("address", address);
        context.startActivity(intent);
    }
}
