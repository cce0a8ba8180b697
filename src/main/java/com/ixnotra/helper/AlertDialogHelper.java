/*
 * Builds and shows a two-button dialog from string resources. The positive button asks the system
 * for write-storage permission with request code 112, and the negative button only closes the
 * dialog.
 */
package com.ixnotra.helper;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.ixnotra.R;

/**
 * The dialog shown when an image action needs the storage permission and it is missing; its
 * button asks the system for WRITE_EXTERNAL_STORAGE.
 */
public class AlertDialogHelper {

    /**
     * Request code passed to requestPermissions; the activity's permission-result callback
     * receives the answer with this value.
     */
    private static final int REQUEST_WRITE_STORAGE = 112;

    public void ShowDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.screens_storage_permission_title)
                .setMessage(R.string.screens_storage_permission_message)
                .setPositiveButton(R.string.screens_storage_permission_grant, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the activity captured by ShowDialog, so the request and its result
                        // belong to the screen that showed the dialog.
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
                    }
                })
                .setNegativeButton(R.string.screens_storage_permission_cancel, null)
                .show();
    }
}
