/*
 * Holds one receipt parsed by Gson: amounts and dates as text, plus a list of installment parts,
 * all read through getters.
 */
package com.jaltator.teacherapp.pojo.TransportPayment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One transport fee receipt; amounts are decimal numbers in text, paid_date is yyyy-MM-dd.
 */
public class Result {

    @SerializedName("recp_no")
    @Expose
    private String recpNo;
    @SerializedName("academic_year")
    @Expose
    private String academicYear;
    /**
     * A list of PaymentMeta installments that is null when the key is missing, so iterate it only
     * after a null check.
     */
    @SerializedName("payment_meta")
    @Expose
    private List<PaymentMeta> paymentMeta;
    /**
     * A text amount: Double.parseDouble("12.500") gives 12.5, but it throws on null or empty text,
     * so totals need a guard.
     */
    @SerializedName("paid_amount")
    @Expose
    private String paidAmount;
    @SerializedName("transaction_id")
    @Expose
    private String transactionId;
    @SerializedName("paid_date")
    @Expose
    private String paidDate;

    public String getRecpNo() {
        return recpNo;
    }

    public String getAcademicYear() {
        return academicYear;
    }

    public List<PaymentMeta> getPaymentMeta() {
        return paymentMeta;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getPaidDate() {
        return paidDate;
    }
}
