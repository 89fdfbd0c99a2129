package com.velberia.kxb.matassistant.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.velberia.kxb.matassistant.MATAssistantApplication;
import com.velberia.kxb.matassistant.common.AppConfig;
import com.velberia.kxb.matassistant.common.AppConstant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * APP工具类
 *
 */
public class AppUtil {

	public static MATAssistantApplication getApplication(Context context) {
		return (MATAssistantApplication) context.getApplicationContext();
	}

	/** 网络是否可用 */
	public static boolean isNetAvailable(Context context) {
		NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/** 拼接地址：host与path之间只留一个“/” */
	public static String buildAddress(String host, String path) {
		return host.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
	}

	/** 取主机后的路径，不含参数：http://host/user/login?a=1 得 user/login */
	public static String splitURL(String url) {
		String path = Uri.parse(url).getPath();
		return path == null ? "" : path.replaceAll("^/+", "");
	}

	/** 链接是否指向其他站点：主机既不是服务器，也不是当前页面的主机 */
	public static boolean isOtherSite(String pageUrl, String url) {
		String host = Uri.parse(url).getHost();
		return url.startsWith("http") && host != null && !host.equals(Uri.parse(AppConfig.SERVER_HOST_PORT).getHost())
				&& pageUrl != null && !host.equals(Uri.parse(pageUrl).getHost());
	}

	/** 读取服务器接口内容，失败时返回null */
	public static String getContent(String url, String cookie) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (cookie != null) {
				connection.setRequestProperty("Cookie", cookie);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString(AppConstant.CHARSET);
		} catch (IOException e) {
			return null;
		}
	}
}
