/*
 * Shows search progress as a percentage, with a spinner and a status line. The host feeds it
 * through animateCounter, setStatus and animateDone after onCreateView has found the views. Unlike
 * the megabyte screen, it remembers the last target in currentCounter, so each animateCounter call
 * continues from where the previous one aimed.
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

public class FragmentDuplicateSearch3 extends Fragment {
    private TextView tvProgress;
    private TextView tvStatus;
    private ShimmerFrameLayout loadingContainer;
    private ImageView imgLoading;
    /**
     * Milliseconds passed to ValueAnimator.setDuration, so each step finishes in 5 ms.
     */
    public static final int ANIMATION_DURATION = 5;
    /**
     * Last target passed to animateCounter. It starts at 0, and the next count starts from it.
     */
    private int currentCounter = 0;

    public void animateCounter(int counterTo) {
        // A repeated target starts no animator, so the calls 40, 40, 75 animate only twice: first
        // 0 to 40, then 40 to 75.
        if(counterTo == currentCounter) return;
        ValueAnimator animator = ValueAnimator.ofInt(currentCounter, counterTo);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> tvProgress.setText(animation.getAnimatedValue().toString() + "%"));
        animator.start();
        // The target is stored as soon as the animator starts, not when it ends. A call made
        // mid-count therefore starts from the previous target rather than from the number on
        // screen. Lower targets count down.
        currentCounter = counterTo;
    }

    public void animateDone() {
        ViewAnimations.animateScaleFade(imgLoading,2000,400);
        ViewAnimations.animateScaleFade(loadingContainer,2000,400);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_duplicate_search3,container,false);
        imgLoading = view.findViewById(R.id.img_loading);
        tvProgress = view.findViewById(R.id.tv_progress);
        tvStatus = view.findViewById(R.id.tv_status);
        loadingContainer = view.findViewById(R.id.container);
        // The spinner starts as soon as the view exists, before the first progress value.
        ViewAnimations.rotate(imgLoading,360   * 6,3000,true);
        Toolbar toolbar = view.findViewById(R.id.toolbar);

        // When the layout has a toolbar, the host must be a DuplicateSearch1Activity, or the cast
        // throws.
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

    /**
     * Needs onCreateView to have run, since tvStatus is found there.
     */
    public void setStatus(String text) {
        tvStatus.setText(text);
    }
}
