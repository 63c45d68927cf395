/*
 * Base screen class whose onCreate runs preInit, then sets the layout that getLayoutId names, then
 * injects views, then calls initData, so subclasses override those hooks in that order.
 * showErrorState switches an ErrorHintView and a content view between states and attaches
 * listeners whose buttons call back into onRetry. It also reuses one tip toast and reports each
 * resume and pause to Umeng analytics.
 */
package com.zaldenix.app.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.zaldenix.ui.view.ErrorHintView;
import com.zaldenix.ui.view.TipToast;
import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        preInit();
        // A zero id means no layout is set here; getLayoutId is called twice, so it should return
        // the same value both times.
        if (getLayoutId() != 0)
        {
            setContentView(getLayoutId());
        }
        // This runs after setContentView so that xUtils can bind the annotated fields to views in
        // the layout, and initData then sees those fields filled.
        ViewUtils.inject(this);
        initData(savedInstanceState);
    }

    protected int getLayoutId()
    {
        return 0;
    }

    /**
     * 最先执行的初始化，在setContentView之前调用。
     */
    protected void preInit()
    {

    }

    protected void initData(Bundle savedInstanceState)
    {
    }

    public void onRetry()
    {

    }

    /**
     * errorType picks the state by the hint call each case makes: 1 shows the content, then 2
     * network error, 3 load failure, 4 loading and 5 no data.
     */
    public void showErrorState(ErrorHintView hintView, int errorType, View targetView)
    {
        // Both views are hidden first, so only the chosen case decides what reappears; the content
        // view becomes visible only for type 1.
        hintView.setVisibility(View.GONE);
        targetView.setVisibility(View.GONE);
        switch (errorType)
        {
            case 1:
                hintView.hideLoading();
                targetView.setVisibility(View.VISIBLE);
                break;
            case 2:
                hintView.hideLoading();
                hintView.netError(new ActivityNetErrorListener(this));
                break;
            case 3:
                hintView.hideLoading();
                hintView.loadFailure(new ActivityLoadFailureListener(this, hintView, targetView));
                break;
            case 4:
                hintView.loadingData();
                break;
            case 5:
                hintView.hideLoading();
                hintView.noData(new ActivityNoDataListener(this, hintView, targetView));
                break;
            // Any other number leaves both views hidden.
            default:
                break;
        }
    }

    public TipToast toast;


    /**
     * The TipToast is built on the first call and reused after that, so repeated calls replace its
     * text instead of creating new toasts.
     */
    public void showToast(String msg, int gravity)
    {
        if (toast != null)
        {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        else
        {
            toast = TipToast.buildTip(this, msg, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // It is paired with MobclickAgent.onPause below, so each visible period of the screen is
        // reported once.
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
