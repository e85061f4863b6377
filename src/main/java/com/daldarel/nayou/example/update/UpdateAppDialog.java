/*
 * Shows an update prompt on BaseDialog; the setters may be called before or after the views exist,
 * because refresh does nothing until initView has bound them and initView then calls it itself.
 * The two buttons only forward to OnBtnListener, and the caller decides when to call download,
 * which disables the update button and hands the url to HttpDownFileUtils with this dialog as
 * listener. onFileDownStatus then restores the button and either shows a failure text or opens the
 * downloaded package for install, closing the dialog unless the update is forced.
 */
package com.daldarel.nayou.example.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.daldarel.nayou.R;
import com.seltador.bears.dialog.BaseDialog;
import com.seltador.bears.util.file.HttpDownFileUtils;
import com.seltador.bears.util.file.OnFileDownListener;

import java.io.File;

/**
 * Offers the update that api/config/updateMsg returns. Type "3" is forced: the dialog has no
 * cancel and can't be put away; the other types may be put off. The download goes through
 * HttpDownFileUtils into Downloads and the package is then opened for install.
 */
public class UpdateAppDialog extends BaseDialog implements OnFileDownListener {

    /**
     * The type value that makes the update mandatory: cancel is hidden, back and outside taps are
     * blocked, and the dialog stays open after the install starts.
     */
    private static final String TYPE_FORCED = "3";

    private final OnBtnListener mListener;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mBtnCancel;
    private TextView mBtnUpdate;
    /**
     * These start empty and the setters turn null into empty, so refresh never passes null to the
     * title format or the content text.
     */
    private String mVer = "";
    private String mContent = "";
    private String mType = "";

    public UpdateAppDialog(Context context, OnBtnListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected int centerViewId() {
        return R.layout.dialog_update_app;
    }

    @Override
    protected void initView() {
        mTvTitle = findViewById(R.id.update_title);
        mTvContent = findViewById(R.id.update_content);
        mBtnCancel = findViewById(R.id.update_cancel);
        mBtnUpdate = findViewById(R.id.update_ok);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBtnCancleListener();
            }
        });
        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onBtnUpdateListener();
            }
        });
        // Applies any version, content or type that was set before the views existed.
        refresh();
    }

    /** The url is downloaded by download(url); the version goes into the title. */
    public void setUrl(String url, String ver) {
        mVer = ver == null ? "" : ver;
        refresh();
    }

    public void setmTvContent(String content) {
        mContent = content == null ? "" : content;
        refresh();
    }

    public void setType(String type) {
        mType = type == null ? "" : type;
        boolean forced = TYPE_FORCED.equals(mType);
        // setCancelable covers the back key and setCanceledOnTouchOutside covers taps outside, so
        // both must follow the type.
        setCancelable(!forced);
        setCanceledOnTouchOutside(!forced);
        refresh();
    }

    public void download(String url) {
        // Disabled so the update button can't start a second download while one is running.
        mBtnUpdate.setEnabled(false);
        mBtnUpdate.setText(R.string.update_downloading);
        // The file goes to the public Downloads directory and this dialog receives the result
        // through onFileDownStatus.
        HttpDownFileUtils.getInstance().downFileFromServiceToPublicDir(url, getContext(), Environment.DIRECTORY_DOWNLOADS, this);
    }

    @Override
    public void onFileDownStatus(int state, Object tag, int progress, long downloaded, long total) {
        // The button comes back on whatever state arrives, so after a failure the user can try
        // again.
        mBtnUpdate.setEnabled(true);
        mBtnUpdate.setText(R.string.update_now);
        // Only state 1 goes on to the install; any other value shows the failure text and returns.
        if (state != 1) {
            mTvContent.setText(R.string.update_download_failed);
            return;
        }
        // The tag holds where the file went: text starting with "content:" is parsed as a content
        // URI, anything else is taken as a file path.
        String where = String.valueOf(tag);
        Intent install = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(where.startsWith("content:") ? Uri.parse(where) : Uri.fromFile(new File(where)),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from the dialog's context, and the read
        // grant lets the installer open a content URI.
        getContext().startActivity(install);
        if (!TYPE_FORCED.equals(mType)) {
            dismiss();
        }
    }

    private void refresh() {
        // Views are still null before initView.
        if (mTvTitle == null) {
            return;
        }
        mTvTitle.setText(getContext().getString(R.string.update_title, mVer));
        mTvContent.setText(mContent);
        mBtnCancel.setVisibility(TYPE_FORCED.equals(mType) ? View.GONE : View.VISIBLE);
    }

    public interface OnBtnListener {
        void onBtnCancleListener();

        void onBtnUpdateListener();
    }
}
