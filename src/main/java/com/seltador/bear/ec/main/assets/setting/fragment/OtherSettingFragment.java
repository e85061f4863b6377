/*
 * Shows two switches for per-user preferences, a match float flag and a match sound flag, and
 * saves each toggle to storage as soon as it happens. onBindView reads both values under keys
 * built from the current user id plus a constant, with a default of on. It sets each switch from
 * the stored value and then attaches its listener. The float listener also posts its key on the
 * default EventBus so other components can react at once. Tapping the back row pops this fragment.
 */
package com.seltador.bear.ec.main.assets.setting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.app.Bears;
import com.seltador.bears.util.Constants;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.toast.ShowToast;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

//其他设置
public class OtherSettingFragment extends BaseDelegate {

	@BindView(R.id.fragment_other_setting_sb)
	SwitchButton mSwitchButton;
	@BindView(R.id.fragment_other_setting_match_sound)
	SwitchButton mSwitchButtonMatch;
	@BindView(R.id.iv_help)
	AppCompatImageView iv_help;
	@BindView(R.id.tv_title)
	AppCompatTextView tv_title;
	@Override
	public Object setLayout() {
		return R.layout.fragment_other_setting;
	}

	@Override
	public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
		super.onBindView(savedInstanceState, rootView);


		// Prefixing the user id gives each account its own pair of keys. When nothing is stored,
		// both values default to true.
		boolean isOpenProfit = (boolean) SPUtil.get(Bears.getUserId() + Constants.OPEN_MATCH_FLOAT, true);
		boolean isOpenSound = (boolean) SPUtil.get(Bears.getUserId() + Constants.OPEN_MATCH_SOUND, true);

		tv_title.setText(R.string.other_settings);
		iv_help.setVisibility(View.GONE);
		// The state is restored before the listener is attached, so this setCheck cannot trigger a
		// store or a toast.
		mSwitchButton.setCheck(isOpenProfit);
		mSwitchButton.setOnChangedListener(new SwitchButton.OnChangedListener() {
			@Override
			public void OnChanged(View v, boolean checkState) {
				SPUtil.put(Bears.getUserId() + Constants.OPEN_MATCH_FLOAT, checkState);
				ShowToast.showShortToast(getString(R.string.user_info_update_success));
				// Only the float switch posts an event; the sound switch just stores its value.
				EventBus.getDefault().post(Constants.OPEN_MATCH_FLOAT);
			}
		});

		mSwitchButtonMatch.setCheck(isOpenSound);
		mSwitchButtonMatch.setOnChangedListener(new SwitchButton.OnChangedListener() {
			@Override
			public void OnChanged(View v, boolean checkState) {
				SPUtil.put(Bears.getUserId() + Constants.OPEN_MATCH_SOUND, checkState);
				ShowToast.showShortToast(getString(R.string.user_info_update_success));
			}
		});
	}

	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
	}

	//返回
	@OnClick(R.id.ll_back)
	void ll_back(){
		pop();
	}

	@Override
	public int getMainView() {
		return 0;
	}
}
