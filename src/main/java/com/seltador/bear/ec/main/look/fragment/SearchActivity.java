/*
 * Shows a search screen where the user types a keyword or picks one from a saved history or a
 * keyword list, then hands the keyword on and closes. Every pick goes through SearchDetails, which
 * records new keywords in the history stored through SPUtil, converts the keyword with
 * Bears.urlResolution and sends it to one of four destinations, chosen by the new-window toggle,
 * the from_detail extra and the "from" extra. Each click handler sets isSearchSave just before
 * calling SearchDetails, and that flag decides whether the keyword is stored. Views must be bound
 * before initView and initEvent use them, and the activity listens to ExampleObserver from
 * creation until destruction.
 */
package com.seltador.bear.ec.main.look.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.setting.fragment.LookDetaisActivity;
import com.seltador.bear.ec.main.base.CommonDialog;
import com.seltador.bear.ec.main.look.adapter.KeywordAdapter;
import com.seltador.bear.ec.main.look.adapter.SearchAdapter;
import com.seltador.bear.ec.main.look.entity.SearchEntity;
import com.seltador.bear.ec.main.look.entity.SearchTeamEntity;
import com.seltador.bear.ec.main.look.holder.MemberViewHolder;
import com.seltador.bear.ec.main.look.holder.TeamViewHolder;
import com.seltador.bear.ec.utils.crash.AgentActivity;
import com.seltador.bears.BaseActivity;
import com.seltador.bears.app.Bears;
import com.seltador.bears.entity.SearchBean;
import com.seltador.bears.map.SearChSPUEntity;
import com.seltador.bears.observer.ExampleObserver;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.githang.groundrecycleradapter.GroupRecyclerAdapter;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.netease.nim.avchatkit.common.recyclerview.decoration.SpacingDecoration;
import com.netease.nim.avchatkit.common.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import qiu.niorgai.StatusBarCompat;

public class SearchActivity extends BaseActivity implements ExampleObserver.OnMatchStateListener {
    /**
     * Extra key under which the chosen keyword is returned to the caller when the screen was
     * opened through startForResult.
     */
    public static final String DATA_WORD = "data_word";
    private static final String FROM = "from";
    /**
     * In-memory copy of the stored search history, loaded in initView; SearchDetails appends to it
     * and writes the whole list back, and clear_record empties it.
     */
    List<SearChSPUEntity> mSearChSPUEntities;
    SearchAdapter mSearchAdapter;
    KeywordAdapter mKeywordAdapter;
    ImageView iv_close;
    ImageView iv_delete,iv_signin_delete;
    RecyclerView rv_search,rv_search_content,rv_search_type;
    EditText edit_search;
    LinearLayout rl_ls;
    TextView mTvNewWindowOpen;
    private boolean isSearchSave;//该条数据是否新增
    /**
     * True only when launched by startForResult; SearchDetails then returns the keyword as an
     * activity result instead of starting another screen.
     */
    private boolean isFromDetail;
    private String mFrom;
    /**
     * Toggled by onNewWindowOpen; when true it takes precedence over every other destination in
     * SearchDetails.
     */
    private boolean isSelectedNewWindow = false;

    GroupRecyclerAdapter<SearchTeamEntity.ResultBean.DataBean, TeamViewHolder, MemberViewHolder> recyclerAdapter;
    List<SearchTeamEntity.ResultBean.DataBean> mDataBeanList;

