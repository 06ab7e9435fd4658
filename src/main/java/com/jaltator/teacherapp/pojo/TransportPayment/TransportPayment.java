/*
 * Parses the transport-payment reply into status fields, a list of receipts and an optional nested
 * DueFees object, all read through getters. Receipts use this package's Result type, while DueFees
 * is nested here. The two hold amounts differently: receipts keep text, and dues keep numbers.
 */
package com.jaltator.teacherapp.pojo.TransportPayment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of teachers-fees/get-transport-payment: the receipts under "results" and the optional
 * term dues under "due_fees".
 */
public class TransportPayment {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuskey")
    @Expose
    private String statuskey;
    @SerializedName("results")
    @Expose
    private List<Result> results;
    /**
     * Null when "due_fees" is absent, so check it before reading any term.
     */
    @SerializedName("due_fees")
    @Expose
    private DueFees dueFees;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getStatuskey() {
        return statuskey;
    }

    public List<Result> getResults() {
        return results;
    }

    public DueFees getDueFees() {
        return dueFees;
    }

    /**
     * The amounts still due per term, as JSON numbers.
     */
    public static class DueFees {

        /**
         * A boxed Double: a missing term reads as null, and unboxing it into a double throws
         * NullPointerException. Gson also accepts a numeric string such as "7.5" here.
         */
        @SerializedName("term1")
        @Expose
        private Double term1;
        @SerializedName("term2")
        @Expose
        private Double term2;
        @SerializedName("term3")
        @Expose
        private Double term3;

        public Double getTerm1() {
            return term1;
        }

        public Double getTerm2() {
            return term2;
        }

        public Double getTerm3() {
            return term3;
        }
    }
}
