/*
 * Handles a finished LAN scan. Each entry of the result map, keyed by IP with the MAC as its
 * value, becomes a TerminalBean in the fragment's list. If Wi-Fi is enabled and has an address, it
 * resets the progress counters, starts the progress thread and locks the detect button. It then
 * posts the collected values to queryMacs, whose response goes to MacResultCallback on the main
 * thread. Otherwise it only shows a toast.
 */
package app.home.fragment;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import app.api.CommonParams;
import app.api.service.ApiService;
import app.base.AppContext;
import app.network.scan.DeviceScanner;
import app.ui.toast.ToastUtil;
import common.util.RetrofitClient;

import com.camera.pinhole.R;
import com.camera.pinhole.ui.shouye.bean.TerminalBean;

import java.util.HashMap;
import java.util.Map;

public class ScanResultCallback implements DeviceScanner.ScanListener {
    public final HomeFragment fragment;

    public ScanResultCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScanResult(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            fragment.ipList.add(entry.getValue());
            TerminalBean bean = new TerminalBean();
            bean.setIp(entry.getKey());
            // A null value marks the bean with setIscolor(true) instead of a MAC; the null has
            // already been added to ipList.
            if (entry.getValue() == null) {
                bean.setIscolor(true);
            } else {
                bean.setMac(entry.getValue());
            }
            fragment.terminalList.add(bean);
        }
        WifiManager wifiManager = (WifiManager) fragment.getActivity().getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        // A missing connection info counts as address 0, which sends the method to the toast
        // branch.
        int wipAddress = connectionInfo == null ? 0 : connectionInfo.getIpAddress();

        if (wifiManager.isWifiEnabled() && wipAddress != 0) {
            fragment.startText.setText("");
            fragment.bar.setProgress(0);
            fragment.foundCount = 0;
            fragment.scanCount = 0;
            ProgressHandler handler = new ProgressHandler(fragment);
            Thread thread = new ProgressThread(fragment, handler);
            thread.start();
            fragment.radarView.setSearching(true);
            // Makes the detect button unclickable and grey; nothing in this method enables it
            // again.
            fragment.detectLayout.setClickable(false);
            fragment.detectLayout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.jc_buttom_shape_grey));
            HashMap params = new HashMap<>();
            params.putAll(CommonParams.getParams());
            // The common params are copied first, and "macs", holding fragment.ipList, is added on
            // top of them.
            params.put("macs", fragment.ipList);
            MacResultCallback observer = new MacResultCallback(fragment);
            RetrofitClient.getRetrofit().create(ApiService.class).queryMacs(RetrofitClient.createBody(params)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);


        } else {


            ToastUtil.show(AppContext.getContext(), "", Toast.LENGTH_SHORT);
        }
    }



}
