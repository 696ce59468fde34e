/*
 * Shows a searchable, filterable list of shops, each with a strip of its goods. Intent extras and
 * the stored location fill two request maps: getCategoryList loads the two-level category menu,
 * and getSellerList loads shops page by page into sellerEntityList. The three drop-down menu
 * adapters and the search box all change the shared sellerParamMap and then call
 * getSellerList(false), so any filter change starts again at page one. Pull-to-refresh also goes
 * back to page one, while load-more asks for the next page. Tapping a shop or one of its goods
 * tiles opens ShopDetailsActivity with the shop id.
 */
package com.obnoria.communitymall.activity.mall;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.utils.ViewHeightUtil;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sss.simpleDropMenu.SimpleDropMenu;
import com.sss.simpleDropMenu.bean.TabMenuBean;
import com.willy.ratingbar.ScaleRatingBar;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.entity.BaseEntity;
import com.obnoria.communitymall.entity.CategoryEntity;
import com.obnoria.communitymall.entity.CommodityEntity;
import com.obnoria.communitymall.entity.LocationEntity;
import com.obnoria.communitymall.entity.SellerEntity;
import com.obnoria.communitymall.entity.ShopListDropMenuBean;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.SaveDataUtils;
import com.obnoria.communitymall.utils.SoftInputUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家搜索列表页面
 */
public class ShopListActivity extends BActivity {

    @BindView(R.id.dropDownMenu)
    SimpleDropMenu dropDownMenu;
    @BindView(R.id.etSerch)
    EditText etSerch;
    @BindView(R.id.layoutTitle)
    FrameLayout layoutTitle;
    /**
     * The list page inflated in findViewByLayout; initDropMenu passes it to setDropDownMenu as the
     * content shown under the menu tabs.
     */
    private View layout = null;
    /**
     * Query for the category request. It only gets plotId and type "goods", and only when a
     * location is known.
     */
    private Map<String, String> categoryParamMap = new HashMap<>();
    /**
     * Filters for the shop request: searchContent, classifyIds, plotId, lat, lon, order, pageNum
     * and pageSize. Each request sends whatever this map holds at that moment, so a change from
     * one menu carries over into later requests made from any other control.
     */
    private Map<String, String> sellerParamMap = new HashMap<>();
    /**
     * The same list object is passed to ShopListAdapter, so getSellerList clears or extends it in
     * place and then calls notifyDataSetChanged instead of handing the adapter a new list.
     */
    private List<SellerEntity> sellerEntityList = new ArrayList<>();
    private ShopListAdapter shopListAdapter;
    /**
     * Names of the preselected first- and second-level categories. They default to "全部", set the
     * first tab's text, and decide which entries getCategoryList marks as checked.
     */
    private String categoryName = "全部";
    private String categoryNextName = "全部";

    /**
     * These three views are not bound by ButterKnife, because they live in the separately inflated
     * list layout; findViewByLayout looks them up.
     */
    MyRecyclerView recyclerList;
    SmartRefreshLayout refreshLayout;
    MultipleStatusView statusView;

    @Override
    protected int findViewByLayout() {
        // The list layout is inflated with no parent and kept in layout. Only the activity layout
        // id is returned, because this view is hosted inside the drop-down menu. initDropMenu and
        // initData rely on layout, recyclerList and refreshLayout being set here.
        layout = getLayoutInflater().inflate(R.layout.layout_list, null);
        this.recyclerList = layout.findViewById(R.id.recyclerList);
        this.refreshLayout = layout.findViewById(R.id.refreshLayout);
        this.statusView = layout.findViewById(R.id.statusView);
        return R.layout.activity_layout_mall_shop_list;
    }

    @Override
    protected void initView() {
        // Passes the title bar to the immersive-layout helper of the base class.
        setImmerseLayout(layoutTitle,true);

    }

