/*
 * Callback run by both error-hint click listeners when their view is clicked.
 */
package com.zaldenix.ui.view;

public interface OperateListener {
	/**
	 * 请求操作
	 */
	void onOperate();
}
