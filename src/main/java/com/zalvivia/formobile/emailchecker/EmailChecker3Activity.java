/*
 * Shows how many breaches were found and hosts the breach list. onCreate reads the breaches extra
 * into a public field before adding Fragment1, because that fragment reads the field while
 * building its view. The extra must be present, since its size is read right away.
 */
package com.zalvivia.formobile.emailchecker;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.base.BaseActivity;

import java.util.ArrayList;

import breachdata.Breach;

public class EmailChecker3Activity extends BaseActivity {

    public FragmentManager fragmentManager;
    public ArrayList<Breach> breaches;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_checker3);
        ImageView imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(view -> {
            finish();
        });
        breaches = (ArrayList<Breach>) getIntent().getSerializableExtra("breaches");

        TextView tvBreachesCount = findViewById(R.id.tv_breaches_count);
        tvBreachesCount.setText(getString(R.string.dynamic_your_account_may_have_been_compromised_text_the_following_data_breaches,breaches.size()));
        fragmentManager= getSupportFragmentManager();
        // commitNow runs the replace at once, so the list is built before onCreate returns, even
        // after recreation.
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter_from_right,R.anim.stay,R.anim.slide_back,R.anim.stay_exit).replace(R.id.content, new Fragment1()).commitNow();
        fragmentManager.executePendingTransactions();

    }
}
