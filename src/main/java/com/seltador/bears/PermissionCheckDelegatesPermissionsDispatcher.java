/*
 * Gates five features behind Android runtime permissions for a PermissionCheckDelegates target.
 * Each ...WithPermissionCheck method runs the feature at once if it is already granted. Otherwise
 * it either gives the target a PermissionRequest so it can show a rationale, or asks the system
 * directly. The target must pass its permission and activity results back into
 * onRequestPermissionsResult and onActivityResult. Those methods match on the request codes below
 * and call the granted or denied callback. Overlay access differs: it goes through the system
 * overlay settings screen and comes back through onActivityResult, not through the permission
 * dialog.
 */
package com.seltador.bears;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionCheckDelegatesPermissionsDispatcher {

    /**
     * Each group pairs a permission array with a request code, and the code ties a request to its
     * result branch, so the codes must stay distinct.
     */
    private static final String[] PERMISSION_EXTENTSALERTPERMISSION = new String[]{
            "android.permission.SYSTEM_ALERT_WINDOW"};

    private static final int REQUEST_EXTENTSALERTPERMISSION = 0;

    private static final String[] PERMISSION_EXTENTSAUDIOPERMISSION = new String[]{
            "android.permission.RECORD_AUDIO"};

    private static final int REQUEST_EXTENTSAUDIOPERMISSION = 1;

    /**
     * Camera and storage write are asked together, so one dialog covers both and the feature runs
     * only if both are granted.
     */
    private static final String[] PERMISSION_EXTENTSCAMERAPERMISSION = new String[]{
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_EXTENTSCAMERAPERMISSION = 2;

    /**
     * Phone state and coarse location form one group, so denying either one sends the whole group
     * to the denied callback.
     */
    private static final String[] PERMISSION_EXTENTSLOCATIONPERMISSION = new String[]{
            "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_COARSE_LOCATION"};

    private static final int REQUEST_EXTENTSLOCATIONPERMISSION = 3;

    private static final String[] PERMISSION_EXTENTSSTORAGEPERMISSION = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_EXTENTSSTORAGEPERMISSION = 4;

    private PermissionCheckDelegatesPermissionsDispatcher() {
    }

    /**
     * Three outcomes. If already granted, the feature runs now. If a rationale is due, the target
     * gets a request object whose proceed or cancel decides what follows. Otherwise the system
     * dialog is shown, and the answer arrives later in onRequestPermissionsResult under code 3.
     */
    static void extentsLocationPermissionWithPermissionCheck(PermissionCheckDelegates target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_EXTENTSLOCATIONPERMISSION)) {
            target.extentsLocationPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_EXTENTSLOCATIONPERMISSION)) {
                target.showLocationPerMission(new PermissionCheckDelegatesExtentsLocationPermissionPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_EXTENTSLOCATIONPERMISSION, REQUEST_EXTENTSLOCATIONPERMISSION);
            }
        }
    }

    /**
     * Handed to the target while it shows a rationale. It holds the target weakly so a pending
     * rationale does not keep it alive. Once the target is collected, proceed and cancel do
     * nothing.
     */
    private static final class PermissionCheckDelegatesExtentsLocationPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<PermissionCheckDelegates> weakTarget;

        private PermissionCheckDelegatesExtentsLocationPermissionPermissionRequest(PermissionCheckDelegates target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            // The reference is read once into a local, so it cannot be cleared between the null
            // check and the call.
            PermissionCheckDelegates target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(PERMISSION_EXTENTSLOCATIONPERMISSION, REQUEST_EXTENTSLOCATIONPERMISSION);
        }

        @Override
        public void cancel() {
            PermissionCheckDelegates target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Declining the rationale reports the same denial as a refused dialog.
            target.DeniedLocation();
        }
    }

    /**
     * Same flow as location with code 2, but its result branch adds a never-ask-again case.
     */
    static void extentsCameraPermissionWithPermissionCheck(PermissionCheckDelegates target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_EXTENTSCAMERAPERMISSION)) {
            target.extentsCameraPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_EXTENTSCAMERAPERMISSION)) {
                target.showCameraPerMission(new PermissionCheckDelegatesExtentsCameraPermissionPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_EXTENTSCAMERAPERMISSION, REQUEST_EXTENTSCAMERAPERMISSION);
            }
        }
    }

    /**
     * Held weakly like the location request; proceed asks again for both camera-group permissions
     * under code 2.
     */
    private static final class PermissionCheckDelegatesExtentsCameraPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<PermissionCheckDelegates> weakTarget;

        private PermissionCheckDelegatesExtentsCameraPermissionPermissionRequest(PermissionCheckDelegates target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PermissionCheckDelegates target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(PERMISSION_EXTENTSCAMERAPERMISSION, REQUEST_EXTENTSCAMERAPERMISSION);
        }

        @Override
        public void cancel() {
            PermissionCheckDelegates target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.DeniedCamera();
        }
    }

    /**
     * Same three-way flow for the single microphone permission, with code 1.
     */
    static void extentsAudioPermissionWithPermissionCheck(PermissionCheckDelegates target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_EXTENTSAUDIOPERMISSION)) {
            target.extentsAudioPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_EXTENTSAUDIOPERMISSION)) {
                target.showAudioPerMission(new PermissionCheckDelegatesExtentsAudioPermissionPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_EXTENTSAUDIOPERMISSION, REQUEST_EXTENTSAUDIOPERMISSION);
            }
        }
    }

    private static final class PermissionCheckDelegatesExtentsAudioPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<PermissionCheckDelegates> weakTarget;

        private PermissionCheckDelegatesExtentsAudioPermissionPermissionRequest(PermissionCheckDelegates target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PermissionCheckDelegates target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(PERMISSION_EXTENTSAUDIOPERMISSION, REQUEST_EXTENTSAUDIOPERMISSION);
        }

        @Override
        public void cancel() {
            PermissionCheckDelegates target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.DeniedAudio();
        }
    }

    /**
     * Either check passing counts as granted: the plain permission check or the system overlay
     * check.
     */
    static void extentsAlertPermissionWithPermissionCheck(PermissionCheckDelegates target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_EXTENTSALERTPERMISSION)||Settings.canDrawOverlays(target.getActivity())) {
            target.extentsAlertPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_EXTENTSALERTPERMISSION)) {
                target.showAlertPerMission(new PermissionCheckDelegatesExtentsAlertPermissionPermissionRequest(target));
            } else {
                // With no rationale due, the user is sent to the overlay settings page for this
                // app, addressed as package:<name>. The literal 0 equals
                // REQUEST_EXTENTSALERTPERMISSION, which is how onActivityResult recognises the
                // return.
                target.startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:"+ target.getActivity().getPackageName())),0);
            }
        }
    }

    private static final class PermissionCheckDelegatesExtentsAlertPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<PermissionCheckDelegates> weakTarget;

        private PermissionCheckDelegatesExtentsAlertPermissionPermissionRequest(PermissionCheckDelegates target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PermissionCheckDelegates target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Proceeding opens the same settings page with code 0 instead of a permission dialog,
            // so the outcome also returns through onActivityResult.
            target.startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:"+ target.getActivity().getPackageName())),0);
        }

        @Override
        public void cancel() {
            PermissionCheckDelegates target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.DeniedAlert();
        }
    }

    /**
     * Same flow for write access alone, with code 4; the camera group also asks for this
     * permission.
     */
    static void extentsStoragePermissionWithPermissionCheck(PermissionCheckDelegates target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_EXTENTSSTORAGEPERMISSION)) {
            target.extentsStoragePermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_EXTENTSSTORAGEPERMISSION)) {
                target.showStoragePerMission(new PermissionCheckDelegatesExtentsStoragePermissionPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_EXTENTSSTORAGEPERMISSION, REQUEST_EXTENTSSTORAGEPERMISSION);
            }
        }
    }

    private static final class PermissionCheckDelegatesExtentsStoragePermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<PermissionCheckDelegates> weakTarget;

        private PermissionCheckDelegatesExtentsStoragePermissionPermissionRequest(PermissionCheckDelegates target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PermissionCheckDelegates target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(PERMISSION_EXTENTSSTORAGEPERMISSION, REQUEST_EXTENTSSTORAGEPERMISSION);
        }

        @Override
        public void cancel() {
            PermissionCheckDelegates target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.DeniedStorage();
        }
    }

    /**
     * grantResults holds one entry per requested permission, and verifyPermissions needs every
     * entry granted. Code 0 for overlay and any unknown code fall to default and do nothing, since
     * overlay answers come through onActivityResult.
     */
    static void onRequestPermissionsResult(PermissionCheckDelegates target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTENTSLOCATIONPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.extentsLocationPermission();
                } else {
                    target.DeniedLocation();
                }
                break;
            case REQUEST_EXTENTSCAMERAPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.extentsCameraPermission();
                } else {
                    // A denial with no rationale due is taken as never ask again. For example,
                    // once the user ticks that option, shouldShowRequestPermissionRationale
                    // returns false and cameraNeverAskAgain runs instead of DeniedCamera.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_EXTENTSCAMERAPERMISSION)) {
                        target.cameraNeverAskAgain();
                    }else {
                        target.DeniedCamera();
                    }
                }
                break;
            case REQUEST_EXTENTSAUDIOPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.extentsAudioPermission();
                } else {
                    target.DeniedAudio();
                }
                break;
            case REQUEST_EXTENTSSTORAGEPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.extentsStoragePermission();
                } else {
                    target.DeniedStorage();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The settings page returns no grant data, so the state is checked again on return. Either
     * check passing runs the feature; otherwise DeniedAlert runs. Other request codes are ignored.
     */
    static void onActivityResult(PermissionCheckDelegates target, int requestCode) {
        if (requestCode == REQUEST_EXTENTSALERTPERMISSION) {
            if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_EXTENTSALERTPERMISSION)||Settings.canDrawOverlays(target.getActivity())) {
                target.extentsAlertPermission();
            } else {
                target.DeniedAlert();
            }
        }
    }
}
