/*
 * Shows one row per asset payment type with its display name, edit text and icon. The nick and
 * icon URL come from looking up the type code in the "match" list from AccountTypeManager. Icons
 * load through Glide with a default placeholder, and disabled types are drawn in grayscale.
 * setContext must be called before rows are bound, because Glide.with uses that context.
 */
package com.seltador.bear.ec.main.assets.c2c.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.c2c.entity.AssetsTypeEntity;
import com.seltador.bears.app.AccountTypeManager;
import com.seltador.bears.entity.PayTypeV2Entity;

import java.util.List;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

public class PayAssetsTypeAdapter extends BaseQuickAdapter<AssetsTypeEntity, BaseViewHolder> {

    private Context context;

    /**
     * Loaded in the constructor if available, and retried in convert while still missing or empty.
     */
    private List<PayTypeV2Entity.ResultBean.PayTypeListBean> listTypes;

    public PayAssetsTypeAdapter() {
        super(R.layout.item_assets_munu, null);
        if(AccountTypeManager.getMapType().get("match") != null) {
            listTypes = (List<PayTypeV2Entity.ResultBean.PayTypeListBean>) AccountTypeManager.getMapType().get("match");
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AssetsTypeEntity item) {

        // The list is fetched again on each bind while missing or empty, so types loaded after
        // construction are picked up.
        if(listTypes == null || listTypes.size() == 0)
        {
          if(AccountTypeManager.getMapType().get("match") != null) {
              listTypes = (List<PayTypeV2Entity.ResultBean.PayTypeListBean>) AccountTypeManager.getMapType().get("match");
          }
        }

        String name = "";
        String img = "";

        // Stored codes are trimmed before comparing. With no match, name and img stay empty and
        // the row shows the raw type code.
        if (listTypes != null) {
            for (PayTypeV2Entity.ResultBean.PayTypeListBean entity : listTypes) {
                if (entity.getCode().trim().equals(item.getType())) {
                    name = entity.getNick();
                    img = entity.getIcon_url();
                    break;
                }
            }
        }

        helper.setText(R.id.asset_account_name, TextUtils.isEmpty(name) ?
                item.getType() : name);

        helper.setText(R.id.asset_account_edit, item.getEdit());

        // Enabled and disabled rows load the same URL and placeholder; only the disabled branch
        // adds the grayscale transformation.
        if (item.isEnable()){
            Glide.with(context).load(img).placeholder(R.drawable.pay_default_icon).into((ImageView) helper.getView(R.id.asset_account_img));
        }else {
            Glide.with(context).load(img).placeholder(R.drawable.pay_default_icon).transform(new GrayscaleTransformation()).into((ImageView) helper.getView(R.id.asset_account_img));
        }

    }
}
