/*
 * Loads a nested province, city and county list from an asset file on a background thread, then
 * shows a three-wheel picker. doInBackground stores up to three preselected names and parses the
 * file, returning an empty list on any failure. onPostExecute, on the main thread, either reports
 * the failure or builds AddressPicker. The picker keeps the chosen index of each level in three
 * ints, starting at the indexes of the preselected names. Each wheel change resets the levels
 * below it, and onSubmit passes the chosen objects to the callback.
 */
package com.seltador.bear.ec.utils.address;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSON;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.util.ConvertUtils;

/**
 * Reads the province / city / county tree of assets/city.json off the main thread, then shows
 * a wheel picker opened at the names given to execute (province, city, county); the pick goes
 * to the callback. An empty or unreadable file calls onAddressInitFailed.
 */
public class AddressPickTask extends AsyncTask<String, Void, List<Province>> {

    private final Activity activity;
    private Callback callback;
    /**
     * Defaults to empty strings so indexOf always gets a non-null name; when a name matches
     * nothing, the first entry is chosen.
     */
    private String selectedProvince = "", selectedCity = "", selectedCounty = "";
    private boolean hideProvince = false;
    private boolean hideCounty = false;

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected List<Province> doInBackground(String... params) {
        // Only as many names as were passed are taken: execute("A") sets the province and leaves
        // city and county empty.
        if (params != null) {
            if (params.length > 0) selectedProvince = params[0];
            if (params.length > 1) selectedCity = params[1];
            if (params.length > 2) selectedCounty = params[2];
        }
        try (InputStream in = activity.getAssets().open("city.json")) {
            List<Province> data = JSON.parseArray(ConvertUtils.toString(in), Province.class);
            // A null parse result becomes an empty list, so onPostExecute handles "nothing read"
            // and "read failed" the same way.
            return data == null ? new ArrayList<Province>() : data;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    protected void onPostExecute(List<Province> result) {
        // Without a callback there is nowhere to report a pick, and a finishing activity can no
        // longer show a dialog, so the result is dropped.
        if (callback == null || activity.isFinishing()) {
            return;
        }
        // Because of this check, provinces.get(province) in the picker always has at least one
        // entry to return.
        if (result.isEmpty()) {
            callback.onAddressInitFailed();
            return;
        }
        new AddressPicker(activity, result).show();
    }

    /**
     * Linear search by exact area name. An unknown name gives 0, so a stale preset falls back to
     * the first entry instead of failing.
     */
    private static int indexOf(List<? extends cn.qqtheme.framework.entity.Area> areas, String name) {
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).getAreaName().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private static String[] names(List<? extends cn.qqtheme.framework.entity.Area> areas) {
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getAreaName();
        }
        return names;
    }

    /** Province, city and county wheels; a new province or city refills the wheels after it. */
    private class AddressPicker extends WheelPicker {
        private final List<Province> provinces;
        private NumberPicker provinceWheel, cityWheel, countyWheel;
        private int province, city, county;

        /**
         * The order matters: city is looked up among the cities of the chosen province, and county
         * among the counties of that city, so each index depends on the one before it.
         */
        AddressPicker(Activity activity, List<Province> provinces) {
            super(activity);
            this.provinces = provinces;
            province = indexOf(provinces, selectedProvince);
            city = indexOf(cities(), selectedCity);
            county = indexOf(counties(), selectedCounty);
        }

        private List<City> cities() {
            return provinces.get(province).getCities();
        }

        private List<County> counties() {
            List<City> cities = cities();
            // A province without cities yields no counties; otherwise this returns the county list
            // of the current city index.
            return cities.isEmpty() ? new ArrayList<County>() : cities.get(city).getCounties();
        }

        @Override
        protected void addWheels(LinearLayout row) {
            provinceWheel = wheel(row, null);
            setItems(provinceWheel, names(provinces), province);
            if (hideProvince) {
                provinceWheel.setVisibility(android.view.View.GONE);
            }
            cityWheel = wheel(row, null);
            setItems(cityWheel, names(cities()), city);
            countyWheel = wheel(row, null);
            setItems(countyWheel, names(counties()), county);
            if (hideCounty) {
                countyWheel.setVisibility(android.view.View.GONE);
            }
            // Changing the province resets city and county to 0 before refilling, because the old
            // indexes may be out of range for the new lists. For example, city index 7 from a
            // province with 10 cities would point past the end of a province with 3.
            provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    province = newVal;
                    city = 0;
                    county = 0;
                    setItems(cityWheel, names(cities()), 0);
                    setItems(countyWheel, names(counties()), 0);
                }
            });
            cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    city = newVal;
                    county = 0;
                    setItems(countyWheel, names(counties()), 0);
                }
            });
            countyWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    county = newVal;
                }
            });
        }

        @Override
        protected void onSubmit() {
            List<City> cities = cities();
            List<County> counties = counties();
            // Missing levels are sent as a City or County built from two empty strings rather than
            // null. A hidden county wheel always sends that empty County.
            callback.onAddressPicked(provinces.get(province),
                    cities.isEmpty() ? new City("", "") : cities.get(city),
                    hideCounty || counties.isEmpty() ? new County("", "") : counties.get(county));
        }
    }

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }
}
