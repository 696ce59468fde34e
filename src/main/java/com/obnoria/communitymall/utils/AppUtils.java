/*
 * Static helpers for parsing and formatting app data: splitting comma- or space-separated strings
 * into lists and joining them back, and reading the cached location JSON from preferences. They
 * also turn a meter count into a short distance label, pull SKU attribute keys or values out of a
 * JSON array, and map a network exception to a user message through HttpStatusConstants.
 */
package com.obnoria.communitymall.utils;

import android.text.TextUtils;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.wuhenzhizao.sku.bean.SkuAttribute;
import com.obnoria.communitymall.constants.HttpStatusConstants;
import com.obnoria.communitymall.entity.LocationEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppUtils {
    /**
     * 字符串转集合
     */
    public static List<String> splitStrToList(String data) {
        List<String> list = new ArrayList<>();

        if (TextUtils.isEmpty(data)) {
            return list;
        }
        // String.split drops trailing empty strings, so "a,b," yields [a, b] while ",a" yields
        // ["", a]; input without a comma becomes a one-element list.
        if (data.contains(",")) {
            String[] split = data.split(",");
            for (String datas : split) {
                list.add(datas);
            }
        } else {
            list.add(data);
        }

        return list;
    }

    public static List<String> splitTime(String data) {
        List<String> list = new ArrayList<>();

        if (TextUtils.isEmpty(data)) {
            return list;
        }
        // Splits on each single space, so "x  y" with two spaces gives [x, "", y].
        if (data.contains(" ")) {
            String[] split = data.split(" ");
            for (String datas : split) {
                list.add(datas);
            }
        } else {
            list.add(data);
        }

        return list;
    }

    /**
     * 集合转字符串
     */
    public static String splitListToStr(List<String> data) {
        if (data.isEmpty()) return "";
        String str = "";
        Iterator<String> iterator = data.iterator();
        while (iterator.hasNext()) {
            str += iterator.next() + ",";
        }
        // Every element was followed by a comma, so cutting the last character removes the
        // trailing one: [a, b] builds "a,b," and returns "a,b".
        return str.substring(0, str.length() - 1);
    }

    public static LocationEntity getLocation() {
        String location = (String) SharedPreferencesUtils.getParam("location", "");
        // Returns null when nothing is stored under "location" or the stored JSON yields no
        // entity.
        if (TextUtils.isEmpty(location)) return null;
        LocationEntity locationEntity = GsonUtils.gsonToObject(location, LocationEntity.class);
        if (locationEntity == null) return null;
        return locationEntity;
    }

    /**
     * 将数字转化成距离单位
     *
     * @param number 距离(米)
     * @return 返回str
     */
    public static String getDistance(BigDecimal number) {
        if (number == null) return "0m";
        //判断必须放在前一个,否则度数为0的无法限制
        if (number.compareTo(BigDecimal.valueOf(100)) < 0) {
            // Below 100 the float value is printed, so 50 gives "50.0m".
            return String.format("%sm", number.floatValue());
        } else if (number.compareTo(BigDecimal.valueOf(100000)) >= 1) {
            return String.format(">%skm", 100);    //大于100km就不显示了
        } else if (number.compareTo(BigDecimal.valueOf(1000)) >= 1) {
            // Divides by 1000 and rounds up to one decimal, so 1234 gives "1.3km"; exactly 1000 is
            // not greater and drops to the meter branch as "1000.0m".
            return String.format("%skm", number.divide(BigDecimal.valueOf(1000)).setScale(1, BigDecimal.ROUND_CEILING));
        } else {
            // Covers 100 to 1000 inclusive; setScale pads or rounds up to one decimal, so 250
            // prints "250.0m" and 250.04 prints "250.1m".
            return String.format("%sm", number.setScale(1,BigDecimal.ROUND_UP));
        }
    }

    /**
     * 获取商品属性名
     */
    public static String getCommodityAttr(String attribute) {
        String attrName = "";
        if (!TextUtils.isEmpty(attribute)) {
            // The attribute string is a JSON array of SkuAttribute; keys are joined with commas
            // and the trailing comma is cut, so two attributes give "k1,k2", and a null list gives
            // "".
            List<SkuAttribute> skuAttributes = GsonUtils.gsonToList(attribute, SkuAttribute.class);
            if (null != skuAttributes) {
                for (SkuAttribute skuAttribute : skuAttributes) {
                    attrName += skuAttribute.getKey() + ",";
                }
            }
            if (!TextUtils.isEmpty(attrName)) {
                attrName = attrName.substring(0, attrName.length() - 1);
            }
        }
        return attrName;
    }

    /**
     * 获取商品属性值
     */
    public static String getCommodityAttrValue(String attribute) {
        String attrValue = "";
        if (!TextUtils.isEmpty(attribute)) {
            // Same parsing and joining as getCommodityAttr, but over getValue.
            List<SkuAttribute> skuAttributes = GsonUtils.gsonToList(attribute, SkuAttribute.class);
            if (null != skuAttributes) {
                for (SkuAttribute skuAttribute : skuAttributes) {
                    attrValue += skuAttribute.getValue() + ",";
                }
            }
            if (!TextUtils.isEmpty(attrValue)) {
                attrValue = attrValue.substring(0, attrValue.length() - 1);
            }
        }
        return attrValue;
    }
    public static String httpFailMsg(Throwable ex) {
        // The exception's toString is searched for each constant's state text in the fixed order
        // below, and the first match wins, so reordering the branches changes the result when a
        // message contains more than one state text. No match returns FAIL's message.
        String msg = ex.toString();
        if (msg.contains(HttpStatusConstants.FAIL_TIMEOUT.getState())) {
            return HttpStatusConstants.FAIL_TIMEOUT.getMsg();
        } else if (msg.contains(HttpStatusConstants.FAIL_JSON_PARSE_ERROR.getState())) {
            return HttpStatusConstants.FAIL_JSON_PARSE_ERROR.getMsg();
        }else if (msg.contains(HttpStatusConstants.FAIL_400.getState())) {
            return HttpStatusConstants.FAIL_400.getMsg();
        }else if (msg.contains(HttpStatusConstants.FAIL_401.getState())) {
            return HttpStatusConstants.FAIL_401.getMsg();
        }else if (msg.contains(HttpStatusConstants.FAIL_404.getState())) {
            return HttpStatusConstants.FAIL_404.getMsg();
        }else if (msg.contains(HttpStatusConstants.FAIL_441.getState())) {
            return HttpStatusConstants.FAIL_441.getMsg();
        }else if (msg.contains(HttpStatusConstants.FAIL_411.getState())) {
            return HttpStatusConstants.FAIL_411.getMsg();
        }else if (msg.contains(HttpStatusConstants.FAIL_413.getState())) {
            return HttpStatusConstants.FAIL_413.getMsg();
        }else if (msg.contains(HttpStatusConstants.FAIL_500.getState())) {
            return HttpStatusConstants.FAIL_500.getMsg();
        }else if (msg.contains(HttpStatusConstants.FAIL_502.getState())) {
            return HttpStatusConstants.FAIL_502.getMsg();
        }else if (msg.contains(HttpStatusConstants.FAIL_504.getState())) {
            return HttpStatusConstants.FAIL_504.getMsg();
        }else if (msg.contains(HttpStatusConstants.FAIL_SOCKET_TIMEOUT.getState())) {
            return HttpStatusConstants.FAIL_SOCKET_TIMEOUT.getMsg();
        }else if (msg.contains(HttpStatusConstants.FAIL_UNKNOWN_HOST.getState())) {
            return HttpStatusConstants.FAIL_UNKNOWN_HOST.getMsg();
        }

        return HttpStatusConstants.FAIL.getMsg();
    }

}
