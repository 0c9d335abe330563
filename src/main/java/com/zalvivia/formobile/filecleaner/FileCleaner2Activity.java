/*
 * Second step: shows the cache and files sizes measured in step one and lets the user toggle each
 * kind. It then forwards only the chosen folder paths and byte counts to FileCleaner3Activity.
 * toDeleteSize is the running total in decimal megabytes shared by the two toggle listeners,
 * changeButton and the delete button. Each change to it is followed by changeButton to keep the
 * button label current.
 */
package com.zalvivia.formobile.filecleaner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.base.ProcessingActivity;

import java.io.File;
import java.util.ArrayList;

public class FileCleaner2Activity extends ProcessingActivity {

    private CheckBox chkCaches, chkFiles;
    private Button btnDelete;
    private RelativeLayout containerCaches, containerFiles;
    /**
     * Selected size in megabytes as a double; it starts as the sum of both kinds, and the toggles
     * add or subtract the same fixed amounts.
     */
    public double toDeleteSize = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558442);

        containerCaches = findViewById(R.id.containerCaches);
        containerFiles = findViewById(R.id.containerFiles);

        TextView cachesTextSize = containerCaches.findViewById(2131363155);
        TextView filesTextSize = containerFiles.findViewById(2131363166);
        TextView totalTextSize = findViewById(2131363217);

        chkCaches = containerCaches.findViewById(2131362081);
        chkFiles = containerFiles.findViewById(2131362084);

        btnDelete = findViewById(2131362011);

        setupToolbar();
        animate();

        Intent intent = getIntent();
        long cache = intent.getLongExtra("KEY_CACHE", 0L);
        long files = intent.getLongExtra("KEY_FILES", 0L);

        // Bytes become decimal megabytes: 2,500,000 cache bytes shows as 2.5MB.
        double cacheSize = (cache / 1000000.0);
        double filesSize = (files / 1000000.0);
        toDeleteSize = cacheSize + filesSize;

        cachesTextSize.setText(String.format("%.1f", cacheSize) + "MB");
        filesTextSize.setText(String.format("%.1f", filesSize) + "MB");
        // The total label truncates, so 42.9 shows as 42.
        totalTextSize.setText(((int) toDeleteSize) + "MB");

        // Clicking anywhere on a container flips its checkbox, then adjusts the total by that
        // kind's size according to the new state.
        View.OnClickListener containerCachesListener = view -> {
            chkCaches.setChecked(!chkCaches.isChecked());
            if (chkCaches.isChecked()) {
                toDeleteSize += cacheSize;
            } else {
                toDeleteSize -= cacheSize;
            }
            changeButton();
        };

        View.OnClickListener containerFilesListener = view -> {
            chkFiles.setChecked(!chkFiles.isChecked());
            if (chkFiles.isChecked()) {
                toDeleteSize += filesSize;
            } else {
                toDeleteSize -= filesSize;
            }
            changeButton();
        };

        containerCaches.setOnClickListener(containerCachesListener);
        containerFiles.setOnClickListener(containerFilesListener);
        btnDelete.setOnClickListener(buttonView -> {
            // The int cast treats anything under 1 MB as nothing to delete. It also absorbs tiny
            // floating-point residue left after adding and subtracting the same sizes, and in
            // either case the screen just closes.
            if (((int) toDeleteSize) != 0) {
                Intent i = new Intent(FileCleaner2Activity.this, FileCleaner3Activity.class);
                // Only the checked kinds are forwarded: the apps' "cache" folders are the ones
                // counted under KEY_CACHE, the other folders under KEY_FILES.
                ArrayList<String> dirs = new ArrayList<>();
                for (String dir : intent.getStringArrayListExtra("KEY_DIRS")) {
                    if (new File(dir).getName().equals("cache") ? chkCaches.isChecked() : chkFiles.isChecked()) dirs.add(dir);
                }
                i.putStringArrayListExtra("KEY_DIRS", dirs);
                // An unchecked kind is forwarded as 0, so step three's displayed total counts only
                // what is deleted.
                i.putExtra("KEY_CACHE", chkCaches.isChecked() ? cache : 0L);
                i.putExtra("KEY_FILES", chkFiles.isChecked() ? files : 0L);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.slide_out_top);

                finish();
            } else {

                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.slide_out_top);

            }
        });

        changeButton();
    }

    private void changeButton() {
        // The label shows the selection truncated to whole megabytes.
        btnDelete.setText(getString(2131951931, (int) toDeleteSize));
    }

    /**
     * Both containers use the same slide-in with durations of 900 and 1200 ms, so the files row
     * finishes after the caches row; starting them is posted 5 ms later rather than run inside
     * onCreate.
     */
    private void animate() {

        Animation cachesAnimation = AnimationUtils.loadAnimation(this, R.anim.fc2_slide_in);
        Animation filesAnimation = AnimationUtils.loadAnimation(this, R.anim.fc2_slide_in);

        cachesAnimation.setDuration(900);
        filesAnimation.setDuration(1200);

        new Handler(Looper.getMainLooper()).postDelayed(() -> startContainerAnimations(cachesAnimation, filesAnimation), 5);
    }

    public static void onAnimateContainers(FileCleaner2Activity activity, Animation cachesAnimation, Animation filesAnimation) {
        activity.startContainerAnimations(cachesAnimation, filesAnimation);
    }

    private void startContainerAnimations(Animation cachesAnimation, Animation filesAnimation) {
        containerCaches.startAnimation(cachesAnimation);
        containerFiles.startAnimation(filesAnimation);
    }
}
