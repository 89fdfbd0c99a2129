/*
 * Tab page that shows one server page in a WebView and routes its navigation. onCreate keeps the
 * fragment tag, and onCreateView uses it to register the inflated view, then sets up the WebView
 * and loads url. The inner Callback shares state through the application object. onPageStarted
 * opens a single progress dialog, and onPageFinished closes and clears it and updates the shared
 * toolbar, prevWebView and cookie. shouldOverrideUrlLoading sends external links to the browser,
 * opens chat-room and team-join links in WebViewActivity, and tracks login state from the URLs it
 * sees.
 */
package com.velberia.kxb.matassistant.tab;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velberia.kxb.matassistant.R;
import com.velberia.kxb.matassistant.WebViewActivity;
import com.velberia.kxb.matassistant.common.AppConfig;
import com.velberia.kxb.matassistant.common.AppConstant;
import com.velberia.kxb.matassistant.enums.WebViewTypeEnum;
import com.velberia.kxb.matassistant.thread.ChatNumOnceThread;
import com.velberia.kxb.matassistant.util.AppUtil;
import com.strumsoft.websocket.phonegap.WebSocketFactory;

/**
 * 网页FRAGMENT
 * 
 */
public class WebViewTabFragment extends Fragment {

	/** 页面URL */
	private String url = "";

	/** 当前CID */
	private String name;

	/** 当前WebView */
	public WebView webView;

