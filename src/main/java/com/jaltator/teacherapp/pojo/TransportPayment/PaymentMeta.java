package com.jaltator.teacherapp.pojo.TransportPayment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One term installment of a transport payment; the fee is a decimal number in text.
 */
public class PaymentMeta {

    @SerializedName("installment")
    @Expose
    private String installment;
    /**
     * Parse the fee as a decimal; for example, "25.500" gives 25.5. Double.parseDouble throws on
     * null or blank text.
     */
    @SerializedName("fee")
    @Expose
    private String fee;

    public String getInstallment() {
        return installment;
    }

    public String getFee() {
        return fee;
    }
}
