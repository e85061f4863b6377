// Stand-in for the IM UI kit's base activity: the app's BaseActivity plus the kit's toolbar and keyboard helpers.
package com.netease.nim.uikit.common.activity;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.netease.nim.uikit.R;
import com.seltador.bears.BaseActivity;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;

public abstract class UI extends BaseActivity {

    /** Finds the toolbar, applies the options' title and gives it a back button. */
    public void setToolBar(int toolBarId, ToolBarOptions options) {
        Toolbar toolbar = (Toolbar) findViewById(toolBarId);
        if (options.titleString != null) {
            toolbar.setTitle(options.titleString);
        }
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    /** Shows the soft keyboard for the focused view, or hides it. */
    protected void showKeyboard(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = getCurrentFocus();
        if (isShow) {
            if (focus != null) {
                imm.showSoftInput(focus, 0);
            }
        } else if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public boolean isDestroyedCompatible() {
        return isDestroyed();
    }

    @Override
    public void showFail(String failText) {
    }

    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }
}
