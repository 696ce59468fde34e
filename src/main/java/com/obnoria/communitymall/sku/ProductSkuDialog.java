/*
 * Bottom-sheet dialog where the user picks a SKU and a quantity for a CommodityEntity and passes
 * both to a Callback. The constructor builds the views and sets the submit label from the product
 * type. setData then converts the entity's SpecEntity list into Sku objects, loads them into the
 * SkuSelectScrollView, preselects the first SKU if it has stock, and shows the dialog. selectedSku
 * is the shared state: the scroll view's listener sets or clears it, while the quantity buttons,
 * the text watcher and the price display read it. Each quantity change goes through
 * updateCurrentPrice, which redraws the total and then calls updateQuantityOperator to enable or
 * disable the minus, plus and input controls.
 */
package com.obnoria.communitymall.sku;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.wuhenzhizao.sku.bean.Sku;
import com.wuhenzhizao.sku.bean.SkuAttribute;
import com.wuhenzhizao.sku.view.OnSkuListener;
import com.wuhenzhizao.sku.view.SkuSelectScrollView;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.entity.CommodityEntity;
import com.obnoria.communitymall.entity.SpecEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * sku选择弹窗
 */
public class ProductSkuDialog extends Dialog {
    // 商品类型（1:商品 2:服务）
    public static final int GOODS_PRODUCT = 1;
    /**
     * The product type only decides the submit button's label in initView.
     */
    public static final int SERVICE_PRODUCT = 2;

    private Context context;
    private LayoutInflater inflater;

    private SkuSelectScrollView scroll_sku_list;

    private ImageView btn_sku_quantity_minus;
    private ImageView btn_sku_quantity_plus;
    private EditText et_sku_quantity_input;
    private TextView btn_submit, tv_name;
    private TextView tvTotalPrice;
    private View vBg;
    /**
     * This is null while no SKU is chosen. updateCurrentPrice dereferences it, so each caller
     * checks it or sets it first.
     */
    private Sku selectedSku;
    private List<Sku> skuList;
    private CommodityEntity product;
    private int productType;
    private Callback callback;

    public interface Callback {
        void onAdded(Sku sku, int quantity);
    }

    /**
     * @param productType 1:商品 2:服务
     **/
    public ProductSkuDialog(Context context, int productType) {
        // Uses the R.style.dialog theme.
        this(context, R.style.dialog, productType);
    }

