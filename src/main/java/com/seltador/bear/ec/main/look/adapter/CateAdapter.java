/*
 * Lists categories as item_cate rows with a name and an icon. Tapping the icon builds a NoCateBean
 * with the same name and id and passes it, with the id and the row's position, to the listener set
 * through setonClickCate. NoCateAdapter does the same in the opposite direction.
 */
package com.seltador.bear.ec.main.look.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.look.entity.LookLabelEntity;

public class CateAdapter extends BaseQuickAdapter<LookLabelEntity.ResultBean.CateBean, BaseViewHolder> {


    public CateAdapter() {
        super(R.layout.item_cate, null);
    }

    /**
     * Called on every icon tap without a null check, so setonClickCate must run before the first
     * tap.
     */
    CateAdapter.onClickCate mOnClickCate;


    public  void setonClickCate(CateAdapter.onClickCate mOnClickCate) {
        this.mOnClickCate = mOnClickCate;
    }

    @Override
    protected void convert(BaseViewHolder helper, LookLabelEntity.ResultBean.CateBean item) {

        helper.setText(R.id.tv_label, item.getCategory_name());
        ImageView iv_add = helper.getView(R.id.iv_cate);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped CateBean is copied field by field into the other bean type; only the
                // name and id are carried over.
                LookLabelEntity.ResultBean.NoCateBean noCateBean=new LookLabelEntity.ResultBean.NoCateBean();
                noCateBean.setCategory_name(item.getCategory_name());
                noCateBean.setCategory_id(item.getCategory_id());
                // The position is read from the holder when the tap happens, not when the row was
                // bound.
                mOnClickCate.onItemCateClick(item.getCategory_id(),helper.getPosition(),noCateBean);
            }
        });

    }

    /**
     * Receives the category id, the row position and the converted NoCateBean for a tapped icon.
     */
    public interface onClickCate{
        void onItemCateClick(int category_id,int position,LookLabelEntity.ResultBean.NoCateBean noCateBean );
    }

}
