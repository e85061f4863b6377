/*
 * Connects OpenBusinessFragment's annotated fields and click handlers to views under the given
 * root, and undoes it in unbind. Each lookup fails with the quoted description when an id is
 * missing from the layout. The four clickable views are also held in the view-prefixed fields so
 * unbind can detach their listeners. unbind sets the fragment's view fields to null, which is why
 * the fragment null-checks views in late network callbacks.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class OpenBusinessFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private OpenBusinessFragment target;

  /**
   * Holds the submit view only so unbind can remove its listener.
   */
  private View view2131429199;

  private View view2131429426;

  private View view2131428367;

  private View view2131429155;

  @UiThread
  public OpenBusinessFragment_ViewBinding(final OpenBusinessFragment target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", LinearLayout.class);
    target.success = Utils.findRequiredView(source, R.id.success, "field 'success'");
    target.web_openbusiness = Utils.findRequiredViewAsType(source, R.id.web_openbusiness, "field 'web_openbusiness'", WebView.class);
    // One lookup serves both the field and the click method; castView checks the view is an
    // AppCompatTextView before assigning.
    view = Utils.findRequiredView(source, R.id.tvSumbit, "field 'mTvSubmitBtn' and method 'tvSumbit'");
    target.mTvSubmitBtn = Utils.castView(view, R.id.tvSumbit, "field 'mTvSubmitBtn'", AppCompatTextView.class);
    view2131429199 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling the fragment method,
    // which then applies its own isFastDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSumbit();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_tvSumbit, "field 'mTvUpdateSubmitBtn' and method 'tvUpdateSumbit'");
    target.mTvUpdateSubmitBtn = Utils.castView(view, R.id.update_tvSumbit, "field 'mTvUpdateSubmitBtn'", AppCompatTextView.class);
    view2131429426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvUpdateSumbit();
      }
    });
    target.mTvRemindText = Utils.findRequiredViewAsType(source, R.id.id_ll_ok, "field 'mTvRemindText'", AppCompatTextView.class);
    // Back and exit views only get listeners and no fragment field, so these local references are
    // their only handle for unbind.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    view2131428367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExit, "method 'tvExit'");
    view2131429155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenBusinessFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_help = null;
    target.scroll = null;
    target.success = null;
    target.web_openbusiness = null;
    target.mTvSubmitBtn = null;
    target.mTvUpdateSubmitBtn = null;
    target.mTvRemindText = null;

    // Removing listeners drops the anonymous classes that reference the fragment, so the views no
    // longer hold it.
    view2131429199.setOnClickListener(null);
    view2131429199 = null;
    view2131429426.setOnClickListener(null);
    view2131429426 = null;
    view2131428367.setOnClickListener(null);
    view2131428367 = null;
    view2131429155.setOnClickListener(null);
    view2131429155 = null;
  }
}
