/*
 * Holds an address as four Strings: province, city, district and address. They are set either by
 * the four-argument constructor or by setters. The class is Serializable and does not check or
 * join the parts.
 */
package com.seltador.bears.map;

import java.io.Serializable;

/**
 * The address of the last location fix.
 */
public class UserLocationEntity implements Serializable {

    private String province;
    private String city;
    private String district;
    private String address;

    /**
     * Leaves all four fields null, for code that fills them through setters.
     */
    public UserLocationEntity() {
    }

    /**
     * Arguments go in the order province, city, district, address; all four are Strings, so a
     * swapped order still compiles.
     */
    public UserLocationEntity(String province, String city, String district, String address) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
