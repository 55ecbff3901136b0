/*
 * Lets a signed-in user change their password. initView binds the three password fields, the
 * agreement checkbox and the links, and onClick checks the input before passwd() posts it. The
 * checks run in a fixed order, and the first one that fails shows a toast and returns, so at most
 * one message appears per tap. When every check passes, a loading indicator is shown and the
 * request runs on the RxJava io scheduler, with its result delivered on the main thread to
 * PasswordCallback, which is given this activity.
 */
package com.camera.pinhole.ui.wo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.toast.ToastUtil;
import app.feedback.PasswordCallback;
import app.api.CommonParams;
import app.api.service.ApiService;

import com.base.BaseActivity;
import com.camera.pinhole.R;
import com.camera.pinhole.ui.activity.H5Activity;

import common.util.RetrofitClient;

import java.util.HashMap;

public class UpdatePassWdActivity extends BaseActivity implements View.OnClickListener {
    public EditText old_passwd;
    public EditText new_passwd;
    public EditText Confirm_password;
    public CheckBox radio_xieyi;
    public Button btn_login;
    public TextView yonghuxieyiTv;
    public TextView yinsixieyiTv;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_update_passwd;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        findViewById(R.id.line_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        old_passwd = findViewById(R.id.old_passwd);
        new_passwd = findViewById(R.id.new_passwd);
        Confirm_password = findViewById(R.id.Confirm_password);
        radio_xieyi = findViewById(R.id.radio_xieyi);
        btn_login = findViewById(R.id.btn_login);
        yonghuxieyiTv = findViewById(R.id.yonghuxieyiTv);
        yinsixieyiTv = findViewById(R.id.yinsixieyiTv);
        btn_login.setOnClickListener(this);
        yonghuxieyiTv.setOnClickListener(this);
        yinsixieyiTv.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // All three inputs are trimmed, so leading or trailing spaces are ignored and an
                // entry of only spaces counts as empty.
                String old_passwdStr = old_passwd.getText().toString().trim();
                String new_passwdStr = new_passwd.getText().toString().trim();
                String Confirm_passwordStr = Confirm_password.getText().toString().trim();

                if ("".equals(old_passwdStr)) {
                    // Toasts are skipped while the activity is finishing, but the check still
                    // returns and nothing is sent.
                    if(!isFinishing()) {
                        ToastUtil.show(this, "请输入旧密码", Toast.LENGTH_SHORT);
                    }
                    return;
                }
                // Each field is checked for emptiness first and then with
                // RetrofitClient.isValidPassword, in the order old, new, then confirmation.
                if (!RetrofitClient.isValidPassword(old_passwdStr)) {
                    if(!isFinishing()) {
                        ToastUtil.show(this, "密码格式为6位数字", Toast.LENGTH_SHORT);
                    }
                    return;
                }
                if ("".equals(new_passwdStr)) {
                    if(!isFinishing()) {
                        ToastUtil.show(this, "请输入新密码", Toast.LENGTH_SHORT);
                    }
                    return;
                }
                if (!RetrofitClient.isValidPassword(new_passwdStr)) {
                    if(!isFinishing()) {
                        ToastUtil.show(this, "密码格式为6位数字", Toast.LENGTH_SHORT);
                    }
                    return;
                }
                if ("".equals(Confirm_passwordStr)) {
                    if(!isFinishing()) {
                        ToastUtil.show(this, "请再次输入新密码", Toast.LENGTH_SHORT);
                    }
                    return;
                }
                if (!RetrofitClient.isValidPassword(Confirm_passwordStr)) {
                    if(!isFinishing()) {
                        ToastUtil.show(this, "密码格式为6位数字", Toast.LENGTH_SHORT);
                    }
                    return;
                }
                // This runs only after all three fields pass the format test: an old 123456 with a
                // new 123456 stops here even if the confirmation also matches.
                if (old_passwdStr.equals(new_passwdStr)) {
                    if(!isFinishing()) {
                        ToastUtil.show(this, "新旧密码不能相同", Toast.LENGTH_SHORT);
                    }
                    return;
                }

                // A new 654321 with a confirmation of 654320 fails here; the agreement box is
                // checked last.
                if (!new_passwdStr.equals(Confirm_passwordStr)) {
                    if(!isFinishing()) {
                        ToastUtil.show(this, "新密码不一致", Toast.LENGTH_SHORT);
                    }
                    return;
                }
                if (!radio_xieyi.isChecked()) {
                    if(!isFinishing()) {
                        ToastUtil.show(this, "请阅读并同意用户协议和隐私协议", Toast.LENGTH_SHORT);
                    }
                    return;
                }

                // Re-reads the new password field, which holds the same trimmed text already
                // compared above.
                String newpassword = new_passwd.getEditableText().toString().trim();
                showLoading("");
                //更改密码
                passwd(newpassword);
                break;
            case R.id.yonghuxieyiTv:
                H5Activity.toH5Activity(UpdatePassWdActivity.this, "http://cdn.user-docs.example/site/app/htm/v3/user.html",  "用户协议");
                break;
            case R.id.yinsixieyiTv:
                H5Activity.toH5Activity(UpdatePassWdActivity.this, "https://cdn.privacy-docs.example/htm/app/index_6.22.html?an=%E9%9A%90%E8%97%8F%E6%91%84%E5%83%8F%E5%A4%B4%E6%89%AB%E6%8F%8F&cmn=Example%20Company",  "隐私条约");
                break;
        }

    }
    /**
     * 提交修改密码请求
     */
    private void passwd(String password) {
        // The common parameters are copied first, so the two password keys go into this request's
        // own map.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.putAll(CommonParams.getParams());
        hashMap.put("newPassword", password);
        // The old password is read from its field again at submit time instead of being passed in.
        hashMap.put("oldPassword", old_passwd.getEditableText().toString().trim());
        // RetrofitClient.createBody builds the body from the whole map; no call is made until
        // subscribe() runs at the end of the chain.
        RetrofitClient.getRetrofit().create(ApiService.class).updatePassword(RetrofitClient.createBody(hashMap)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new PasswordCallback(this));
    }

    /**
     * Empty hook; calling it has no effect on this screen.
     */
    public void onSubmitCompleted() {
    }
}
