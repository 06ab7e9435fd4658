package com.jaltator.teacherapp.retrofit;

import retrofit2.Response;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Runs an Observable API call off the main thread and delivers its response or error on the main
 * thread. The returned Subscription cancels the delivery.
 */
public class NetworkRequestNew {

    public static <T> Subscription performAsyncRequest(Observable<Response<T>> observable,
                                                       Action1<Response<T>> onAction,
                                                       Action1<Throwable> onError) {
        // subscribeOn runs the request on the io pool; observeOn hands both callbacks to the main
        // thread. Unsubscribing stops delivery, not necessarily the request.
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onAction, onError);
    }
}
