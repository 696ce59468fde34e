// Stand-in for Android-PickerView's item interface (com.contrarywind.interfaces.IPickerViewData,
// library com.contrarywind:Android-PickerView), which no registry serves: a picker shows each item
// by the text this returns (the app's CategoryEntity implements it with its name).
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
