/*
 * Lets the user describe an "other" problem and attach up to three images. The view setup runs on
 * lazy init: it builds a three-column grid backed by PhotoAdapter over mFiles. Tapping the add
 * item opens PictureSelector. Its result comes back through onActivityResult, which rebuilds
 * mFiles from the compressed paths and hands them to the adapter. getEntity packs only the typed
 * description into a PostSubmitHelpEntity. The adapter reports removals back through
 * ImpRemoveFace.
 */
package com.seltador.bear.ec.main.assets.setting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.setting.adapter.PhotoAdapter;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bears.entity.PostSubmitHelpEntity;
import com.seltador.bears.util.CommonAPI;
import com.seltador.bears.util.glide.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 其他问题 反馈
 */
public class SettingOtherFragment extends BaseDelegate implements PhotoAdapter.ImpRemoveFace {

    /**
     * Filled in by SettingOtherFragment_ViewBinding when the view is bound, and set back to null
     * on unbind.
     */
    @BindView(R.id.rv_photo)
    RecyclerView rv_photo;
    @BindView(R.id.edit_desc)
    EditText edit_desc;

    /**
     * The latest picker selection, replaced on each result and passed back as selectionMedia so a
     * reopened picker starts with these items selected.
     */
    private List<LocalMedia> mList = new ArrayList<>();
    PhotoAdapter mAdapter;

    /**
     * The adapter receives this same list in its constructor; after a result, index i here is the
     * compressed file of mList index i.
     */
    private ArrayList<File> mFiles = new ArrayList<>();
    private PostSubmitHelpEntity mHelpEntity;

    @Override
    public Object setLayout() {
        return R.layout.fragment_settingother;
    }

    /**
     * Builds a new entity on every call from the current text of edit_desc, so it needs a bound
     * view; currency, deal and picture are set to empty strings.
     */
    public PostSubmitHelpEntity getEntity() {
        mHelpEntity = new PostSubmitHelpEntity();
        mHelpEntity.setHelp_currency("");
        mHelpEntity.setHelp_desc(edit_desc.getText().toString());
        mHelpEntity.setHelp_deal("");
        mHelpEntity.setHelp_pic("");
        return mHelpEntity;
    }

    /**
     * All view setup lives here because onBindView is empty, so the grid and adapter are created
     * the first time the fragment is lazily initialized.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initView();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {

    }

    public void initView() {
        rv_photo.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mAdapter = new PhotoAdapter(getActivity(), mFiles);
        mAdapter.setImpRemoveFace(this);
        rv_photo.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter maps each position to a view type; taps on any type other than 1 are
                // ignored here.
                int itemViewType = mAdapter.getItemViewType(position);
                // 类型 1 为添加图片的条目
                if (itemViewType == 1) {
                    getPhoto();
                }

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves mList and mFiles as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    mFiles.clear();
                    mList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < mList.size(); i++) {
                        File file = new File(mList.get(i).getCompressPath());
                        mFiles.add(file);
                    }
                    // Passes the rebuilt list to the adapter so the grid shows the new selection.
                    mAdapter.setDate(mFiles);
                    break;
            }
        }
    }

    /**
     * Opens an image-only gallery with no camera entry, allowing zero to three picks with a
     * square, freely adjustable crop. Output is compressed at quality 80 into
     * CommonAPI.CACHE_IMAGE_FILE, and the result is delivered to onActivityResult under
     * CHOOSE_REQUEST.
     */
    public void getPhoto() {
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(3)// 最大图片选择数量
                .minSelectNum(0)// 最小选择数量
                .enableCrop(true)
                .imageSpanCount(4)// 每行显示个数
                .withAspectRatio(1, 1)
                .isCamera(false)
                .imageFormat(PictureMimeType.PNG)
                .sizeMultiplier(0.5f)
                .compress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量
                .synOrAsy(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .selectionMedia(mList)// 传入已选图片
                .previewImage(false)// 是否可预览图片
                .isSingleDirectReturn(true)
                .freeStyleCropEnabled(true)
                .showCropFrame(true)
                .showCropGrid(true)
                .cutOutQuality(80) // 裁剪输出质量
                .minimumCompressSize(200)// 小于200kb的图片不压缩
                .compressSavePath(CommonAPI.CACHE_IMAGE_FILE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * Called by PhotoAdapter with the removed position; dropping the same index from mList stops
     * the next picker from preselecting it, and an index outside mList makes List.remove throw
     * IndexOutOfBoundsException.
     */
    @Override
    public void removePostion(int position) {
        mList.remove(position);
    }

    /**
     * Returns 0, the same value as the other fragments in this package.
     */
    @Override
    public int getMainView() {
        return 0;
    }
}
