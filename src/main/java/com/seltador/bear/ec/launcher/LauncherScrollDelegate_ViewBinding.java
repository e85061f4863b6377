/*
 * Binds the delegate's viewPager field to the required viewpager view, failing if the layout lacks
 * it; unbind nulls the field and rejects a second call.
 */
package com.seltador.bear.ec.launcher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class LauncherScrollDelegate_ViewBinding implements Unbinder {
  private LauncherScrollDelegate target;

  @UiThread
  public LauncherScrollDelegate_ViewBinding(LauncherScrollDelegate target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LauncherScrollDelegate target = this.target;
    // The target becomes null after the first unbind, which is what this check detects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

  }
}
