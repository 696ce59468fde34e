/*
 * Holds the server addresses the app calls: a base host, a file-storage prefix, and one string
 * constant per backend endpoint, grouped by feature (login, home, shop, orders, payment, wallet,
 * cart, forum, coupons, address, help, messages). Most constants are paths relative to HOST, and
 * HttpService puts them in its Retrofit method annotations. A few are full URLs that skip HOST.
 * Annotation values must be compile-time constants, so every field here has to stay static final
 * and be built only from literals.
 */
package com.obnoria.communitymall.http;

/**
 * Some constants hold the same path, and HttpService tells them apart only by HTTP verb.
 * API_COLLECT and API_MY_COLLECT are one path, used with POST and GET. API_ADD_TO_CART and
 * API_UPDATE_CART_NUM are one path, used with POST, PUT and DELETE. API_APP_UPDATE and
 * API_APP_NEWAPP are the same full URL. If one of a shared pair is edited without the other, calls
 * that now reach a single endpoint will reach two.
 */
public class Api {
    /**
     * Base URL for all relative paths. It must keep its trailing slash, and the paths below must
     * not start with one. Retrofit resolves "app/securityCodeLogin" against it to
     * .../areaShop/app/securityCodeLogin, while "/app/securityCodeLogin" would replace the whole
     * path and drop areaShop. API_APP_PAY, API_APP_UPDATE and API_APP_NEWAPP repeat this prefix as
     * literal text, so changing HOST does not move them.
     */
    public static final String HOST = "http://203.0.113.10:8080/areaShop/";
    /**
     * Prefix for stored-file URLs, kept apart from HOST. Its trailing slash means an object key
     * placed after it must not begin with a slash, or the URL gets a double slash.
     */
    public static final String OSS_PATH = "https://oss-bucket.example/";
    /**
     * Query-string suffix that already starts with '?' and asks the storage service for a snapshot
     * image of a video file. It belongs after a complete file URL that has no query string of its
     * own; otherwise the result would contain a second '?'.
     */
    public static final String OSS_FILE_COVER = "?x-oss-process=video/snapshot,t_1000,m_fast";


    //测试支付
    public static final String API_APP_PAY = "http://203.0.113.10:8080/areaShop/payBack/appPayTest";
    //获取系统时间戳
    public static final String API_TIMESTAMP = "common/api/getCurSysTimestamp";
    //获取系统常量
    public static final String API_SYS_CODE = "common/api/getCode";

    //获取登录用户信息
    public static final String API_USER_INFO = "app/getLoginUserInfo";
    //app验证码登录
    public static final String API_LOGIN = "app/securityCodeLogin";
    //上传用户信息
    public static final String API_UPDATE_USER_INFO = "member/userCenter/userInfo";
    //获取OSS秘钥
    public static final String API_GET_OSS_INFO = "common/api/getOssInfo";
    //获取验证码
    public static final String API_GET_VALID_CODE = "app/getSecurityCode";
    //统计签到
    public static final String API_ADD_SIGN = "memberHome/changeReadLogApp";

    //查询首页数据
    public static final String API_UNREAD_NUM = "memberHome/findMemberHomeDataApp";
    //查询首页商品分类列表
    public static final String API_COMMODITY_CATEGORY_LIST = "mallHome/findClassifyList";
    //查询商品详情
    public static final String API_OBJ_DETAIL = "product/getProductInfoById";
    //查询店铺评价列表
    public static final String API_SELLER_EVALUATE_LIST = "shopShow/findShopReviewList";
    //查询小区列表
    public static final String API_LOCATION_LIST = "userUnify/findPlotInfoListApp";


    //查询店铺商品列表
    public static final String API_SELLER_COMMODITY_LIST = "shopShow/findShopProductList";
    //查询店铺信息
    public static final String API_SELLER_INFO = "shopShow/findShopInfoById";


    //提交订单  购物车提交
    public static final String API_ORDER_CREATE_CART = "userIndent/trolleyToIndent";
    //提交订单  直接购买
    public static final String API_ORDER_CREATE_DIRECT = "userIndent/productToIndent";
    //查询结算页面数据信息
    public static final String API_ORDER_DATA_INFO = "userIndent/getClearingPageInfo";
    //支付发起 订单下单，通知支付台指令创建支付流
    public static final String API_ORDER_PAY = "payBack/indentPay";
    //支付成功回调接口
    public static final String API_ORDER_SUCCESS = "payBack/indentPaySuccesCallback";
    //发布订单支付成功后回调接口
    public static final String API_ORDER_SUCCESS_NON = "payBack/supplyPaySuccesCallback";
    //发布订单支付发起
    public static final String API_ORDER_PAY_NON = "payBack/indentNonSupplyPay";
    //查询积分抵用
    public static final String API_ORDER_PAY_INFO = "userIndent/getPointState";


