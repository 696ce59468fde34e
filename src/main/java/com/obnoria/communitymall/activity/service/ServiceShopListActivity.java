/*
 * Shows a paged, searchable list of service shops for the user's location, filtered by a two-level
 * category drop menu and sorted by a second drop menu. initData turns the launch extras and the
 * stored location into two request maps, builds the drop menus and the list adapter, then sends
 * the category request and the first page request. Each filter change (search box, first or second
 * category level, sort order) writes into the shared sellerParamMap and calls getSellerServerList.
 * That method reads the page counter defNum and either replaces or appends to the shared datas
 * list. The category request only fills the menu adapters, so initDropMenu must have created them
 * before its reply arrives.
 */
package com.obnoria.communitymall.activity.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sss.simpleDropMenu.SimpleDropMenu;
import com.sss.simpleDropMenu.bean.TabMenuBean;
import com.obnoria.communitymall.BActivity;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.entity.BaseEntity;
import com.obnoria.communitymall.entity.CategoryEntity;
import com.obnoria.communitymall.entity.CommodityEntity;
import com.obnoria.communitymall.entity.LocationEntity;
import com.obnoria.communitymall.entity.ShopListDropMenuBean;
import com.obnoria.communitymall.http.HttpService;
import com.obnoria.communitymall.http.NetWorkManager;
import com.obnoria.communitymall.utils.AppUtils;
import com.obnoria.communitymall.utils.SaveDataUtils;
import com.obnoria.communitymall.utils.SoftInputUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceShopListActivity extends BActivity {

    @BindView(R.id.etSerch)
    EditText etSerch;
    @BindView(R.id.layoutTitle)
    FrameLayout layoutTitle;

    /**
     * Root of the separately inflated list layout; findViewByLayout fills it and initDropMenu
     * hands it to the drop menu as the area shown under the tabs.
     */
    private View layout = null;
    @BindView(R.id.dropDownMenu)
    SimpleDropMenu dropDownMenu;
    /**
     * Not bound by annotation: this view, refreshLayout and statusView come from layout in
     * findViewByLayout, so they are null until that method runs.
     */
    MyRecyclerView recyclerList;

    SmartRefreshLayout refreshLayout;
    MultipleStatusView statusView;

    /**
     * Backing list shared with shopListAdapter; getSellerServerList clears it on a refresh,
     * appends to it on a load-more, then notifies the adapter.
     */
    private List<CommodityEntity> datas = new ArrayList<>();
    private ShopListAdapter shopListAdapter;

    /**
     * Query for the category request: the plot id and type "server", both set only when a location
     * is stored.
     */
    private Map<String, String> categoryParamMap = new HashMap<>();

    /**
     * Query for the shop list; it holds the search text, classifyIds, location, order and paging
     * keys, and each filter handler overwrites its own key before reloading.
     */
    private Map<String, String> sellerParamMap = new HashMap<>();


    @Override
    protected int findViewByLayout() {
        // Inflated with a null parent, so the list, refresh and status views are looked up here
        // rather than through the bound activity layout.
        layout = getLayoutInflater().inflate(R.layout.layout_list, null);
        recyclerList = layout.findViewById(R.id.recyclerList);
        refreshLayout = layout.findViewById(R.id.refreshLayout);
        statusView = layout.findViewById(R.id.statusView);
        // The returned id is the activity's own layout; the list layout above is not attached here
        // but is given to the drop menu in initDropMenu.
        return R.layout.activity_layout_mall_shop_list;
    }

    /**
     * First- and second-level category names used to build the first tab's text and to preselect
     * menu entries when categories arrive; "全部" stays when the launch extras do not name one.
     */
    private String categoryName = "全部";
    private String categoryNextName = "全部";

    @Override
    protected void initView() {
        setImmerseLayout(layoutTitle, true);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A passed search key both filters the first request and is shown in the search box.
            String keyStr = bundle.getString("key", "");
            if (!TextUtils.isEmpty(keyStr)) {
                sellerParamMap.put("searchContent", keyStr);
            }
            etSerch.setText(keyStr);

            String categoryId = bundle.getString("categoryId", "");
            // Category names are read only when an id came along; a missing "categoryName" then
            // becomes an empty string, giving a tab text such as "/全部".
            if (!TextUtils.isEmpty(categoryId)) {

                //二级分类名称
                String nextName = bundle.getString("nextName");
                if (!TextUtils.isEmpty(nextName)) {
                    categoryNextName = nextName;
                }

                //一级分类名称
                categoryName = bundle.getString("categoryName", "");
                sellerParamMap.put("classifyIds", categoryId);
            }
        }

        // Without a stored location no plot id or coordinates are sent, and the category request
        // goes out with an empty query.
        LocationEntity entity = AppUtils.getLocation();
        if (entity != null) {
            categoryParamMap.put("plotId", entity.getPlotId());//社区Id
            categoryParamMap.put("type", "server");

            sellerParamMap.put("plotId", entity.getPlotId());
            sellerParamMap.put("lat", entity.getLatitude());
            sellerParamMap.put("lon", entity.getLongitude());
        }
        // Default sort, matching the first sort entry that initRightDropMenuContent marks checked
        // and the "距离优先" tab text.
        sellerParamMap.put("order", "distance");//distance  monthSales star

        // Must come before getCategoryList, whose callback writes into the menu adapters created
        // here, and after the category names are read, since they set the first tab's text.
        initDropMenu();

        shopListAdapter = new ShopListAdapter(this, datas, R.layout.item_layout_service_shop);
        recyclerList.setAdapter(shopListAdapter);

        getCategoryList();
        // false asks for page one and replaces the list.
        getSellerServerList(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page one with the current filters, while load-more
                // below asks for the next page.
                getSellerServerList(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getSellerServerList(true);
            }
        });
    }

    @Override
    protected void addListener() {
        etSerch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search; other actions fall through
                // to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    /***
     * 搜索词条
     */
    private void search() {
        SoftInputUtils.hideSoftInput(this, etSerch);

        // Trimmed so whitespace-only input counts as empty, which drops the search filter instead
        // of sending blanks and saves no history entry.
        String searchTxt = etSerch.getText().toString().trim();
        if (TextUtils.isEmpty(searchTxt)) {
            sellerParamMap.remove("searchContent");
            getSellerServerList(false);
            return;
        }
        // Non-empty terms are stored in the "searchService" history before the reload.
        SaveDataUtils.getInstance("searchService").saveSearchHistory(searchTxt);

        sellerParamMap.put("searchContent", searchTxt);
        getSellerServerList(false);
    }

    private void initDropMenu() {
        List<View> contentViews = new ArrayList<>();
        // The two inflated views become the contents of tab 0 (categories) and tab 1 (sort order),
        // in the same order as tabTextList.
        View content1 = getLayoutInflater().inflate(R.layout.shop_drop_menu_content_layout1, null);
        View content2 = getLayoutInflater().inflate(R.layout.shop_drop_menu_content_layout2, null);

        initLeftDropMenuContent(content1);
        initRightDropMenuContent(content2);

        contentViews.add(content1);
        contentViews.add(content2);

        List<TabMenuBean> tabTextList = new ArrayList<>();
        // Example: launched with categoryName "A" and no nextName the tab reads "A/全部"; with
        // nextName "B" it reads "A/B"; with no extras at all it reads "全部/全部".
        if (categoryNextName.equals("全部")) {
            tabTextList.add(new TabMenuBean(categoryName + "/全部", true));
        } else {
            tabTextList.add(new TabMenuBean(categoryName + "/" + categoryNextName, true));
        }

        tabTextList.add(new TabMenuBean("距离优先", true));

        // layout becomes the content below the tabs, which is where the refreshable list lives.
        dropDownMenu.setDropDownMenu(tabTextList, contentViews, layout);

        // Both callbacks are empty; menu state is driven by the adapters' click handlers instead.
        dropDownMenu.setOnDropDownMenuCallBack(new SimpleDropMenu.OnDropDownMenuCallBack() {
            @Override
            public void onTabMenuStatusChanged(int position, boolean open) {
            }

            @Override
            public void onTabClick(int position, String tabText) {
            }
        });
    }

    /**
     * 修改左边的菜单内容
     */
    private ShopLeftOneMenuAdapter mShopLeftOneMenuAdapter;
    /**
     * Both category adapters start with no data; getCategoryList fills them once categories
     * arrive.
     */
    private ShopLeftTwoMenuAdapter mShopLeftTwoMenuAdapter;

    private void initLeftDropMenuContent(View content) {
        MyRecyclerView rvLeftContent = (MyRecyclerView) content.findViewById(R.id.rvLeftContent);
        mShopLeftOneMenuAdapter = new ShopLeftOneMenuAdapter(this, R.layout.shop_drop_menu_item_layout1);
        rvLeftContent.setAdapter(mShopLeftOneMenuAdapter);

        //筛选二级菜单
        MyRecyclerView rvRightContent = (MyRecyclerView) content.findViewById(R.id.rvRightContent);
        // Second-level list; its items are replaced whenever a first-level entry is chosen.
        mShopLeftTwoMenuAdapter = new ShopLeftTwoMenuAdapter(this, R.layout.shop_drop_menu_item_layout2);
        rvRightContent.setAdapter(mShopLeftTwoMenuAdapter);
    }

    private void initRightDropMenuContent(View content) {
        List<ShopListDropMenuBean> rightMenuList = new ArrayList<>();
        // Index order matters: ShopRightMenuAdapter maps clicked positions 0, 1 and 2 to the order
        // values distance, monthSales and star.
        for (int i = 0; i < 3; i++) {
            ShopListDropMenuBean bean = new ShopListDropMenuBean();
            if (i == 0) {
                // Only entry 0 starts checked, matching the default "distance" order set in
                // initData.
                bean.setCheck(true);
                bean.setMenuName("距离优先");
            } else if (i == 1) {
                bean.setCheck(false);
                bean.setMenuName("销量优先");
            } else if (i == 2) {
                bean.setCheck(false);
                bean.setMenuName("评分优先");
            }
            rightMenuList.add(bean);
        }


        MyRecyclerView rvContent = (MyRecyclerView) content.findViewById(R.id.rvContent);
        mShopRightMenuAdapter = new ShopRightMenuAdapter(this, R.layout.shop_drop_menu_item_layout2);
        rvContent.setAdapter(mShopRightMenuAdapter);
        mShopRightMenuAdapter.setData(rightMenuList);
    }

    private ShopRightMenuAdapter mShopRightMenuAdapter;

    /**
     * Bound to the title's back button; it just closes the screen.
     */
    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left: {
                finish();
            }
        }
    }

    private class ShopListAdapter extends CommonRecyclerAdapter<CommodityEntity> {

        public ShopListAdapter(Context context, List<CommodityEntity> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, CommodityEntity entity) {
            holder.setText(R.id.tvTitle, entity.getName());
            holder.setText(R.id.tvShopName, entity.getShopName());
            holder.setImageByUrl(R.id.rivImg, entity.getLineImg());
            holder.setText(R.id.tvNum, String.format("成交量 %s", entity.getSales()));
            if (entity.getMinPrice() != null) {
                // Rounds up to two decimals: 12.341 becomes 12.35 and 12.3 becomes 12.30. A null
                // price leaves just the currency sign.
                holder.setText(R.id.tvPrice, String.format("￥%s", entity.getMinPrice().setScale(2, BigDecimal.ROUND_UP)));
            } else {
                holder.setText(R.id.tvPrice, String.format("￥%s", ""));
            }

            TagContainerLayout mTagContainerLayout = (TagContainerLayout) holder.getView(R.id.tag);
            String tagStr = entity.getTags();
            if (!TextUtils.isEmpty(tagStr)) {
                // Tags arrive as one comma-separated string, so "a,b" becomes two tags; an empty
                // string clears tags left over from a recycled row.
                if (tagStr.contains(",")) {
                    String[] tagArray = tagStr.split(",");
                    mTagContainerLayout.setTags(tagArray);
                } else {
                    mTagContainerLayout.setTags(tagStr);
                }
            } else {
                mTagContainerLayout.removeAllTags();
            }

            // Clicking the row opens the detail screen with the captured entity's id.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object bean) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", entity.getId());
                    mystartActivity(ServierDetailsActivity.class, bundle);
                }
            }, R.id.layout);
        }
    }

    /**
     * 获取商品分类
     */
    private void getCategoryList() {
        // A new service is created per call from the shared Retrofit instance; the request runs on
        // the IO scheduler and its results are delivered on the main thread.
        HttpService mService = NetWorkManager.getInstance(this).retrofit.create(HttpService.class);
        Observable<HttpResult<List<CategoryEntity>>> observable = mService.getCommodityCategoryList(categoryParamMap);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<CategoryEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Both requests share the activity's loading indicator; onError and
                        // onComplete each stop it.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<CategoryEntity>> response) {
                        // A failed or empty response leaves both menus without data and shows no
                        // message.
                        if (response.isSuccess()) {
                            if (response.getData() != null && !response.getData().isEmpty()) {
                                List<CategoryEntity> tab1Datas = new ArrayList<>();
                                // Stays 0 when no first-level name matches categoryName, so the
                                // first category's children are shown; if several names match, the
                                // last one wins.
                                int oneMenuPosition = 0;
                                for (int i = 0; i < response.getData().size(); i++) {
                                    CategoryEntity entity = response.getData().get(i);
                                    if (categoryName.equals(entity.getName())) {
                                        entity.setCheck(true);
                                        oneMenuPosition = i;
                                    } else {
                                        entity.setCheck(false);
                                    }
                                    tab1Datas.add(entity);
                                }
                                mShopLeftOneMenuAdapter.setData(tab1Datas);

                                List<CategoryEntity> tab2Datas = new ArrayList<>();
                                // A synthetic "全部" entry with id "-1" heads the second level;
                                // choosing it later sends the parent's id instead.
                                CategoryEntity categoryEntity = new CategoryEntity();
                                categoryEntity.setName("全部");
                                categoryEntity.setId("-1");
                                categoryEntity.setCheck(false);
                                categoryEntity.setLocalImg(R.drawable.icon_mall_nav_qbfl);
                                tab2Datas.add(0, categoryEntity);

                                if (response.getData().get(oneMenuPosition).getSonClassifyList() != null) {
                                    // The child entities are added by reference, so the check
                                    // flags set below also land on the first-level entry's son
                                    // list.
                                    tab2Datas.addAll(response.getData().get(oneMenuPosition).getSonClassifyList());
                                }

                                for (int i = 0; i < tab2Datas.size(); i++) {
                                    // With the default categoryNextName the synthetic entry
                                    // matches, so it ends up checked unless a child has the same
                                    // name.
                                    if (categoryNextName.equals(tab2Datas.get(i).getName())) {
                                        tab2Datas.get(i).setCheck(true);
                                    } else {
                                        tab2Datas.get(i).setCheck(false);
                                    }
                                }
                                // oneMenuPosition tells the second-level adapter which parent to
                                // use for the tab text and for the "全部" request.
                                mShopLeftTwoMenuAdapter.setData(tab2Datas, oneMenuPosition);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the menus stay empty and no message is shown.
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }


    /**
     * 左侧菜单适配器
     */
    private class ShopLeftOneMenuAdapter extends CommonRecyclerAdapter<CategoryEntity> {

        public ShopLeftOneMenuAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final CategoryEntity leftMenuBean) {
            CheckedTextView ctContent = (CheckedTextView) holder.getView(R.id.ctContent);
            ctContent.setText(leftMenuBean.getName());
            ctContent.setChecked(leftMenuBean.isCheck());

            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder>() {
                @Override
                public void onClick(View v, int position, CommonRecyclerHolder bean) {
                    updateMenuStatus(position, leftMenuBean);
                }
            }, R.id.ctContent);
        }

        /**
         * 更新菜单状态
         */
        private void updateMenuStatus(int position, CategoryEntity oneMenuBean) {
            // Keeps exactly one first-level entry checked, the clicked one.
            for (int i = 0; i < getData().size(); i++) {
                if (position == i) {
                    getData().get(i).setCheck(true);
                } else {
                    getData().get(i).setCheck(false);
                }
            }
            notifyDataSetChanged();
            // Here the tab shows only the first-level name, without a second-level suffix, until a
            // second-level entry is chosen.
            dropDownMenu.setMenuTabText(0, getData().get(position).getName());

            if (oneMenuBean.getSonClassifyList() != null) {
                for (int i = 0; i < oneMenuBean.getSonClassifyList().size(); i++) {
                    if (i == 0) {
                        oneMenuBean.getSonClassifyList().get(i).setCheck(true);
                    } else {
                        oneMenuBean.getSonClassifyList().get(i).setCheck(false);
                    }
                }
            }

            // Rebuilds the second level for the chosen parent with a fresh "全部" entry at index 0.
            List<CategoryEntity> tab2Datas = new ArrayList<>();
            CategoryEntity categoryEntity = new CategoryEntity();
            categoryEntity.setName("全部");
            categoryEntity.setId("-1");
            categoryEntity.setLocalImg(R.drawable.icon_mall_nav_qbfl);
            tab2Datas.add(0, categoryEntity);
            if (oneMenuBean.getSonClassifyList() != null) {
                tab2Datas.addAll(oneMenuBean.getSonClassifyList());
            }

            // Leaves only index 0, the "全部" entry, checked, so the second level starts at "all"
            // for the new parent.
            for (int i = 0; i < tab2Datas.size(); i++) {
                if (i == 0) {
                    tab2Datas.get(i).setCheck(true);
                } else {
                    tab2Datas.get(i).setCheck(false);
                }
            }
            // The menu stays open so a second-level entry can still be picked.
            mShopLeftTwoMenuAdapter.setData(tab2Datas, position);

            // Filters by the parent id and reloads page one right away.
            sellerParamMap.put("classifyIds", getData().get(position).getId());
            getSellerServerList(false);
        }
    }

    /**
     * 二级分类菜单
     */
    private class ShopLeftTwoMenuAdapter extends CommonRecyclerAdapter<CategoryEntity> {

        public ShopLeftTwoMenuAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final CategoryEntity leftMenuBean) {
            CheckedTextView ctContent = (CheckedTextView) holder.getView(R.id.ctContent);
            View line = holder.getView(R.id.line);
            // The divider is always hidden in the second-level list.
            line.setVisibility(View.INVISIBLE);

            ctContent.setText(leftMenuBean.getName());
            ctContent.setChecked(leftMenuBean.isCheck());

            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder>() {
                @Override
                public void onClick(View v, int position, CommonRecyclerHolder bean) {
                    updateMenuStatus(position);

                    dropDownMenu.closeAllMenu();
                    // Position 0 is the synthetic "全部" entry whose id is "-1", so the parent's id
                    // is sent instead; for example, a parent at oneMenuPosition 2 sends that
                    // category's id.
                    if (position == 0) {
                        sellerParamMap.put("classifyIds", mShopLeftOneMenuAdapter.getData().get(oneMenuPosition).getId());
                    } else {
                        sellerParamMap.put("classifyIds", getData().get(position).getId());
                    }
                    getSellerServerList(false);
                }
            }, R.id.ctContent);
        }

        /**
         * Index of the parent entry in mShopLeftOneMenuAdapter, set together with the data so the
         * two stay consistent.
         */
        private int oneMenuPosition;

        public void setData(List<CategoryEntity> data, int oneMenuPosition) {
            super.setData(data);
            this.oneMenuPosition = oneMenuPosition;
        }

        /**
         * 更新菜单状态
         */
        private void updateMenuStatus(int position) {
            for (int i = 0; i < getData().size(); i++) {
                if (position == i) {
                    getData().get(i).setCheck(true);
                } else {
                    getData().get(i).setCheck(false);
                }
            }

            // The tab text is "parent/child", for example "A/全部" for position 0 or "A/B" for a
            // child named B.
            if (position == 0) {
                dropDownMenu.setMenuTabText(0, mShopLeftOneMenuAdapter.getData().get(oneMenuPosition).getName() + "/" + "全部");
            } else {
                dropDownMenu.setMenuTabText(0, mShopLeftOneMenuAdapter.getData().get(oneMenuPosition).getName() + "/" + getData().get(position).getName());
            }

            notifyDataSetChanged();
        }
    }

    /**
     * 菜单内容右边适配器
     */
    private class ShopRightMenuAdapter extends CommonRecyclerAdapter<ShopListDropMenuBean> {

        public ShopRightMenuAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final ShopListDropMenuBean bean) {
            final CheckedTextView ctContent = (CheckedTextView) holder.getView(R.id.ctContent);
            View line = holder.getView(R.id.line);
            // Hides the divider under the last row only; the else branch restores it because rows
            // are reused.
            if (holder.getListPosition() == getData().size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            ctContent.setText(bean.getMenuName());
            ctContent.setChecked(bean.isCheck());

            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder>() {
                @Override
                public void onClick(View v, int position, CommonRecyclerHolder bean1) {
                    updateMenuStatus(position);

                    dropDownMenu.closeAllMenu();
                    // Tab 1 shows the chosen sort name.
                    dropDownMenu.setMenuTabText(1, bean.getMenuName());

                    //distance  monthSales star
                    if (position == 0) {
                        sellerParamMap.put("order", "distance");
                    } else if (position == 1) {
                        sellerParamMap.put("order", "monthSales");
                    } else if (position == 2) {
                        sellerParamMap.put("order", "star");
                    }
                    getSellerServerList(false);
                }
            }, R.id.ctContent);
        }

        /**
         * 更新菜单状态
         */
        private void updateMenuStatus(int position) {
            // Single selection: only the clicked row stays checked.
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
     * 获取商品列表
     */
    private void getSellerServerList(final boolean isLoad) {
        // Page counter: load-more advances it, and any other call resets it to 1. For example, two
        // load-mores after a refresh request page 3.
        if (isLoad) {
            defNum = defNum + 1;
        } else {
            defNum = 1;
        }

        // The paging keys are rewritten on each call, so any filter changes made in the meantime
        // are sent together with the new page.
        sellerParamMap.put("pageNum", defNum + "");
        sellerParamMap.put("pageSize", defSize + "");

        HttpService mService = NetWorkManager.getInstance(this).retrofit.create(HttpService.class);
        Observable<HttpResult<BaseEntity<List<CommodityEntity>>>> observable = mService.getSearchServerList(sellerParamMap);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<BaseEntity<List<CommodityEntity>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<BaseEntity<List<CommodityEntity>>> response) {
                        // The refresh or load-more spinner is stopped before success is checked,
                        // so it ends in both cases.
                        if (isLoad) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                        }

                        if (response.isSuccess()) {
                            // A fresh query replaces the list and re-enables load-more, which an
                            // earlier last page may have turned off.
                            if (!isLoad) {
                                datas.clear();
                                refreshLayout.setEnableLoadMore(true);
                            }

                            if (response.getData() != null && response.getData().getList() != null
                                    && response.getData().getList() != null) {
                                datas.addAll(response.getData().getList());
                                // Load-more turns off once everything is loaded: with a total of
                                // 25 and pages of 10, the third page brings datas to 25.
                                if (datas.size() == response.getData().getTotal()) {
                                    refreshLayout.setEnableLoadMore(false);
                                }
                            }

                            shopListAdapter.notifyDataSetChanged();
                        } else {
                            // A failed load-more steps the counter back so the same page is
                            // requested next time; a refresh already sits at 1.
                            ToastUtils.showToast(response.getMsg(), 0);
                            if (isLoad) {
                                defNum = defNum - 1;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("location", "====" + e.toString());
                        // A network error gets the same rollback, and stopLoading is called here
                        // because onComplete does not follow an error.
                        if (isLoad) {
                            refreshLayout.finishLoadMore();
                            defNum = defNum - 1;
                        } else {
                            refreshLayout.finishRefresh();
                        }
                        ToastUtils.showToast(AppUtils.httpFailMsg(e), 0);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}
