/*
 * Lists the available tests in a RecyclerView and opens TestActivity with the chosen test's key.
 * Five tests are added in a fixed order. For users without a subscription, a ProItem is inserted
 * at index 0, moving the tests down by one, and its row opens billing instead of a test.
 */
package com.zalvivia.formobile.tests;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import billing.SessionHolder;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.base.ToolbarActivity;
import com.zalvivia.formobile.tests.TestsListAdapter.ProItem;
import com.zalvivia.formobile.tests.TestsListAdapter.TestItem;

import java.util.ArrayList;
import java.util.List;

public class TestsActivity extends ToolbarActivity {
	/**
	 * The extra name under which the key is passed; TestActivity reads the same constant and
	 * switches on these TEST_ values.
	 */
	public static final String EXTRA_KEY = "test";
	public static final String TEST_PRO = "pro";
	public static final String TEST_RGB = "rgb";
	public static final String TEST_DYNAMIC = "dynamic";
	public static final String TEST_BLACK = "black";
	public static final String TEST_SENSOR = "sensor";
	public static final String TEST_VIBRATION = "vibration";

	private List<TestItem> tests = new ArrayList<>();
	private TestsListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_tests);

		// region Toolbar
		setupToolbar();
		// endregion Toolbar

		// Get recycler.
		RecyclerView recycler = findViewById(R.id.list);
		recycler.setLayoutManager(new LinearLayoutManager(this));

		// Fill the data.
		tests.add(new TestItem(TEST_RGB, R.drawable.background_rgb, getString(R.string.monitor_test_rgb), getString(R.string.monitor_test_rgb_desc)));
		tests.add(new TestItem(TEST_DYNAMIC, R.drawable.ic_touch, getString(R.string.dynamic_monitor_test), getString(R.string.dynamic_monitor_test_desc)));
		tests.add(new TestItem(TEST_BLACK, R.drawable.background_rgb, getString(R.string.black_monitor_test), getString(R.string.black_monitor_test_desc)));
		tests.add(new TestItem(TEST_SENSOR, R.drawable.ic_sensor, getString(R.string.multi_touch_test), getString(R.string.multi_touch_test_desc)));
		tests.add(new TestItem(TEST_VIBRATION, R.drawable.ic_vibration, getString(R.string.vibration_test), getString(R.string.vibration_test_desc)));

		// [0] item, if needed - ProItem.
		if(!SessionHolder.isSubscribed()) {
			// Inserted after the five tests so it ends up first. The click listener still finds
			// the right item, because the adapter reads this same list.
			tests.add(0, new ProItem());
		}

		adapter = new TestsListAdapter(this, tests);
		// Only the button on test rows calls this listener, since pro rows handle their own
		// clicks, so item.key here is one of the five test keys.
		adapter.setClickListener((view, position) -> {
			TestItem item = adapter.getItem(position);
			Intent intent = new Intent(this, TestActivity.class);
			intent.putExtra(EXTRA_KEY, item.key);
			startActivity(intent);
		});
		recycler.setAdapter(adapter);
		recycler.scheduleLayoutAnimation();
	}

}
