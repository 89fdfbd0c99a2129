package com.velberia.kxb.matassistant.thread;

import android.os.Handler;

import com.velberia.kxb.matassistant.common.AppConfig;
import com.velberia.kxb.matassistant.common.AppConstant;
import com.velberia.kxb.matassistant.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本检查：读取服务器版本信息后通知handler，服务器不可达时不通知
 *
 */
public class VersionThread implements Runnable {

	private Handler handler;

	public VersionThread(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		String content = AppUtil.getContent(AppUtil.buildAddress(AppConfig.SERVER_HOST_PORT, AppConfig.PATH_VERSION), null);
		if (content == null) {
			return;
		}
		try {
			JSONObject version = new JSONObject(content);
			AppConstant.SERVER_VERSION_CODE = version.getInt("versionCode");
			AppConstant.SERVER_VERSION_NAME = version.getString("versionName");
			AppConstant.HTTP_APK_URL = version.getString("apkUrl");
			handler.sendEmptyMessage(0);
		} catch (JSONException e) {
		}
	}
}
