/*
 * Home screen fragment that binds its views in bindViews, prepares an empty danmaku overlay whose
 * callback starts the sender thread, and sends each click to another screen, a camera permission
 * request, a LAN scan or a uni mini program. The LAN scan takes the device's first non-loopback
 * IPv4 address and cuts it to the prefix up to its last dot. It hands that prefix to
 * SubnetProbeTask on a new thread, and ScanResultCallback fills terminalList with the results. Pay
 * results arrive through EventBus on the main thread. They reach the open mini program only when
 * eventName, which UniMpPayCallback sets and every click clears, equals "FmallPayEvent". onPause,
 * onResume and onDestroy pause, resume and release the danmaku view.
 */
package app.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.api.CommonParams;
import app.base.prefs.PrefsHelper;
import app.network.scan.DeviceScanner;
import app.network.scan.SubnetProbeTask;
import app.operation.dialog.OperationDialog;
import app.pay.event.PayEvent;
import app.terminal.adapter.TerminalAdapter;
import common.util.RetrofitClient;
import app.video.AutoScrollConsumer;

import base.ui.BaseFragment;

import com.base.MApp;
import com.camera.pinhole.R;
import com.camera.pinhole.ui.activity.H5Activity;
import com.camera.pinhole.ui.shouye.AutoScrollRecyclerView;
import com.camera.pinhole.ui.shouye.RadarView;
import com.camera.pinhole.ui.shouye.ShiPinActivity;
import com.camera.pinhole.ui.shouye.bean.MacBean;
import com.camera.pinhole.ui.shouye.bean.TerminalBean;
import com.camera.pinhole.ui.util.LooperLayoutManager;
import com.camera.pinhole.ui.wo.PersonActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IUniMP;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    public LinearLayout shouye_scan;
    public LinearLayout shouye_user;
    public LinearLayout detectLayout;
    /**
     * ScanResultCallback adds the value of each scan entry here, and the list is then posted as
     * the "macs" request parameter.
     */
    public List<String> ipList = new ArrayList<>();
    /**
     * Backs the TerminalAdapter set in setupScrollList. The startJianCe click clears it, and
     * ScanResultCallback appends one TerminalBean per scan entry.
     */
    public List<TerminalBean> terminalList = new ArrayList<>();
    public List<MacBean> macList;
    public AutoScrollRecyclerView recyclerView;
    public RadarView radarView;
    public ProgressBar bar;
    public TextView startText;
    public LinearLayout shangcheng;
    public LinearLayout shipinLayout;
    public TextView fangpai;
    public TextView caozuo;
    public int[] progressArray = new int[100];
    /**
     * ScanResultCallback resets this and foundCount to 0 before it starts each progress thread.
     */
    public int scanCount = 0;
    public int foundCount = 0;
    public IUniMP uniMP;
    /**
     * Keyed by the mini program's appid; opening the same appid again replaces the earlier entry.
     */
    public HashMap<String, IUniMP> miniProgramMap = new HashMap<>();
    public MediaPlayer mediaPlayer;
    public AudioManager audioManager;
    public int maxVolume;
    public DanmakuContext danmakuContext;
    public DanmakuView mDanmakuView;
    /**
     * Holds the last result sent to the mini program: either the WeChat errCode as text or the
     * PayEvent's result string.
     */
    public String payResult;
    /**
     * Written by the prepared callback and by onDestroy and read by the DanmakuSender thread;
     * volatile makes those writes visible to that thread.
     */
    public volatile boolean danmakuRunning;
    /**
     * A parser with no source. parse returns an empty Danmakus, so the view starts blank and every
     * item on it comes from DanmakuSender.
     */
    public BaseDanmakuParser mParser = new BaseDanmakuParser() {
        @Override
        public IDanmakus parse() {
            return new Danmakus();
        }
    };
    /**
     * Starts empty and is cleared on each click. A pay result is forwarded only after
     * UniMpPayCallback has set this to "FmallPayEvent" and before the next click.
     */
    public String eventName = "";

    /**
     * Gives recyclerView a looping layout manager and a TerminalAdapter over terminalList. It then
     * replaces any running auto-scroll subscription with an interval on the computation scheduler
     * that first fires after 1000 ms and then every 100 ms. Each tick goes to AutoScrollConsumer
     * on the main thread.
     */
    public static void setupScrollList(HomeFragment homeFragment) {
        final LooperLayoutManager layoutManager = new LooperLayoutManager();
        layoutManager.openFirst = true;//设置是否允许第一屏移动

        homeFragment.recyclerView.setLayoutManager(layoutManager);

        TerminalAdapter adapter = new TerminalAdapter(homeFragment.terminalList);
        homeFragment.recyclerView.setAdapter(adapter);
        AutoScrollRecyclerView scrollList = homeFragment.recyclerView;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler mAutoScrollScheduler = io.reactivex.schedulers.Schedulers.computation();
        long mAutoScrollStepTime = 100;
        long mAutoScrollInitializeDelay = 1000;

        // Disposing the previous subscription first keeps repeated calls from leaving two
        // intervals scrolling the same list.
        if (scrollList.disposable != null && !scrollList.disposable.isDisposed()) {
            scrollList.disposable.dispose();
        }
        scrollList.disposable = Observable.interval(mAutoScrollInitializeDelay, mAutoScrollStepTime, unit, mAutoScrollScheduler)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AutoScrollConsumer(scrollList));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_1;
    }

    /**
     * Receives the WeChat pay response on the main thread. It sends errCode as text under
     * "FmallPayCallbackEvent" and then reopens the mini program. uniMP must already have been set
     * by the shangcheng click.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPayResult(BaseResp baseResp) {
        if ("FmallPayEvent".equals(eventName)) {
            int errCode = baseResp.errCode;
            payResult = String.valueOf(errCode);
            uniMP.sendUniMPEvent("FmallPayCallbackEvent", payResult);
            openMiniProgram();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public View bindViews(View view, Bundle savedInstanceState) {
        getBaseActivity().setStatusBarTransparent();
        shouye_scan = view.findViewById(R.id.shouye_scan);
        shouye_user = view.findViewById(R.id.shouye_user);
        fangpai = view.findViewById(R.id.fangpai);
        caozuo = view.findViewById(R.id.caozuo);
        startText = view.findViewById(R.id.startTv);
        recyclerView = view.findViewById(R.id.recyclerView);
        shouye_scan.setOnClickListener(this);
        shouye_user.setOnClickListener(this);
        fangpai.setOnClickListener(this);
        caozuo.setOnClickListener(this);
        detectLayout = view.findViewById(R.id.startJianCe);
        bar = (ProgressBar) view.findViewById(R.id.bar);
        detectLayout.setOnClickListener(this);
        radarView = view.findViewById(R.id.radarview);
        shangcheng = view.findViewById(R.id.shangcheng);
        shipinLayout = view.findViewById(R.id.shipin_line);
        // The shop entry is visible only when the SHOPPING_MALL preference is true; its click
        // listener is attached either way.
        if (PrefsHelper.getInstance().getBoolean("SHOPPING_MALL")) {
            shangcheng.setVisibility(View.VISIBLE);
        } else {
            shangcheng.setVisibility(View.GONE);
        }
        shangcheng.setOnClickListener(this);


        shipinLayout.setOnClickListener(this);


        mDanmakuView = view.findViewById(R.id.danmaku_view);
        danmakuContext = DanmakuContext.create();
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // Caps right-to-left scrolling items at 5 lines; the next map turns on overlap prevention
        // for scrolling and top-fixed items.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        mDanmakuView.enableDanmakuDrawingCache(true);
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(false).setScrollSpeedFactor(7.5f).setMaximumLines(maxLinesPair).preventOverlapping(overlappingEnablePair).setDanmakuMargin(40);
        // The callback is set before prepare, so prepared() can start playback and the
        // DanmakuSender thread once preparation finishes.
        mDanmakuView.setCallback(new DanmakuCallback(this));
        mDanmakuView.prepare(mParser, danmakuContext);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Because every click clears the event name, a pay result that arrives later is ignored
        // unless the mini program raises a new event first.
        eventName = "";
        switch (v.getId()) {
            case R.id.shouye_scan:
                String perm[] = {Manifest.permission.CAMERA};
                new com.tbruyelle.rxpermissions2.RxPermissions(getActivity())
                  .request(perm).subscribe(new CameraPermissionConsumer(this));

                break;
            case R.id.shouye_user:
                startActivity(new Intent(getActivity(), PersonActivity.class));
                break;

            case R.id.fangpai:

                H5Activity.toH5Activity(getActivity(), "http://cdn.example/2021/07/12/17/40/images.html", "");
                break;

            case R.id.caozuo:
                OperationDialog operationDialog = new OperationDialog();
                operationDialog.show(getChildFragmentManager(), "");
                break;
            case R.id.startJianCe:
                // The click ends here when requireLogin returns false; the shop branch uses the
                // same guard.
                if (!getBaseActivity().requireLogin()) {
                    return;
                }
                terminalList.clear();
                // Resets the radar's sweep angle, point count and point list, so a new scan starts
                // from an empty display.
                radarView.degree = 0;
                radarView.invalidate();
                radarView.setPointCount(0);
                List<String> points = radarView.pointList;
                if (points != null && points.size() != 0) {
                    radarView.pointList.clear();
                }
                DeviceScanner discovery = new DeviceScanner();
                discovery.listener = new ScanResultCallback(this);
                List<String> ipList = new ArrayList<>();
                HashMap<String, Boolean> ipCountMap = new HashMap<>();
                String host = null;
                try {
                    // Walks every interface and takes the first non-empty IPv4 address. A
                    // non-loopback address ends both loops through the search label.
                    search:
                    for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = (NetworkInterface) en.nextElement();
                        for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress ipAddress = (InetAddress) enumIpAddr.nextElement();
                            if (!(ipAddress instanceof Inet6Address) && !"".equals(ipAddress.getHostAddress())) {
                                host = ipAddress.getHostAddress();
                                // loopback only when no other interface has an address
                                if (!ipAddress.isLoopbackAddress()) {
                                    break search;
                                }
                                // Ends only this interface's address loop. The outer loop moves on
                                // to the next interface while host still holds the loopback value,
                                // so a later interface can overwrite it.
                                break;
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
                // No scan starts when no IPv4 address was found or when the lookup threw
                // SocketException.
                if (!"".equals(host) && host != null) {
                    String substring = host.substring(0, host.lastIndexOf(".") + 1);//截取IP 最后一个点之前的网段前缀
                    Thread discoSearch = new Thread(new SubnetProbeTask(discovery, substring));//扫描线程开始
                    discoSearch.start();//线程开始
                }
                break;
            case R.id.shangcheng:
                if (!getBaseActivity().requireLogin()) {
                    return;
                }
                // Initializes the uni SDK, opens the mini program with the common JSON params and
                // records it in miniProgramMap. An exception while opening is only printed, and
                // UniMpPayCallback is registered for events either way.
                MApp.initUniSDK();
                try {
                    JSONObject parameters = CommonParams.getJsonParams();
                    uniMP = DCUniMPSDK.getInstance().openUniMP(context, "", parameters);
                    miniProgramMap.put(uniMP.getAppid(), uniMP);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DCUniMPSDK.getInstance().setOnUniMPEventCallBack(new UniMpPayCallback(this));
                break;
            case R.id.shipin_line:
                Intent intent = new Intent(getActivity(), ShiPinActivity.class);
                startActivity(intent);
                break;
            default:
        }
    }

    /**
     * Initializes the uni SDK and reopens the mini program on the current activity; both pay
     * handlers call this after forwarding a result. Exceptions are printed and not rethrown.
     */
    public final void openMiniProgram() {
        MApp.initUniSDK();
        try {
            DCUniMPSDK.getInstance().openUniMP(getActivity(), "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the parameters in the fixed order appid, noncestr, package, partnerid, prepayid,
     * timestamp and then key. It returns RetrofitClient's MD5 of that string in upper case;
     * getBytes uses the platform default charset.
     */
    public String createWxSign(String appid, String noncestr, String prepackage, String partnerid, String prepayid, String timestamp, String key) {
        String str = "appid=" + appid + "&noncestr=" + noncestr + "&package=" + prepackage + "&partnerid=" + partnerid + "&prepayid=" + prepayid + "&timestamp=" + timestamp + "&key=" + key;
        byte[] buf = str.getBytes();
        return RetrofitClient.md5(buf).toUpperCase();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag before releasing the view. The sender checks both the flag and the view,
        // so it stops on whichever change it sees first.
        danmakuRunning = false;
        if (mDanmakuView != null) {
            // dont forget release!
            mDanmakuView.release();
            // DanmakuSender's null check depends on this field being cleared, so that it stops
            // using a view that has been released.
            mDanmakuView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // pause is called only on a prepared view, and resume only on one that is both prepared
        // and paused. Lifecycle calls made before preparation finishes therefore do nothing.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }

    /**
     * Follows the same flow as onWxPayResult, but forwards the PayEvent's result string unchanged.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onAliPayResult(PayEvent aliPayEvent) {
        if ("FmallPayEvent".equals(eventName)) {
            payResult = aliPayEvent.result;
            uniMP.sendUniMPEvent("FmallPayCallbackEvent", payResult);
            openMiniProgram();
        }
    }

    public void onLoginChanged() {

    }
}
