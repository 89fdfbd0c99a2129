/*
 * Hosts the app's main tabbed screen: it builds one tab per entry in the application object's tab
 * item list, and on each tab change picks a URL for that tab's WebView, seeds client-info cookies
 * when no cookie is stored, and loads the page. Its toolbar views and TabHost are published into
 * the shared application object, and startup launches a setting thread plus a version check whose
 * handler may offer an APK download and install. Toolbar back and refresh act on the current tab's
 * WebView, found through the shared fragment view map keyed by tab title. Lifecycle callbacks
 * pause and resume WebView timers and the setting thread through that shared state.
 */
package com.velberia.kxb.matassistant;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.kxb.matassistant.common.AppConfig;
import com.velberia.kxb.matassistant.common.AppConstant;
import com.velberia.kxb.matassistant.tab.TabItem;
import com.velberia.kxb.matassistant.thread.DownloadThread;
import com.velberia.kxb.matassistant.thread.SettingThread;
import com.velberia.kxb.matassistant.thread.VersionThread;
import com.velberia.kxb.matassistant.util.AppUtil;

import java.io.File;

public class MainFragmentActivity extends FragmentActivity {
	private TabHost tabHost;

	/**
	 * Time in ms of the last back press that showed the quit toast; starting at 0 makes the first
	 * press always fall outside the 5000 ms window.
	 */
	private long pressExitTime = 0;

