/*
 * Connects SearchActivity to its layout: the constructor looks up each view by id, stores it in
 * the activity's fields and attaches click listeners that call clear_record, signidelete,
 * onNewWindowOpen and ll_close. The clickable views are also kept here so that unbind can detach
 * their listeners and clear every reference. The activity must bind before it touches any of these
 * fields.
 */
package com.seltador.bear.ec.main.look.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the other three view fields serve
   * the same purpose for their views.
   */
  private View view2131428259;

  private View view2131428292;

  private View view2131428061;

  private View view2131428371;

  /**
   * Uses the window's decor view as the root, so ids are searched in the whole content set by
   * setContentView; binding before setContentView would fail to find the required views.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);

    target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);

    // The view is looked up once and serves both as the field value and as the click target.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'clear_record'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    this.view2131428259 = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so the confirm dialog is not opened
    // several times from one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear_record();
      }
    });

    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);

    target.rv_search_content = Utils.findRequiredViewAsType(source, R.id.rv_search_content, "field 'rv_search_content'", RecyclerView.class);

    target.rv_search_type = Utils.findRequiredViewAsType(source, R.id.rv_search_type, "field 'rv_search_type'", RecyclerView.class);

    target.rl_ls = Utils.findRequiredViewAsType(source, R.id.rl_ls, "field 'rl_ls'", LinearLayout.class);

    view = Utils.findRequiredView(source, R.id.iv_signin_delete, "field 'iv_signin_delete' and method 'signidelete'");
    target.iv_signin_delete = Utils.castView(view, R.id.iv_signin_delete, "field 'iv_signin_delete'", ImageView.class);
    this.view2131428292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signidelete();
      }
    });

    view = Utils.findRequiredView(source, R.id.fragment_search_new_window_open, "field 'mTvNewWindowOpen' and method 'onNewWindowOpen'");
    target.mTvNewWindowOpen = Utils.castView(view, R.id.fragment_search_new_window_open, "field 'mTvNewWindowOpen'", TextView.class);
    this.view2131428061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewWindowOpen();
      }
    });

    // The close control is used only for its click, so no field of the activity receives it.
    view = Utils.findRequiredView(source, R.id.ll_close, "method 'll_close'");
    this.view2131428371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_close();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second call to unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close = null;
    target.rv_search = null;
    target.iv_delete = null;
    target.edit_search = null;
    target.rv_search_content = null;
    target.rv_search_type = null;
    target.rl_ls = null;
    target.iv_signin_delete = null;
    target.mTvNewWindowOpen = null;

    // Removing the listeners drops the references these views hold back to the activity.
    view2131428259.setOnClickListener(null);
    view2131428259 = null;
    view2131428292.setOnClickListener(null);
    view2131428292 = null;
    view2131428061.setOnClickListener(null);
    view2131428061 = null;
    view2131428371.setOnClickListener(null);
    view2131428371 = null;
  }
}
