package com.zalvivia.formobile.emailchecker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.c_2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.zalvivia.formobile.R;
import com.zalvivia.formobile.base.ProcessingActivity;

import app.json.JsonUtils;

import breachdata.Breach;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import r.p_2;
import r.q_2;
import r.u_2;

import s.g_2;
import s.h_2;
import s.l_2;

/**
 * Runs two Have I Been Pwned lookups for one address, one for breached accounts and one for
 * pastes. Results from both are collected into breaches.
 */
public class EmailChecker2Activity extends ProcessingActivity {

    private TextView tvProgress;
    public ShimmerFrameLayout container;
    public ImageView imgLoading;
    private Handler handler = new Handler(Looper.getMainLooper());
    public ArrayList<Breach> breaches = new ArrayList<>();
    /**
     * Each flag is set when its request finishes, whether it succeeds or fails. The callback that
     * finishes second sees the other flag already set and posts the next step, so that step waits
     * for both requests.
     */
    private boolean breachesProcessed = false, pastesProcessed = false;

    private void animate() {
        JsonUtils.animateRotation(imgLoading, 360 * 6, 3000, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_checker2);
        imgLoading = (ImageView) findViewById(R.id.img_loading);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
        container = (ShimmerFrameLayout) findViewById(R.id.container);
        setupToolbar();
        animate();

        scan();
    }

    private void scan() {
        try {
            // The scan time is stored before the requests are built, so it is recorded even when
            // encoding fails.
            EmailChecker1Activity.setScanTime(this, System.currentTimeMillis());

            makeRequest(getIntent().getStringExtra("email"));
        } catch (UnsupportedEncodingException e) {
            // No request was sent, so both flags are set here. The progress then runs from 0 to
            // 100 after 500 ms.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            breachesProcessed = true;
            pastesProcessed = true;
            handler.postDelayed(() -> animateTextView(0, 100), 500L);
        }
    }

    /**
     * Counts the label up in percent over 1500 ms with ease-in and ease-out. When the count ends,
     * two follow-up steps are posted at 500 ms and 900 ms.
     */
    public void animateTextView(int initialValue, int finalValue) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
        valueAnimator.setDuration(1500);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(valueAnimator1 -> tvProgress.setText(valueAnimator1.getAnimatedValue().toString() + "%"));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                handler.postDelayed(new androidx.core.widget.b_2(this, 7),500);
                handler.postDelayed(new androidx.core.widget.a_2(this, 12), 900);

            }
        });
        valueAnimator.start();
    }

    public void makeRequest(String email) throws UnsupportedEncodingException {
        final String url = "https://haveibeenpwned.com/api/v3/breachedaccount/" + URLEncoder.encode(email, "UTF-8") + "?truncateResponse=false";
        final String urlPastes = "https://haveibeenpwned.com/api/v3/pasteaccount/" + URLEncoder.encode(email, "UTF-8") + "?truncateResponse=false";

// Set up the network
        s.b_2 network = new s.b_2(new g_2());
// Cache location for the request queue
        l_2 cacheLocation = new l_2(getApplicationContext());
// Instantiate the request queue with the cache and network.
        final p_2 queue = new p_2(new s.d_2(cacheLocation), network);

// Start the queue
        queue.c();

// Formulate the request and handle the response.
        h_2 jsonArrayRequest = new h_2(0, url, null, new q_2.b_2() {
            @Override
            public void a(Object o) {
                // Each array element becomes one Breach. optString gives "" for a missing key.
                JSONArray response = (JSONArray) o;
                for (int i = 0; i < response.length(); i++) {
                    Breach breach = new Breach();
                    JSONObject jo = response.optJSONObject(i);
                    breach.title = jo.optString("Title");
                    // Breach records use BreachDate, while paste records use Date.
                    breach.date = jo.optString("BreachDate");
                    breach.description = jo.optString("Description");
                    breach.logoPath = jo.optString("LogoPath");
                    breaches.add(breach);
                }
                breachesProcessed = true;
                if (pastesProcessed)
                    handler.postDelayed(new androidx.appcompat.widget.d_2(this, 5), 500L);

            }
        }, new q_2.a_2() {
            @Override
            public void a(u_2 error) {
                // A failed lookup still counts as done, so the other lookup's results are not held
                // back. A failure adds no entries.
                breachesProcessed = true;
                if (pastesProcessed)
                    handler.postDelayed(new androidx.core.app.a_2(this, 5), 500L);

            }
        }) {

            @Override
            public Map<String, String> g() {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The API expects a user agent and the hibp-api-key header on every call, so both
                // are set on each request.
                headers.put("User-Agent", getPackageName());
                headers.put("hibp-api-key", "YOUR_HIBP_API_KEY");
                return headers;
            }
        };
        h_2 jsonArrayRequestPaste = new h_2(0, urlPastes, null, new q_2.b_2() {
            @Override
            public void a(Object o) {
                JSONArray response = (JSONArray) o;
                for (int i = 0; i < response.length(); i++) {
                    Breach breach = new Breach();
                    JSONObject jo = response.optJSONObject(i);
                    breach.title = jo.optString("Title");
                    breach.date = jo.optString("Date");
                    // Paste records have no description or logo. Source fills the description, and
                    // logoPath is not set.
                    breach.description = jo.optString("Source");
                    breaches.add(breach);
                }
                pastesProcessed = true;
                if (breachesProcessed)
                    handler.postDelayed(new com.google.android.material.search.p_2(this, 5), 500L);

            }
        }, new q_2.a_2() {
            @Override
            public void a(u_2 error) {
                pastesProcessed = true;
                if (breachesProcessed)
                    handler.postDelayed(new c_2(this, 8), 500L);

            }
        }) {
            @Override
            public Map<String, String> g() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", getPackageName());
                headers.put("hibp-api-key", "YOUR_HIBP_API_KEY");
                return headers;
            }
        };
// Add both requests to the queue.
        queue.a(jsonArrayRequest);
        queue.a(jsonArrayRequestPaste);
        queue.c();
    }
}
