/*
 * Loads one signed report of subordinate entries and shows it as a numbered list. onCreate binds
 * the views, makes the back arrow finish the activity and calls getLevelReport once.
 * getLevelReport posts the inherited userInfo's uid with a timestamp and signature. Its callback
 * turns each entry into a row map in mReportDatas and binds those rows to the ListView through a
 * SimpleAdapter. When the code signals an error or the list is missing or empty, it hides the
 * report layout and shows the empty view instead.
 */
package com.seltador.bear.ec.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.database.LevelReportBean;
import com.seltador.bears.BaseActivity;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @下级报表
 */


public class NextLevelReportActivity extends BaseActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this screen, and
     * FLAG_ACTIVITY_SINGLE_TOP reuses the instance already at the top of the task.
     */
    public static void start(Context context) {
        Intent mIntent = new Intent(context, NextLevelReportActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(mIntent);
    }

    private AppCompatImageView iv_back, iv_help;
    private AppCompatTextView tv_title;
    private ListView mReportList;
    private LinearLayout mReportLl;

    /**
     * Each row maps the keys "index", "nick" and "amount" to display strings, and the list is
     * cleared before each fill.
     */
    private List<Map<String, String>> mReportDatas = new ArrayList<>();
    private RelativeLayout mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_report);
        tv_title = (AppCompatTextView) findViewById(R.id.tv_title);
        iv_help = (AppCompatImageView) findViewById(R.id.iv_help);
        iv_back = (AppCompatImageView) findViewById(R.id.back);
        mReportList = (ListView) findViewById(R.id.report_list);
        mReportLl = (LinearLayout) findViewById(R.id.report_ll);
        mEmptyView = (RelativeLayout) findViewById(R.id.empty_view);
        tv_title.setText(R.string.level_down_report);
        iv_help.setVisibility(View.GONE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getLevelReport();
    }

    private void getLevelReport() {
        // Seconds, not milliseconds: this one value goes into both the "t" parameter and the
        // signature, so the two always agree.
        long time = System.currentTimeMillis() / 1000;
        // The sign parameter is the MD5 of uid, access token and time joined as text, so uid 12,
        // token "abc" and t 100 give the MD5 of "12abc100".
        OkGo.<LevelReportBean>post(CommonAPI.URL_GetLevelReport)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + time))
                .params("uid", userInfo.getUid())
                .params("t", time)
                .execute(new StringDataCallBack<LevelReportBean>(this, this, LevelReportBean.class) {
                    @Override
                    public void onSuccess(String code, String message, LevelReportBean obj) {
                        super.onSuccess(code, message, obj);
                        // The response code arrives as a string and is parsed as a decimal
                        // integer, so a code that is not numeric makes parseInt throw.
                        int httpCode = Integer.parseInt(obj.getCode());
                        // codes of 40000 and above are errors
                        if (httpCode < 40000 && obj.getResult() != null) {
                            // A null or empty list gets the same empty-view treatment as an error
                            // response.
                            if (obj.getResult().getList() != null && obj.getResult().getList().size() != 0) {
                                mReportDatas.clear();
                                LevelReportBean.ResultBean result = obj.getResult();
                                for (int x = 0; x < result.getList().size(); x++) {
                                    Map<String, String> item = new HashMap<>();
                                    // The displayed index is the one-based position, so the entry
                                    // at x = 0 shows "1" and x = 4 shows "5".
                                    item.put("index", "" + (x + 1));
                                    item.put("nick", result.getList().get(x).getNick());
                                    item.put("amount", result.getList().get(x).getToday_amount());
                                    mReportDatas.add(item);
                                }
                                // SimpleAdapter pairs the keys and view ids by position: "index"
                                // goes to item_report_index, "nick" to item_report_nick and
                                // "amount" to item_report_amount.
                                SimpleAdapter adapter = new SimpleAdapter(NextLevelReportActivity.this, mReportDatas, R.layout.item_level_report
                                        , new String[]{"index", "nick", "amount"}
                                        , new int[]{R.id.item_report_index, R.id.item_report_nick, R.id.item_report_amount});
                                mReportList.setAdapter(adapter);
                                mReportLl.setVisibility(View.VISIBLE);
                            } else {
                                mReportLl.setVisibility(View.GONE);
                                mEmptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // This branch is reached when the code is 40000 or higher or when the
                            // result object is null.
                            mReportLl.setVisibility(View.GONE);
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * No vary-view helper is supplied, and showFail below leaves the error message unused.
     */
    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }

    @Override
    public void showFail(String errMsg) {
    }
}
