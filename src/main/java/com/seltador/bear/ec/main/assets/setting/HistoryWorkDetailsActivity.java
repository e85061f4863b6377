/*
 * Shows one help-centre work order. The title comes from the "code" extra, and the details are
 * fetched by the "id" extra through a signed GET on the assets URL. The reply's "result" object
 * fills the type, status, handling and description fields, then one text row is added per service
 * reply. Without a signed-in user no request is sent, so the fields keep their layout defaults.
 */
package com.seltador.bear.ec.main.assets.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.seltador.bear.ec.R;
import com.seltador.bears.BaseActivity;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.lzy.okgo.OkGo;

/**
 * 帮助中心—工单详情: one work order of the history ("id", "code" extras) with the service's replies.
 */
public class HistoryWorkDetailsActivity extends BaseActivity {

    private TextView tvType, tvStatus, tvDeal, tvDesc;
    private LinearLayout llReplies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_work_details);
        ((TextView) findViewById(R.id.work_details_title)).setText(getString(R.string.job_no_1) + getIntent().getStringExtra("code"));
        tvType = findViewById(R.id.work_details_type);
        tvStatus = findViewById(R.id.work_details_status);
        tvDeal = findViewById(R.id.work_details_deal);
        tvDesc = findViewById(R.id.work_details_desc);
        llReplies = findViewById(R.id.work_details_replies);
        findViewById(R.id.work_details_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // userInfo is an inherited field; getDetails reads its uid and token, so it must be set
        // before the request is built.
        userInfo = getUserInfo();
        if (userInfo != null) {
            getDetails();
        }
    }

    private void getDetails() {
        // t is in seconds, not milliseconds, and the same t goes into the sign and is sent as its
        // own parameter, so the two must match. The sign is the MD5 of uid, access token and t
        // joined together: uid 7, token ab and t 1000 give the MD5 of "7ab1000".
        long t = System.currentTimeMillis() / 1000;
        OkGo.<String>get(CommonAPI.URL_ASSETS)
                .params("sign", MD5.getStringMD5(userInfo.getUid() + userInfo.getAcctoken() + t))
                .params("uid", userInfo.getUid())
                .params("t", t)
                .params("type", "detail")
                .params("help_id", getIntent().getStringExtra("id"))
                .tag(this)
                .execute(new StringDataCallBack<String>(this, this, String.class) {
                    @Override
                    public void onSuccess(String msg, String body, String bean) {
                        // Drawing is skipped when the reply has no result or when the activity is
                        // already finishing.
                        JSONObject order = JSON.parseObject(body).getJSONObject("result");
                        if (order != null && !isFinishing()) {
                            showDetails(order);
                        }
                    }
                });
    }

    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }

    @Override
    public void showFail(String msg) {
    }

    /**
     * Type and state read as in the history list: classify 1 wallet in, 2 wallet out, else other;
     * status 0 pending, 1 processed.
     */
    private void showDetails(JSONObject order) {
        String classify = order.getString("help_classify");
        String type = "1".equals(classify) ? getString(R.string.mine_wallet_in)
                : "2".equals(classify) ? getString(R.string.mine_wallet_out) : getString(R.string.other);
        String coin = order.getString("help_coin_name");
        // The coin name is added after a space only when it is present: classify "2" with coin
        // "ABC" shows the prefix, the wallet-out text, then " ABC".
        tvType.setText(getString(R.string.problem_type_1) + type + (coin == null || coin.isEmpty() ? "" : " " + coin));
        if ("0".equals(order.getString("help_status"))) {
            tvStatus.setText(R.string.to_be_processed);
            // Only the pending state changes colour; processed keeps the colour from the layout.
            tvStatus.setTextColor(getResources().getColor(R.color.color_red_f04c62));
        } else {
            tvStatus.setText(R.string.processed);
        }
        tvDeal.setText(order.getString("help_deal"));
        tvDesc.setText(order.getString("help_desc"));
        // Earlier rows are cleared first, so a second reply does not add duplicate rows.
        llReplies.removeAllViews();
        JSONArray replies = order.getJSONArray("reply_list");
        // A missing or empty reply_list shows a single placeholder row instead.
        if (replies == null || replies.isEmpty()) {
            TextView none = new TextView(this);
            none.setText(R.string.s3_work_order_no_reply);
            llReplies.addView(none);
            return;
        }
        for (int i = 0; i < replies.size(); i++) {
            TextView reply = new TextView(this);
            reply.setText(replies.getJSONObject(i).getString("content"));
            // A top padding of 16 px separates the replies; each reply shows only its "content"
            // field.
            reply.setPadding(0, 16, 0, 0);
            llReplies.addView(reply);
        }
    }
}
