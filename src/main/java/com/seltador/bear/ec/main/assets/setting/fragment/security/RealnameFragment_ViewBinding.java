/*
 * Binds the fragment's views by resource id and wires up its clicks. The constructor looks up each
 * required view and casts it into the matching RealnameFragment field. It then attaches debouncing
 * click listeners that call sc, cardf, cardz, commit and back. The clickable views are also kept
 * in this binder's own fields, so unbind can detach their listeners after clearing the fragment's
 * fields. unbind may run only once, and afterwards all of the fragment's view fields are null.
 */
package com.seltador.bear.ec.main.assets.setting.fragment.security;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class RealnameFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, which is also how a second unbind is detected.
   */
  private RealnameFragment target;

  /**
   * Views that received click listeners, kept only so unbind can remove those listeners again.
   */
  private View rlScView;
  private View rlCardfView;
  private View rlCardzView;
  private View btnCommitView;
  private View llBackView;

  /**
   * The Utils lookups throw, quoting the field description, when an id is missing or the view has
   * a different type. So a layout that lacks any of these views fails here instead of later.
   */
  public RealnameFragment_ViewBinding(final RealnameFragment target, View source) {
    this.target = target;

    View view;
    target.tv_sct = Utils.findRequiredViewAsType(source, R.id.tv_sct, "field 'tv_sct'", AppCompatTextView.class);
    target.tv_p = Utils.findRequiredViewAsType(source, R.id.tv_p, "field 'tv_p'", AppCompatTextView.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sc, "field 'rl_sc' and method 'sc'");
    target.rl_sc = Utils.castView(view, R.id.rl_sc, "field 'rl_sc'", RelativeLayout.class);
    rlScView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled. The
    // fragment methods add their own isFastDoubleClick check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sc();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cardf, "field 'rl_cardf' and method 'cardf'");
    target.rl_cardf = Utils.castView(view, R.id.rl_cardf, "field 'rl_cardf'", RelativeLayout.class);
    rlCardfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardf();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cardz, "field 'rl_cardz' and method 'cardz'");
    target.rl_cardz = Utils.castView(view, R.id.rl_cardz, "field 'rl_cardz'", RelativeLayout.class);
    rlCardzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardz();
      }
    });
    target.iv_cardz = Utils.findRequiredViewAsType(source, R.id.iv_cardz, "field 'iv_cardz'", AppCompatImageView.class);
    target.iv_cardf = Utils.findRequiredViewAsType(source, R.id.iv_cardf, "field 'iv_cardf'", AppCompatImageView.class);
    target.iv_sc = Utils.findRequiredViewAsType(source, R.id.iv_sc, "field 'iv_sc'", AppCompatImageView.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", AppCompatEditText.class);
    target.edit_number = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'edit_number'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'commit'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    target.iv_card1 = Utils.findRequiredViewAsType(source, R.id.iv_card1, "field 'iv_card1'", AppCompatImageView.class);
    target.iv_card2 = Utils.findRequiredViewAsType(source, R.id.iv_card2, "field 'iv_card2'", AppCompatImageView.class);
    target.iv_card3 = Utils.findRequiredViewAsType(source, R.id.iv_card3, "field 'iv_card3'", AppCompatImageView.class);
    target.Rl_card1 = Utils.findRequiredViewAsType(source, R.id.Rl_card1, "field 'Rl_card1'", RelativeLayout.class);
    target.Rl_card2 = Utils.findRequiredViewAsType(source, R.id.Rl_card2, "field 'Rl_card2'", RelativeLayout.class);
    target.Rl_card3 = Utils.findRequiredViewAsType(source, R.id.Rl_card3, "field 'Rl_card3'", RelativeLayout.class);
    // ll_back is bound for its click only; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    RealnameFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the fragment's late callbacks detect an unbound view.
    // getAuthorizeInfo checks Rl_card1 this way, and postUser checks btn_commit.
    target.tv_sct = null;
    target.tv_p = null;
    target.iv_help = null;
    target.tv_title = null;
    target.rl_sc = null;
    target.rl_cardf = null;
    target.rl_cardz = null;
    target.iv_cardz = null;
    target.iv_cardf = null;
    target.iv_sc = null;
    target.edit_name = null;
    target.edit_number = null;
    target.btn_commit = null;
    target.iv_card1 = null;
    target.iv_card2 = null;
    target.iv_card3 = null;
    target.Rl_card1 = null;
    target.Rl_card2 = null;
    target.Rl_card3 = null;

    // Removing the listeners drops their references to the fragment before the binder releases the
    // views.
    rlScView.setOnClickListener(null);
    rlScView = null;
    rlCardfView.setOnClickListener(null);
    rlCardfView = null;
    rlCardzView.setOnClickListener(null);
    rlCardzView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
