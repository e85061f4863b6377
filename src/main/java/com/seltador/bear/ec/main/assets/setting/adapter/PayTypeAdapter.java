/*
 * Lists the payment types and, under an expanded type, nests a second list of that type's usable
 * accounts. For each type, convert first draws the header. Unless the item is flagged
 * isChildNotify, it then finds the group in listAccount whose pay_account_type matches the type's
 * code and builds a PayListAdapter for it. mType and mSelectIndex keep the clicked account's type
 * code and position, so a rebind restores the check mark. Picks, including an automatic
 * single-account pick, go to OnPayChildListener with the type's row index. setContext and
 * setListAccount must be called before binding.
 */
package com.seltador.bear.ec.main.assets.setting.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.c2c.adapter.PayListAdapter;
import com.seltador.bears.app.Bears;
import com.seltador.bears.entity.PayInfoEntity;
import com.seltador.bears.entity.PayTypeV2Entity;
import com.seltador.bears.util.storage.SPUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择支付方式
 */

public class PayTypeAdapter extends BaseQuickAdapter<PayTypeV2Entity.ResultBean.PayTypeListBean, BaseViewHolder> {

    private Context                                   context;
    private List<PayInfoEntity.ResultBean>            listAccount;
    private OnPayChildListener                        mOnPayChildListener;
    /**
     * Position of the last clicked account in the nested list. It applies only to the type whose
     * code equals mType.
     */
    private int                                       mSelectIndex = 0;
    private String                                    mType;

    public PayTypeAdapter() {
        super(R.layout.item_pay_munu, null);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setListAccount(List<PayInfoEntity.ResultBean> listAccount) {
        this.listAccount = listAccount;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayTypeV2Entity.ResultBean.PayTypeListBean item) {
        helper.getView(R.id.item_pay_on).setVisibility(item.isCheck() ? View.VISIBLE : View.INVISIBLE);
        helper.getView(R.id.item_pay_check).setVisibility(item.isChild() ? View.VISIBLE : View.INVISIBLE);
        helper.setText(R.id.item_pay_type, item.getNick());
        Glide.with(context)
                .load(item.getIcon_url())
                .placeholder(R.drawable.pay_default_icon)
                .into((ImageView) helper.getView(R.id.item_pay_icon));
        // The row position is captured here so the nested click handler can report which payment
        // type the chosen account belongs to.
        final int index = helper.getLayoutPosition();
        // A child-notify item refreshes only its header views and skips rebuilding the nested
        // list, so the existing nested adapter and its selection stay as they are.
        if (item.isChildNotify()) {
            return;
        }
        helper.getView(R.id.item_pay_child).setVisibility(item.isChild() ? View.VISIBLE : View.GONE);
        helper.getView(R.id.item_pay_check).setSelected(item.isChild());

        if (listAccount != null && listAccount.size() > 0) {
            if (item.isChild()) {
                for (final PayInfoEntity.ResultBean resultBean : listAccount) {
                    // Both codes are trimmed before comparing, so spaces around the account type
                    // or the payment code do not block a match.
                    String type = resultBean.getPay_account_type().trim();
                    final String s = item.getCode().trim();
                    if (type.equals(s)) {
                        RecyclerView recyclerView = helper.getView(R.id.item_pay_child);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        recyclerView.setLayoutManager(layoutManager);
                        final PayListAdapter adapter = new PayListAdapter();
                        recyclerView.setAdapter(adapter);
                        List<PayInfoEntity.ResultBean.SubAccountListBean> subAccountListBean = new ArrayList<>();
                        List<PayInfoEntity.ResultBean.SubAccountListBean> subAccountList = resultBean.getSub_account_list();
                        // Only accounts with status "1" are offered; all others are left out of
                        // the nested list.
                        for (PayInfoEntity.ResultBean.SubAccountListBean bean : subAccountList) {
                            if (bean.getStatus().equals("1")) {
                                subAccountListBean.add(bean);
                            }
                        }
                        // 将已保存的账户排在最前
                        Collections.sort(subAccountListBean, (o1, o2) -> {
                            if (SPUtil.get(Bears.getUserId(), null) != null) {
                                PayInfoEntity.ResultBean.SubAccountListBean bean = (PayInfoEntity.ResultBean.SubAccountListBean) SPUtil.get(Bears.getUserId(), null);
                                if (bean.getPay_account_id().equals(o1.getPay_account_id())) {
                                    return -1;
                                } else if (bean.getPay_account_id().equals(o2.getPay_account_id())) {
                                    return 1;
                                }
                            }
                            return 0;
                        });
                        // When exactly one usable account exists, it is checked at once and
                        // reported to the listener without waiting for a click.
                        if (subAccountListBean.size() == 1) {
                            adapter.setCheck(0);
                            if (mOnPayChildListener != null) {
                                mOnPayChildListener.OnPayChildListener(false, index, subAccountListBean.get(0));
                            }
                        }
                        adapter.setNewData(subAccountListBean);
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                                // Recording the type code and position lets a later rebind of this
                                // row check the same account again.
                                mType = s;
                                mSelectIndex = position;
                                adapter.setCheck(position);
                                adapter.notifyDataSetChanged();
                                if (mOnPayChildListener != null) {
                                    mOnPayChildListener.OnPayChildListener(false, index, adapter.getData().get(position));
                                }
                            }
                        });
                        // TextUtils.equals accepts a null mType, which means no account has been
                        // clicked yet, so nothing is restored.
                        if (TextUtils.equals(mType, s)) {
                            adapter.setCheck(mSelectIndex);
                            adapter.notifyDataSetChanged();
                        }
                        // Only the first account group whose type matches is shown.
                        break;
                    }
                }
            }
        }
    }

    public interface OnPayChildListener {
        void OnPayChildListener(boolean on, int index, PayInfoEntity.ResultBean.SubAccountListBean subAccountListBean);
    }

    public void setOnPayChildListener(OnPayChildListener onPayChildListener) {
        mOnPayChildListener = onPayChildListener;
    }
}