    @Override
    protected void initData() {
        //key 顶部搜索框内容
        //categoryId 分类id
        //categoryName 一级分类名
        //nextName 二级分类名
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // A non-empty keyword becomes the initial searchContent filter. An empty one still
            // clears the search box but adds no filter.
            String keyword = b.getString("key", "");
            if (!TextUtils.isEmpty(keyword)) {
                sellerParamMap.put("searchContent", keyword);
            }
            etSerch.setText(keyword);

            // The category name extras only count when a categoryId is given; with no categoryId
            // both names keep their "全部" defaults.
            String categoryId = b.getString("categoryId", "");
            if (!TextUtils.isEmpty(categoryId)) {
                String nextName=b.getString("nextName");
                if (!TextUtils.isEmpty(nextName)){
                    categoryNextName=nextName;
                }
                // The default "" applies here, so a categoryId sent without categoryName leaves an
                // empty first-level name, and the tab then reads "/全部".
                categoryName = b.getString("categoryName", "");
                sellerParamMap.put("classifyIds", categoryId);
            }
        }
        // Without a location, neither request gets plotId, and the shop request also gets no
        // coordinates.
        LocationEntity location = AppUtils.getLocation();
        if (location != null) {
            categoryParamMap.put("plotId", location.getPlotId());
            categoryParamMap.put("type", "goods");
            sellerParamMap.put("plotId", location.getPlotId());
            sellerParamMap.put("lat", location.getLatitude());
            sellerParamMap.put("lon", location.getLongitude());
        }
        // The default sort is distance, which matches the first sort entry being checked and the
        // "距离优先" tab text set in initDropMenu.
        sellerParamMap.put("order", "distance");
        // The menu must be built before the requests below, because their callbacks write into the
        // menu adapters created there.
        initDropMenu();
        shopListAdapter = new ShopListAdapter(this, sellerEntityList, R.layout.view_item_search_mall_shop);
        recyclerList.setAdapter(shopListAdapter);
        getCategoryList();
        getSellerList(false);


