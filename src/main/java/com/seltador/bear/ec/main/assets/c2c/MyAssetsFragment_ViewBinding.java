/*
 * Connects a MyAssetsFragment to its inflated layout. The constructor looks up each required view
 * in the source hierarchy, casts it to the widget type the fragment field expects, and stores it
 * in that field. For some views it also attaches a debounced click listener that forwards taps to
 * a fragment method. unbind reverses all of this: it clears the stored target, nulls every
 * fragment view field, and detaches the listeners from the view references it kept. The
 * constructor runs once per binding, and unbind may be called only once after it.
 */
package com.seltador.bear.ec.main.assets.c2c;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class MyAssetsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value here is how unbind detects a
   * repeated call.
   */
  private MyAssetsFragment target;

  /**
   * These fields keep only the views that received a click listener, so that unbind can detach
   * those listeners later; views bound only to fragment fields are not held here.
   */
  private View view2131428516;
  private View view2131428531;
  private View view2131428518;
  private View view2131428512;
  private View view2131428511;
  private View view2131428510;
  private View view2131428523;
  private View view2131428508;
  private View view2131428530;

  /**
   * Every lookup goes through ButterKnife's required-view helpers, which fail if the id is absent
   * from source. The quoted string describes the field or method for the failure message.
   */
  public MyAssetsFragment_ViewBinding(final MyAssetsFragment target, View source) {
    this.target = target;

    target.mTvTodayIncome = Utils.findRequiredViewAsType(source, R.id.my_asset_fragment_today_income, "field 'mTvTodayIncome'", TextView.class);
    target.mTvYesTodayIncome = Utils.findRequiredViewAsType(source, R.id.my_asset_fragment_yestoday_income, "field 'mTvYesTodayIncome'", TextView.class);
    target.mTVMonthCome = Utils.findRequiredViewAsType(source, R.id.my_asset_fragment_all_income, "field 'mTVMonthCome'", TextView.class);
    // When a view has both a field and a click method, it is first fetched as a plain View and
    // kept for listener removal. It is then cast separately with castView, so one reference serves
    // both the field and the listener.
    view2131428516 = Utils.findRequiredView(source, R.id.my_asset_fragment_next_layout, "field 'mNextLayout' and method 'nextE'");
    target.mNextLayout = Utils.castView(view2131428516, R.id.my_asset_fragment_next_layout, "field 'mNextLayout'", LinearLayout.class);
    // ButterKnife's debouncing listener swallows taps that arrive in quick succession, so a burst
    // of taps reaches nextE once rather than several times.
    view2131428516.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextE();
      }
    });
    target.mNextLayoutIcon = Utils.findRequiredViewAsType(source, R.id.my_asset_fragment_next_icon, "field 'mNextLayoutIcon'", ImageView.class);
    target.mNextLayoutToday = Utils.findRequiredViewAsType(source, R.id.my_asset_fragment_next_today_layout, "field 'mNextLayoutToday'", LinearLayout.class);
    target.mTvNextTodayIncome = Utils.findRequiredViewAsType(source, R.id.my_asset_fragment_next_today_income, "field 'mTvNextTodayIncome'", TextView.class);
    target.mNextLayoutYesToday = Utils.findRequiredViewAsType(source, R.id.my_asset_fragment_next_yestoday_layout, "field 'mNextLayoutYesToday'", LinearLayout.class);
    target.mTvNextYesTodayIncome = Utils.findRequiredViewAsType(source, R.id.my_asset_fragment_next_yestoday_income, "field 'mTvNextYesTodayIncome'", TextView.class);
    target.mNextLayoutNextAll = Utils.findRequiredViewAsType(source, R.id.my_asset_fragment_next_all_layout, "field 'mNextLayoutNextAll'", LinearLayout.class);
    target.mTvNextAllIncome = Utils.findRequiredViewAsType(source, R.id.my_asset_fragment_next_all_income, "field 'mTvNextAllIncome'", TextView.class);
    target.mNextLayoutNextReport = Utils.findRequiredViewAsType(source, R.id.my_asset_fragment_next_report_layout, "field 'mNextLayoutNextReport'", LinearLayout.class);
    view2131428518 = Utils.findRequiredView(source, R.id.my_asset_fragment_next_report_name, "field 'mTvNextAllReport' and method 'doReport'");
    target.mTvNextAllReport = Utils.castView(view2131428518, R.id.my_asset_fragment_next_report_name, "field 'mTvNextAllReport'", TextView.class);
    view2131428518.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doReport();
      }
    });
    view2131428512 = Utils.findRequiredView(source, R.id.my_asset_fragment_description, "field 'mTvDescription' and method 'descript'");
    target.mTvDescription = Utils.castView(view2131428512, R.id.my_asset_fragment_description, "field 'mTvDescription'", TextView.class);
    view2131428512.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.descript();
      }
    });
    view2131428511 = Utils.findRequiredView(source, R.id.my_asset_fragment_copy, "field 'mTvCopy' and method 'copy'");
    target.mTvCopy = Utils.castView(view2131428511, R.id.my_asset_fragment_copy, "field 'mTvCopy'", TextView.class);
    view2131428511.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copy();
      }
    });
    view2131428510 = Utils.findRequiredView(source, R.id.my_asset_fragment_amount, "field 'mTvAmount' and method 'helpe'");
    target.mTvAmount = Utils.castView(view2131428510, R.id.my_asset_fragment_amount, "field 'mTvAmount'", TextView.class);
    view2131428510.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpe();
      }
    });
    // mRelayout and the following layout fields are bound without listeners, so nothing about them
    // needs to be undone in unbind beyond nulling the field.
    target.mRelayout = Utils.findRequiredViewAsType(source, R.id.my_asset_fragment_temp_layout, "field 'mRelayout'", RelativeLayout.class);
    view2131428523 = Utils.findRequiredView(source, R.id.my_asset_fragment_pipei_btn, "field 'mIvPiPeiBtn' and method 'pipeiBtn'");
    target.mIvPiPeiBtn = Utils.castView(view2131428523, R.id.my_asset_fragment_pipei_btn, "field 'mIvPiPeiBtn'", TextView.class);
    view2131428523.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pipeiBtn();
      }
    });
    target.mLayoutTotle = Utils.findRequiredViewAsType(source, R.id.my_asset_fragment_totle_layout, "field 'mLayoutTotle'", LinearLayout.class);
    target.mTvTotle = Utils.findRequiredViewAsType(source, R.id.my_asset_fragment_totle, "field 'mTvTotle'", TextView.class);
    // The total selector and the account selector both call changeType and pass the tapped view
    // p0, so the fragment must tell them apart by that argument.
    view2131428530 = Utils.findRequiredView(source, R.id.my_asset_fragment_totle_select, "field 'mTvTotleSelect' and method 'changeType'");
    target.mTvTotleSelect = Utils.castView(view2131428530, R.id.my_asset_fragment_totle_select, "field 'mTvTotleSelect'", TextView.class);
    view2131428530.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeType(p0);
      }
    });
    view2131428508 = Utils.findRequiredView(source, R.id.my_asset_fragment_account_select, "field 'mTvAccountSelect' and method 'changeType'");
    target.mTvAccountSelect = Utils.castView(view2131428508, R.id.my_asset_fragment_account_select, "field 'mTvAccountSelect'", TextView.class);
    view2131428508.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeType(p0);
      }
    });
    target.mRVAccount = Utils.findRequiredViewAsType(source, R.id.my_asset_fragment_rv, "field 'mRVAccount'", RecyclerView.class);
    // This view has a click method but no fragment field, so it is fetched without a cast and kept
    // only so unbind can remove its listener.
    view2131428531 = Utils.findRequiredView(source, R.id.my_asset_fragment_totle_update, "method 'updateTotle'");
    view2131428531.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateTotle();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work, so a second
    // unbind call hits the null check and throws instead of touching views again.
    MyAssetsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment no longer references any view from this layout, so its
    // code must not read these fields once unbind has run.
    target.mTvTodayIncome = null;
    target.mTvYesTodayIncome = null;
    target.mTVMonthCome = null;
    target.mNextLayout = null;
    target.mNextLayoutIcon = null;
    target.mNextLayoutToday = null;
    target.mTvNextTodayIncome = null;
    target.mNextLayoutYesToday = null;
    target.mTvNextYesTodayIncome = null;
    target.mNextLayoutNextAll = null;
    target.mTvNextAllIncome = null;
    target.mNextLayoutNextReport = null;
    target.mTvNextAllReport = null;
    target.mTvDescription = null;
    target.mTvCopy = null;
    target.mTvAmount = null;
    target.mRelayout = null;
    target.mIvPiPeiBtn = null;
    target.mLayoutTotle = null;
    target.mTvTotle = null;
    target.mTvTotleSelect = null;
    target.mTvAccountSelect = null;
    target.mRVAccount = null;

    // Each listener is an anonymous class that captures target, so clearing the listeners stops
    // the views from keeping the fragment reachable. The view references are then dropped as well.
    view2131428516.setOnClickListener(null);
    view2131428516 = null;
    view2131428518.setOnClickListener(null);
    view2131428518 = null;
    view2131428512.setOnClickListener(null);
    view2131428512 = null;
    view2131428511.setOnClickListener(null);
    view2131428511 = null;
    view2131428510.setOnClickListener(null);
    view2131428510 = null;
    view2131428523.setOnClickListener(null);
    view2131428523 = null;
    view2131428530.setOnClickListener(null);
    view2131428530 = null;
    view2131428508.setOnClickListener(null);
    view2131428508 = null;
    view2131428531.setOnClickListener(null);
    view2131428531 = null;
  }
}
