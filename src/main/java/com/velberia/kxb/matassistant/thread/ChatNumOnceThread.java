package com.velberia.kxb.matassistant.thread;

import android.content.Context;
import android.os.Handler;

import com.velberia.kxb.matassistant.common.AppConfig;
import com.velberia.kxb.matassistant.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取一次未读消息数，交给handler显示
 *
 */
public class ChatNumOnceThread implements Runnable {

	private Context context;

	private Handler handler;

	public ChatNumOnceThread(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		String content = AppUtil.getContent(AppUtil.buildAddress(AppConfig.SERVER_HOST_PORT, AppConfig.PATH_CHAT_NUM), AppUtil.getApplication(context).cookie);
		if (content == null) {
			return;
		}
		try {
			handler.obtainMessage(0, new JSONObject(content).getInt("chatnum"), 0).sendToTarget();
		} catch (JSONException e) {
		}
	}
}
