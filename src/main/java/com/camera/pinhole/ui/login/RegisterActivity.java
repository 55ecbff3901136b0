/*
 * Registers an account. The register button checks the phone, password and confirmation in
 * sequence and stops at the first failure with a toast, skipped if the activity is finishing. If
 * every check passes, it posts the phone and password with the common parameters to the register
 * endpoint on the IO scheduler. The response is observed on the main thread by a RegisterCallback
 * that is given this activity. The agreement links open H5Activity with the same addresses and
 * captions as the login screen.
 */
package com.camera.pinhole.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.base.BaseActivity;
import com.camera.pinhole.R;
import com.camera.pinhole.ui.activity.H5Activity;

import app.login.register.RegisterCallback;
import app.ui.toast.ToastUtil;

import app.api.CommonParams;
import app.api.service.ApiService;
import common.util.RetrofitClient;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	public TextView yonghuxieyiTv;
	public TextView yinsixieyiTv;
	public CheckBox radio_xieyi;
	public Button btnRegister;
	public EditText etPhone;
	public EditText etPassword;
	public EditText etConfirmPasswd;

	@Override
	public void initData() {

	}

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.activity_register;
	}


	@Override
	public void initView(Bundle savedInstanceState) {

		findViewById(R.id.line_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		etPhone = (EditText) findViewById(R.id.phone);
		etPassword = (EditText) findViewById(R.id.passwd);
		etConfirmPasswd = (EditText) findViewById(R.id.confirmPasswd);


		btnRegister = (Button) findViewById(R.id.btn_register);
		yonghuxieyiTv = (TextView) findViewById(R.id.yonghuxieyiTv);
		yinsixieyiTv = (TextView) findViewById(R.id.yinsixieyiTv);
		radio_xieyi = (CheckBox) findViewById(R.id.radio_xieyi);


		btnRegister.setOnClickListener(this);

		yonghuxieyiTv.setOnClickListener(this);
		yinsixieyiTv.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_register:
				// All three fields are trimmed, so spaces alone count as empty and surrounding
				// spaces are ignored.
				String phone = etPhone.getText().toString().trim();
				String password = etPassword.getText().toString().trim();
				String confirmPasswd = etConfirmPasswd.getText().toString().trim();

				// 校验手机号、密码、确认密码是否合法
				if ("".equals(phone)) {
					if (!isFinishing()) {
						ToastUtil.show(RegisterActivity.this, "请输入手机号", Toast.LENGTH_SHORT);
					}
					break;
				} else {
					// Same rule as login: 11 digits starting with 1, so "12345678901" passes and
					// "1234567890" fails.
					Pattern pattern = Pattern.compile("^[1]\\d{10}$");
					Matcher matcher = pattern.matcher(phone);
					if (!matcher.matches()) {
						if (!isFinishing()) {
							ToastUtil.show(RegisterActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT);
						}
						break;
					}
				}

				if ("".equals(password)) {
					if (!isFinishing()) {
						ToastUtil.show(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT);
					}
					break;
				} else {
					if (!RetrofitClient.isValidPassword(password)) {
						if (!isFinishing()) {
							ToastUtil.show(RegisterActivity.this, "密码格式为6位数字", Toast.LENGTH_SHORT);
						}
						break;
					}
				}

				// The confirmation goes through the same empty and format checks as the password
				// before the two are compared.
				if ("".equals(confirmPasswd)) {
					if (!isFinishing()) {
						ToastUtil.show(RegisterActivity.this, "请输入新密码", Toast.LENGTH_SHORT);
					}
					break;
				} else {
					if (!RetrofitClient.isValidPassword(confirmPasswd)) {
						if (!isFinishing()) {
							ToastUtil.show(RegisterActivity.this, "密码格式为6位数字", Toast.LENGTH_SHORT);
						}
						break;
					}
				}

				// The values are compared after trimming, so "123456" and " 123456 " count as
				// equal.
				if(!password.equals(confirmPasswd)){
					if (!isFinishing()) {
						ToastUtil.show(RegisterActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT);
					}
					break;
				}
				if (!radio_xieyi.isChecked()) {
					if (!isFinishing()) {
						ToastUtil.show(RegisterActivity.this, "请阅读并同意用户协议和隐私协议", Toast.LENGTH_SHORT);
					}
					break;
				}
				HashMap<String, Object> params = new HashMap<>();
				// Common parameters go in first, so the phone and password entries override any
				// keys with the same name.
				params.putAll(CommonParams.getParams());
				params.put("phone", phone);
				// confirmPasswd is what gets sent; the equality check above ensures it matches
				// password at this point.
				params.put("password", confirmPasswd);
				RetrofitClient.getRetrofit()
						.create(ApiService.class)
						.register(RetrofitClient.createBody(params))
						.subscribeOn(io.reactivex.schedulers.Schedulers.io())
						.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
						.subscribe(new RegisterCallback(RegisterActivity.this));

				break;
			case R.id.yonghuxieyiTv:
				H5Activity.toH5Activity(RegisterActivity.this, "http://static.example/app/htm/v3/user.html", "用户协议");
				break;
			case R.id.yinsixieyiTv:
				H5Activity.toH5Activity(RegisterActivity.this, "https://cdn.example/htm/app/index_6.22.html?an=%E9%9A%90%E8%97%8F%E6%91%84%E5%83%8F%E5%A4%B4%E6%89%AB%E6%8F%8F&cmn=Example%20Company", "隐私条约");
				break;
		}
	}
}
