/*
 * Reads a region file from the app assets on a background thread, builds a country, province and
 * city hierarchy from its lines, and passes the result to a callback on the main thread. Callers
 * construct the task with an Activity, call setCallback before execute, and may pass up to three
 * strings for the selected province, city and county. Parsing depends on line order: each province
 * line attaches to the most recent country, and each city line attaches to the most recent
 * province. On a read failure the stack trace is printed and the collections built so far are
 * still returned.
 */
package com.seltador.bear.ec.utils.address;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import com.pelnodor.languagelib.MultiLanguageUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorldAddressPickTask extends AsyncTask<String, Void, WorldAddressData> {
    private Activity activity;
    private Callback callback;
    /**
     * These are filled from the execute arguments in doInBackground and stay empty strings when
     * fewer arguments are given.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";

    public WorldAddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public interface Callback {
        void addressLoaded(WorldAddressData data);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected WorldAddressData doInBackground(String... params) {
        if (params != null) {
            // Any argument count other than 1 to 3, including zero or more than three, leaves all
            // three selections as empty strings.
            switch (params.length) {
                case 3:
                    selectedProvince = params[0];
                    selectedCity = params[1];
                    selectedCounty = params[2];
                    break;
                case 2:
                    selectedProvince = params[0];
                    selectedCity = params[1];
                    break;
                case 1:
                    selectedProvince = params[0];
                    break;
            }
        }
        WorldAddressData data = new WorldAddressData();
        List<String> country = new ArrayList<>();
        Map<String, List<String>> province = new HashMap<>();
        Map<String, List<String>> city = new HashMap<>();
        AssetManager manager = activity.getAssets();
        InputStream in;
        try {
            // The asset name comes from the language library, so which file is read depends on the
            // saved language setting.
            String mmRegionCodeFilename = MultiLanguageUtil.getInstance().getMMRegionCodeFilename();
            in = manager.open(mmRegionCodeFilename);
            StringBuilder isLine=new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
            String line = null;
            // Lines without "_" are countries, with one "_" provinces, with more cities
            while ((line = reader.readLine()) != null) {
                if (line.contains("_")){
                    // When the first and last underscore positions differ, the line has at least
                    // two underscores and is treated as a city. It is filed under the last
                    // province of the last country.
                    if (line.indexOf("_")!=line.lastIndexOf("_")){
                        // A province or city line that comes before any country line makes get(-1)
                        // throw IndexOutOfBoundsException, and the IOException catch below does
                        // not handle it.
                        String isCountry = country.get(country.size() - 1);
                        List<String> provinceCountry = province.get(isCountry);
                        String subLab=provinceCountry.get(provinceCountry.size()-1);
                        // The city list is looked up by the province line's full text, matching
                        // the key created when that province was read.
                        List<String> subList = city.get(subLab);
                        subList.add(line);
                    }else {
                        String isCountry = country.get(country.size() - 1);
                        List<String> countryList = province.get(isCountry);
                        countryList.add(line);

                        List<String> list = new ArrayList<>();
                        // Creating an empty city list here lets later city lines append to it
                        // without a null check.
                        city.put(line,list);
                    }
                }else {
                    List<String> list = new ArrayList<>();
                    country.add(line);
                    // A country starts with an empty province list so that following province
                    // lines can be added to it.
                    province.put(line, list);
                }
            }
            reader.close();
            if (in != null) in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // These setters also run after an IOException, so the callback may receive partial or
        // empty collections.
        data.setCountryList(country);
        data.setProvinceList(province);
        data.setCityList(city);
        return data;
    }

    @Override
    protected void onPostExecute(WorldAddressData data) {
        // This runs on the main thread. If no callback was set before execute, the loaded data is
        // dropped.
        if (callback != null) {
            callback.addressLoaded(data);
        }
    }
}