        // Pull-to-refresh reloads from page one and keeps the current filters.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getSellerList(false);
            }
        });
        // Load-more asks getSellerList for the next page, which it appends to the list.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getSellerList(true);
            }
        });
    }

    @Override
    protected void addListener() {
        etSerch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed; any other action returns false so
                // the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Hides the keyboard and reads the trimmed query. An empty query removes the search filter, so
     * clearing the box and pressing search shows every shop again under the other filters.
     */
    private void search() {
        SoftInputUtils.hideSoftInput(this, etSerch);
        String s = etSerch.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            sellerParamMap.remove("searchContent");
            getSellerList(false);
            return;
        }
        // Only non-empty queries are saved to the "searchShop" history store before the reload.
        SaveDataUtils.getInstance("searchShop").saveSearchHistory(s);
        sellerParamMap.put("searchContent", s);
        getSellerList(false);
    }

    private void initDropMenu() {
        List<View> popupViews = new ArrayList<>();
        // The first popup holds the two category lists side by side; the second holds the sort
        // choices. The order in popupViews matches the tab order, so tab 0 is category and tab 1
        // is sort.
        View contentView1 = getLayoutInflater().inflate(R.layout.shop_drop_menu_content_layout1, null);
        View contentView2 = getLayoutInflater().inflate(R.layout.shop_drop_menu_content_layout2, null);
        initLeftDropMenuContent(contentView1);
        initRightDropMenuContent(contentView2);
        popupViews.add(contentView1);
        popupViews.add(contentView2);


        List<TabMenuBean> tabMenuBeanList = new ArrayList<>();
        // The first tab reads "first-level/second-level". For example, categoryName "Food" with
        // the default next name gives "Food/全部".
        if (categoryNextName.equals("全部")) {
            tabMenuBeanList.add(new TabMenuBean(categoryName + "/全部", true));
        }else {
            tabMenuBeanList.add(new TabMenuBean(categoryName + "/" + categoryNextName, true));

        }
        tabMenuBeanList.add(new TabMenuBean("距离优先", true));
        dropDownMenu.setDropDownMenu(tabMenuBeanList, popupViews, layout);
        dropDownMenu.setOnDropDownMenuCallBack(new SimpleDropMenu.OnDropDownMenuCallBack() {
            @Override
            public void onTabClick(int pTabPosition, String currentTabText) {

            }

            @Override
            public void onTabMenuStatusChanged(int pPosition, boolean pIsShow) {

            }

        });
    }

    //初始化第一个下拉菜单内容--左侧第一级分类｜左侧第二级分类
    private void initLeftDropMenuContent(View contentView) {
        //初始化第一个菜单
        mShopLeftOneMenuAdapter = new ShopLeftOneMenuAdapter(this, R.layout.shop_drop_menu_item_layout1);
        // Both category lists start empty; getCategoryList fills them once the server answers.
        MyRecyclerView recyclerView = contentView.findViewById(R.id.rvLeftContent);
        recyclerView.setAdapter(mShopLeftOneMenuAdapter);
        //初始化第二个菜单
        mShopLeftTwoMenuAdapter = new ShopLeftTwoMenuAdapter(this, R.layout.shop_drop_menu_item_layout2);
        MyRecyclerView recyclerView2 = contentView.findViewById(R.id.rvRightContent);
        recyclerView2.setAdapter(mShopLeftTwoMenuAdapter);
    }

    //初始化第二个下拉菜单内容--右侧排序方式
    private void initRightDropMenuContent(View contentView) {
        List<ShopListDropMenuBean> shopListDropMenuBeans = new ArrayList<>();
        // Builds the three sort entries in a fixed order (distance, sales, rating), with distance
        // checked. ShopRightMenuAdapter maps click positions 0 to 2 onto the order values in this
        // same order.
        for (int i = 0; i < 3; i++) {
            ShopListDropMenuBean shopListDropMenuBean = new ShopListDropMenuBean();
            if (i == 0) {
                shopListDropMenuBean.setCheck(true);
                shopListDropMenuBean.setMenuName("距离优先");
            } else if (i == 1) {
                shopListDropMenuBean.setCheck(false);
                shopListDropMenuBean.setMenuName("销量优先");
            } else if (i == 2) {
                shopListDropMenuBean.setCheck(false);
                shopListDropMenuBean.setMenuName("评分优先");
            }
            shopListDropMenuBeans.add(shopListDropMenuBean);

        }
        //初始化排序菜单
        mShopRightMenuAdapter = new ShopRightMenuAdapter(this, R.layout.shop_drop_menu_item_layout2);
        MyRecyclerView recyclerView = contentView.findViewById(R.id.rvContent);
        recyclerView.setAdapter(mShopRightMenuAdapter);
        mShopRightMenuAdapter.setData(shopListDropMenuBeans);
    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                // The title bar's back button closes the page.
                finish();
                break;
        }
    }

    //获取商品分类
    private void getCategoryList() {
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class).getCommodityCategoryList(categoryParamMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<CategoryEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Starts the base class loading indicator; onError and onComplete stop it.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<CategoryEntity>> data) {
                        // The menus are only filled when the request succeeds with a non-empty
                        // list, so a failure or an empty result leaves both category lists empty.
                        if (data.isSuccess() && data.getData() != null && !data.getData().isEmpty()) {
                            // A synthetic "全部" entry with id "-1" is prepended to the second-level
                            // list only; the first-level list is the server data as it came.
                            CategoryEntity defCategoryEntity = new CategoryEntity();
                            defCategoryEntity.setName("全部");
                            defCategoryEntity.setId("-1");
                            defCategoryEntity.setCheck(false);
                            defCategoryEntity.setLocalImg(R.drawable.icon_mall_nav_qbfl);
                            // Index of the first-level entry whose name equals categoryName. If
                            // none matches, it stays 0: no first-level row is checked, yet the
                            // second-level list is built from the first category's children.
                            int selectFlagI = 0;
                            List<CategoryEntity> reEntityList = new ArrayList<>();
                            for (int i = 0; i < data.getData().size(); i++) {
                                CategoryEntity e = data.getData().get(i);
                                if (categoryName.equals(e.getName())) {
                                    e.setCheck(true);
                                    selectFlagI = i;
                                } else {
                                    e.setCheck(false);
                                }
                                reEntityList.add(e);
                            }
                            mShopLeftOneMenuAdapter.setData(reEntityList);
                            List<CategoryEntity> rightReEntityList = new ArrayList<>();
                            rightReEntityList.add(0, defCategoryEntity);
                            // A selected category with no child list leaves only the "全部" entry on
                            // the right.
                            if (data.getData().get(selectFlagI).getSonClassifyList() != null) {
                                rightReEntityList.addAll(data.getData().get(selectFlagI).getSonClassifyList());
                            }
                            // Checks the second-level entry whose name equals categoryNextName.
                            // With the default "全部", the synthetic entry at index 0 is the one
                            // checked.
                            for (int i = 0; i < rightReEntityList.size(); i++) {
                                if (categoryNextName.equals(rightReEntityList.get(i).getName())) {
                                    rightReEntityList.get(i).setCheck(true);
                                }else {
                                    rightReEntityList.get(i).setCheck(false);

                                }
                            }
                            // selectFlagI is kept in the second-level adapter so its clicks can
                            // find the parent category for the tab text and the "全部" filter.
                            mShopLeftTwoMenuAdapter.setData(rightReEntityList, selectFlagI);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed category load is only logged; the menus stay empty.
                        LogUtil.e("location", "====" + throwable.toString());
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();

                    }
                });
    }

    //获取商家列表
    private void getSellerList(final boolean isLoad) {
        // defNum is the page counter. A refresh resets it to 1, and a load-more advances it before
        // the request. Both failure paths undo that advance, so the next load-more asks for the
        // same page again.
        if (isLoad) {
            defNum++;
        } else {
            defNum = 1;
        }
        sellerParamMap.put("pageNum", defNum + "");
        sellerParamMap.put("pageSize", defSize + "");
        NetWorkManager.getInstance(this).retrofit.create(HttpService.class).getSearchCommodityList(sellerParamMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<BaseEntity<List<SellerEntity>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<BaseEntity<List<SellerEntity>>> data) {
                        // Whatever the result, the pending refresh or load-more animation is ended
                        // first.
                        if (isLoad) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        if (data.isSuccess()) {
                            // A successful refresh drops the old rows and turns load-more back on,
                            // because a new filter may have more pages than the one before.
                            if (!isLoad) {
                                sellerEntityList.clear();
                                refreshLayout.setEnableLoadMore(true);
                            }
                            if (data.getData() != null && data.getData().getList() != null && data.getData().getList() != null) {
                                sellerEntityList.addAll(data.getData().getList());
                                // Load-more is turned off once the rows held equal the server
                                // total. For example, with total 23 and pages of 10, the third
                                // page brings the count to 23 and stops further paging. If the
                                // counts never match exactly, load-more stays on.
                                if (sellerEntityList.size() == data.getData().getTotal()) {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }
                            shopListAdapter.notifyDataSetChanged();
                        } else {
                            // On a business failure, load-more rolls back its page number; a
                            // refresh keeps its old rows, and the server message is shown either
                            // way.
                            if (isLoad) {
                                defNum--;
                            }
                            ToastUtils.showToast(data.getMsg(), 0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtil.e("location", "====" + throwable.toString());
                        // Network errors get the same page rollback and end the matching refresh
                        // or load-more state. The toast text comes from AppUtils.httpFailMsg.
                        if (isLoad) {
                            defNum--;
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        ToastUtils.showToast(AppUtils.httpFailMsg(throwable), 0);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }


    private ShopLeftOneMenuAdapter mShopLeftOneMenuAdapter;

    /**
     * First-level category list. A click checks that row, refills the second-level list, and
     * re-queries right away with that category; the popup stays open so a subcategory can still be
     * picked.
     */
    private class ShopLeftOneMenuAdapter extends CommonRecyclerAdapter<CategoryEntity> {


        public ShopLeftOneMenuAdapter(Context context, int item_layout_id) {
            super(context, item_layout_id);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final CategoryEntity bean) {
            // The checked state comes only from the entity's check flag, so changing a selection
            // means updating the flags and notifying the adapter.
            CheckedTextView tvContent = holder.getView(R.id.ctContent);
            tvContent.setText(bean.getName());
            tvContent.setChecked(bean.isCheck());
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder>() {
                @Override
                public void onClick(View view, int position, CommonRecyclerHolder commonRecyclerHolder) {
                    updateMenuStatus(position, bean);
                }
            }, R.id.ctContent);
        }

        /**
         * Checks only the clicked row and writes its name alone into tab 0; the "/second-level"
         * part is added once a subcategory is picked.
         */
        private void updateMenuStatus(int position, CategoryEntity bean) {
            for (int i = 0; i < getData().size(); i++) {
                if (position == i) {
                    getData().get(i).setCheck(true);
                } else {
                    getData().get(i).setCheck(false);
                }
            }
            notifyDataSetChanged();
            dropDownMenu.setMenuTabText(0, getData().get(position).getName());
            List<CategoryEntity> reEntityList = new ArrayList<>();

            // Builds a fresh second-level list headed by a checked "全部" entry with id "-1",
            // followed by the clicked category's children, if it has any.
            CategoryEntity defCategoryEntity = new CategoryEntity();
            defCategoryEntity.setName("全部");
            defCategoryEntity.setId("-1");
            defCategoryEntity.setLocalImg(R.drawable.icon_mall_nav_qbfl);
            reEntityList.add(0, defCategoryEntity);

            if (bean.getSonClassifyList() != null) {
                reEntityList.addAll(bean.getSonClassifyList());
            }

            for (int i = 0; i < reEntityList.size(); i++) {
                if (i == 0) {
                    reEntityList.get(i).setCheck(true);
                } else {
                    reEntityList.get(i).setCheck(false);
                }
            }
            mShopLeftTwoMenuAdapter.setData(reEntityList, position);
            // An entry whose id is "-1" removes the category filter; any other id sets classifyIds
            // to that category.
            if ("-1".equals(getData().get(position).getId())) {
                sellerParamMap.remove("classifyIds");
            } else {
                sellerParamMap.put("classifyIds", getData().get(position).getId());
            }
            getSellerList(false);
        }
    }

    private ShopLeftTwoMenuAdapter mShopLeftTwoMenuAdapter;

    /**
     * Second-level category list. oneMenuPosition is the index of the parent category in the
     * first-level adapter's data, set with each setData call, and is used for the tab text and for
     * filtering on the parent.
     */
    private class ShopLeftTwoMenuAdapter extends CommonRecyclerAdapter<CategoryEntity> {

        private int oneMenuPosition;

        public ShopLeftTwoMenuAdapter(Context context, int item_layout_id) {
            super(context, item_layout_id);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final CategoryEntity bean) {
            CheckedTextView tvContent = holder.getView(R.id.ctContent);
            View line = holder.getView(R.id.line);
            // The divider under each row is always hidden in this list.
            line.setVisibility(View.INVISIBLE);
            tvContent.setText(bean.getName());
            tvContent.setChecked(bean.isCheck());
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder>() {
                @Override
                public void onClick(View view, int position, CommonRecyclerHolder commonRecyclerHolder) {
                    updateMenuStatus(position);
                }
            }, R.id.ctContent);
        }

        /**
         * Stores the parent index along with the rows, so a later click knows which first-level
         * entry it belongs to.
         */
        public void setData(List<CategoryEntity> data, int oneMenuPosition) {
            super.setData(data);
            this.oneMenuPosition = oneMenuPosition;
            notifyDataSetChanged();
        }

        /**
         * Checks the clicked row, sets tab 0 to "parent/child", closes the popup and reloads.
         * Position 0 is always the "全部" entry, so picking it filters by the parent's id. For
         * example, parent "Food" with id 7 gives the tab "Food/全部" and classifyIds=7.
         */
        private void updateMenuStatus(int position) {
            for (int i = 0; i < getData().size(); i++) {
                if (position == i) {
                    getData().get(i).setCheck(true);
                } else {
                    getData().get(i).setCheck(false);
                }
            }
            if (position == 0) {
                dropDownMenu.setMenuTabText(0, mShopLeftOneMenuAdapter.getData().get(oneMenuPosition).getName() + "/全部");
            } else {
                dropDownMenu.setMenuTabText(0, mShopLeftOneMenuAdapter.getData().get(oneMenuPosition).getName() + "/" + getData().get(position).getName());
            }
            notifyDataSetChanged();
            dropDownMenu.closeAllMenu();
            if (position == 0) {
                //显示其一级大类
                sellerParamMap.put("classifyIds", mShopLeftOneMenuAdapter.getData().get(oneMenuPosition).getId());
            } else {
                //显示其具体大类
                sellerParamMap.put("classifyIds", getData().get(position).getId());
            }
            getSellerList(false);
        }
    }

    private ShopRightMenuAdapter mShopRightMenuAdapter;

    /**
     * Sort menu. Positions 0, 1 and 2 map to the order values distance, monthSales and star,
     * matching the three entries built in initRightDropMenuContent.
     */
    private class ShopRightMenuAdapter extends CommonRecyclerAdapter<ShopListDropMenuBean> {

        public ShopRightMenuAdapter(Context context, int item_layout_id) {
            super(context, item_layout_id);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final ShopListDropMenuBean bean) {
            CheckedTextView tvContent = holder.getView(R.id.ctContent);
            View line = holder.getView(R.id.line);
            // The divider is hidden under the last row only.
            if (holder.getListPosition() == getData().size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            tvContent.setText(bean.getMenuName());
            tvContent.setChecked(bean.isCheck());
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder>() {
                @Override
                public void onClick(View view, int position, CommonRecyclerHolder commonRecyclerHolder) {
                    // Checks the clicked row, closes the popup, copies its name into tab 1, sets
                    // the order, and reloads from page one.
                    updateMenuStatus(position);
                    dropDownMenu.closeAllMenu();
                    dropDownMenu.setMenuTabText(1, bean.getMenuName());
                    switch (position) {
                        case 0:
                            //距离
                            sellerParamMap.put("order", "distance");
                            break;
                        case 1:
                            //销量
                            sellerParamMap.put("order", "monthSales");
                            break;
                        case 2:
                            //评分
                            sellerParamMap.put("order", "star");
                            break;
                    }
                    getSellerList(false);
                }
            }, R.id.ctContent);
        }

        private void updateMenuStatus(int position) {
            for (int i = 0; i < getData().size(); i++) {
                if (position == i) {
                    getData().get(i).setCheck(true);
                } else {
                    getData().get(i).setCheck(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * One row per shop: avatar, name, distance, monthly sales, rating, discount tags and a strip
     * of goods. Tapping the row opens the shop's details.
     */
    private class ShopListAdapter extends CommonRecyclerAdapter<SellerEntity> {

        public ShopListAdapter(Context context, List<SellerEntity> data, int item_layout_id) {
            super(context, data, item_layout_id);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final SellerEntity s) {
            holder.setImageByUrl(R.id.rivImg, s.getHeadImg());
            holder.setText(R.id.tvShopName, s.getNickname());
            holder.setText(R.id.tvDistance, AppUtils.getDistance(s.getDistance()));
            holder.setText(R.id.tvNum, String.format("月售 %s", s.getMonthSales()));
            ScaleRatingBar ratingBar = holder.getView(R.id.ratingBar);
            // The star value is halved for the rating bar; for example, star 9 shows 4.5.
            ratingBar.setRating(s.getStar() / 2f);
            TagContainerLayout tagLayout = holder.getView(R.id.tag);
            String discounts = s.getDiscounts();
            // Discounts are a comma-separated string. "a,b" gives two tags and "a" gives one. With
            // no discounts the tag area goes INVISIBLE, so it keeps its space and the rows stay
            // the same height.
            if (!TextUtils.isEmpty(discounts)) {
                tagLayout.setVisibility(View.VISIBLE);
                if (discounts.contains(",")) {
                    tagLayout.setTags(discounts.split(","));
                } else {
                    tagLayout.setTags(discounts);
                }
            } else {
                tagLayout.setVisibility(View.INVISIBLE);
            }
            MyRecyclerView recyclerView = holder.getView(R.id.rvContent);
            // A new goods adapter is created on every bind, so a recycled row never shows goods
            // from the shop it held before.
            ShopListItemAdapter mShopListItemAdapter = new ShopListItemAdapter(ShopListActivity.this, R.layout.shoplist_goods_layout, s.getShopId());
            recyclerView.setAdapter(mShopListItemAdapter);
            // Shops without goods keep the empty adapter, so their strip shows nothing.
            if (s.getGoodsList() != null && s.getGoodsList().size() > 0) {
                List<CommodityEntity> goodsList = new ArrayList<>(s.getGoodsList());
                // With three or more goods, a copy of the first one is appended.
                // ShopListItemAdapter draws every position from 3 on as a placeholder tile, so
                // three goods give four tiles, the last being the placeholder.
                if (s.getGoodsList().size() >= 3) {
                    goodsList.add(goodsList.get(0));
                }
                mShopListItemAdapter.setData(goodsList);
            }
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int position, Object o) {
                    Bundle b = new Bundle();
                    b.putString("id", s.getShopId());
                    mystartActivity(ShopDetailsActivity.class, b);
                }
            }, R.id.layout);
        }
    }

    /**
     * Goods tiles for one shop. Positions below 3 show a real item, and later positions show the
     * placeholder image. Any tile, the placeholder included, opens the shop by shopId rather than
     * the item.
     */
    private class ShopListItemAdapter extends CommonRecyclerAdapter<CommodityEntity> {
        private String shopId = "";

        public ShopListItemAdapter(Context context, int item_layout_id, String shopId) {
            super(context, item_layout_id);
            this.shopId = shopId;
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final CommodityEntity item) {
            RelativeLayout rlHead = holder.getView(R.id.rlHead);
            LinearLayout itemRoot = holder.getView(R.id.itemRoot);
            // The tile root's width and its image header's size are both set through
            // ViewHeightUtil with the same arguments.
            ViewHeightUtil.setViewWidth(ShopListActivity.this,itemRoot,182,4,1,1);
            ViewHeightUtil.setViewSize(ShopListActivity.this,rlHead,182,4,1,1);
            RoundedImageView rivImg = holder.getView(R.id.rivImg);
            ImageView imPl = holder.getView(R.id.imPl);
            TextView tvGoodsName = holder.getView(R.id.tvGoodsName);
            TextView tvPrice = holder.getView(R.id.tvPrice);
            LinearLayout llMoney = holder.getView(R.id.llMoney);
            // 前三项显示商品，之后显示占位图
            if (holder.getLayoutPosition() < 3) {
                rivImg.setVisibility(View.VISIBLE);
                imPl.setVisibility(View.GONE);
                tvGoodsName.setVisibility(View.VISIBLE);
                llMoney.setVisibility(View.VISIBLE);
                ImageLoadUtils.showImage(ShopListActivity.this, rivImg, item.getLineImg());
                tvGoodsName.setText(item.getName());
                // Without a minimum price, the price text is left as it is. Otherwise it is
                // rounded up to two decimals, for example 12.341 becomes 12.35 and 8 becomes 8.00.
                if (item.getMinPrice() != null) {
                    tvPrice.setText(String.format("%s", item.getMinPrice().setScale(2, RoundingMode.UP)));
                }
            } else {
                // Placeholder tiles hide the image and keep the name and price areas INVISIBLE, so
                // they are the same size as the real tiles.
                rivImg.setVisibility(View.GONE);
                imPl.setVisibility(View.VISIBLE);
                tvGoodsName.setVisibility(View.INVISIBLE);
                llMoney.setVisibility(View.INVISIBLE);
            }

            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int position, Object o) {
                    Bundle b = new Bundle();
                    b.putString("id", shopId);
                    mystartActivity(ShopDetailsActivity.class, b);
                }
            }, R.id.itemRoot);
        }

    }
}
