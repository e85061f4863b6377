/*
 * Binds the notification-settings views to a NotificationFragment and sends clicks on the back
 * view to its ll_back method. The constructor fills nine fields, with mLayout taken from the
 * sb_setting_other_layout id. It keeps the back view so unbind can clear that view's listener.
 * unbind may run once, and afterwards the fragment's bound fields are null.
 */
package com.seltador.bear.ec.main.user.notification;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;

public class NotificationFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null here marks the bindings as already cleared.
   */
  private NotificationFragment target;

  private View view2131428367;

  /**
   * Each required lookup throws if its id is missing from source or the view has another class, so
   * all nine ids plus ll_back must be present in the layout.
   */
  public NotificationFragment_ViewBinding(final NotificationFragment target, View source) {
    this.target = target;

    View view;
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.sb_setting_news_msg = Utils.findRequiredViewAsType(source, R.id.sb_setting_news_msg, "field 'sb_setting_news_msg'", SwitchButton.class);
    target.sb_setting_voice = Utils.findRequiredViewAsType(source, R.id.sb_setting_voice, "field 'sb_setting_voice'", SwitchButton.class);
    target.sb_setting_zhengdong = Utils.findRequiredViewAsType(source, R.id.sb_setting_zhengdong, "field 'sb_setting_zhengdong'", SwitchButton.class);
    target.sb_setting_msg_detail = Utils.findRequiredViewAsType(source, R.id.sb_setting_msg_detail, "field 'sb_setting_msg_detail'", SwitchButton.class);
    target.sb_setting_voice_video = Utils.findRequiredViewAsType(source, R.id.sb_setting_voice_video, "field 'sb_setting_voice_video'", SwitchButton.class);
    target.sb_setting_group_chat_notification = Utils.findRequiredViewAsType(source, R.id.sb_setting_group_chat_notification, "field 'sb_setting_group_chat_notification'", SwitchButton.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.sb_setting_other_layout, "field 'mLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    view2131428367 = view;
    // This listener ignores rapid repeat clicks, and the fragment's ll_back also checks
    // isFastDoubleClick before going back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_help = null;
    target.tv_title = null;
    target.sb_setting_news_msg = null;
    target.sb_setting_voice = null;
    target.sb_setting_zhengdong = null;
    target.sb_setting_msg_detail = null;
    target.sb_setting_voice_video = null;
    target.sb_setting_group_chat_notification = null;
    target.mLayout = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment before
    // the view is released.
    view2131428367.setOnClickListener(null);
    view2131428367 = null;
  }
}
