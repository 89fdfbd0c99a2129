package com.velberia.kxb.matassistant.common;

/**
 * APP配置类
 *
 */
public class AppConfig {

    /** app包名 */
    public static final String PACKAGE_NAME = "com.velberia.kxb.matassistant";

    /** app安装包文件名 */
    public static final String APP_FILE_NAME = "MATAssistant.apk";

    /** 首页对应服务器端 */
    public static final String SERVER_HOST_PORT = "http://app.example/";

    /** login对应访问地址-登录页 */
    public static final String PATH_LOGIN = "user/login";

    /** logout对应访问地址-退出 */
    public static final String PATH_LOGOUT = "user/loginout";

    /** userinfo对应访问地址-用户信息 */
    public static final String PATH_ROLE_INFO = "user/role-info";
    /** userinfo对应访问地址-好友信息 */
    public static final String PATH_FRIEND_INFO = "user/friend-info?TargetCid=%1s";

    /** getlastchat对应地址-获取聊天内容 */
    public static final String PATH_GET_MESSAGE = "api/get-lastchat";

    /** 通知设置对应地址 */
    public static final String PATH_MESSAGE_CONFIG = "api/get-settings";

    /** 聊天列表对应地址 */
    public static final String PATH_CHAT = "chat/chat-list";
    
    /** 聊天室对应地址 */
    public static final String PATH_CHAT_ROOM = "chat/chat-room";

    /** 设置对应地址 */
    public static final String PATH_SETTING = "setting/main";

    /** 军团对应地址 */
    public static final String PATH_TEAM = "team";

    /** 拒绝申请对应地址 */
    public static final String PATH_TEAM_REFUSE_ALL = "team/refuse-all";

    /** 军团加入申请管理对应地址 */
    public static final String PATH_TEAM_JOIN = "/team/manage-join";
    
    /** notification对应地址-消息列表 */
    public static final String PATH_NOTIFICATION = "api/get-message";

    /** 本地空白页 */
    public static final String LOCAL_BLANK = "file:///android_asset/www/blank.html";
    
    /** chatnum对应服务器端-未读消息数 */
    public static final String PATH_CHAT_NUM = "api/get-chatnum";
    /** version对应服务器端-版本信息 */
    public static final String PATH_VERSION = "api/get-version";

    /** report对应服务器端 */
    public static final String PATH_REPORT = "/api/boot-click-push";

}
