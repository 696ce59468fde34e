/*
 * Holds an app-wide action string for sharing a map location.
 */
package com.obnoria.communitymall.constants;

/**
 * 定义常量
 */
public class AppConstants {
public static final String ACTION_MAP_LOCATION = "share_map_location";
}
