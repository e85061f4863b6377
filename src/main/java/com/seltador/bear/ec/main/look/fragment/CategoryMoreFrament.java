/*
 * Shows the articles of one category. When lazy initialisation runs, it reads category_id and
 * category_name from the arguments, sets up the list and its empty view, and requests the
 * category's articles. A successful, non-empty reply replaces the adapter data. Tapping a row
 * opens that article's URL in LookDetaisActivity, and the back row pops this fragment.
 */
package com.seltador.bear.ec.main.look.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.setting.fragment.LookDetaisActivity;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.main.look.adapter.CategoryMoreAdapter;
import com.seltador.bear.ec.main.look.entity.CategoryMoreEntity;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.util.CommonAPI;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

public class CategoryMoreFrament extends BaseDelegate {
    @BindView(R.id.tv_catename)
    TextView tv_catename;


    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;

    @BindView(R.id.iv_help)
    ImageView iv_help;

    @BindView(R.id.rv_more)
    RecyclerView rv_more;

    /**
     * The category id as text from the arguments, sent unchanged as the category_id request
     * parameter.
     */
    String Cate_id;
    String category_name;
    CategoryMoreAdapter mAdapter;
    private CategoryMoreEntity entity;


    @Override
    public Object setLayout() {
        return R.layout.fragment_categorymore;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

    }

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        initView();
    }

    private void initView() {
        // The arguments must be set before this runs. A missing category_name leaves the label
        // with its layout text.
        Cate_id = getArguments().getString("category_id");
        category_name = getArguments().getString("category_name");
        if (null != category_name) {
            tv_catename.setText(category_name);
        }


        // Hides the title and help icon from the shared header layout.
        tv_title.setVisibility(View.GONE);
        iv_help.setVisibility(View.GONE);

        mAdapter = new CategoryMoreAdapter();
        rv_more.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_more.setAdapter(mAdapter);
        // The empty layout is shown while the adapter holds no rows, which is the state until a
        // non-empty reply arrives.
        mAdapter.setEmptyView(R.layout.layout_no_data, rv_more);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data list, so it must match the list
                // last passed to setNewData.
                LookDetaisActivity.start(getContext(), mAdapter.getData().get(position).getUrl());
            }
        });

        // Runs once per lazy initialisation; the list is not refreshed again on this screen.
        getCategory(Cate_id);
    }

    @OnClick(R.id.ll_back)
    void back() {
        pop();
    }

    /**
     * 加载该分类下的文章列表
     *
     * @param category_id
     */
    public void getCategory(String category_id) {

        GetRequest<String> request = OkGo.get(CommonAPI.URL_CATEGORY_MORE);

        request.params("category_id", category_id);
        request.execute(new StringDataCallBack<CategoryMoreEntity>(getContext(), this, CategoryMoreEntity.class) {

            @Override
            public void onSuccess(String code, String msg, CategoryMoreEntity entity) {
                // An empty reply leaves the current data, and so the empty view on first load,
                // untouched.
                if (entity.getResult().getData().size() != 0) {
                    mAdapter.setNewData(entity.getResult().getData());
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Error handling is left to StringDataCallBack, and the list is not changed.
                super.onError(response);
            }
        });
    }

}
