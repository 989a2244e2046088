/*
 * Goes straight to MainActivity when a uid is saved. Otherwise it logs in with the phone and
 * password, saves the user fields from the reply, sets the push alias and opens MainActivity. The
 * views are looked up in initView, which BaseActivity runs before initData and initListener, so
 * the fields are set by the time the button listener uses them.
 */
package com.garmeto.distribution.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.garmeto.distribution.R;
import com.garmeto.distribution.base.BaseActivity;
import com.garmeto.distribution.http.BaseObserver;
import com.garmeto.distribution.http.BaseRequest;
import com.garmeto.distribution.http.HttpClient;
import com.garmeto.distribution.http.LoginService;
import com.garmeto.distribution.utils.ObservableUtils;
import com.garmeto.distribution.utils.ToolSharedPreferences;

import java.util.Map;

/***
 * 登录界面
 */

public class LoginActivity extends BaseActivity {

    EditText et_phone;
    EditText et_password;
    Button btn_login;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        btn_login = findViewById(R.id.btn_login);
    }

    @Override
    protected void initData() {
        // 已登录则直接进入主界面
        if ((int) ToolSharedPreferences.get(mContext, "uid", 0) != 0) {
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void initListener() {
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String phone = et_phone.getText().toString().trim();
        BaseRequest request = new BaseRequest();
        // The phone goes both into the path and into the service call, while the password travels
        // as a request parameter.
        request.setPath("/v1/session/business/phone/" + phone);
        request.setParam("password", et_password.getText().toString().trim());
        HttpClient.getInstence().create(LoginService.class).login(phone, request.getRequestParam())
                .compose(ObservableUtils.schedulersTransformer())
                .subscribe(new BaseObserver<Map<String, Object>>(mContext) {
                    @Override
                    public void onSuccess(Map<String, Object> data, String msg, int code) {
                        // A non-zero code or a null payload is a failed login: the server's
                        // message is shown and nothing is saved.
                        if (code != 0 || data == null) {
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Gson gives the numbers of the map as Double
                        int uid = ((Number) data.get("uid")).intValue();
                        // Once saved, the uid makes initData skip this screen on the next launch.
                        ToolSharedPreferences.put(mContext, "uid", uid);
                        ToolSharedPreferences.put(mContext, "username", data.get("username"));
                        ToolSharedPreferences.put(mContext, "headPic", data.get("headPic"));
                        ToolSharedPreferences.put(mContext, "requestUrl", data.get("requestUrl"));
                        // The alias is the uid, so pushes can target this user; 1 is the sequence
                        // number JPush returns in its callback.
                        JPushInterface.setAlias(mContext, 1, String.valueOf(uid));
                        JPushInterface.resumePush(mContext);
                        startActivity(new Intent(mContext, MainActivity.class));
                        // Finishing removes login from the back stack, so Back from the main
                        // screen does not return here.
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The base observer's handling runs first, then the message is shown as a
                        // toast.
                        super.onFailure(code, msg);
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
