/*
 * Lists categories as item_nocate rows with a name and an icon. Tapping the icon builds a CateBean
 * with the same name and id and passes it, with the id and the row's position, to the listener set
 * through setClickNocate. It mirrors CateAdapter, which converts the other way.
 */
package com.seltador.bear.ec.main.look.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.look.entity.LookLabelEntity;

public class NoCateAdapter extends BaseQuickAdapter<LookLabelEntity.ResultBean.NoCateBean, BaseViewHolder> {


    public NoCateAdapter() {
        super(R.layout.item_nocate, null);
    }

    /**
     * Called on every icon tap without a null check, so setClickNocate must run before the first
     * tap.
     */
    NoCateAdapter.onClickNoCate mNoCate;


    public  void setClickNocate(NoCateAdapter.onClickNoCate noCate) {
        this.mNoCate = noCate;
    }

    @Override
    protected void convert(BaseViewHolder helper, LookLabelEntity.ResultBean.NoCateBean item) {

        helper.setText(R.id.tv_label, item.getCategory_name());
        ImageView iv_add = helper.getView(R.id.iv_nocate);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name and id are copied into the new CateBean; no other field is set.
                LookLabelEntity.ResultBean.CateBean cateBean=new LookLabelEntity.ResultBean.CateBean();
                cateBean.setCategory_name(item.getCategory_name());
                cateBean.setCategory_id(item.getCategory_id());
                mNoCate.onItemNoCateClick(item.getCategory_id(),helper.getPosition(),cateBean);
            }
        });

    }

    /**
     * Receives the category id, the row position and the converted CateBean for a tapped icon.
     */
    public interface onClickNoCate{
        void onItemNoCateClick(int category_id,int position,LookLabelEntity.ResultBean.CateBean cateBean);
    }
}
