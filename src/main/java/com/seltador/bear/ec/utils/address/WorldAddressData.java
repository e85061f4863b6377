/*
 * Holds a parsed address hierarchy as three plain collections: an ordered list of country lines, a
 * map from each country line to its province lines, and a map from each province line to its city
 * lines.
 */
package com.seltador.bear.ec.utils.address;

import java.util.List;
import java.util.Map;

public class WorldAddressData {
    private List<String> countryList;
    private Map<String, List<String>> provinceList;
    /**
     * The keys are the full province lines as read, not paired with their country.
     */
    private Map<String, List<String>> cityList;


    public List<String> getCountryList() {
        return countryList;
    }

    public void setCountryList(List<String> countryList) {
        this.countryList = countryList;
    }

    public Map<String, List<String>> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(Map<String, List<String>> provinceList) {
        this.provinceList = provinceList;
    }

    public Map<String, List<String>> getCityList() {
        return cityList;
    }

    public void setCityList(Map<String, List<String>> cityList) {
        this.cityList = cityList;
    }
}
