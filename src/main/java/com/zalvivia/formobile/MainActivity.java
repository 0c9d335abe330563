/*
 * Builds the home screen: a drawer of feature shortcuts and two three-page pagers bound to one tab
 * strip, with billing, offer scheduling, onboarding and ads wired around them. onCreate must look
 * up the views before the setup methods run, because setupToolbar, setupDrawer and setupTabs read
 * the fields it fills. Subscription state from SessionHolder decides whether ads, paid features
 * and offer screens appear. Onboarding hands control back through a static callback bound to
 * runOnBoardCheck, which may open billing and then show an ad. Each page change on the main pager
 * is counted toward an interstitial.
 */
package com.zalvivia.formobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.leeapk.msg.ads;
import com.zalvivia.formobile.appscanner.AppScannerActivity;
import com.zalvivia.formobile.base.ToolbarActivity;
import com.zalvivia.formobile.emailchecker.EmailChecker1Activity;
import com.zalvivia.formobile.fulltest.FullTestActivity;
import com.zalvivia.formobile.hiddenapps.HiddenAppsActivity;
import com.zalvivia.formobile.main.FragmentMain1;
import com.zalvivia.formobile.main.FragmentMain2;
import com.zalvivia.formobile.main.FragmentMain3;
import com.zalvivia.formobile.main.FragmentTop1;
import com.zalvivia.formobile.main.FragmentTop2;
import com.zalvivia.formobile.main.FragmentTop3;
import com.zalvivia.formobile.memorycleaner.MemoryCleanerActivity;
import com.zalvivia.formobile.tests.TestsActivity;
import com.sdk.billinglibrary.BillingOfferActivity;
import com.sdk.billinglibrary.OfferWorker;
import com.sdk.onboardlibrary.OnBoardActivity;
import com.sdk.onboardlibrary.OnBoardHolder;

import ads.AppAds;
import billing.OfferPrefs;
import billing.SessionHolder;
import colors.StatusBarColorEvaluator;
import app.ui.FullScreenDialog;
import interstitial.InterstitialAdHelper;
import promo.onboard.LinkingLauncher;
import promo.onboard.LinkingOnboardListener;
import remoteconfig.ConfigStore;

import java.util.concurrent.TimeUnit;

