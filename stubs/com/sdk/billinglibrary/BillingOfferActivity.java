package com.sdk.billinglibrary;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the billing library's offer screen: it offers nothing and closes. */
public class BillingOfferActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
