/*
 * Gives each chat fragment, in onCreate, an ApiInterface built from ApiClientNew's client and a
 * CompositeSubscription for its requests, plus a progress dialog and message dialogs. Requests are
 * cancelled and dialogs dismissed when the fragment's view goes, not when the fragment itself is
 * destroyed.
 */
package com.jaltator.teacherapp.chatmodule.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiInterface;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the chat fragments: the API client for the chat's Observable endpoints, the
 * subscriptions that are cancelled with the view, and the shared dialogs.
 */
public class BaseFragment extends Fragment {

    protected ApiInterface apiService;
    protected CompositeSubscription compositeSubscription;
    private SweetAlertDialog mSimpleDialog, mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = ApiClientNew.getClient().create(ApiInterface.class);
        compositeSubscription = new CompositeSubscription();
    }

    public void showProgress(boolean show) {
        if (mProgressDialog == null) {
            // The dialog is built from getActivity, so the first call must come while the fragment
            // is attached; after that, the same dialog is reused for the fragment's life.
            mProgressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setContentText("Loading")
                    .setTitleText(getString(R.string.app_name));
            mProgressDialog.setCancelable(false);
        }
        // No second show while the dialog is showing, and false dismisses it.
        if (show && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        } else if (!show) {
            mProgressDialog.dismiss();
        }
    }

    public void showSimpleDialog(String message) {
        // A new dialog is made on each call, and only the latest is remembered for dismissal in
        // onDestroyView.
        mSimpleDialog = new SweetAlertDialog(getActivity())
                .setTitleText(getString(R.string.app_name))
                .setContentText(TextUtils.isEmpty(message) ? "" : message)
                .setConfirmText("OK")
                .setConfirmClickListener(SweetAlertDialog::dismiss);
        mSimpleDialog.show();
    }

    /**
     * Cancels the pending requests; the container stays usable when the view is created again.
     */
    @Override
    public void onDestroyView() {
        compositeSubscription.clear();
        if (mSimpleDialog != null && mSimpleDialog.isShowing()) {
            mSimpleDialog.dismiss();
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroyView();
    }
}
