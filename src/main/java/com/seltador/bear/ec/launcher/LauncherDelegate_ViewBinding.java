/*
 * Connects a LauncherDelegate to its layout. The constructor finds the required countdown label,
 * stores it in the delegate and routes its clicks through a debouncing listener to
 * onClickTimerView. unbind clears that field and listener, and throws if it is called a second
 * time.
 */
package com.seltador.bear.ec.launcher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class LauncherDelegate_ViewBinding implements Unbinder {
  private LauncherDelegate target;

  private View view2131429290;

  @UiThread
  public LauncherDelegate_ViewBinding(final LauncherDelegate target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_launcher_timer, "field 'tv_launcher_timer' and method 'onClickTimerView'");
    target.tv_launcher_timer = Utils.castView(view, R.id.tv_launcher_timer, "field 'tv_launcher_timer'", AppCompatTextView.class);
    view2131429290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickTimerView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LauncherDelegate target = this.target;
    // The target is set to null after the first call, so this check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_launcher_timer = null;

    view2131429290.setOnClickListener(null);
    view2131429290 = null;
  }
}
