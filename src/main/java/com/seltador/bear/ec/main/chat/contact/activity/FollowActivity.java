/*
 * Shows the public accounts the user follows. On create it posts a signed request for the follow
 * list, stores the response in Bears.mNoPublics and fills a RecyclerView whose items open the
 * public-account screen. Typing in the search box hides that list and shows a ListView of NIM
 * contacts queried by the text and passed through a filter built on Bears.isNoPublic.
 * OrderObserver messages about a follow being added or deleted reload the list; the observer is
 * registered in onCreate and removed in onDestroy.
 */
package com.seltador.bear.ec.main.chat.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.chat.contact.adapter.RobotListAdapter;
import com.seltador.bear.ec.main.chat.reminder.ReminderManager;
import com.seltador.bear.ec.pay.NoPublicActivity;
import com.seltador.bear.ec.utils.observer.OrderObserver;
import com.seltador.bears.BaseActivity;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.AttentionBean;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactsCustomization;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItemFilter;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider;
import com.netease.nim.uikit.business.contact.core.query.TextQuery;
import com.netease.nim.uikit.business.contact.core.viewholder.LabelHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.OnlineStateContactHolder;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class FollowActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OrderObserver.OnOrderListener {

    AppCompatTextView tv_title;
    AppCompatImageView iv_help;
    RecyclerView rv_list;
    SwipeRefreshLayout swipeLayout;
    private AppCompatEditText mEtSearch;

    /**
     * Follow-list adapter, created in initView; getData's success callback uses it.
     */
    private RobotListAdapter adapter;

    private ContactsCustomization customization;
    /**
     * NIM contact adapter behind the search ListView; it is created in initAdapter and loads or
     * queries as the search text changes.
     */
    private ContactDataAdapter adapter1;
    private ListView listView;
    private RelativeLayout listViewLayout;

    /**
     * The same list object is given to the adapter and read by the item click handler, so a click
     * position indexes straight into it.
     */
    private List<AttentionBean.ResultBean> robotInfolist = new ArrayList<>();


    private static ArrayList<WeakReference<ReminderManager.UnreadNumChangedCallback>> sUnreadCallbackRefs = new ArrayList<>();

    /**
     * The customization only takes effect if it is set before initAdapter runs. With null,
     * onNonDataItems returns an empty list and no function-item holder is registered.
     */
    public void setContactsCustomization(ContactsCustomization customization) {
        this.customization = customization;
    }

    private void initAdapter() {
        ContactDataProvider provider = new ContactDataProvider(1);

        adapter1 = new ContactDataAdapter(getApplication(), new GroupStrategy(), provider) {
            @Override
            protected void onPreReady() {

            }

            @Override
            protected List<AbsContactItem> onNonDataItems(TextQuery textQuery) {
                // Function items appear only with a customization and no query text. A null query
                // or empty text counts as no query.
                if (customization == null || (textQuery != null && !TextUtils.isEmpty(textQuery.text))) {
                    return new ArrayList<>();
                }
                return customization.onGetFuncItems();
            }

            @Override
            protected void onPostLoad(boolean empty, String query, boolean all) {

            }
        };
        // Whether a contact is kept depends on Bears.isNoPublic returning null for its contact ID.
        // The cast requires every item reaching the filter to be a ContactItem.
        adapter1.setFilter(new ContactItemFilter() {
            @Override
            public boolean filter(AbsContactItem item) {
                //如果是公号
                return Bears.isNoPublic(((ContactItem) item).getContact().getContactId()) == null;
            }
        });
        // -1: label, 0: function items, 1: contacts
        adapter1.addViewHolder(-1, LabelHolder.class);
        if (customization != null) {
            // A function-item holder is registered only with a customization, matching
            // onNonDataItems, which yields no function items otherwise.
            adapter1.addViewHolder(0, customization.onGetFuncViewHolderClass());
        }
        adapter1.addViewHolder(1, OnlineStateContactHolder.class);
    }

    private static final class ContactsGroupStrategy extends ContactGroupStrategy {

        public ContactsGroupStrategy() {
            add("?", -1, "");
            addABC(0);
        }
    }
    private static class GroupStrategy extends ContactGroupStrategy {

        GroupStrategy() {
            add("?", -1, "");
            addABC(0);
        }
    }

    /**
     * Opens with no extras and with openFront set.
     */
    public static void start(Context context) {
        start(context, null, true);
    }

    /**
     * SINGLE_TOP reuses an instance already at the top of the task. With openFront, CLEAR_TOP also
     * finishes any activities above an existing instance so it comes to the front.
     */
    public static void start(Context context, Intent intentExtras, boolean openFront) {
        Intent intent = new Intent();
        intent.setClass(context, FollowActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (openFront) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (intentExtras != null) {
            intent.putExtras(intentExtras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        // The translucent status bar with the light flag keeps dark status icons readable over a
        // layout drawn full-screen beneath the bar.
        StatusBarCompat.translucentStatusBar(this);
        StatusBarCompat.translucentStatusBar(this, true);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        ButterKnife.bind(this);

        setSwipeBackEnable(false);
        // Order matters: initView sets adapter1 on the list view, so initAdapter must come first.
        // getData's callback uses the follow-list adapter, so initView must come before it.
        initAdapter();
        initView();
        getData();


        // Registration is paired with removal in onDestroy; onOrderListener reloads on follow
        // changes.
        OrderObserver.getInstance().addOrderObserver(this);
        showFloat();
    }

    private void getData() {

        // Unix time in seconds, e.g. 1700000000123 ms becomes 1700000000.
        long t = System.currentTimeMillis() / 1000;

        // The sign is the MD5 of uid, access token and t joined as strings in that order, and the
        // same t is sent as its own parameter.
        String sign = MD5.getStringMD5(getUserInfo().getUid() + getUserInfo().getAcctoken() + t);

        PostRequest<String> request = OkGo.<String>post(CommonAPI.URL_IM_GetAttention)
                .params("sign", sign, new boolean[0])
                .params("uid", getUserInfo().getUid(), new boolean[0])
                .params("t", t, new boolean[0]);

        // The progress dialog is shown in onStart and dismissed in both onError and onSuccess.
        request.execute(new StringDataCallBack<AttentionBean>(this, this, AttentionBean.class) {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                mDialogProgress.show();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mDialogProgress.dismiss();
            }

            @Override
            public void onSuccess(String data, String loading, AttentionBean entity) {
                super.onSuccess(data, loading, entity);

                // The response is stored globally even when it is null. The shared list is
                // cleared, but it is refilled and handed to the adapter only for a non-null
                // entity.
                Bears.mNoPublics = entity;
                robotInfolist.clear();
                if (entity != null) {
                    robotInfolist.addAll(entity.getResult());
                    adapter.setNewData(robotInfolist);
                }
                mDialogProgress.dismiss();
            }
        });
    }

    void ll_back() {
        finish();
    }

    private void initView() {

        iv_help.setVisibility(View.GONE);
        tv_title.setText(R.string.public_hao);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color),
                getResources().getColor(R.color.text_select_color)
        );
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RobotListAdapter();
        adapter.openLoadAnimation();
        rv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped account's photo and attention_id are written to static fields of
                // P2PMessageActivity before the public-account screen is started.
                P2PMessageActivity.NoPublicAvatar = robotInfolist.get(position).getPhoto();
                P2PMessageActivity.attention_id = robotInfolist.get(position).getAttention_id();
                NoPublicActivity.startNoPublic(FollowActivity.this, robotInfolist.get(position).getAttention_id(),"");
            }
        });
        mEtSearch = (AppCompatEditText) findViewById(R.id.search_member);
        // Returning true consumes every editor action, such as the keyboard's search key, so
        // pressing it does nothing; searching is driven by the text watchers.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        listView = (ListView) findViewById(R.id.contact_list_view);
        listViewLayout = (RelativeLayout) findViewById(R.id.contact_list_view_layout);
        listView.setAdapter(adapter1);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text reloads all contacts; any other text runs a query with it.
                if (TextUtils.isEmpty(s.toString())) {
                    adapter1.load(true);
                } else {
                    adapter1.query(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //搜索变更
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Non-empty text shows the contact search layout and hides the follow list, and
                // empty text does the reverse. Both watchers run on each change.
                if (rv_list != null) {
                    if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                        listViewLayout.setVisibility(View.VISIBLE);
                        rv_list.setVisibility(View.GONE);
                    } else {
                        listViewLayout.setVisibility(View.GONE);
                        rv_list.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public void onRefresh() {
        // The spinner is stopped right after this call rather than after any data arrives.
        NimUIKit.getRobotInfoProvider().getAllRobotAccounts();
        swipeLayout.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        OrderObserver.getInstance().removeOrderObserver(this);
    }

    @Override
    public void onOrderListener(String content, int position, String tag) {
        // The content is trimmed before matching, so padded messages still trigger a reload; all
        // other messages, position and tag are ignored.
        if ("im_attention_new".equals(content.trim())
                || "im_attention_delete".equals(content.trim())) {

            getData();
        }

    }

    @Override
    public VaryViewHelper getViewHeleper() {
        // Returns null because this screen supplies no VaryViewHelper.
        return null;
    }

    @Override
    public void showFail(String loading) {

    }
}
