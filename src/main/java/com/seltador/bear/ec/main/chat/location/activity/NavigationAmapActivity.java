/*
 * Shows a location message's address and coordinates, read from the intent extras, with a back
 * button that closes the screen.
 */
package com.seltador.bear.ec.main.chat.location.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.seltador.bear.ec.R;

/**
 * 查看位置消息：显示地址和经纬度
 */
public class NavigationAmapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s4_activity_navigation);
        // Missing coordinates show as 0; the format string gets longitude first, then latitude.
        double longitude = getIntent().getDoubleExtra("longitude", 0);
        double latitude = getIntent().getDoubleExtra("latitude", 0);
        String address = getIntent().getStringExtra("address");
        ((TextView) findViewById(R.id.s4_navigation_address)).setText(address);
        ((TextView) findViewById(R.id.s4_navigation_position)).setText(getString(R.string.s4_position, longitude, latitude));
        findViewById(R.id.s4_navigation_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
