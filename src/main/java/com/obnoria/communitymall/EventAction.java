package com.obnoria.communitymall;

/**
 * 事件消息的编号
 */
public class EventAction {
    /**
     * 更新用户信息的操作编号
     */
    public static final int R_USER_HOME = 1000;
}
