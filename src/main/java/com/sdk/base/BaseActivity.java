/*
 * Base activity that, on creation, schedules a one-time network check and resizes its window to a
 * centered size chosen from screen density and orientation. Subclasses can call disableScaling
 * before onCreate to skip resizing, or pass their own rates through onCreateScaled. They can also
 * drive a touch-swallowing progress view through initProgressBar, showProgressBar and
 * hideProgressBar.
 */
package com.sdk.base;

import app.sdk.SdkManager;
import app.util.NetworkUtil;
import app.sdk.util.toast.ToastUtil;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends Activity {
	protected View progressBar;
	private static final int SMALL_WIDTH = 700;
	private static final int SMALL_HEIGHT = 500;
	private static final int MEDIUM_WIDTH = 1024;
	private static final int MEDIUM_HEIGHT = 768;
	private static final int LARGE_WIDTH = 1960;
	private static final int LARGE_HEIGHT = 1080;
	private int densityDpi;
	private float widthRate = 0.8f;
	private float heightRate = 0.9f;
	private BaseActivity activity;
	private boolean scaleEnabled = true;

	public void disableScaling() {
		scaleEnabled = false;
	}

	/**
	 * Finishes the activity on message 1; activity is set only once onCreate or onCreateScaled
	 * runs, so earlier messages do nothing.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				if (activity != null) {
					activity.finish();
				}
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		checkNetwork();

		if (scaleEnabled) {
			adjustWindowSize();
		}
	}

	/**
	 * Rates are stored before adjustWindowSize reads them, and this path resizes regardless of
	 * scaleEnabled; portrait ignores the rates and uses 0.9.
	 */
	protected void onCreateScaled(Bundle savedInstanceState, float rate_width, float rate_height) {
		widthRate = rate_width;
		heightRate = rate_height;
		super.onCreate(savedInstanceState);
		activity = this;
		checkNetwork();
		adjustWindowSize();
	}
	
	/**
	 * 
	 * 检查网络是否处于网络状态
	 */
	private void checkNetwork() {
		Timer timer = new Timer();
		// Runs once after 100 ms, shows a toast on the cocos activity's UI thread when no network
		// is available, then cancels the timer.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				SdkManager.getCocosActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!NetworkUtil.isNetworkAvailable(SdkManager.getCocosActivity())) {
							ToastUtil.show("网络不给力，请检查您的网络");
						}
					}
				});
				timer.cancel();

			}
		}, 100);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	private void adjustWindowSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		densityDpi = dm.densityDpi;

		System.out.println("width===》" + width);
		System.out.println("height===》" + height);

		int limitWidth;
		int limitHeight;

		// Caps are 1960x1080 for xxhdpi and above, 1024x768 for xhdpi, and 700x500 below that.
		if (densityDpi >= DisplayMetrics.DENSITY_XXHIGH) {
			limitWidth = LARGE_WIDTH;
			limitHeight = LARGE_HEIGHT;
		} else if (densityDpi >= DisplayMetrics.DENSITY_XHIGH) {
			limitWidth = MEDIUM_WIDTH;
			limitHeight = MEDIUM_HEIGHT;
		} else {
			limitWidth = SMALL_WIDTH;
			limitHeight = SMALL_HEIGHT;
		}

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Example: a 1280x720 xhdpi landscape screen fails the 768 height check and becomes
			// 1024x648 with the default rates.
			if (width >= limitWidth && height >= limitHeight) {
				width = limitWidth;
				height = limitHeight;
			} else {
				width = (int) (width * widthRate);
				height = (int) (height * heightRate);
			}
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

			// Portrait swaps the caps so the long side meets the cap width; undefined orientations
			// keep the full screen size.
			if (height >= limitWidth && width >= limitHeight) {
				width = limitHeight;
				height = limitWidth;
			} else {
				width = (int) (width * 0.9);
				height = (int) (height * 0.9);
			}
		}

		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.height = height;
		p.width = width;
		getWindow().setAttributes(p);
		getWindow().setGravity(Gravity.CENTER);
	}

	protected void showProgressBar() {
		// Posts to the UI thread so worker threads can call it; needs onCreate to have set
		// activity.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressBar != null) {
					progressBar.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	protected void hideProgressBar() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressBar != null) {
					progressBar.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	protected void initProgressBar() {
		// If the layout lacks this id, progressBar stays null and show and hide do nothing.
		progressBar = findViewById(getResources().getIdentifier("catseye_common_progressbar", "id", getPackageName()));
		if (progressBar != null) {
			progressBar.setVisibility(View.INVISIBLE);
			progressBar.setBackgroundColor(Color.TRANSPARENT);
			// Returning true consumes every touch on the overlay so it does not pass to views
			// behind it.
			progressBar.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}
	}
}
