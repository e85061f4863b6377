/*
 * Requests one location fix, shows its address, and on Send passes longitude, latitude and address
 * to the callback handed to start, then closes. The callback lives in a static field that start
 * sets before launching and onDestroy clears, so the picker has to be opened through start.
 * NimLocationManager delivers the fix to onLocationChanged, which is what enables Send.
 */
package com.seltador.bear.ec.main.chat.location.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.chat.location.helper.NimLocationManager;
import com.netease.nim.uikit.api.model.location.LocationProvider;

/**
 * 发送位置：定位到当前位置，用户点发送后交给聊天页面
 */
public class LocationAmapActivity extends AppCompatActivity implements NimLocationManager.NimLocationListener {

    /**
     * The chat that asked for a place; one picker is open at a time.
     */
    private static LocationProvider.Callback callback;

    private NimLocationManager locationManager;
    private TextView addressText;
    private Button sendButton;
    /**
     * The last fix delivered; null before any arrives or after a failed one.
     */
    private AMapLocation location;

    public static void start(Context context, LocationProvider.Callback callback) {
        LocationAmapActivity.callback = callback;
        context.startActivity(new Intent(context, LocationAmapActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s4_activity_location);
        addressText = findViewById(R.id.s4_location_address);
        sendButton = findViewById(R.id.s4_location_send);
        findViewById(R.id.s4_location_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Stays disabled until onLocationChanged receives a fix, so Send can't fire with no
        // location.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (location != null && callback != null) {
                    callback.onSuccess(location.getLongitude(), location.getLatitude(), location.getAddress());
                }
                // The picker closes whether or not a location was sent.
                finish();
            }
        });
        addressText.setText(R.string.s4_locating);
        locationManager = new NimLocationManager(this, this);
        locationManager.request();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        this.location = location;
        // A failed fix leaves the address text showing the failure message.
        if (location == null) {
            addressText.setText(R.string.s4_location_failed);
            return;
        }
        addressText.setText(location.getAddress());
        sendButton.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client; clearing callback stops a closed picker from holding the
        // chat's callback.
        locationManager.stop();
        callback = null;
    }
}
