/*
 * Wires the user screen's views into UserFragment's fields and routes ten click targets to its
 * handler methods; unbind() clears the fields and listeners again. Views are looked up in source,
 * and a missing required view throws at binding time rather than on first use. The ids array and
 * the if-chain in doClick must stay in step: each id added to one needs a branch in the other.
 */
package com.seltador.bear.ec.main.user;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the profile tab's header, wallet row and the rows that open the account screens.
 */
public class UserFragment_ViewBinding implements Unbinder {
  private UserFragment target;

  /**
   * Holds the ten clicked views so unbind() can remove exactly the listeners set here.
   */
  private View[] clickViews;

  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", AppCompatTextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", ConstraintLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.mMyWalletLayout = Utils.findRequiredViewAsType(source, R.id.my_wallet_layout, "field 'mMyWalletLayout'", MyWalletLayout.class);
    target.mWalletPayManage = Utils.findRequiredViewAsType(source, R.id.wallet_pay_manage, "field 'mWalletPayManage'", TextView.class);
    int[] ids = {R.id.user_info, R.id.contact_service, R.id.qr_code, R.id.zing, R.id.favorites, R.id.account,
        R.id.tongzhi, R.id.chat, R.id.start_setting, R.id.code};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // A final copy per pass so each listener compares against its own id.
      final int id = ids[i];
      clickViews[i] = Utils.findRequiredView(source, id, "method");
      // DebouncingOnClickListener ignores a click that arrives before the previous one has been
      // handled, so a quick double tap calls the handler once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Any id not matched above falls to the final else, so an id added to the array without
          // its own branch would call code().
          if (id == R.id.user_info) target.userInfo();
          else if (id == R.id.contact_service) target.contactService();
          else if (id == R.id.qr_code) target.qecode();
          else if (id == R.id.zing) target.zing();
          else if (id == R.id.favorites) target.favorites();
          else if (id == R.id.account) target.account();
          else if (id == R.id.tongzhi) target.tongzhi();
          else if (id == R.id.chat) target.chat();
          else if (id == R.id.start_setting) target.startSetting();
          else target.code();
        }
      });
    }
  }

  @Override
  public void unbind() {
    UserFragment target = this.target;
    // A second unbind() throws, so the owner must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nickname = null;
    target.tv_title = null;
    target.iv_help = null;
    target.ll_back = null;
    target.iv_head = null;
    target.mMyWalletLayout = null;
    target.mWalletPayManage = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
