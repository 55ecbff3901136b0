/*
 * Confirms a trial request in a centered dialog built from the exit layout, with the message
 * replaced. Cancel dismisses the dialog at once. Confirm posts signed parameters to the user-info
 * endpoint on an IO thread and passes the response, on the main thread, to UserInfoCallback. That
 * callback stores the VIP flag and dismisses the dialog. The dialog stays open while the request
 * is in progress.
 */
package app.operation.dialog;

import android.view.View;
import android.widget.TextView;

import app.api.service.ApiService;
import common.util.RetrofitClient;
import app.pay.sign.SignedParams;
import app.ui.dialog.BaseDialogFragment;

import com.camera.pinhole.R;

import java.util.HashMap;

public class TrialConfirmDialog extends BaseDialogFragment {
    @Override
    public int getLayoutId() {
        return R.layout.dialog_exit;
    }

    @Override
    public int getDismissButtonId() {
        return 0;
    }

    @Override
    public String getGravityMode() {
        return "CENTER";
    }

    @Override
    public View initView(View view) {
        TextView textTv = (TextView) view.findViewById(R.id.textTv);
        textTv.setText("您确定要试用吗?");
        view.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 带签名参数请求用户信息，成功后由回调关闭弹窗
                HashMap param = new HashMap<>();
                // putAll copies the signed entries into a new map, and that map becomes the
                // request body.
                param.putAll(SignedParams.buildSignedParams());
                // The callback keeps a reference to this dialog so that it can use its context and
                // dismiss it when the response arrives.
                UserInfoCallback dataCallback = new UserInfoCallback(TrialConfirmDialog.this);
                // The request runs on Schedulers.io, and the result is observed on the main thread
                // because the callback shows toasts and dismisses the dialog.
                RetrofitClient.getRetrofit().create(ApiService.class)
                        .requestUserInfo(RetrofitClient.createBody(param))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(dataCallback);
            }
        });

        return view;
    }
}
