/*
 * Shows the user's saved favorites in two lists loaded by a signed GET request, and sends a tapped
 * entry to a screen chosen by the "from" extra the activity was started with. onCreate binds the
 * views, initView sets up the adapters and click handlers, and getData then fills both adapters
 * and passes the result to CollectManager. A long press opens a confirmation dialog whose positive
 * button calls remove. remove drops the row from the adapter and from CollectManager only when the
 * server reports status 10000. The activity registers with ExampleObserver in onCreate,
 * unregisters in onDestroy, and closes itself when it is notified with type 4.
 */
package com.seltador.bear.ec.main.look;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.setting.fragment.LookDetaisActivity;
import com.seltador.bear.ec.main.base.CollectManager;
import com.seltador.bear.ec.main.chat.activity.WebActivity;
import com.seltador.bear.ec.main.look.adapter.AgentAdapter;
import com.seltador.bear.ec.main.look.adapter.CollectionAdapter;
import com.seltador.bear.ec.main.look.entity.CollectionEntity;
import com.seltador.bear.ec.utils.crash.AgentActivity;
import com.seltador.bear.ec.utils.view.DividerItemDecoration;
import com.seltador.bears.BaseActivity;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.dialog.DefaultCommonDialog;
import com.seltador.bears.entity.SearchBean;
import com.seltador.bears.entity.WebAttachment;
import com.seltador.bears.observer.ExampleObserver;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.netease.nim.avchatkit.common.util.TimeUtil;

import org.greenrobot.eventbus.EventBus;

import qiu.niorgai.StatusBarCompat;

public class CollectionfolderActivity extends BaseActivity implements ExampleObserver.OnMatchStateListener {
    /**
     * Intent extra key that start writes and onCreate and onNewIntent read into mFrom.
     */
    private static final String FROM = "from";
    private CollectionAdapter mAdapter;
    private AgentAdapter mAgentAdapter;
    /**
     * Identifies the caller, for example "AgentActivity", "WebActivity" or "LookDetaisActivity".
     * It decides where item clicks and back() lead; null or any other value falls through to the
     * EventBus branch.
     */
    private String mFrom;

    // Views are bound by CollectionfolderActivity_ViewBinding
    RecyclerView rv_coll;
    RecyclerView rv_agent;
    ImageView iv_help;
    AppCompatTextView tv_title;


