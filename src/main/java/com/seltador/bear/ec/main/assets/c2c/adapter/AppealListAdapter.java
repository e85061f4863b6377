/*
 * Renders the messages of an order appeal as a two-sided thread: items of type 1 use the left
 * layout and items of type 2 use the right. Each row shows a time, the message text, an optional
 * payment account block, a creator label and a horizontal strip of attached images. The account's
 * type code is mapped to a display nick through the "viewList" list from AccountTypeManager. Image
 * taps are forwarded, with the tapped URL, to the OnImageClickListener passed in.
 */
package com.seltador.bear.ec.main.assets.c2c.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bears.app.AccountTypeManager;
import com.seltador.bears.entity.OrderAppealBean;
import com.seltador.bears.entity.PayTypeV2Entity;
import com.seltador.bears.util.storage.CommonUtils;

import java.util.List;

public class AppealListAdapter extends BaseMultiItemQuickAdapter<OrderAppealBean, BaseViewHolder> {
    /**
     * Decides which side is labelled as the merchant: with 1, type-2 items are the merchant's, and
     * with any other value the labels swap.
     */
    private int mUserType;
    private OnImageClickListener mImgClickListener;

    /**
     * Read once in the constructor; if the map had no "viewList" entry at that time, it stays null
     * and type codes are shown raw.
     */
    private List<PayTypeV2Entity.ResultBean.PayTypeListBean> mPayAccountTypes;

    public AppealListAdapter(int userType, OnImageClickListener imageClickListener) {
        super(null);
        mUserType = userType;
        mImgClickListener = imageClickListener;
        addItemType(1, R.layout.item_appeal_list_left);
        addItemType(2, R.layout.item_appeal_list_right);

        if (AccountTypeManager.getMapType().get("viewList") != null) {
            mPayAccountTypes = (List<PayTypeV2Entity.ResultBean.PayTypeListBean>) AccountTypeManager.getMapType().get("viewList");
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderAppealBean item) {
        // create_time is a numeric string multiplied by 1000 before formatting, so "1700" is
        // passed on as 1700000.
        helper.setText(R.id.tv_time, CommonUtils.longTime2String(Long.valueOf(item.getCreate_time()) * 1000, ""));
        helper.setText(R.id.tv_content, item.getMsg());
        // The account block is hidden first so a recycled row does not keep the previous item's
        // account info; it is shown again only when an account name is present.
        helper.setGone(R.id.rl_account_info, false);
        if (item.getContext() != null && !TextUtils.isEmpty(item.getContext().getPay_account_name())) {
            // The account number and item3 are hidden here and shown again below only when the
            // account number is non-empty.
            helper.setGone(R.id.tv_account, false);
            helper.setGone(R.id.item3, false);
            helper.setText(R.id.tv_name, item.getContext().getPay_account_name());
            if (!TextUtils.isEmpty(item.getContext().getPay_account_type())) {
                boolean isSet = false;
                if (mPayAccountTypes != null) {
                    // The first matching code wins; if none matches or the list is null, isSet
                    // stays false and the raw type code is displayed instead.
                    for (int i = 0; i < mPayAccountTypes.size(); i++) {
                        if (TextUtils.equals(item.getContext().getPay_account_type(), mPayAccountTypes.get(i).getCode())) {
                            helper.setText(R.id.tv_type, mPayAccountTypes.get(i).getNick());
                            isSet = true;
                            break;
                        }
                    }
                }
                if (!isSet) {
                    helper.setText(R.id.tv_type, item.getContext().getPay_account_type());
                }
                if (!TextUtils.isEmpty(item.getContext().getPay_account_no())) {
                    helper.setText(R.id.tv_account, item.getContext().getPay_account_no());
                    helper.setVisible(R.id.tv_account, true);
                    helper.setVisible(R.id.item3, true);
                }
            } else {
                // An account with a name but no type code is labelled with the "other" string.
                helper.setText(R.id.tv_type, mContext.getString(R.string.other));
            }
            helper.setVisible(R.id.rl_account_info, true);
        }

        // Example: with mUserType 1, a type-2 item gets merchant_bar and a type-1 item gets
        // user_bar; with any other user type the same items get user_bar and merchant_bar.
        if (mUserType == 1) {
            if (item.getItemType() == 2) {
                helper.setText(R.id.tv_creator, mContext.getString(R.string.merchant_bar, item.getRequest_real_name()));
            } else {
                helper.setText(R.id.tv_creator, mContext.getString(R.string.user_bar, item.getRequest_real_name()));
            }
        } else {
            if (item.getItemType() == 2) {
                helper.setText(R.id.tv_creator, mContext.getString(R.string.user_bar, item.getRequest_real_name()));
            } else {
                helper.setText(R.id.tv_creator, mContext.getString(R.string.merchant_bar, item.getRequest_real_name()));
            }
        }

        // A new layout manager and AppealImgAdapter are created on every bind, so each row's image
        // strip shows only the current item's files.
        RecyclerView rvFile = helper.getView(R.id.rv_img);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFile.setLayoutManager(manager);
        AppealImgAdapter imgAdapter = new AppealImgAdapter();
        rvFile.setAdapter(imgAdapter);
        imgAdapter.setNewData(item.getUrl_filelist());
        imgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The URL comes from the item captured for this bind, indexed by the tapped
                // position in its file list.
                if (mImgClickListener != null) {
                    mImgClickListener.onImageClicked(item.getUrl_filelist().get(position));
                }
            }
        });
    }

    /**
     * Callback for a tap on an attached image; it receives that image's URL.
     */
    public interface OnImageClickListener {
        void onImageClicked(String imgUrl);
    }
}
