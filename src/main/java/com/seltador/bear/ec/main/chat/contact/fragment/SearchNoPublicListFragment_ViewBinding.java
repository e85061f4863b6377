/*
 * Wires the help icon, title and result list fields of SearchNoPublicListFragment to views in its
 * inflated layout and routes back-view clicks to ll_back. unbind clears those fields and the
 * listener. Each required lookup throws if the view is missing or of another type.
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

public class SearchNoPublicListFragment_ViewBinding implements Unbinder {
  private SearchNoPublicListFragment target;

  private View view2131428367;

  public SearchNoPublicListFragment_ViewBinding(final SearchNoPublicListFragment target,
      View source) {
    this.target = target;

    View view;
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", AppCompatImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.mSearchResultView = Utils.findRequiredViewAsType(source, R.id.fragment_search_no_public_list, "field 'mSearchResultView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'll_back'");
    view2131428367 = view;
    // The debouncing listener drops further clicks until the first has been handled, so a fast
    // double tap calls ll_back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_back();
      }
    });
  }

  @Override
  public void unbind() {
    SearchNoPublicListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_help = null;
    target.tv_title = null;
    target.mSearchResultView = null;

    // Detaching the listener stops the back view from holding a reference to the fragment after
    // unbind.
    view2131428367.setOnClickListener(null);
    view2131428367 = null;
  }
}
