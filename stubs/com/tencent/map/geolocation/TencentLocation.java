/*
 * Stand-in for Tencent's TencentLocation (com.tencent.map.geolocation), a position fix. The SDK
 * can't run on this host; see TencentLocationManager.
 */
package com.tencent.map.geolocation;

public interface TencentLocation {

    int ERROR_OK = 0;
    int ERROR_UNKNOWN = 404;

    /**
     * Only the two coordinates here; the SDK's TencentLocation also reports accuracy, altitude,
     * address and more.
     */
    double getLatitude();

    double getLongitude();
}
