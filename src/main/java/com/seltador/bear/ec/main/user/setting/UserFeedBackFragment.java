/*
 * Runs the feedback form. It reuses the title bar's finish button as the submit button. commit()
 * requires non-empty content, sends the user id and content, plus the contact when one is given,
 * to URL_User_Feedback, and closes the screen only when DataHandler accepts the returned status.
 */
package com.seltador.bear.ec.main.user.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.util.ClickCheckUtil;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.DataHandler;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

public class UserFeedBackFragment extends BaseDelegate {


    @BindView(R.id.iv_help)
    ImageView iv_help;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_finish)
    TextView tv_finish;


    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.et_contact)
    EditText et_contact;


    @Override
    public Object setLayout() {
        return R.layout.fragment_user_feedback;
    }


    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Hides the help icon and shows the finish button relabelled as submit.
        iv_help.setVisibility(View.GONE);
        tv_finish.setText(R.string.text_submit);
        tv_title.setText(R.string.user_feedback);
        tv_finish.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_finish)
    void commit() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Two separate fast-click guards. Either one can stop a repeated submit.
        if (ClickCheckUtil.isFastClick()) {
            return;
        }
        String content = et_content.getText().toString();
        String contact = et_contact.getText().toString();


        // Only the content is required. Whitespace-only text still passes, because isEmpty checks
        // only the length.
        if (TextUtils.isEmpty(content)) {
            ShowToast.showShortToast(getString(R.string.feedback_tips1));
            return;
        }


        Map<String, String> data = new HashMap<>();
        // getUserInfo() must not be null here. SettingFragment opens this screen only after
        // checkUserLogin2Login returns true.
        data.put("help_user", getUserInfo().getUid());
        data.put("help_desc", content);
        // An empty contact is left out, so the request carries no help_contact param at all.
        if (!TextUtils.isEmpty(contact)) {
            data.put("help_contact", contact);
        }

        OkGo.<String>post(CommonAPI.URL_User_Feedback)
                .params(data)
                .execute(new StringDataCallBack<String>(getContext(), null, String.class) {
                    @Override
                    public void onSuccess(String s, String status, String realData) {
                        // DataHandler.getStatus decides success from the status string. Only on
                        // success is the screen popped. Any other status keeps the form and its
                        // text.
                        if (DataHandler.getStatus(status)) {
                            ShowToast.showShortToast(getString(R.string.feedback_suc));
                            pop();
                        } else {
                            ShowToast.showShortToast(R.string.error_services);
                        }


                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network errors get only the base callback's handling, and the form stays
                        // open for another try.
                        super.onError(response);
                    }
                });
    }


    @OnClick(R.id.ll_back)
    void back() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        pop();
    }

    @Override
    public int getMainView() {
        return 0;
    }

}