    public ProductSkuDialog(Context context, int theme, int productType) {
        super(context, theme);
        this.context = context;
        this.productType = productType;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//状态栏透明化
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The views must exist before setData, since updateSkuData writes into them.
        initView();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        View view = inflater.inflate(R.layout.dialog_product_sku, null, false);
        this.setContentView(view);
        scroll_sku_list = (SkuSelectScrollView) view.findViewById(R.id.scroll_sku_list);
        btn_sku_quantity_minus = (ImageView) view.findViewById(R.id.btn_sku_quantity_minus);
        btn_sku_quantity_plus = (ImageView) view.findViewById(R.id.btn_sku_quantity_plus);
        et_sku_quantity_input = (EditText) view.findViewById(R.id.et_sku_quantity_input);
        btn_submit = (TextView) view.findViewById(R.id.btn_submit);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tvTotalPrice = (TextView) view.findViewById(R.id.tvTotalPrice);
        vBg = view.findViewById(R.id.vBg);

        et_sku_quantity_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text or no selected SKU means nothing is parsed or priced.
                if (!TextUtils.isEmpty(editable) && selectedSku != null) {
                    String stringNum = editable.toString();
                    int inputNumInt = Integer.parseInt(stringNum); // 已经添加的数量
                    if (inputNumInt > selectedSku.getStockQuantity()) { // 如果库存不足
                        ToastUtils.showToast("库存最大为" + selectedSku.getStockQuantity(), 0);
                        // Only the last typed digit is dropped. With a stock of 20, typing "25"
                        // shows the toast and leaves "2", which fires this watcher again and
                        // prices 2 units.
                        editable.delete(stringNum.length() - 1, stringNum.length());
                    } else {
                        updateCurrentPrice(inputNumInt);
                    }
                }
            }
        });
        //设置按钮内容，1：商品 2：服务
        if (productType == SERVICE_PRODUCT) {
            btn_submit.setText("立即下单");
        } else if (productType == GOODS_PRODUCT) {
            btn_submit.setText("加入购物车");
        }
        //选中数量减少、增加
        btn_sku_quantity_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reduceGoodsNumber(selectedSku);
            }
        });
        btn_sku_quantity_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGoodsNumber(selectedSku);
            }
        });

        scroll_sku_list.setListener(new OnSkuListener() {
            @Override
            public void onSkuSelected(Sku sku) {
                // selectedSku must be assigned before setText below, because setText triggers
                // afterTextChanged, which skips pricing while selectedSku is null.
                selectedSku = sku;
                et_sku_quantity_input.setEnabled(true);
                et_sku_quantity_input.setText("" + 1);
                List<SkuAttribute> list = selectedSku.getAttributes();
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    if (i != 0) {
                        builder.append("　");
                    }
                    builder.append("\"" + list.get(i).getValue() + "\"");
                }
                // Submitting is allowed only when the chosen SKU has stock.
                if (sku.getStockQuantity() > 0) {
                    btn_submit.setEnabled(true);
                } else {
                    btn_submit.setEnabled(false);
                }

                // This reads back the "1" just set, so the total and the controls reflect 1 unit.
                String num = "" + et_sku_quantity_input.getText();
                int skuNum = TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num);
                updateCurrentPrice(skuNum);
                if (!TextUtils.isEmpty(num)) {
                    updateQuantityOperator(skuNum);
                } else {
                    updateQuantityOperator(0);
                }
            }

            @Override
            public void onUnselected(SkuAttribute skuAttribute) {
                // With no selection, updateQuantityOperator disables all quantity controls as long
                // as SKUs exist.
                selectedSku = null;
                btn_submit.setEnabled(false);
                String quantity = et_sku_quantity_input.getText().toString(); // 已经添加的数量
                if (!TextUtils.isEmpty(quantity)) {
                    updateQuantityOperator(Integer.valueOf(quantity));
                } else {
                    updateQuantityOperator(0);
                }
            }

            @Override
            public void onSelect(SkuAttribute skuAttribute) {
                String unselectedAttribute = scroll_sku_list.getFirstUnelectedAttributeName();
            }
        });

        // Tapping the background view closes the dialog.
        vBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = "" + et_sku_quantity_input.getText();
                if (TextUtils.isEmpty(num)) {
                    ToastUtils.showToast("请添加数量", 100);
                    return;
                }
                int skuNum = Integer.parseInt(num);
                // A typed 0 is rejected here, since the text watcher only checks the upper limit.
                if (skuNum <= 0) {
                    ToastUtils.showToast("购买商品数量不能为0", 100);
                    return;
                }
                if (callback != null) {
                    callback.onAdded(selectedSku, Integer.parseInt(num));
                }
                // The dialog closes only after the callback has received the SKU and quantity.
                dismiss();
            }
        });
    }

    private void reduceGoodsNumber(Sku selectedSku) {
        if (selectedSku == null) {
            ToastUtils.showToast("请先选择规格", 1);
        } else {
            String num = et_sku_quantity_input.getText().toString().trim();
            if (TextUtils.isEmpty(num)) return;
            int skuNum = Integer.parseInt(num);
            // The quantity never goes below 1 through the minus button.
            if (skuNum <= 1) return;
            skuNum--;
            et_sku_quantity_input.setText("" + skuNum);
            et_sku_quantity_input.setSelection(et_sku_quantity_input.getText().toString().length());
            updateCurrentPrice(skuNum);
        }
    }

    private void addGoodsNumber(Sku selectedSku) {
        if (selectedSku == null) {
            ToastUtils.showToast("请先选择规格", 1);
        } else {
            String num = et_sku_quantity_input.getText().toString().trim();
            if (TextUtils.isEmpty(num)) return;
            int skuNum = Integer.parseInt(num);
            // Example: with a stock of 5 and a current quantity of 5, the toast is shown and the
            // number stays at 5.
            if (selectedSku.getStockQuantity() <= 0 || skuNum >= selectedSku.getStockQuantity()) {
                ToastUtils.showToast("库存不足", 1);
                return;
            }
            skuNum++;
            et_sku_quantity_input.setText("" + skuNum);
            et_sku_quantity_input.setSelection(et_sku_quantity_input.getText().toString().length());
            updateCurrentPrice(skuNum);
        }
    }

    //弹框显示之前填充信息
    public void setData(CommodityEntity product, Callback callback) {
        // Order matters: product and skuList must be set before updateSkuData reads them, and
        // show() comes last so the dialog opens already filled.
        this.product = product;
        // 填充SKU
        this.skuList = formatSku(product);
        this.callback = callback;
        updateSkuData();
        updateQuantityOperator(1);
        show();
    }

    private void updateSkuData() {
        tv_name.setText(product.getName());
        // With no SKUs, there is no selection and the submit button is disabled.
        if (skuList == null || skuList.size() < 1) {
            ToastUtils.showToast("暂无规格", 100);
            btn_submit.setEnabled(false);
            return;
        }
        scroll_sku_list.setSkuList(skuList);
        Sku sku = skuList.get(0);
        // If the first SKU is out of stock, it is not preselected and submitting stays disabled.
        if (sku.getStockQuantity() < 1) { //起始库存为0
            btn_submit.setEnabled(false);
            return;
        } else {
            selectedSku = sku;
            scroll_sku_list.setSelectedSku(selectedSku);
            btn_submit.setEnabled(selectedSku.getStockQuantity() > 0); //不是0 就是有库存
        }
        List<SkuAttribute> list = selectedSku.getAttributes();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i != 0) {
                builder.append("　");
            }
            builder.append("\"" + list.get(i).getValue() + "\"");
        }
        // The starting total is for one unit of the preselected SKU.
        updateCurrentPrice(1);
    }

    private void updateCurrentPrice(int skuNum) {
        //价格
        double price = selectedSku.getSellingPrice() * skuNum;
        tvTotalPrice.setText(String.format("￥%.2f", price));
        updateQuantityOperator(skuNum);
    }

    private void updateQuantityOperator(int skuNum) {
        // skuList must be non-null here; formatSku never returns null, so this holds once setData
        // has run.
        if (selectedSku == null && skuList.size() > 0) {
            btn_sku_quantity_minus.setEnabled(false);
            btn_sku_quantity_plus.setEnabled(false);
            et_sku_quantity_input.setEnabled(false);
        } else if (skuNum <= 1) {
            btn_sku_quantity_minus.setEnabled(false);
            btn_sku_quantity_plus.setEnabled(true);
        } else {
            // Plus is disabled once the quantity reaches either the product's total stock or the
            // selected SKU's stock. For example, a stock of 5 and a quantity of 5 leave only minus
            // enabled.
            if (skuNum >= product.getSumStock() || selectedSku != null && skuNum >= selectedSku.getStockQuantity()) {
                btn_sku_quantity_minus.setEnabled(true);
                btn_sku_quantity_plus.setEnabled(false);
            } else {
                btn_sku_quantity_minus.setEnabled(true);
                btn_sku_quantity_plus.setEnabled(true);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The window is full size, aligned to the bottom and has no decor padding, so the dialog
        // layout fills the screen. ADJUST_PAN keeps the input visible when the keyboard opens.
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setGravity(Gravity.BOTTOM);//底部展示
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    /**
     * Returns an empty list, never null, when the product or its SKU list is missing. Each SKU's
     * attributes are parsed from its specs JSON by GsonUtils.
     */
    private List<Sku> formatSku(CommodityEntity product) {
        List<Sku> skuList = new ArrayList<>();
        if (product == null) return skuList;

        List<SpecEntity> skuFromApi = product.getSkuList();
        if (skuFromApi == null) return skuList;

        for (SpecEntity sku : skuFromApi) {
            Sku mode = new Sku();
            mode.setId(sku.getId());
            mode.setStockQuantity(sku.getStock());
            mode.setOriginPrice(sku.getMarket());
            mode.setSellingPrice(sku.getPrice());
            mode.setSpuId(sku.getSpuId());
            mode.setAttributes(GsonUtils.gsonToList(sku.getSpecsJson(), SkuAttribute.class));
            skuList.add(mode);
        }
        return skuList;
    }
}
