/*
 * Keeps three inflated children in one frame: a loading view, a message-and-button hint and a
 * retry hint. It shows at most one of them through showOnly, which also makes the frame itself
 * visible. Callers switch state with loadingData, loadFailure, noData or netError. The last three
 * first store the caller's listener, wrapped into the package's OperateListener type in
 * mOperateListener. For the primary hint, loadFailure and noData also rewrite its message and
 * button text before showing it.
 */
package com.zaldenix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrodor.R;

/**
 * Stands in place of a list or page while it loads or cannot be shown: a loading state, a load
 * failure or no-data hint (primary) and a network error hint (secondary). Tapping a hint's button
 * asks the listener to act.
 */
public class ErrorHintView extends FrameLayout {

    /**
     * A hint button's listener: a tap calls operate().
     */
    public interface OperateListener {
        void operate();
    }

    /**
     * Load failure and no-data hint: a message and a button.
     */
    static class PrimaryHint {
        final ErrorHintView errorHintView;
        final View root;
        final TextView msgView;
        final Button retryButton;

        PrimaryHint(ErrorHintView errorHintView, View root) {
            this.errorHintView = errorHintView;
            this.root = root;
            msgView = (TextView) root.findViewById(R.id.load_msg);
            retryButton = (Button) root.findViewById(R.id.load_retry);
            // The click listener is built with this hint object, which holds the owning view in
            // errorHintView.
            retryButton.setOnClickListener(new ErrorHintPrimaryClickListener(this));
        }
    }

    /**
     * Network error hint: a message and a retry button.
     */
    static class SecondaryHint {
        final ErrorHintView errorHintView;
        final View root;
        final Button retryButton;

        SecondaryHint(ErrorHintView errorHintView, View root) {
            this.errorHintView = errorHintView;
            this.root = root;
            retryButton = (Button) root.findViewById(R.id.wifi_retry);
            retryButton.setOnClickListener(new ErrorHintSecondaryClickListener(this));
        }
    }

    /**
     * Set anew by every state call that takes a listener; null until the first of them.
     */
    com.zaldenix.ui.view.OperateListener mOperateListener;

    private View loadingView;
    private PrimaryHint primaryHint;
    private SecondaryHint secondaryHint;

    public ErrorHintView(Context context) {
        super(context);
        init(context);
    }

    public ErrorHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ErrorHintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching (false) and added below in order, so each child gets layout
        // params for this frame and a known child index.
        loadingView = inflater.inflate(R.layout.layout_load_loading, this, false);
        primaryHint = new PrimaryHint(this, inflater.inflate(R.layout.layout_load_failure, this, false));
        secondaryHint = new SecondaryHint(this, inflater.inflate(R.layout.layout_load_wifi_failure, this, false));
        addView(loadingView);
        addView(primaryHint.root);
        addView(secondaryHint.root);
        // Starts with every child gone; the frame's own visibility is left as the layout set it.
        showOnly(null);
    }

    private void showOnly(View shown) {
        // Compares by identity, so null, or any view other than these three, hides all of them.
        loadingView.setVisibility(shown == loadingView ? View.VISIBLE : View.GONE);
        primaryHint.root.setVisibility(shown == primaryHint.root ? View.VISIBLE : View.GONE);
        secondaryHint.root.setVisibility(shown == secondaryHint.root ? View.VISIBLE : View.GONE);
        // Only showing something raises the frame; nothing here ever hides the frame itself.
        if (shown != null) {
            setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        // Hides only the loading child; the frame stays visible and no other hint takes its place.
        loadingView.setVisibility(View.GONE);
    }

    public void loadingData() {
        showOnly(loadingView);
    }

    private void setListener(final OperateListener listener) {
        // Adapts the caller's operate() callback to the onOperate() form kept in mOperateListener;
        // the listener is captured as given.
        mOperateListener = new com.zaldenix.ui.view.OperateListener() {
            @Override
            public void onOperate() {
                listener.operate();
            }
        };
    }

    public void netError(OperateListener listener) {
        setListener(listener);
        showOnly(secondaryHint.root);
    }

    public void loadFailure(OperateListener listener) {
        setListener(listener);
        primaryHint.msgView.setText("加载失败，请稍后重试");
        primaryHint.retryButton.setText("重新加载");
        showOnly(primaryHint.root);
    }

    public void noData(OperateListener listener) {
        setListener(listener);
        primaryHint.msgView.setText("暂无数据");
        primaryHint.retryButton.setText("刷新");
        showOnly(primaryHint.root);
    }
}
