package com.seltador.bear.ec.main.user.setting.adapter;

/**
 * A row of CityListAdapter was picked: its entry ("code|name") and its position.
 */
public interface InnerListener {
    void picked(String localPicked, int selectedIndex);
}
