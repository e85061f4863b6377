/*
 * Binds the views of an assets screen layout into the fields of an AssetsFragment, and routes
 * clicks on eight of them to the fragment's methods of the same name. The constructor looks up
 * every view by id in the given source view and casts it to the declared class. It keeps each
 * clickable view in one of the view fields so that its listener can be removed later. unbind may
 * run once: after it, the fragment holds none of these views and the eight views no longer call
 * back into it.
 */
package com.seltador.bear.ec.main.assets;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class AssetsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private AssetsFragment target;

  /**
   * Each of these view fields keeps one view that was given a click listener, so unbind can detach
   * it. The other bound views have no listener and need no such reference.
   */
  private View view2131429373;

  private View view2131429274;

  private View view2131428188;

  private View view2131428189;

  private View view2131428190;

  private View view2131428191;

  private View view2131428192;

  private View view2131428193;

  public AssetsFragment_ViewBinding(final AssetsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing from source or the
    // view is not of the requested class. The quoted text names the field in that message.
    target.mTvTitlePosition1 = Utils.findRequiredViewAsType(source, R.id.icon_title_item_remind_number1, "field 'mTvTitlePosition1'", AppCompatTextView.class);
    target.mTvC2cPosition = Utils.findRequiredViewAsType(source, R.id.icon_c2c_item_remind_number, "field 'mTvC2cPosition'", AppCompatTextView.class);
    // A clickable view is looked up only once. That single lookup fills the fragment field,
    // receives the listener and is kept for cleanup.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'tv_title'");
    target.tv_title = Utils.castView(view, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    view2131429373 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap does not run tv_title twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured by this listener. The view therefore
        // holds a reference to the fragment until unbind removes the listener.
        target.tv_title();
      }
    });
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'tv_finish'");
    target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", AppCompatTextView.class);
    view2131429274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_1, "field 'item_1' and method 'item_1'");
    target.item_1 = Utils.castView(view, R.id.item_1, "field 'item_1'", ConstraintLayout.class);
    view2131428188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.item_1();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_2, "field 'item_2' and method 'item_2'");
    // item_2 and item_6 are cast to RelativeLayout, while the other items are ConstraintLayout.
    // The class given here must match the view type in the layout, or castView throws.
    target.item_2 = Utils.castView(view, R.id.item_2, "field 'item_2'", RelativeLayout.class);
    view2131428189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.item_2();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_3, "field 'item_3' and method 'item_3'");
    target.item_3 = Utils.castView(view, R.id.item_3, "field 'item_3'", ConstraintLayout.class);
    view2131428190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.item_3();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_4, "field 'item_4' and method 'item_4'");
    target.item_4 = Utils.castView(view, R.id.item_4, "field 'item_4'", ConstraintLayout.class);
    view2131428191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.item_4();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_5, "field 'item_5' and method 'item_5'");
    target.item_5 = Utils.castView(view, R.id.item_5, "field 'item_5'", ConstraintLayout.class);
    view2131428192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.item_5();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_6, "field 'item_6' and method 'item_6'");
    target.item_6 = Utils.castView(view, R.id.item_6, "field 'item_6'", RelativeLayout.class);
    view2131428193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.item_6();
      }
    });
    // The six title views and the content container get no listeners, so they have no view field
    // to clear in unbind.
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", AppCompatTextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", AppCompatTextView.class);
    target.title3 = Utils.findRequiredViewAsType(source, R.id.title3, "field 'title3'", AppCompatTextView.class);
    target.title4 = Utils.findRequiredViewAsType(source, R.id.title4, "field 'title4'", AppCompatTextView.class);
    target.title5 = Utils.findRequiredViewAsType(source, R.id.title5, "field 'title5'", AppCompatTextView.class);
    target.title6 = Utils.findRequiredViewAsType(source, R.id.title6, "field 'title6'", AppCompatTextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AssetsFragment target = this.target;
    // The target is read and cleared before anything else is touched. A second unbind therefore
    // fails here, instead of reaching the field writes below with a null fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view hierarchy be released even while the
    // fragment object itself stays alive.
    target.mTvTitlePosition1 = null;
    target.mTvC2cPosition = null;
    target.tv_title = null;
    target.iv_help = null;
    target.ll_back = null;
    target.tv_finish = null;
    target.item_1 = null;
    target.item_2 = null;
    target.item_3 = null;
    target.item_4 = null;
    target.item_5 = null;
    target.item_6 = null;
    target.title1 = null;
    target.title2 = null;
    target.title3 = null;
    target.title4 = null;
    target.title5 = null;
    target.title6 = null;
    target.content = null;

    // Removing each listener drops the path from that view back to the fragment. Each view field
    // is then nulled, so this binding holds no views either.
    view2131429373.setOnClickListener(null);
    view2131429373 = null;
    view2131429274.setOnClickListener(null);
    view2131429274 = null;
    view2131428188.setOnClickListener(null);
    view2131428188 = null;
    view2131428189.setOnClickListener(null);
    view2131428189 = null;
    view2131428190.setOnClickListener(null);
    view2131428190 = null;
    view2131428191.setOnClickListener(null);
    view2131428191 = null;
    view2131428192.setOnClickListener(null);
    view2131428192 = null;
    view2131428193.setOnClickListener(null);
    view2131428193 = null;
  }
}
