package com.velberia.kxb.matassistant;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.kxb.matassistant.common.AppConstant;
import com.velberia.kxb.matassistant.util.AppUtil;

import gamesite.GameServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the app, started from its launcher against the game site stand-in (stubs/gamesite). */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {
	private static final String HOST = "http://app.example/";
	private static File site;

	private ActivityController<MainFragmentActivity> controller;
	private MainFragmentActivity activity;
	private MATAssistantApplication app;

	@Before
	public void startSite() throws Exception {
		if (site == null) {
			site = Files.createTempDirectory("site").toFile();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(GameServer.start(0, site).getAddress().getPort()));
		}
		AppConstant.SERVER_VERSION_CODE = -1;
		serve("api/get-version", "{\"versionCode\":1,\"versionName\":\"1.0\",\"apkUrl\":\"" + HOST + "MATAssistant.apk\"}");
		serve("api/get-chatnum", "{\"chatnum\":0}");
		serve("api/get-settings", "{\"ALL_CHAT\":\"on\",\"TEAM_CHAT\":\"off\",\"PRIVATE_CHAT\":\"on\"}");
		serve("api/get-message", "[]");
	}

	@After
	public void stopApp() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	private static void serve(String path, String body) throws Exception {
		File file = new File(site, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body.getBytes("UTF-8"));
	}

	private void start() {
		controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		activity = controller.get();
		app = AppUtil.getApplication(activity);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private WebView tabWebView(int tab) {
		return (WebView) app.fragmentViewMap.get(app.tabItems.get(tab).getTitle()).findViewById(R.id.fragment_webview);
	}

	private WebViewClient client(int tab) {
		return shadowOf(tabWebView(tab)).getWebViewClient();
	}

	private TextView badge() {
		return app.tabTipNumTextView;
	}

	@Test
	public void startShowsFourTabsLoadsLoginAndSetsDeviceCookies() {
		start();
		String[] titles = { "角色", "聊天", "军团", "设置" };
		for (int i = 0; i < 4; i++) {
			View indicator = shadowOf(shadowOf(app.tabHost).getSpecByTag(titles[i])).getIndicatorAsView();
			assertEquals(titles[i], ((TextView) indicator.findViewById(R.id.tab_item_tv)).getText().toString());
			assertEquals(R.drawable.tab_item_image_1 + i, shadowOf(((ImageView) indicator.findViewById(R.id.tab_item_iv)).getDrawable()).getCreatedFromResId());
		}
		assertEquals(HOST + "user/login", shadowOf(tabWebView(0)).getLastLoadedUrl());
		assertEquals("角色", app.titleTextView.getText().toString());
		String cookies = CookieManager.getInstance().getCookie("http://game.example/");
		for (String name : new String[] { "app_mac", "app_device_type", "app_system_type=Android", "app_system_version", "app_client_version=1.0", "app_network_type" }) {
			assertTrue(cookies, cookies.contains(name));
		}
	}

	@Test
	public void noNetworkAtStartOffersSettingsAndCancel() {
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络不可用", shadowOf(dialog).getTitle().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		click(dialog, DialogInterface.BUTTON_NEUTRAL);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void switchingTabsLoadsPageAndTitleAndRoleInfoOnceLoggedIn() {
		start();
		app.tabHost.setCurrentTab(2);
		assertEquals(HOST + "team", shadowOf(tabWebView(2)).getLastLoadedUrl());
		assertEquals("军团", app.titleTextView.getText().toString());

		client(2).shouldOverrideUrlLoading(tabWebView(2), HOST + "user/role-info");
		app.tabHost.setCurrentTab(0);
		assertEquals("http://game.example/user/role-info", shadowOf(tabWebView(0)).getLastLoadedUrl());
	}

	@Test
	public void pageHooksShowLoadingBackArrowTitleAndLogout() {
		start();
		WebView webView = tabWebView(1);
		client(1).onPageStarted(webView, HOST + "chat/chat-list", null);
		ProgressDialog loading = app.progressDialog;
		assertTrue(loading.isShowing());
		client(1).onPageFinished(webView, HOST + "chat/chat-list?page=2");
		assertFalse(loading.isShowing());
		assertNull(app.progressDialog);
		assertEquals(View.GONE, app.backImageView.getVisibility());
		assertEquals(webView.getTitle(), app.titleTextView.getText().toString());
		client(1).onPageFinished(webView, HOST + "chat/friend-list");
		assertEquals(View.VISIBLE, app.backImageView.getVisibility());
		assertTrue(client(1).shouldOverrideUrlLoading(webView, "http://other.example/chat/chat-room"));
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://other.example/chat/chat-room", browser.getDataString());

		app.tabHost.setCurrentTab(1);
		app.updateChatNumHandler.obtainMessage(0, 2, 0).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(client(1).shouldOverrideUrlLoading(webView, HOST + "user/loginout"));
		assertEquals(0, app.tabHost.getCurrentTab());
		assertEquals(View.GONE, badge().getVisibility());
	}

	@Test
	public void topBarBackAndRefreshActOnCurrentTab() {
		start();
		WebView webView = tabWebView(0);
		shadowOf(webView).setCanGoBack(true);
		activity.findViewById(R.id.toolbar_back).performClick();
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		activity.findViewById(R.id.toolbar_refresh).performClick();
		assertEquals(1, shadowOf(webView).getReloadInvocations());
		assertTrue(((AnimationDrawable) app.refreshImageView.getBackground()).isRunning());
	}

	@Test
	public void backKeyTwiceWithinFiveSecondsFinishes() {
		start();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		activity.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.dispatchKeyEvent(back);
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		controller = null;
		shadowOf(tabWebView(0)).getWebChromeClient().onProgressChanged(tabWebView(0), 100);
		client(0).onPageStarted(tabWebView(0), HOST + "user/login", null);
		client(0).onPageFinished(tabWebView(0), HOST + "user/login");
	}

	@Test
	public void chatRoomWithChatTypeFourOpensPartnerPageAndRefreshesBadge() throws Exception {
		serve("api/get-chatnum", "{\"chatnum\":3}");
		start();
		waitFor(() -> badge().getVisibility() == View.VISIBLE && badge().getText().toString().equals("3"));

		serve("api/get-chatnum", "{\"chatnum\":0}");
		assertTrue(client(1).shouldOverrideUrlLoading(tabWebView(1), HOST + "chat/chat-room?chatcid=42&chattypeid=4"));
		waitFor(() -> badge().getVisibility() == View.GONE);

		WebViewActivity chat = Robolectric.buildActivity(WebViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		TextView button = (TextView) chat.findViewById(R.id.chat_btn_toolbar_view);
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals("资料", button.getText().toString());
		button.performClick();
		assertEquals(HOST + "user/friend-info?TargetCid=42", shadowOf((WebView) chat.findViewById(R.id.webview_chat)).getLastLoadedUrl());

		client(1).shouldOverrideUrlLoading(tabWebView(1), HOST + "chat/chat-room?chatcid=42");
		chat = Robolectric.buildActivity(WebViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals(View.GONE, chat.findViewById(R.id.chat_btn_toolbar_view).getVisibility());
	}

	@Test
	public void teamJoinOpensApprovalPageWithRefuseAll() {
		start();
		assertTrue(client(2).shouldOverrideUrlLoading(tabWebView(2), HOST + "team/manage-join"));
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		TextView button = (TextView) page.findViewById(R.id.chat_btn_toolbar_view);
		assertEquals("全部拒绝", button.getText().toString());
		button.performClick();
		assertEquals(HOST + "team/refuse-all", shadowOf((WebView) page.findViewById(R.id.webview_chat)).getLastLoadedUrl());
		WebView pageView = (WebView) page.findViewById(R.id.webview_chat);
		assertTrue(shadowOf(pageView).getWebViewClient().shouldOverrideUrlLoading(pageView, "http://other.example/"));
		assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
	}

	@Test
	public void newerVersionOffersUpdateWhichDownloadsAndInstalls() throws Exception {
		byte[] apk = { 'P', 'K', 3, 4, 1, 2, 3 };
		serve("api/get-version", "{\"versionCode\":2,\"versionName\":\"1.1\",\"apkUrl\":\"" + HOST + "MATAssistant.apk\"}");
		Files.write(new File(site, "MATAssistant.apk").toPath(), apk);
		start();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		assertTrue(message, message.contains("1.0") && message.contains("1.1"));

		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		File file = new File(Environment.getExternalStorageDirectory(), "MATAssistant.apk");
		assertEquals(file.getPath(), install.getData().getPath());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void cancelClosesUpdateDialog() throws Exception {
		serve("api/get-version", "{\"versionCode\":2,\"versionName\":\"1.1\",\"apkUrl\":\"" + HOST + "MATAssistant.apk\"}");
		start();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void sameVersionShowsNoDialog() throws Exception {
		start();
		waitFor(() -> AppConstant.SERVER_VERSION_CODE == 1);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void leavingNotifiesMessagesOfTypesOnAndReturningRefreshesBadge() throws Exception {
		serve("api/get-message", "[{\"id\":1,\"type\":\"TEAM_CHAT\",\"content\":\"a\"},{\"id\":2,\"type\":\"PRIVATE_CHAT\",\"content\":\"b\"}]");
		start();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		controller.pause();
		waitFor(() -> shadowOf(manager).size() > 0);
		Thread.sleep(200);
		List<Notification> notifications = shadowOf(manager).getAllNotifications();
		assertEquals(1, notifications.size());
		assertEquals("您有新消息", notifications.get(0).tickerText.toString());
		assertEquals(MainFragmentActivity.class.getName(), shadowOf(notifications.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

		serve("api/get-chatnum", "{\"chatnum\":5}");
		controller.resume();
		waitFor(() -> badge().getText().toString().equals("5"));
	}
}
