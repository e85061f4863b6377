/*
 * Runs a QR and barcode scanner screen. The camera preview starts when the view is bound and each
 * time the fragment becomes visible, and it stops when the fragment goes invisible or its view is
 * destroyed. A non-empty decoded text, whether from the live camera or from one picked image,
 * makes the fragment pop itself and then posts the text on EventBus as a SearchResultBean.
 * ZXingFragment_ViewBinding fills the view fields and routes taps to open(), photo() and
 * ll_back(). While scanning, both floating views are hidden. When the fragment is hidden again, a
 * stored per-user flag decides which floating view comes back.
 */
package com.seltador.bear.ec.main.chat.contact.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.app.Bears;
import com.seltador.bears.entity.SearchResultBean;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.glide.GlideEngine;
import com.seltador.bears.util.storage.CommonUtils;
import com.seltador.bears.util.storage.SPUtil;
import com.seltador.bears.util.toast.ShowToast;
import com.google.zxing.DecodeHintType;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.release.floatingview.ClickFloatObserver;
import com.yhao.floatwindow.FloatWindow;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ZXingFragment extends BaseDelegate implements QRCodeView.Delegate {
  AppCompatImageView iv_help;
  ZXingView mZxingview;
  AppCompatTextView openBtn;
  AppCompatTextView tv_title;
  private String type;
  private String username;
  /**
   * Mirrors the flashlight state, and open() flips it on each accepted tap.
   */
  private Boolean isOpen = false;
  List<LocalMedia> selectList = new ArrayList<>();
  boolean isClose = false;

  @Override
  public int getMainView() {
    return 0;
  }

  @Override
  public Object setLayout() {
    return R.layout.fragment_zxing;
  }

  @Override
  public void onBindView(Bundle savedInstanceState, View view) {
    initZxing();
    initView();
    userInfo = getUserInfo();
  }

  @Override
  public void onSupportInvisible() {
    super.onSupportInvisible();
    mZxingview.stopCamera();
    // The flag is read under the user id followed by "KEY_FLOAT" and defaults to 2 when absent. A
    // value of 1 restores the ClickFloatObserver view, 0 restores FloatWindow, and 2 or any other
    // value restores neither.
    int i = (Integer) SPUtil.get(Bears.getUserId() + "KEY_FLOAT", 2);
    if (i == 1) {
      ClickFloatObserver.mInstance().onChanger(true);
    } else if (i == 0) {
      FloatWindow.showState(true);
    }
  }

  void ll_back() {
    // Rapid repeat taps are ignored; otherwise the scanner is released before the fragment is
    // popped.
    if (CommonUtils.isFastDoubleClick()) return;
    mZxingview.onDestroy();
    pop();
  }

  private void initView() {
    iv_help.setVisibility(View.GONE);
    tv_title.setText(R.string.zxing);
    mZxingview.setDelegate(this);
    //+++++++++++++++ 去识别默认格式
    Map<DecodeHintType, Object> hints;
    // Passed with BarcodeType.ALL, so every supported format is tried, with pure-barcode and
    // try-harder hints and UTF-8 text.
    hints = new EnumMap<>(DecodeHintType.class);
    hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
    hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 设置二维码内容的编码
    hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);

    mZxingview.setType(BarcodeType.ALL, hints);
    //+++++++++++++++
    mZxingview.getScanBoxView().setOnlyDecodeScanBoxArea(false);
  }

  private void initZxing() {
    // Returns early while the scanner field is still unset. Besides onBindView, this method also
    // runs after a cancelled image pick, after an empty scan result and on each return to view.
    if (mZxingview == null) return;
    // 打开后置摄像头开始预览，但是并未开始识别
    mZxingview.startCamera();
    //开启预览并显示扫描框
    mZxingview.startSpotAndShowRect();
  }

  @Override
  public void onDestroyView() {
    mZxingview.onDestroy();//停止扫码，关闭后置摄像头
    super.onDestroyView();
  }

  /**
   * 手机震动
   */
  private void vibrate() {
    ((Vibrator) _mActivity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
  }

  void open() {
    if (CommonUtils.isFastDoubleClick()) return;
    // Each tap swaps the button label, so the label always names the action the next tap will
    // take.
    if (isOpen) {
      //有闪关灯就去关闭，也可不判断直接调用
      isOpen = false;
      mZxingview.closeFlashlight(); // 关闭闪光灯
      openBtn.setText(R.string.open_flash);
    } else {
      isOpen = true;
      mZxingview.openFlashlight(); // 打开闪光灯
      openBtn.setText(R.string.close_flash);
    }
  }

  void photo() {
    if (CommonUtils.isFastDoubleClick()) return;
    // Opens the gallery for a single image, compressed when larger than 200 KB. The result comes
    // back in onActivityResult with request code 188.
    PictureSelector.create(getActivity())
        .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
        .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
        .maxSelectNum(1)// 最大图片选择数量 int
        .minSelectNum(0)// 最小选择数量 int
        .enableCrop(false) //是否裁剖
        .imageSpanCount(4)// 每行显示个数 int
        .isCamera(false)// 是否显示拍照按钮 true or false
        .imageFormat(".PNG")// 拍照保存图片格式后缀,默认jpeg
        .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
        .compress(true)// 是否压缩 true or false
        .compressQuality(80)// 图片压缩后输出质量 0~ 100
        .synOrAsy(true)//同步true或异步false 压缩 默认同步
        .selectionMode(1)// 单选
        .isSingleDirectReturn(true)// 单选模式下是否直接返回
        .minimumCompressSize(200)// 小于200kb的图片不压缩
        .compressSavePath(CommonAPI.CACHE_IMAGE_FILE)//压缩图片保存地址
        .forResult(188);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result other than OK, such as a cancelled pick, restarts the camera preview instead of
    // decoding.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 188:
          // 图片选择结果回调
          selectList = PictureSelector.obtainMultipleResult(data);
          // Only the first item is read, which matches maxSelectNum(1). Its compressed path is
          // decoded, and an empty path skips decoding.
          String path = selectList.get(0).getCompressPath();
          if (!TextUtils.isEmpty(path)) {
            mZxingview.startSpotAndShowRect(); // 显示扫描框，并开始识别
            // The decoded text arrives through onScanQRCodeSuccess, the same path used by camera
            // scans.
            mZxingview.decodeQRCode(path);
          }
          break;
      }
    } else {
      initZxing();
    }
  }

  @Override public void onScanQRCodeSuccess(String result) {
    // The phone vibrates for 200 ms on every callback, including one with an empty result.
    vibrate();
    if (!TextUtils.isEmpty(result)) {
      // The scanner is released and popped before the result is posted. An empty result restarts
      // spotting instead.
      ll_back();
      EventBus.getDefault().post(new SearchResultBean(result));
    } else {
      initZxing();
    }
  }

  @Override public void onCameraAmbientBrightnessChanged(boolean isDark) {
    // While it is dark, the too-dark hint is appended once. When it brightens, the tip is cut back
    // to the text before the hint. For example, the tip "Align" with the hint "Too dark" becomes
    // "AlignToo dark", and then returns to "Align".
    String tipText = mZxingview.getScanBoxView().getTipText();
    String ambientBrightnessTip = getString(R.string.too_dark_open_flase);
    if (isDark) {
      if (!tipText.contains(ambientBrightnessTip)) {
        mZxingview.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
      }
    } else {
      if (tipText.contains(ambientBrightnessTip)) {
        tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
        mZxingview.getScanBoxView().setTipText(tipText);
      }
    }
  }

  @Override public void onScanQRCodeOpenCameraError() {
    ShowToast.showShortToast(getString(R.string.open_camera_fail_need_xx));
  }

  /**
   * A camera permission refusal tears the scanner down through the same path used when the view is
   * destroyed.
   */
  @Override public void DeniedCamera() {
    super.DeniedCamera();
    onDestroyView();
  }

  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    // The camera restarts on every return to view, and both floating views are hidden while
    // scanning.
    initZxing();
    ClickFloatObserver.mInstance().onChanger(false);
    FloatWindow.showState(false);
    if (isClose) pop();
  }
}