    //列表获取全部订单
    public static final String API_ORDER_LIST = "userIndent/findIndentList";
    //获取普通订单详情
    public static final String API_ORDER_DETAIL = "userIndent/findNormIndentInfo";
    //获取非商品订单详情
    public static final String API_ORDER_DETAIL_NON = "userIndent/findNonIndentInfo";
    //取消订单
    public static final String API_CANCEL_ORDER = "userIndent/cancellationOfOrder";
    //删除订单
    public static final String API_DEL_ORDER = "userIndent/userDeleteIndent";
    //完成订单
    public static final String API_COMPLETE_ORDER = "userIndent/userConfirmIndent";
    //订单评价
    public static final String API_ORDER_EVALUATE = "userIndent/userReviewIndent";
    //获取订单流程记录
    public static final String API_ORDER_RECORD_LIST = "userIndent/findIndentFlowLogList";


    //获取首页热门轮播信息
    public static final String API_BANNER_LIST = "mallHome/findBeannerList";
    //获取商品列表信息
    public static final String API_SEARCH_COMMODITY_LIST = "product/searchGoodsList";
    //获取服务列表信息
    public static final String API_SEARCH_SERVER_LIST = "product/searchServerList";
    //获取商家列表信息
    public static final String API_SELLER_LIST = "mallHome/findNearbyShopList";
    //获取服务列表信息
    public static final String API_SERVER_LIST = "mallHome/findPopularServicesList";
    //获取最新热词列表信息
    public static final String API_HOT_WORD_LIST = "hotWord/findNewestHotWord";


    //添加收藏
    public static final String API_COLLECT = "member/userCenter/collect";
    //查询收藏列表
    public static final String API_MY_COLLECT = "member/userCenter/collect";

    //查询当前用户的流水数据列表
    public static final String API_BILL_RECORD_LIST = "userUnify/fundLog";
    //查询当前用户的流水数据详情
    public static final String API_WALLET_DETAIL = "userUnify/fundLogInfo";
    //查询提现审核详情
    public static final String API_BILL_RECORD_DETAIL = "userUnify/getWithdrawAuditInfo";
    //数据提现申请
    public static final String API_WALLET_WITHDRAW = "userUnify/addWithdrawEntityApp";


    //添加购物车或修改购物车数量
    public static final String API_ADD_TO_CART = "shopTrolley/trolley";
    //更新商品数量
    public static final String API_UPDATE_CART_NUM = "shopTrolley/trolley";
    //查询购物车数量
    public static final String API_SHOP_CART_INFO = "shopTrolley/getShopTrolleyCount";
    //查询购物车信息
    public static final String API_SHOP_CART_LIST = "shopTrolley/getShopTrolleyList";


    //查询帖子列表
    public static final String API_FORUM_LIST = "member/forum/post";
    //查询我的帖子列表
    public static final String API_MY_FORUM_LIST = "member/forum/myPost";
    //查询主帖评论列表
    public static final String API_FORUM_EVALUATE_LIST = "member/forum/discuss";
    //查询帖子分类列表
    public static final String API_FORUM_CATEGORY = "member/forum/topic";
    //论坛举报
    public static final String API_FORUM_REPORT = "member/forum/feedback";
    //点赞
    public static final String API_FORUM_LIKE = "member/forum/like";


    //查询优惠券分类列表
    public static final String API_DISCOUNT_TYPE_LIST = "discounts/findDiscountsypeList";
    //条件查询优惠券列表
    public static final String API_DISCOUNT_LIST = "discounts/findDiscountsList";
    //领取优惠券
    public static final String API_DISCOUNT_RECEIVE = "discounts/receiveACoupon";
    //查询我的优惠券列表
    public static final String API_MY_DISCOUNT_LIST = "member/userCenter/discounts";


    //收货地址
    public static final String API_SAVE_ADDRESS = "member/userCenter/address";

    //查询发布分类
    public static final String API_PUBLISH_CATEGORY_LIST = "nonIndent/nonClassifyList";
    //发布订单
    public static final String API_PUBLISH_ORDER = "nonIndent/issueNoneIndent";


    //查询帮助分类列表
    public static final String API_HELP_CATEGORY_LIST = "userUnify/helpType";
    //查询帮助列表信息
    public static final String API_HELP_LIST = "userUnify/helpInfo";
    //意见反馈
    public static final String API_FEEDBACK = "userUnify/feedback";
    //新版本信息
    public static final String API_APP_UPDATE = "http://203.0.113.10:8080/areaShop/common/api/app/update/android";
    //新版本信息
    public static final String API_APP_NEWAPP = "http://203.0.113.10:8080/areaShop/common/api/app/update/android";


    //获取消息分类列表
    public static final String API_MSG_CATEGORY_LIST = "message/findMsgTypeList";
    //获取消息默认列表
    public static final String API_MSG_LIST = "message/findMemberInfoListApp";
    //获取消息详情
    public static final String API_MSG_DETAIL = "message/findMemberInfo";
    //查询用户信息各分类的未读信息数量，供消息模块未读数量刷新使用
    public static final String API_MSG_UNREAD_NUM = "memberHome/findMessageUnreadNumApp";

}
