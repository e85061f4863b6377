// Stand-in for the IM UI kit's file message item: the file's name and size.
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.seltador.bears.util.ClearCacheManager;

public class MsgViewHolderFile extends MsgViewHolderBase {

    public MsgViewHolderFile(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_kit_message_item_text;
    }

    @Override
    protected void inflateContentView() {
    }

    /**
     * This stub shows only the file's name and size as text, while the UI kit's file item also
     * shows the file's icon and its download progress.
     */
    @Override
    protected void bindContentView() {
        TextView text = findViewById(R.id.nim_kit_message_text);
        FileAttachment file = (FileAttachment) message.getAttachment();
        text.setText(context.getString(R.string.nim_kit_file_msg, file.getDisplayName())
                + "  " + ClearCacheManager.getFormatSize(file.getSize()));
    }
}
