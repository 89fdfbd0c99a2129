/*
 * Stand-in for the PhoneGap WebSocket plug-in, which ships as source and is served by no registry.
 * It holds only the member the app calls, the constructor taking the WebView, and opens no socket.
 */
package com.strumsoft.websocket.phonegap;

import android.webkit.WebView;

public class WebSocketFactory {

	private WebView appView;

	public WebSocketFactory(WebView appView) {
		this.appView = appView;
	}
}
