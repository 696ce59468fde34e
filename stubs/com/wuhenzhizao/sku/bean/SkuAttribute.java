// Stand-in for the SKU selector's SkuAttribute (com.wuhenzhizao.sku.bean), which no registry
// serves: one attribute of a SKU, e.g. key "颜色" value "红"; read from JSON by Gson.
package com.wuhenzhizao.sku.bean;

public class SkuAttribute {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
