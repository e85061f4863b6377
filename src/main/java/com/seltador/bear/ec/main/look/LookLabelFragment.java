/*
 * Lets the user arrange their label categories in two lists: a chosen list (rv_cate) that can be
 * reordered by dragging, and a list of categories not chosen (rv_nocate). onLazyInitView first
 * sets up both lists. It then fetches the user's categories, fills the two adapters from the
 * response and attaches the drag helper to rv_cate. Tapping an item moves it between the lists,
 * with at least five kept in the chosen list. ok() posts the chosen ids in their current order
 * and, on success, notifies LookLabelObersever listeners.
 */
package com.seltador.bear.ec.main.look;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.main.look.adapter.CateAdapter;
import com.seltador.bear.ec.main.look.adapter.NoCateAdapter;
import com.seltador.bear.ec.main.look.entity.LookLabelEntity;
import com.seltador.bear.ec.utils.view.DividerItemDecoration;
import com.seltador.bear.ec.utils.view.SwipeRecyclerView;
import com.seltador.bear.ec.utils.view.swiperecycler.OnRecyclerItemClickListener;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;

import java.util.Collections;
import java.util.List;

public class LookLabelFragment extends BaseDelegate implements CateAdapter.onClickCate, NoCateAdapter.onClickNoCate {

    @Override
    public int getMainView() {
        return 0;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_looklabel;
    }

    ImageView iv_help;

    /**
     * Holds the chosen categories; items here can be long-pressed and dragged to change their
     * order.
     */
    SwipeRecyclerView rv_cate;

    TextView tv_title;

    TextView tv_finish;

