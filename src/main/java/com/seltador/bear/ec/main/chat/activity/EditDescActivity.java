/*
 * Lets the user edit the note stored under the "desc" key of a NetEase IM friend's extension map,
 * and returns the saved text to the caller. start() passes the friend's account as the "account"
 * extra. onCreate reads it, looks up the friend, and prefills the edit box. The save button writes
 * the text back through FriendService.updateFriendFields. Only after the server confirms does the
 * activity set its result and finish, so the caller never receives text that failed to save.
 */
package com.seltador.bear.ec.main.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bears.BaseActivity;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.model.Friend;

import java.util.HashMap;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class EditDescActivity extends BaseActivity {
    private ImageView mBackBtn;
    private TextView mSaveBtn;
    private EditText mEditText;
    private String mAccount;
    private String desc = "";

    /*****
     * 启动该Activity
     *******/
    public static void start(Context context, String account, int requestCode) {
        // The context is cast to Activity, so callers must pass an Activity. The saved text comes
        // back to that activity's onActivityResult under the given requestCode.
        Intent intent = new Intent(context, EditDescActivity.class);
        intent.putExtra("account", account);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置透明状态栏
		StatusBarCompat.translucentStatusBar(this);

		//设置透明状态栏，并修改状态栏字体颜色
		StatusBarCompat.translucentStatusBar(this, true);

        View decorView = getWindow().getDecorView();
        // The layout-fullscreen flag lets content draw under the translucent status bar. The
        // light-status-bar flag switches the status icons to a dark colour.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.activity_edit_desc);
        mEditText = (EditText) findViewById(R.id.activity_edit_desc_edit);
        mBackBtn = (ImageView) findViewById(R.id.activity_edit_desc_back);
        mSaveBtn = (TextView) findViewById(R.id.activity_edit_desc_save);
        mAccount = getIntent().getStringExtra("account");
        Friend friend =
                NIMClient.getService(FriendService.class).
                        getFriendByAccount(mAccount);
        // The box is prefilled only when the friend exists and has an extension whose string form
        // is non-empty. Otherwise it stays blank and the field desc stays "".
        if(friend!=null && friend.getExtension()!=null && !TextUtils.isEmpty(friend.getExtension().toString())){
            desc = (String)friend.getExtension().get("desc");
            if(!TextUtils.isEmpty(desc)){
                mEditText.setText(desc);
                //光标移到末尾
                mEditText.setSelection(desc.length());
            }
        }
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSaveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Map<FriendFieldEnum, Object> map = new HashMap<>();
                // This local desc shadows the field. It is the value both written to the server
                // and returned in the result.
                final String desc = mEditText.getText().toString();
                Friend friend =
                        NIMClient.getService(FriendService.class).
                                getFriendByAccount(mAccount);
                // Reusing the friend's existing extension keeps its other keys and overwrites only
                // "desc". With no friend or no extension, a fresh map holding just "desc" is sent.
                if(friend!=null && friend.getExtension()!=null){
                    Map<String, Object> ext = friend.getExtension();
                    ext.put("desc", desc);
                    map.put(FriendFieldEnum.EXTENSION, ext);
                }else {
                    Map<String, Object> ext = new HashMap<>();
                    ext.put("desc", desc);
                    map.put(FriendFieldEnum.EXTENSION, ext);
                }
                // The update is asynchronous, so the screen stays open until a callback fires.
                NIMClient.getService(FriendService.class)
                        .updateFriendFields(mAccount, map)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                Intent intent = new Intent();
                                intent.putExtra("desc", desc);
                                // -1 equals Activity.RESULT_OK. The keyboard is hidden before
                                // finish() so it does not linger over the previous screen.
                                setResult(-1, intent);
                                hideSoftInput();
                                finish();
                            }

                            @Override
                            public void onFailed(int code) {
                                // On failure the screen stays open with the user's text intact, so
                                // saving can be retried.
                                ShowToast.showShortToast(R.string.user_info_update_failed);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                ShowToast.showShortToast(R.string.user_info_update_failed);
                            }
                        });
            }
        });
    }

	@Override
	public VaryViewHelper getViewHeleper() {
		// Returns null, so this screen supplies no VaryViewHelper to the base class.
		return null;
	}

	@Override
	public void showFail(String error) {

	}
}
