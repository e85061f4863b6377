/*
 * Shows search results in item_search_result rows, labelling each row as a friend or a public
 * account by its type, next to its keyword.
 */
package com.seltador.bear.ec.main.chat.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bears.entity.SearchBean;

public class SearchResultAdapter extends BaseQuickAdapter<SearchBean,BaseViewHolder> {

    public static final int TYPE_FRIEND = 0;
    public static final int TYPE_PUBLIC = 1;

    public SearchResultAdapter() {
        // The adapter starts with no data, so rows appear only once results are handed to it.
        super(R.layout.item_search_result, null);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, SearchBean item) {
        // Every type other than TYPE_FRIEND gets the public label, not only TYPE_PUBLIC.
        if (item.getType()==TYPE_FRIEND) {
            viewHolder.setText(R.id.appCompatTextView2, mContext.getString(R.string.search_friend_colon));
        } else {
            viewHolder.setText(R.id.appCompatTextView2, R.string.search_public_colon);
        }
        viewHolder.setText(R.id.result,item.getKeyword());
    }
}
