/*
 * Shows one full-screen hardware test, chosen by a string extra set in TestsActivity: a black or
 * RGB screen, a finger-drawing canvas, a repeating notification sound at maximum notification
 * volume, or repeating vibration. The sound and vibration tests reschedule themselves on a
 * main-thread Handler. onStop and onDestroy remove every pending callback, so both tests stop when
 * the screen is left.
 */
package com.zalvivia.formobile.tests;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.zalvivia.formobile.R;
import com.zalvivia.formobile.base.BaseActivity;

import java.util.Objects;

public class TestActivity extends BaseActivity {
	private Handler handler = new Handler(Looper.getMainLooper());

	@SuppressLint({"Wakelock", "ClickableViewAccessibility"})
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		String type = getIntent().getStringExtra(TestsActivity.EXTRA_KEY);

		// A missing extra throws NullPointerException here. An unknown key matches no case and
		// leaves the activity with no content view.
		switch (Objects.requireNonNull(type)) {
			case TestsActivity.TEST_BLACK:
				setContentView(R.layout.activity_test_black);
				break;
			case TestsActivity.TEST_RGB:
				setContentView(R.layout.activity_test_rgb);
				break;
			case TestsActivity.TEST_SENSOR:
				setContentView(new DrawView(this));
				break;
			case TestsActivity.TEST_DYNAMIC: {
				try {
					AudioManager mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
					int maxStreamVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
					// setStreamVolume may throw SecurityException when the volume change is not
					// permitted. finish() does not leave onCreate, so the runnable below is still
					// posted and is removed by the handler cleanup in onStop.
					mAudioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, maxStreamVolume, 0);
				} catch (SecurityException ignored) {
					Toast.makeText(this, R.string.permission_required, Toast.LENGTH_LONG).show();
					finish();
				}

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
						Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
						if(r != null) {
							r.play();
						}
						// Reposts itself, so the first sound plays 500 ms after start and then
						// every 1500 ms, whether or not a ringtone was found.
						handler.postDelayed(this, 1500);
					}
				}, 500);
			} break;
			case TestsActivity.TEST_VIBRATION: {
				Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
							// A 500 ms pulse rescheduled every 600 ms leaves roughly a 100 ms
							// pause between pulses.
							vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
						} else {
							vibrator.vibrate(500);
						}
						handler.postDelayed(this, 600);
					}
				}, 500);
			} break;
		}
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onStop() {
		// Clearing here as well stops sound and vibration as soon as the screen leaves the
		// foreground. They do not resume on return, because they are posted only from onCreate.
		handler.removeCallbacksAndMessages(null);
		super.onStop();
	}


	/**
	 * Finished strokes are drawn into an offscreen bitmap, path holds the stroke in progress, and
	 * cursorPath is a circle of radius 30 that follows the finger.
	 */
	public class DrawView extends View {
		public Path cursorPath;
		public Path path;
		public Paint bitmapPaint;
		public Paint circlePaint;
		public Paint strokePaint;
		public Context context;

		public Canvas canvas;
		public Bitmap bitmap;

		public float lastX;
		public float lastY;

		public DrawView(Context context) {
			super(context);
			this.context = context;

			strokePaint = new Paint();
			strokePaint.setAntiAlias(true);
			strokePaint.setDither(true);
			strokePaint.setColor(Color.GREEN);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setStrokeJoin(Paint.Join.ROUND);
			strokePaint.setStrokeCap(Paint.Cap.ROUND);
			strokePaint.setStrokeWidth(12);

			path = new Path();
			bitmapPaint = new Paint(Paint.DITHER_FLAG);
			circlePaint = new Paint();
			cursorPath = new Path();
			circlePaint.setAntiAlias(true);
			circlePaint.setColor(Color.BLUE);
			circlePaint.setStyle(Paint.Style.STROKE);
			circlePaint.setStrokeJoin(Paint.Join.MITER);
			circlePaint.setStrokeWidth(4f);
		}

		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			// bitmap is created in onSizeChanged, which runs once the view is laid out and before
			// it is first drawn.
			canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
			canvas.drawPath(path, strokePaint);
			canvas.drawPath(cursorPath, circlePaint);
		}

		@Override
		public void onSizeChanged(int w, int h, int oldW, int oldH) {
			super.onSizeChanged(w, h, oldW, oldH);
			// Each resize replaces the bitmap, so strokes drawn before it are gone.
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();

			switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					// On lift the stroke is painted into the bitmap and path is cleared, so onDraw
					// keeps showing the stroke from the bitmap alone.
					path.lineTo(lastX, lastY);
					cursorPath.reset();

					canvas.drawPath(path, strokePaint);
					path.reset();

					invalidate();
					break;
				case MotionEvent.ACTION_MOVE:
					float dx = Math.abs(x - lastX);
					float dy = Math.abs(y - lastY);
					// Moves under 4 px on both axes are skipped. For example, from (100,100) a
					// move to (102,103) is ignored, while a move to (106,100) adds a curve with
					// control (100,100) ending at (103,100).
					if (dx >= 4 || dy >= 4) {
						path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
						lastX = x;
						lastY = y;

						cursorPath.reset();
						cursorPath.addCircle(lastX, lastY, 30, Path.Direction.CW);
					}
					invalidate();
					break;
				case MotionEvent.ACTION_DOWN:
					path.reset();
					path.moveTo(x, y);
					lastX = x;
					lastY = y;

					invalidate();
					break;
			}
			// Returning true, including for ACTION_DOWN, is what keeps the MOVE and UP events of
			// the same gesture coming to this view.
			return true;
		}

	}

}
