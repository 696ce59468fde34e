/*
 * Checks which of three map apps are installed and opens driving route planning in one of them
 * through a custom-scheme URI in an ACTION_VIEW intent. openTencentMap and openGaoDeNavi build the
 * URI with a StringBuilder and bind the intent to the app's package. openBaiDuNavi passes only the
 * destination, converted by gaoDeToBaidu, and sets no package. Each open method catches
 * ActivityNotFoundException and shows a toast instead.
 */
package com.obnoria.communitymall.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.common.myapplibrary.BaseApplication;
import com.common.myapplibrary.utils.ToastUtils;

/**
 * 导航工具类
 */
public class NavigationUtil {
    //百度地图包名
    private static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    //高德地图包名
    private static final String PN_GAODE_MAP = "com.autonavi.minimap";
    //腾讯地图包名
    private static final String PN_TENCENT_MAP = "com.tencent.map";

    /**
     * 是否安装目标应用
     */
    public static boolean isInstallPackage(String packagename){
        try {
            // Uses the application context from BaseApplication; getPackageInfo throws
            // NameNotFoundException when the package is absent, and that becomes false.
            BaseApplication.getContext().getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstallGD(){
        return isInstallPackage(PN_GAODE_MAP);
    }

    public static boolean isInstallBD(){
        return isInstallPackage(PN_BAIDU_MAP);
    }

    public static boolean isInstallTE(){
        return isInstallPackage(PN_TENCENT_MAP);
    }


    /**
     * 跳转腾讯地图进行搜索
     */
    public static void openTencentMap(Context context, double fromLat, double fromLon, String fromName, double toLat, double toLon, String toName){

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("qqmap://map/routeplan?type=drive&policy=0&referer=YOUR_TENCENT_MAP_KEY");
        // A fromLat of exactly 0 leaves out the whole start section, including name and longitude;
        // the destination parts are always appended.
        if (fromLat != 0) {
            stringBuilder.append("&from=");
            stringBuilder.append(fromName);
            stringBuilder.append("&fromcoord=");
            stringBuilder.append(fromLat);
            stringBuilder.append(",");
            stringBuilder.append(fromLon);
        }
        stringBuilder.append("&to=");
        stringBuilder.append(toName);
        stringBuilder.append("&tocoord=");
        stringBuilder.append(toLat);
        stringBuilder.append(",");
        stringBuilder.append(toLon);
        String url = stringBuilder.toString();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // With the package set, the intent resolves only to that app, so when the app is missing
        // startActivity throws and the toast runs.
        intent.setPackage("com.tencent.map");
        intent.setData(Uri.parse(url));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("未安装腾讯地图", Toast.LENGTH_LONG);
        }
    }

    /**
     * 跳转百度地图进行搜索
     */
    public static void openBaiDuNavi(Context context, double fromLat, double fromLon, String fromName, double toLat, double toLon, String toName) {

        // Only the destination goes into the URI, as latitude then longitude taken from
        // gaoDeToBaidu.
        Uri mUri = Uri.parse("baidumap://map/direction?destination=latlng:" + gaoDeToBaidu(toLat, toLon)[0] + "," + gaoDeToBaidu(toLat, toLon)[1] + "|name:" + toName + "&mode=driving");
        // No package is set, so any app registered for the baidumap scheme can handle the intent;
        // the toast runs only when none is.
        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
        try {
            context.startActivity(mIntent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("未安装百度地图", Toast.LENGTH_LONG);
        }
    }

    /**
     * 高德lat、lon 转换成百度 lat、lon
     */
    private static Double[] gaoDeToBaidu(Double gd_lat, Double gd_lon) {
        // Treats (lon, lat) as a plane point and takes its radius and angle. It adds small sine
        // and cosine terms scaled by PI, then converts back and adds fixed offsets. The array
        // holds latitude at index 0 and longitude at index 1.
        Double[] bd_lat_lon = new Double[2];
        Double PI = 3.14159265358979324 * 3000.0 / 180.0;
        Double x = gd_lon, y = gd_lat;
        Double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        Double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        bd_lat_lon[0] = z * Math.sin(theta) + 0.006;
        bd_lat_lon[1] = z * Math.cos(theta) + 0.0065;
        return bd_lat_lon;
    }

    /**
     * 跳转高德地图进行搜索
     */
    public static void openGaoDeNavi(Context context, double fromLat, double fromLon, String fromName, double toLat, double toLon, String toName) {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("amapuri://route/plan?sourceApplication=YOUR_APP_NAME");
        // As in openTencentMap, a zero fromLat omits the start name and coordinates.
        if (fromLat != 0) {
            stringBuilder.append("&sname=");
            stringBuilder.append(fromName);
            stringBuilder.append("&slat=");
            stringBuilder.append(fromLat);
            stringBuilder.append("&slon=");
            stringBuilder.append(fromLon);
        }
        stringBuilder.append("&dlat=");
        stringBuilder.append(toLat);
        stringBuilder.append("&dlon=");
        stringBuilder.append(toLon);
        stringBuilder.append("&dname=");
        stringBuilder.append(toName);
        stringBuilder.append("&dev=0");
        stringBuilder.append("&t=0");
        String url = stringBuilder.toString();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(url));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("未安装高德地图", Toast.LENGTH_LONG);
        }
    }
}
