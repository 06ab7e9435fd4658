/*
 * Wraps a context to answer whether a connected network is active and to show one reusable alert
 * when none is. The dialog is created on first need and kept for the object's lifetime.
 */
package com.jaltator.teacherapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.R;

/**
 * Connectivity check with the shared "no internet" dialog, bound to the screen that created it.
 */
public class NetworkUtiles {

    private final Context context;
    private SweetAlertDialog networkDialog;

    public NetworkUtiles(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network at all counts as offline.
        return info != null && info.isConnected();
    }

    public void showNetworkErrorDialog() {
        if (networkDialog == null) {
            networkDialog = new SweetAlertDialog(context)
                    .setTitleText(context.getString(R.string.app_name))
                    .setContentText(context.getString(R.string.no_internet_connection))
                    .setConfirmText("OK")
                    .setConfirmClickListener(SweetAlertDialog::dismiss);
        }
        // Repeated calls while the dialog is up do not stack a second copy.
        if (!networkDialog.isShowing()) {
            networkDialog.show();
        }
    }
}
