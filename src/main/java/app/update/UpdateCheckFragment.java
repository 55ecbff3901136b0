/*
 * When the fragment is created and the stored "ALLOW" flag is true, posts the common parameters
 * plus the installed version code to the server. The request runs on an IO thread, and
 * UpdateCallback gets the result on the main thread, where it decides whether to offer an update.
 * Nothing is sent when the flag is false.
 */
package app.update;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.api.CommonParams;
import app.api.service.ApiService;

import app.base.AppContext;
import app.base.prefs.PrefsHelper;

import common.util.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class UpdateCheckFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (PrefsHelper.getInstance().getBoolean("ALLOW")) {
            //传参
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.putAll(CommonParams.getParams());
            // Added after putAll, so this value replaces any versionCode already in the common
            // parameters.
            map.put("versionCode", RetrofitClient.getVersionCode(AppContext.getContext()));

            UpdateCallback callBack = new UpdateCallback(this);
            RetrofitClient.getRetrofit()
                    .create(ApiService.class)
                    .postData(RetrofitClient.createBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callBack);
        }
    }
}
