/*
 * Action name strings for user, order and forum updates; senders and receivers must share these
 * constants.
 */
package com.obnoria.communitymall.utils;

public class CMD {
    public static final String ACTION_UPDATE_USER_INFO = "action_update_user";
    public static final String ACTION_UPDATE_ORDER = "action_update_order";
    public static final String ACTION_UPDATE_FORUM = "action_update_forum";
}