    List<SearchEntity.ResultBean> mSearchLists;
    /**
     * Launches with no extras; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     * Reading "type" later then yields the default -1.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Passes a source tag; the value "agent" makes SearchDetails and ll_close route back to
     * AgentActivity.
     */
    public static void start(Context context,String from) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(FROM,from);
        context.startActivity(intent);
    }


    public static void start(Context context,int type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type",type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Leaves out FLAG_ACTIVITY_NEW_TASK and sets from_detail, so the keyword comes back to the
     * calling activity's onActivityResult with RESULT_OK under DATA_WORD.
     */
    public static void startForResult(Activity context,int type, int requestCode){
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("from_detail",true);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.translucentStatusBar(this);
        //设置系统状态栏内容字体为暗色
        StatusBarCompat.translucentStatusBar(this, true);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.fragment_search);
        // Binding must come before initView, which dereferences the view fields the binding
        // assigns.
        ButterKnife.bind(this);
        isFromDetail = getIntent().getBooleanExtra("from_detail",false);
        initView();
        initEvent();
        mFrom = getIntent().getStringExtra(FROM);
        // Registered here and removed in onDestroy, so the observer stops calling this activity
        // once it is destroyed.
        ExampleObserver.getInstance().addExampleObserverListener(this);
    }


    public void initView() {
        mDataBeanList = new ArrayList<>();
        // Makes the keyboard show a send action, the only action the editor listener turns into a
        // search.
        edit_search.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mSearChSPUEntities = SPUtil.getSearCh();
        FlowLayoutManager manager = new FlowLayoutManager();
        rv_search.setLayoutManager(manager);
        rv_search.addItemDecoration(new SpaceItemDecoration((int)20));

        rv_search_content.setLayoutManager(new LinearLayoutManager(this));
        mSearchAdapter = new SearchAdapter();
        mKeywordAdapter = new KeywordAdapter();
        rv_search.setAdapter(mSearchAdapter);
        rv_search_content.setAdapter(mKeywordAdapter);

        // The history chips show the loaded entries, and the flow layout wraps them across lines.
        mSearchAdapter.setNewData(mSearChSPUEntities);
        rv_search_type.addItemDecoration(new SpacingDecoration(ScreenUtil.dip2px(1), ScreenUtil.dip2px(1), true));

    }
    public void initEvent(){
        mKeywordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A keyword picked from the suggestion list counts as a new history candidate;
                // SearchDetails still drops exact duplicates.
                isSearchSave = true;
                String keyword = mKeywordAdapter.getData().get(position).getSearch();
                SearchDetails(keyword);
            }
        });


        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //隐藏键盘
                hideSoftInput();
                //历史记录中的词不再重复保存
                isSearchSave = false;
                // Puts the chosen history word into the field, with the cursor at its end, before
                // searching.
                edit_search.setText(mSearChSPUEntities.get(position).getSearch());
                edit_search.setSelection(edit_search.getText().length());
                String keyword = mSearchAdapter.getData().get(position).getSearch();
                SearchDetails(keyword);

            }
        });
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // isSearchSave is set for any action, but only the send action starts a search.
                // Returning false leaves the editor's default handling of the action in place.
                isSearchSave = true;
                String keyword = edit_search.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEND) {//搜索按键action
                    SearchDetails(keyword);
                }
                return false;
            }
        });
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field returns to the history view: the history panel is shown, and
                // the suggestion list, type list and clear-text icon are hidden.
                if(s.toString().length()==0){
                    rl_ls.setVisibility(View.VISIBLE);
                    rv_search.setVisibility(View.VISIBLE);
                    rv_search_content.setVisibility(View.GONE);
                    iv_signin_delete.setVisibility(View.GONE);
                    rv_search_type.setVisibility(View.GONE);
                }else {
                    iv_signin_delete.setVisibility(View.VISIBLE);
                }
            }
        });

    }
    /**
     * An empty keyword only shows a toast and the screen stays open. Example: history is ["a","b"]
     * and the user types "b" and presses send; isSearchSave is true, the loop matches at index 1
     * and sets it false, so nothing is saved, and the converted keyword is then dispatched and the
     * screen finishes.
     */
    public void SearchDetails(String keyword){
        //隐藏键盘
        hideSoftInput();
        if (!keyword.isEmpty()) {
            // With an empty history no entry can match, so any keyword is treated as new.
            if (mSearChSPUEntities.size() == 0) isSearchSave = true;
            // This compares history entries with the raw keyword, the same form that is saved.
            for (int i = 0; i < mSearChSPUEntities.size(); i++) {
                if (mSearChSPUEntities.get(i).getSearch().equals(keyword)) {
                    isSearchSave = false;
                    break;
                }
            }
            // The whole list is written back to storage, so the new entry is still there after a
            // restart.
            if (isSearchSave) {
                SearChSPUEntity entity = new SearChSPUEntity();
                entity.setSearch(keyword);
                mSearChSPUEntities.add(entity);
                SPUtil.setUserSearch(mSearChSPUEntities);
            }//保存搜索历史
            // The conversion runs after saving, so the history holds what the user typed while the
            // destinations receive the converted form.
            keyword = Bears.urlResolution(keyword);
            // Destinations are checked in this order: the new-window toggle, the result for
            // startForResult callers, the "agent" source, and otherwise an EventBus SearchBean
            // carrying the launch type (-1 when none was given).
            if (isSelectedNewWindow) {
                LookDetaisActivity.start(SearchActivity.this, keyword, true, getIntent().getIntExtra("type", -1));
            } else if (isFromDetail) {
                Intent intent = new Intent();
                intent.putExtra(DATA_WORD, keyword);
                // Only sets the result; the finish call below delivers it to the caller.
                setResult(RESULT_OK, intent);
            } else if (!TextUtils.isEmpty(mFrom) && mFrom.equals("agent")) {
                AgentActivity.start(this, keyword);
            } else {
                EventBus.getDefault().post(new SearchBean(getIntent().getIntExtra("type", -1), keyword));
            }
            // Every non-empty search closes the screen, whichever destination was used.
            finish();
        }else ShowToast.showShortToast(getString(R.string.search_something));
    }

    void signidelete(){
        // Emptying the field fires afterTextChanged, which switches back to the history view.
        edit_search.setText("");
        }

    /**
     * Each tap flips the flag, and the selected state of the label shows the current choice.
     */
    void onNewWindowOpen() {
        this.isSelectedNewWindow = !isSelectedNewWindow;
        this.mTvNewWindowOpen.setSelected(isSelectedNewWindow);
    }

    void clear_record(){
        CommonDialog commonDialog = new CommonDialog(this, new CommonDialog.OnConfirmListener() {
            @Override
            public void onConfirmListener() {
                if(mSearChSPUEntities != null){
                    // Removing from the last index down keeps the remaining indices valid during
                    // the loop.
                    for (int i = mSearChSPUEntities.size() - 1; i >= 0; i--) {
                        mSearchAdapter.remove(i);
                        mSearchAdapter.notifyDataSetChanged();
                    }
                }
                mSearChSPUEntities.clear();
                // Also removes the stored history, so it stays empty on the next launch.
                SPUtil.removeSearch();
            }
        });
        commonDialog.show();
        commonDialog.setmTvTitle(getString(R.string.confirm_del_record));
    }

    void ll_close(){
        //隐藏键盘
        hideSoftInput();
        // When the screen was opened from the agent screen, closing reopens AgentActivity in a new
        // task before this screen finishes.
        if (!TextUtils.isEmpty(mFrom) && mFrom.equals("agent")) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), AgentActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
    }
    @Override
    public void onStart2Other(int in_match_main) {
        // Closes the screen when the observer reports the value 4; other values are ignored.
        if (in_match_main ==4){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExampleObserver.getInstance().removeExampleObserverListener(this);
    }

    @Override
    public void onMatchStateListener(int match_start) {

    }

    @Override
    public void onShowPayDialog(String madeInMoney, String todayTrader) {

    }

    @Override
    public void onMainLoadedListener() {

    }

    @Override
    public void showFail(String msg) {

    }

    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }
}
