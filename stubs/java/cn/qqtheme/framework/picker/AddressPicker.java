// Stand-in for the picker library's AddressPicker (cn.qqtheme.framework): province/city/county wheels.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class AddressPicker extends WheelPicker {
    private final List<Province> provinces;
    private boolean hideProvince, hideCounty;
    private String selProvince, selCity, selCounty;
    private NumberPicker provinceWheel, cityWheel, countyWheel;
    private OnAddressPickListener listener;

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    public AddressPicker(Activity activity, List<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setHideProvince(boolean hide) {
        hideProvince = hide;
    }

    public void setHideCounty(boolean hide) {
        hideCounty = hide;
    }

    public void setSelectedItem(String province, String city, String county) {
        selProvince = province;
        selCity = city;
        selCounty = county;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        provinceWheel = wheel(row, null);
        cityWheel = wheel(row, null);
        countyWheel = wheel(row, null);
        if (hideProvince) provinceWheel.setVisibility(View.GONE);
        if (hideCounty) countyWheel.setVisibility(View.GONE);
        setItems(provinceWheel, names(provinces), indexOf(provinces, selProvince));
        fillCities(selCity, selCounty);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(null, null);
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCounties(null);
            }
        });
    }

    private Province province() {
        return provinces.isEmpty() ? null : provinces.get(provinceWheel.getValue());
    }

    private City city() {
        Province p = province();
        return p == null || p.getCities().isEmpty() ? null : p.getCities().get(cityWheel.getValue());
    }

    private void fillCities(String city, String county) {
        Province p = province();
        List<City> cities = p == null ? java.util.Collections.<City>emptyList() : p.getCities();
        setItems(cityWheel, names(cities), indexOf(cities, city));
        fillCounties(county);
    }

    private void fillCounties(String county) {
        City c = city();
        List<County> counties = c == null ? java.util.Collections.<County>emptyList() : c.getCounties();
        setItems(countyWheel, names(counties), indexOf(counties, county));
    }

    private static String[] names(List<? extends Area> areas) {
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) names[i] = areas.get(i).getAreaName();
        return names;
    }

    private static int indexOf(List<? extends Area> areas, String name) {
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).getAreaName() != null && areas.get(i).getAreaName().equals(name)) return i;
        }
        return 0;
    }

    @Override
    protected void onSubmit() {
        City c = city();
        County county = hideCounty || c == null || c.getCounties().isEmpty() ? null : c.getCounties().get(countyWheel.getValue());
        if (listener != null) listener.onAddressPicked(province(), c, county);
    }
}
