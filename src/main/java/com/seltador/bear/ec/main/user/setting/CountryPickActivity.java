/*
 * Lets the user drill down through three region levels (country, then province or state, then
 * city) in one RecyclerView, and returns the picked names to the caller. A WorldAddressPickTask
 * loads the address data and passes it to showCityList, which builds the adapter. Each tap comes
 * back through the adapter's picked callback, which records the choice and refreshes the region
 * label; when the picked entry has children, it swaps the list to the next level. currentPick
 * records which level is shown and is shared by the tap handler, ll_back, updatePickedArea and
 * selectedDone. ll_back steps back one level or closes the screen, and selectedDone packs the
 * choices into the result Intent.
 */
package com.seltador.bear.ec.main.user.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.user.setting.adapter.CityListAdapter;
import com.seltador.bear.ec.main.user.setting.adapter.InnerListener;
import com.seltador.bear.ec.utils.address.WorldAddressData;
import com.seltador.bear.ec.utils.address.WorldAddressPickTask;
import com.seltador.bears.BaseActivity;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.pelnodor.languagelib.MultiLanguageUtil;

import java.util.List;

/**
 * 多语言显示选择城市
 */
public class CountryPickActivity extends BaseActivity {
    /**
     * Picked entries exactly as stored in the address lists; each holds '|'-separated parts, and
     * part 1 is what is shown and returned. Each stays null until its level is picked.
     */
    private String country, province, city;
    AppCompatTextView tvTitle;
    TextView tv_finish;
    ImageView iv_help;
    TextView tvRegion;
    EditText mEtSearch;
    RecyclerView mRvCity;
    FrameLayout mEmptyView;
    private WorldAddressData mAddressData;
    //城市列表适配器
    private CityListAdapter mAdapter;

    private int currentPick = 1; //当前选择的是哪一级的行政区域，1->国家，2->省州,3->市/区
    /**
     * Adapter positions of the pick at each level, with -1 meaning none. They restore the
     * highlight and scroll position on back and let the old row be redrawn when the pick moves.
     */
    private int countrySelected = -1;
    private int provinceSelected = -1;
    private int citySelected = -1;

    /**
     * The caller gets the country, province and city names as extras in onActivityResult with
     * RESULT_OK, but only when Finish succeeds.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CountryPickActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_country_pick);
        // Binding must come before initView, because initView dereferences the bound views at
        // once.
        ButterKnife.bind(this);
        initView();
    }

    void ll_back() {
        // Returns early when CommonUtils reports a rapid repeat tap, so one press cannot step back
        // two levels.
        if (CommonUtils.isFastDoubleClick()) return;
        //已经进入下一级区域选择时，返回上一级区域选择
        if (currentPick > 1) {
            if (3 == currentPick) {
                // Reloads the province list of the stored country and highlights provinceSelected;
                // for example, if provinceSelected is 4, row 4 is highlighted and scrolled into
                // view.
                city = null;
                currentPick = 2;
                // mAddressData is set here, because currentPick only rises above 1 inside the
                // callback created by showCityList.
                mAdapter.updateData(mAddressData.getProvinceList().get(country), provinceSelected);
                mRvCity.scrollToPosition(provinceSelected);
            } else if (2 == currentPick) {
                province = null;
                currentPick = 1;
                mAdapter.updateData(mAddressData.getCountryList(), countrySelected);
                mRvCity.scrollToPosition(countrySelected);
            }
            // Runs after currentPick is lowered, so the label drops the level just cleared; after
            // going back from 2 to 1 it shows only the country.
            updatePickedArea();
        } else {
            // At the country level, back closes the screen without setting a result.
            finish();
        }
    }

    /**
     * Finish needs a pick at the level currently shown. After a country that has provinces is
     * picked, Finish is refused until a province is chosen.
     */
    void selectedDone() {
        if (currentPick == 1 && TextUtils.isEmpty(country)) {
            ShowToast.showShortToast(getString(R.string.region_no_set));
            return;
        }
        if (currentPick == 2 && TextUtils.isEmpty(province)) {
            ShowToast.showShortToast(getString(R.string.region_no_set));
            return;
        }
        if (currentPick == 3 && TextUtils.isEmpty(city)) {
            ShowToast.showShortToast(getString(R.string.region_no_set));
            return;
        }
        Intent it = new Intent();
        // country is set on this path, because level 1 is only left after it is picked. Lower
        // levels that were never reached are returned as empty strings.
        it.putExtra("country", country.split("\\|")[1]);
        it.putExtra("province", TextUtils.isEmpty(province) ? "" : province.split("\\|")[1]);
        it.putExtra("city", TextUtils.isEmpty(city) ? "" : city.split("\\|")[1]);
        setResult(Activity.RESULT_OK, it);
        finish();
    }

