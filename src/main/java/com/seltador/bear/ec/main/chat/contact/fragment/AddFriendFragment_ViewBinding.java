/*
 * Wires AddFriendFragment to its layout: each view field is looked up by id and cast to its
 * declared type, and debounced click listeners on my_id and ll_back call the fragment's my_id and
 * ll_back methods. unbind reverses this by nulling the fields and removing both listeners, and it
 * may run only once.
 */
package com.seltador.bear.ec.main.chat.contact.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;
import com.xw.repo.XEditText;

public class AddFriendFragment_ViewBinding implements Unbinder {
  private AddFriendFragment target;

  /**
   * Holds the my_id view so its click listener can be removed in unbind; the next field does the
   * same for ll_back.
   */
  private View view2131428534;

  private View view2131428367;

  @UiThread
  public AddFriendFragment_ViewBinding(final AddFriendFragment target, View source) {
    this.target = target;

    View view;
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_friend_edit, "field 'searchEdit'", XEditText.class);
    // The my_id view serves as both the id field and the my_id click target, so one lookup feeds
    // both.
    view = Utils.findRequiredView(source, R.id.my_id, "field 'id' and method 'my_id'");
    target.id = Utils.castView(view, R.id.my_id, "field 'id'", AppCompatTextView.class);
    view2131428534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.my_id();
      }
    });
    target.mSearchResultView = Utils.findRequiredViewAsType(source, R.id.searchResultList, "field 'mSearchResultView'", RecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.temp_img, "field 'imageView'", ImageView.class);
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
  @CallSuper
  public void unbind() {
    AddFriendFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_help = null;
    target.tv_title = null;
    target.searchEdit = null;
    target.id = null;
    target.mSearchResultView = null;
    target.imageView = null;

    // Removing the listeners stops clicks from reaching a fragment whose view fields are already
    // null.
    view2131428534.setOnClickListener(null);
    view2131428534 = null;
    view2131428367.setOnClickListener(null);
    view2131428367 = null;
  }
}
