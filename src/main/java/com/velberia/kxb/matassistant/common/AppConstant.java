/*
 * Shared keys and values for the app. The final strings name intent extras, fragment arguments and
 * the URL markers that WebViewTabFragment checks, and the Integer codes are page results. The
 * non-final statics are shared mutable state: the version, device and network fields start as null
 * or -1, which means no value has been set yet.
 */
package com.velberia.kxb.matassistant.common;

/**
 * APP常数类
 *
 */

public class AppConstant {

    /** 默认编码方式 */
    public static final String CHARSET = "UTF-8";

    /** 间隔时间/毫秒-启动界面 */
    public static final int SPLASH_LENGTH = 3000;

    /** ON/OFF-通知类型开关 */
    public static String ON = "on";

    /** 拒绝申请页面跳转 */
    public static Integer RESULT_DELETE_FRIEND_OK = 101;

    /** 从联系人列表页面跳转 */
    public static Integer RESULT_RETURN_OK = 100;

    /** 军团管理页面跳转 */
    public static Integer RESULT_TEAM_MANAGE = 200;

    /** 成功返回-1 */
    public static Integer SUCCESS = 1;
    /** URL-获取参数 */
    public static final String URL_SPECIAL_KEY = "chatcid";
    /**
     * 通过url中是否包含chattypeid=4， true表示进入WebViewActivity的时候显示菜单列表的Button 1，false表示不显示
     */
    public static final String URL_REDIRECT_SIGN = "chattypeid=4";
    /** FRAGMENT传参-当前CID */
    public static final String FRAGMENT_ARGUMENT_KEY_NAME = "name";
    /** FRAGMENT-传参-当前URL */
    public static final String FRAGMENT_ARGUMENT_KEY_URL = "url";
    /** 缓存标识 */
    public static final String TAG_VERSION = "Version";
    /** APP-版本名称 */
    public static String APP_VERSION_NAME = null;
    /** APP-版本号 */
    public static int APP_VERSION_CODE = -1;
    /** 服务器-版本号 */
    public static int SERVER_VERSION_CODE = -1;
    /** 服务器-版本名称 */
    public static String SERVER_VERSION_NAME = null;
    /** APP-APK下载地址 */
    public static String HTTP_APK_URL = null;
    /** APP-mac地址 */
    public static String APP_MAC = null;
    /** APP-手机市场型号 */
    public static String APP_MODEL = null;
    /** APP-操作系统 */
    public static String APP_OS = "Android";
    /** APP-操作系统版本 */
    public static String APP_OS_VERSION = null;
    /** APP-联网方式 */
    public static String APP_NETWORK_TYPE = null;
    /** WebViewActivity传参 */
    public static final String ACTIVITY_WEB_VIEW_EXTRA_KEY_URL = "url";
    /**
     * Key for the page type extra. WebViewTabFragment stores the enum name here via toString(),
     * such as "CHAT_ROOM" or "TEAM_JOIN".
     */
    public static final String ACTIVITY_WEB_VIEW_EXTRA_KEY_TYPE = "type";
    /**
     * Key for a boolean extra. For chat-room links it is true only when the link contains
     * URL_REDIRECT_SIGN, and for team-join links it is always true.
     */
    public static final String ACTIVITY_WEB_VIEW_EXTRA_TOOLBAR_BTN_VISIBILITY = "toolbar_btn_visibility_sign";
}
