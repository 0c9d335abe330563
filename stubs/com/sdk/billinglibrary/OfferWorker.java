package com.sdk.billinglibrary;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import billing.SessionHolder;

/** Stand-in for the billing library's delayed offer: opens the offer screen for unpaid users. */
public class OfferWorker extends Worker {
    public OfferWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        if (!SessionHolder.isSubscribed()) {
            getApplicationContext().startActivity(new Intent(getApplicationContext(), BillingOfferActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return Result.success();
    }
}
