package com.velberia.kxb.matassistant.enums;

/**
 * 跳转类型
 *
 */
public enum WebViewTypeEnum {
    /** 进入聊天室 */
    CHAT_ROOM,

    /** 进入军团审批 */
    TEAM_JOIN;
    
}
