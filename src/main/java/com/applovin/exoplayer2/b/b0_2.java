/*
 * Holds a target, an argument and a type code, and run casts the two objects for that code and
 * performs one action. Types 0, 1 and 7 to 13 only delegate to static methods. Types 2 to 6 work
 * inline: they finish a scheduled job, collect a task result, run work under thread settings, or
 * complete a task from a producer. A cast that does not match the code fails with
 * ClassCastException.
 */
package com.applovin.exoplayer2.b;

import android.app.Activity;
import android.app.job.JobParameters;
import android.os.StrictMode;
import android.view.View;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.zalvivia.formobile.filescanner.FileScannerActivity;
import com.yandex.mobile.ads.common.AdImpressionData;
import com.yandex.mobile.ads.impl.h20;
import com.yandex.mobile.ads.impl.n2_2;
import com.yandex.mobile.ads.impl.sc1;
import com.yandex.mobile.ads.impl.vg0;
import com.yandex.mobile.ads.impl.yl;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import concurrent.FutureRunner.Completer;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;

// Runs one of several posted callbacks; the type selects which one.
public final class b0_2 implements Runnable {
    public final int c;
    public final Object d;
    public final Object e;

    public b0_2(Object target, Object argument, int type) {
        this.c = type;
        this.d = target;
        this.e = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.c) {
            // Posted by g_2.a_2 for an exception; the dispatcher hands it to its listener's b
            // method.
            case 0:
                g_2.a_2.d((g_2.a_2) this.d, (Exception) this.e);
                return;
            case 1:
                com.applovin.exoplayer2.m.n_2.a_2.e((com.applovin.exoplayer2.m.n_2.a_2) this.d, (com.applovin.exoplayer2.c.e_2) this.e);
                return;
            case 2:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.d;
                JobParameters jobParameters = (JobParameters) this.e;
                int unused = JobInfoSchedulerService.c;
                // Passing false tells the job scheduler the job needs no rescheduling.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 3:
                aggregate.TaskCollector collector = (aggregate.TaskCollector) this.d;
                task.PendingTask pendingClient = (task.PendingTask) this.e;
                // Holding the collector's lock makes the results check and the add one step for
                // all code locking the same collector. While results is null the task is parked in
                // pending; once it is set, the task's get() value is appended instead.
                synchronized (collector) {
                    if (collector.results == null) {
                        collector.pending.add(pendingClient);
                    } else {
                        collector.results.add(pendingClient.get());
                    }
                }
                return;
            case 4: {
                concurrent.ThreadConfig threadConfig = (concurrent.ThreadConfig) this.d;
                Runnable runnable = (Runnable) this.e;
                // Priority and policy are applied to the current thread before the runnable
                // starts, so the work runs under them; a null policy leaves the thread's existing
                // policy in place.
                android.os.Process.setThreadPriority(threadConfig.priority);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            }
            case 5: {
                Runnable runnable = (Runnable) this.d;
                concurrent.FutureRunner.Holder completer = (concurrent.FutureRunner.Holder) this.e;
                // On failure the exception goes to the completer's owner through setException and
                // is then rethrown from run.
                try {
                    runnable.run();
                    return;
                } catch (Exception e) {
                    ((Completer) completer).owner.setException(e);
                    throw e;
                }
            }
            case 6:
                producer.ResultProducer resultProducer = (producer.ResultProducer) this.d;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.e;
                // This check sits outside the try, so a null producer throws NullPointerException
                // from run instead of failing the task.
                Objects.requireNonNull(resultProducer);
                try {
                    taskCompletionSource.setResult(resultProducer.produce());
                    return;
                } catch (Exception error) {
                    // Any exception from produce() fails the task rather than escaping run.
                    taskCompletionSource.setException(error);
                    return;
                }
            case 7:
                com.my.tracker.obfuscated.a_2.a((com.my.tracker.obfuscated.a_2) this.d, (Activity) this.e);
                return;
            case 8:
                FileScannerActivity.showResults((FileScannerActivity) this.d, (ArrayList) this.e);
                return;
            case 9:
                com.yandex.mobile.ads.banner.d_2.d((com.yandex.mobile.ads.banner.d_2) this.d, (AdImpressionData) this.e);
                return;
            case 10:
                h20.n((Set) this.d, (VideoAd) this.e);
                return;
            case 11:
                sc1.a_2.d((sc1.a_2) this.d, (yl) this.e);
                return;
            case 12:
                vg0.a((vg0) this.d, (View) this.e);
                return;
            // Any type code other than 0 to 12 lands here.
            default:
                com.yandex.mobile.ads.nativeads.t.b((n2_2) this.d, (com.yandex.mobile.ads.nativeads.t) this.e);
                return;
        }
    }
}
