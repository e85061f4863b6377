/*
 * Binds the AliPayFragment's layout views to its fields and routes their clicks and switch changes
 * to the fragment's methods. The constructor runs once against the inflated view tree, and
 * `unbind` later undoes that work. The constructor finds each required view in `source` and casts
 * it. It stores the view on the target and attaches a listener that calls back into the target.
 * Each view that has a listener is also kept in a private field, so `unbind` can detach it after
 * the target's fields are cleared. `unbind` may run only once per binding.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.c2c;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class AliPayFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until `unbind`; a null value means the bindings have already been cleared.
   */
  private AliPayFragment target;

  /**
   * These view fields and the six that follow keep a reference to every view that has a listener,
   * so `unbind` can remove each listener. This is needed because `ll_back` has no field on the
   * target and the target's fields are nulled first.
   */
  private View view2131427456;

  private View view2131429011;

  private View view2131428367;

  private View view2131429274;

  private View view2131429003;

  private View view2131429008;

  private View view2131429184;

  public AliPayFragment_ViewBinding(final AliPayFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, with the quoted description, if the id is missing from `source` or the
    // view has the wrong type, so a layout mismatch fails here rather than later.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'tv_finish'");
    target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", AppCompatTextView.class);
    view2131429274 = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the next
    // main-thread frame, so a double tap runs `tv_finish` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_finish();
      }
    });
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tvReport, "field 'tvReport'", AppCompatTextView.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.etRealName, "field 'etRealName'", AppCompatEditText.class);
    target.etAliNum = Utils.findRequiredViewAsType(source, R.id.etAliNum, "field 'etAliNum'", AppCompatEditText.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.etAliNickName, "field 'etNickName'", AppCompatEditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.addQrCode, "field 'addQrCode' and method 'setHead'");
    target.addQrCode = Utils.castView(view, R.id.addQrCode, "field 'addQrCode'", AppCompatImageView.class);
    view2131427456 = view;
    // `addQrCode` and `tvQrTitle` (below) both call `setHead`, so tapping either view triggers the
    // same action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHead();
      }
    });
    view = Utils.findRequiredView(source, R.id.sureBtn, "field 'sureBtn' and method 'submit'");
    target.sureBtn = Utils.castView(view, R.id.sureBtn, "field 'sureBtn'", Button.class);
    view2131429003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvQrTitle, "field 'tvQrTitle' and method 'setHead'");
    target.tvQrTitle = Utils.castView(view, R.id.tvQrTitle, "field 'tvQrTitle'", AppCompatTextView.class);
    view2131429184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHead();
      }
    });
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.fragment_alpay_layout, "field 'mLayout'", LinearLayout.class);
    // Both switches route to the single `changeBuySaleStatus` method. The handler gets the switch
    // that changed as its first argument and the new checked state as `p1`, so it can tell which
    // switch changed.
    view = Utils.findRequiredView(source, R.id.switch_buy, "field 'switchBuy' and method 'changeBuySaleStatus'");
    target.switchBuy = Utils.castView(view, R.id.switch_buy, "field 'switchBuy'", Switch.class);
    view2131429008 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // `castParam` turns the listener's CompoundButton into the Switch type that the target
        // method expects, and throws a descriptive error if the view is not a Switch.
        target.changeBuySaleStatus(Utils.<Switch>castParam(p0, "onCheckedChanged", 0, "changeBuySaleStatus", 0, Switch.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_sale, "field 'switchSale' and method 'changeBuySaleStatus'");
    target.switchSale = Utils.castView(view, R.id.switch_sale, "field 'switchSale'", Switch.class);
    view2131429011 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.changeBuySaleStatus(Utils.<Switch>castParam(p0, "onCheckedChanged", 0, "changeBuySaleStatus", 0, Switch.class), p1);
      }
    });
    // `ll_back` is bound only for its click; the fragment has no field for it, so only the local
    // reference below is kept.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    view2131428367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
  }

  @Override
  public void unbind() {
    AliPayFragment target = this.target;
    // A second call to `unbind` ends up here, because the first call has already set `target` to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the destroyed view tree.
    target.tv_title = null;
    target.iv_help = null;
    target.tv_finish = null;
    target.tvReport = null;
    target.etRealName = null;
    target.etAliNum = null;
    target.etNickName = null;
    target.etRemark = null;
    target.addQrCode = null;
    target.sureBtn = null;
    target.tvQrTitle = null;
    target.mLayout = null;
    target.switchBuy = null;
    target.switchSale = null;

    // Each listener is removed through the stored view. The field is then cleared so this binding
    // holds no views either.
    view2131429274.setOnClickListener(null);
    view2131429274 = null;
    view2131427456.setOnClickListener(null);
    view2131427456 = null;
    view2131429003.setOnClickListener(null);
    view2131429003 = null;
    view2131429184.setOnClickListener(null);
    view2131429184 = null;
    ((CompoundButton) view2131429008).setOnCheckedChangeListener(null);
    view2131429008 = null;
    ((CompoundButton) view2131429011).setOnCheckedChangeListener(null);
    view2131429011 = null;
    view2131428367.setOnClickListener(null);
    view2131428367 = null;
  }
}
