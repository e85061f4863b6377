// Stand-in for the IM UI kit's chat history search: the session's text messages that contain the typed words.
package com.netease.nim.uikit.business.session.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SearchMessageActivity extends UI {
    private static final String EXTRA_SESSION_ID = "EXTRA_SESSION_ID";
    private static final String EXTRA_SESSION_TYPE = "EXTRA_SESSION_TYPE";

    /** Each text message of the session with its words, latest first. */
    private final List<IMMessage> messages = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private final List<String> found = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText search;

    public static void start(Context context, String sessionId, SessionTypeEnum sessionType) {
        Intent intent = new Intent(context, SearchMessageActivity.class);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        intent.putExtra(EXTRA_SESSION_TYPE, sessionType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_kit_list_activity);
        String sessionId = getIntent().getStringExtra(EXTRA_SESSION_ID);
        SessionTypeEnum sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_SESSION_TYPE);

        findViewById(R.id.nim_kit_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.nim_kit_title_text)).setText(R.string.nim_kit_search_hint);
        // Results here are plain strings with no click handling, while the UI kit's message search
        // opens a picked result in the chat.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, found);
        ((ListView) findViewById(R.id.nim_kit_list)).setAdapter(adapter);
        search = findViewById(R.id.nim_kit_list_search);
        search.setVisibility(View.VISIBLE);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter();
            }
        });

        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
        NIMClient.getService(MsgService.class).queryMessageListByTypes(Collections.singletonList(MsgTypeEnum.text),
                anchor, 0, QueryDirectionEnum.QUERY_OLD, Integer.MAX_VALUE, false).setCallback(
                new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (result == null) {
                            return;
                        }
                        for (int i = result.size() - 1; i >= 0; i--) {
                            messages.add(result.get(i));
                            texts.add(MsgViewHolderText.getDisplayText(result.get(i)));
                        }
                        filter();
                    }
                });
    }

    /** Lists sender, words and time of the messages that contain the search text, any case. */
    private void filter() {
        String key = search.getText().toString().trim().toLowerCase(Locale.getDefault());
        found.clear();
        if (!TextUtils.isEmpty(key)) {
            for (int i = 0; i < messages.size(); i++) {
                String text = texts.get(i);
                if (text != null && text.toLowerCase(Locale.getDefault()).contains(key)) {
                    IMMessage m = messages.get(i);
                    found.add(UserInfoHelper.getUserDisplayName(m.getFromAccount()) + ": " + text + "\n"
                            + TimeUtil.getDateTimeString(m.getTime(), "yyyy-MM-dd HH:mm"));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
