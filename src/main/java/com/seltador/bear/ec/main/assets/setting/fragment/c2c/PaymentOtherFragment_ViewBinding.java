/*
 * Connects a PaymentOtherFragment to the views inside source and routes their click and
 * checked-change events to its methods, then undoes both on request. The constructor looks up each
 * required view, casts it to the field's type and assigns it to the fragment. Views that also get
 * a listener are kept in this object's own fields. unbind first clears the fragment's view fields,
 * then detaches every listener through those kept references. Construct once per inflated layout;
 * unbind may succeed only once per instance.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.c2c;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class PaymentOtherFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this object fills; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private PaymentOtherFragment target;

  /**
   * Holds the tv_add view so unbind can still remove its listener after target.tv_add has been
   * cleared; the other View fields do the same for their own views.
   */
  private View view2131429226;

  private View view2131429003;

  private View view2131427634;

  private View view2131429008;

  private View view2131429011;

  private View view2131427546;

  /**
   * Any id missing from source makes the Butterknife lookups throw, and so does a view of the
   * wrong class; the quoted description names the field or method in that error. The anonymous
   * listeners capture target, so the views keep the fragment reachable until unbind.
   */
  public PaymentOtherFragment_ViewBinding(final PaymentOtherFragment target, View source) {
    this.target = target;

    View view;
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    // tv_add is both a field and a click target, so it is found as a plain View, cast in a
    // separate step, and the uncast view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'tv_add'");
    target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", AppCompatTextView.class);
    view2131429226 = view;
    // DebouncingOnClickListener calls doClick for the first click, then ignores further clicks on
    // any debounced view until the main thread re-enables them. A quick double tap therefore runs
    // tv_add() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_add();
      }
    });
    target.payTypeName = Utils.findRequiredViewAsType(source, R.id.pay_type_name, "field 'payTypeName'", TextView.class);
    target.payTypeNameEt = Utils.findRequiredViewAsType(source, R.id.pay_type_name_et, "field 'payTypeNameEt'", EditText.class);
    target.payTypeNick = Utils.findRequiredViewAsType(source, R.id.pay_type_nick, "field 'payTypeNick'", TextView.class);
    target.payTypeNickEt = Utils.findRequiredViewAsType(source, R.id.pay_type_nick_et, "field 'payTypeNickEt'", EditText.class);
    target.payTypeCount = Utils.findRequiredViewAsType(source, R.id.pay_type_count, "field 'payTypeCount'", TextView.class);
    target.payTypeCountEt = Utils.findRequiredViewAsType(source, R.id.pay_type_count_et, "field 'payTypeCountEt'", EditText.class);
    target.payTeypeOtherInfo = Utils.findRequiredViewAsType(source, R.id.pay_type_other_info, "field 'payTeypeOtherInfo'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    // submit and cancel are wired the same way as tv_add: keep the view, cast it for the field and
    // attach a debounced click.
    view = Utils.findRequiredView(source, R.id.sureBtn, "field 'sureBtn' and method 'submit'");
    target.sureBtn = Utils.castView(view, R.id.sureBtn, "field 'sureBtn'", Button.class);
    view2131429003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'cancel'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", Button.class);
    view2131427634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // switchBuy and switchSale both call changeBuySaleStatus, so that method must tell them apart
    // by its Switch argument; p1 is the new checked state.
    view = Utils.findRequiredView(source, R.id.switch_buy, "field 'switchBuy' and method 'changeBuySaleStatus'");
    target.switchBuy = Utils.castView(view, R.id.switch_buy, "field 'switchBuy'", Switch.class);
    view2131429008 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam narrows the CompoundButton to Switch and throws if it is some other class,
        // naming the listener method, the target method and both argument positions.
        target.changeBuySaleStatus(Utils.castParam(p0, "onCheckedChanged", 0, "changeBuySaleStatus", 0, Switch.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_sale, "field 'switchSale' and method 'changeBuySaleStatus'");
    target.switchSale = Utils.castView(view, R.id.switch_sale, "field 'switchSale'", Switch.class);
    view2131429011 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.changeBuySaleStatus(Utils.castParam(p0, "onCheckedChanged", 0, "changeBuySaleStatus", 0, Switch.class), p1);
      }
    });
    // back is bound only for its click and has no field on the fragment, so view2131427546 is its
    // sole reference here.
    view = Utils.findRequiredView(source, R.id.back, "method 'll_back'");
    view2131427546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
  }

  /**
   * Reads target and nulls it before any other work, so a second call hits the check and throws
   * instead of touching released views.
   */
  @Override
  public void unbind() {
    PaymentOtherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each view field on the fragment so it stops referring to the layout once the views
    // are discarded.
    target.scroll = null;
    target.tv_title = null;
    target.tv_add = null;
    target.payTypeName = null;
    target.payTypeNameEt = null;
    target.payTypeNick = null;
    target.payTypeNickEt = null;
    target.payTypeCount = null;
    target.payTypeCountEt = null;
    target.payTeypeOtherInfo = null;
    target.mTvTips = null;
    target.sureBtn = null;
    target.cancelBtn = null;
    target.switchBuy = null;
    target.switchSale = null;

    // Listeners are removed through the kept references because each anonymous listener holds
    // target; left attached, they would keep the fragment reachable from its views.
    view2131429226.setOnClickListener(null);
    view2131429226 = null;
    view2131429003.setOnClickListener(null);
    view2131429003 = null;
    view2131427634.setOnClickListener(null);
    view2131427634 = null;
    ((CompoundButton) view2131429008).setOnCheckedChangeListener(null);
    view2131429008 = null;
    ((CompoundButton) view2131429011).setOnCheckedChangeListener(null);
    view2131429011 = null;
    view2131427546.setOnClickListener(null);
    view2131427546 = null;
  }
}
