/*
 * Connects HangQingDetailFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it to the field's type and stores it on the fragment. It also attaches
 * debounced click listeners that forward to the fragment's tvLoading, tvBuy, tvSell and ll_back
 * methods. The four clicked views are kept here so that unbind can detach their listeners. unbind
 * clears the fragment's view fields and works once only: a second call throws
 * IllegalStateException.
 */
package com.seltador.bear.ec.main.assets.hangqing;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;
import com.wordplat.ikvstockchart.InteractiveKLineView;

public class HangQingDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private HangQingDetailFragment target;

  /**
   * The tvLoading view, held so unbind can remove its click listener.
   */
  private View viewSource;

  /**
   * The tvBuy view, held only to detach its listener later, since the fragment has no field for
   * it.
   */
  private View viewSource1;

  /**
   * The tvSell view, held only to detach its listener later.
   */
  private View viewSource2;

  /**
   * The back view, held only to detach its listener later.
   */
  private View viewSource3;

  /**
   * source must be the root that contains every id used below; ButterKnife's findRequired lookups
   * fail with the quoted description when an id is missing or has the wrong type.
   */
  public HangQingDetailFragment_ViewBinding(final HangQingDetailFragment target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.kLineView = Utils.findRequiredViewAsType(source, R.id.kLineView, "field 'kLineView'", InteractiveKLineView.class);
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tvShow, "field 'tvShow'", AppCompatTextView.class);
    target.tvMA = Utils.findRequiredViewAsType(source, R.id.tvMA, "field 'tvMA'", AppCompatTextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tvVolume, "field 'tvVolume'", AppCompatTextView.class);
    target.tvStockIndex = Utils.findRequiredViewAsType(source, R.id.tvStockIndex, "field 'tvStockIndex'", AppCompatTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", AppCompatTextView.class);
    target.tvFuV = Utils.findRequiredViewAsType(source, R.id.tvFuV, "field 'tvFuV'", AppCompatTextView.class);
    target.tvLiangV = Utils.findRequiredViewAsType(source, R.id.tvLiangV, "field 'tvLiangV'", AppCompatTextView.class);
    target.tvGaoV = Utils.findRequiredViewAsType(source, R.id.tvGaoV, "field 'tvGaoV'", AppCompatTextView.class);
    target.tvDiV = Utils.findRequiredViewAsType(source, R.id.tvDiV, "field 'tvDiV'", AppCompatTextView.class);
    // tvLoading is both a field and a click target, so it is found once as a plain View and then
    // cast, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tvLoading, "field 'tvLoading' and method 'tvLoading'");
    target.tvLoading = Utils.castView(view, R.id.tvLoading, "field 'tvLoading'", AppCompatTextView.class);
    viewSource = view;
    // A DebouncingOnClickListener drops taps that arrive before it re-enables on the next
    // main-loop pass, so a fast double tap calls tvLoading once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvLoading();
      }
    });
    target.rvTime = Utils.findRequiredViewAsType(source, R.id.rvTime, "field 'rvTime'", RecyclerView.class);
    target.rlNothingLayout = Utils.findRequiredViewAsType(source, R.id.rlNothingLayout, "field 'rlNothingLayout'", RelativeLayout.class);
    target.rlKline = Utils.findRequiredViewAsType(source, R.id.rlKline, "field 'rlKline'", ConstraintLayout.class);
    // tvBuy is bound for its click only, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.tvBuy, "method 'tvBuy'");
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvBuy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSell, "method 'tvSell'");
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSell();
      }
    });
    // The view with id back forwards its clicks to ll_back.
    view = Utils.findRequiredView(source, R.id.back, "method 'll_back'");
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
  }

  @Override
  public void unbind() {
    HangQingDetailFragment target = this.target;
    // target is set to null below, so this check fails on any second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.kLineView = null;
    target.tvShow = null;
    target.tvMA = null;
    target.tvVolume = null;
    target.tvStockIndex = null;
    target.tvPrice = null;
    target.tvFuV = null;
    target.tvLiangV = null;
    target.tvGaoV = null;
    target.tvDiV = null;
    target.tvLoading = null;
    target.rvTime = null;
    target.rlNothingLayout = null;
    target.rlKline = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the fragment reachable.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
  }
}
