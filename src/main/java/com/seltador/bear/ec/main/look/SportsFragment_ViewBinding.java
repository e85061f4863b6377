/*
 * Binds a SportsFragment's two views from a root view: the constructor finds a ScrollWebview and a
 * TextView by id and stores them on the fragment's fields, and unbind clears those fields again.
 * unbind works once per binding, because the target is set to null on the first call.
 */
package com.seltador.bear.ec.main.look;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.utils.view.ScrollWebview;

public class SportsFragment_ViewBinding implements Unbinder {
  private SportsFragment target;

  public SportsFragment_ViewBinding(SportsFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent or the view is of another
    // type, so the layout must contain both ids.
    target.web_sports = Utils.findRequiredViewAsType(source, R.id.web_sports, "field 'web_sports'", ScrollWebview.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
  }

  @Override
  public void unbind() {
    SportsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_sports = null;
    target.tv_progress = null;
  }
}
