/*
 * Turns a customer-service id into a team chat. start passes the id as an extra, and onCreate
 * shows a connecting state and asks ServiceHelper for the service's details. When a team id comes
 * back, the activity sets Constants.SERVICE_CHAT, opens that team session and closes itself.
 * Otherwise it stays open and shows the no-service text.
 */
package com.seltador.bear.ec.main.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.ServiceHelper;
import com.seltador.bear.ec.main.chat.session.SessionHelper;
import com.seltador.bears.BaseActivity;
import com.seltador.bears.entity.ServiceDetailsBean;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;

/**
 * 客服：取客服的详情，进入它的客服群聊
 */
public class ServiceDetailsActivity extends BaseActivity {

    private static final String EXTRA_SERVICE_ID = "service_id";

    /**
     * Using this keeps the id under EXTRA_SERVICE_ID, the key onCreate reads.
     */
    public static void start(Context context, String serviceId) {
        Intent intent = new Intent(context, ServiceDetailsActivity.class);
        intent.putExtra(EXTRA_SERVICE_ID, serviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s4_activity_service_details);
        findViewById(R.id.s4_service_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final TextView state = findViewById(R.id.s4_service_state);
        state.setText(R.string.s4_service_connecting);
        ServiceHelper.getService(this, getIntent().getStringExtra(EXTRA_SERVICE_ID), new ServiceHelper.OnServiceListener() {
            @Override
            public void onServiceInfo(ServiceDetailsBean bean) {
                // A null bean, a null result or an empty tid all count as no service: the text and
                // a toast both say so, and the activity stays open.
                if (bean == null || bean.getResult() == null || TextUtils.isEmpty(bean.getResult().getTid())) {
                    state.setText(R.string.no_service_online);
                    ShowToast.showShortToast(getString(R.string.no_service_online));
                    return;
                }
                // The static flag is set before the session opens and is not reset here.
                Constants.SERVICE_CHAT = true;
                SessionHelper.startTeamSession(ServiceDetailsActivity.this, bean.getResult().getTid());
                finish();
            }

            @Override
            public void onNoService() {
                // This path only updates the text; unlike the empty-details case, it shows no
                // toast.
                state.setText(R.string.no_service_online);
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
}
