/*
 * Edits a question and answer pair for the user and sends it to the server. onBindView attaches a
 * watcher to each field that strips spaces, cuts the text to 12 characters and updates an "n/12"
 * counter. It then prefills both fields from getUserInfo(). onFinish checks that both fields are
 * filled and posts them with a timestamp and an MD5 signature. On success it refreshes user info,
 * shows a toast and pops the fragment. All watchers and handlers share the bound view fields,
 * which are only usable after binding.
 */
package com.seltador.bear.ec.main.user.account;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.string.MD5;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class IssueSetFragment extends BaseDelegate{

    @BindView(R.id.issue_set_fragment_cancel_btn)
    AppCompatTextView mTvCancelBtn;
    @BindView(R.id.issue_set_fragment_finish)
    AppCompatTextView mTvFinishBtn;
    @BindView(R.id.issue_set_fragment_issue)
    EditText mEtIssue;
    @BindView(R.id.issue_set_fragment_answer)
    EditText mEtAnser;
    @BindView(R.id.issue_set_fragment_issue_number)
    TextView mTvIssueNumber;
    @BindView(R.id.issue_set_fragment_answer_number)
    TextView mTvAnswerNumber;
    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        mEtIssue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter shows the raw length before the 12-character cut. A 13th character
                // briefly gives "13/12", then the delete in afterTextChanged fires this method
                // again and it shows "12/12".
                mTvIssueNumber.setText(charSequence.length()+"/12");
                //禁止输入空格
                if (charSequence.toString().contains(" ")){
                    // Splitting on " " and joining the parts removes every space: "a b c" becomes
                    // ["a","b","c"] and then "abc". setText calls this watcher again with text
                    // that has no spaces, so the recursion stops after one pass.
                    String[] str = charSequence.toString().split(" ");
                    String str1 = "";
                    for (int j=0;j<str.length;j++){
                        str1 += str[j];
                    }
                    mEtIssue.setText(str1);
                    // Text before the edit already had its spaces removed, so every removed space
                    // lies at or after i. That keeps i inside the shorter text and puts the cursor
                    // where the edit began.
                    mEtIssue.setSelection(i);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Editing the Editable here fires the watcher again; after the cut the length is
                // 12, so this branch does not repeat.
                if ( editable.length() > 12 ) {
                    editable.delete( 12, editable.length() );
                }
            }
        });
        // Same rules as the question field: no spaces, at most 12 characters, and a counter in
        // mTvAnswerNumber.
        mEtAnser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mTvAnswerNumber.setText(charSequence.length()+"/12");
                //禁止输入空格
                if (charSequence.toString().contains(" ")){
                    String[] str = charSequence.toString().split(" ");
                    String str1 = "";
                    for (int j=0;j<str.length;j++){
                        str1 += str[j];
                    }
                    mEtAnser.setText(str1);
                    mEtAnser.setSelection(i);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if ( editable.length() > 12 ) {
                    editable.delete( 12, editable.length() );
                }
            }
        });
        // Prefilling happens after the watchers are attached, so the stored question and answer
        // are also stripped of spaces, cut to 12 characters and counted.
        if (!TextUtils.isEmpty(getUserInfo().getAdd_friend_issue())){
            mEtIssue.setText(getUserInfo().getAdd_friend_issue());
        }
        if (!TextUtils.isEmpty(getUserInfo().getAdd_friend_answer())){
            mEtAnser.setText(getUserInfo().getAdd_friend_answer());
        }
    }

    @OnClick(R.id.issue_set_fragment_cancel_btn)
    void onCancle(View view){
        // A fast repeated tap returns early, so pop runs only once.
        if (CommonUtils.isFastDoubleClick()){
            return;
        }
        pop();
    }

    @OnClick(R.id.issue_set_fragment_finish)
    void onFinish(View view){
        if (CommonUtils.isFastDoubleClick()){
            return;
        }
        // When both fields are empty, the question is checked first, so only the question_is_empty
        // toast appears.
        if (TextUtils.isEmpty(mEtIssue.getText().toString())||TextUtils.isEmpty(mEtAnser.getText().toString())){
            if (TextUtils.isEmpty(mEtIssue.getText().toString())){
                // Even on a failed check, updateUserInfo is queued 100 ms later on this thread's
                // Handler. The toast is shown right away.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateUserInfo();
                    }
                }, 100);
                ShowToast.showCenterShortToast(getString(R.string.question_is_empty));
            }else if (TextUtils.isEmpty(mEtAnser.getText().toString())){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateUserInfo();
                    }
                }, 100);
                ShowToast.showCenterShortToast(getString(R.string.answer_is_empty));
            }
        }else {
            // One timestamp in seconds goes into both the signature and the "t" parameter. For
            // example, uid "7", token "abc" and t 1000 give MD5("7abc1000").
            long currentTime = System.currentTimeMillis()/1000;
            OkGo.<String>post(CommonAPI.URL_AddRiendsSet)
                    .params("sign",MD5.getStringMD5(getUserInfo().getUid()+getUserInfo().getAcctoken()+currentTime))
                    .params("uid",getUserInfo().getUid())
                    .params("t",currentTime)
                    .params("type",2)
                    .params("issue",mEtIssue.getText().toString())
                    .params("answer",mEtAnser.getText().toString())
                    .execute(new StringDataCallBack<String>(getContext(),this,String.class) {
                        // The refresh is delayed 100 ms and still runs after pop, because the
                        // Handler holds the Runnable and not the view.
                        @Override
                        public void onSuccess(String data, String msg, String code) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    updateUserInfo();
                                }
                            }, 100);
                            ShowToast.showCenterShortToast(getString(R.string.user_info_update_success));
                            pop();
                        }

                        // super.onError runs first so the base callback still handles the failure;
                        // the fragment then stays open with the entered text so the user can try
                        // again.
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            ShowToast.showCenterShortToast(getString(R.string.set_fail));
                        }
                    });
        }
    }
    @Override
    public Object setLayout() {
        return R.layout.fragment_issue_set;
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
