/*
 * Base fragment logic for runtime permissions for location, camera with storage, overlay windows,
 * audio and storage, built on the PermissionsDispatcher library. Each group follows one pattern: a
 * get method hands the request to the generated PermissionCheckDelegatesPermissionsDispatcher on
 * API 23 and above. An extents method holds the work to run once granted, a show method explains
 * the request in a dialog, and the Denied or never-ask methods react to refusal. Results come back
 * through onRequestPermissionsResult, which forwards them to the dispatcher, and location work
 * started after a grant is stopped in onDestroyView.
 */
package com.seltador.bears;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.amap.api.location.AMapLocation;
import com.seltador.bears.map.BearsLocationCreator;
import com.seltador.bears.map.ILocationResult;
import com.seltador.bears.util.toast.ShowToast;
import com.socks.library.KLog;

import permissions.dispatcher.PermissionRequest;

/**
 * 需要权限授权的场景
 */
public abstract class PermissionCheckDelegates extends BaseDelegates {


    /**
     * Below API 23 nothing is requested. The return value is false in every case, so callers
     * cannot use it as a grant result.
     */
    public boolean getLocationPermission() {
        if (isMoreThanM()) {
            PermissionCheckDelegatesPermissionsDispatcher.extentsLocationPermissionWithPermissionCheck(this);
        }
        return false;
    }
    void extentsLocationPermission() {
        // Starts a location request on the shared BearsLocationCreator; both result callbacks only
        // log.
        BearsLocationCreator.getInstance().startLocation(new ILocationResult() {
            @Override
            public void onSuccess(AMapLocation location) {
                KLog.e();
            }

            @Override
            public void onFail(int errorCode) {
                KLog.e();
            }
        });
    }
    public void showLocationPerMission(PermissionRequest request){
        showRationaleDialog(request, getString(R.string.call_location_per));
    }

    public void DeniedLocation() {

    }





    /**
     * The camera request also needs write access to external storage.
     */
    public String[] mCamearPermission = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public boolean getCameraPermission(){
        if (isMoreThanM()) {
            PermissionCheckDelegatesPermissionsDispatcher.extentsCameraPermissionWithPermissionCheck(this);
        }
        return false;
    }
    public void extentsCameraPermission() {
    }
    public void showCameraPerMission(PermissionRequest request){
        showRationaleDialog(request, getString(R.string.camere_storage_per));
    }
    public void DeniedCamera() {
        ShowToast.showCenterLongToast( getString(R.string.camera_disabled_to_setting));
    }
    public void cameraNeverAskAgain(){
        //引导至应用详情页面
        ShowToast.showCenterLongToast(getString(R.string.camera_disabled_to_setting));
        // Opens this app's system details screen through a package URI, where the user can grant
        // the permission by hand once the system prompt is no longer shown.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", _mActivity.getPackageName(), null));
        startActivity(intent);
    }






    public boolean getAlertPermission() {
        // The same API 23 check as isMoreThanM, written inline.
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionCheckDelegatesPermissionsDispatcher.extentsAlertPermissionWithPermissionCheck(this);
        }
        return false;
    }
    public void extentsAlertPermission() {

    }

    public void showAlertPerMission(PermissionRequest request){
        showRationaleDialog(request, getString(R.string.float_window));
    }
    public void DeniedAlert() {
    }






    public boolean getAutidoPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionCheckDelegatesPermissionsDispatcher.extentsAudioPermissionWithPermissionCheck(this);
        }
        return false;
    }


    public void extentsAudioPermission() {

    }
    public void showAudioPerMission(PermissionRequest request){
        showRationaleDialog(request, getString(R.string.audio));
    }
    public void DeniedAudio() {
    }




    public String[] mAblumrPermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public boolean getStoagePermission(){
        if (isMoreThanM()) {
            PermissionCheckDelegatesPermissionsDispatcher.extentsStoragePermissionWithPermissionCheck(this);
        }
        return false;
    }
    public void extentsStoragePermission() {
    }
    public void showStoragePerMission(PermissionRequest request){
        showRationaleDialog(request, getString(R.string.r_w_data));
    }
    public void DeniedStorage() {
    }
    public void StorageNeverAsk(){
        // Fills the tips format string with the storage permission's name.
        ShowToast.showCenterShortToast(getString(R.string.need_xxx_permission_tips1, getString(R.string.r_w_data)));
    }



    public boolean checkPermissions(String[] permissions) {
        // Starts false, so an empty array returns false. For {CAMERA, WRITE_EXTERNAL_STORAGE} with
        // only CAMERA granted, the second check sets canUse to false and that is the result.
        boolean canUse = false;
        for (int i = 0; i < permissions.length; i++) {
            boolean flag = ContextCompat.checkSelfPermission(getContext(),permissions[i]) == PackageManager.PERMISSION_GRANTED;
            canUse = flag;
            // every permission must be granted
            if (!canUse) {
                break;
            }
        }
        return canUse;
    }


    //Android6.0申请权限的回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to the generated dispatcher; without this call the granted, denied
        // or never-ask methods would not be invoked.
        PermissionCheckDelegatesPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void showRationaleDialog(final PermissionRequest request,String permissionName) {
        // Non-cancelable, so the user must choose: sure calls proceed, which goes on to the system
        // prompt, and reject calls cancel, which ends the request.
        new AlertDialog.Builder(getContext())
                .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        request.proceed();
                    }
                })
                .setNegativeButton(getString(R.string.reject), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(getString(R.string.need_xxx_permission_tips1,permissionName))
                .show();
    }

    public boolean isMoreThanM(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }





    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls destroyLocation on the shared creator so location work started by
        // extentsLocationPermission does not outlive the view.
        BearsLocationCreator.getInstance().destroyLocation();
    }
}
