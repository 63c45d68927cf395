/*
 * Balance screen that shows the user's balance when logged in and a login prompt otherwise.
 * onCreate and onRestart run the same check, so coming back from the login or recharge screen
 * re-evaluates the login state and, when logged in, reloads the balance. loadBalance puts the hint
 * view into a pre-request state, sends an authenticated GET and leaves the reply to
 * BalanceInfoCallback. onRetry, which overrides the base activity's retry hook, repeats that load.
 */
package com.zaldenix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldenix.app.base.BaseActivity;
import com.zaldenix.c.bean.BalanceInfo;
import com.zaldenix.app.global.Constants;
import com.zaldenix.c.utils.AppHelper;
import com.zaldenix.c.utils.FileUtils;
import com.zaldenix.ui.view.ErrorHintView;
import com.garrodor.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

public class BalanceManagerActivity extends BaseActivity implements
        View.OnClickListener {
    @ViewInject(R.id.tv_mine)
    private TextView tv_title;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.btn_recharge)
    private Button btn_recharge;
    @ViewInject(R.id.iv_back)
    private ImageView iv_back;
    @ViewInject(R.id.ll_content)
    LinearLayout ll_content;
    @ViewInject(R.id.hintView)
    ErrorHintView hintView;
    /**
     * Package-private, like tv_price, ll_content and hintView, so code in this package that holds
     * the activity can reach it directly.
     */
    BalanceInfo balanceInfo;
    @ViewInject(R.id.rl_no_login)
    private RelativeLayout rl_not_login;
    @ViewInject(R.id.rl_content)
    private RelativeLayout rl_content;
    @ViewInject(R.id.btn_login)
    private TextView btn_login;

    @Override
    @Nullable
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_manager);
        ViewUtils.inject(this);
        // 初始化标题控件
        tv_title.setText("余额管理");
        iv_back.setOnClickListener(this);
        btn_recharge.setOnClickListener(this);
        // The two panels are toggled as a pair so that exactly one is visible; the login button
        // gets its listener only when its panel is shown.
        if (FileUtils.isLogin(BalanceManagerActivity.this)) {
            rl_content.setVisibility(View.VISIBLE);
            rl_not_login.setVisibility(View.GONE);
            loadBalance();
        } else {
            rl_content.setVisibility(View.GONE);
            rl_not_login.setVisibility(View.VISIBLE);
            btn_login.setOnClickListener(this);
        }

    }

    private void loadBalance() {
        // Puts hintView and ll_content into the state chosen by Constants.PushConstants.TYPE_4
        // before the request is sent, so the screen changes state while the reply is pending.
        showErrorState(hintView, Constants.PushConstants.TYPE_4, ll_content);

        RequestParams requestParams = new RequestParams();
        // These are the same session headers the other user API calls send, each read from the app
        // config with an empty-string default.
        requestParams
                .addHeader("Mobile", AppHelper.getConfigString(this, "Mobile", ""));
        requestParams.addHeader("Deviceid",
                AppHelper.getConfigString(this, "Deviceid", ""));
        requestParams.addHeader("Uid", AppHelper.getConfigString(this, "Uid", ""));
        requestParams.addHeader("Skey", AppHelper.getConfigString(this, "Skey", ""));
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://userapp.example/api/v1/user/balance", requestParams,
                new BalanceInfoCallback(BalanceManagerActivity.this));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            // Opens the recharge screen without waiting for a result; when this screen comes back,
            // onRestart refreshes the balance.
            case R.id.btn_recharge:
                intent = new Intent(BalanceManagerActivity.this,
                        BalanceActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.btn_login:
                Intent it = new Intent(this, LoginAndRegistActivity.class);
                startActivity(it);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the activity returns from being stopped, e.g. after
        // LoginAndRegistActivity, so a fresh login switches the panels and loads the balance
        // without recreating the screen.
        if (FileUtils.isLogin(BalanceManagerActivity.this)) {
            rl_content.setVisibility(View.VISIBLE);
            rl_not_login.setVisibility(View.GONE);
            loadBalance();
        } else {
            rl_content.setVisibility(View.GONE);
            rl_not_login.setVisibility(View.VISIBLE);
            btn_login.setOnClickListener(this);
        }

    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Calls super first, then sends a fresh balance request, which resets the hint state
        // again.
        loadBalance();
    }
}
