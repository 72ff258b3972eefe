package com.aldalix.dasheng.custom;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.aldalix.dasheng.R;
import com.hjq.permissions.XXPermissions;

import java.util.Arrays;
import java.util.List;

/**
 * Tells the user which permissions the app needs and why, with a button that opens the app's
 * settings page where they can be granted. One dialog at a time.
 */
public class PermissionDialog {

    private static PermissionDialog instance;
    private AlertDialog dialog;

    private PermissionDialog() {
    }

    public static PermissionDialog getInstance() {
        if (instance == null) {
            instance = new PermissionDialog();
        }
        return instance;
    }

    /**
     * Lists the storage and phone permissions found in permissions. With cancelable false the
     * dialog can only be left through the settings button.
     */
    public void showPermissionDialog(final Activity activity, boolean cancelable, String[] permissions) {
        if (activity == null || activity.isFinishing()) return;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
                // The window went away with its destroyed activity.
            }
        }
        dialog = null;
        List<String> asked = Arrays.asList(permissions);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_lunchtishi, null);
        boolean storage = asked.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                || asked.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        view.findViewById(R.id.ll_cunchu).setVisibility(storage ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.ll_phone).setVisibility(
                asked.contains(Manifest.permission.READ_PHONE_STATE) ? View.VISIBLE : View.GONE);

        dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setCancelable(cancelable)
                .create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Drops the activity the dialog holds.
                if (dialog == d) {
                    dialog = null;
                }
            }
        });
        view.findViewById(R.id.tv_goto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XXPermissions.gotoPermissionSettings(activity);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
}
