// Stand-in for the Umeng push IUmengRegisterCallback: reports the device token.
package com.umeng.message;

public interface IUmengRegisterCallback {
	void onRegistered(String registrationId);
}
