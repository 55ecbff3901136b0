package app.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import app.base.net.BaseObserver;

import com.camera.pinhole.R;
import com.camera.pinhole.ui.shouye.AutoScrollRecyclerView;
import com.camera.pinhole.ui.shouye.RadarView;
import com.camera.pinhole.ui.shouye.ResultActivity;
import com.camera.pinhole.ui.shouye.bean.MacBean;
import com.camera.pinhole.ui.shouye.bean.TerminalBean;
import com.qnhlli.lib.net.ResponseResult;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.List;

/**
 * Matches scanned terminals against the returned MAC prefixes. With data it labels them, redraws
 * the radar and opens the result screen after five seconds. Without data it only re-enables the
 * detect button.
 */
public class MacResultCallback extends BaseObserver<List<MacBean>> {//实现回调方法

    public final HomeFragment scanActivity;

    public MacResultCallback(HomeFragment scanActivity) {
        this.scanActivity = scanActivity;
    }

    @Override
    public void onError(int code, String message) {
        try {
            // Every request error is passed to the fragment's onLoginChanged. Exceptions it throws
            // are printed, not rethrown.
            scanActivity.onLoginChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ResponseResult<List<MacBean>> responseResult) {
        try {
            if (null != responseResult.getData()) {
                scanActivity.macList = responseResult.getData();

                for (int i = 0; i < scanActivity.terminalList.size(); i++) {
                    // A terminal from the ping scan has no MAC and keeps its colour flag.
                    if (scanActivity.terminalList.get(i).getMac() == null) {
                        continue;
                    }
                    // Each terminal MAC needs at least three colon-separated groups. The first
                    // three form the prefix, e.g. "AA:BB:CC:11:22:33" gives "AABBCC"; fewer groups
                    // throw into the catch below.
                    String macs[] = scanActivity.terminalList.get(i).getMac().split(":");
                    String mac = macs[0] + macs[1] + macs[2];
                    for (int j = 0; j < scanActivity.macList.size(); j++) {
                        // The match ignores case. The first match clears the colour flag and takes
                        // the company name; a terminal with no match keeps the flag set.
                        if (mac.equalsIgnoreCase(scanActivity.macList.get(j).getMacStart())) {
                            scanActivity.terminalList.get(i).setIscolor(false);
                            scanActivity.terminalList.get(i).setName(scanActivity.macList.get(j).getMacCompany());
                            break;
                        } else {
                            scanActivity.terminalList.get(i).setIscolor(true);
                            continue;
                        }
                    }
                }
                //判断地图上是否需要描红
                boolean isFirst = true;
                // If no terminal is flagged, the first one gets flagged.
                for (int i = 0; i < scanActivity.terminalList.size(); i++) {
                    if (scanActivity.terminalList.get(i).isIscolor()) {
                        isFirst = false;
                        break;
                    }
                }
                if (isFirst && !scanActivity.terminalList.isEmpty())
                    scanActivity.terminalList.get(0).setIscolor(true);

                // pointCount rises by one per terminal, each followed by an invalidate request.
                for (int i = 0; i < scanActivity.terminalList.size(); i++) {
                    RadarView radarView = scanActivity.radarView;
                    radarView.terminalList = scanActivity.terminalList;
                    radarView.pointCount++;
                    radarView.invalidate();
                }

                HomeFragment.setupScrollList(scanActivity);

                //5秒结束
                Handler handler = new Handler();
                // Runs 5000 ms later on the Looper of the thread that builds this Handler. It
                // resets progress, text, found count and radar searching before starting
                // ResultActivity.
                handler.postDelayed(new Runnable() {
                    public void run() {

                        scanActivity.bar.setProgress(100);//进度条结束
                        scanActivity.detectLayout.setBackgroundDrawable(scanActivity.getResources().getDrawable(R.drawable.jc_buttom_write));
                        scanActivity.detectLayout.setClickable(true);
                        //停止自动滚动
                        AutoScrollRecyclerView recyclerView = scanActivity.recyclerView;
                        Disposable disposable = recyclerView.disposable;
                        // Disposing and then nulling the field stops the auto-scroll and keeps a
                        // finished subscription from being disposed again.
                        if (disposable != null && !disposable.isDisposed()) {
                            recyclerView.disposable.dispose();
                            recyclerView.disposable = null;
                        }
                        scanActivity.startText.setText("开始检测");
                        scanActivity.foundCount = 0;
                        scanActivity.bar.setProgress(0);
                        scanActivity.radarView.setSearching(false);
                        //跳转到搜索结果界面
                        Intent resultActivity = new Intent(scanActivity.getActivity(), com.camera.pinhole.ui.shouye.ResultActivity.class);
                        // The cast needs a list that implements Serializable, and its elements
                        // must serialize for the Intent to carry them.
                        resultActivity.putExtra("data", (Serializable) scanActivity.terminalList);
                        scanActivity.startActivity(resultActivity);
                    }
                }, 5000);
                scanActivity.mediaPlayer = MediaPlayer.create(scanActivity.getActivity(), R.raw.scan);

                scanActivity.audioManager = (AudioManager) scanActivity.getActivity().getSystemService(Context.AUDIO_SERVICE);
                // scanStatus holds the maximum music-stream volume.
                scanActivity.scanStatus = scanActivity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                scanActivity.mediaPlayer.start();
            } else {
                // Without data, progress, start text and radar state are left unchanged.
                scanActivity.detectLayout.setBackgroundDrawable(scanActivity.getResources().getDrawable(R.drawable.jc_buttom_write));
                scanActivity.detectLayout.setClickable(true);
                //停止自动滚动
                AutoScrollRecyclerView recyclerView = scanActivity.recyclerView;
                Disposable disposable = recyclerView.disposable;
                if (disposable != null && !disposable.isDisposed()) {
                    recyclerView.disposable.dispose();
                    recyclerView.disposable = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
