package com.jaltator.teacherapp.retrofit;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Enqueues a call and retries it on a transport failure; the callback's onFailure runs only once
 * the retries are used up. A response of any HTTP code goes to onResponse.
 */
public class ApiHelper {

    private static final int MAX_RETRIES = 3;

    public static <T> void enqueueWithRetry(Call<T> call, final Callback<T> callback) {
        call.enqueue(new Callback<T>() {
            private int retryCount = 0;

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // HTTP error codes arrive here and are never retried.
                callback.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // The count is compared before it is incremented: at most 3 retries, 4 attempts in
                // all. A cancelled call is not retried.
                if (!call.isCanceled() && retryCount++ < MAX_RETRIES) {
                    Log.w("ApiHelper", "Retrying " + call.request().url() + " (" + retryCount + ")", t);
                    // A Call runs once, so a clone is queued; passing this keeps retryCount across
                    // attempts.
                    call.clone().enqueue(this);
                } else {
                    callback.onFailure(call, t);
                }
            }
        });
    }
}