    public static void start(Context context, String from) {
        Intent intent = new Intent(context, CollectionfolderActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(FROM, from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarCompat.translucentStatusBar(this, true);
        // Lets the layout draw behind the status bar and asks for dark status-bar icons so they
        // stay readable on a light background.
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.fragment_collection);
        // Must run before initView, because the view fields stay null until they are bound.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        mFrom = getIntent().getStringExtra(FROM);
        initView();
        getData();
        showFloat();
        // Paired with the removal in onDestroy so the singleton does not keep a reference to a
        // finished activity.
        ExampleObserver.getInstance().addExampleObserverListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only mFrom is refreshed here; the lists are not reloaded when the activity is reused.
        if (intent != null) {
            mFrom = intent.getStringExtra(FROM);
        }
    }

    public void initView() {
        // getData signs its request with this userInfo, so initView has to run before getData.
        userInfo = SPUtil.getUser();
        tv_title.setText(R.string.Collectionfolder);
        iv_help.setVisibility(View.GONE);
        mAdapter = new CollectionAdapter(this);
        mAgentAdapter = new AgentAdapter(this);
        rv_coll.setLayoutManager(new LinearLayoutManager(this));
        rv_agent.setLayoutManager(new LinearLayoutManager(this));
        rv_agent.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a second tap that arrives right after the first, so the target screen
                // does not open twice.
                if (CommonUtils.isFastDoubleClick()) {
                    return;
                }
                String external_url = mAdapter.getData().get(position).getExternal_url();

                if ("AgentActivity".equals(mFrom)) {
                    AgentActivity.start(CollectionfolderActivity.this, external_url);
                } else if ("WebActivity".equals(mFrom)) {
                    WebActivity.start(CollectionfolderActivity.this, new WebAttachment("CollectionfolderActivity", "", external_url));
                } else if ("LookDetaisActivity".equals(mFrom)) {
                    // Only this branch falls back to the article URL when the external URL is
                    // empty.
                    external_url = TextUtils.isEmpty(external_url) ? mAdapter.getData().get(position).getArticle_url() : external_url;
                    LookDetaisActivity.start(CollectionfolderActivity.this, external_url);
                } else {

                    // For any other caller, the URL is posted to EventBus subscribers as a
                    // SearchBean and this screen closes.
                    EventBus.getDefault().post(new SearchBean(external_url));
                    finish();
                }
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is captured now and used later by remove to index the adapter after
                // the user confirms.
                deleteDiaog(mAdapter.getData().get(position).getId(), position);
                return true;
            }
        });
        mAgentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LookDetaisActivity.start(CollectionfolderActivity.this, mAgentAdapter.getData().get(position).getUrl());
            }
        });
        // The no-data layout replaces the favorites list while it is empty.
        mAdapter.setEmptyView(R.layout.layout_no_data, rv_coll);
        rv_coll.setAdapter(mAdapter);
        rv_agent.setAdapter(mAgentAdapter);

    }

    /**
     * Only the positive button calls remove; both buttons dismiss the dialog.
     */
    public void deleteDiaog(final int article, final int position) {
        DefaultCommonDialog.Builder builder = new DefaultCommonDialog.Builder(this);
        builder.setMessage(getString(R.string.confirm_del));
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                remove(article, position);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    /**
     * The sign is the MD5 of uid, access token and the time in seconds concatenated. For example,
     * uid "7", token "abc" and ts 100 give MD5("7abc100"). The same ts is also sent as "t".
     */
    public void getData() {
        long ts = TimeUtil.currentTimeSecond();
        OkGo.<String>get(CommonAPI.URL_Favo)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + ts))
                .params("uid", userInfo.getUid())
                .params("t", ts)
                .execute(new StringDataCallBack<CollectionEntity>(this, this, CollectionEntity.class) {
                    @Override
                    public void onSuccess(String action, String data, CollectionEntity entity) {
                        // User favorites fill the upper list and agent entries fill the lower one.
                        // The whole entity is then handed to CollectManager.
                        mAdapter.setNewData(entity.getResult().getUser());
                        mAgentAdapter.setNewData(entity.getResult().getAgent());
                        CollectManager.updateData(entity);
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExampleObserver.getInstance().removeExampleObserverListener(this);
    }

    /**
     * Called from the ll_back click handler. When opened from AgentActivity, it starts
     * AgentActivity in a new task before finishing; for any other caller it only finishes.
     */
    void back() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (!TextUtils.isEmpty(mFrom) && mFrom.equals("AgentActivity")) {
            Intent it = new Intent();
            it.setClass(getApplicationContext(), AgentActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        }
        finish();
    }

    @Override
    public void onStart2Other(int type) {
        // Type 4 closes this screen; every other type is ignored.
        if (4 == type) {
            finish();
        }
    }

    public void remove(final int id, final int position) {
        // Uses the same signing scheme as getData, with seconds taken from the system clock.
        long ts = System.currentTimeMillis() / 1000;
        OkGo.<String>get(CommonAPI.URL_Favoremove)
                .params("sign", MD5.getStringMD5(getUserInfo().getUid() + getUserInfo().getAcctoken() + ts))
                .params("uid", getUserInfo().getUid())
                .params("t", ts)
                .params("id", id)
                .execute(new StringDataCallBack<String>(this, this, String.class) {
                    @Override
                    public void onSuccess(String action, String data, String entity) {
                        // Only status code 10000 counts as success; on any other code the row
                        // stays.
                        if (DataHandler.getStatusCode(data) == 10000) {
                            ShowToast.showShortToast(getString(R.string.delete_success));
                            // The URL is read before mAdapter.remove, because after removal the
                            // same position would point at the next row.
                            CollectManager.removeCollect(mAdapter.getData().get(position).getExternal_url());
                            mAdapter.remove(position);
                        }
                    }
                });
    }

    @Override
    public void onMainLoadedListener() {

    }

    @Override
    public void showFail(String error) {

    }

    @Override
    public void onShowPayDialog(String id, String type) {

    }

    @Override
    public void onMatchStateListener(int state) {

    }

    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }
}
