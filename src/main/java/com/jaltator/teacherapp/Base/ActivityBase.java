/*
 * Base activity that gives subclasses a network check and a set of dialogs: plain and two-button
 * AlertDialogs, a SweetAlert message dialog with a callback, and a reusable SweetAlert progress
 * dialog. onCreate must run before IsNetwork, because it builds the NetworkUtiles that the check
 * uses. The dialogs are kept in fields so that onDestroy can dismiss any still showing before the
 * window goes away.
 */
package com.jaltator.teacherapp.Base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Interface.DialogTwoButtonClickListener;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.chatmodule.interfaces.DialogButtonClickListener;
import com.jaltator.teacherapp.utils.NetworkUtiles;

public class ActivityBase extends FragmentActivity {
    private SweetAlertDialog mSimpleDialog, mProgressDialog;
    /**
     * Bound to this activity in onCreate and null until then.
     */
    NetworkUtiles networkUtiles;
    /**
     * Holds whichever AlertDialog was shown last by showSimpleDialog or either
     * showTwoButtonMessage; each call replaces it, so onDestroy only reaches the latest one.
     */
    AlertDialog noInternetDialog;

    /**
     * Lays the content out behind the status bar and makes the status bar transparent
     *
     * @param window window to adjust
     */
    protected void setTransparentStatusBar(Window window) {
        // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets content draw under the status bar
        // while keeping the layout insets steady when system bars change.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // setStatusBarColor exists only from API 21, so older devices get the layout flags without
        // the colour change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        networkUtiles=new NetworkUtiles(ActivityBase.this);
    }

    /**
     * Returns false and shows the NetworkUtiles error dialog when no network is available, so
     * callers can stop their request on false.
     */
    public boolean IsNetwork() {
        if (!networkUtiles.isNetworkAvailable()) {
            networkUtiles.showNetworkErrorDialog();
            return false;
        }

        return true;

    }
    /**
     * It will display alert dialog with simple message and ok button
     *
     * @param message message
     *
     */
    public void showSimpleDialog(String message) {
        // The title is always the app name, and the dialog is cancelable, so the back key also
        // closes it.
        noInternetDialog = new AlertDialog.Builder(ActivityBase.this)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss()).show();
    }
    /**
     * It will display sweet alert dialog with message and ok button
     *
     * @param message message
     * @param listener button listener
     */
    public void showSimpleDialogWithListener(String message, final DialogButtonClickListener listener) {
        mSimpleDialog = new SweetAlertDialog(ActivityBase.this)
                .setTitleText(getString(R.string.app_name))
                .setContentText(TextUtils.isEmpty(message) ? "" : message)
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The dialog is dismissed before the listener runs, and the listener must
                        // not be null.
                        sweetAlertDialog.dismiss();
                        listener.onPositiveButtonClicked();
                    }
                });
        mSimpleDialog.show();
    }

    public void showTwoButtonMessage(String message, final DialogButtonClickListener listener) {
        // Not cancelable, so only SEND or CANCEL closes it; only SEND reaches the listener, while
        // CANCEL just dismisses.
        noInternetDialog = new AlertDialog.Builder(ActivityBase.this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("SEND", (dialog, which) -> {
                    dialog.dismiss();
                    listener.onPositiveButtonClicked();

                })
                .setNegativeButton("CANCEL", (dialog, which) -> {
                    dialog.dismiss();
                }).show();
    }
    /**
     * It will display alert dialog with two buttons
     *
     * @param message message
     * @param yes yes button text
     * @param no no button text
     * @param listener button listener
     */
    public void showTwoButtonMessage(String message, String yes, String no, final DialogTwoButtonClickListener listener) {
        // Like the other overload but with caller-supplied button labels, and here the negative
        // button also calls back through onNagativeButtonClicked.
        noInternetDialog = new AlertDialog.Builder(ActivityBase.this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(yes, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onPositiveButtonClicked();

                })
                .setNegativeButton(no, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onNagativeButtonClicked();
                }).show();
    }
    /**
     * It will display progress dialog
     *
     * @param show show or dismiss dialog
     */
    public void showProgress(boolean show) {

        // The dialog is built once and then reused. With show true and the dialog hidden, it is
        // shown; every other case dismisses it. When none exists yet, it is built first and the
        // method calls itself once with the same flag, so even showProgress(false) creates the
        // dialog before dismissing it.
        if (mProgressDialog != null) {
            if (show && !mProgressDialog.isShowing()) {
                mProgressDialog.show();
            } else {
                mProgressDialog.dismiss();
            }
        } else {
            mProgressDialog = new SweetAlertDialog(ActivityBase.this, SweetAlertDialog.PROGRESS_TYPE).setContentText("Loading").setTitleText(getString(R.string.app_name));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            showProgress(show);
        }
    }

    @Override
    protected void onDestroy() {
        if (noInternetDialog != null && noInternetDialog.isShowing()) {
            noInternetDialog.dismiss();
        }
        if (mSimpleDialog != null && mSimpleDialog.isShowing()) {
            mSimpleDialog.dismiss();
        }

        // Goes through showProgress, so the progress dialog is dismissed (and built first if it
        // never was) before the activity is destroyed.
        showProgress(false);
        super.onDestroy();
    }
}
