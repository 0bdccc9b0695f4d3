/*
 * Runs HomeActivity's RequestCamera only once five permissions are held: camera, coarse location,
 * boot-completed receipt, phone state and external storage writing.
 * RequestCameraWithPermissionCheck either calls RequestCamera at once, or hands a
 * PermissionRequest to CancelRequestCamera so the activity can explain and then proceed, or asks
 * the system directly. The activity must pass its permission result to onRequestPermissionsResult,
 * which calls RequestCamera only when every permission was granted.
 */
package com.project.shuzihulian.lezhanggui.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeActivityPermissionsDispatcher {

    /**
     * Request code sent to the system and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_REQUESTCAMERA = 0;

    private static final String[] PERMISSION_REQUESTCAMERA = new String[]{"android.permission.CAMERA", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private HomeActivityPermissionsDispatcher() {
    }

    static void RequestCameraWithPermissionCheck(HomeActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTCAMERA)) {
            target.RequestCamera();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTCAMERA)) {
                target.CancelRequestCamera(new HomeActivityRequestCameraPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCAMERA, REQUEST_REQUESTCAMERA);
            }
        }
    }

    static void onRequestPermissionsResult(HomeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.RequestCamera();
                }
                // A denial, even of a single permission, leaves RequestCamera uncalled.
                break;
            default:
                break;
        }
    }

    private static final class HomeActivityRequestCameraPermissionRequest implements PermissionRequest {
        /**
         * Held weakly, so a pending request does not keep a finished activity alive; proceed does
         * nothing once the activity has been collected.
         */
        private final WeakReference<HomeActivity> weakTarget;

        private HomeActivityRequestCameraPermissionRequest(HomeActivity target) {
            this.weakTarget = new WeakReference<HomeActivity>(target);
        }

        @Override
        public void proceed() {
            HomeActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTCAMERA, REQUEST_REQUESTCAMERA);
        }

        /**
         * Cancelling does nothing, so RequestCamera is simply never called.
         */
        @Override
        public void cancel() {
        }
    }
}
