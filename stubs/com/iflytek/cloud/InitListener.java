// Stand-in for the iFlytek MSC InitListener: engine start-up callback.
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
