/*
 * Binds a WechatPayFragment to its view tree. The constructor looks up each view by id in source,
 * stores it in the matching field of the fragment, and attaches listeners that pass taps and
 * switch changes on to the fragment's methods. Views that carry a listener are also kept in this
 * object's view fields, so that unbind can detach those listeners later. unbind must follow the
 * constructor and may run only once; it clears the fragment's fields and the listeners, and a
 * second call throws.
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

public class WechatPayFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and callbacks; unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private WechatPayFragment target;

  /**
   * Kept only so that unbind can remove this view's listener; the same holds for the view fields
   * below.
   */
  private View view2131755211;

  private View view2131755480;

  private View view2131755662;

  private View view2131755676;

  private View view2131755675;

  private View view2131755232;

  private View view2131755233;

  public WechatPayFragment_ViewBinding(final WechatPayFragment target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    // findRequiredView throws if source has no view with this id, so a layout without one of these
    // views fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'tv_finish'");
    target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", AppCompatTextView.class);
    view2131755211 = view;
    // The debouncing listener drops a tap that follows another too closely, so a double tap does
    // not run tv_finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_finish();
      }
    });
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tvReport, "field 'tvReport'", AppCompatTextView.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.etRealName, "field 'etRealName'", AppCompatEditText.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", AppCompatEditText.class);
    target.etAliNum = Utils.findRequiredViewAsType(source, R.id.etAliNum, "field 'etAliNum'", AppCompatEditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", AppCompatEditText.class);
    // addQrCode and tvQrTitle both call setHead, so tapping either the image or its title starts
    // the same action.
    view = Utils.findRequiredView(source, R.id.addQrCode, "field 'addQrCode' and method 'setHead'");
    target.addQrCode = Utils.castView(view, R.id.addQrCode, "field 'addQrCode'", AppCompatImageView.class);
    view2131755480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHead();
      }
    });
    view = Utils.findRequiredView(source, R.id.sureBtn, "field 'sureBtn' and method 'submit'");
    target.sureBtn = Utils.castView(view, R.id.sureBtn, "field 'sureBtn'", Button.class);
    view2131755662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvQrTitle, "field 'tvQrTitle' and method 'setHead'");
    target.tvQrTitle = Utils.castView(view, R.id.tvQrTitle, "field 'tvQrTitle'", AppCompatTextView.class);
    view2131755676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHead();
      }
    });
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.fragment_wechat_layout, "field 'mLayout'", LinearLayout.class);
    // switchBuy and switchSale share changeBuySaleStatus. castParam casts the CompoundButton
    // passed in to Switch, so the fragment can compare it with its two fields to tell which switch
    // changed; p1 is the new checked state.
    view = Utils.findRequiredView(source, R.id.switch_buy, "field 'switchBuy' and method 'changeBuySaleStatus'");
    target.switchBuy = Utils.castView(view, R.id.switch_buy, "field 'switchBuy'", Switch.class);
    view2131755675 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.changeBuySaleStatus(Utils.<Switch>castParam(p0, "onCheckedChanged", 0, "changeBuySaleStatus", 0, Switch.class), p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_sale, "field 'switchSale' and method 'changeBuySaleStatus'");
    target.switchSale = Utils.castView(view, R.id.switch_sale, "field 'switchSale'", Switch.class);
    view2131755232 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.changeBuySaleStatus(Utils.<Switch>castParam(p0, "onCheckedChanged", 0, "changeBuySaleStatus", 0, Switch.class), p1);
      }
    });
    // ll_back gets no field in the fragment, only a click listener that calls ll_back, but its
    // view is still kept so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    view2131755233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
  }

  @Override
  public void unbind() {
    WechatPayFragment target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_help = null;
    target.tv_finish = null;
    target.tvReport = null;
    target.etRealName = null;
    target.etNickName = null;
    target.etAliNum = null;
    target.etRemark = null;
    target.addQrCode = null;
    target.sureBtn = null;
    target.tvQrTitle = null;
    target.mLayout = null;
    target.switchBuy = null;
    target.switchSale = null;

    // Each listener is an anonymous class that holds the fragment, so removing it stops the view
    // from keeping the fragment reachable; the stored view is then dropped too.
    view2131755211.setOnClickListener(null);
    view2131755211 = null;
    view2131755480.setOnClickListener(null);
    view2131755480 = null;
    view2131755662.setOnClickListener(null);
    view2131755662 = null;
    view2131755676.setOnClickListener(null);
    view2131755676 = null;
    ((CompoundButton) view2131755675).setOnCheckedChangeListener(null);
    view2131755675 = null;
    ((CompoundButton) view2131755232).setOnCheckedChangeListener(null);
    view2131755232 = null;
    view2131755233.setOnClickListener(null);
    view2131755233 = null;
  }
}
