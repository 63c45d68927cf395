/*
 * A translucent dialog with a progress layout and an optional message line. The static show method
 * builds and displays it, and setMessage can change the message later by looking up the tips_msg
 * view in that layout.
 */
package com.baidu.location.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.baidulocationdemo.R;

/** 
 * 自定义进度条 Dialog 和 setMessage方法设置进度描述。
 */  
public class CustomProgressDialog extends Dialog {  
    public CustomProgressDialog(Context context) {  
        super(context);  
    }  
  
    public CustomProgressDialog(Context context, int theme) {  
        super(context, theme);  
    }  
    /**
     * Empty and without a super call, so gaining or losing window focus does nothing here.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {  
    }  
  
    /**
     * Looks up tips_msg in the content view, so it only works after show has set the custom
     * layout. It also makes the view visible again when show hid it for an empty message.
     */
    public void setMessage(CharSequence strMessage) {  
  
        // A null or empty message leaves the current text and visibility untouched.
        if(strMessage!=null&&strMessage.length()>0){  
	        TextView tvMsg = (TextView)this.findViewById(R.id.tips_msg); 
			tvMsg.setVisibility(View.VISIBLE);
			tvMsg = (TextView) findViewById(R.id.tips_msg);
			tvMsg.setText(strMessage);
			tvMsg.invalidate();
        }  
    }
      
    /**
     * Builds the dialog with the mydialog style and custom layout, and hides the message view when
     * message is null or empty. The dialog is already showing when it is returned.
     */
    public static  CustomProgressDialog show(Context context,
    		CharSequence message, 
    		boolean cancelable, 
    		DialogInterface.OnCancelListener cancelListener) {  
  
    	CustomProgressDialog dialog = new CustomProgressDialog(context,R.style.mydialog);  
        dialog.setTitle("");  
        dialog.setContentView(R.layout.custom_progress_dialog);  
  
        if(message==null||message.length()==0){  
            dialog.findViewById(R.id.tips_msg).setVisibility(View.GONE);              
        }else{  
            TextView txt=(TextView)dialog.findViewById(R.id.tips_msg);  
            txt.setText(message);  
        }  
        dialog.setCancelable(cancelable);  
        dialog.setOnCancelListener(cancelListener);  
          
        // Gravity is written into the window's live attribute object, and lp below is that same
        // object, so the final setAttributes applies both the centering and the 0.2 dim.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp =  dialog.getWindow().getAttributes();  
        lp.dimAmount=0.2f;  
        dialog.getWindow().setAttributes(lp); 
        dialog.show();
        return dialog;  
    }  
  
}