	/**
	 * The tag read here becomes the key in fragmentViewMap, so the fragment must be added with a
	 * tag.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/** 标签 */
		name = this.getTag();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tab_web_view, container, false);

		// Keyed by the tag taken in onCreate, which the lifecycle always runs before this method.
		AppUtil.getApplication(getActivity()).fragmentViewMap.put(name, view);

		webView = (WebView) view.findViewById(R.id.fragment_webview);

		/** 增加插件点对点 */
		webView.addJavascriptInterface(new WebSocketFactory(webView), "WebSocketFactory");

		/** 设置webview */
		WebSettings webSettings = webView.getSettings();
		/** 启用JavaScript */
		webSettings.setJavaScriptEnabled(true);
		/** 默认设置为false，设置是否为大视图模式 */
		webSettings.setUseWideViewPort(true);
		/** 默认设置为false，设置是否使用overview mode加载页面 */
		webSettings.setLoadWithOverviewMode(true);
		/** 设置,默认false元素支持localStorage */
		webSettings.setDomStorageEnabled(true);
		/** 默认false设置是否支持应用内缓存 */
		webSettings.setAppCacheEnabled(true);
		/** 默认true设置webview是否可以访问文件系统 */
		webSettings.setAllowFileAccess(true);
		/** 设置缓存大小 */
		webSettings.setAppCacheMaxSize(5 * 1024 * 1024);
		/** 设置缓存位置 */
		String appCacheDir = this.getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		// Cache directory is a private app directory, and the size limit above is 5 * 1024 * 1024
		// = 5,242,880 bytes.
		webSettings.setAppCachePath(appCacheDir);
		/** 有缓存则使用缓存，无缓存连接网络获取 */
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		/** 禁止长按弹出信息框 */
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the WebView shows no context menu or
				// selection.
				return true;
			}
		});

		/** 显示网页加载进度条 */
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Progress events can arrive after the fragment is detached, when getActivity() is
				// null.
				if (getActivity() == null) {
					return;
				}
				// Activity progress runs from 0 to 10000, so the 0–100 value is scaled; for
				// example, 50 becomes 5000.
				WebViewTabFragment.this.getActivity().setProgress(progress * 100);
				// Only dismisses here, while onPageFinished also nulls the field so the next page
				// start builds a new dialog.
				if (progress == 100) {
					if (AppUtil.getApplication(getActivity()).progressDialog != null) {
						AppUtil.getApplication(getActivity()).progressDialog.dismiss();
					}
				}
			}
		});

		/** 隐藏滚动条 */
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		/** WebViewClient */
		webView.setWebViewClient(new Callback());
		/** 设置背景色默认相应div或者body */
		webView.setBackgroundColor(0);
		// This colour replaces the 0 (transparent) set just above, so the resource colour is what
		// shows.
		webView.setBackgroundColor(getResources().getColor(R.color.content_fragment_webview_backgroundcolor));

		/** 打开页面 */
		webView.loadUrl(Uri.parse(url).toString());

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/** WebViewClient */
	private class Callback extends WebViewClient {

		/** 页面回调开始 */
		@Override
		public void onPageStarted(WebView view, String inUrl, Bitmap favicon) {
			// Same detach guard as onProgressChanged, since the application is reached through
			// getActivity().
			if (getActivity() == null) {
				return;
			}

			// The dialog lives on the application, so redirects while one is showing do not stack
			// extra dialogs.
			if (AppUtil.getApplication(getActivity()).progressDialog == null) {
				/** 显示页面加载提示信息 */
				AppUtil.getApplication(getActivity()).progressDialog = new ProgressDialog(WebViewTabFragment.this.getActivity());
				/** 设置成不确定模式 */
				AppUtil.getApplication(getActivity()).progressDialog.setIndeterminate(true);
				AppUtil.getApplication(getActivity()).progressDialog.setTitle(getResources().getString(R.string.content_fragment_progessdialog_title));
				AppUtil.getApplication(getActivity()).progressDialog.setMessage(getResources().getString(R.string.content_fragment_progessdialog_message));
				/** 设置成旋转的样式 */
				AppUtil.getApplication(getActivity()).progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				/** 是否可以用“取消”按钮关闭 */
				AppUtil.getApplication(getActivity()).progressDialog.setCancelable(true);
				/** 显示进度条 */
				AppUtil.getApplication(getActivity()).progressDialog.show();
			}

			super.onPageStarted(view, inUrl, favicon);
		}

		/** SSL验证失败时取消加载 */
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Any SSL error aborts the load and there is no way to proceed past it.
			handler.cancel();
		}

		/** 拦截页面跳转 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String inUrl) {
			// Compares the target with the page now shown; returning true stops the WebView, which
			// has the WebSocket bridge, from loading the link itself.
			if (AppUtil.isOtherSite(view.getUrl(), inUrl)) {
				/** 其他站点的链接交给浏览器，不在带插件的webview中打开 */
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(inUrl)));
				return true;
			}

			// Substring match anywhere in the link, including the query, sets the shared login
			// flag.
			if (inUrl.indexOf(AppConfig.PATH_ROLE_INFO) != -1) {
				/** 判断是否有登录信息 */
				AppUtil.getApplication(getActivity()).isLogin = true;
			}

			if (inUrl.indexOf(AppConfig.PATH_LOGOUT) != -1) {
				/** 判断是否有登录信息 */
				AppUtil.getApplication(getActivity()).isLogin = false;
			}

			// Starts a one-off thread that reports to the shared updateChatNumHandler.
			if (inUrl.indexOf(AppConfig.PATH_CHAT_ROOM) != -1) {
				Thread chatNumOnce = new Thread(new ChatNumOnceThread(getActivity(), AppUtil.getApplication(getActivity()).updateChatNumHandler));
				chatNumOnce.start();
			}
			// The tests run in order: chat room, then team join, then logout. A link matching more
			// than one is handled only by the first match.
			if (inUrl.indexOf(AppConfig.PATH_CHAT_ROOM) != -1) {

				/**
				 * 通过url中是否包含chattypeid=4， true表示显示菜单列表的Button 1，false表示不显示
				 */
				boolean is_visibility_toolbar_btn_sign = inUrl
						.indexOf(AppConstant.URL_REDIRECT_SIGN) != -1 ? true : false;
				// Reloads the page now shown in this tab instead of going to inUrl, which opens in
				// the new activity.
				view.loadUrl(view.getUrl());
				/** 进入聊天室-跳转新页面 */
				Intent intent = new Intent(WebViewTabFragment.this.getActivity(), WebViewActivity.class);
				intent.putExtra(AppConstant.ACTIVITY_WEB_VIEW_EXTRA_KEY_URL, inUrl);
				intent.putExtra(AppConstant.ACTIVITY_WEB_VIEW_EXTRA_KEY_TYPE, WebViewTypeEnum.CHAT_ROOM.toString());
				// For example, ".../chat/chat-room?chattypeid=4" gives true and
				// ".../chat/chat-room" gives false.
				intent.putExtra(AppConstant.ACTIVITY_WEB_VIEW_EXTRA_TOOLBAR_BTN_VISIBILITY, is_visibility_toolbar_btn_sign);
				
				AppUtil.getApplication(getActivity()).isExit = false;
				// Uses request code 0, unlike the team-join branch, which starts without asking
				// for a result.
				startActivityForResult(intent, 0);
				return true;
			} else if (inUrl.indexOf(AppConfig.PATH_TEAM_JOIN) != -1) {

				/** 军团审批页面始终显示菜单列表的Button */
				boolean is_visibility_toolbar_btn_sign = true;
				view.loadUrl(view.getUrl());
				/** 进入军团审批-跳转新页面 */
				Intent intent = new Intent(WebViewTabFragment.this.getActivity(), WebViewActivity.class);
				intent.putExtra(AppConstant.ACTIVITY_WEB_VIEW_EXTRA_KEY_URL, inUrl);
				intent.putExtra(AppConstant.ACTIVITY_WEB_VIEW_EXTRA_KEY_TYPE, WebViewTypeEnum.TEAM_JOIN.toString());
				intent.putExtra(AppConstant.ACTIVITY_WEB_VIEW_EXTRA_TOOLBAR_BTN_VISIBILITY, is_visibility_toolbar_btn_sign);
				
				AppUtil.getApplication(getActivity()).isExit = false;
				startActivity(intent);
				return true;
			} else if (inUrl.indexOf(AppConfig.PATH_LOGOUT) != -1) {
				// On logout, returns to the first tab and hides the unread badge, then falls
				// through so the WebView still loads the logout URL.
				AppUtil.getApplication(getActivity()).tabHost.setCurrentTab(0);
				AppUtil.getApplication(getActivity()).tabTipNumTextView.setVisibility(View.GONE);
			}
			// false lets the WebView load the link in place.
			return false;
		}

		/** 页面回调结束 */
		@Override
		public void onPageFinished(WebView view, String inUrl) {
			if (getActivity() == null) {
				return;
			}

			// backImageView can be null. The back button is hidden only when splitURL gives
			// exactly one of the five root paths, and any other page shows it.
			if (AppUtil.getApplication(getActivity()).backImageView != null) {
				if (AppUtil.splitURL(inUrl).equals(AppConfig.PATH_LOGIN)) {
					AppUtil.getApplication(getActivity()).backImageView.setVisibility(View.GONE);
				} else if (AppUtil.splitURL(inUrl).equals(AppConfig.PATH_ROLE_INFO)) {
					AppUtil.getApplication(getActivity()).backImageView.setVisibility(View.GONE);
				} else if (AppUtil.splitURL(inUrl).equals(AppConfig.PATH_CHAT)) {
					AppUtil.getApplication(getActivity()).backImageView.setVisibility(View.GONE);
				} else if (AppUtil.splitURL(inUrl).equals(AppConfig.PATH_TEAM)) {
					AppUtil.getApplication(getActivity()).backImageView.setVisibility(View.GONE);
				} else if (AppUtil.splitURL(inUrl).equals(AppConfig.PATH_SETTING)) {
					AppUtil.getApplication(getActivity()).backImageView.setVisibility(View.GONE);
				} else if (webView.canGoBack()) {
					AppUtil.getApplication(getActivity()).backImageView.setVisibility(View.VISIBLE);
				} else {
					AppUtil.getApplication(getActivity()).backImageView.setVisibility(View.VISIBLE);
				}

			}

			/** 移除加载信息 */
			if (AppUtil.getApplication(getActivity()).progressDialog != null) {
				AppUtil.getApplication(getActivity()).progressDialog.dismiss();
				// Clearing the field lets the next onPageStarted create a new dialog.
				AppUtil.getApplication(getActivity()).progressDialog = null;
			}

			webView.setVisibility(View.VISIBLE);

			/** 切记：任何时候注意重新记录前一个webview */
			AppUtil.getApplication(getActivity()).prevWebView = webView;
			AppUtil.getApplication(getActivity()).titleTextView.setText(view.getTitle());
			AppUtil.getApplication(getActivity()).refreshImageView.setImageResource(R.drawable.toolbar_refresh_icon_n);
			// Resource 0 removes the background that is set on the refresh button.
			AppUtil.getApplication(getActivity()).refreshImageView.setBackgroundResource(0);

			CookieManager cookieManager = CookieManager.getInstance();
			// Stores the cookie string WebView holds for the server host, which may be null when
			// none is set.
			AppUtil.getApplication(getActivity()).cookie = cookieManager.getCookie(AppConfig.SERVER_HOST_PORT);
			super.onPageFinished(view, inUrl);
		}
	}

}
