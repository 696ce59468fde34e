/*
 * Stand-in for Tencent's TencentLocationRequest (com.tencent.map.geolocation), the options of a
 * location request; the app passes none (null). The SDK can't run on this host; see
 * TencentLocationManager.
 */
package com.tencent.map.geolocation;

/**
 * Empty here; the SDK's class is built with create() and has setters such as setInterval.
 */
public class TencentLocationRequest {
}
