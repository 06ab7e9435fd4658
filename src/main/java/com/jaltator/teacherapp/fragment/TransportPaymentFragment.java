/*
 * Loads a teacher's transport payment records from the server and shows them as a list with fee
 * totals. Each time the view is created, getTransportPayment clears the shared result list and
 * running totals, shows a loading dialog and posts the teacher, school and branch ids. On success
 * the results fill resultList, setTransportFeesAdapter binds or refreshes the list, and the summed
 * fee and paid totals are written over the adapter's own totals. Failures, empty bodies and server
 * refusals dismiss the loader, keep the list bound and show a dialog that closes the screen on
 * confirm, or force a logout for status 101.
 */
package com.jaltator.teacherapp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.FragmentBase;
import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.adapter.TransportPaymentAdapter;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.pojo.TransportPayment.PaymentMeta;
import com.jaltator.teacherapp.pojo.TransportPayment.Result;
import com.jaltator.teacherapp.pojo.TransportPayment.TransportPayment;
import com.jaltator.teacherapp.retrofit.ApiClientNew;
import com.jaltator.teacherapp.retrofit.ApiHelper;
import com.jaltator.teacherapp.retrofit.ApiInterface;
import com.jaltator.teacherapp.utils.Constants;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransportPaymentFragment extends FragmentBase {
    RecyclerView list_payment;
    AppCompatTextView tv_total_fees,tv_total_paid_fees,tv_term_1,tv_term_2,tv_term_3;
    /**
     * Shared with the adapter, which is built with this same list; refreshes refill it in place
     * rather than replacing it.
     */
    List<Result> resultList = new ArrayList<>();
    TransportPaymentAdapter transportPaymentAdapter;

    /**
     * Running sums reset at each request: total_fee gathers every payment fee plus the three due
     * terms, and total_paid_fee gathers every result's paid amount.
     */
    double total_fee = 0;
    double total_paid_fee = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the fragment as visible to the user from creation on.
        setUserVisibleHint(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_transport_payment, container, false);

        tv_total_fees = v.findViewById(R.id.tv_total_fees);
        tv_total_paid_fees = v.findViewById(R.id.tv_total_paid_fees);
        tv_term_1 = v.findViewById(R.id.tv_term_1);
        tv_term_2 = v.findViewById(R.id.tv_term_2);
        tv_term_3 = v.findViewById(R.id.tv_term_3);
        list_payment = v.findViewById(R.id.list_payment);
        list_payment.setLayoutManager(new LinearLayoutManager(getActivity()));
        list_payment.setHasFixedSize(true);

        // The request starts on every view creation, so returning to the fragment reloads the
        // data.
        getTransportPayment();

        return v;
    }


    public void getTransportPayment() {
        // With no network nothing happens: the list, totals and views keep whatever they last
        // showed.
        if (IsNetwork()) {
            // Cleared first so a repeated load neither duplicates rows nor adds onto the previous
            // totals.
            resultList.clear();
            total_fee = 0;
            total_paid_fee = 0;

            final SweetAlertDialog sweetAlertDialog = Constants.loadingDialog(getActivity());
            sweetAlertDialog.show();
            ApiInterface apiInterface = ApiClientNew.getClient().create(ApiInterface.class);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("teacher_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherId());
            jsonObject.addProperty("school_id", MyApp.getInstance().getTeacherDetail().getDetails().getTeacherSchoolId());
            jsonObject.addProperty("branch_id", MyApp.getInstance().getTeacherDetail().getDetails().getBranch_id());
            Call<TransportPayment> call = apiInterface.getTransportPayment(jsonObject);
            ApiHelper.enqueueWithRetry(call, new Callback<TransportPayment>() {
                @Override
                public void onResponse(Call<TransportPayment> call, Response<TransportPayment> response) {
                    sweetAlertDialog.dismiss();
                    // An empty body is sent through onFailure, so the user sees the network-issue
                    // dialog and the list is still bound.
                    if (response.body() == null) {
                        onFailure(call, new Throwable("HTTP " + response.code()));
                        return;
                    }
                    if (response.body().getStatus()) {
                        resultList.addAll(response.body().getResults());
                        // Bound before the totals are written, because it sets the total views
                        // from the adapter and the computed values below must replace them.
                        setTransportFeesAdapter();
                        for(Result result:resultList){

                            for(PaymentMeta paymentMeta:result.getPaymentMeta()){
                                // Fees and paid amounts arrive as strings, and a value
                                // Double.parseDouble cannot read throws NumberFormatException
                                // here. Example: fees 10 and 5.5 across the results, with terms 1,
                                // 2 and 3, give total_fee 21.5, shown as KD 21.500.
                                total_fee = total_fee + Double.parseDouble(paymentMeta.getFee());
                            }
                            total_paid_fee = total_paid_fee + Double.parseDouble(result.getPaidAmount());
                        }
                        tv_total_paid_fees.setText(String.format("KD %.3f", total_paid_fee));
                        // Without due fees the term views keep their layout text and the total
                        // holds only the payment fees.
                        if(response.body().getDueFees()!=null){
                            total_fee = total_fee + response.body().getDueFees().getTerm1();
                            tv_term_1.setText(String.format("KD %.3f", response.body().getDueFees().getTerm1()));
                            total_fee = total_fee + response.body().getDueFees().getTerm2();
                            tv_term_2.setText(String.format("KD %.3f", response.body().getDueFees().getTerm2()));
                            total_fee = total_fee + response.body().getDueFees().getTerm3();
                            tv_term_3.setText(String.format("KD %.3f", response.body().getDueFees().getTerm3()));
                        }
                        tv_total_fees.setText(String.format("KD %.3f", total_fee));
                    } else {
                        // Status 101, either as the HTTP code or as the body's statuskey compared
                        // case-insensitively, ends the session instead of showing the server
                        // message.
                        if (response.code() == 101 || (response.body().getStatuskey() != null && response.body().getStatuskey().equalsIgnoreCase("101"))) {
                            Constants.doForceLogout(getActivity());

                        } else {
                            // Any other refusal shows the server's message, and confirming it
                            // leaves the screen through the activity's back handling.
                            SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText("" + getResources().getString(R.string.app_name));
                            pDialog.setContentText(response.body().getMessage());
                            pDialog.setConfirmText("OK");
                            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    getActivity().onBackPressed();
                                }
                            }).show();
                        }
                        setTransportFeesAdapter();

                    }
                }

                @Override
                public void onFailure(Call<TransportPayment> call, Throwable t) {
                    sweetAlertDialog.dismiss();
                    setTransportFeesAdapter();
                    Log.e("TAG", t.toString());

                    // The failure dialog needs a live activity, so it is skipped once the fragment
                    // is detached or the activity is finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new SweetAlertDialog(getActivity()).setTitleText(getString(R.string.app_name)).setContentText(getString(R.string.NETWORK_ISSUE_MSG))
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        getActivity().onBackPressed();
                                    }
                                })
                                .show();
                    }
                }
            });
        }
    }
    public void setTransportFeesAdapter(){
        if (transportPaymentAdapter==null){
            // Created once and kept across view recreation; it reads resultList, so later calls
            // only need a notify.
            transportPaymentAdapter = new TransportPaymentAdapter(getActivity(),resultList);
            list_payment.setAdapter(transportPaymentAdapter);
        }else {
            // onCreateView assigns a new RecyclerView each time, so a surviving adapter must be
            // attached again before notifying.
            if (list_payment.getAdapter() != transportPaymentAdapter) {
                list_payment.setAdapter(transportPaymentAdapter);
            }
            transportPaymentAdapter.notifyDataSetChanged();
        }
        // Totals come from the adapter here; on success the caller overwrites them right after
        // with its own sums.
        tv_total_fees.setText(transportPaymentAdapter.getTotalFees());
        tv_total_paid_fees.setText(transportPaymentAdapter.getTotalPaidFees());
    }
}
