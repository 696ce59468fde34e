/*
 * Shows one shop's goods as a category list on the left and a paged commodity list on the right,
 * above a cart bar with a count badge and a total price. A caller passes categories to
 * updateCategory, which makes the first category's name the filter and loads page one.
 * Pull-to-refresh, load-more and category taps all go through getSellerList, which sends the
 * shared paramMap; that map keeps shopId, type, category, page and plot between calls. Buying
 * opens a SKU dialog whose callback fills shopParamMap and calls addToCart. A successful add,
 * onResume and an "action_update_order" event each reload cart info, which sets the badge, the
 * total, the cart ids used at checkout and the host activity's cart data.
 */
package com.obnoria.communitymall.fragment.mall;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wuhenzhizao.sku.bean.Sku;
import com.obnoria.communitymall.BFragment;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.mall.ConfirmOrderActivity;
import com.obnoria.communitymall.activity.mall.GoodsDetailsActivity;
import com.obnoria.communitymall.activity.mall.ShopCarActivity;
import com.obnoria.communitymall.activity.mall.ShopDetailsActivity;
import com.obnoria.communitymall.entity.BaseEntity;
import com.obnoria.communitymall.entity.CategoryEntity;
import com.obnoria.communitymall.entity.CommodityEntity;
import com.obnoria.communitymall.entity.EventEntity;
import com.obnoria.communitymall.entity.LocationEntity;
import com.obnoria.communitymall.entity.OtherEntity;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.sku.ProductSkuDialog;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.LoginTipsDialogUtil;
import com.obnoria.communitymall.utils.UserInfoUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * @description: 商品列表
 */
