/*
 * Connects a PaymentQRCodeFragment to the views inside source and sends their events to its
 * methods: tv_add, totalEdit, setQrcode, submit, cancel, changeBuySaleStatus and ll_back. The
 * constructor resolves each required id, casts it to the field's class and assigns it to the
 * fragment. When a view also gets a listener, the view is kept in a local field. unbind clears the
 * fragment's fields and then removes the listeners through those kept views. It must run after
 * construction and can succeed only once.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.c2c;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class PaymentQRCodeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already gone, and a further unbind
   * throws.
   */
  private PaymentQRCodeFragment target;

  /**
   * The eight View fields each keep one view that received a listener, so unbind can detach it
   * without going through the fragment's already-cleared fields.
   */
  private View view2131429226;

  private View view2131428652;

  private View view2131428647;

  private View view2131429003;

  private View view2131427634;

  private View view2131429008;

  private View view2131429011;

  private View view2131427546;

  /**
   * Each lookup throws if source lacks the id or the view has the wrong class. The quoted text
   * names the field or method in that error, so a layout that drops or renames a view fails right
   * here.
   */
  public PaymentQRCodeFragment_ViewBinding(final PaymentQRCodeFragment target, View source) {
    this.target = target;

    View view;
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    // Views with both a field and a handler are fetched as a plain View first, cast for the field,
    // and the View itself is stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'tv_add'");
    target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", AppCompatTextView.class);
    view2131429226 = view;
    // The debounced listener runs doClick for the first click and ignores repeats on any debounced
    // view until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_add();
      }
    });
    target.payTypeName = Utils.findRequiredViewAsType(source, R.id.pay_type_name, "field 'payTypeName'", TextView.class);
    // The name EditText comes from pay_type_name_et_qr rather than pay_type_name_et, so the layout
    // must define that id.
    target.payTypeNameEt = Utils.findRequiredViewAsType(source, R.id.pay_type_name_et_qr, "field 'payTypeNameEt'", EditText.class);
    target.payTypeNick = Utils.findRequiredViewAsType(source, R.id.pay_type_nick, "field 'payTypeNick'", TextView.class);
    target.payTypeNickEt = Utils.findRequiredViewAsType(source, R.id.pay_type_nick_et, "field 'payTypeNickEt'", EditText.class);
    target.payTypeCount = Utils.findRequiredViewAsType(source, R.id.pay_type_count, "field 'payTypeCount'", TextView.class);
    target.payTypeCountEt = Utils.findRequiredViewAsType(source, R.id.pay_type_count_et, "field 'payTypeCountEt'", EditText.class);
    target.payTotalTitle = Utils.findRequiredViewAsType(source, R.id.pay_total_title, "field 'payTotalTitle'", TextView.class);
    target.payTotalInfo = Utils.findRequiredViewAsType(source, R.id.pay_total_info, "field 'payTotalInfo'", LinearLayout.class);
    // pay_total_edit is a TextView that acts as a button; a click calls totalEdit() on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.pay_total_edit, "field 'payTotalEdit' and method 'totalEdit'");
    target.payTotalEdit = Utils.castView(view, R.id.pay_total_edit, "field 'payTotalEdit'", TextView.class);
    view2131428652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.totalEdit();
      }
    });
    target.payTypeInfo = Utils.findRequiredViewAsType(source, R.id.pay_type_info, "field 'payTypeInfo'", TextView.class);
    target.mIvPayTypeImg = Utils.findRequiredViewAsType(source, R.id.iv_pay_type_img, "field 'mIvPayTypeImg'", ImageView.class);
    target.mTvPayTypeName = Utils.findRequiredViewAsType(source, R.id.tv_pay_type_name, "field 'mTvPayTypeName'", TextView.class);
    // Tapping the QR image calls setQrcode(); the image itself is kept both as target.payQrcode
    // and as view2131428647.
    view = Utils.findRequiredView(source, R.id.pay_qrcode, "field 'payQrcode' and method 'setQrcode'");
    target.payQrcode = Utils.castView(view, R.id.pay_qrcode, "field 'payQrcode'", ImageView.class);
    view2131428647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setQrcode();
      }
    });
    // payQrcodeAdd and payRlQrcode are bound only as fields, with no listener, so unbind merely
    // nulls them.
    target.payQrcodeAdd = Utils.findRequiredViewAsType(source, R.id.pay_qrcode_add, "field 'payQrcodeAdd'", TextView.class);
    target.payRlQrcode = Utils.findRequiredViewAsType(source, R.id.pay_rl_qrcode, "field 'payRlQrcode'", RelativeLayout.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    // submit, cancel and the two switches are bound the same way as the other clickable views
    // above.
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
    // Both switches share changeBuySaleStatus; the Switch argument tells the handler which one
    // changed, and p1 carries its new checked state.
    view = Utils.findRequiredView(source, R.id.switch_buy, "field 'switchBuy' and method 'changeBuySaleStatus'");
    target.switchBuy = Utils.castView(view, R.id.switch_buy, "field 'switchBuy'", Switch.class);
    view2131429008 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam checks that the CompoundButton is a Switch before the call and throws with the
        // listener and handler names if it is not.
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
    // back is bound only for its click, not as a field, so only view2131427546 refers to it.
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
   * Takes target and nulls it first, so a second call fails the check and throws rather than
   * acting on freed views.
   */
  @Override
  public void unbind() {
    PaymentQRCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field on the fragment, so it no longer refers to views from a layout that
    // has been torn down.
    target.scroll = null;
    target.tv_title = null;
    target.tv_add = null;
    target.payTypeName = null;
    target.payTypeNameEt = null;
    target.payTypeNick = null;
    target.payTypeNickEt = null;
    target.payTypeCount = null;
    target.payTypeCountEt = null;
    target.payTotalTitle = null;
    target.payTotalInfo = null;
    target.payTotalEdit = null;
    target.payTypeInfo = null;
    target.mIvPayTypeImg = null;
    target.mTvPayTypeName = null;
    target.payQrcode = null;
    target.payQrcodeAdd = null;
    target.payRlQrcode = null;
    target.mTvTips = null;
    target.sureBtn = null;
    target.cancelBtn = null;
    target.switchBuy = null;
    target.switchSale = null;

    // Each listener is removed through its kept view because the listener captures target; left in
    // place, it would keep the fragment reachable from the views.
    view2131429226.setOnClickListener(null);
    view2131429226 = null;
    view2131428652.setOnClickListener(null);
    view2131428652 = null;
    view2131428647.setOnClickListener(null);
    view2131428647 = null;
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
