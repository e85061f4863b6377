/*
 * Lets the user pick the chat message font size, from 14 to 19 sp, with a seek bar that snaps to
 * six stops and resizes three preview texts as it moves. initView() attaches the listener first
 * and then restores the saved size, so the restored progress passes through the same mapping that
 * sets the previews and mSize. finish() writes mSize under TEXT_SIZE and leaves; cancel() leaves
 * without saving.
 */
package com.seltador.bear.ec.main.chat.contact.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.toast.ShowToast;

/**
 * @文件描述：设置聊天界面的字体大小
 */

public class ChatMsgTextSetFragment extends BaseDelegate {

    /**
     * Preference key shared by the read in initView() and the write in finish().
     */
    public static final String TEXT_SIZE="text_size";

    AppCompatTextView tv_title;
    ConstraintLayout ll_back;
    AppCompatTextView tv_cancal;
    AppCompatImageView iv_help;
    AppCompatTextView tv_finish;
    SeekBar sb_text_set;
    TextView tv_preview1;
    TextView tv_preview2;
    TextView tv_preview3;


    /**
     * Size in sp that finish() saves; only the seek bar listener changes it, so it stays 14 unless
     * the bar moves.
     */
    private int mSize=14;
    @Override
    public Object setLayout() {
        return R.layout.fragment_chat_msg_text_set;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        super.onBindView(savedInstanceState, rootView);
        initView();
    }

    private void initView() {
        tv_title.setText(R.string.font_size);
        // The header shows cancel and finish texts in place of the back control and help icon.
        ll_back.setVisibility(View.GONE);
        tv_cancal.setVisibility(View.VISIBLE);
        tv_finish.setVisibility(View.VISIBLE);
        iv_help.setVisibility(View.GONE);

        seekBarDragChange();

        // -1 is SPUtils' default for a missing key, so on first use nothing is restored and the
        // bar keeps its layout position.
        int size= SPUtils.getInstance().getInt(TEXT_SIZE);
        if(size!=-1) {
            // Inverse of the stop spacing: size 16 gives (16 - 14) * 20 = 40, the progress the
            // listener maps back to 16.
            sb_text_set.setProgress((size - 14) * 20);
        }
    }

    private void seekBarDragChange() {
        sb_text_set.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each band picks a size and snaps the bar to that size's stop: 0, 20, 40, 60, 80
                // or 100 for 14 to 19 sp. The bands don't overlap, so exactly one branch runs;
                // progress 35 falls in 30–39, gives 16 sp and snaps to 40. A snap can re-enter
                // this callback with the stop value, which lies in its own band and picks the same
                // size, so it settles there.
                if(progress<=10){
                    textChange(14);
                    seekBar.setProgress(0);
                    mSize=14;
                }
                if(progress>10&&progress<20){
                    textChange(15);
                    seekBar.setProgress(20);
                    mSize=15;
                }
                if(progress>=20&&progress<30){
                    textChange(15);
                    seekBar.setProgress(20);
                    mSize=15;
                }
                if(progress>=30&&progress<40){
                    textChange(16);
                    seekBar.setProgress(40);
                    mSize=16;
                }
                if(progress>=40&&progress<50){
                    textChange(16);
                    mSize=16;
                    seekBar.setProgress(40);
                }
                if(progress>=50&&progress<60){
                    textChange(17);
                    mSize=17;
                    seekBar.setProgress(60);

                }
                if(progress>=60&&progress<70){
                    textChange(17);
                    mSize=17;
                    seekBar.setProgress(60);
                }
                if(progress>=70&&progress<80){
                    textChange(18);
                    mSize=18;
                    seekBar.setProgress(80);
                }
                if(progress>=80&&progress<90){
                    mSize=18;
                    textChange(18);
                    seekBar.setProgress(80);

                }
                if(progress>=90){
                    textChange(19);
                    mSize=19;
                    seekBar.setProgress(100);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    void cancel() {
        // A tap that isFastDoubleClick reports as a quick repeat is ignored.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        pop();
    }

    void finish() {
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Saves the last snapped size, not the raw progress.
        SPUtils.getInstance().put(TEXT_SIZE,mSize);
        ShowToast.showShortToast(getString(R.string.user_info_update_success));
        pop();
    }

    private void textChange(int size){
        // Sizes are in sp, so the previews also follow the system font scale.
        tv_preview1.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        tv_preview2.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        tv_preview3.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
