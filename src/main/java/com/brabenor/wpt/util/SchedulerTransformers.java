/*
 * Each call builds a new transformer lambda. Because RxJava uses the subscribeOn nearest the
 * source, an upstream that already sets its own subscribeOn keeps that scheduler.
 */
package com.brabenor.wpt.util;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Scheduler pairs applied with compose().
 */
public class SchedulerTransformers {

    /**
     * Subscribes upstream on the io scheduler and delivers downstream on the main thread.
     */
    public static <T> ObservableTransformer<T, T> ioToMainTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
