package com.zalvivia.formobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

/** Test helper: lets a screen's worker threads and main-looper steps run until it opens another. */
public final class Screens {
    private Screens() {
    }

    /** The intent of the next screen the activity starts, waiting up to 30 s of real time. */
    public static Intent awaitNext(Activity activity) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(10);
        }
        throw new AssertionError("no next screen");
    }
}