public class GoodsListFragment extends BFragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";//参数1标识
    private static final String ARG_PARAM2 = "param2";//参数2标识
    /**
     * mParam1 is used as the shop id everywhere: in paramMap, in shopParamMap, in cart-info
     * requests and in the extras for the cart screen.
     */
    private String mParam1;//请求过来的参数1
    private String mParam2;//请求过来的参数2
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;//刷新
    @BindView(R.id.recyclerLeft)
    MyRecyclerView recyclerLeft;
    @BindView(R.id.recyclerRight)
    MyRecyclerView recyclerRight;
    @BindView(R.id.btnShopCar)
    ImageView btnShopCar;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.btnAccounts)
    Button btnAccounts;
    /**
     * Holds the cart item count that getShopCartInfo sets; myClick reads it to decide whether the
     * cart and checkout buttons may proceed.
     */
    private Badge badge = null;
    private GoodsTypeAdapter goodsTypeAdapter;
    private GoodsListAdapter goodsListAdapter;
    /**
     * Created once in initView and reused for every buy tap; each tap's setData supplies the
     * commodity and a new callback.
     */
    private ProductSkuDialog productSkuDialog = null;

    public GoodsListFragment() {
    }

    /**
     * The two values travel in the arguments Bundle, so onCreate can read them even when Android
     * recreates the fragment.
     */
    public static GoodsListFragment newInstance(String param1, String param2) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_layout_mall_goods;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the arguments into paramMap before any view setup, so every list request carries
        // shopId and type.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            paramMap.put("shopId", mParam1);
            paramMap.put("type", mParam2);
        }
    }

    @Override
    protected void initView() {
        // EventBus rejects a second registration of the same subscriber, so this check keeps a
        // repeated initView on this instance from throwing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        productSkuDialog = new ProductSkuDialog(getActivity(), ProductSkuDialog.GOODS_PRODUCT);
        // 购物车按钮右上角的数量角标
        badge = new QBadgeView(getActivity())
                .bindTarget(btnShopCar)
                .setBadgeBackgroundColor(Color.parseColor("#F34943"))
                .setBadgeBackground(getActivity().getDrawable(R.drawable.bg_stroke_ts_red_10dp))
                .setBadgeGravity(Gravity.TOP | Gravity.END)
                .setBadgeTextSize(11, true);
        // Restyles the range 0 to 1 of the layout's initial total text at size 12, matching the
        // leading currency sign that getShopCartInfo writes later.
        SpannableStringBuilder builder = StringUtils.changePartTextSize(getActivity(), tvTotalPrice.getText() + "", 12, 0, 1);
        tvTotalPrice.setText(builder);
    }

    @Override
    protected void initData() {
        recyclerLeft.setNestedScrollingEnabled(false);
        recyclerRight.setNestedScrollingEnabled(false);
        // Each adapter wraps goodsTypes or goodList directly, so content changes by clearing or
        // adding to those lists and then notifying; the lists must never be replaced by new
        // objects.
        goodsTypeAdapter = new GoodsTypeAdapter(getActivity(), goodsTypes, R.layout.item_layout_classif_goods);
        recyclerLeft.setAdapter(goodsTypeAdapter);
        goodsListAdapter = new GoodsListAdapter(getActivity(), goodList, R.layout.item_layout_goods_list);
        recyclerRight.setAdapter(goodsListAdapter);
    }

    @Override
    protected void addListener() {
        // Refresh passes false, which resets to page 1; load-more passes true, which advances one
        // page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //执行刷新
                getSellerList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getSellerList(true);
            }
        });
    }

    @Override
    public void onResume() {
        // Reloads cart info on every resume, so the badge and total are current when the user
        // comes back from another screen.
        getShopCartInfo(mParam1);
        super.onResume();
    }

    /**
     * 设置点击事件的类型
     *
     * @param view
     */
    @OnClick({R.id.btnShopCar, R.id.btnAccounts})
    public void myClick(View view) {
        // When hashLoginStatus returns false, the click does nothing more.
        if (!LoginTipsDialogUtil.getInstance(getActivity()).hashLoginStatus()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnShopCar:
                //去购物车
                if (badge.getBadgeNumber() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mParam1);//商品列表的id
                    mystartActivity(ShopCarActivity.class, bundle);
                } else {
                    ToastUtils.showToast("请先添加商品到购物车", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.btnAccounts:
                //结算
                if (badge.getBadgeNumber() > 0) {
                    Bundle bundle = new Bundle();
                    // "1" marks an order placed from the cart; trolleyIds carries the ids from the
                    // last successful cart-info response.
                    bundle.putString("fromStr", "1");//去购物车过来的数据
                    bundle.putString("trolleyIds", shopCartIds);
                    mystartActivity(ConfirmOrderActivity.class, bundle);
                } else {
                    ToastUtils.showToast("请先添加商品到购物车", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Backs the category adapter; only updateCategory changes it.
     */
    private List<CategoryEntity> goodsTypes = new ArrayList<>();
    /**
     * Query map shared by every list request, so its keys persist: shopClassify stays until
     * another category is chosen, and plotId keeps its old value when no location is available.
     */
    private Map<String, String> paramMap = new HashMap<>();

    /**
     * Must run after initData, because it notifies goodsTypeAdapter. A null list is ignored and
     * nothing reloads. An empty list clears the categories but still reloads with whatever
     * shopClassify was set before.
     */
    public void updateCategory(List<CategoryEntity> values) {
        if (values == null) return;
        goodsTypes.clear();
        goodsTypes.addAll(values);
        goodsTypeAdapter.notifyDataSetChanged();
        if (!goodsTypes.isEmpty()) {
            paramMap.put("shopClassify", goodsTypes.get(0).getName());
        }
        getSellerList(false);
    }


    /**
     * 获取商店的商品列表
     */
    private void getSellerList(boolean upOrDown) {
        // Load-more advances defNum and refresh resets it to 1. For example, three load-mores
        // after a refresh request pages 2, 3 and 4.
        if (upOrDown) {//加载更多
            defNum++;
        } else {
            defNum = 1;//重置
        }
        paramMap.put("pageNum", defNum + "");
        paramMap.put("pageSize", defSize + "");
        // Adds plotId only when a location exists.
        LocationEntity locationEntity = AppUtils.getLocation();
        if (locationEntity != null) {
            paramMap.put("plotId", locationEntity.getPlotId());
        }
        NetWorkManager.getInstance(requireActivity()).retrofit
                .create(HttpService.class)
                .getSellerCommodityList(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<BaseEntity<List<CommodityEntity>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator starts here and is stopped in onComplete or
                        // onError.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<BaseEntity<List<CommodityEntity>>> result) {
                        // Stops the spinner for the gesture that started it before checking the
                        // result, so it also stops on a failed response.
                        if (upOrDown) {//加载更多
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        if (result.isSuccess()) {
                            //成功
                            if (!upOrDown) {
                                goodList.clear();
                                refreshLayout.setEnableLoadMore(true);
                            }
                            if (result.getData() != null && result.getData().getList() != null && result.getData().getList() != null) {
                                goodList.addAll(result.getData().getList());
                                // Load-more turns off once every item has arrived. For example,
                                // with a total of 25 and pages of 10, pages 1 to 3 bring goodList
                                // to 25, which equals the total.
                                if (goodList.size() == result.getData().getTotal()) {//数据获取完毕
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }
                            goodsListAdapter.notifyDataSetChanged();
                        } else {
                            // Undoes the page advance, so the next load-more asks for the same
                            // page again.
                            if (upOrDown) {
                                defNum--;
                            }
                            ToastUtils.showToast(result.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        if (upOrDown) {//加载更多
                            defNum--;
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), Toast.LENGTH_SHORT);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    private List<CommodityEntity> goodList = new ArrayList<>();

    /**
     * Binds each commodity row: image, name, sales count and minimum price; it also handles buy
     * and detail taps.
     */
    private class GoodsListAdapter extends CommonRecyclerAdapter<CommodityEntity> {

        public GoodsListAdapter(Context mContext, List<CommodityEntity> datas, int layoutId) {
            super(mContext, datas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final CommodityEntity commodity) {
            holder.setImageByUrl(R.id.rivImg, commodity.getLineImg());
            holder.setText(R.id.tvName, commodity.getName());
            holder.setText(R.id.tvSold, String.format("已售 %s", commodity.getSales()));
            // Rounds the minimum price up to two decimals, away from zero, so 12.341 shows as
            // ￥12.35; a null price shows only the ￥ sign.
            if (commodity.getMiniMoney() != null)
                holder.setText(R.id.tvPrice, String.format("￥%s", commodity.getMiniMoney().setScale(2, BigDecimal.ROUND_UP)));
            else holder.setText(R.id.tvPrice, String.format("￥%s", ""));
            TextView tvPrice = (TextView) holder.getView(R.id.tvPrice);
            // Shrinks character 0, the ￥ sign, to size 11.
            SpannableStringBuilder builder = StringUtils.changePartTextSize(getActivity(), tvPrice.getText() + "", 11, 0, 1);
            tvPrice.setText(builder);
            // One listener serves both btnBuy and layout, and the switch on the view id separates
            // the two actions.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object object) {
                    switch (v.getId()) {
                        case R.id.btnBuy://购买
                            // Checks login before the SKU dialog opens.
                            if (!LoginTipsDialogUtil.getInstance(getActivity()).hashLoginStatus())
                                return;
                            productSkuDialog.setData(commodity, new ProductSkuDialog.Callback() {
                                @Override
                                public void onAdded(Sku sku, int count) {
                                    // Rebuilds shopParamMap from scratch on each add, so no keys
                                    // are left over from an earlier product; addToCart reads this
                                    // map, so the map must be filled first.
                                    shopParamMap.clear();
                                    shopParamMap.put("shopId", mParam1);
                                    shopParamMap.put("skuId", sku.getId());
                                    shopParamMap.put("spuId", sku.getSpuId());
                                    // The SKU's attributes are sent as a JSON string.
                                    shopParamMap.put("specsJson", GsonUtils.gsonToString(sku.getAttributes()));
                                    shopParamMap.put("price", sku.getSellingPrice() + "");
                                    shopParamMap.put("buyNum", count + "");
                                    addToCart();//添加到购物车
                                }
                            });
                            break;
                        case R.id.layout://前往商品详情
                            Bundle bundle = new Bundle();
                            bundle.putString("id", commodity.getId());
                            mystartActivity(GoodsDetailsActivity.class, bundle);
                            break;
                    }
                }
            }, R.id.btnBuy, R.id.layout);
        }
    }

    /**
     * Request body for addToCart, written only by the SKU dialog callback.
     */
    private Map<String, String> shopParamMap = new HashMap<>();

    /**
     * 添加商品到购物车
     */
    private void addToCart() {
        // On success, reloads cart info so the badge and total show the new item; on failure,
        // shows the server message or the HTTP error.
        NetWorkManager.getInstance(requireActivity()).retrofit
                .create(HttpService.class)
                .addToCart(shopParamMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        if (result.isSuccess()) {
                            //成功
                            getShopCartInfo(mParam1);
                        } else {
                            ToastUtils.showToast(result.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), Toast.LENGTH_SHORT);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Ids string from the last successful cart-info response; it is handed to checkout and starts
     * empty.
     */
    private String shopCartIds = "";

    private void getShopCartInfo(String mParam1) {
        // Does nothing when logged out. This request shows no loading indicator, and its errors
        // are only logged.
        if (!UserInfoUtil.hashUserLoginStatus()) return;
        NetWorkManager.getInstance(requireActivity()).retrofit
                .create(HttpService.class)
                .getShopCartInfo(mParam1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<OtherEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<OtherEntity> result) {
                        // Only a successful response with data changes the UI; otherwise the
                        // previous badge, total and ids stay.
                        if (result.isSuccess() && result.getData() != null) {
                            shopCartIds = result.getData().getIds();
                            if (result.getData().getCountMoney() != null)
                                tvTotalPrice.setText(String.format("￥%s", result.getData().getCountMoney().setScale(2, BigDecimal.ROUND_UP)));
                            else tvTotalPrice.setText(String.format("￥%s", ""));
                            badge.setBadgeNumber(result.getData().getBuyCountNum());
                            // Passes the same cart data to the host, cast to ShopDetailsActivity,
                            // but only while that activity is still alive.
                            if (getActivity() != null && !getActivity().isDestroyed())
                                ((ShopDetailsActivity) getActivity()).setCarInfo(result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private class GoodsTypeAdapter extends CommonRecyclerAdapter<CategoryEntity> {
        /**
         * Index of the highlighted category; it starts at 0 to match the first category, which
         * updateCategory uses as the filter.
         */
        private int postion = 0;//记录第一个默认选中

        public GoodsTypeAdapter(Context mContext, List<CategoryEntity> datas, int layoutId) {
            super(mContext, datas, layoutId);
        }

        @Override
        public void convert(final CommonRecyclerHolder holder, final CategoryEntity category) {
            holder.setText(R.id.btnType, category.getName());
            CheckedTextView btnType = (CheckedTextView) holder.getView(R.id.btnType);
            // Checks a row only when its position equals postion, so exactly one row is checked at
            // a time.
            btnType.setChecked(postion == holder.getListPosition());
            btnType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap records the row, redraws every row so the check mark moves, switches
                    // the filter to that category and reloads from page 1.
                    postion = holder.getListPosition();
                    notifyDataSetChanged();
                    paramMap.put("shopClassify", category.getName());
                    getSellerList(false);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventEntity eventEntity) {
        if (eventEntity == null) return;
        // Only the "action_update_order" status is handled, by reloading cart info; other statuses
        // are ignored.
        switch (eventEntity.getStatus()) {
            case "action_update_order":
                getShopCartInfo(mParam1);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so events stop reaching this fragment once its
        // views are gone.
        EventBus.getDefault().unregister(this);
    }
}
