package com.velberia.kxb.matassistant;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.strumsoft.websocket.phonegap.WebSocketFactory;
import com.velberia.kxb.matassistant.common.AppConfig;
import com.velberia.kxb.matassistant.common.AppConstant;
import com.velberia.kxb.matassistant.enums.WebViewTypeEnum;
import com.velberia.kxb.matassistant.util.AppUtil;

/**
 * 聊天室、军团审批页面
 *
 */
public class WebViewActivity extends Activity {

	private WebView webView;

	/** 页面URL */
	private String url;

	/** 跳转类型 */
	private WebViewTypeEnum type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_web_view);

		url = getIntent().getStringExtra(AppConstant.ACTIVITY_WEB_VIEW_EXTRA_KEY_URL);
		type = WebViewTypeEnum.valueOf(getIntent().getStringExtra(AppConstant.ACTIVITY_WEB_VIEW_EXTRA_KEY_TYPE));

		/** 菜单Button：聊天室为对方资料，军团审批为全部拒绝 */
		Button button = (Button) findViewById(R.id.chat_btn_toolbar_view);
		button.setVisibility(getIntent().getBooleanExtra(AppConstant.ACTIVITY_WEB_VIEW_EXTRA_TOOLBAR_BTN_VISIBILITY, false) ? View.VISIBLE : View.GONE);
		button.setText(type == WebViewTypeEnum.CHAT_ROOM ? R.string.activity_web_view_btn_toolbar_text : R.string.activity_web_view_btn_toolbar_refuse_all_text);

		final TextView titleTextView = (TextView) findViewById(R.id.chat_main_title);
		webView = (WebView) findViewById(R.id.webview_chat);
		webView.addJavascriptInterface(new WebSocketFactory(webView), "WebSocketFactory");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String inUrl) {
				if (AppUtil.isOtherSite(view.getUrl(), inUrl)) {
					/** 其他站点的链接交给浏览器，不在带插件的webview中打开 */
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(inUrl)));
					return true;
				}
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String inUrl) {
				titleTextView.setText(view.getTitle());
				super.onPageFinished(view, inUrl);
			}
		});
		webView.loadUrl(url);
	}

	/** 回退，不能回退时关闭页面 */
	public void onBack(View view) {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	public void onToolbarButton(View view) {
		if (type == WebViewTypeEnum.CHAT_ROOM) {
			String cid = Uri.parse(url).getQueryParameter(AppConstant.URL_SPECIAL_KEY);
			webView.loadUrl(AppUtil.buildAddress(AppConfig.SERVER_HOST_PORT, String.format(AppConfig.PATH_FRIEND_INFO, cid)));
		} else {
			webView.loadUrl(AppUtil.buildAddress(AppConfig.SERVER_HOST_PORT, AppConfig.PATH_TEAM_REFUSE_ALL));
		}
	}
}
