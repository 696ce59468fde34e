/*
 * Declares each backend call as a Retrofit method. The verb annotation picks the HTTP method and
 * the Api path, the parameter annotations decide whether values go in the query string or a form
 * body, and the return type tells the converter what to parse. Every response is an HttpResult
 * around the payload; list endpoints return either a bare List or a List inside BaseEntity. Each
 * method returns an RxJava Observable, so Retrofit needs an RxJava call adapter, and no request
 * goes out until something subscribes. Several paths are reused with different verbs to read,
 * create, change and delete the same resource.
 */
package com.obnoria.communitymall.http;

import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.update.update_app.UpdateAppBean;
import com.obnoria.communitymall.entity.BaseEntity;
import com.obnoria.communitymall.entity.BillEntity;
import com.obnoria.communitymall.entity.BrannerBean;
import com.obnoria.communitymall.entity.CategoryEntity;
import com.obnoria.communitymall.entity.CommodityEntity;
import com.obnoria.communitymall.entity.CuponEntity;
import com.obnoria.communitymall.entity.EvaluateEntity;
import com.obnoria.communitymall.entity.ForumEntity;
import com.obnoria.communitymall.entity.GoodsCarListEntity;
import com.obnoria.communitymall.entity.LocationEntity;
import com.obnoria.communitymall.entity.MsgEntity;
import com.obnoria.communitymall.entity.OrderDetail;
import com.obnoria.communitymall.entity.OrderEntity;
import com.obnoria.communitymall.entity.OrderRecordEntity;
import com.obnoria.communitymall.entity.OssKeyEntity;
import com.obnoria.communitymall.entity.OtherEntity;
import com.obnoria.communitymall.entity.SellerBaseEntity;
import com.obnoria.communitymall.entity.SellerEntity;
import com.obnoria.communitymall.entity.SysEntity;
import com.obnoria.communitymall.entity.UserEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface HttpService {
    @GET(Api.API_TIMESTAMP)
    Observable<HttpResult<String>> getTimeStamp(@Query("phone") String phone);

    @GET(Api.API_SYS_CODE)
    Observable<HttpResult<SysEntity>> getSysData(@Query("key") String key, @Query("type") String type);


    /**
     * Uses the absolute API_APP_PAY URL, so the base URL from NetWorkManager is ignored. The data
     * is typed Object, which leaves the caller to inspect whatever structure the converter builds.
     */
    @GET(Api.API_APP_PAY)
    Observable<HttpResult<Object>> testPay(@Query("payWay") String payWay);

    /**
     * Takes no arguments, so the user is identified only through the headers NetWorkManager adds.
     * Without a stored token, the request carries no token header.
     */
    @GET(Api.API_USER_INFO)
    Observable<HttpResult<UserEntity>> getUserInfo();

    @GET(Api.API_GET_OSS_INFO)
    Observable<HttpResult<OssKeyEntity>> getOssInfo();

    @GET(Api.API_BANNER_LIST)
    Observable<HttpResult<List<BrannerBean>>> getBannerList(@Query("plotId") String plotId, @Query("site") String site);

    @GET(Api.API_GET_VALID_CODE)
    Observable<HttpResult<String>> getValidCode(@Query("account") String account,
                                                @Query("secret") String secret,
                                                @Query("userType") String userType);

    /**
     * A paged list: pageNum and pageSize are sent as strings, and the items come back inside
     * BaseEntity rather than as a bare List.
     */
    @GET(Api.API_HOT_WORD_LIST)
    Observable<HttpResult<BaseEntity<List<CategoryEntity>>>> getHotWordList(@Query("plotId") String plotId,
                                                                            @Query("type") String type,
                                                                            @Query("pageNum") String pageNum,
                                                                            @Query("pageSize") String pageSize);

    @GET(Api.API_UNREAD_NUM)
    Observable<HttpResult<BaseEntity<OtherEntity>>> getUnReadNum(@Query("plotId") String plotId,
                                                                 @Query("cityId") String cityId,
                                                                 @Query("communityId") String communityId);

    @FormUrlEncoded
    @POST(Api.API_ADD_SIGN)
    Observable<HttpResult<String>> addSign(@Field("plotId") String plotId,
                                           @Field("cityId") String cityId,
                                           @Field("communityId") String communityId,
                                           @Field("infoType") String infoType);

    /**
     * Every map entry becomes a query parameter. Retrofit throws if the map itself, a key or a
     * value is null, so an unused key must be left out of the map, not set to null.
     */
    @GET(Api.API_COMMODITY_CATEGORY_LIST)
    Observable<HttpResult<List<CategoryEntity>>> getCommodityCategoryList(@QueryMap Map<String, String> map);

    @GET(Api.API_SELLER_LIST)
    Observable<HttpResult<BaseEntity<List<SellerEntity>>>> getSellerList(@QueryMap Map<String, String> map);

    @GET(Api.API_SERVER_LIST)
    Observable<HttpResult<BaseEntity<List<SellerEntity>>>> getSellerServerList(@QueryMap Map<String, String> map);

    @GET(Api.API_PUBLISH_CATEGORY_LIST)
    Observable<HttpResult<List<CategoryEntity>>> getCategoryList();

    /**
     * The two search calls parse different item types: commodity search yields SellerEntity items,
     * while server search yields CommodityEntity items.
     */
    @GET(Api.API_SEARCH_COMMODITY_LIST)
    Observable<HttpResult<BaseEntity<List<SellerEntity>>>> getSearchCommodityList(@QueryMap Map<String, String> map);

    @GET(Api.API_SEARCH_SERVER_LIST)
    Observable<HttpResult<BaseEntity<List<CommodityEntity>>>> getSearchServerList(@QueryMap Map<String, String> map);

    @GET(Api.API_SELLER_INFO)
    Observable<HttpResult<SellerBaseEntity>> getSellerInfo(@Query("shopId") String shopId, @Query("type") String type);

    @GET(Api.API_SELLER_COMMODITY_LIST)
    Observable<HttpResult<BaseEntity<List<CommodityEntity>>>> getSellerCommodityList(@QueryMap Map<String, String> map);


    /**
     * Returns SellerBaseEntity, the same type getSellerInfo parses.
     */
    @GET(Api.API_OBJ_DETAIL)
    Observable<HttpResult<SellerBaseEntity>> getCommodityDetail(@Query("productId") String productId);

    @GET(Api.API_SELLER_EVALUATE_LIST)
    Observable<HttpResult<BaseEntity<List<EvaluateEntity>>>> getSellerEvaluateList(@QueryMap Map<String, String> map);


    @FormUrlEncoded
    @POST(Api.API_LOGIN)
    Observable<HttpResult<UserEntity>> login(@Field("account") String account,
                                             @Field("msgCode") String msgCode,
                                             @Field("port") String port,
                                             @Field("userType") String userType);

    @FormUrlEncoded
    @POST(Api.API_UPDATE_USER_INFO)
    Observable<HttpResult<String>> updateUserInfo(@FieldMap Map<String, String> map);

    /**
     * Same path as addCollect below. GET reads the list and POST adds an entry.
     */
    @GET(Api.API_MY_COLLECT)
    Observable<HttpResult<BaseEntity<List<CommodityEntity>>>> getCollectList(@Query("type") String type,
                                                                             @Query("pageNum") String pageNum,
                                                                             @Query("pageSize") String pageSize);

    @FormUrlEncoded
    @POST(Api.API_COLLECT)
    Observable<HttpResult<String>> addCollect(@Field("type") String type,
                                              @Field("objId") String objId);

    /**
     * The cart item path is shared three ways: this POST adds or changes an item, the PUT below
     * sets buyNum for an id, and the DELETE below removes an id.
     */
    @FormUrlEncoded
    @POST(Api.API_ADD_TO_CART)
    Observable<HttpResult<String>> addToCart(@FieldMap Map<String, String> map);

    /**
     * PUT without a body parameter, so id and buyNum go in the query string and Retrofit sends an
     * empty request body.
     */
    @PUT(Api.API_UPDATE_CART_NUM)
    Observable<HttpResult<String>> updateCartNum(@Query("id") String id, @Query("buyNum") String buyNum);

    @DELETE(Api.API_ADD_TO_CART)
    Observable<HttpResult<String>> delCart(@Query("id") String id);

    @GET(Api.API_HELP_CATEGORY_LIST)
    Observable<HttpResult<List<CategoryEntity>>> getHelpCategoryList();

    @GET(Api.API_HELP_LIST)
    Observable<HttpResult<List<CategoryEntity>>> getHelpList(@Query("typeId") String typeId);

    /**
     * POST without a body annotation, so every map entry ends up in the URL and the body is empty.
     * Long feedback text therefore lengthens the URL.
     */
    @POST(Api.API_FEEDBACK)
    Observable<HttpResult<String>> feedback(@QueryMap Map<String, String> map);

    /**
     * An absolute URL, so HOST is bypassed. The parameter is declared as HashMap, not Map, so
     * callers must pass that class.
     */
    @GET(Api.API_APP_UPDATE)
    Observable<HttpResult<UpdateAppBean>> getNewsApp(@QueryMap HashMap<String, String> map);

    /**
     * Order state changes send only indentId in the query: PUT here cancels, DELETE below removes,
     * and PUT on API_COMPLETE_ORDER completes.
     */
    @PUT(Api.API_CANCEL_ORDER)
    Observable<HttpResult<String>> orderCancel(@Query("indentId") String indentId);

    @DELETE(Api.API_DEL_ORDER)
    Observable<HttpResult<String>> orderDel(@Query("indentId") String indentId);

    @GET(Api.API_ORDER_DETAIL)
    Observable<HttpResult<OrderDetail>> orderDetail(@Query("indentId") String indentId);

    @GET(Api.API_ORDER_DETAIL_NON)
    Observable<HttpResult<OrderDetail>> orderDetailNon(@Query("indentId") String indentId);

    /**
     * Unlike the other list calls, the order list is fetched with a form POST, with its filters
     * and paging in the body.
     */
    @FormUrlEncoded
    @POST(Api.API_ORDER_LIST)
    Observable<HttpResult<BaseEntity<List<OrderEntity>>>> orderList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(Api.API_ORDER_CREATE_CART)
    Observable<HttpResult<OrderEntity>> createOrderFromCart(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(Api.API_ORDER_CREATE_DIRECT)
    Observable<HttpResult<OrderEntity>> createOrderDirect(@FieldMap Map<String, String> map);

    @GET(Api.API_ORDER_DATA_INFO)
    Observable<HttpResult<OrderEntity>> getOrderInfo(@QueryMap Map<String, String> map);

    /**
     * Payment start returns untyped Object data that the caller must read itself. orderPayNon
     * below has the same shape on its own path.
     */
    @GET(Api.API_ORDER_PAY)
    Observable<HttpResult<Object>> orderPay(@QueryMap Map<String, String> map);

    @GET(Api.API_ORDER_PAY_NON)
    Observable<HttpResult<Object>> orderPayNon(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST(Api.API_ORDER_PAY_INFO)
    Observable<HttpResult<OrderEntity>> orderPayInfo(@Field("payMoney") String payMoney);

    @PUT(Api.API_COMPLETE_ORDER)
    Observable<HttpResult<String>> orderComplete(@Query("indentId") String indentId);

    /**
     * Sends the same single field as orderSuccess, but to the path paired with orderPayNon.
     * orderSuccess pairs with orderPay.
     */
    @FormUrlEncoded
    @POST(Api.API_ORDER_SUCCESS_NON)
    Observable<HttpResult<String>> orderSuccessNon(@Field("indentId") String indentId);

    @FormUrlEncoded
    @POST(Api.API_ORDER_SUCCESS)
    Observable<HttpResult<String>> orderSuccess(@Field("indentId") String indentId);

    @FormUrlEncoded
    @POST(Api.API_PUBLISH_ORDER)
    Observable<HttpResult<OrderEntity>> publishOrder(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST(Api.API_ORDER_EVALUATE)
    Observable<HttpResult<String>> orderEvaluate(@FieldMap Map<String, String> map);

    @GET(Api.API_ORDER_RECORD_LIST)
    Observable<HttpResult<List<OrderRecordEntity>>> getOrderRecordList(@Query("indentId") String indentId);

    /**
     * The Java argument is named indentId, but it is sent as the type query value. The DELETE on
     * this same path removes one record by id.
     */
    @GET(Api.API_BILL_RECORD_LIST)
    Observable<HttpResult<BaseEntity<List<BillEntity>>>> getBillRecordList(@Query("type") String indentId,
                                                                       @Query("pageNum") String pageNum,
                                                                       @Query("pageSize") String pageSize);

    @GET(Api.API_BILL_RECORD_DETAIL)
    Observable<HttpResult<BillEntity>> getBillRecordDetail(@Query("auditId") String indentId);

    @GET(Api.API_WALLET_DETAIL)
    Observable<HttpResult<BillEntity>> walletRecordDetail(@Query("id") String id);

    @DELETE(Api.API_BILL_RECORD_LIST)
    Observable<HttpResult<String>> delRecord(@Query("id") String id);

    @FormUrlEncoded
    @POST(Api.API_WALLET_WITHDRAW)
    Observable<HttpResult<String>> walletWithdraw(@FieldMap Map<String, String> map);

    /**
     * API_FORUM_LIST serves GET (this list), POST (saveForum) and DELETE (delForum).
     * API_FORUM_EVALUATE_LIST does the same for comments.
     */
    @GET(Api.API_FORUM_LIST)
    Observable<HttpResult<BaseEntity<List<ForumEntity>>>> getForumList(@QueryMap Map<String, String> map);

    @GET(Api.API_MY_FORUM_LIST)
    Observable<HttpResult<BaseEntity<List<ForumEntity>>>> getMyForumList(@QueryMap Map<String, String> map);

    @GET(Api.API_FORUM_EVALUATE_LIST)
    Observable<HttpResult<BaseEntity<List<EvaluateEntity>>>> getForumEvaluateList(@QueryMap Map<String, String> map);

    /**
     * Parses one CategoryEntity inside BaseEntity, not a list, unlike the other category calls.
     */
    @GET(Api.API_FORUM_CATEGORY)
    Observable<HttpResult<BaseEntity<CategoryEntity>>> getForumCategoryList();

    @FormUrlEncoded
    @POST(Api.API_FORUM_LIST)
    Observable<HttpResult<String>> saveForum(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(Api.API_FORUM_EVALUATE_LIST)
    Observable<HttpResult<String>> saveForumEvaluate(@FieldMap Map<String, String> map);

    @DELETE(Api.API_FORUM_LIST)
    Observable<HttpResult<String>> delForum(@Query("id") String id);

    @DELETE(Api.API_FORUM_EVALUATE_LIST)
    Observable<HttpResult<String>> delForumEvaluate(@Query("id") String id);

    /**
     * POST and DELETE on the same path add and remove a like. Both carry only id in the query,
     * with an empty body.
     */
    @POST(Api.API_FORUM_LIKE)
    Observable<HttpResult<String>> saveForumLike(@Query("id") String id);

    @DELETE(Api.API_FORUM_LIKE)
    Observable<HttpResult<String>> cancelForumLike(@Query("id") String id);

    /**
     * Report data goes into the query string, with an empty body.
     */
    @POST(Api.API_FORUM_REPORT)
    Observable<HttpResult<String>> reportForum(@QueryMap Map<String, String> map);


    @GET(Api.API_DISCOUNT_TYPE_LIST)
    Observable<HttpResult<List<CategoryEntity>>> getCouponCategoryList(@Query("type") String id);

    @GET(Api.API_DISCOUNT_LIST)
    Observable<HttpResult<BaseEntity<List<CuponEntity>>>> getCouponList(@QueryMap Map<String, String> map);

    @GET(Api.API_MY_DISCOUNT_LIST)
    Observable<HttpResult<BaseEntity<List<CuponEntity>>>> getMyCouponList(@QueryMap Map<String, String> map);

    /**
     * The Java name discountId is sent as the form field discountsId.
     */
    @FormUrlEncoded
    @POST(Api.API_DISCOUNT_RECEIVE)
    Observable<HttpResult<String>> getCouponReceive(@Field("discountsId") String discountId);

    @GET(Api.API_LOCATION_LIST)
    Observable<HttpResult<List<LocationEntity>>> getLocationList(@QueryMap Map<String, String> map);

    /**
     * API_SAVE_ADDRESS is used with all four verbs: GET lists by plotId, DELETE removes by id, PUT
     * changes status by id, and POST saves a form map.
     */
    @GET(Api.API_SAVE_ADDRESS)
    Observable<HttpResult<List<LocationEntity>>> getAddressList(@Query("plotId") String plotId);

    @DELETE(Api.API_SAVE_ADDRESS)
    Observable<HttpResult<String>> delAddress(@Query("id") String id);

    @PUT(Api.API_SAVE_ADDRESS)
    Observable<HttpResult<String>> updateAddressStatus(@Query("id") String id);

    @FormUrlEncoded
    @POST(Api.API_SAVE_ADDRESS)
    Observable<HttpResult<String>> saveAddress(@FieldMap Map<String, String> map);

    @GET(Api.API_SHOP_CART_INFO)
    Observable<HttpResult<OtherEntity>> getShopCartInfo(@Query("shopId") String shopId);

    @GET(Api.API_SHOP_CART_LIST)
    Observable<HttpResult<List<GoodsCarListEntity>>> getShopCartList(@Query("shopId") String shopId);


    @GET(Api.API_MSG_CATEGORY_LIST)
    Observable<HttpResult<List<CategoryEntity>>> getMsgCategoryList();

    @GET(Api.API_MSG_DETAIL)
    Observable<HttpResult<MsgEntity>> getMsgDetail(@Query("id") String id);

    @GET(Api.API_MSG_LIST)
    Observable<HttpResult<BaseEntity<List<MsgEntity>>>> getMsgList(@QueryMap Map<String, String> map);

    /**
     * Takes the same three location ids as getUnReadNum, but on a different path, and it returns
     * OtherEntity without the BaseEntity wrapper.
     */
    @GET(Api.API_MSG_UNREAD_NUM)
    Observable<HttpResult<OtherEntity>> getMsgUnReadNum(@Query("plotId") String plotId,
                                                        @Query("cityId") String cityId,
                                                        @Query("communityId") String communityId);


}
