/*
 * Input-panel action that sends a contact card into the current session. A click, limited to one
 * per second, sets shared fields in Constants and opens the contact selector capped at one pick.
 * onActivityResult then builds a CardAttachment for each returned account and sends it as a custom
 * message. Accounts for which Bears.isNoPublic returns a bean take that bean's id and photo and
 * the public card label; all others use their own account and avatar and the personal label.
 */
package com.seltador.bear.ec.main.chat.session.action;

import android.app.Activity;
import android.content.Intent;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.chat.session.SessionHelper;
import com.seltador.bears.app.Bears;
import com.seltador.bears.entity.AttentionBean;
import com.seltador.bears.entity.CardAttachment;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.toast.ShowToast;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;

public class CardAction extends BaseAction {

    public CardAction() {
        super(R.drawable.nim_message_plus_business_card_normal, R.string.card);
    }

    private void chooseUser() {
        // These static fields are app-wide state read outside this class; CURRENT_SESSION_ID is
        // reset to empty after each card is sent.
        Constants.IS_CONTANT_NOPUBLIC = true;
        Constants.CURRENT_SESSION_ID = getAccount();
        ContactSelectActivity.Option option = SessionHelper.getContactSelectOption(null, getActivity().getString(R.string.select_contact));
        option.multi = true;
        // Multi-select mode is on but capped at one, so the returned list normally holds one
        // account.
        option.maxSelectNum = 1;
        option.isShowNoPublic = false;
        NimUIKit.startContactSelector(getActivity(), option, makeRequestCode(9));
    }

    @Override
    public void onClick() {
        if (Math.abs(time - System.currentTimeMillis()) > 1000L) {
            // The selector opens even when offline; this toast only warns, and the send step
            // checks the network again.
            chooseUser();
            time = System.currentTimeMillis();
            if (!NetworkUtil.isNetAvailable(getActivity())) {
                ShowToast.showCenterShortToast(getActivity().getString(R.string.network_is_not_available));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9) {
                // The loop expects a non-null account list under RESULT_DATA, and getUserInfo has
                // to return info for every selected account.
                final ArrayList<String> selected = data.getStringArrayListExtra("RESULT_DATA");
                for (int i = 0; i < selected.size(); i++) {
                    NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(selected.get(i));
                    String publicMold = getActivity().getString(R.string.public_name_card);
                    String personMold = getActivity().getString(R.string.person_card);

                    CardAttachment attachment = new CardAttachment();
                    // A non-null bean sets isNoPublic and supplies the attention id and photo used
                    // below.
                    AttentionBean.ResultBean resultBean = Bears.isNoPublic(info.getAccount());
                    String userId = "", photo = "";
                    boolean isNoPublic = false;
                    if (resultBean != null) {
                        userId = resultBean.getAttention_id();
                        photo = resultBean.getPhoto();
                        isNoPublic = true;
                    }
                    if (isNoPublic) {
                        attachment.setUserId(userId);
                        attachment.setAccount(info.getAccount());
                        attachment.setAvatarUrl(photo);
                        attachment.setMold(publicMold);
                    } else {
                        // Personal card: both the user id and the account are the selected
                        // account, and the avatar comes from the NIM user info.
                        attachment.setUserId(info.getAccount());
                        attachment.setAccount(info.getAccount());
                        attachment.setAvatarUrl(info.getAvatar());
                        attachment.setMold(personMold);
                    }
                    attachment.setNoPublic(isNoPublic);
                    attachment.setNickName(info.getName());
                    // The card's user id becomes the message text content, so it differs between
                    // the two card kinds.
                    IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), attachment.getUserId(), attachment);
                    // This check runs for each card; returning here ends the loop and skips the
                    // reset of CURRENT_SESSION_ID.
                    if (!NetworkUtil.isNetAvailable(getActivity())) {
                        ShowToast.showCenterShortToast(getActivity().getString(R.string.network_is_not_available));
                        return;
                    }
                    sendMessage(message);
                    Constants.CURRENT_SESSION_ID = "";
                }
            }
        }
    }
}
