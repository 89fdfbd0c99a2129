package com.velberia.kxb.matassistant.enums;

/**
 * 通知类型
 *
 */
public enum NotificationTypeEnum {
    /** 所有分区 */
    ALL_CHAT,

    /** 军团分区 */
    TEAM_CHAT,
    
    /** 个人分区 */
    PRIVATE_CHAT;
}
