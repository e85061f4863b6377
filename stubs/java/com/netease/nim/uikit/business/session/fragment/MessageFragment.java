// Stand-in for the IM UI kit's chat body: messages through the view holders, a text input and actions, sent through the IM SDK.
package com.netease.nim.uikit.business.session.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.PWDPreferences;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.utils.SecretUtils.AESUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageFragment extends Fragment implements ModuleProxy {
    /** A message sent into this session from outside the screen; it is listed once it is sent. */
    public static IMMessage mMessage;

    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_TYPE = "type";
    private static final int PAGE = 20;

    private String sessionId;
    private SessionTypeEnum sessionType;
    private final List<IMMessage> items = new ArrayList<>();
    private final List<BaseAction> actions = new ArrayList<>();
    private RecyclerView list;
    private MsgAdapter adapter;
    private EditText input;
    private View actionPanel;

    public static MessageFragment newInstance(String sessionId, SessionTypeEnum sessionType) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ACCOUNT, sessionId);
        args.putSerializable(EXTRA_TYPE, sessionType);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sessionId = getArguments().getString(EXTRA_ACCOUNT);
        sessionType = (SessionTypeEnum) getArguments().getSerializable(EXTRA_TYPE);
        SessionCustomization customization = NimUIKit.getCommonSessionCustomization(sessionType);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (customization != null && !TextUtils.isEmpty(customization.backgroundUri)) {
            root.setBackground(loadBackground(customization.backgroundUri));
        }

        list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MsgAdapter(list, items);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // The input here is a plain text field and a send button. The kit's chat body has a fuller
        // input panel that also offers voice and emoji input.
        LinearLayout inputBar = new LinearLayout(getContext());
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        inputBar.setBackgroundColor(0xFFF4F4F4);
        input = new EditText(getContext());
        input.setHint(R.string.nim_kit_input_hint);
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setText(R.string.nim_kit_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputBar.addView(send);
        root.addView(inputBar);

        if (customization != null && customization.actions != null && !customization.actions.isEmpty()) {
            actions.addAll(customization.actions);
            Button more = new Button(getContext());
            more.setText(R.string.nim_kit_more);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionPanel.setVisibility(actionPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
            inputBar.addView(more);
            actionPanel = buildActionPanel();
            actionPanel.setVisibility(View.GONE);
            root.addView(actionPanel);
        }
        return root;
    }

    /** A button for each action, with its icon above its title. */
    private View buildActionPanel() {
        Container container = new Container(getActivity(), sessionId, sessionType, this);
        LinearLayout row = new LinearLayout(getContext());
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < actions.size(); i++) {
            final BaseAction action = actions.get(i);
            action.setContainer(container);
            action.setIndex(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setPadding(pad, pad, pad, pad);
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
            button.setText(action.getTitleId());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick();
                }
            });
            row.addView(button);
        }
        HorizontalScrollView panel = new HorizontalScrollView(getContext());
        panel.addView(row);
        return panel;
    }

    /**
     * A picture file (file://), or one of the app's resources by type and name (android.resource://),
     * looked up in the app's resource package, which may differ from the application id in the host.
     */
    private Drawable loadBackground(String uri) {
        Uri parsed = Uri.parse(uri);
        if ("file".equals(parsed.getScheme())) {
            return Drawable.createFromPath(parsed.getPath());
        }
        List<String> path = parsed.getPathSegments();
        int id = path.size() == 2 ? getResources().getIdentifier(path.get(1), path.get(0),
                getResources().getResourcePackageName(R.drawable.nim_kit_avatar_default)) : 0;
        return id == 0 ? null : ContextCompat.getDrawable(getContext(), id);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerObservers(true);
        adapter.setOnFetchMoreListener(new BaseMultiItemFetchLoadAdapter.RequestFetchMoreListener() {
            @Override
            public void onFetchMoreRequested() {
                loadHistory(items.isEmpty() ? null : items.get(0));
            }
        });
        loadHistory(null);
    }

    /** The page of messages before the anchor, or the latest page when there is none. */
    private void loadHistory(final IMMessage anchor) {
        IMMessage from = anchor != null ? anchor : MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(from, QueryDirectionEnum.QUERY_OLD, PAGE, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (list == null) {
                            return;
                        }
                        List<IMMessage> older = new ArrayList<>();
                        for (IMMessage m : result == null ? new ArrayList<IMMessage>() : result) {
                            if (adapter.indexOf(m) < 0) {
                                older.add(m);
                            }
                        }
                        adapter.fetchMoreComplete(older);
                        if (anchor == null) {
                            scrollToBottom();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, sessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onDestroyView() {
        registerObservers(false);
        list = null;
        super.onDestroyView();
    }

    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(receiveObserver, register);
        service.observeMsgStatus(statusObserver, register);
        service.observeRevokeMessage(revokeObserver, register);
    }

    private final Observer<List<IMMessage>> receiveObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage m : messages) {
                if (isMine(m) && adapter.indexOf(m) < 0) {
                    append(m);
                }
            }
        }
    };

    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage m) {
            int index = adapter.indexOf(m);
            if (index >= 0) {
                adapter.notifyItemChanged(index);
            } else if (mMessage != null && mMessage.isTheSame(m) && isMine(m)) {
                mMessage = null;
                append(m);
            }
        }
    };

    private final Observer<IMMessage> revokeObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage m) {
            int index = adapter.indexOf(m);
            if (index >= 0) {
                items.remove(index);
                adapter.notifyItemRemoved(index);
            }
        }
    };

    private boolean isMine(IMMessage m) {
        return list != null && sessionId.equals(m.getSessionId()) && sessionType == m.getSessionType();
    }

    private void append(IMMessage m) {
        items.add(m);
        adapter.notifyItemInserted(items.size() - 1);
        scrollToBottom();
    }

    private void scrollToBottom() {
        if (!items.isEmpty()) {
            list.scrollToPosition(items.size() - 1);
        }
    }

    /** Text goes out encrypted with the chat key, the key's id in the remote extension. */
    private void sendText() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, text);
        try {
            message.setContent(AESUtils.encrypt(text, AESUtils.paramDecrypt(PWDPreferences.getPassWord())));
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.nim_kit_encrypt_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> extension = new HashMap<>();
        extension.put("keyid", PWDPreferences.getKeyId());
        message.setRemoteExtension(extension);
        input.setText("");
        sendMessage(message);
    }

    @Override
    public void sendMessage(IMMessage message) {
        append(message);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /** Results of activities an action started with its makeRequestCode go back to that action. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}
