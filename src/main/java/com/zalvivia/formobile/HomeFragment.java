/*
 * Builds the home screen: buttons that either hand an action object to the shared ActionDispatcher
 * or start a screen directly, plus an inner two-page ViewPager2 linked to a TabLayout.
 * NestedScrollableHost wraps one scrollable child inside such a pager and decides, per gesture,
 * whether the child or the enclosing pager gets the scroll. It finds that pager on its first
 * pre-draw pass, then settles each gesture by weighing the finger's travel on each axis against
 * the touch slop.
 */
package com.zalvivia.formobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.core.ui.EmailCheckerAction;
import app.core.ui.FullProtectionAction;
import app.core.ui.GeolocationAction;
import app.core.ui.PrimaryTabFragment;
import app.core.ui.SecondaryTabFragment;
import app.tools.dispatch.ActionDispatcher;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zalvivia.formobile.duplicatesearch.DuplicateSearch1Activity;
import com.zalvivia.formobile.hiddenapps.HiddenAppsActivity;

public class HomeFragment extends Fragment {
    public ActionDispatcher dispatcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Assigned before any listener is set, because each click listener reads this field when
        // it fires.
        dispatcher = ActionDispatcher.getInstance(requireContext());
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Each action is built at click time and receives this fragment.
        view.findViewById(R.id.btn_email_checker)
                .setOnClickListener(v -> dispatcher.dispatch(new EmailCheckerAction(this)));
        view.findViewById(R.id.btn_full_protection)
                .setOnClickListener(v -> dispatcher.dispatch(new FullProtectionAction(this)));
        view.findViewById(R.id.btn_geolocation)
                .setOnClickListener(v -> dispatcher.dispatch(new GeolocationAction(this)));
        view.findViewById(R.id.btn_hidden_apps)
                .setOnClickListener(v -> startActivity(new Intent(requireContext(), HiddenAppsActivity.class)));
        view.findViewById(R.id.btn_wifi_security)
                .setOnClickListener(v -> {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    // A device may have no activity for the Wi-Fi settings action; checking
                    // resolveActivity first makes such a click do nothing instead of letting
                    // startActivity throw ActivityNotFoundException.
                    if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                });
        view.findViewById(R.id.btn_copyfind)
                .setOnClickListener(v -> startActivity(new Intent(requireContext(), DuplicateSearch1Activity.class)));

