// Stands in for RxPermissions (com.tbruyelle.rxpermissions), which no registry serves.
// Not the library's own code: written from the app's one caller, CommunicationDetailActivity.
package com.tbruyelle.rxpermissions;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.subjects.AsyncSubject;

/**
 * Asks for runtime permissions and emits one Boolean: true when all of them are granted. The
 * system answer comes back through the activity's ActivityResultRegistry.
 */
public class RxPermissions {
    private static final AtomicInteger nextKey = new AtomicInteger();

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits true at once when every permission is already held (or below API 23); otherwise asks
     * on subscription and emits when the user answers.
     */
    public Observable<Boolean> request(final String... permissions) {
        // With no permissions this emits true, while the library throws IllegalArgumentException
        // for an empty request.
        return Observable.defer(() -> {
            if (isGranted(permissions)) {
                return Observable.just(true);
            }
            final AsyncSubject<Boolean> subject = AsyncSubject.create();
            final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
            ActivityResultLauncher<String[]> request = activity.getActivityResultRegistry().register(
                    "RxPermissions#" + nextKey.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> {
                        launcher[0].unregister();
                        // An interrupted request comes back with no results: that is a refusal.
                        subject.onNext(!result.isEmpty() && !result.containsValue(false));
                        subject.onCompleted();
                    });
            launcher[0] = request;
            // An AsyncSubject keeps the answer for the subscriber even when it comes during launch
            // (a refused second request does).
            request.launch(permissions);
            return subject;
        });
    }

    private boolean isGranted(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
