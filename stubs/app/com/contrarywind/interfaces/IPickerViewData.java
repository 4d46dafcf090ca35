// Stand-in for Android-PickerView's wheel item contract (com.contrarywind:wheelview, not served): the text a
// wheel shows for an item.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
