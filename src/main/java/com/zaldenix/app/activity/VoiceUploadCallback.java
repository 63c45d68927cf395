/*
 * Handles the reply to uploading PreviewOrdeActivity's voice recording. The body is read as JSON,
 * and an rcode of "0" deletes the local msc/iat.wav file under external storage. Any other rcode,
 * and a failed request, show a toast. A body that is not JSON is only printed.
 */
package com.zaldenix.app.activity;

import android.os.Environment;
import android.widget.Toast;

import com.zaldenix.c.utils.FileUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/** 语音上传回调 */
class VoiceUploadCallback extends RequestCallBack<String> {
	
	final PreviewOrdeActivity previewOrdeActivity;//持有外部类的引用

	/** 构造函数传递 */
	VoiceUploadCallback(PreviewOrdeActivity previewOrdeActivity) {
		this.previewOrdeActivity = previewOrdeActivity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String txt = responseInfo.result;
		try {
			JSONObject jsonObject = new JSONObject(txt);//1.获取到JSON数据
			String rcode = jsonObject.opt("rcode").toString();//2.判断是否返回的是正确的
			if("0".equals(rcode)){//文件上传成功,则删除本地的语音留言文件
				// OrderSubmitCallback checks this same msc/iat.wav path before uploading. Deleting
				// the file here keeps a later order from sending the same recording again, so the
				// two paths must change together.
				FileUtils.deleteFile(new File(Environment.getExternalStorageDirectory()+"/msc/iat.wav"));
			}else{//上传失败
				Toast.makeText(previewOrdeActivity, "语音留言上传失败了", Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		System.out.println(msg+"\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
		Toast.makeText(previewOrdeActivity, "语音上传失败", Toast.LENGTH_LONG).show();
	}
}
