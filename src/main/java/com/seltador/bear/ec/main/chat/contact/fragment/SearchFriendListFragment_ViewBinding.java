/*
 * Connects SearchFriendListFragment to its inflated layout. The constructor looks up the help
 * icon, title and result list into the fragment's fields and routes clicks on the back view to
 * ll_back; unbind undoes all of this. Construct once per inflated view and call unbind once when
 * that view goes away, because a second unbind throws.
 */
package com.seltador.bear.ec.main.chat.contact.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltador.bear.ec.R;

public class SearchFriendListFragment_ViewBinding implements Unbinder {
  private SearchFriendListFragment target;

  /**
   * Kept so that unbind can detach the click listener from the back view.
   */
  private View view2131428367;

  public SearchFriendListFragment_ViewBinding(final SearchFriendListFragment target, View source) {
    this.target = target;

    View view;
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.mSearchResultView = Utils.findRequiredViewAsType(source, R.id.fragment_search_friend_list, "field 'mSearchResultView'", RecyclerView.class);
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
    SearchFriendListFragment target = this.target;
    // Nulling target first makes a repeated unbind fail here instead of writing to fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_help = null;
    target.tv_title = null;
    target.mSearchResultView = null;

    view2131428367.setOnClickListener(null);
    view2131428367 = null;
  }
}
