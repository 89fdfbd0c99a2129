package com.velberia.kxb.matassistant.thread;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.velberia.kxb.matassistant.MainFragmentActivity;
import com.velberia.kxb.matassistant.R;
import com.velberia.kxb.matassistant.common.AppConfig;
import com.velberia.kxb.matassistant.common.AppConstant;
import com.velberia.kxb.matassistant.util.AppUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 前台时定时刷新未读消息数；暂停（离开应用）时按通知设置推送新消息。
 * APPLICATION不再持有本线程时结束。
 *
 */
public class SettingThread extends Thread {

	/** 间隔时间/毫秒 */
	private static final long INTERVAL = 10000;

	private Context context;

	private Handler handler;

	private boolean isPause = false;

	public SettingThread(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		while (AppUtil.getApplication(context).settingThread == this) {
			boolean pause = isPause;
			if (pause) {
				notifyMessages();
			} else {
				new ChatNumOnceThread(context, handler).run();
			}
			synchronized (this) {
				if (pause == isPause) {
					try {
						wait(INTERVAL);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}
	}

	public synchronized void onPause() {
		isPause = true;
		notify();
	}

	public synchronized void onResume() {
		isPause = false;
		notify();
	}

	/** 读取通知设置与新消息，为已开启类型的每条消息发通知 */
	private void notifyMessages() {
		String cookie = AppUtil.getApplication(context).cookie;
		String settings = AppUtil.getContent(AppUtil.buildAddress(AppConfig.SERVER_HOST_PORT, AppConfig.PATH_MESSAGE_CONFIG), cookie);
		String messages = AppUtil.getContent(AppUtil.buildAddress(AppConfig.SERVER_HOST_PORT, AppConfig.PATH_NOTIFICATION), cookie);
		if (settings == null || messages == null) {
			return;
		}
		try {
			JSONObject config = new JSONObject(settings);
			JSONArray list = new JSONArray(messages);
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainFragmentActivity.class), 0);
			for (int i = 0; i < list.length(); i++) {
				JSONObject message = list.getJSONObject(i);
				if (AppConstant.ON.equals(config.optString(message.getString("type")))) {
					Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
							.setTicker(context.getString(R.string.notification_ticker)).setContentTitle(context.getString(R.string.app_name))
							.setContentText(message.getString("content")).setContentIntent(pendingIntent).setAutoCancel(true).build();
					notificationManager.notify(message.getInt("id"), notification);
				}
			}
		} catch (JSONException e) {
		}
	}
}
