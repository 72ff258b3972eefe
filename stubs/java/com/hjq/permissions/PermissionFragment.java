// Stand-in part of XXPermissions (com.hjq:xxpermissions, not served on Maven Central): a headless
// fragment that asks the system for permissions and hands the answer to the OnPermission callback.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {

    private static final String KEY_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 0x5850;

    private OnPermission callback;

    static void request(Activity activity, List<String> permissions, OnPermission callback) {
        PermissionFragment fragment = new PermissionFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(KEY_PERMISSIONS, new ArrayList<>(permissions));
        fragment.setArguments(args);
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            // Recreated by the system after the request was made: nobody is waiting for the answer.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        List<String> permissions = getArguments().getStringArrayList(KEY_PERMISSIONS);
        requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        // Read back from the system rather than from grantResults, which is empty when the request
        // was interrupted.
        List<String> requested = getArguments().getStringArrayList(KEY_PERMISSIONS);
        List<String> denied = XXPermissions.getDenied(getActivity(), requested);
        List<String> granted = new ArrayList<>(requested);
        granted.removeAll(denied);
        boolean quick = true;
        for (String permission : denied) {
            if (shouldShowRequestPermissionRationale(permission)) {
                quick = false;
            }
        }
        OnPermission answer = callback;
        callback = null;
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (denied.isEmpty()) {
            answer.hasPermission(granted, true);
            return;
        }
        if (!granted.isEmpty()) {
            answer.hasPermission(granted, false);
        }
        answer.noPermission(denied, quick);
    }
}