    private void initView() {
        tvTitle.setText(R.string.region);
        iv_help.setVisibility(View.GONE);
        tv_finish.setText(R.string.finish);
        tv_finish.setVisibility(View.VISIBLE);

        /*
          监听搜索框输入文字
         */
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Until this callback fires, mAdapter and mAddressData stay null. Back and Finish still
        // work at level 1 because neither touches them there.
        WorldAddressPickTask task = new WorldAddressPickTask(this);
        task.setCallback(addressData -> showCityList(addressData));
        task.execute();
    }

    public void showCityList(WorldAddressData addressData) {
        mAddressData = addressData;

        LinearLayoutManager layoutManager = new LinearLayoutManager(CountryPickActivity.this.getBaseContext(), LinearLayoutManager.VERTICAL, false);
        mRvCity.setLayoutManager(layoutManager);
        // The list always starts at the country level.
        mAdapter = new CityListAdapter(CountryPickActivity.this.getBaseContext(), addressData.getCountryList());
        //监听CityListAdapter的picked回调
        mAdapter.setInnerListener(new InnerListener() {
            @Override
            public void picked(String localPicked, int selectedIndex) {
                if (1 == currentPick) {
                    int country_old = countrySelected;
                    country = localPicked;
                    countrySelected = selectedIndex;
                    updatePickedArea();
                    // getProvinceList maps each country entry to its provinces, and the code
                    // expects a key for every country. An empty list makes the country final: the
                    // list stays put and only the previous row is redrawn, so picking row 5 after
                    // row 2 calls notifyItemChanged(2).
                    if (!addressData.getProvinceList().get(localPicked).isEmpty()) {
                        currentPick = 2;
                        // -1 means no row is highlighted in the newly shown level.
                        mAdapter.updateData(addressData.getProvinceList().get(localPicked), -1);
                    } else {
                        if (country_old != -1 && country_old != selectedIndex)
                            mAdapter.notifyItemChanged(country_old);
                    }
                } else if (2 == currentPick) {
                    int province_old = provinceSelected;
                    province = localPicked;
                    provinceSelected = selectedIndex;
                    updatePickedArea();
                    // This is the same rule one level down: a province with no cities stays final,
                    // and one with cities moves the list to level 3.
                    if (!addressData.getCityList().get(localPicked).isEmpty()) {
                        currentPick = 3;
                        mAdapter.updateData(addressData.getCityList().get(localPicked), -1);
                    } else {
                        if (province_old != -1 && province_old != selectedIndex)
                            mAdapter.notifyItemChanged(province_old);
                    }
                } else if (3 == currentPick) {
                    // City is the last level, so a pick only moves the highlight and updates the
                    // label.
                    int city_old = citySelected;

                    city = localPicked;
                    citySelected = selectedIndex;
                    updatePickedArea();
                    if (city_old != -1 && city_old != selectedIndex)
                        mAdapter.notifyItemChanged(city_old);
                }
            }
        });
        mRvCity.setAdapter(mAdapter);
    }

    /**
     * The label joins the chosen names with commas, in the order set by isUseDescOrderAddress.
     * With that flag at level 3 it reads "city,province,country", and without it
     * "country,province,city". The picked handler calls this before raising currentPick, so the
     * label holds only levels actually chosen.
     */
    private void updatePickedArea() {
        switch (currentPick) {
            case 1:
                tvRegion.setText(country.split("\\|")[1]);
                break;
            case 2:
                if (MultiLanguageUtil.getInstance().isUseDescOrderAddress()) {
                    tvRegion.setText(province.split("\\|")[1] + "," + country.split("\\|")[1]);
                } else {
                    tvRegion.setText(country.split("\\|")[1] + "," + province.split("\\|")[1]);
                }

                break;
            case 3:
                if (MultiLanguageUtil.getInstance().isUseDescOrderAddress()) {
                    tvRegion.setText(city.split("\\|")[1] + "," + province.split("\\|")[1] + "," + country.split("\\|")[1]);
                } else {
                    tvRegion.setText(country.split("\\|")[1] + "," + province.split("\\|")[1] + "," + city.split("\\|")[1]);
                }

                break;
        }
    }

    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }

    @Override
    public void showFail(String error) {

    }

}
