/*
 * Shows one row for each language MultiLanguageUtil offers, with a check image on the saved
 * language, and switches the language when a row is tapped. The rows are inflated in initViews on
 * lazy init. All check images go into one list that every row's click handler shares, so a tap
 * hides every check and then shows its own. After updating the language, it calls notifyStart(10)
 * on ExampleObserver.
 */
package com.seltador.bear.ec.main.user.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.observer.ExampleObserver;
import com.seltador.bears.util.storage.CommonUtils;
import com.pelnodor.languagelib.MultiLanguageUtil;

import java.util.ArrayList;

public class LanguageSettingFragment extends BaseDelegate {


    AppCompatImageView iv_help;
    AppCompatTextView tv_title;
    LinearLayout rl_lang_list;

    @Override
    public Object setLayout() {
        return R.layout.fragment_set_language;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initViews();
    }

    private void initViews() {

        iv_help.setVisibility(View.GONE);
        tv_title.setText(R.string.text_language_setting);

        Context context = getContext();
        ArrayList<MultiLanguageUtil.LanguageElement> allLanguage = MultiLanguageUtil.getInstance().AllLanguage;
        int savelanguageType = MultiLanguageUtil.getInstance().getSaveLanguageType();
        // Shared by every row's listener, so this list must hold each check image before any tap.
        final ArrayList<ImageView> allSel = new ArrayList<>();
        for (MultiLanguageUtil.LanguageElement language : allLanguage) {

            // A null parent with attachToRoot false inflates the row on its own; addView at the
            // end attaches it to the list.
            final View item = LayoutInflater.from(context).inflate(R.layout.fragment_set_language_item, null, false);
            TextView langText = (TextView) item.findViewById(R.id.tv_lang_item_text);
            langText.setText(language.NameId);
            final ImageView img = (ImageView) item.findViewById(R.id.iv_lang_item_img);
            // Only the row whose Type equals the saved type starts checked.
            img.setVisibility(savelanguageType == language.Type ? View.VISIBLE : View.GONE);
            allSel.add(img);
            // Copied into a final local so each listener captures its own row's type.
            final int thisType = language.Type;
            item.setClickable(true);
            item.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Hiding every image before showing this one leaves one check visible.
                    for (ImageView im : allSel) {
                        im.setVisibility(View.GONE);
                    }
                    img.setVisibility(View.VISIBLE);
                    MultiLanguageUtil.getInstance().updateLanguage(thisType);
                    // 通知语言已切换
                    ExampleObserver.getInstance().notifyStart(10);
                }
            });
            rl_lang_list.addView(item);
        }
    }

    /**
     * Pops this fragment unless CommonUtils reports a rapid repeat tap.
     */
    void ll_back() {
        if (CommonUtils.isFastDoubleClick()) return;
        pop();
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
