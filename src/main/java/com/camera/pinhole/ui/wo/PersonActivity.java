/*
 * Shows the signed-in user's profile screen. initView binds the rows, makes this activity the
 * click listener for each of them and, when requireLogin() passes, asks UserInfoPresenter for the
 * user's data. The answer arrives in onSuccess, which fills in the name, phone and expiry text and
 * stores the VIP flag in PrefsHelper. onClick sends each row to another activity, an in-app H5
 * page, a uni mini program, or the logout and cancel-account dialogs.
 */
package com.camera.pinhole.ui.wo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.base.AppContext;
import app.base.prefs.PrefsHelper;
import app.ui.toast.ToastUtil;
import app.operation.dialog.CancelAccountDialog;
import app.pinhole.core.ui.dialog.LogoutDialog;
import app.scan.contract.UserInfoCallback;
import app.scan.presenter.UserInfoPresenter;
import app.scan.presenter.UserInfoResultCallback;
import app.api.CommonParams;

import com.base.BaseActivity;
import com.base.MApp;
import com.camera.pinhole.R;
import com.camera.pinhole.ui.activity.H5Activity;
import com.camera.pinhole.ui.login.bean.UserInfoBean;

import common.util.RetrofitClient;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IUniMP;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public class PersonActivity extends BaseActivity<UserInfoPresenter> implements UserInfoCallback, View.OnClickListener {
    public LinearLayout line_share;
    public LinearLayout line_vip;
    public LinearLayout line_yonghuxieyi;
    public LinearLayout line_yinsi;

    public LinearLayout line_feedback;

    public LinearLayout line_exitLogin;
    public LinearLayout line_zhuxiao;
    public TextView nickName;
    public TextView phone;
    public TextView vipExpireTime;
    public ImageView headImgUrlImg;
    public LinearLayout line_xiugaimima;
    public String phoneStr;
    public String nickNameStr;

    /**
     * Holds opened mini programs keyed by their app id; opening the same one again replaces its
     * entry.
     */
    public HashMap<String, IUniMP> miniProgramMap = new HashMap();

    /**
     * Counts taps on the avatar for the life of this activity. It is never reset, so once it
     * passes 10, every further tap shows the channel toast.
     */
    public int headImgClickTimes = 0;
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_3;
    }

    @Override
    public void initData() {
    }
    /**
     * 用户查询
     *
     * @param userBean
     */
    @Override
    public void onSuccess(UserInfoBean userBean) {

        // A null bean leaves all views and the stored flag unchanged.
        if (userBean != null) {
            nickNameStr = userBean.getNickName();
            phoneStr = userBean.getPhone();
            nickName.setText(nickNameStr);
            phone.setText(phoneStr);
            // The VIP flag is saved on every non-null result, whether or not an expiry time is
            // set.
            PrefsHelper.getInstance().putBoolean("isVip", userBean.isVip());
            // Only a VIP account with a non-zero expiry gets a date; a zero expiry or a non-VIP
            // account shows the bare label.
            if (userBean.getVipExpireTime() != 0) {
                if (userBean.isVip()) {
                    // getVipExpireTime() is read as milliseconds since the epoch and formatted as
                    // year-month-day in the device's default time zone.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date dateNow = new Date(userBean.getVipExpireTime());
                    vipExpireTime.setText("到期时间  " + simpleDateFormat.format(dateNow));

                } else {
                    vipExpireTime.setText("到期时间");
                }

            } else {
                vipExpireTime.setText("到期时间");
            }

        }
    }
    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The back view just closes this screen; every other row goes through onClick below.
        findViewById(R.id.feedback_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nickName = findViewById(R.id.nickName);
        phone = findViewById(R.id.phone);
        vipExpireTime = findViewById(R.id.vipExpireTime);
        line_share = findViewById(R.id.line_share);
        line_vip = findViewById(R.id.line_vip);
        line_yonghuxieyi = findViewById(R.id.line_yonghuxieyi);
        line_yinsi = findViewById(R.id.line_yinsi);
        line_feedback = findViewById(R.id.line_feedback);
        line_exitLogin = findViewById(R.id.line_exitLogin);
        line_zhuxiao = findViewById(R.id.line_zhuxiao);
        headImgUrlImg = findViewById(R.id.headImgUrlImg);
        line_xiugaimima = findViewById(R.id.line_xiugaimima);

        line_share.setOnClickListener(this);
        line_vip.setOnClickListener(this);
        line_feedback.setOnClickListener(this);
        line_yonghuxieyi.setOnClickListener(this);
        line_yinsi.setOnClickListener(this);
        headImgUrlImg.setOnClickListener(this);
        line_exitLogin.setOnClickListener(this);
        line_zhuxiao.setOnClickListener(this);
        line_xiugaimima.setOnClickListener(this);

        //获取用户信息
        if(requireLogin()) {
            UserInfoPresenter userInfoPresenter = getPresenter();
            // Fails fast with a NullPointerException if the base class supplied no presenter,
            // before any request is built.
            Objects.requireNonNull(userInfoPresenter);
            // The common parameters are copied into a new map, so this request never alters the
            // map that CommonParams.getParams() returns.
            HashMap<Object, Object> hashMap = new HashMap<>();
            hashMap.putAll(CommonParams.getParams());
            // prepare() is called on the presenter before the request is issued; the response goes
            // to UserInfoResultCallback, which wraps that same presenter.
            userInfoPresenter.prepare();
            RetrofitClient.request(new UserInfoResultCallback(userInfoPresenter), hashMap);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_vip://会员充值
                // Member recharge and password change open only after requireLogin() passes;
                // otherwise the tap does nothing here.
                if(requireLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(PersonActivity.this, OpenVipActivity.class);
                    PersonActivity.this.startActivity(intent);
                }
                break;
            case R.id.line_xiugaimima:
                if(requireLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(PersonActivity.this, UpdatePassWdActivity.class);
                    PersonActivity.this.startActivity(intent);
                }
                break;
            case R.id.line_feedback://意见反馈
                if(requireLogin()) {
                    // The uni SDK is initialised on each feedback tap, before openUniMP is called
                    // with the common parameters as JSON start-up data.
                    MApp.initUniSDK();
                    try {
                        JSONObject data = CommonParams.getJsonParams();
                        IUniMP mUniMP = DCUniMPSDK.getInstance().openUniMP(this, "__UNI__827DA04", data);
                        miniProgramMap.put(mUniMP.getAppid(), mUniMP);
                    } catch (Exception e) {
                        // Any failure to open the mini program is only printed, so the tap ends
                        // with nothing shown and nothing added to miniProgramMap.
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.line_yonghuxieyi:
                // Both agreement pages open without a login check.
                H5Activity.toH5Activity(PersonActivity.this, "http://cdn.user-docs.example/site/app/htm/v3/user.html",  "用户协议");
                break;
            case R.id.line_yinsi:
                H5Activity.toH5Activity(PersonActivity.this, "https://cdn.privacy-docs.example/htm/app/index_6.22.html?an=%E9%9A%90%E8%97%8F%E6%91%84%E5%83%8F%E5%A4%B4%E6%89%AB%E6%8F%8F&cmn=Example%20Company",  "隐私条约");
                break;
            case R.id.headImgUrlImg:
                headImgClickTimes++;
                if (headImgClickTimes > 10) {
                    // The toast text is the UMENG_CHANNEL meta-data value, read through the
                    // application context.
                    ToastUtil.show(getContext(), RetrofitClient.getMetaData(AppContext.getContext(), "UMENG_CHANNEL"), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.line_exitLogin:
                // Logout and account cancellation are left to their dialogs; the tag strings only
                // identify the fragments in the manager.
                new LogoutDialog().show(getSupportFragmentManager(), "退出登录");
                break;
            case R.id.line_zhuxiao:
                new CancelAccountDialog().show(getSupportFragmentManager(), "注销账号");
                break;
        }
    }





}
