/*
 * Looks up one email address against a breach service, then moves to a result screen. onCreate
 * shows the spinner and calls scan, which records the scan time and queues two GET requests. Each
 * request's listener, on success or on failure, marks its own flag, and whichever request finishes
 * second schedules animateTextView. That animation counts from 0 to 100 percent, then stops the
 * shimmer and calls showResult, which opens the next screen and finishes this one. Volley delivers
 * the callbacks on the main thread, so the flags and the breaches list are only touched there.
 */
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

import android.content.Context;
import android.content.Intent;

import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonArrayRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.zalvivia.formobile.R;
import com.zalvivia.formobile.SuccessActivity;
import com.zalvivia.formobile.base.ProcessingActivity;

import anim.ViewAnimations;

import breachdata.Breach;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs two breach-service lookups for one address, one for breached accounts and one for
 * pastes. Results from both are collected into breaches.
 */
public class EmailChecker2Activity extends ProcessingActivity {

    private TextView tvProgress;
    public ShimmerFrameLayout container;
    public ImageView imgLoading;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Passed whole as a Serializable extra in showResult, so Breach must be serializable for the
     * hand-off to work.
     */
    public ArrayList<Breach> breaches = new ArrayList<>();
    /**
     * Each flag is set once by its own request, on success or on error. The result animation runs
     * when the second flag turns true.
     */
    private boolean breachesProcessed = false, pastesProcessed = false;
    private RequestQueue queue;

    private void animate() {
        ViewAnimations.rotate(imgLoading, 360 * 6, 3000, true);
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

    /** The request queue's dispatcher threads end with the screen. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // queue stays null if makeRequest threw before creating it, for example in the encoding
        // step.
        if (queue != null) queue.stop();
    }

    private void scan() {
        try {
            // The time is recorded before any request goes out, whether the lookup later succeeds
            // or not.
            EmailChecker1Activity.setScanTime(this, System.currentTimeMillis());

            makeRequest(getIntent().getStringExtra("email"));
        } catch (UnsupportedEncodingException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            breachesProcessed = true;
            pastesProcessed = true;
            handler.postDelayed(() -> animateTextView(0, 100), 500L);
        }
    }

    /**
     * Counts the label from initialValue to finalValue over 1500 ms, easing in and out. When the
     * count ends, the shimmer stops 500 ms later and showResult runs at 900 ms. From the last
     * response to the next screen that makes 500 + 1500 + 900 = 2900 ms.
     */
    public void animateTextView(int initialValue, int finalValue) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
        valueAnimator.setDuration(1500);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> tvProgress.setText(animation.getAnimatedValue().toString() + "%"));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                handler.postDelayed(() -> container.stopShimmer(), 500);
                handler.postDelayed(() -> showResult(), 900);

            }
        });
        valueAnimator.start();
    }

    /** Opens the breach list, or the success screen when nothing was found, and closes this one. */
    private void showResult() {
        if (breaches.isEmpty()) {
            SuccessActivity.start(this, getString(R.string.no_breaches));
        } else {
            startActivity(new Intent(this, EmailChecker3Activity.class).putExtra("breaches", breaches));
        }
        finish();
    }

    /** The breach-lookup service's base address: the "breach_service_url" setting, else the real service. */
    private String serviceUrl() {
        return getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString("breach_service_url", getString(R.string.breach_service_url));
    }

    public void makeRequest(String email) throws UnsupportedEncodingException {
        final String url = serviceUrl() + "breachedaccount/" + URLEncoder.encode(email, "UTF-8") + "?truncateResponse=false";
        final String urlPastes = serviceUrl() + "pasteaccount/" + URLEncoder.encode(email, "UTF-8") + "?truncateResponse=false";

// Set up the network
        Network network = new BasicNetwork(new HurlStack());
// Cache location for the request queue
        File cacheLocation = getApplicationContext().getCacheDir();
// Instantiate the request queue with the cache and network.
        queue = new RequestQueue(new DiskBasedCache(cacheLocation), network);

// Start the queue
        queue.start();

// Formulate the request and handle the response.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Each array element becomes one Breach. optString yields "" for a missing field,
                // so a record without LogoPath carries an empty logoPath.
                for (int i = 0; i < response.length(); i++) {
                    Breach breach = new Breach();
                    JSONObject jo = response.optJSONObject(i);
                    breach.title = jo.optString("Title");
                    breach.date = jo.optString("BreachDate");
                    breach.description = jo.optString("Description");
                    breach.logoPath = jo.optString("LogoPath");
                    breaches.add(breach);
                }
                breachesProcessed = true;
                if (pastesProcessed)
                    handler.postDelayed(() -> animateTextView(0, 100), 500L);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley sends both network failures and non-2xx statuses here. Breaches already
                // added by the other request stay, so the screen moves on with whatever was found.
                breachesProcessed = true;
                if (pastesProcessed)
                    handler.postDelayed(() -> animateTextView(0, 100), 500L);

            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                // Both requests send the package name as User-Agent, plus the service's key
                // header.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", getPackageName());
                headers.put("hibp-api-key", "YOUR_HIBP_API_KEY");
                return headers;
            }
        };
        JsonArrayRequest jsonArrayRequestPaste = new JsonArrayRequest(Request.Method.GET, urlPastes, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Paste records go into the same list as breaches. Date fills date and Source
                // fills description. No logo is read, so logoPath keeps the value a new Breach
                // starts with.
                for (int i = 0; i < response.length(); i++) {
                    Breach breach = new Breach();
                    JSONObject jo = response.optJSONObject(i);
                    breach.title = jo.optString("Title");
                    breach.date = jo.optString("Date");
                    breach.description = jo.optString("Source");
                    breaches.add(breach);
                }
                pastesProcessed = true;
                if (breachesProcessed)
                    handler.postDelayed(() -> animateTextView(0, 100), 500L);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pastesProcessed = true;
                if (breachesProcessed)
                    handler.postDelayed(() -> animateTextView(0, 100), 500L);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", getPackageName());
                headers.put("hibp-api-key", "YOUR_HIBP_API_KEY");
                return headers;
            }
        };
// Add both requests to the queue.
        queue.add(jsonArrayRequest);
        // The two requests run independently and may finish in either order, so completion is
        // tracked by two flags rather than by arrival order.
        queue.add(jsonArrayRequestPaste);
        queue.start();
    }
}
