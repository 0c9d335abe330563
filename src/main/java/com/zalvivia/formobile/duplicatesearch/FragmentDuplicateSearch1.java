/*
 * Shows a loading screen while a duplicate search runs. onCreateView inflates the layout, starts
 * the spinner, puts the layout's toolbar on the host activity and calls the banner setup. The host
 * then drives progress through animateCounter and animateDone. Both of those use views found in
 * onCreateView, so they can only be called once the view exists.
 */
package com.zalvivia.formobile.duplicatesearch;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import billing.SessionHolder;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.zalvivia.formobile.R;

import anim.ViewAnimations;

public class FragmentDuplicateSearch1 extends Fragment {
    private TextView tvProgress;
    private ShimmerFrameLayout loadingContainer;
    private ImageView imgLoading;
    /**
     * Milliseconds passed to ValueAnimator.setDuration, so each count finishes in 2 ms and the
     * label lands on its target almost at once.
     */
    private static final int ANIMATION_DURATION = 2;

    /**
     * Counts the label from counterFrom to counterTo and writes each whole value with an "MB"
     * suffix, so a count from 0 to 150 ends on "150MB". A target below the start counts down.
     */
    public void animateCounter(int counterFrom, int counterTo) {
        ValueAnimator animator = ValueAnimator.ofInt(counterFrom, counterTo);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> tvProgress.setText(animation.getAnimatedValue().toString() + "MB"));
        animator.start();
    }

    /**
     * The spinner and its shimmer container get the same call with the same arguments, so their
     * animations run in step.
     */
    public void animateDone() {
        ViewAnimations.animateScaleFade(imgLoading,2000,400);
        ViewAnimations.animateScaleFade(loadingContainer,2000,400);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_duplicate_search1,container,false);
        imgLoading = view.findViewById(R.id.img_loading);
        tvProgress = view.findViewById(R.id.tv_progress);
        loadingContainer = view.findViewById(R.id.shimmer_container);
        // The spinner starts turning as soon as the view is built, before any progress arrives.
        ViewAnimations.rotate(imgLoading,360   * 6,3000,true);
        Toolbar toolbar = view.findViewById(R.id.toolbar);

        // Only layouts with a toolbar use this branch. The host must then be a
        // DuplicateSearch1Activity or the cast throws, and the title is hidden while home and up
        // stay shown.
        if (toolbar != null) {
            ((DuplicateSearch1Activity) getActivity()).setSupportActionBar(toolbar);
            ((DuplicateSearch1Activity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((DuplicateSearch1Activity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

            ((DuplicateSearch1Activity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        setupBannerFragment(getActivity(), view);
        return view;
    }
    /**
     * Both banner methods ignore their arguments and only check SessionHolder.isSubscribed().
     */
    public void setupBannerFragment(Activity activity,View view) {
        if (!SessionHolder.isSubscribed()) {
        }
    }
    public void setupBanner(Activity activity) {
        if (!SessionHolder.isSubscribed()) {
        }
    }

}
