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

/**
 * Full-width, centred dialog that shows six text values and passes taps on its confirm button to a
 * listener.
 */
public class LevelInfoDialog extends Dialog implements View.OnClickListener {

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


    public LevelInfoDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public LevelInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up its views with
        // findViewById.
        this.setContentView(R.layout.dialog_level_info);
        initView();
        initEvent();
        getWindow().setGravity(Gravity.CENTER);

        Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = this.getWindow()
                .getAttributes(); // 获取对话框当前的参数值
        // Changing the attributes object alone has no effect; the setAttributes call below applies
        // the screen width to the window.
        lp.width = d.getWidth(); // 宽度设置为屏幕
        this.getWindow().setAttributes(lp);
    }

    public void setOnItemClickListener(DialogEditNameListener listener) {
        this.mDialogNameListener = listener;
    }

    /**
     * Text is copied from the fields once, in onCreate, so later changes to the fields do not
     * reach the views.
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

    @Override
    public void onClick(View v) {
        // A listener must be set before the tap, since it is called without a null check. The
        // dialog stays open unless the listener dismisses it.
        if (v.getId() == R.id.sure) {
            mDialogNameListener.onSetDialogNumOneListener(v);
        }
    }

    public interface DialogEditNameListener {
        void onSetDialogNumOneListener(View v);
    }

}