public class MainActivity extends ToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        tabs = findViewById(R.id.tabs);
        // Passing null removes the ripple drawn when a tab is pressed.
        tabs.setTabRippleColor(null);

        pagerTop = findViewById(R.id.pager_top);
        pagerMain = findViewById(R.id.pager_main);

        drawer = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        // The view lookups above must come first: setupToolbar uses toolbar, setupDrawer uses
        // drawer, and setupTabs uses tabs and both pagers, so running these earlier would
        // dereference null fields.
        setupToolbar();
        setupDrawer();
        setupTabs();
        setupBilling();

        {
            // The linking flow starts only while the "POPUP_SHOWN" key is absent from the
            // "linking" preferences file; LinkingOnboardListener receives the remote config fetch
            // once it completes.
            SharedPreferences prefs = getSharedPreferences("linking", Context.MODE_PRIVATE);
            if (!prefs.contains("POPUP_SHOWN")) {
                ConfigStore remoteConfig = ConfigStore.getInstance();
                remoteConfig.fetch().addOnCompleteListener(
                        new LinkingOnboardListener(remoteConfig, this)
                );
            }
        }

        //Launch offer if not subscribed
        if (!SessionHolder.isSubscribed()) {
            Bundle extras = getIntent().getExtras();
            //Check if first session
            boolean isFirstSession = OfferPrefs.prefs.getLong("first_time_offer", 0) == 0;
            // A stored value of 0 means no offer timestamp exists yet, so the first session
            // records the current time, and later push-opened sessions measure elapsed time
            // against it.
            if (isFirstSession) {
                OfferPrefs.prefs.edit().putLong("first_time_offer", System.currentTimeMillis()).apply();
            }
            if (isFirstSession) {
                // On the first session no offer is shown now; instead OfferWorker is queued to run
                // once, 30 minutes later.
                WorkRequest offerWorkRequest =
                        new OneTimeWorkRequest.Builder(OfferWorker.class)
                                .setInitialDelay(30, TimeUnit.MINUTES)
                                .build();
                WorkManager.getInstance(this).enqueue(offerWorkRequest);
            } else if (extras != null && extras.containsKey("billing_push_offer")) {
                if (!SessionHolder.isSubscribed()) {
                    long startTimestamp = OfferPrefs.prefs.getLong("first_time_offer", 0);
                    if (startTimestamp != 0) {
                        long currentTimestamp = System.currentTimeMillis();
                        // Elapsed time must reach 8,600,000 ms (about 2.4 hours); for example,
                        // with the first session at t=0, a push opened at t=3,600,000 (one hour)
                        // shows nothing, while one at t=9,000,000 opens BillingOfferActivity.
                        boolean diff = (currentTimestamp - startTimestamp) >= 1 * 8600000L;
                        if (diff) {
                            Intent intent = new Intent(this, BillingOfferActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }
        }

        // The callback is set before the check so OnBoardActivity can call it when onboarding
        // finishes; if onboarding was already shown, it runs immediately instead.
        OnBoardHolder.callback = this::runOnBoardCheck;
        if (!OnBoardActivity.isOnBoardShown(this)) {
            startActivity(new Intent(this, OnBoardActivity.class));
        } else if (OnBoardHolder.callback != null) {
            OnBoardHolder.callback.onDone();
        }

    }

    // Реклама
    public void setupBanner(Activity activity) {
        if (!SessionHolder.isSubscribed()) {
        }
    }

    public void setupBannerFragment(Activity activity, View adContainer) {
        if (!SessionHolder.isSubscribed()) {
        }
    }

    /**
     * Shares plain text through the system chooser, with the package name as subject and the store
     * page link as body; the View parameter only lets this serve as a click listener.
     */
    private void shareApp(View v) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                "com.zalvivia.formobile");
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=com.zalvivia.formobile");
        sendIntent.setType("text/plain");

        Intent shareIntent = Intent.createChooser(sendIntent, null);
        startActivity(shareIntent);
    }

    private void openPlayStore(View v) {
        final String storeUrl = "https://play.google.com/store/apps/details?id=com.zalvivia.formobile";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(storeUrl);
        intent.setData(uri);
        // Restricting the intent to the com.android.vending package means that when that app is
        // missing, resolveActivity returns null and the tap does nothing instead of throwing.
        intent.setPackage("com.android.vending");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when the drawer is closed does it fall through to
        // the default behaviour.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Used only as the follow-up action that runOnBoardCheck passes to SessionHolder.showBilling.
     */
    private void runOnCreateTask() {
        AppAds.show(this);
    }

    /**
     * Runs after onboarding is done, or at once if it was already shown; subscribed users get
     * neither the billing screen nor the follow-up ad.
     */
    private void runOnBoardCheck() {
        if (!SessionHolder.isSubscribed()) {
            SessionHolder.showBilling(this, this::runOnCreateTask);
        }
    }

    /**
     * Bound to the billing icon: subscribers see a toast instead of the billing screen, which
     * others get with no follow-up action.
     */
    private void onBillingClick(View view) {
        if (SessionHolder.isSubscribed()) {
            Toast.makeText(this, R.string.subscribed, Toast.LENGTH_LONG).show();
        } else {
            SessionHolder.showBilling(this, null);
        }
    }

    private void openMemoryBooster(Context context, View view) {
        Intent launchNewIntent = new Intent(context,
                MemoryCleanerActivity.class);
        launchNewIntent.putExtra("type", "booster");
        startActivity(launchNewIntent);
    }

    private void openTests(Context context, View view) {
        startActivity(new Intent(context, TestsActivity.class));
    }

    private void openHiddenApps(Context context, View view) {
        startActivity(new Intent(context, HiddenAppsActivity.class));
    }

    private void openSettings(Context context, View view) {
        startActivity(new Intent(context, SettingsActivity.class));
    }

    /**
     * The email checker is subscriber-only; other users get the billing screen instead.
     */
    private void openEmailChecker(Context context, View view) {
        if (SessionHolder.isSubscribed()) {
            startActivity(new Intent(context, EmailChecker1Activity.class));
        } else {
            SessionHolder.showBilling(this, null);
        }
    }

    /**
     * Static helper for the dialog's first button; the View parameter exists only to match the
     * click listener shape.
     */
    private static void dismissDialog(FullScreenDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The activity is started before the dialog is dismissed, so the dialog closes as the full
     * test opens.
     */
    private void startFullTest(Context context, FullScreenDialog dialog, View view) {
        startActivity(new Intent(context, FullTestActivity.class));
        dialog.dismiss();
    }

    private void openAppScanner(Context context, View view) {
        startActivity(new Intent(context, AppScannerActivity.class));
    }




    /**
     * Both pagers share the single tab strip; adapters and mediators are attached in setupTabs.
     */
    private ViewPager2 pagerTop;
    private ViewPager2 pagerMain;
    private TabLayout tabs;

    private DrawerLayout drawer;
    private Toolbar toolbar;

    private void setupBilling() {
        findViewById(R.id.imgBillingNew).setOnClickListener(this::onBillingClick);
    }

    private static void configureTab(TabLayout.Tab tab, int position) {
    }

    private static void configureMainTab(TabLayout.Tab tab, int position) {
    }

    private void setupDrawer() {
        // One string resource serves as both the open and close description; registering the
        // toggle as a drawer listener keeps its icon in step with drawer movement.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, R.string.app_name, R.string.app_name);
        drawer.addDrawerListener(toggle);

        // Handle status bar color change based on drawer state
        Window window = getWindow();
        // The evaluator receives each drawer slide offset, from 0 when closed to 1 when fully
        // open, and returns the status bar colour for that position.
        StatusBarColorEvaluator evaluator = new StatusBarColorEvaluator(
                Color.parseColor("#FFf1f2f6"),
                Color.parseColor("#FF00d06e")
        );
        // setStatusBarColor only takes effect while this window flag is set, so it is added before
        // any slide callback can fire.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                @ColorInt int color = evaluator.evaluate(slideOffset);
                window.setStatusBarColor(color);
            }
        });

        // syncState after the listeners are added makes the toggle icon match the drawer's current
        // open or closed state.
        toggle.syncState();
        findViewById(R.id.item_back).setOnClickListener(v -> openEmailChecker(this, v));
        // Full test is subscriber-only: subscribers first see a full-screen dialog whose first
        // button just closes it and whose second starts the test.
        findViewById(R.id.item_full_test).setOnClickListener(v -> {
            if (SessionHolder.isSubscribed()) {
                FullScreenDialog dialog = new FullScreenDialog(this, R.layout.dialog_full_test, true);
                View btnFirstOption = dialog.findViewById(R.id.btnFirstOption);
                btnFirstOption.setOnClickListener(v2 -> dismissDialog(dialog, v2));
                View btnSecondOption = dialog.findViewById(R.id.btnSecondOption);
                btnSecondOption.setOnClickListener(v2 -> startFullTest(this, dialog, v2));
                dialog.show();
            } else {
                SessionHolder.showBilling(this, null);
            }
        });
        findViewById(R.id.item_feedback).setOnClickListener(v -> openAppScanner(this, v));
        findViewById(R.id.item_help).setOnClickListener(v -> openMemoryBooster(this, v));
        findViewById(R.id.item_info).setOnClickListener(v -> openTests(this, v));
        findViewById(R.id.item_rate).setOnClickListener(v -> openHiddenApps(this, v));
        findViewById(R.id.item_send_logs).setOnClickListener(v -> openSettings(this, v));
        findViewById(R.id.item_share).setOnClickListener(this::shareApp);
        findViewById(R.id.item_target_info).setOnClickListener(this::openPlayStore);

        // Модель устройства
        {
            // The toolbar subtitle shows the string returned by InformationActivity.getDeviceName.
            String cpuName = InformationActivity.getDeviceName();
            TextView toolbarSubtitle = this.findViewById(R.id.toolbarSub);
            toolbarSubtitle.setText(cpuName);
        }

        // Unsubscribed users get a linking promo inflated into the drawer's onboard_linking_view
        // container.
        if (!SessionHolder.isSubscribed()) {
            LinkingLauncher.show(
                    this,
                    1,
                    R.layout.onboard_linking_nav,
                    this.findViewById(R.id.onboard_linking_view),
                    false
            );
        }
    }

    @Override
    public void setupToolbar() {
        // Home-as-up shows the navigation button that onOptionsItemSelected turns into a drawer
        // opener; the default title is hidden.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Supplies the top pager's three pages: positions 1 and 2 give FragmentTop2 and FragmentTop3,
     * and any other position, including 0, falls back to FragmentTop1.
     */
    public static class TopPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
        public TopPagerAdapter(@NonNull FragmentActivity fa) { super(fa); }
        @NonNull @Override public Fragment createFragment(int pos) {
            switch (pos) {
                case 1: return new FragmentTop2();
                case 2: return new FragmentTop3();
                default: return new FragmentTop1();
            }
        }
        @Override public int getItemCount() { return 3; }
    }

    /**
     * Same layout as TopPagerAdapter for the main pager: 1 and 2 give FragmentMain2 and
     * FragmentMain3, and anything else gives FragmentMain1.
     */
    public static class MainPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
        public MainPagerAdapter(@NonNull FragmentActivity fa) { super(fa); }
        @NonNull @Override public Fragment createFragment(int pos) {
            switch (pos) {
                case 1: return new FragmentMain2();
                case 2: return new FragmentMain3();
                default: return new FragmentMain1();
            }
        }
        @Override public int getItemCount() { return 3; }
    }


    // count user tabs switched
    private int mTabsSwitched = 0;

    private void setupTabs() {
        // Создаем адаптеры
        TopPagerAdapter topAdapter = new TopPagerAdapter(this);
        MainPagerAdapter mainAdapter = new MainPagerAdapter(this);
        // Adapters must be set before the mediators attach, because TabLayoutMediator.attach
        // throws when its pager has no adapter; since both mediators bind the same TabLayout, a
        // tab tap moves both pagers to that position.
        pagerTop.setAdapter(topAdapter);
        pagerMain.setAdapter(mainAdapter);

        // Синхронизация TabLayout с ViewPager2

        // setup top tabs
        new TabLayoutMediator(
                tabs,
                pagerTop,
                (tab, position) -> MainActivity.configureTab(tab, position)
        ).attach();

        // setup main tabs
        new TabLayoutMediator(
                tabs,
                pagerMain,
                (tab, position) -> MainActivity.configureMainTab(tab, position)
        ).attach();

        // Общее реагирование на свайп
        pagerMain.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Every third selection (the 3rd, 6th, 9th and so on) shows an interstitial
                // whatever the subscription state, and each selection by an unsubscribed user also
                // loads and shows an app ad.
                mTabsSwitched++;
                if (mTabsSwitched % 3 == 0) {
                    InterstitialAdHelper.show(MainActivity.this, true, null);
                }
                if (!SessionHolder.isSubscribed()) {
                    AppAds.load(MainActivity.this);
                    AppAds.show(MainActivity.this);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button enabled in setupToolbar opens the drawer; all other items go to the
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            // Open drawer
            drawer.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Реклама при открытии
    @Override
    public void onResume() {
        // Show user messages
        ads.ShowMyMsg(this);

        // Показываем баннер
        if (!SessionHolder.isSubscribed()) {
            ViewGroup adViewContainer = this.findViewById(R.id.banner_ad_view_container);
            // The banner is shown only once an ad provider exists and reports itself initialized;
            // otherwise the container is left untouched for this resume.
            if (AppAds.provider != null && AppAds.provider.isInitialized()) {
                AppAds.provider.showBanner(this, adViewContainer);
            }
        }

        super.onResume();
    }
}
