/*
 * Binds HelpFAQWebFragment's three view fields to the views with these ids in source, and unbind
 * sets them back to null. unbind may run only once; a second call throws IllegalStateException.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.help;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class HelpFAQWebFragment_ViewBinding implements Unbinder {
  private HelpFAQWebFragment target;

  public HelpFAQWebFragment_ViewBinding(HelpFAQWebFragment target, View source) {
    this.target = target;

    // web_faq is looked up under the id web_help; each lookup throws if source lacks that id.
    target.web_faq = Utils.findRequiredViewAsType(source, R.id.web_help, "field 'web_faq'", WebView.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    HelpFAQWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_faq = null;
    target.iv_help = null;
    target.tv_title = null;
  }
}
