/*
 * Lets the user log in with an account and password and, on success, saves the returned user and
 * announces the new login state. The input is checked locally, then sent through the API service;
 * the reply decides whether the user is stored or an error message is shown.
 */
package com.ixneren.dxkt.modules.login.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.ixneren.R;
import com.google.gson.Gson;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.personal.domain.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initToolbar("登录");
    }

    @OnClick(R.id.btn_login)
    public void login() {
        // Both fields are trimmed, so input made only of spaces counts as empty.
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtil.showShort("账号和密码不能为空");
            return;
        }
        // The loading dialog is dismissed in both the success and the error branch.
        loadingDialog.show();
        // The request runs on the IO scheduler and its result arrives on the main thread;
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        RetrofitSingleton.getInstance().getsApiService().login(account, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(jsonObject -> {
                    loadingDismiss();
                    // A "flag" of 1 means success; any other value shows the server's "msg" text.
                    if (jsonObject.get("flag").getAsInt() == 1) {
                        // The "data" object is mapped by Gson onto User's field names.
                        User user = new Gson().fromJson(jsonObject.get("data"), User.class);
                        SharedPreferenceUtil.getInstance().setUser(user);
                        // Posted after the user is stored, so listeners that read the stored user
                        // see the new one.
                        RxBus.getDefault().post(new LoginStateEvent(true));
                        ToastUtil.showShort("登录成功");
                        finish();
                    } else {
                        ToastUtil.showShort(jsonObject.get("msg").getAsString());
                    }
                }, throwable -> {
                    loadingDismiss();
                    // Any request or parsing error shows the same generic network message.
                    ToastUtil.showShort("网络错误");
                });
    }
}
