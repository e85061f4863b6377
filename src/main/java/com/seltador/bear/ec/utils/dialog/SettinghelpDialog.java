/*
 * Shows a bottom-anchored, full-width dialog that, once created, fetches the coin asset list and
 * fills the ly_bz container with one tappable text row per entry. onCreate binds views through
 * ButterKnife, sizes the window, then calls getAccess, whose success callback hands the parsed
 * entity to getBzString. Tapping a row passes that entry to the ImpIBizface listener and dismisses
 * the dialog, while the cancel view only dismisses. The listener must be set before any row is
 * tapped, because the click handler calls it without a check.
 */
package com.seltador.bear.ec.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltador.bear.ec.R;
import com.seltador.bears.callback.StringDataCallBack;
import com.seltador.bears.entity.AssetsHelpEntity;
import com.seltador.bears.util.CommonAPI;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

public class SettinghelpDialog extends Dialog{
    /**
     * Assigned by ButterKnife.bind in onCreate through SettinghelpDialog_ViewBinding, so it can
     * only be used after onCreate.
     */
    LinearLayout ly_bz;
    private Context mContext;
    private ImpIBizface mIBizfacel;

    public void setTv_titleText(String tv_titleText) {
        this.tv_titleText = tv_titleText;
    }

        private String tv_titleText;


        public interface ImpIBizface {
        void Bizhong(AssetsHelpEntity.ResultBean str);
    }

    public void setOnRecyclerViewItemClickListener(ImpIBizface mIBizfacel)
    {
    this.mIBizfacel=mIBizfacel;
}
    public SettinghelpDialog(Context context) {
        super(context, R.style.MyDialog);
        this.mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_helpsetting);
        ButterKnife.bind(this);
        // Anchors the dialog to the bottom of the screen; the following lines stretch its width to
        // the full display width in pixels.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        lp = getWindow().getAttributes();

        lp.width = (int) (d.getWidth());
        getWindow().setAttributes(lp);
        // Fetching starts on each onCreate, after the layout is bound, so rows are added only once
        // ly_bz exists.
        getAccess();

    }

    public void initView() {

    }
    public void getAccess() {
        // Requests CommonAPI.URL_ASSETS with type=coins, and StringDataCallBack parses the body
        // into AssetsHelpEntity before onSuccess runs.
        GetRequest<String> request = OkGo.<String>get(CommonAPI.URL_ASSETS).params("type", "coins");
        request.execute(new StringDataCallBack<AssetsHelpEntity>(getContext(), null, AssetsHelpEntity.class) {

            @Override
            public void onSuccess(String message, String statusCode, AssetsHelpEntity entities) {

                getBzString(entities);
            }
        });

    }
    public void  getBzString(AssetsHelpEntity  entity){
        for (int i = 0; i <entity.getResult().size() ; i++) {
            final TextView    rb = new TextView(mContext);
            rb.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each row spans the container's width, is 100 px high and sits 2 px below the
            // previous row, so the container's background shows between rows as a divider.
            params1.setMargins(0, 2, 0, 0);
            params1.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params1.height = 100;
            ly_bz.setBackgroundColor(getContext().getResources().getColor(R.color.app_background));
            rb.setBackground(getContext().getResources().getDrawable(R.color.white));
            rb.setTextColor(getContext().getResources().getColor(R.color.blue));
            rb.setLayoutParams(params1);

            rb.setText(entity.getResult().get(i).getCoin_name());

             // The anonymous listener needs an effectively final copy of the loop index so it can
             // look up the tapped entry later.
             final int finalI = i;
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("obt","ggg");
                    mIBizfacel.Bizhong (entity.getResult().get(finalI));

                    SettinghelpDialog.this.dismiss();
                }
            });
            ly_bz.addView(rb);
        }
    }
    @OnClick(R.id.rl_cancle)
    void cancle(){
        this.dismiss();
    }


}
