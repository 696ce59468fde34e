// Stand-in for the SKU selector's SkuSelectScrollView (com.wuhenzhizao.sku.view), which no
// registry serves: one row of values per attribute of the given SKUs; the user picks one value per
// attribute (a value no in-stock SKU has with the other picks is disabled) and, once every
// attribute has a value, the matching Sku is reported. The rows wrap like the tag stand-in's.
package com.wuhenzhizao.sku.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obnoria.communitymall.R;
import com.wuhenzhizao.sku.bean.Sku;
import com.wuhenzhizao.sku.bean.SkuAttribute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import co.lujun.androidtagview.TagContainerLayout;

public class SkuSelectScrollView extends ScrollView {
    private final LinearLayout container;
    private List<Sku> skuList = new ArrayList<>();
    private final List<String> keys = new ArrayList<>();
    private final List<List<SkuAttribute>> values = new ArrayList<>();
    private final List<List<TextView>> valueViews = new ArrayList<>();
    private SkuAttribute[] selected = new SkuAttribute[0];
    private OnSkuListener listener;

    public SkuSelectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(OnSkuListener listener) {
        this.listener = listener;
    }

    public void setSkuList(List<Sku> skuList) {
        this.skuList = skuList;
        keys.clear();
        values.clear();
        for (Sku sku : skuList) {
            for (SkuAttribute attribute : attributesOf(sku)) {
                int k = keys.indexOf(attribute.getKey());
                if (k < 0) {
                    keys.add(attribute.getKey());
                    values.add(new ArrayList<SkuAttribute>());
                    k = keys.size() - 1;
                }
                if (indexOfValue(k, attribute.getValue()) < 0) {
                    values.get(k).add(attribute);
                }
            }
        }
        selected = new SkuAttribute[keys.size()];
        buildViews();
        refresh();
    }

    /** Shows the values of the given Sku as picked, without reporting anything. */
    public void setSelectedSku(Sku sku) {
        for (int k = 0; k < keys.size(); k++) {
            int v = indexOfValue(k, valueOf(sku, keys.get(k)));
            selected[k] = v < 0 ? null : values.get(k).get(v);
        }
        refresh();
    }

    /** The first attribute without a picked value, or "" when all have one. */
    public String getFirstUnelectedAttributeName() {
        for (int k = 0; k < keys.size(); k++) {
            if (selected[k] == null) {
                return keys.get(k);
            }
        }
        return "";
    }

    private void buildViews() {
        container.removeAllViews();
        valueViews.clear();
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        for (int k = 0; k < keys.size(); k++) {
            TextView title = new TextView(getContext());
            title.setText(keys.get(k));
            title.setTextColor(Color.parseColor("#333333"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setPadding(pad, pad, pad, pad / 2);
            container.addView(title);
            TagContainerLayout row = new TagContainerLayout(getContext());
            row.setPadding(pad, 0, pad, pad / 2);
            container.addView(row);
            List<TextView> views = new ArrayList<>();
            for (int v = 0; v < values.get(k).size(); v++) {
                final int keyIndex = k;
                final SkuAttribute attribute = values.get(k).get(v);
                TextView view = new TextView(getContext());
                view.setText(attribute.getValue());
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                view.setPadding(pad, pad / 2, pad, pad / 2);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onValueClick(keyIndex, attribute);
                    }
                });
                row.addView(view);
                views.add(view);
            }
            valueViews.add(views);
        }
    }

    private void onValueClick(int k, SkuAttribute attribute) {
        if (selected[k] == attribute) {
            selected[k] = null;
            refresh();
            if (listener != null) {
                listener.onUnselected(attribute);
            }
            return;
        }
        selected[k] = attribute;
        refresh();
        if (listener == null) {
            return;
        }
        listener.onSelect(attribute);
        Sku sku = getFirstUnelectedAttributeName().isEmpty() ? findSku(-1, null) : null;
        if (sku != null) {
            listener.onSkuSelected(sku);
        }
    }

    /** Picked or not, and enabled only while some in-stock Sku has it with the other picks. */
    private void refresh() {
        int theme = ContextCompat.getColor(getContext(), R.color.theme);
        float density = getResources().getDisplayMetrics().density;
        for (int k = 0; k < keys.size(); k++) {
            for (int v = 0; v < values.get(k).size(); v++) {
                SkuAttribute attribute = values.get(k).get(v);
                TextView view = valueViews.get(k).get(v);
                boolean picked = selected[k] == attribute;
                Sku sku = findSku(k, attribute.getValue());
                boolean enabled = picked || (sku != null && sku.getStockQuantity() > 0);
                view.setEnabled(enabled);
                view.setSelected(picked);
                view.setTextColor(picked ? theme : enabled ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(4 * density);
                background.setColor(picked ? Color.WHITE : Color.parseColor("#F2F2F2"));
                background.setStroke((int) Math.max(1, density), picked ? theme : Color.TRANSPARENT);
                view.setBackground(background);
            }
        }
    }

    /**
     * The first Sku, preferring one in stock, that has the picked values, with value in place of
     * the pick of attribute k (k = -1: the picks alone).
     */
    private Sku findSku(int k, String value) {
        Sku found = null;
        for (Sku sku : skuList) {
            boolean matches = true;
            for (int j = 0; j < keys.size() && matches; j++) {
                String wanted = j == k ? value : selected[j] == null ? null : selected[j].getValue();
                matches = wanted == null || TextUtils.equals(wanted, valueOf(sku, keys.get(j)));
            }
            if (matches && (found == null || found.getStockQuantity() <= 0)) {
                found = sku;
            }
        }
        return found;
    }

    private int indexOfValue(int k, String value) {
        for (int v = 0; v < values.get(k).size(); v++) {
            if (TextUtils.equals(values.get(k).get(v).getValue(), value)) {
                return v;
            }
        }
        return -1;
    }

    private static List<SkuAttribute> attributesOf(Sku sku) {
        return sku.getAttributes() == null ? Collections.<SkuAttribute>emptyList() : sku.getAttributes();
    }

    private static String valueOf(Sku sku, String key) {
        for (SkuAttribute attribute : attributesOf(sku)) {
            if (TextUtils.equals(attribute.getKey(), key)) {
                return attribute.getValue();
            }
        }
        return null;
    }
}
