/*
 * Stand-in for Tencent's TencentLocationListener (com.tencent.map.geolocation). The SDK can't run
 * on this host; see TencentLocationManager.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
