/*
 * Shows a consent dialog whose text embeds two links that open web pages, plus agree and decline
 * buttons. Either button stores the choice under "ALLOW", sets "FRIST_START" to true, posts an
 * AgreementBean with the choice on the default EventBus and closes the dialog. Listeners therefore
 * learn the answer without holding a reference to the dialog.
 */
package app.ui.dialog;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.activity.web.WebLauncher;
import app.base.prefs.PrefsHelper;

import com.qnhlli.mvpbase.R;
import com.qnhlli.mvpbase.bean.AgreementBean;

import org.json.JSONObject;

public class AgreementDialog extends BaseDialogFragment {

    /**
     * Not cancelable, so the back key and outside taps cannot close it; only the two buttons
     * dismiss it.
     */
    public AgreementDialog() {
        setCancelable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement_dialog;
    }

    @Override
    public View initView(View view) {
        TextView tvAgreementLog = view.findViewById(R.id.agreement_log_tv);

        SpannableString span1 = new SpannableString("感谢您使用我们产品和服务。依据相关法律法规，我们将在充分保障您的知情权且获取您的明确授权后，通过友盟SDK收集、使用您的个人信息，如：IMEI、MAC、Android ID、IDFA、OpenUDID、GUID、SIM卡IMSI、地理位置等。具体请仔细研读");
        SpannableString span = new SpannableString("，并且您已全部了解关于您个人信息的收集使用规则。点击同意，代表您已知悉并同意政策的全部内容。");
        SpannableString span2 = new SpannableString("《隐私条约》");
        SpannableString span3 = new SpannableString("和《用户协议》");

        // The span covers all of span2, so every character of the privacy title is tappable.
        span2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity("https://privacy.example/htm/app/index_6.22.html?an=%E9%9A%90%E8%97%8F%E6%91%84%E5%83%8F%E5%A4%B4%E6%89%AB%E6%8F%8F&cmn=ExampleCo", "隐私条约");
            }

            // Keeps the default link drawing but forces a blue colour and removes the underline.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#2877FF"));
                ds.setUnderlineText(false);
            }
        }, 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Starts at index 1, so the leading "和" stays plain text and only the user agreement title
        // is a link.
        span3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity("http://static.example/docs/app/htm/v3/user.html", "用户协议");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#2877FF"));
                ds.setUnderlineText(false);
            }
        }, 1, span3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Appended in reading order: intro, privacy link, user agreement link, closing sentence.
        tvAgreementLog.append(span1);
        tvAgreementLog.append(span2);
        tvAgreementLog.append(span3);
        tvAgreementLog.append(span);

        // Without LinkMovementMethod the TextView ignores taps on ClickableSpans.
        tvAgreementLog.setMovementMethod(LinkMovementMethod.getInstance());

        view.findViewById(R.id.ok_button).setOnClickListener(v -> {
            PrefsHelper.getInstance().putBoolean("ALLOW", true);
            PrefsHelper.getInstance().putBoolean("FRIST_START", true);
            org.greenrobot.eventbus.EventBus.getDefault().post(new AgreementBean(true));
            dismiss();
        });

        view.findViewById(R.id.no_button).setOnClickListener(v -> {
            PrefsHelper.getInstance().putBoolean("ALLOW", false);
            PrefsHelper.getInstance().putBoolean("FRIST_START", true);
            org.greenrobot.eventbus.EventBus.getDefault().post(new AgreementBean(false));
            dismiss();
        });

        return view;
    }

    @Override
    public String getGravityMode() {
        return "CENTER";
    }

    @Override
    public int getDismissButtonId() {
        // Zero tells the base class not to attach its own dismiss listener; the two buttons
        // dismiss the dialog themselves.
        return 0;
    }

    /**
     * Wraps the page address and title as {"className":...,"params":{"url":...,"title":...}} and
     * hands the JSON text to WebLauncher.open. jo2 is filled after it is put into jo; this still
     * works because toString serializes the nested object as it is at that moment. Any exception
     * is printed and swallowed, so a failed launch leaves the dialog open and unchanged.
     */
    private void startActivity(String url, String title) {
        try {
            JSONObject jo = new JSONObject();
            JSONObject jo2 = new JSONObject();
            jo.put("className", "com.camera.pinhole.ui.activity.H5Activity");
            jo.put("params", jo2);
            jo2.put("url", url);
            jo2.put("title", title);
            WebLauncher.open(jo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
