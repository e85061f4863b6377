// Stand-in for the IM UI kit's text message item: the text, decrypted with the chat key.
package com.netease.nim.uikit.business.session.viewholder;

import android.util.TypedValue;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.netease.nim.uikit.PWDPreferences;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.utils.SecretUtils.AESUtils;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.seltador.bears.util.storage.SPUtil;

public class MsgViewHolderText extends MsgViewHolderBase {

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * A text message's words: its content decrypted with the key kept for the message, else the
     * current chat key; content that does not decrypt is shown as it is.
     */
    public static String getDisplayText(IMMessage message) {
        try {
            String pwd = (String) SPUtil.get(message.getUuid(), PWDPreferences.getPassWord());
            return AESUtils.decrypt(message.getContent(), AESUtils.paramDecrypt(pwd));
        } catch (Exception e) {
            return message.getContent();
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_kit_message_item_text;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        TextView text = findViewById(R.id.nim_kit_message_text);
        text.setText(getDisplayText(message));
        // The size chosen in the chat settings (ChatMsgTextSetFragment keeps it in sp), else the layout's.
        int size = SPUtils.getInstance().getInt("text_size");
        if (size != -1) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }
}
