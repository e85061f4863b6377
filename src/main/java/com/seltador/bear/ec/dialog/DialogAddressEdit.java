/*
 * Loads the country list with the display field chosen by LangCountryPicker, fills a spinner with
 * the names in the same order as mCountries, and on confirm maps the spinner position back to that
 * list. Confirm needs a selected country and a non-blank address: otherwise it toasts and stays
 * open, and on success it calls the callback, if any, then dismisses. Cancel only dismisses.
 */
package com.seltador.bear.ec.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.sahooz.library.countrypicker.Country;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.utils.address.LangCountryPicker;
import com.seltador.bears.dialog.BaseDialog;
import com.seltador.bears.util.toast.ShowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a country and takes a typed address; confirm hands the country's name, its dial code and
 * the address to the callback.
 */
public class DialogAddressEdit extends BaseDialog {

    private final AddrCallback mCallback;
    /**
     * Its order matches the spinner entries index for index, which is what lets a spinner position
     * pick the country on confirm.
     */
    private final List<Country> mCountries = new ArrayList<>();

    public DialogAddressEdit(Context context, AddrCallback callback) {
        super(context);
        this.mCallback = callback;
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_address_edit;
    }

    @Override
    protected void initView() {
        Country.load(getContext(), LangCountryPicker.getSaveCountryLibShowField());
        // The names below are built from this list in the same loop order, so index i in the
        // spinner is index i here.
        mCountries.addAll(Country.getAll());
        List<String> names = new ArrayList<>();
        for (Country country : mCountries) {
            names.add(country.name);
        }
        final Spinner spinner = (Spinner) findViewById(R.id.dialog_address_edit_country);
        spinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, names));
        final EditText address = (EditText) findViewById(R.id.dialog_address_edit_address);
        findViewById(R.id.dialog_address_edit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.dialog_address_edit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns -1 when nothing is selected, e.g. when the country list is empty; the
                // check below catches that.
                int position = spinner.getSelectedItemPosition();
                // Trimmed, so an address of only spaces counts as empty.
                String text = address.getText().toString().trim();
                if (position < 0 || TextUtils.isEmpty(text)) {
                    ShowToast.showShortToast(getContext().getString(R.string.alert_input_empty));
                    return;
                }
                Country country = mCountries.get(position);
                if (mCallback != null) {
                    // The code goes through String.valueOf as it is, e.g. 86 becomes "86", with no
                    // plus sign added.
                    mCallback.addressPicked(country.name, String.valueOf(country.code), text);
                }
                dismiss();
            }
        });
    }

    public interface AddrCallback {
        void addressPicked(String countryName, String countryCode, String address);
    }
}
