/*
 * Stand-in for Tencent's TencentLocationManager (com.tencent.map.geolocation). The SDK is served
 * (TencentLocationSdk-openplatform 7.2.8) but can't run on this host: its classes fail the JVM's
 * verifier (VerifyError on load), and past that its work is done in native libraries built for
 * Android devices, so its listener is never called. This plain stand-in reports the position
 * Android's LocationManager holds instead: the last known location of the GPS provider, else of
 * the network provider (a run or test sets it through Robolectric's ShadowLocationManager
 * setLastKnownLocation). With none it reports error TencentLocation.ERROR_UNKNOWN and a location
 * at 0,0. The callback comes on the looper given (the main one when null), as with the real one.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class TencentLocationManager {

    private final Context context;

    private TencentLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * A new manager on every call, where the SDK's getInstance hands back one shared instance.
     */
    public static TencentLocationManager getInstance(Context context) {
        return new TencentLocationManager(context);
    }

    /** Returns 0: the request is taken and answered once through the listener. */
    public int requestSingleFreshLocation(TencentLocationRequest request,
                                          final TencentLocationListener listener, Looper looper) {
        // The request argument is never read here, while the SDK applies the options it carries.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last == null) {
            last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        final double latitude = last == null ? 0 : last.getLatitude();
        final double longitude = last == null ? 0 : last.getLongitude();
        final int error = last == null ? TencentLocation.ERROR_UNKNOWN : TencentLocation.ERROR_OK;
        final String reason = last == null ? "no location known" : "OK";
        new Handler(looper == null ? Looper.getMainLooper() : looper).post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(new TencentLocation() {
                    @Override
                    public double getLatitude() {
                        return latitude;
                    }

                    @Override
                    public double getLongitude() {
                        return longitude;
                    }
                }, error, reason);
            }
        });
        // Always 0 here, while the SDK returns a nonzero code when the request can't be started.
        return 0;
    }
}
