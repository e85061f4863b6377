/*
 * Collects a help request made of a chosen coin, a description, a deal text and up to three
 * images. The coin comes from SettinghelpDialog through Bizhong. Tapping an item of type 1 calls
 * getPhoto, which opens the gallery picker. onActivityResult then turns the picked media into
 * files and shows them through PhotoAdapter. mList holds the picker's selection and mFiles the
 * matching files in the same order; removePostion lets the adapter drop an entry from mList by
 * index. getEntity packs the current inputs into a new PostSubmitHelpEntity.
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
import android.widget.TextView;

import com.seltador.bear.ec.R;
import com.seltador.bear.ec.main.assets.setting.adapter.PhotoAdapter;
import com.seltador.bear.ec.main.base.BaseDelegate;
import com.seltador.bear.ec.utils.dialog.SettinghelpDialog;
import com.seltador.bears.entity.AssetsHelpEntity;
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
import butterknife.OnClick;

//提取
public class PutforwardFragment extends BaseDelegate implements SettinghelpDialog.ImpIBizface, PhotoAdapter.ImpRemoveFace {
    @BindView(R.id.tv_bz)
    TextView tv_bz;
    @BindView(R.id.rv_photo)
    RecyclerView rv_photo;
    @BindView(R.id.edit_desc)
    EditText edit_desc;
    @BindView(R.id.edit_deal)
    EditText edit_deal;
    PhotoAdapter mAdapter;
    private PostSubmitHelpEntity mHelpEntity;
    /**
     * Starts as an empty bean so that getEntity can run before any coin is picked; Bizhong
     * replaces it.
     */
    private AssetsHelpEntity.ResultBean mBean=new AssetsHelpEntity.ResultBean();
    /**
     * Media the picker last returned, passed back to it as preselected media the next time it
     * opens.
     */
    private List<LocalMedia> mList=new ArrayList<>();
    /**
     * Files shown by the adapter, rebuilt from mList after each pick with one file per media item.
     */
    private ArrayList<File> mFiles=new ArrayList<>();
    /**
     * Recomputed in getPhoto as the picker's limit: slots left out of three plus the preselected media.
     */
    private int maxSelectNum=0;

    @Override
    public Object setLayout() {
        return R.layout.fragment_recharge;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initView();
    }


    public void initView(){
        // Three columns, so three images fill one row.
        rv_photo.setLayoutManager(new GridLayoutManager(getActivity(),3));
        mAdapter=new PhotoAdapter(getActivity(),mFiles);
        mAdapter.setImpRemoveFace(this);
        rv_photo.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int type = mAdapter.getItemViewType(position);
                // Only items of view type 1 open the picker; taps on other items are ignored here.
                if (type == 1) {
                    getPhoto();
                }
            }
        });
    }

    public PostSubmitHelpEntity getEntity(){
        // Builds a new entity on each call, so an entity returned earlier does not change later.
        mHelpEntity=new PostSubmitHelpEntity();
        // Until a coin is chosen, this uses the coin id of the default empty bean.
        mHelpEntity.setHelp_currency(String.valueOf(mBean.getCoin_id()));
        mHelpEntity.setHelp_desc(edit_desc.getText().toString());
        mHelpEntity.setHelp_deal(edit_deal.getText().toString());
        mHelpEntity.setHelp_pic("");
        return mHelpEntity;
    }

    @OnClick(R.id.tv_bz)
    void bz(){
        // The dialog reports the chosen coin back through Bizhong, because this fragment is
        // registered as its listener.
        SettinghelpDialog recyclerViewDialog = new SettinghelpDialog(getContext());
        recyclerViewDialog.setOnRecyclerViewItemClickListener(this);
        recyclerViewDialog.show();
        recyclerViewDialog.setCancelable(true);
        recyclerViewDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves mList and mFiles unchanged.
        if(resultCode==Activity.RESULT_OK){
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    mList = PictureSelector.obtainMultipleResult(data);
                    // The returned selection includes the preselected media, so it replaces the
                    // files held.
                    mFiles.clear();
                    for (LocalMedia ml : mList) {
                        // Each file uses the media's compressed path, not its original path.
                        File file = new File(ml.getCompressPath());
                        mFiles.add(file);
                    }
                    mAdapter.setDate(mFiles);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    public void getPhoto(){
        // Limit = 3 minus the files held plus the preselected media, which the picker counts. An
        // empty list gives 3.
        if(mFiles.size()==0){
            maxSelectNum=3;
        }else{
            // For example, with two files held and the same two media in mList, 3 - 2 + 2 = 3. The
            // picker reopens with those two preselected and room for one more.
            maxSelectNum=3-mFiles.size()+mList.size();
        }
        // Opens the image gallery with cropping and compression turned on and mList preselected.
        // The result comes back to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(0)// 最小选择数量
                .enableCrop(true)// 是否裁剪 true or false
                .imageSpanCount(4)// 每行显示个数
                .isCamera(false)// 是否显示拍照按钮 true or false
                .imageFormat(".PNG")// 拍照保存图片格式后缀
                .isOpenStyleCheckNumMode(true)// 是否开启数字选择模式 类似微信样式 true or false
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .compress(true)// 是否压缩 true or false
                .previewImage(false)// 是否可预览图片 true or false
                .compressQuality(50)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩
                .selectionMode(PictureConfig.MULTIPLE)
                .selectionMedia(mList)
                .isSingleDirectReturn(true)// 单选模式下是否直接返回
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 true or false
                .cutOutQuality(50)// 裁剪输出质量
                .minimumCompressSize(200)// 小于200kb的图片不压缩
                .compressSavePath(CommonAPI.CACHE_IMAGE_FILE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void removePostion(int position) {
        // Removes the media at this index from the preselection. This relies on mList having the
        // same order as mFiles, which onActivityResult builds.
        mList.remove(position);
    }

    @Override
    public void Bizhong(AssetsHelpEntity.ResultBean bean) {
        // Stored for getEntity; the label shows the coin name followed by a space.
        mBean=bean;
        tv_bz.setText(bean.getCoin_name()+" ");
    }

    @Override
    public int getMainView() {
        return 0;
    }
}
