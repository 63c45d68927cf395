/*
 * Callback for the number editor's value, which NumEditTextWatcher calls with 0 when the text is
 * empty.
 */
package com.zaldenix.ui.view;

/**
 * 商品数量改变监听器
 */
public interface NumChangedListener {

    public void onNumChanged(int num);
}
