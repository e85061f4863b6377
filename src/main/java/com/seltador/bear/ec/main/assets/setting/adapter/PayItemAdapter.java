/*
 * Draws one card per sub-account of a payment method, and the account's status picks the card's
 * look. A null status marks the add-an-account card, which shows only the add prompt over a fixed
 * background. Status "0" shows the account name and number over a grayscale background with the
 * disabled overlay. Status "1" shows the same details in color with the overlay hidden. The
 * Context used by Glide comes through setContext, not through the constructor.
 */
package com.seltador.bear.ec.main.assets.setting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bears.entity.PayInfoEntity;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

public class PayItemAdapter extends BaseQuickAdapter<PayInfoEntity.ResultBean.SubAccountListBean, BaseViewHolder> {
    public PayItemAdapter() {
        super(R.layout.item_pay, null);
    }

    private Context context;

    /**
     * Must be called before any item is bound, because each branch of convert passes this context
     * to Glide.with.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayInfoEntity.ResultBean.SubAccountListBean item) {
        // The null branch and both status cases set the disabled overlay's visibility, so a
        // recycled card does not keep the overlay of the item it showed before.
        if (item.getStatus() == null) {
            Glide.with(context)
                    .load(R.drawable.c2c_pay_bg)
                    .into((ImageView) helper.getView(R.id.binding_pay));
            helper.getView(R.id.c2c_pay_add).setVisibility(View.VISIBLE);
            helper.getView(R.id.c2c_pay_img).setVisibility(View.GONE);
            helper.getView(R.id.c2c_pay_disable).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.c2c_pay_add).setVisibility(View.GONE);
            helper.getView(R.id.c2c_pay_img).setVisibility(View.VISIBLE);
            helper
                    .setText(R.id.c2c_pay_name, item.getAccount_name())
                    .setText(R.id.c2c_pay_count, item.getAccount_no());
            switch (item.getStatus()) {
                case "0":
                    helper.getView(R.id.c2c_pay_disable).setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(item.getAccount_bg())
                            .transform(new GrayscaleTransformation())
                            .placeholder(R.drawable.pay_default_bg)
                            .into((ImageView) helper.getView(R.id.binding_pay));
                    break;
                case "1":
                    helper.getView(R.id.c2c_pay_disable).setVisibility(View.GONE);

                    Glide.with(context)
                            .load(item.getAccount_bg())
                            .placeholder(R.drawable.pay_default_bg)
                            .into((ImageView) helper.getView(R.id.binding_pay));
                    break;
            }
        }
    }
}
