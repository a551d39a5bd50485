/*
 * Runs the SDK startup screen. It reads merchant and app parameters from an intent bundle or from
 * manifest meta-data, shows the splash images and version text, and 200 ms later validates the
 * assets version file. If the file is valid, it asks a server for plugin info, may download and
 * verify a plugin APK into a "dorrevik" directory beside the files directory, and then calls
 * Dorrevik.getInstance through scheduleInit. When initialization completes, it either starts the
 * activity class named by CP_ACTIVITY or notifies the listener held in InitListenerHolder, and
 * then finishes itself.
 */
package com.dorrevik.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.Dorrevik;
import com.dorrevik.InitListener;
import com.dorrevik.bean.PluginInfo;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.download.DownloadListener;
import com.dorrevik.download.DownloadManager;
import com.dorrevik.download.DownloadRequest;
import com.dorrevik.net.http.HttpTask;
import com.dorrevik.request.RequestDispatcher;
import com.dorrevik.request.TypedRequest;
import com.dorrevik.util.HashUtil;
import com.dorrevik.util.InitListenerHolder;
import com.dorrevik.util.InitRequestBuilder;
import com.dorrevik.util.PluginCompatChecker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * sdk初始化Activity
 */
public class SdkLoadActivity extends Activity {
	/**
	 * Credentials passed to the request URL and to Dorrevik.getInstance. On the meta-data path,
	 * integers become strings through "" +, so a missing MERCHANT_ID key yields "0". On the bundle
	 * path, a missing key leaves the field null.
	 */
	String merchantId;
	String appId;
	String appKey;
	/**
	 * Set only on the meta-data path. When a CPINFO bundle is supplied it stays null, so
	 * onInitComplete uses the InitListenerHolder listener instead of launching an activity.
	 */
	String cpActivity;
	String serverSeqNum;
	/**
	 * Status line written by onMessage, showMessage and the download callbacks. It must be
	 * assigned in onCreate before any of them runs.
	 */
	TextView initMessageView;
	/**
	 * Created in onCreate on the main thread. scheduleInit and onMessage post to it, so both
	 * depend on onCreate having run first.
	 */
	Handler handler;

