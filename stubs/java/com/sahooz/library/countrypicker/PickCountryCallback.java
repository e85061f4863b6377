// Stand-in for the country picker library's callback (com.sahooz.library.countrypicker).
package com.sahooz.library.countrypicker;

public interface PickCountryCallback {
    void onPick(Country country);
}
