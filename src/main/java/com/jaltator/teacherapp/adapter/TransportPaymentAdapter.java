/*
 * Each bound row shows a receipt's number, academic year, comma-joined term labels and term fees,
 * paid amount, transaction id and paid date reformatted from yyyy-MM-dd to dd-MMM-yyyy. The two
 * total getters are separate from binding: the caller invokes them, and each walks the whole list,
 * parsing fee or paid-amount strings as doubles into a field it first resets. Holders are marked
 * non-recyclable, so every bound row gets its own freshly created views.
 */
package com.jaltator.teacherapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltator.teacherapp.R;
import com.jaltator.teacherapp.pojo.TransportPayment.PaymentMeta;
import com.jaltator.teacherapp.pojo.TransportPayment.Result;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * RecyclerView adapter for transport fee receipts; it also adds up fee and paid totals over all
 * rows.
 */
public class TransportPaymentAdapter extends RecyclerView.Adapter<TransportPaymentAdapter.MyViewHolder> {
    Context context;
    /**
     * Replaced by the constructor's list; the empty default only applies before that assignment.
     */
    List<Result> data = Collections.emptyList();
    private LayoutInflater inflater;
    /**
     * These totals are recomputed from the whole list each time their getters are called.
     */
    double total_fee = 0, total_paid_fee = 0;
    /**
     * Parses the server's paid date; sdp below writes it as day, short month name and year.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdp = new SimpleDateFormat("dd-MMM-yyyy");

    public TransportPaymentAdapter(Context con, List<Result> data) {
        this.context = con;
        inflater = LayoutInflater.from(con);
        this.data = data;
        // Stable ids rely on getItemId returning the position.
        setHasStableIds(true);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_teansport_fee, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Result current = data.get(position);
        holder.tv_receipt_no.setText(current.getRecpNo());
        holder.tv_acdm_year.setText(current.getAcademicYear());

        // The two lists are filled in the same meta order, so the nth term label matches the nth
        // fee.
        List<String> term_lst = new ArrayList<>();
        List<String> term_transport_fee_lst = new ArrayList<>();
        // Rows with no payment meta add no terms.
        if (current.getPaymentMeta() != null && current.getPaymentMeta().size() > 0) {
            for (PaymentMeta meta : current.getPaymentMeta()) {
                term_lst.add("Term - " + meta.getInstallment());
                term_transport_fee_lst.add("KD " + meta.getFee());
            }
        }
        // Joined with a bare comma, e.g. two installments give "Term - 1,Term - 2" and "KD 10,KD
        // 15".
        holder.tv_term.setText(TextUtils.join(",", term_lst));
        holder.tv_transport_fee.setText(TextUtils.join(",", term_transport_fee_lst));

        holder.tv_paid_fee.setText(current.getPaidAmount());
        holder.tv_transaction_id.setText(current.getTransactionId());
        // Stays empty when the paid date cannot be parsed, so the date view is then blank.
        String paid_date = "";
        try {
            Date date = sdf.parse(current.getPaidDate());
            paid_date = sdp.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tv_paid_date.setText(paid_date);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tv_receipt_no, tv_acdm_year, tv_term, tv_transport_fee, tv_paid_fee, tv_transaction_id, tv_paid_date;

        public MyViewHolder(View itemView) {
            super(itemView);
            // With recycling off, RecyclerView does not put these holders back in its pool for
            // reuse, so scrolled-in rows get newly created holders.
            setIsRecyclable(false);
            tv_receipt_no = (AppCompatTextView) itemView.findViewById(R.id.tv_receipt_no);
            tv_acdm_year = (AppCompatTextView) itemView.findViewById(R.id.tv_acdm_year);
            tv_term = (AppCompatTextView) itemView.findViewById(R.id.tv_term);
            tv_transport_fee = (AppCompatTextView) itemView.findViewById(R.id.tv_transport_fee);
            tv_paid_fee = (AppCompatTextView) itemView.findViewById(R.id.tv_paid_fee);
            tv_transaction_id = (AppCompatTextView) itemView.findViewById(R.id.tv_transaction_id);
            tv_paid_date = (AppCompatTextView) itemView.findViewById(R.id.tv_paid_date);
        }
    }

    /**
     * Formats with three decimals, e.g. 12.5 becomes "KD 12.500"; it covers every row in the
     * list.
     */
    public String getTotalFees() {
        // Reset first so repeated calls do not add onto the previous total.
        total_fee = 0;
        for (Result current : data) {
            // Rows with no payment meta contribute nothing to total_fee. A non-numeric or null
            // fee throws NumberFormatException or NullPointerException.
            if (current.getPaymentMeta() != null) {
                for (PaymentMeta meta : current.getPaymentMeta()) {
                    total_fee = total_fee + Double.parseDouble(meta.getFee());
                }
            }
        }
        // String.format uses the default locale, so the decimal separator follows the device
        // setting.
        return String.format("KD %.3f", total_fee);
    }

    /**
     * Adds every row's paid amount; a null or non-numeric amount throws NullPointerException or
     * NumberFormatException. Example: "10.5" and "4" give "KD 14.500".
     */
    public String getTotalPaidFees() {
        // Cleared on each call so the result reflects only the current list.
        total_paid_fee = 0;
        for (Result current : data) {
            total_paid_fee = total_paid_fee + Double.parseDouble(current.getPaidAmount());
        }
        return String.format("KD %.3f", total_paid_fee);
    }
}
