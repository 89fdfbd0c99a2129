package com.velberia.kxb.matassistant;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.velberia.kxb.matassistant.common.AppConfig;
import com.velberia.kxb.matassistant.common.AppConstant;
import com.velberia.kxb.matassistant.tab.TabItem;
import com.velberia.kxb.matassistant.thread.SettingThread;
import com.velberia.kxb.matassistant.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * APP全局状态
 *
 */
public class MATAssistantApplication extends Application {

	/** 四个TAB */
	public List<TabItem> tabItems = new ArrayList<TabItem>();

	/** TAB标题对应的FRAGMENT视图 */
	public Map<String, View> fragmentViewMap = new HashMap<String, View>();

	public TabHost tabHost;

	/** 顶部栏 */
	public TextView titleTextView;
	public ImageView backImageView;
	public ImageView refreshImageView;

	/** 聊天TAB的未读消息数 */
	public TextView tabTipNumTextView;

	/** 前一个webview */
	public WebView prevWebView;

	public String prevTab;

	/** 页面加载提示 */
	public ProgressDialog progressDialog;

	public SettingThread settingThread;

	public String cookie;

	/** 是否已登录 */
	public boolean isLogin = false;

	/** true：离开应用；false：进入本应用的页面 */
	public boolean isExit = true;

	/** 显示未读消息数，0时隐藏 */
	public Handler updateChatNumHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (tabTipNumTextView != null) {
				tabTipNumTextView.setText(String.valueOf(msg.arg1));
				tabTipNumTextView.setVisibility(msg.arg1 > 0 ? View.VISIBLE : View.GONE);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();

		int[] titles = { R.string.main_tab_item_1_title, R.string.main_tab_item_2_title, R.string.main_tab_item_3_title, R.string.main_tab_item_4_title };
		int[] icons = { R.drawable.tab_item_image_1, R.drawable.tab_item_image_2, R.drawable.tab_item_image_3, R.drawable.tab_item_image_4 };
		int[] ids = { R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4 };
		String[] paths = { AppConfig.PATH_LOGIN, AppConfig.PATH_CHAT, AppConfig.PATH_TEAM, AppConfig.PATH_SETTING };
		for (int i = 0; i < titles.length; i++) {
			Map<String, Object> argumentMap = new HashMap<String, Object>();
			argumentMap.put(AppConstant.FRAGMENT_ARGUMENT_KEY_URL, AppUtil.buildAddress(AppConfig.SERVER_HOST_PORT, paths[i]));
			tabItems.add(new TabItem(getString(titles[i]), icons[i], ids[i], argumentMap));
		}

		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			AppConstant.APP_VERSION_NAME = packageInfo.versionName;
			AppConstant.APP_VERSION_CODE = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		AppConstant.APP_MAC = ((WifiManager) getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		AppConstant.APP_MODEL = Build.MODEL;
		AppConstant.APP_OS_VERSION = Build.VERSION.RELEASE;
		NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		AppConstant.APP_NETWORK_TYPE = networkInfo == null ? null : networkInfo.getTypeName();
	}
}
