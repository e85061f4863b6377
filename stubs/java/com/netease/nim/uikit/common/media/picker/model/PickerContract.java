// Stand-in for the IM UI kit's picker result contract: the picked photos as intent extras.
package com.netease.nim.uikit.common.media.picker.model;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class PickerContract {
    private static final String EXTRA_PHOTO_LISTS = "photo_list";
    private static final String EXTRA_IS_ORIGINAL = "is_original";

    public static Intent makeDataIntent(List<PhotoInfo> photos, boolean isOrigin) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PHOTO_LISTS, new ArrayList<>(photos));
        intent.putExtra(EXTRA_IS_ORIGINAL, isOrigin);
        return intent;
    }
}
