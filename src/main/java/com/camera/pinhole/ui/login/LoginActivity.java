/*
 * Collects a phone number and password and, on the login button, checks them in order. If every
 * check passes, it posts them with the shared common parameters to the login endpoint. Each failed
 * check shows a short toast, unless the activity is finishing, and breaks out of the switch, so
 * later checks and the request never run. The request runs on the IO scheduler and is observed on
 * the main thread by a LoginCallback that holds the presenter. onLoginSuccess posts an EventEntity
 * with code 101 on the default EventBus and closes the screen. The two agreement links open
 * H5Activity, and the register row opens RegisterActivity.
 */
package com.camera.pinhole.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.BaseActivity;
import com.camera.pinhole.R;
import com.camera.pinhole.ui.activity.H5Activity;
import com.camera.pinhole.ui.login.bean.UserInfoBean;
import com.qnhlli.lib.bean.EventEntity;

import app.login.presenter.LoginCallback;
import app.login.presenter.LoginPresenter;
import app.login.register.view.LoginView;
import app.ui.toast.ToastUtil;

import app.api.CommonParams;
import app.api.service.ApiService;
import common.util.RetrofitClient;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView, View.OnClickListener {
	public Button btnLogin;
	public EditText etPhone;
	public EditText etPassword;
	public TextView yonghuxieyiTv;
	public TextView yinsixieyiTv;
	public LinearLayout zhuceTV;
	public CheckBox radio_xieyi;

	@Override
	public void initData() {

	}

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.activity_login;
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
		etPhone = (EditText) findViewById(R.id.phone);
		etPassword = (EditText) findViewById(R.id.passwd);
		radio_xieyi = (CheckBox) findViewById(R.id.radio_xieyi);
		btnLogin = (Button) findViewById(R.id.btn_login);
		yonghuxieyiTv = (TextView) findViewById(R.id.yonghuxieyiTv);
		yinsixieyiTv = (TextView) findViewById(R.id.yinsixieyiTv);
		zhuceTV = (LinearLayout) findViewById(R.id.zhucezhanghao);
		btnLogin.setOnClickListener(this);
		yonghuxieyiTv.setOnClickListener(this);
		yinsixieyiTv.setOnClickListener(this);
		zhuceTV.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login:
				// Both fields are trimmed, so input made only of spaces counts as empty.
				String phone = etPhone.getText().toString().trim();
				String password = etPassword.getText().toString().trim();

				if ("".equals(phone)) {
					if (!isFinishing()) {
						ToastUtil.show(LoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT);
					}
					break;
				} else {
					// Accepts exactly 11 digits starting with 1: "12345678901" passes, while
					// "1234567890" (ten digits) and "22345678901" fail.
					Pattern pattern = Pattern.compile("^[1]\\d{10}$");
					Matcher matcher = pattern.matcher(phone);

					if (!matcher.matches()) {
						if (!isFinishing()) {
							ToastUtil.show(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT);
						}
						break;
					}
				}

				if ("".equals(password)) {
					if (!isFinishing()) {
						ToastUtil.show(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT);
					}
					break;
				} else {
					// The password rule lives in RetrofitClient.isValidPassword; this screen only
					// shows its message.
					if (!RetrofitClient.isValidPassword(password)) {
						if (!isFinishing()) {
							ToastUtil.show(LoginActivity.this, "密码格式为6位数字", Toast.LENGTH_SHORT);
						}
						break;
					}
				}

				// The agreement box is checked last, so a user with bad input sees the field error
				// before the agreement prompt.
				if (!radio_xieyi.isChecked()) {
					if (!isFinishing()) {
						ToastUtil.show(LoginActivity.this, "请阅读并同意用户协议和隐私协议", Toast.LENGTH_SHORT);
					}
					break;
				}

				LoginPresenter presenter = getPresenter();
				HashMap<String, Object> params = new HashMap<>();
				// Common parameters are added first, so the phone and password entries replace any
				// keys with the same name.
				params.putAll(CommonParams.getParams());
				params.put("phone", phone);
				params.put("password", password);
				// showLoading is reached through the presenter's view and is skipped when no view
				// is attached.
				if (presenter.isViewAttached()) {
					presenter.getView().showLoading("");
				}
				RetrofitClient.getRetrofit()
						.create(ApiService.class)
						.login(RetrofitClient.createBody(params))
						.subscribeOn(io.reactivex.schedulers.Schedulers.io())
						.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
						.subscribe(new LoginCallback(presenter));
				break;
			case R.id.yonghuxieyiTv:
				H5Activity.toH5Activity(LoginActivity.this, "http://static.example/app/htm/v3/user.html", "用户协议");
				break;
			case R.id.yinsixieyiTv:
				H5Activity.toH5Activity(LoginActivity.this, "https://cdn.example/htm/app/index_6.22.html?an=%E9%9A%90%E8%97%8F%E6%91%84%E5%83%8F%E5%A4%B4%E6%89%AB%E6%8F%8F&cmn=Example%20Company", "隐私条约");
				break;
			case R.id.zhucezhanghao:
				startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
				break;
			default:
				break;
		}
	}

	@Override
	public void onLoginError(int code, String errMsg) {

	}

	@Override
	public void onLoginSuccess(UserInfoBean mUserData) {
		org.greenrobot.eventbus.EventBus.getDefault().post(new EventEntity(101, "", null));
		finish();
	}
}