	/**
	 * Extends InitListener with cancel and progress-message hooks. scheduleInit passes an
	 * anonymous implementation to Dorrevik.getInstance.
	 */
	public interface InitCallback extends InitListener {
		void onCancel();
		void onMessage(String msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resources are looked up by name at runtime in the host package through getResId rather
		// than through generated R fields.
		setContentView(getResId("dcn_sdk_splash", "layout"));
		// 从自身的intent的extra里取CpInfo
		Bundle cpInfoBundle = getIntent().getBundleExtra("CPINFO");
		// Without a CPINFO bundle, the values come from this activity's manifest meta-data. If
		// metaData is null, the NullPointerException is caught and logged, and the fields stay
		// null.
		if(cpInfoBundle == null) {
			try {
				ActivityInfo activityInfo = this.getPackageManager().getActivityInfo(this.getComponentName(), PackageManager.GET_META_DATA);
				merchantId = "" + activityInfo.metaData.getInt("MERCHANT_ID");
				appId = "" + activityInfo.metaData.getInt("APP_ID");
				appKey = activityInfo.metaData.getString("APP_KEY");
				serverSeqNum = "" + activityInfo.metaData.getInt("SERVER_SEQ_NUM");
				cpActivity = activityInfo.metaData.getString("CP_ACTIVITY");
			} catch (PackageManager.NameNotFoundException | NullPointerException e) {
				e.printStackTrace();
				Log.e("dorrevik", "请检查当乐AndroidMainfest参数配置：MERCHANT_ID，APP_ID，APP_KEY，SERVER_SEQ_NUM，CP_ACTIVITY");
			}
		} else {
			merchantId = cpInfoBundle.getString("MERCHANT_ID");
			appId = cpInfoBundle.getString("APP_ID");
			appKey = cpInfoBundle.getString("APP_KEY");
			serverSeqNum = cpInfoBundle.getString("SERVER_SEQ_NUM");
		}
		// Initialized here, before PluginCompatChecker.check is called later from
		// requestPluginInfo and from the download success callback.
		PluginCompatChecker.init(this);
		final ImageView initImgView = (ImageView) findViewById(getResId("dcn_init_img", "id"));
    	SharedPreferences preferences = getSharedPreferences("plugin_PREFS_NAME", MODE_PRIVATE);
		// An empty string (the default) means no splash picture was recorded. Otherwise the cached
		// file name is derived from the URL through HashUtil.toFileName inside the plugin cache
		// directory.
		String picUrl = preferences.getString("dj_screen_pic_url", "");
		if(!TextUtils.isEmpty(picUrl)) {
			File rootDir = this.getFilesDir();
            File pluginCache = new File(rootDir, "plugins_v3_data/downjoyimpl/cache");
            String picFileName = HashUtil.toFileName(picUrl);
            File picFile = new File(pluginCache, picFileName);

        	if(picFile.exists() && picFile.isFile()) {
				// Decoding is posted to the view's message queue, so it runs on the main thread
				// after the current onCreate work. A null bitmap (unreadable file) leaves the
				// layout's default image in place.
				initImgView.post(new Runnable() {
					@Override
					public void run() {
						Bitmap bitmap = BitmapFactory.decodeFile(picFile.getAbsolutePath());
						if(bitmap != null) {
							initImgView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}
		// 布局动画
		final LinearLayout layout = (LinearLayout) findViewById(getResId("dcn_splash_linear", "id"));
		// On each layout pass, builds a 500 ms slide that starts the layout one full height of
		// itself lower and moves it to its place. RELATIVE_TO_SELF 1 on the from-Y gives this, so
		// a 300 px tall layout starts 300 px down.
		layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 1, Animation.ABSOLUTE, 0);
				animation.setDuration(500);
				layout.setAnimation(animation);
				long bitmapFileSize = 0;
				File rootDir = SdkLoadActivity.this.getFilesDir();
				File pluginCache = new File(rootDir, "plugins_v3_data/downjoyimpl/cache");
				SharedPreferences preferences = SdkLoadActivity.this.getSharedPreferences("plugin_PREFS_NAME", MODE_PRIVATE);
				String picUrl = preferences.getString("dj_screen_pic_url", "");
				if(!TextUtils.isEmpty(picUrl)) {
					String picFileName = HashUtil.toFileName(picUrl);
					File picFile = new File(pluginCache, picFileName);

					if(picFile.exists() && picFile.isFile()) {
						bitmapFileSize = picFile.length();
					}
				}
				// The splash image slides in with the layout only when no cached picture exists or
				// the file is empty, so a custom picture stays still.
				if(bitmapFileSize == 0) {
					initImgView.setAnimation(animation);
				}
			}
		});
		// GIF播放效果
		ImageView imgFrame = (ImageView) findViewById(getResId("dcn_splash_img_frame", "id"));
		// The cast assumes dcn_animation_splash is a frame-animation drawable. start() then plays
		// its frames in a loop, or once if the resource says so.
		imgFrame.setImageResource(getResId("dcn_animation_splash", "drawable"));
		AnimationDrawable anim=(AnimationDrawable) imgFrame.getDrawable();
		anim.start();
        TextView versionTv = (TextView) findViewById(getResId("dcn_version_tv", "id"));
		String letterVersion = HashUtil.getVersionName(this);
		String javaVersion = "1.0.4";
		// The format string receives the host version name from HashUtil and the fixed shell
		// version "1.0.4".
		versionTv.setText(getString(getResId("dcn_full_version", "string"), letterVersion, javaVersion));
		initMessageView = (TextView) findViewById(getResId("dcn_init_msg", "id"));
		// LinkMovementMethod is needed for the ClickableSpan built in showClickableMessage to
		// receive taps. The transparent highlight hides the tap highlight.
		initMessageView.setMovementMethod(LinkMovementMethod.getInstance());
		initMessageView.setHighlightColor(Color.TRANSPARENT);
		// -- 执行初始化 --
		handler = new Handler();
		// The version check and everything after it start 200 ms after onCreate, on the main
		// thread through handler.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				checkSdkVersionAndInit();
			}
		}, 200);
	}

	/**
	 * getIdentifier returns 0 for an unknown name, so a missing layout, view or string resource
	 * surfaces later, in the call that uses the id.
	 */
	final int getResId(String resName, String resType) {
		return getResources().getIdentifier(resName, resType, this.getPackageName());
	}

	/**
	 * Same lookup as at the start of onCreate. It fills the same five fields, with the same
	 * bundle-versus-meta-data rules.
	 */
	private void readCpInfo() {
		Bundle cpInfoBundle = getIntent().getBundleExtra("CPINFO");
		if(cpInfoBundle == null) {
			try {
				ActivityInfo activityInfo = this.getPackageManager().getActivityInfo(this.getComponentName(), PackageManager.GET_META_DATA);
				merchantId = "" + activityInfo.metaData.getInt("MERCHANT_ID");
				appId = "" + activityInfo.metaData.getInt("APP_ID");
				appKey = activityInfo.metaData.getString("APP_KEY");
				serverSeqNum = "" + activityInfo.metaData.getInt("SERVER_SEQ_NUM");
				cpActivity = activityInfo.metaData.getString("CP_ACTIVITY");
			} catch (PackageManager.NameNotFoundException | NullPointerException e) {
				e.printStackTrace();
				Log.e("dorrevik", "请检查当乐AndroidMainfest参数配置：MERCHANT_ID，APP_ID，APP_KEY，SERVER_SEQ_NUM，CP_ACTIVITY");
			}
		} else {
			merchantId = cpInfoBundle.getString("MERCHANT_ID");
			appId = cpInfoBundle.getString("APP_ID");
			appKey = cpInfoBundle.getString("APP_KEY");
			serverSeqNum = cpInfoBundle.getString("SERVER_SEQ_NUM");
		}
	}

	/**
	 * After 100 ms, starts SDK initialization with the stored credentials. It is reached from the
	 * plugin-info response and error paths, and from the download callbacks in update mode 1. The
	 * callback below is what finishes this activity.
	 */
	private void scheduleInit() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Dorrevik.getInstance(SdkLoadActivity.this, merchantId, appId, serverSeqNum, appKey,
						new InitCallback() {
							@Override
							public void onCancel() {
							}

							@Override
							public void onMessage(final String msg) {
								// Posting through handler puts the text change on the main thread,
								// whichever thread calls onMessage. The "..." suffix marks ongoing
								// work.
								handler.post(new Runnable() {
									@Override
									public void run() {
										initMessageView.setText(msg + "...");
									}
								});
							}

							@Override
							public void onInitComplete() {
								// With CP_ACTIVITY set, the named class is loaded reflectively and
								// started. Any Throwable, such as an unknown class name, is
								// printed, and the activity still finishes, so startup never hangs
								// here.
								if(cpActivity != null) {
									try {
										Class<?> klass = Class.forName(cpActivity);
										final Intent intent = new Intent(SdkLoadActivity.this, klass);
										SdkLoadActivity.this.startActivity(intent);
										SdkLoadActivity.this.finish();
									} catch(Throwable t) {
										t.printStackTrace();
										SdkLoadActivity.this.finish();
									}
								} else {
									// The static listener is used once and then cleared, so a
									// later completion finds null and only logs before finishing.
									InitListener initListener = InitListenerHolder.initListener;
									if(initListener != null) {
										initListener.onInitComplete();
										InitListenerHolder.initListener = null;
									} else {
										Log.e("dorrevik", "sInitListener2 == null !");
									}
									SdkLoadActivity.this.finish();
								}
							}
						});
			}
		}, 100);
	}

	@Override
	public void onBackPressed() {
		// 屏蔽"初始化"过程中用户点击"返回键"
	}

	private void checkSdkVersionAndInit() {
		// 校验assets下的文件是否有配置
		boolean isCorrect = true;
        String hintMessage = "";
		try {
			AssetManager am = getAssets();
			InputStream is = am.open("dorrevik_sdk_ver");
			Properties p = new Properties();
			p.load(is);
			is.close();
			String sdkVersionStr = p.getProperty("sdkversion");
			if(TextUtils.isEmpty(sdkVersionStr)) {
				isCorrect = false;
			} else {
				String[] versions = sdkVersionStr.split("\\.");
				if(versions == null || versions.length < 4) {
					isCorrect = false;
				} else {
					String major = versions[0];
					String minor = versions[1];
					String patch = versions[2];
					String build = versions[3];
					if(!("4.9.2".equals(major + "." + minor + "." + patch) && TextUtils.isDigitsOnly(build))
							) {
						isCorrect = false;
					}
				}
			}
            if(!isCorrect) {
                hintMessage = "assets/dorrevik_sdk_ver文件配置错误";
            }
		} catch(IOException e) {
			e.printStackTrace();
			isCorrect = false;
            hintMessage = "assets/dorrevik_sdk_ver文件缺失或配置错误";
		}
		if(!isCorrect) {
			AlertDialog.Builder builder;
			// Device-default dialog theme from API 14; older versions use the builder's default
			// theme.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				builder = new AlertDialog.Builder(SdkLoadActivity.this,
						android.R.style.Theme_DeviceDefault_Dialog);
			} else {
				builder = new AlertDialog.Builder(SdkLoadActivity.this);
			}
			// The dialog is non-cancelable and its button finishes the activity, so initialization
			// never starts after a failed check.
			AlertDialog dialog = builder
					.setCancelable(false)
					.setTitle("配置错误")
					.setMessage(hintMessage)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									finish();
								}
							}
					)
					.create();
			dialog.show();
			// Below Lollipop, the window background is made transparent. This is applied after
			// show(), once the dialog window exists.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				if(dialog.getWindow() != null) {
					dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				}
			}
		} else {
			requestPluginInfo();
		}
	}

	/**
	 * DatabaseUtil and InitRequestBuilder are initialized before the URL is built. Every path
	 * except a mode-1 update ends in scheduleInit.
	 */
	private void requestPluginInfo() {
		DatabaseUtil.init(this);
		InitRequestBuilder.init(this.getApplicationContext());
		String url = InitRequestBuilder.buildUrl(this,
				appId,
				appKey,
				serverSeqNum);
		HttpTask.ResponseListener<PluginInfo> responseListener = new HttpTask.ResponseListener<PluginInfo>() {
			@Override
			public void onResponse(PluginInfo pluginInfo) {
				// The response must carry all four listed conditions to count as a plugin update.
				// Otherwise the code goes straight to scheduleInit with whatever plugin is already
				// present.
				if(pluginInfo != null
						&& pluginInfo.getCode() == 2000
						&& pluginInfo.getStatus() == 1
						&& !TextUtils.isEmpty(pluginInfo.getUrl())
						) {
					// Outside mode 1, the already installed dorrevik.apk is checked against the
					// framework, and forceUpdate is called if it is incompatible. The mode is read
					// again after downloadPlugin, so any change made by forceUpdate decides
					// whether initialization waits.
					if(pluginInfo.getUpdateMode() != 1) {
						File rootDir = SdkLoadActivity.this.getFilesDir().getParentFile();
						File pluginDownload = new File(rootDir, "dorrevik");
						File pluginOutputFile = new File(pluginDownload, "dorrevik.apk");
						String filePath = pluginOutputFile.getAbsolutePath();
						// 检查兼容
						PluginCompatChecker.CompatResult result = PluginCompatChecker.check(SdkLoadActivity.this, filePath);
						if(result != PluginCompatChecker.CompatResult.SUCCESS) {
							Log.e("dorrevik-shell", "当前插件与框架不兼容，修改为强制更新");
							pluginInfo.forceUpdate(); // 强制更新
						}
					}
					// In mode 1, the method returns and the download listener calls scheduleInit
					// when done. In other modes, initialization starts now while the download
					// continues in the background.
					downloadPlugin(pluginInfo);
					if(pluginInfo.getUpdateMode() == 1) {
						return;
					}
				}
				scheduleInit();
			}
		};
		// Any request failure skips the update check and initializes with the existing plugin.
		HttpTask.ErrorListener errorListener = new HttpTask.ErrorListener() {
			@Override
			public void onError(Exception error) {
				scheduleInit();
			}
		};
		TypedRequest<PluginInfo> request = new TypedRequest<>(url, responseListener, errorListener, PluginInfo.class);
		RequestDispatcher.dispatch(this, request);
	}

	/**
	 * Same splash setup as in onCreate, with the picture loading moved into loadSplashPicture. It
	 * also assigns initMessageView, which the status-message paths need.
	 */
	private void initViews() {
        final ImageView initImgView = (ImageView) findViewById(getResId("dcn_init_img", "id"));
        // 加载闪屏图片
        loadSplashPicture(initImgView);
        // 布局动画
		final LinearLayout layout = (LinearLayout) findViewById(getResId("dcn_splash_linear", "id"));
		layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 1, Animation.ABSOLUTE, 0);
				animation.setDuration(500);
				layout.setAnimation(animation);
				long bitmapFileSize = 0;
				File rootDir = SdkLoadActivity.this.getFilesDir();
				File pluginCache = new File(rootDir, "plugins_v3_data/downjoyimpl/cache");
				SharedPreferences preferences = SdkLoadActivity.this.getSharedPreferences("plugin_PREFS_NAME", MODE_PRIVATE);
				String picUrl = preferences.getString("dj_screen_pic_url", "");
				if(!TextUtils.isEmpty(picUrl)) {
					String picFileName = HashUtil.toFileName(picUrl);
					File picFile = new File(pluginCache, picFileName);

					if(picFile.exists() && picFile.isFile()) {
						bitmapFileSize = picFile.length();
					}
				}
				if(bitmapFileSize == 0) {
					initImgView.setAnimation(animation);
				}
			}
		});
		// GIF播放效果
        ImageView imgFrame = (ImageView) findViewById(getResId("dcn_splash_img_frame", "id"));
        imgFrame.setImageResource(getResId("dcn_animation_splash", "drawable"));
        AnimationDrawable anim=(AnimationDrawable) imgFrame.getDrawable();
        anim.start();
        TextView versionTv = (TextView) findViewById(getResId("dcn_version_tv", "id"));
		String letterVersion = HashUtil.getVersionName(this);
		String javaVersion = "1.0.4";
		versionTv.setText(getString(getResId("dcn_full_version", "string"), letterVersion, javaVersion));
		initMessageView = (TextView) findViewById(getResId("dcn_init_msg", "id"));
		initMessageView.setMovementMethod(LinkMovementMethod.getInstance());
		initMessageView.setHighlightColor(Color.TRANSPARENT);
	}

	/**
	 * Returns early when no splash URL is stored. Otherwise it decodes the hashed-name cache file
	 * on the view's queue, if that file exists.
	 */
	private void loadSplashPicture(final ImageView initImgView) {
		SharedPreferences preferences = getSharedPreferences("plugin_PREFS_NAME", MODE_PRIVATE);
		String picUrl = preferences.getString("dj_screen_pic_url", "");
		if(TextUtils.isEmpty(picUrl)) {
			return;
		}
		File rootDir = this.getFilesDir();
		File pluginCache = new File(rootDir, "plugins_v3_data/downjoyimpl/cache");
		String picFileName = HashUtil.toFileName(picUrl);
		File picFile = new File(pluginCache, picFileName);

		if(picFile.exists() && picFile.isFile()) {
			initImgView.post(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = BitmapFactory.decodeFile(picFile.getAbsolutePath());
					if(bitmap != null) {
						initImgView.setImageBitmap(bitmap);
					}
				}
			});
		}
	}

    /**
     * Accepts a CharSequence so both plain strings and spanned retry text can be shown.
     * runOnUiThread lets download callbacks call it from any thread.
     */
    private void showMessage(final CharSequence msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initMessageView.setText(msg);
            }
        });
    }

    private void downloadPlugin(final PluginInfo pluginInfo) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            String originUrl = pluginInfo.getUrl();
            String httpUrl = originUrl.replaceFirst("https://", "http://");
            pluginInfo.setUrl(httpUrl);
        }
        // The parent of the files directory is the app data directory. The download is saved under
        // a hash of the URL and is renamed to dorrevik.apk only after verification, which is the
        // path requestPluginInfo checks.
        File rootDir = this.getFilesDir().getParentFile();
        final File pluginDownload = new File(rootDir, "dorrevik");
        if(!pluginDownload.exists()) {
            pluginDownload.mkdirs();
        }
        String fileName = HashUtil.toFileName(pluginInfo.getUrl());
        final String filePath = new File(pluginDownload, fileName).getAbsolutePath();
        DownloadRequest downloadRequest = new DownloadRequest();
        downloadRequest.url = pluginInfo.getUrl();
        downloadRequest.tag = pluginInfo.getTag();
        downloadRequest.savePath = filePath;
        DownloadManager.getInstance().download(downloadRequest, new DownloadListener() {
            @Override
            public void onProgress(long curSize, long totalSize) {
                // Progress is sent as a float percentage. curSize 512 of totalSize 2048 gives
                // 25.0. With totalSize 0, float division yields Infinity or NaN instead of
                // throwing.
                if (pluginInfo.getUpdateMode() == 1) {
                    String message = getString(getResId("dcn_update_plugin_progress", "string"), 100 * (float) curSize / totalSize);
                    showMessage(message);
                }
            }

            @Override
            public void onFailure() {
                if (pluginInfo.getUpdateMode() == 1) {
                    showClickableMessage("dcn_update_plugin_failed");
                }
            }

            // 末尾两个字可点击，点击后重新下载
            private void showClickableMessage(String failed) {
                // Messages, and so the retry link, appear only in update mode 1. Background
                // downloads fail silently.
                if (pluginInfo.getUpdateMode() != 1) {
                    return;
                }
                // The last two characters of the string resource become the tap target. For a
                // 10-character title the span covers 8 to 10. A tap shows 0% and restarts
                // downloadPlugin 500 ms later.
                String title = getString(getResId(failed, "string"));
                int end = title.length();
                int start = end - 2;

                SpannableStringBuilder ssd = new SpannableStringBuilder(title);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        showMessage(getString(getResId("dcn_update_plugin_progress", "string"), 0f));
                        widget.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                downloadPlugin(pluginInfo);
                            }
                        }, 500);
                    }
                };
                ssd.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // Same range as the clickable span, colored with a fixed opaque ARGB value so the
                // retry text stands out.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFFF7800);
                ssd.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                showMessage(ssd);
            }

            @Override
            public void onSuccess(final String file) {
                File f = new File(file);
                String fileMd5 = HashUtil.fileMd5(f);
                Log.d("shell", "downFile md5=" + fileMd5);
                if (!fileMd5.equalsIgnoreCase(pluginInfo.getMd5())) {
                    showClickableMessage("dcn_update_plugin_md5_failed");
                    f.delete();
                    return;
                }
                String fileSign = HashUtil.getSignature(SdkLoadActivity.this, f);
                if (!fileSign.equalsIgnoreCase(pluginInfo.getSign())) {
                    showClickableMessage("dcn_update_plugin_sign_failed");
                    f.delete();
                    return;
                }
                // recheck
                PluginCompatChecker.CompatResult compatResult = PluginCompatChecker.check(SdkLoadActivity.this, file);
                if (compatResult != PluginCompatChecker.CompatResult.SUCCESS) {
                    Log.e("dorrevik-shell", "下载的插件和当前Sdk不兼容!, " + compatResult.message);
                    // The dialog is built on the main thread. Its button has an empty handler, so
                    // pressing it only dismisses the dialog.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initMessageView.setText("");
                            AlertDialog.Builder builder;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                builder = new AlertDialog.Builder(SdkLoadActivity.this, android.R.style.Theme_DeviceDefault_Dialog);
                            } else {
                                builder = new AlertDialog.Builder(SdkLoadActivity.this);
                            }
                            AlertDialog dialog = builder.setCancelable(false)
                                    .setTitle("提示")
                                    .setMessage("下载文件校验失败，请联网后重试")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .create();
                            dialog.show();
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                if (dialog.getWindow() != null) {
                                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                }
                            }
                        }
                    });
                    f.delete();
                    // Even after an incompatible download, mode 1 still shows the finish message
                    // and initializes, using whatever plugin was already installed.
                    if (pluginInfo.getUpdateMode() == 1) {
                        String message = getString(getResId("dcn_update_plugin_finish", "string"));
                        showMessage(message);
                        scheduleInit();
                    }
                    return;
                }

                // A failed rename is only logged. Mode 1 still proceeds to scheduleInit with the
                // previous dorrevik.apk, if one exists.
                File loadFileName = new File(pluginDownload, "dorrevik.apk");
                boolean renamed = f.renameTo(loadFileName);
                if (!renamed) {
                    Log.e("dorrevik-shell", "rename plugin apk failed!!!");
                }
                if (pluginInfo.getUpdateMode() == 1) {
                    String message = getString(getResId("dcn_update_plugin_finish", "string"));
                    showMessage(message);
                    scheduleInit();
                }
            }
        });
    }

}