	/**
	 * Created only when the user accepts an update, so progressDialogHandler relies on a message
	 * arriving only after that point.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Handler given to DownloadThread; the message content is ignored, and any message closes the
	 * progress dialog and opens the file AppConfig.APP_FILE_NAME under external storage as an APK
	 * to install.
	 */
	private Handler progressDialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progressDialog.cancel();

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), AppConfig.APP_FILE_NAME)),
					"application/vnd.android.package-archive");
			MainFragmentActivity.this.startActivity(intent);
		}

	};

	/**
	 * Handler given to VersionThread; it offers the update whenever the local and server version
	 * codes differ, so a lower server code also triggers the dialog.
	 */
	private Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (AppConstant.APP_VERSION_CODE != AppConstant.SERVER_VERSION_CODE) {
				Dialog dialog = new AlertDialog.Builder(MainFragmentActivity.this)
						.setTitle(MainFragmentActivity.this.getResources().getString(R.string.dialog_update_title))
						.setMessage(MainFragmentActivity.this.getResources().getString(R.string.dialog_update_message, AppConstant.APP_VERSION_NAME, AppConstant.SERVER_VERSION_NAME))
						.setPositiveButton(MainFragmentActivity.this.getResources().getString(R.string.dialog_update_button_update), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();

								// The dialog is horizontal and not cancelable, so it stays up
								// until progressDialogHandler cancels it; it is passed to
								// DownloadThread together with that handler.
								progressDialog = new ProgressDialog(MainFragmentActivity.this);
								progressDialog.setTitle(MainFragmentActivity.this.getResources().getString(R.string.dialog_update_downing));
								progressDialog.setMessage(MainFragmentActivity.this.getResources().getString(R.string.dialog_update_waiting));
								progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
								progressDialog.setCancelable(false);
								progressDialog.show();

								Thread downloadThread = new Thread(new DownloadThread(AppConstant.HTTP_APK_URL, progressDialogHandler, progressDialog));
								downloadThread.start();

							}
						}).setNegativeButton(MainFragmentActivity.this.getResources().getString(R.string.dialog_update_button_cancel), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create();

				dialog.show();
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById call below.
		setContentView(R.layout.activity_fragment_tab);

		// Only shows a dialog when offline; setup continues either way.
		checkNetwork();

		// Stored on the application object so code outside this activity can reach the toolbar
		// views.
		AppUtil.getApplication(this).refreshImageView = (ImageView) findViewById(R.id.toolbar_refresh);
		AppUtil.getApplication(this).backImageView = (ImageView) findViewById(R.id.toolbar_back);
		AppUtil.getApplication(this).titleTextView = (TextView) findViewById(R.id.main_title);

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// A TabHost found by id needs setup() before tabs can be added.
		tabHost.setup();
		AppUtil.getApplication(this).tabHost = tabHost;

		TabHost.OnTabChangeListener onTabChangeListener = new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				for (TabItem tabItem : AppUtil.getApplication(MainFragmentActivity.this).tabItems) {
					if (tabItem.getTitle().equals(tabId)) {
						// Requires fragmentViewMap to already hold a view under this tab title.
						WebView findWebView = (WebView) AppUtil.getApplication(MainFragmentActivity.this).fragmentViewMap.get(tabId)
								.findViewById(R.id.fragment_webview);

						// A WebView that already has a page is hidden before the new load starts.
						if (findWebView.getUrl() != null) {
							findWebView.setVisibility(View.GONE);
						}

						String url = "";
						// URL choice: a WebView with no page yet loads the tab's argument URL; on
						// later visits, a logged-in user on tab 1 gets the role info address from
						// AppUtil.buildAddress with AppConfig.PATH_ROLE_INFO, and every other case
						// reloads the argument URL.
						if (findWebView.getUrl() == null) {
							url = (String) tabItem.getArgumentMap().get(AppConstant.FRAGMENT_ARGUMENT_KEY_URL);
						} else {
							if (AppUtil.getApplication(MainFragmentActivity.this).isLogin && tabId.equals(MainFragmentActivity.this.getResources().getString(R.string.main_tab_item_1_title))) {
								url = AppUtil.buildAddress("http://game.example/", AppConfig.PATH_ROLE_INFO);
							} else {
								url = (String) tabItem.getArgumentMap().get(AppConstant.FRAGMENT_ARGUMENT_KEY_URL);
							}
						}

						CookieSyncManager.createInstance(MainFragmentActivity.this);
						CookieManager cookieManager = CookieManager.getInstance();
						// The application's cookie field is not set here, so while it stays null,
						// this block re-adds the six client-info cookies on every tab change. Each
						// setCookie call adds one name=value pair for the same base URL, and
						// sync() pushes them to storage.
						if (AppUtil.getApplication(MainFragmentActivity.this).cookie == null) {
							String cookie1 = "app_mac=" + AppConstant.APP_MAC;
							String cookie2 = "app_device_type=" + AppConstant.APP_MODEL;
							String cookie3 = "app_system_type=" + AppConstant.APP_OS;
							String cookie4 = "app_system_version=" + AppConstant.APP_OS_VERSION;
							String cookie5 = "app_client_version=" + AppConstant.APP_VERSION_NAME;
							String cookie6 = "app_network_type=" + AppConstant.APP_NETWORK_TYPE;

							cookieManager.setCookie("http://game.example/", cookie1);
							cookieManager.setCookie("http://game.example/", cookie2);
							cookieManager.setCookie("http://game.example/", cookie3);
							cookieManager.setCookie("http://game.example/", cookie4);
							cookieManager.setCookie("http://game.example/", cookie5);
							cookieManager.setCookie("http://game.example/", cookie6);
							CookieSyncManager.getInstance().sync();
						}

						findWebView.loadUrl(url);
						break;
					}
				}

				// A second pass over the same list puts the matching tab's title into the toolbar
				// title view.
				for (TabItem tabItem : AppUtil.getApplication(MainFragmentActivity.this).tabItems) {
					if (tabItem.getTitle().equals(tabId)) {
						AppUtil.getApplication(MainFragmentActivity.this).titleTextView.setText(tabItem.getTitle());
						break;
					}
				}
			}

		};

		tabHost.setBackgroundColor(this.getResources().getColor(R.color.tab_backgroudcolor));

		tabHost.setOnTabChangedListener(onTabChangeListener);

		// Each tab is tagged with its title, and that tag is also the key for fragmentViewMap and
		// for matching in the listener, so titles must be unique.
		for (TabItem tabItem : AppUtil.getApplication(this).tabItems) {
			View tabLayout = this.getLayoutInflater().inflate(R.layout.tab_item, null);
			TextView tvTabText = (TextView) tabLayout.findViewById(R.id.tab_item_tv);
			ImageView ivTabIcon = (ImageView) tabLayout.findViewById(R.id.tab_item_iv);

			// Only the tab whose title matches main_tab_item_2_title exposes its tip-number view
			// to the application.
			if (tabItem.getTitle().equals(this.getResources().getString(R.string.main_tab_item_2_title))) {
				AppUtil.getApplication(MainFragmentActivity.this).tabTipNumTextView = (TextView) tabLayout.findViewById(R.id.tab_item_tip_num);
			}

			tvTabText.setPadding(3, 3, 3, 3);
			tvTabText.setText(tabItem.getTitle());
			ivTabIcon.setPadding(3, 3, 3, 3);
			ivTabIcon.setScaleType(ImageView.ScaleType.CENTER);
			ivTabIcon.setImageResource(tabItem.getIcon());

			String tag = tabItem.getTitle();
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);

			tabSpec.setIndicator(tabLayout);
			// Tab content is the view whose id the TabItem supplies.
			tabSpec.setContent(tabItem.getId());

			tabHost.addTab(tabSpec);
		}
		tabHost.setCurrentTab(0);

		// The thread is kept on the application object because onPause, onResume and onDestroy
		// reach it there; onResume calls it without a null check.
		AppUtil.getApplication(this).settingThread = new SettingThread(this, AppUtil.getApplication(this).updateChatNumHandler);
		AppUtil.getApplication(this).settingThread.start();

		// The version check runs off the main thread and reports back through updateHandler.
		new Thread(new VersionThread(updateHandler)).start();
	}

	/**
	 * 网络检测
	 */
	public void checkNetwork() {
		// When no network is available, a dialog offers the system settings screen or a plain
		// cancel.
		boolean flag = AppUtil.isNetAvailable(this);
		if (!flag) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(this.getResources().getString(R.string.main_fragment_dialog_check_network_title))
					.setMessage(this.getResources().getString(R.string.main_fragment_dialog_check_network_message));
			builder.setPositiveButton(this.getResources().getString(R.string.main_fragment_dialog_check_network_button_name_setting),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Intent mIntent = new Intent(Settings.ACTION_SETTINGS);
							startActivity(mIntent);
						}
					}).setNeutralButton(this.getResources().getString(R.string.main_fragment_dialog_check_network_button_name_cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
						}
					}).create();
			builder.show();
		}
	}

	/**
	 * 点到fragment中的webview的position中，相应的回退
	 * 
	 * @param view
	 */
	public void onBack(View view) {
		// Looks up the current tab's fragment view by tab tag. It does nothing when there is no
		// view, no WebView, or no back history.
		View fragmentView = AppUtil.getApplication(this).fragmentViewMap.get(tabHost.getCurrentTabTag());
		if (fragmentView != null) {
			WebView webView = (WebView) fragmentView.findViewById(R.id.fragment_webview);
			if (webView != null) {
				if (webView.canGoBack()) {
					webView.goBack();
				}
			}
		}
	}

	/**
	 * 刷新当前tab中fragment的webview
	 * 
	 * @param view
	 */
	public void onRefresh(View view) {
		View fragmentView = AppUtil.getApplication(this).fragmentViewMap.get(tabHost.getCurrentTabTag());
		if (fragmentView != null) {
			WebView webView = (WebView) fragmentView.findViewById(R.id.fragment_webview);
			if (webView != null) {
				// Reloads the current tab's page, then plays the refresh animation on the toolbar
				// icon.
				webView.reload();

				// The animation drawable becomes the background and the foreground image is
				// cleared so the frames show. Calling stop before start restarts the animation
				// from its first frame if it is already running.
				AppUtil.getApplication(MainFragmentActivity.this).refreshImageView.setBackgroundResource(R.anim.toolbar_image_refresh);
				AppUtil.getApplication(MainFragmentActivity.this).refreshImageView.setImageResource(0);
				AnimationDrawable anim = (AnimationDrawable) AppUtil.getApplication(MainFragmentActivity.this).refreshImageView.getBackground();
				anim.stop();
				anim.start();
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = true;
		// Acts only on the first key-up of back, so a held key counts once. Example: a press at
		// t=0 shows the toast; a press at t=3000 is within 5000 ms and finishes; a press at t=7000
		// shows the toast again. Returning true consumes the event.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_UP) {
			if (System.currentTimeMillis() - pressExitTime > 5000) { // 主程序中按两次返回键
				pressExitTime = System.currentTimeMillis();
				Toast.makeText(this, this.getResources().getString(R.string.main_fragment_quit_text), Toast.LENGTH_SHORT).show();
			} else {
				finish();
			}
		} else {
			flag = super.dispatchKeyEvent(event);
		}

		return flag;
	}

	@Override
	protected void onDestroy() {
		// pauseTimers applies to all WebViews in the process, not just prevWebView.
		if (AppUtil.getApplication(this).prevWebView != null) {
			AppUtil.getApplication(MainFragmentActivity.this).prevWebView.pauseTimers();
		}
		AppUtil.getApplication(MainFragmentActivity.this).prevTab = null;
		AppUtil.getApplication(MainFragmentActivity.this).settingThread = null;

		super.onDestroy();

	}

	@Override
	protected void onPause() {
		// The first onPause only sets isExit, leaving timers and the setting thread running; later
		// pauses stop both. isExit is never reset here.
		if (AppUtil.getApplication(MainFragmentActivity.this).isExit) {
			if (AppUtil.getApplication(this).prevWebView != null) {
				AppUtil.getApplication(MainFragmentActivity.this).prevWebView.pauseTimers();
			}

			AppUtil.getApplication(this).settingThread.onPause();
		} else {
			AppUtil.getApplication(MainFragmentActivity.this).isExit = true;
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		// Every resume restarts WebView timers and the setting thread before the superclass call.
		if (AppUtil.getApplication(this).prevWebView != null) {
			AppUtil.getApplication(MainFragmentActivity.this).prevWebView.resumeTimers();
		}
		
		AppUtil.getApplication(this).settingThread.onResume();
		
		super.onResume();
	}
	
}
