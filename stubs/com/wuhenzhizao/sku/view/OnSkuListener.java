// Stand-in for the SKU selector's OnSkuListener (com.wuhenzhizao.sku.view), which no registry
// serves: told when a value is picked or dropped, and when the picks name one Sku.
package com.wuhenzhizao.sku.view;

import com.wuhenzhizao.sku.bean.Sku;
import com.wuhenzhizao.sku.bean.SkuAttribute;

public interface OnSkuListener {
    void onUnselected(SkuAttribute unselectedAttribute);

    void onSelect(SkuAttribute selectAttribute);

    void onSkuSelected(Sku sku);
}
