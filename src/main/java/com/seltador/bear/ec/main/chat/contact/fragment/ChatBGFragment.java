/*
 * Chat background picker. A three-column grid shows twelve built-in drawables, plus at index 0 an
 * optional custom image taken from the gallery or camera. Tapping a cell opens
 * PhotoPreviewFragment; when that returns OK, the chosen position becomes the checked cell and its
 * URI is applied as the common P2P session background in NIM UIKit. The selected index and the URI
 * are saved to Preferences. Indexes depend on whether the custom image is present: isCamera
 * records this and shifts the mapping from index to drawable name.
 */
package com.seltador.bear.ec.main.chat.contact.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.main.chat.contact.adapter.BGPhotoListAdapter;
import com.seltador.bear.ec.utils.decoration.NormalLLRVDecoration;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.MyUtils;
import com.seltador.bears.util.Preferences;
import com.seltador.bears.util.glide.GlideEngine;
import com.seltador.bears.util.storage.CommonUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class ChatBGFragment extends BaseDelegate {

    @BindView(R.id.photo_list)
    RecyclerView photo_list;
    @BindView(R.id.iv_help)
    AppCompatImageView iv_help;
    @BindView(R.id.tv_title)
    AppCompatTextView tv_title;

    /**
     * True once bgList holds a custom image path at index 0; every index-to-drawable mapping
     * depends on it.
     */
    private boolean isCamera;
    private BGPhotoListAdapter listAdapter;
    /**
     * Holds Integer drawable ids and, when isCamera is true, one String path at index 0; clicks
     * cast items by that rule.
     */
    private List<Object> bgList = new ArrayList<>();
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * The selected grid index, saved through Preferences.saveBG and restored at start.
     */
    private int pos;

    @Override
    public Object setLayout() {
        return R.layout.fragment_chat_bg;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View view) {
        initView();
    }

    @OnClick(R.id.ll_back)
    void ll_back() {
        if (CommonUtils.isFastDoubleClick()) return;
        pop();
    }

    private void initView() {
        iv_help.setVisibility(View.GONE);
        tv_title.setText(R.string.chat_bg);

        bgList.add(R.drawable.bg_chat_1);
        bgList.add(R.drawable.bg_chat_2);
        bgList.add(R.drawable.bg_chat_3);
        bgList.add(R.drawable.bg_chat_4);
        bgList.add(R.drawable.bg_chat_5);
        bgList.add(R.drawable.bg_chat_6);
        bgList.add(R.drawable.bg_chat_7);
        bgList.add(R.drawable.bg_chat_8);
        bgList.add(R.drawable.bg_chat_9);
        bgList.add(R.drawable.bg_chat_10);
        bgList.add(R.drawable.bg_chat_11);
        bgList.add(R.drawable.bg_chat_12);

        photo_list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        photo_list.setNestedScrollingEnabled(false);
        NormalLLRVDecoration decoration = new NormalLLRVDecoration(getContext(), MyUtils.dip2px(getContext(), 1), R.color.app_background);
        photo_list.addItemDecoration(decoration);

        listAdapter = new BGPhotoListAdapter();
        listAdapter.setContext(getActivity());
        photo_list.setAdapter(listAdapter);


        // The saved index was stored by setChatBg, so it counts the custom image cell when one was
        // present.
        pos = Preferences.getBG();

        listAdapter.setCheck(pos);
        listAdapter.setNewData(bgList);
        // Inserts the saved custom image path in front of the drawables, so the stored index lines
        // up with the grid when the custom image is first.
        if (!TextUtils.isEmpty(Preferences.getString("backgroundUriCamera"))) {
            isCamera = true;
            bgList.add(0, Preferences.getString("backgroundUriCamera"));
        }
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (CommonUtils.isFastDoubleClick()) return;
                // Remembered so onFragmentResult knows which cell the preview confirmed.
                pos = position;
                // Index 0 holds a path String only when isCamera is true; every other item is an
                // Integer drawable id.
                if (isCamera && position == 0) {
                    startForResult(PhotoPreviewFragment.newInstance((String) bgList.get(position)), 1);
                } else {
                    startForResult(PhotoPreviewFragment.newInstance((Integer) bgList.get(position)), 1);
                }
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only a confirmed preview with non-null data changes the selection; any other result
        // leaves the check mark and background unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            listAdapter.setCheck(pos);
            listAdapter.notifyDataSetChanged();

            String bg = null;
            if (isCamera && pos == 0) {
                bg = "file://" + Preferences.getString("backgroundUriCamera");
            } else {
                // With twelve items there is no custom image, so index 0 is bg_chat_1. With the
                // custom image first, drawables shift by one: for example, index 3 is bg_chat_3.
                if (bgList.size() == 12) {
                    bg = "android.resource://" + getContext().getPackageName() + "/drawable/bg_chat_" + (pos + 1);
                } else {
                    bg = "android.resource://" + getContext().getPackageName() + "/drawable/bg_chat_" + pos;
                }
            }
            KLog.e("onFragmentResult:" + bg);
            setChatBg(bg);
        }
    }

    @OnClick(R.id.get_photo)
    void getPhoto() {
        if (CommonUtils.isFastDoubleClick()) return;

        // Opens the gallery for one image, with the camera also offered, cropped at 2:3 with a
        // draggable crop frame and compressed into CommonAPI.CACHE_IMAGE_FILE; the result arrives
        // with PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .minSelectNum(0)
                .enableCrop(true)// 是否裁剪
                .imageSpanCount(4)
                .withAspectRatio(2, 3)
                .isCamera(true)
                .imageFormat(".PNG")
                .sizeMultiplier(0.5f)
                .compress(true)
                .compressQuality(80)//图片压缩质量
                .synOrAsy(true)
                .selectionMode(PictureConfig.SINGLE)
                .selectionMedia(selectList)
                .isSingleDirectReturn(true)
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .showCropFrame(true)
                .showCropGrid(true)
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)
                .minimumCompressSize(10)
                .compressSavePath(CommonAPI.CACHE_IMAGE_FILE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainMultipleResult(data);
            // The compressed file path is used, not the original, as both the grid item and the
            // background.
            String temp = selectList.get(0).getCompressPath();
            // The first custom image is inserted and shifts every drawable by one; later picks
            // replace index 0, so at most one custom image exists.
            if (!isCamera) {
                bgList.add(0, temp);
                isCamera = true;
            } else {
                bgList.set(0, temp);
            }
            // Selects the new custom image cell so the check mark and the saved index match the
            // applied background.
            pos = 0;
            listAdapter.setCheck(0);
            listAdapter.notifyDataSetChanged();

            // Saved under the same key that initView reads, so the custom cell is rebuilt on the
            // next visit.
            Preferences.saveString("backgroundUriCamera", temp);
            if (!TextUtils.isEmpty(temp)) {
                setChatBg("file://" + temp);
            }
        }
    }

    /**
     * Applies the URI as the common P2P session background and persists both the current pos and
     * the URI; callers must set pos first, because it is saved here.
     */
    public void setChatBg(String uri) {
        SessionCustomization sessionCustomization = new SessionCustomization();
        sessionCustomization.backgroundUri = uri;
        NimUIKit.setCommonP2PSessionCustomization(sessionCustomization);
        Preferences.saveBG(pos);
        Preferences.saveString("backgroundUri", sessionCustomization.backgroundUri);
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
