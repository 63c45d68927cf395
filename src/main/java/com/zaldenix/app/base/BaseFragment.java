/*
 * Base fragment that works like BaseActivity. onCreateView saves the inflater and injects
 * annotated fields into the returned view. The onClick, handleClick, reset and onRetry hooks are
 * empty and are left for subclasses. showErrorState drives an ErrorHintView with listeners bound
 * to this fragment. The two toast helpers each keep and reuse their own instance.
 */
package com.zaldenix.app.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zaldenix.callback.ViewCallback;
import com.zaldenix.ui.view.ErrorHintView;
import com.zaldenix.ui.view.TipToast;
import com.lidroid.xutils.ViewUtils;

public class BaseFragment extends Fragment implements View.OnClickListener, ViewCallback
{
    protected LayoutInflater layoutInflater;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {
        // The inflater is saved for inflateView, so inflateView must not be called before
        // onCreateView has run.
        layoutInflater = inflater;
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // xUtils binds the subclass's annotated view fields to views found inside the returned
        // view.
        ViewUtils.inject(BaseFragment.this, view);
        return view;
    }

    /**
     * @return FragmentlayoutID
     */
    protected int getLayoutId()
    {
        return 0;
    }


    @Override
    public void onResume()
    {
        super.onResume();

    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    protected View inflateView(int resId)
    {
        // With a null parent, the inflated root gets no layout parameters from a container.
        return this.layoutInflater.inflate(resId, null);
    }

    public boolean isLazyLoad()
    {
        // Subclasses override this to report lazy loading; the base class reports false.
        return false;
    }

    @Override
    public void onClick(View v)
    {
    }

    @Override
    public void handleClick(View v)
    {

    }

    @Override
    public void reset()
    {

    }

    /**
     * This is the same state switch as BaseActivity.showErrorState. Value 1 shows the content
     * view, and values 2 to 5 show the hint as network error, load failure, loading or no data.
     * Any other value leaves both views hidden, and the listeners call back into this fragment.
     */
    public void showErrorState(ErrorHintView hintView, int errorType, View targetView)
    {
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
                hintView.netError(new FragmentNetErrorListener(this));
                break;
            case 3:
                hintView.hideLoading();
                hintView.loadFailure(new FragmentLoadFailureListener(this, hintView, targetView));
                break;
            case 4:
                hintView.loadingData();
                break;
            case 5:
                hintView.hideLoading();
                hintView.noData(new FragmentNoDataListener(this, hintView, targetView));
                break;
            default:
                break;
        }
    }

    public void onRetry()
    {
    }

    public Toast toast;
    public TipToast customToast;

    /**
     * A plain Toast is created from getActivity on the first call, so the fragment must be
     * attached then; later calls only replace the text.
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
            toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * This follows the same reuse pattern with a TipToast, kept in its own field apart from toast,
     * so the two helpers never share an instance.
     */
    public void showCustomToast(String msg, int gravity)
    {
        if (customToast != null)
        {
            customToast.setText(msg);
            customToast.setDuration(Toast.LENGTH_SHORT);
        }
        else
        {
            customToast = TipToast.buildTip(getActivity(), msg, Toast.LENGTH_SHORT);
        }
        customToast.show();
    }

}
