/*
 * Holds a target, an argument and a type code; run casts the two objects for that code and
 * performs one action. Most codes delegate to a static method. Code 9 uses a folder scan's totals
 * to choose between a success screen and the cleaner screen, and it finishes the scanning activity
 * on both paths.
 */
package com.applovin.exoplayer2.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import com.my.target.d2_2;
import com.my.target.s5_2;
import com.my.target.w1_2;
import com.my.tracker.obfuscated.j0_2;
import com.my.tracker.obfuscated.q0_2;
import com.zalvivia.formobile.FolderScanner.FileSize;
import com.zalvivia.formobile.FolderScanner.FolderScan;
import com.zalvivia.formobile.R;
import com.zalvivia.formobile.SuccessActivity;
import com.zalvivia.formobile.applocker.LockAppsActivity;
import com.zalvivia.formobile.appmanager.AppManagerActivity;
import com.zalvivia.formobile.filecleaner.FileCleaner1Activity.ScanCallback;
import com.zalvivia.formobile.filecleaner.FileCleaner2Activity;
import com.vungle.warren.error.VungleException;
import com.yandex.mobile.ads.common.AdImpressionData;
import com.yandex.mobile.ads.mediation.base.vud;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

// Runs one of several posted callbacks; the type selects which one.
public final class c0_2 implements Runnable {
    public final int c;
    public final Object d;
    public final Object e;

    public c0_2(Object target, Object argument, int type) {
        this.c = type;
        this.d = target;
        this.e = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.c) {
            case 0:
                // Posted by g_2.a_2.b(Exception); the dispatcher hands the exception to its
                // listener's c method.
                g_2.a_2.j((g_2.a_2) this.d, (Exception) this.e);
                return;
            case 1:
                com.applovin.exoplayer2.m.n_2.a_2.f((com.applovin.exoplayer2.m.n_2.a_2) this.d, (String) this.e);
                return;
            case 2:
                d2_2.a((d2_2) this.d, (Context) this.e);
                return;
            case 3:
                s5_2.a((s5_2) this.d, (ProgressBar) this.e);
                return;
            case 4:
                w1_2.a((w1_2) this.d, (Context) this.e);
                return;
            case 5:
                j0_2.a((j0_2) this.d, (List) this.e);
                return;
            case 6:
                q0_2.a((q0_2) this.d, (List) this.e);
                return;
            case 7:
                LockAppsActivity.onAppsLoaded((LockAppsActivity) this.d, (Animation) this.e);
                return;
            case 8:
                AppManagerActivity.finishLoading((AppManagerActivity) this.d, (Animation) this.e);
                return;
            case 9:
                ScanCallback callback = (ScanCallback) this.d;
                FolderScan scan = (FolderScan) this.e;
                int code = ScanCallback.CODE;
                Objects.requireNonNull(callback);
                // Bytes are scaled by one million, so 2,500,000 bytes gives 2.5.
                double sizeMb = scan.totalBytes / 1E6D;
                // Nothing to clean: go straight to the success screen
                if ((int) (scan.itemCount / 1E6D + sizeMb) == 0) {
                    Activity activity = callback.owner;
                    SuccessActivity.start(activity, activity.getString(R.string.no_junk_found));
                } else {
                    Intent intent = new Intent(callback.owner, FileCleaner2Activity.class);
                    ArrayList<String> dirs = new ArrayList<>();
                    // Only absolute paths go to the next screen under KEY_DIRS, alongside the raw
                    // byte and item totals.
                    for (FileSize fileInfo : scan.entries) {
                        dirs.add(fileInfo.file.getAbsolutePath());
                    }
                    intent.putStringArrayListExtra("KEY_DIRS", dirs);
                    intent.putExtra("KEY_CACHE", scan.totalBytes);
                    intent.putExtra("KEY_FILES", scan.itemCount);
                    callback.owner.startActivity(intent);
                    // The transition override follows startActivity so it applies to this screen
                    // switch.
                    callback.owner.overridePendingTransition(R.anim.fade_in_half, R.anim.fade_out_half);
                }
                // Runs on both paths, so the scanning activity closes whichever screen opens next.
                callback.owner.finish();
                return;
            case 10:
                com.yandex.mobile.ads.exo.drm.e_2.a_2.c((com.yandex.mobile.ads.exo.drm.e_2.a_2) this.d, (com.yandex.mobile.ads.exo.drm.e_2) this.e);
                return;
            case 11:
                vud.vub.b((vud) this.d, (VungleException) this.e);
                return;
            // Any type code other than 0 to 11 lands here.
            default:
                com.yandex.mobile.ads.rewarded.a_2.c((com.yandex.mobile.ads.rewarded.a_2) this.d, (AdImpressionData) this.e);
                return;
        }
    }
}
