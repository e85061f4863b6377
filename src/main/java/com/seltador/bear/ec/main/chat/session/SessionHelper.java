package com.seltador.bear.ec.main.chat.session;

import android.content.Context;
import android.text.TextUtils;

import com.seltador.bear.ec.main.chat.session.action.AVChatAction;
import com.seltador.bear.ec.main.chat.session.action.CardAction;
import com.seltador.bear.ec.main.chat.session.action.FileAction;
import com.seltador.bear.ec.main.chat.session.action.RedAction;
import com.seltador.bear.ec.main.chat.session.action.TransferdAction;
import com.seltador.bear.ec.main.chat.session.action.WebAction;
import com.seltador.bear.ec.main.chat.session.viewholder.MsgViewHolderCard;
import com.seltador.bear.ec.main.chat.session.viewholder.MsgViewHolderRedbag;
import com.seltador.bear.ec.main.chat.session.viewholder.MsgViewHolderTransfer;
import com.seltador.bear.ec.main.chat.session.viewholder.MsgViewHolderWeb;
import com.seltador.bears.entity.CardAttachment;
import com.seltador.bears.entity.CustomAttachParser;
import com.seltador.bears.entity.RedBagAttachment;
import com.seltador.bears.entity.TransferAttachment;
import com.seltador.bears.entity.WebAttachment;
import com.seltador.bears.util.Preferences;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

/**
 * 会话窗口的定制：注册自定义消息的解析和显示，给聊天输入面板配上本应用的动作，打开单聊和群聊
 */
public class SessionHelper {

    /**
     * Set by initActionView(true) just before a public account's chat opens; the next
     * startP2PSession(context, account) uses it once and clears it.
     */
    private static boolean sNoPublic = false;

    public static void init() {
        // Custom messages (cards, red bags, transfers, links) arrive as JSON and are parsed into
        // the app's attachments.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

        NimUIKit.registerMsgItemViewHolder(CardAttachment.class, MsgViewHolderCard.class);
        NimUIKit.registerMsgItemViewHolder(RedBagAttachment.class, MsgViewHolderRedbag.class);
        NimUIKit.registerMsgItemViewHolder(TransferAttachment.class, MsgViewHolderTransfer.class);
        NimUIKit.registerMsgItemViewHolder(WebAttachment.class, MsgViewHolderWeb.class);

        // The chat background chosen in ChatBGFragment is kept under "backgroundUri".
        SessionCustomization p2p = new SessionCustomization();
        p2p.backgroundUri = Preferences.getString("backgroundUri");
        p2p.actions = p2pActions(false);
        NimUIKit.setCommonP2PSessionCustomization(p2p);

        SessionCustomization team = new SessionCustomization();
        team.actions = teamActions();
        NimUIKit.setCommonTeamSessionCustomization(team);
    }

    /**
     * Marks the next P2P chat as a public account's chat (true): it gets no payment or call
     * actions.
     */
    public static void initActionView(boolean noPublic) {
        sNoPublic = noPublic;
    }

    public static void startP2PSession(Context context, String account) {
        boolean noPublic = sNoPublic;
        sNoPublic = false;
        startP2PSession(context, account, noPublic);
    }

    public static void startP2PSession(Context context, String account, boolean noPublic) {
        // ChatBGFragment replaces the common customization with one that only has a background,
        // so the actions are put back on every start.
        SessionCustomization customization = NimUIKit.getCommonSessionCustomization(SessionTypeEnum.P2P);
        if (customization == null) {
            customization = new SessionCustomization();
            NimUIKit.setCommonP2PSessionCustomization(customization);
        }
        customization.actions = p2pActions(noPublic);
        NimUIKit.startP2PSession(context, account);
    }

    public static void startTeamSession(Context context, String tid) {
        startTeamSession(context, tid, null);
    }

    /**
     * anchor is the message to show; the team chat opens at its latest messages either way.
     */
    public static void startTeamSession(Context context, String tid, IMMessage anchor) {
        if (TextUtils.isEmpty(tid)) {
            return;
        }
        SessionCustomization customization = NimUIKit.getCommonSessionCustomization(SessionTypeEnum.Team);
        if (customization == null) {
            customization = new SessionCustomization();
            NimUIKit.setCommonTeamSessionCustomization(customization);
        }
        customization.actions = teamActions();
        NimUIKit.startTeamSession(context, tid);
    }

    /**
     * Picks friends; the accounts in alreadySelected are shown ticked.
     */
    public static ContactSelectActivity.Option getContactSelectOption(ArrayList<String> alreadySelected, String title) {
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.type = ContactSelectActivity.ContactSelectType.BUDDY;
        option.title = title;
        option.alreadySelectedAccounts = alreadySelected;
        return option;
    }

    /**
     * Picks the members a red bag is for; the caller sets the team.
     */
    public static ContactSelectActivity.Option getRedBagSelectOption(ArrayList<String> alreadySelected, String title) {
        ContactSelectActivity.Option option = getContactSelectOption(alreadySelected, title);
        option.type = ContactSelectActivity.ContactSelectType.TEAM_MEMBER;
        return option;
    }

    private static ArrayList<BaseAction> p2pActions(boolean noPublic) {
        ArrayList<BaseAction> actions = new ArrayList<>();
        if (noPublic) {
            actions.add(new FileAction());
            return actions;
        }
        actions.add(new AVChatAction(AVChatType.AUDIO));
        actions.add(new AVChatAction(AVChatType.VIDEO));
        actions.add(new CardAction());
        actions.add(new FileAction());
        actions.add(new TransferdAction());
        actions.add(new WebAction());
        return actions;
    }

    private static ArrayList<BaseAction> teamActions() {
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new RedAction());
        actions.add(new CardAction());
        actions.add(new FileAction());
        actions.add(new WebAction());
        return actions;
    }
}
