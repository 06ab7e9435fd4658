/*
 * Gives each chat screen, in onCreate, an ApiInterface built from ApiClientNew's client, a
 * CompositeSubscription for its RxJava requests and a network checker. It also provides a lazily
 * built progress dialog and one-off message dialogs. Subclasses add their request subscriptions to
 * compositeSubscription; onDestroy unsubscribes them all and dismisses any dialog still showing.
 * Subclasses must call super.onCreate before touching apiService, compositeSubscription or
 * isNetwork, since these are null until then.
 */
package com.jaltator.teacherapp.chatmodule.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.chatmodule.interfaces.DialogButtonClickListener;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.NetworkUtiles;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the chat screens: the API client for the chat's Observable endpoints, the subscriptions
 * that are cancelled with the screen, the network check and the shared dialogs.
 */
public class BaseActivity extends AppCompatActivity {

    protected ApiInterface apiService;
    protected CompositeSubscription compositeSubscription;
    private NetworkUtiles networkUtiles;
    private SweetAlertDialog mSimpleDialog, mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = ApiClientNew.getClient().create(ApiInterface.class);
        compositeSubscription = new CompositeSubscription();
        networkUtiles = new NetworkUtiles(this);
    }

    /**
     * Lays the content out behind a transparent status bar.
     */
    protected void setTransparentStatusBar(Window window) {
        // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets the content draw under the status bar
        // without its insets jumping; the transparent colour then lets that content show through.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * False, with the network error dialog shown, when offline.
     */
    public boolean isNetwork() {
        // Callers use the result to skip a request; on false they need not show a message of their
        // own.
        if (!networkUtiles.isNetworkAvailable()) {
            networkUtiles.showNetworkErrorDialog();
            return false;
        }
        return true;
    }

    public void showProgress(boolean show) {
        // Built once and then reused. It is not cancelable, so a back press cannot hide it while a
        // request runs.
        if (mProgressDialog == null) {
            mProgressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setContentText("Loading")
                    .setTitleText(getString(R.string.app_name));
            mProgressDialog.setCancelable(false);
        }
        // Show is skipped while the dialog is already showing, so repeated calls do not stack
        // dialogs; a false call dismisses it even when it is not showing.
        if (show && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        } else if (!show) {
            mProgressDialog.dismiss();
        }
    }

    public void showSimpleDialog(String message) {
        // A new dialog is made on every call and mSimpleDialog keeps only the latest, so onDestroy
        // can dismiss at most that one. A null or empty message shows as blank text.
        mSimpleDialog = new SweetAlertDialog(this)
                .setTitleText(getString(R.string.app_name))
                .setContentText(TextUtils.isEmpty(message) ? "" : message)
                .setConfirmText("OK")
                .setConfirmClickListener(SweetAlertDialog::dismiss);
        mSimpleDialog.show();
    }

    /**
     * Asks the question with Yes and No; the listener hears only Yes.
     */
    public void showSimpleConfirmationDialogWithListener(String message, final DialogButtonClickListener listener) {
        // Only Yes gets a listener here; No is left to the dialog's own handling.
        mSimpleDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.app_name))
                .setContentText(message)
                .setConfirmText("Yes")
                .setCancelText("No")
                .setConfirmClickListener(dialog -> {
                    dialog.dismiss();
                    listener.onPositiveButtonClicked();
                });
        mSimpleDialog.show();
    }

    @Override
    protected void onDestroy() {
        // unsubscribe, not clear: the composite cannot be reused afterwards, and in RxJava
        // anything added to it later is unsubscribed at once, which suits an activity that is
        // being destroyed.
        compositeSubscription.unsubscribe();
        // Dialogs still showing are dismissed before super.onDestroy so that their windows do not
        // outlive the activity.
        if (mSimpleDialog != null && mSimpleDialog.isShowing()) {
            mSimpleDialog.dismiss();
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }
}
