/*
 * Butter Knife binding for ChatSettingFragment. The constructor resolves each required view from
 * the inflated source by id into the fragment's fields and attaches a debouncing click listener to
 * each of the eight click targets, each listener calling one fragment handler. Two views,
 * message_text_setting and rl_safe_chat, are both stored fields and click targets. unbind nulls
 * the fields, detaches every listener and clears target, so it can run only once.
 */
package com.seltador.bear.ec.main.user.chat;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;

public class ChatSettingFragment_ViewBinding implements Unbinder {
  private ChatSettingFragment target;

  /**
   * Each view that gets a listener is kept here only so unbind can remove that listener; ll_back,
   * chat_background, clear_cache and the three option rows have no fragment field.
   */
  private View messageTextSettingView;

  private View rlSafeChatView;

  private View llBackView;

  private View chatBackgroundView;

  private View clearCacheView;

  private View llVoiceAndTxtView;

  private View llTxtView;

  private View llAudioView;

  public ChatSettingFragment_ViewBinding(final ChatSettingFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, so the
    // layout must contain all of these ids.
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    // Must be the UIKit SwitchButton, since the fragment calls setCheck and setOnChangedListener
    // on it.
    target.sb_setting_earpiece = Utils.findRequiredViewAsType(source, R.id.sb_setting_earpiece, "field 'sb_setting_earpiece'", SwitchButton.class);
    target.tv_cache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tv_cache'", AppCompatTextView.class);
    target.icon_1 = Utils.findRequiredViewAsType(source, R.id.icon_1, "field 'icon_1'", AppCompatImageView.class);
    target.icon_2 = Utils.findRequiredViewAsType(source, R.id.icon_2, "field 'icon_2'", AppCompatImageView.class);
    target.icon_3 = Utils.findRequiredViewAsType(source, R.id.icon_3, "field 'icon_3'", AppCompatImageView.class);
    // message_text_setting calls chat_message_text_setting, not a method with its own name;
    // renaming either side means changing this wiring too.
    view = Utils.findRequiredView(source, R.id.message_text_setting, "field 'message_text_setting' and method 'chat_message_text_setting'");
    target.message_text_setting = Utils.castView(view, R.id.message_text_setting, "field 'message_text_setting'", RelativeLayout.class);
    messageTextSettingView = view;
    // The debouncing listener suppresses rapid repeat clicks, in addition to the fragment's own
    // isFastDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chat_message_text_setting();
      }
    });
    // rl_safe_chat is found once, cast for the field and then given its listener.
    view = Utils.findRequiredView(source, R.id.rl_safe_chat, "field 'rl_safe_chat' and method 'rl_safe_chat'");
    target.rl_safe_chat = Utils.castView(view, R.id.rl_safe_chat, "field 'rl_safe_chat'", RelativeLayout.class);
    rlSafeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_safe_chat();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_background, "method 'chat_background'");
    chatBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chat_background();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache, "method 'clear_cache'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear_cache();
      }
    });
    // The three option rows call ll_voice_and_txt, ll_txt and ll_audio, which post AudioEvent
    // codes 0, 1 and 2.
    view = Utils.findRequiredView(source, R.id.ll_voice_and_txt, "method 'll_voice_and_txt'");
    llVoiceAndTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_voice_and_txt();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_txt, "method 'll_txt'");
    llTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_txt();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_audio, "method 'll_audio'");
    llAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_audio();
      }
    });
  }

  @Override
  public void unbind() {
    ChatSettingFragment target = this.target;
    // target is cleared before the fields, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_help = null;
    target.tv_title = null;
    target.sb_setting_earpiece = null;
    target.tv_cache = null;
    target.icon_1 = null;
    target.icon_2 = null;
    target.icon_3 = null;
    target.message_text_setting = null;
    target.rl_safe_chat = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // fragment through the anonymous listeners that capture it.
    messageTextSettingView.setOnClickListener(null);
    messageTextSettingView = null;
    rlSafeChatView.setOnClickListener(null);
    rlSafeChatView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    chatBackgroundView.setOnClickListener(null);
    chatBackgroundView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    llVoiceAndTxtView.setOnClickListener(null);
    llVoiceAndTxtView = null;
    llTxtView.setOnClickListener(null);
    llTxtView = null;
    llAudioView.setOnClickListener(null);
    llAudioView = null;
  }
}
