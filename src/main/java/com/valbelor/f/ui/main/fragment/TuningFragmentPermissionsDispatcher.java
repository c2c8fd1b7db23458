/*
 * Gates the two tuner launches in TuningFragment behind the RECORD_AUDIO permission. Each
 * goTuner...WithPermissionCheck either launches straight away or has the fragment request the
 * permission with its own request code. onRequestPermissionsResult later uses that code to pick
 * which tuner to start or which denial handler to call.
 */
package com.valbelor.f.ui.main.fragment;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

final class TuningFragmentPermissionsDispatcher {
  /**
   * The request codes tie each permission answer back to the launch that asked for it, so they
   * must differ for the switch below to tell A from B.
   */
  private static final int REQUEST_GOTUNERA = 0;

  private static final int REQUEST_GOTUNERB = 1;

  private static final String[] PERMISSION_GOTUNERA = new String[] {"android.permission.RECORD_AUDIO"};

  private static final String[] PERMISSION_GOTUNERB = new String[] {"android.permission.RECORD_AUDIO"};

  private TuningFragmentPermissionsDispatcher() {
  }

  static void goTunerAWithPermissionCheck(@NonNull TuningFragment target) {
    // requireActivity throws if the fragment is not attached to an activity.
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_GOTUNERA)) {
      target.goTunerA();
    } else {
      target.requestPermissions(PERMISSION_GOTUNERA, REQUEST_GOTUNERA);
    }
  }

  static void goTunerBWithPermissionCheck(@NonNull TuningFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_GOTUNERB)) {
      target.goTunerB();
    } else {
      target.requestPermissions(PERMISSION_GOTUNERB, REQUEST_GOTUNERB);
    }
  }

  static void onRequestPermissionsResult(@NonNull TuningFragment target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GOTUNERA:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.goTunerA();
        } else {
          // After a denial, a false rationale flag means the system will not show the request
          // again, so noPermission is called; otherwise cancelPermission only warns.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GOTUNERA)) {
            target.noPermission();
          } else {
            target.cancelPermission();
          }
        }
        break;
      case REQUEST_GOTUNERB:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.goTunerB();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GOTUNERB)) {
            target.noPermission();
          } else {
            target.cancelPermission();
          }
        }
        break;
      default:
        break;
    }
  }
}
