/*
 * App-wide string constants: the key for the user token, base addresses for API requests and
 * images, two share-page prefixes ending in a productId parameter that expect the id appended, and
 * keys for stored search results.
 */
package com.obnoria.communitymall;

public class Contents {

    public static final String USER_TOKEN_KEY = "token";  //用户toKen

    // 接口基础路径
    public static final String APP_BASE_URL = "https://www.mall-api.example/app/";
    // 图片基础路径
    public static final String APP_IMAGE_BASE_URL = "https://bg-edu.oss-cn-chengdu.aliyuncs.com/";
    // 分享链接网址
    public static final String SHEAR_GOODS_URL = "https://share.example/share/index.html#/pages/goodInfo?productId=";
    public static final String SHEAR_SERVER_URL = "https://share.example/share/index.html#/pages/serveInfo?productId=";

    /**
     * 存储符合搜索条件的服务网点和服务的key
     */
    public static final String SEARCHSHOP = "searchShop";
    public static final String SEARCHSERVICE = "searchService";
}
