/*
 * Shows six text values (level, end time, discount and three volume figures) in a centered dialog
 * that spans the screen width. The setters keep each value in a field until onCreate, where
 * initView copies it into its text view and initEvent wires the sure button. A tap on sure goes
 * unchanged to the DialogEditNameListener, which decides what happens next, including whether to
 * dismiss. The setters and setOnItemClickListener must therefore run before the dialog is first
 * shown.
 */
package com.seltador.bear.ec.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.seltador.bear.ec.R;

public class LevelInfoDialog extends Dialog implements View.OnClickListener {

    /**
     * Assigned through setOnItemClickListener. onClick calls it directly, so it must be set before
     * the user can tap sure.
     */
    private DialogEditNameListener mDialogNameListener = null;
    private AppCompatTextView tv_level;
    private String level;
    private AppCompatTextView tv_end_time;
    private String end_time;
    private AppCompatTextView tv_discount;
    private String discount;
    private AppCompatTextView tv_30_volume;
    private String _30_volume;
    private AppCompatTextView tv_total_volume;
    private String total_volume;
    private AppCompatTextView tv_upgrade_volume;
    private String upgrade_volume;
    private AppCompatTextView sure;


    /**
     * Applies the MyDialog style. The other constructor passes cancel settings instead and leaves
     * the theme to the platform default.
     */
    public LevelInfoDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public LevelInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById only finds views in the
        // inflated content. initView must run before initEvent, which uses the sure view that
        // initView assigns.
        this.setContentView(R.layout.dialog_level_info);
        initView();
        initEvent();
        getWindow().setGravity(Gravity.CENTER);

        Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = this.getWindow()
                .getAttributes(); // 获取对话框当前的参数值
        // Only the width is replaced, so the dialog spans the full display width while its height
        // stays as the layout and style define it.
        lp.width = d.getWidth(); // 宽度设置为屏幕
        this.getWindow().setAttributes(lp);
    }

    public void setOnItemClickListener(DialogEditNameListener listener) {
        this.mDialogNameListener = listener;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void set_30_volume(String _30_volume) {
        this._30_volume = _30_volume;
    }

    public void setTotal_volume(String total_volume) {
        this.total_volume = total_volume;
    }

    public void setUpgrade_volume(String upgrade_volume) {
        this.upgrade_volume = upgrade_volume;
    }

    /**
     * Text is copied from the fields once, in onCreate, so the setters must run before show.
     */
    private void initView() {

        tv_level = (AppCompatTextView) findViewById(R.id.tv_level);
        tv_level.setText(level);
        tv_end_time = (AppCompatTextView) findViewById(R.id.tv_end_time);
        tv_end_time.setText(end_time);
        tv_discount = (AppCompatTextView) findViewById(R.id.tv_discount);
        tv_discount.setText(discount);
        tv_30_volume = (AppCompatTextView) findViewById(R.id.tv_30_volume);
        tv_30_volume.setText(_30_volume);
        tv_total_volume = (AppCompatTextView) findViewById(R.id.tv_total_volume);
        tv_total_volume.setText(total_volume);
        tv_upgrade_volume = (AppCompatTextView) findViewById(R.id.tv_upgrade_volume);
        tv_upgrade_volume.setText(upgrade_volume);
        sure = (AppCompatTextView) findViewById(R.id.sure);
    }

    private void initEvent() {
        sure.setOnClickListener(this);
    }

    /**
     * Only the sure view is registered with this listener, so the id check matches every click
     * that arrives. The view itself is forwarded so the callback can tell which control fired.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sure) {
            mDialogNameListener.onSetDialogNumOneListener(v);
        }
    }

    /**
     * Nothing in this class dismisses the dialog on a tap, so an implementation that wants it
     * closed has to call dismiss itself.
     */
    public interface DialogEditNameListener {
        void onSetDialogNumOneListener(View v);
    }

}