        TabLayout tabLayout = view.findViewById(R.id.inner_tabs);
        // A null ripple color removes the press ripple from the tabs.
        tabLayout.setTabRippleColor(null);
        ViewPager2 viewPager2 = view.findViewById(R.id.inner_pager);
        // The adapter is bound to the hosting activity, so its page fragments belong to the
        // activity's fragment manager rather than this fragment's child manager.
        viewPager2.setAdapter(new TabsAdapter(requireActivity()));
        // The configure callback is empty, so tabs get no text or icon here; attach must come
        // after setAdapter because the mediator reads the adapter when attaching.
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> {}).attach();
        return view;
    }

    /**
     * Expects a single child, which canScroll reads at index 0.
     */
    public static class NestedScrollableHost extends FrameLayout {

        /**
         * touchSlop is the distance in pixels a finger must travel before a move counts as a
         * scroll; downX and downY keep where the current gesture began.
         */
        public int touchSlop = 0;
        public float downX = 0f;
        public float downY = 0f;
        /**
         * Stays null when no ViewPager2 encloses this view, and then onInterceptTouchEvent adds no
         * steering.
         */
        public ViewPager2 viewPager;

        public NestedScrollableHost(Context context) {
            super(context);
            initScrollDetection(context);
        }

        /**
         * Called from every constructor, so the slop and the pager lookup are set up whichever one
         * the inflater uses.
         */
        public final void initScrollDetection(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            // Find the enclosing ViewPager2 once the view is attached, then stop listening.
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Walks up the parents until a ViewPager2 is found or the chain ends, leaving
                    // curr null in that case.
                    View curr = (View) getParent();

                    while (curr != null && !(curr instanceof ViewPager2)) {
                        curr = (View) curr.getParent();
                    }

                    viewPager = (ViewPager2) curr;
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    // The listener is removed before returning, so returning false cancels only
                    // this first drawing pass.
                    return false;
                }
            });
        }

        public NestedScrollableHost(Context context, AttributeSet attrs) {
            super(context, attrs);
            initScrollDetection(context);
        }

        public NestedScrollableHost(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initScrollDetection(context);
        }

        public NestedScrollableHost(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            initScrollDetection(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Steering applies only when the child can scroll along the pager's axis in at least
            // one direction; otherwise the pager handles the gesture as usual.
            if (viewPager != null) {
                final int orientation = viewPager.getOrientation();

                if (canScroll(orientation, -1f) || canScroll(orientation, 1f)) {
                    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = ev.getX();
                        downY = ev.getY();
                        // On touch down the parent is told not to intercept, so the child receives
                        // the start of the gesture before any direction is known.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                        boolean prefersHorizontalScrolling = orientation == ViewPager2.ORIENTATION_HORIZONTAL;
                        // Travel along the pager's axis is halved before the comparison, so the
                        // cross axis wins ties more easily.
                        float enhancementRatio = (prefersHorizontalScrolling ? 0.5f : 1f);
                        float tdx = enhancementRatio * Math.abs(ev.getX() - downX);
                        float tdy = (prefersHorizontalScrolling ? 1f : 0.5f) * Math.abs(ev.getY() - downY);
                        if (tdx > touchSlop || tdy > touchSlop) {
                            // Example with a horizontal pager and slop 8: a move of 20 px across
                            // and 12 px down gives tdx 10 and tdy 12, and since tdy is larger the
                            // parent may intercept; a move of 30 across and 5 down gives tdx 15
                            // and tdy 5, so the child is checked below.
                            boolean welcomeScrollByParent = prefersHorizontalScrolling == (tdy > tdx);
                            if (welcomeScrollByParent) {
                                getParent().requestDisallowInterceptTouchEvent(false);
                            } else {
                                boolean attemptedScrollDx = prefersHorizontalScrolling;
                                // The signed travel on the pager's axis decides: if the child can
                                // still scroll that way it keeps the gesture, otherwise the pager
                                // may take over once the child is at its edge.
                                float attemptedScroll = attemptedScrollDx ? ev.getX() - downX : ev.getY() - downY;
                                if (canScroll(orientation, attemptedScroll)) {
                                    getParent().requestDisallowInterceptTouchEvent(true);
                                } else {
                                    getParent().requestDisallowInterceptTouchEvent(false);
                                }
                            }
                        }
                    }
                }
            }
            return super.onInterceptTouchEvent(ev);
        }

        public final boolean canScroll(int orientation, float delta) {
            // A finger moving by +delta scrolls content the other way, so the sign is flipped and
            // only the sign matters to the canScroll calls; delta 30 gives direction -30, asking
            // whether the child can scroll back toward its start, and a fraction such as 0.5
            // truncates to 0.
            int direction = (int) -delta;
            View child = this.getChildAt(0);
            switch(orientation) {
                case ViewPager2.ORIENTATION_HORIZONTAL:
                    return child.canScrollHorizontally(direction);
                case ViewPager2.ORIENTATION_VERTICAL:
                    return child.canScrollVertically(direction);
                default:
                    // ViewPager2 defines only these two orientations.
                    throw new IllegalArgumentException();
            }
        }
    }

    public static class TabsAdapter extends FragmentStateAdapter {

        public TabsAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public int getItemCount() {
            // The pager asks only for positions below this count, so createFragment sees 0 or 1
            // and its default branch maps anything else to the primary tab.
            return 2;
        }

        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 1:
                    return new SecondaryTabFragment();
                case 0:
                default:
                    return new PrimaryTabFragment();
            }
        }
    }
}