    /**
     * Holds categories the user has not chosen; tapping one moves it into rv_cate.
     */
    RecyclerView rv_nocate;

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // initView must run before getDate, because getDate's response writes into the adapters
        // created in initView and its drag helper is attached to rv_cate.
        initView();
        getDate();
    }

    /**
     * Created in getDate. The long-press handler below relies on it, which works because
     * onLazyInitView calls getDate right after initView.
     */
    private ItemTouchHelper mItemTouchHelper;
    CateAdapter mAdapter;
    NoCateAdapter mNoCateAdapter;

    public void initView() {
        tv_title.setText(R.string.label);
        userInfo = SPUtil.getUser();
        iv_help.setVisibility(View.GONE);
        tv_finish.setVisibility(View.VISIBLE);
        mAdapter = new CateAdapter();
        mNoCateAdapter = new NoCateAdapter();
        mAdapter.setonClickCate(this);
        mNoCateAdapter.setClickNocate(this);
        rv_cate.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_nocate.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 纵向分割线
        rv_cate.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        rv_nocate.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        rv_cate.setAdapter(mAdapter);
        rv_nocate.setAdapter(mNoCateAdapter);
        // A long press starts the drag by hand, since the helper's own long-press dragging is
        // turned off; a plain click does nothing.
        rv_cate.addOnItemTouchListener(new OnRecyclerItemClickListener(rv_cate) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                mItemTouchHelper.startDrag(vh);
                //获取系统震动服务//震动70毫秒
                Vibrator vib = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                // The 70 millisecond vibration tells the user that the drag has started.
                vib.vibrate(70);
            }
        });
    }

    /**
     * Set from the server response; onMove reorders this list while the user drags.
     */
    private List<LookLabelEntity.ResultBean.CateBean> beanList;

    private List<LookLabelEntity.ResultBean.NoCateBean> noCateBeans;

    /**
     * Sends the uid to the label endpoint. On success, the chosen and not-chosen lists replace the
     * data of their adapters before the base callback's onSuccess runs.
     */
    public void getDate() {
        OkGo.<String>get(CommonAPI.URL_USERlabel).
                params("uid", userInfo.getUid()).
                execute(new StringDataCallBack<LookLabelEntity>(getActivity(), this, LookLabelEntity.class) {
                    @Override
                    public void onSuccess(String s, String s2, LookLabelEntity entity) {
                        beanList = entity.getResult().getCate();
                        noCateBeans = entity.getResult().getNoCate();
                        mAdapter.setNewData(beanList);
                        mNoCateAdapter.setNewData(noCateBeans);
                        super.onSuccess(s, s2, entity);
                    }
                });
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // rv_cate uses a LinearLayoutManager, so it takes the second branch: dragging up
                // and down only, with no swipe.
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                //判断是不是网格布局
                if (manager instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                            | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    //设置拖拽方向为上下
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    //设置不支持侧滑
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // 设置按住拖动的item在拖动的时候将被移动到的position
                final int fromPosition = viewHolder.getAdapterPosition();
                final int toPosition = target.getAdapterPosition();
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        //区间内的数据交换
                        Collections.swap(beanList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        //区间内的数据交换
                        Collections.swap(beanList, i, i - 1);
                    }
                }
                //通知适配器条目已移动
                mAdapter.notifyItemMoved(fromPosition, toPosition);
                // Returning true tells the helper the move was accepted, so it keeps reporting
                // further moves during the same drag.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean isLongPressDragEnabled() {
                // 返回false，需要拖拽时手动调用ItemTouchHelper.startDrag
                return false;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // The grey background marks the dragged row while a drag is active; clearView
                // resets it to transparent when the row is released.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    // 不在闲置状态下可以设置选中时对应item的颜色
                    viewHolder.itemView.setBackgroundColor(0xffcccccc);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // 设置移出拖拽模式下时的item颜色
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }


        });
        mItemTouchHelper.attachToRecyclerView(rv_cate);
    }

    void back() {
        pop();
    }

    void ok() {
        // When the chosen list is empty, nothing is sent.
        if (mAdapter.getData().size() != 0) {
            // Builds a comma-separated id list in display order, then cuts off the trailing comma.
            // For example, ids 3, 7 and 9 give "3,7,9," and then "3,7,9".
            String userLabel = "";
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                userLabel += mAdapter.getData().get(i).getCategory_id() + ",";
            }
            userLabel = userLabel.substring(0, userLabel.lastIndexOf(","));
            OkGo.<String>post(CommonAPI.URL_USERlabel).
                    params("uid", userInfo.getUid()).
                    params("val", userLabel).
                    execute(new StringDataCallBack<String>(getContext(), this, String.class) {
                        @Override
                        public void onSuccess(String s, String s2, String s3) {
                            // Only status code 10000 counts as saved: listeners are told, a toast
                            // is shown and the fragment is popped. Any other code shows a failure
                            // toast and the fragment stays open.
                            if (DataHandler.getStatusCode(s2) == 10000) {
                                LookLabelObersever.getInstance().onFinishedNotify();
                                ShowToast.showShortToast(getString(R.string.opt_finish));
                                pop();
                            } else {
                                ShowToast.showShortToast(getString(R.string.opt_fail));
                            }
                        }
                    });
        }
    }

    @Override
    public void onItemCateClick(int pos, int id, LookLabelEntity.ResultBean.NoCateBean noCateBean) {
        // Removal is allowed only while the chosen list has more than five items, so it never
        // drops below five. With 6 items a tap removes one and leaves 5; with 5 only the toast
        // appears.
        if (mAdapter.getItemCount() > 5) {
            // The chosen adapter drops the entry given by id, and the bean passed in is appended
            // to the not-chosen adapter.
            mAdapter.remove(id);
            mNoCateAdapter.addData(noCateBean);
        } else {
            ShowToast.showShortToast(getString(R.string.at_least_5_label));
        }
    }

    @Override
    public void onItemNoCateClick(int pos, int id, LookLabelEntity.ResultBean.CateBean bean) {
        // No minimum applies on this side; the item leaves the not-chosen list and is appended to
        // the end of the chosen list.
        mNoCateAdapter.remove(id);
        mAdapter.addData(bean);
    }
}
