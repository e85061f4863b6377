/*
 * Finds SessionSettingsActivity's header, profile texts, switches and timed-state views by id and
 * stores them in the activity's fields. It then attaches debounced click listeners that call the
 * matching activity methods. Three views, alias, iv_help and timed_state_view, serve both as a
 * field and as a click target. Every clicked view is also kept in a field of this binding, so
 * unbind() can remove its listener after the activity's fields are cleared. Every lookup is
 * required, so a layout missing any of these ids fails in the constructor.
 */
package com.seltador.bear.ec.main.chat.contact.activity;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;

/**
 * Binds SessionSettingsActivity's views and click handlers. unbind() releases them and may run only
 * once.
 */
public class SessionSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(). A null value marks the binding as already released.
   */
  private SessionSettingsActivity target;
  private View timedStateViewView;
  private View llBackView;
  private View headView;
  private View headLayoutView;
  private View clearHistoryView;
  private View fileView;
  private View historyView;
  private View aliasView;
  private View ivHelpView;

  public SessionSettingsActivity_ViewBinding(SessionSettingsActivity target) {
    // The decor view is the search root, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public SessionSettingsActivity_ViewBinding(final SessionSettingsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is looked up once, cast into the activity's field
    // where there is one, and saved here for unbind().
    View view;
    target.headImageView = Utils.findRequiredViewAsType(source, R.id.headImageView, "field 'headImageView'", HeadImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", AppCompatTextView.class);
    target.nickText = Utils.findRequiredViewAsType(source, R.id.nickText, "field 'nickText'", AppCompatTextView.class);
    target.noticeSwitch = Utils.findRequiredViewAsType(source, R.id.noticeSwitch, "field 'noticeSwitch'", SwitchButton.class);
    target.genderImage = Utils.findRequiredViewAsType(source, R.id.genderImage, "field 'genderImage'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.alias, "field 'alias' and method 'alias'");
    // castView checks the found view's class and fails with the field name if the view is not an
    // AppCompatImageView.
    target.alias = Utils.castView(view, R.id.alias, "field 'alias'", AppCompatImageView.class);
    aliasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alias();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'iv_help' and method 'iv_help'");
    target.iv_help = Utils.castView(view, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    ivHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_help();
      }
    });
    target.topSwitch = Utils.findRequiredViewAsType(source, R.id.topSwitch, "field 'topSwitch'", SwitchButton.class);
    target.timed_state_text = Utils.findRequiredViewAsType(source, R.id.timed_state_text, "field 'timed_state_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.timed_state_view, "field 'timed_state_view' and method 'timedDestruction'");
    // Stored as a plain View, so no class check is made for this id.
    target.timed_state_view = view;
    timedStateViewView = view;
    // The listener captures the final target, which is why unbind() must remove it to release the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timedDestruction();
      }
    });
    // Views bound only for a click have no field in the activity, so these saved references are
    // the only handle unbind() has on them.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.head, "method 'head'");
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.head();
      }
    });
    view = Utils.findRequiredView(source, R.id.head_layout, "method 'head_layout'");
    headLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.head_layout();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_history, "method 'clear_history'");
    clearHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear_history();
      }
    });
    view = Utils.findRequiredView(source, R.id.file, "method 'file'");
    fileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.file();
      }
    });
    view = Utils.findRequiredView(source, R.id.history, "method 'history'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.history();
      }
    });
  }

  @Override
  public void unbind() {
    SessionSettingsActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImageView = null;
    target.tv_title = null;
    target.nameText = null;
    target.nickText = null;
    target.noticeSwitch = null;
    target.genderImage = null;
    target.alias = null;
    target.iv_help = null;
    target.topSwitch = null;
    target.timed_state_text = null;
    target.timed_state_view = null;

    // Listeners are removed before the references are dropped. After this, taps on these views no
    // longer reach the activity.
    timedStateViewView.setOnClickListener(null);
    timedStateViewView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    headView.setOnClickListener(null);
    headView = null;
    headLayoutView.setOnClickListener(null);
    headLayoutView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
    fileView.setOnClickListener(null);
    fileView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    aliasView.setOnClickListener(null);
    aliasView = null;
    ivHelpView.setOnClickListener(null);
    ivHelpView = null;
  }
}
