package com.jaltator.teacherapp.Base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Interface.DialogButtonClickListener;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.retrofit.ApiClient;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.NetworkUtiles;

import rx.subscriptions.CompositeSubscription;

/**
 * Base fragment holding API clients, a subscription container and shared dialogs, all released in
 * onDestroyView.
 */
public class FragmentBase extends Fragment {

    protected ApiInterface apiService, apiServiceNew;
    protected CompositeSubscription compositeSubscription;
    private SweetAlertDialog mSimpleDialog, mProgressDialog, mNetworkErrorDialog, networkDialog;
    /**
     * Each fragment's own, bound to the activity it was created in, so no destroyed activity is
     * kept or asked to show the no-internet dialog.
     */
    public NetworkUtiles networkUtiles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = ApiClient.getClient().create(ApiInterface.class);
        apiServiceNew = ApiClientNew.getClient().create(ApiInterface.class);
        networkUtiles = new NetworkUtiles(getActivity());
        // Created on each onCreate; onDestroyView only clears it, so it stays usable when the
        // view is rebuilt.
        compositeSubscription = new CompositeSubscription();
    }

    /**
     * Relies on networkUtiles set by this fragment's onCreate; before that it is null.
     */
    public boolean IsNetwork() {
        if (!networkUtiles.isNetworkAvailable()) {
            networkUtiles.showNetworkErrorDialog();
            return false;
        }

        return true;
    }

    /**
     * It will display sweet alert dialog with message and ok button
     *
     */
    private void showNoInternetDialog() {
        // Built once and reused; the isShowing check stops stacking duplicate dialogs.
        if (networkDialog == null) {
            networkDialog = new SweetAlertDialog(getActivity())
                    .setContentText(getString(R.string.no_internet_connection))
                    .setTitleText(getString(R.string.app_name))
                    .setConfirmText("OK")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    });
        }
        if (!networkDialog.isShowing()) {
            networkDialog.show();
        }
    }

    /**
     * Check network availablity
     *
     * @param showDialog true if want show no internet dialog else false
     */

    public boolean isNetworkAvailable(boolean showDialog) {

        // getActivity() is null when the fragment is detached, so call only while attached.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as disconnected.
        boolean isConnected = (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected());
        if (isConnected) {
            return true;
        } else {
            if (showDialog) {
                showNoInternetDialog();
            }
            return false;
        }
    }

    /**
     * It will display progress dialog
     *
     * @param show show or dismiss dialog
     */
    public void showProgress(boolean show) {
        // Same toggle rule as ActivityBase: anything except show-while-hidden dismisses.
        if (mProgressDialog != null) {
            if (show && !mProgressDialog.isShowing()) {
                mProgressDialog.show();
            } else {
                mProgressDialog.dismiss();
            }
        } else {
            mProgressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE).setContentText("Loading")
                    .setTitleText(getString(R.string.app_name));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            // Recurses once after creating the dialog to apply the requested state.
            showProgress(show);
        }


    }

    /**
     * It will display sweet alert simple dialog
     *
     * @param message message
     */
    public void showSimpleDialog(String message) {
        // Replaces any earlier simple dialog reference; only the latest is dismissed in
        // onDestroyView.
        mSimpleDialog = new SweetAlertDialog(getActivity())
                .setTitleText(getString(R.string.app_name))
                .setContentText(TextUtils.isEmpty(message) ? "" : message)
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
        mSimpleDialog.show();
    }

    /**
     * It will display sweet alert simple dialog with listener invoke to further process
     *
     * @param message message
     * @param listener listener
     */
    public void showSimpleDialogWithListener(String message, final DialogButtonClickListener listener) {
        mSimpleDialog = new SweetAlertDialog(getActivity())
                .setTitleText(getString(R.string.app_name))
                .setContentText(TextUtils.isEmpty(message) ? "" : message)
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        listener.onPositiveButtonClicked();
                    }
                });
        mSimpleDialog.show();
    }

    /**
     * It will display sweet alert network error dialog
     */
    protected void showNetworkErrorDialog() {
        // Created once per fragment instance and shown only if not already visible.
        if (mNetworkErrorDialog == null) {
            mNetworkErrorDialog = new SweetAlertDialog(getActivity())
                    .setTitleText(getString(R.string.app_name))
                    .setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                    .setConfirmText("OK")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    });
        }
        if (!mNetworkErrorDialog.isShowing()) {
            mNetworkErrorDialog.show();
        }
    }


    /**
     * All dialogs dismiss and unsubscribe subscribtion
     */
    @Override
    public void onDestroyView() {
        // Called first, so the explicit progress-dialog check below finds it already hidden.
        showProgress(false);
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }
        if (mSimpleDialog != null && mSimpleDialog.isShowing()) {
            mSimpleDialog.dismiss();
        }
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (mNetworkErrorDialog != null && mNetworkErrorDialog.isShowing()) {
            mNetworkErrorDialog.dismiss();
        }
        // Cancels pending Rx work so callbacks do not touch the destroyed view.
        compositeSubscription.clear();
        super.onDestroyView();
    }

}
