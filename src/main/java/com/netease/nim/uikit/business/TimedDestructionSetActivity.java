/*
 * Lets the user pick a message lifetime option and hands the choice back over EventBus without
 * contacting the server. It builds the same eight TimedState options as the P2P screen, preselects
 * the one matching the tag extra, and shares the list with TimedDestructionAdapter, whose row taps
 * return through onClick(int). Finish posts the selected TimedState and closes. Back closes
 * without posting anything.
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
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.DividerItemDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * [阅后即焚]
 */

public class TimedDestructionSetActivity extends BaseActivity implements View.OnClickListener, TimedDestructionAdapter.OnClickItemListener {

    /**
     * id is stored in the sessionId of every option, and tag picks the row shown as selected.
     */
    public static void startTimedDestructionActivity(Context context, String id, int tag) {
        Intent intent = new Intent(context, TimedDestructionSetActivity.class);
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
     * Index of the option that finish posts. It stays 0 when the tag extra matches no option, so
     * an unmatched tag with no tap posts the tag-0 option.
     */
    private int mSelectPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timed_desctruction);

        IvBack = (ImageView) findViewById(R.id.activity_timed_destruction_back_btn);
        TvFinish = (TextView) findViewById(R.id.activity_timed_destruction_finish);
        mRecycler = (RecyclerView) findViewById(R.id.activity_timed_destruction_list);

        String id = getIntent().getStringExtra("id");
        int tag = getIntent().getIntExtra("tag", 0);

        // Tag values match minute counts for their labels, e.g. 720 = 12 × 60 for twelve hours.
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

        // Tags are distinct, so at most one row gets state true here.
        for (int i = 0; i < mDatas.size(); i++) {
            if (tag == mDatas.get(i).tag) {
                mDatas.get(i).state = true;
                mSelectPosition = i;
            }
        }

        mRecycler.setLayoutManager(new LinearLayoutManager(TimedDestructionSetActivity.this));
        mRecycler.addItemDecoration(new DividerItemDecoration(TimedDestructionSetActivity.this, 1));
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
            // finish only schedules the close, so the post below still runs and delivers the
            // TimedState with the chosen tag and session id.
            finish();
            EventBus.getDefault().post(mDatas.get(mSelectPosition));
        }
    }

    @Override
    public void onClick(int position) {
        // Single-selection rule: only the tapped row keeps state true, and the full redraw clears
        // the old check.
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
