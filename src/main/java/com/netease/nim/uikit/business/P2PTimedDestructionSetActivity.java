/*
 * Lets the user pick how long messages in a one-to-one chat last, and saves the choice to the
 * server before closing. onCreate builds eight TimedState options, marks the one whose tag equals
 * the incoming tag extra, and shares that list with TimedDestructionAdapter, whose row taps come
 * back through onClick(int). Finish calls setP2PTimedDestruction, which sends the selected tag
 * and, only on success, posts the option on EventBus, sends a tip message into the chat and
 * closes.
 */
package com.netease.nim.uikit.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltador.bears.BaseActivity;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.util.ClickCheckUtil;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.DateUtils;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.DividerItemDecoration;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * [阅后即焚]
 */

public class P2PTimedDestructionSetActivity extends BaseActivity implements View.OnClickListener, TimedDestructionAdapter.OnClickItemListener {

    /**
     * id is sent as friend_imid and used as the P2P session of the tip message; tag is the option
     * onCreate shows as selected.
     */
    public static void startTimedDestructionActivity(Context context, String id, int tag) {
        Intent intent = new Intent(context, P2PTimedDestructionSetActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    private ImageView IvBack;
    private TextView TvFinish;
    private RecyclerView mRecycler;
    private TimedDestructionAdapter mAdapter;
    private ArrayList<TimedState> mDatas = new ArrayList<>();
    /**
     * Index into mDatas of the option that finish submits.
     */
    private int mSelectPosition = 0;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timed_desctruction);

        IvBack = (ImageView) findViewById(R.id.activity_timed_destruction_back_btn);
        TvFinish = (TextView) findViewById(R.id.activity_timed_destruction_finish);
        mRecycler = (RecyclerView) findViewById(R.id.activity_timed_destruction_list);

        id = getIntent().getStringExtra("id");
        int tag = getIntent().getIntExtra("tag", 0);

        // Tags match minute counts for their labels, e.g. 1440 = 24 × 60 for one day, and 0 is the
        // nothing option; each option carries the session id, so the posted event names its
        // session.
        TimedState state1 = new TimedState(getString(R.string.nothing), false, 0, id);
        TimedState state2 = new TimedState(getString(R.string.min_10), false, 10, id);
        TimedState state3 = new TimedState(getString(R.string.hour_1), false, 60, id);
        TimedState state4 = new TimedState(getString(R.string.hour_2), false, 120, id);
        TimedState state5 = new TimedState(getString(R.string.hour_12), false, 720, id);
        TimedState state6 = new TimedState(getString(R.string.day_1), false, 1440, id);
        TimedState state7 = new TimedState(getString(R.string.day_3), false, 4320, id);
        TimedState state8 = new TimedState(getString(R.string.day_7), false, 10080, id);

        mDatas.add(state1);
        mDatas.add(state2);
        mDatas.add(state3);
        mDatas.add(state4);
        mDatas.add(state5);
        mDatas.add(state6);
        mDatas.add(state7);
        mDatas.add(state8);

        // Tags are distinct, so at most one row is marked; if the tag extra matches none, e.g. 30,
        // no row shows a check but mSelectPosition stays 0, so finishing without a tap submits tag
        // 0.
        for (int i = 0; i < mDatas.size(); i++) {
            if (tag == mDatas.get(i).tag) {
                mDatas.get(i).state = true;
                mSelectPosition = i;
            }
        }

        mRecycler.setLayoutManager(new LinearLayoutManager(P2PTimedDestructionSetActivity.this));
        mRecycler.addItemDecoration(new DividerItemDecoration(P2PTimedDestructionSetActivity.this, 1));
        mAdapter = new TimedDestructionAdapter(this, mDatas, this);
        mRecycler.setAdapter(mAdapter);

        IvBack.setOnClickListener(this);
        TvFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_timed_destruction_back_btn) {
            finish();
        } else if (v.getId() == R.id.activity_timed_destruction_finish) {
            setP2PTimedDestruction();
        }
    }

    private void setP2PTimedDestruction() {
        // Returns early on a fast click or when userInfo is null; in both cases no request is
        // made.
        if (ClickCheckUtil.isFastClick()) return;
        if (userInfo == null) {
            return;
        }

        // Timestamp in whole seconds; the same value goes into t and into sign, the MD5 of uid,
        // access token and this timestamp joined into one string.
        long time = System.currentTimeMillis() / 1000;

        // The chosen tag is turned into seconds by DateUtils and sent under the key expiredTime.
        OkGo.<String>post(CommonAPI.URL_SET_FRIEND_SESSION_OPTION)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                .params("uid", userInfo.getUid())
                .params("t", time)
                .params("friend_imid", id)
                .params("key", "expiredTime")
                .params("data", DateUtils.getExpiredSecondsByTag(mDatas.get(mSelectPosition).tag))
                .execute(new StringDataCallBack<String>(this, null, String.class) {
                    @Override
                    public void onSuccess(String data, String info, String code) {
                        ShowToast.showShortToast(R.string.user_info_update_success);

                        // Posts the same event type that TimedDestructionSetActivity posts without
                        // any server call.
                        EventBus.getDefault().post(mDatas.get(mSelectPosition));

                        // The tip message carries expired_update=true in its remote extension and
                        // names the current user's nick in its text.
                        IMMessage message = MessageBuilder.createTipMessage(id, SessionTypeEnum.P2P);
                        message.setContent(getString(R.string.p2p_update_expired_time, getUserInfo().getNick()));
                        Map<String, Object> content = new HashMap<>();
                        content.put("expired_update", true);
                        message.setRemoteExtension(content);
                        NIMClient.getService(MsgService.class).sendMessage(message, false);

                        finish();
                    }
                });
    }

    @Override
    public void onClick(int position) {
        // Keeps exactly one option selected; every row is redrawn because any of them may have
        // lost its check.
        mSelectPosition = position;
        for (int i = 0; i < mDatas.size(); i++) {
            if (i == position) {
                mDatas.get(i).state = true;
            } else {
                mDatas.get(i).state = false;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }

    @Override
    public void showFail(String data) {

    }

}
