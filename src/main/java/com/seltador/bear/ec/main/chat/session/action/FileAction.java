/*
 * Input-panel action that lets the user pick a file and send it as a file message. A click,
 * limited to one per second, checks read-storage permission on API 23 and later and requests it
 * under code 1003 if the check fails; otherwise it opens the file browser. When a path comes back,
 * the message is built first. The server list's file mode then chooses the route: "privImV1"
 * uploads to the configured server and sends with the returned URL, "yunxin" sends directly, and
 * any other or empty mode shows an error toast.
 */
package com.seltador.bear.ec.main.chat.session.action;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.chat.file.browser.FileBrowserActivity;
import com.seltador.bears.app.Bears;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.FileUploadEntity;
import com.seltador.bears.util.toast.ShowToast;
import com.lzy.okgo.OkGo;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.support.permission.MPermission;
import com.netease.nim.uikit.utils.CheckisPermission;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class FileAction extends BaseAction {

    public FileAction() {
        super(R.drawable.message_plus_file_normal, R.string.input_panel_file);
    }

    private void chooseFile() {
        FileBrowserActivity.startActivityForResult(getActivity(), makeRequestCode(3));
    }

    @Override
    public void onClick() {
        // The timestamp is updated after either branch, so a permission request also counts as a
        // click for the one-second window.
        if (Math.abs(time - System.currentTimeMillis()) > 1000L) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!CheckisPermission.isPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // The browser is not opened in this path; this click ends with the request.
                    requestFilePermission();
                } else {
                    chooseFile();
                }
            } else {
                chooseFile();
            }
            time = System.currentTimeMillis();
        }
    }

    /**
     * 申请权限
     */
    private void requestFilePermission() {
        MPermission.with(getActivity())
                .setRequestCode(1003)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data is ignored; the chosen path is read from EXTRA_DATA_PATH.
        if (requestCode == 3 && data != null) {
            String filePath = data.getStringExtra("EXTRA_DATA_PATH");
            final File file = new File(filePath);
            // The message is built before the mode check so that both routes share it; the upload
            // route reads its attachment.
            final IMMessage message = MessageBuilder.createFileMessage(getAccount(), getSessionType(), file, file.getName());
            if (!TextUtils.isEmpty(Bears.mServerListBean.getResult().getIm_file_mode()) && TextUtils.equals(Bears.mServerListBean.getResult().getIm_file_mode(), "privImV1")) {
                // privImV1 needs an upload base URL; if it is empty, an error toast ends the send.
                if (TextUtils.isEmpty(Bears.mServerListBean.getResult().getUrl_im_file())) {
                    ShowToast.showLongToast(R.string.im_file_server_err);
                    return;
                }
                final FileAttachment attachment = (FileAttachment) message.getAttachment();
                // POSTs the file as a form parameter to the base URL plus "/upload"; the message
                // is sent only from onSuccess.
                OkGo.<FileUploadEntity>post(Bears.mServerListBean.getResult().getUrl_im_file() + "/upload")
                        .params("file", file)
                        .params("appid", "test")
                        .params("sign", "")
                        .params("type", "file")
                        .execute(new StringDataCallBack<FileUploadEntity>(getActivity(), null, FileUploadEntity.class) {
                            @Override
                            public void onSuccess(String s, String msg, FileUploadEntity fileUploadEntity) {
                                // The server's URL replaces the attachment URL before sending, so
                                // the sent message points at the uploaded copy.
                                attachment.setUrl(fileUploadEntity.getData().getUrl());
                                message.setAttachment(attachment);
                                sendMessage(message);
                            }
                        });
            } else if (!TextUtils.isEmpty(Bears.mServerListBean.getResult().getIm_file_mode()) && TextUtils.equals(Bears.mServerListBean.getResult().getIm_file_mode(), "yunxin")) {
                // The message goes out unchanged through the inherited sendMessage.
                sendMessage(message);
            } else {
                ShowToast.showLongToast(R.string.im_file_server_err2);
            }
        }
    }

}
