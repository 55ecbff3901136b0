/*
 * Handles the response of a MAC-prefix lookup for the terminals in HomeFragment.terminalList. On
 * success it names each terminal that has a MAC after the vendor whose prefix matches its first
 * three octets, and flags terminals that have no match. It then redraws RadarView, refreshes the
 * scroll list and plays a scan sound, and five seconds later it resets the scan UI and opens
 * ResultActivity with the list. It writes straight into the fragment's public fields, so the
 * fragment's views must exist when the response arrives; any exception is caught and printed.
 */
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

public class MacResultCallback extends BaseObserver<List<MacBean>> {//实现回调方法

    public final HomeFragment fragment;

    public MacResultCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String message) {
        // Every error, whatever its code, goes to onLoginChanged, and an exception thrown there is
        // only printed.
        try {
            fragment.onLoginChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ResponseResult<List<MacBean>> responseResult) {
        try {
            if (null != responseResult.getData()) {
                // The response list replaces the fragment's macList, and the matching loop below
                // reads that new list.
                fragment.macList = responseResult.getData();

                for (int i = 0; i < fragment.terminalList.size(); i++) {
                    // A terminal from the ping scan has no MAC and keeps its colour flag.
                    if (fragment.terminalList.get(i).getMac() == null) {
                        continue;
                    }
                    // The MAC is split on colons and its first three groups are joined, so
                    // "AA:BB:CC:11:22:33" gives "AABBCC". A MAC with fewer than three groups
                    // throws ArrayIndexOutOfBoundsException, which the outer catch takes, and the
                    // steps after it are skipped.
                    String macs[] = fragment.terminalList.get(i).getMac().split(":");
                    String mac = macs[0] + macs[1] + macs[2];
                    // A match clears the flag, sets the vendor as the name and stops the loop,
                    // while each non-match sets the flag to true. So the flag ends true only when
                    // no prefix matches, and an empty macList leaves the flag untouched.
                    for (int j = 0; j < fragment.macList.size(); j++) {
                        if (mac.equalsIgnoreCase(fragment.macList.get(j).getMacStart())) {
                            fragment.terminalList.get(i).setIscolor(false);
                            fragment.terminalList.get(i).setName(fragment.macList.get(j).getMacCompany());
                            break;
                        } else {
                            fragment.terminalList.get(i).setIscolor(true);
                            continue;
                        }
                    }
                }
                //判断地图上是否需要描红
                boolean isFirst = true;
                // If no terminal is flagged, the first one gets flagged.
                for (int i = 0; i < fragment.terminalList.size(); i++) {
                    if (fragment.terminalList.get(i).isIscolor()) {
                        isFirst = false;
                        break;
                    }
                }
                if (isFirst && !fragment.terminalList.isEmpty())
                    fragment.terminalList.get(0).setIscolor(true);

                // The body runs once per terminal and assigns the same list each time, so
                // pointCount grows by the list size; with three terminals it rises by 3 and the
                // view is invalidated three times.
                for (int i = 0; i < fragment.terminalList.size(); i++) {
                    RadarView radarView = fragment.radarView;
                    radarView.terminalList = fragment.terminalList;
                    radarView.pointCount++;
                    radarView.invalidate();
                }

                HomeFragment.setupScrollList(fragment);

                //5秒结束
                Handler handler = new Handler();
                // new Handler() binds to the current thread's Looper, so onSuccess must run on a
                // thread that has one, and the runnable runs there after 5000 ms.
                handler.postDelayed(new Runnable() {
                    public void run() {

                        fragment.bar.setProgress(100);//进度条结束
                        fragment.detectLayout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.jc_buttom_write));
                        fragment.detectLayout.setClickable(true);
                        //停止自动滚动
                        AutoScrollRecyclerView recyclerView = fragment.recyclerView;
                        // The subscription is disposed and cleared only while it is still live, so
                        // a second run finds null and skips this step.
                        Disposable disposable = recyclerView.disposable;
                        if (disposable != null && !disposable.isDisposed()) {
                            recyclerView.disposable.dispose();
                            recyclerView.disposable = null;
                        }
                        fragment.startText.setText("开始检测");
                        // Resetting foundCount to 0 makes the while condition of a later
                        // ProgressThread true again.
                        fragment.foundCount = 0;
                        fragment.bar.setProgress(0);
                        fragment.radarView.setSearching(false);
                        //跳转到搜索结果界面
                        Intent resultActivity = new Intent(fragment.getActivity(), com.camera.pinhole.ui.shouye.ResultActivity.class);
                        // The list must be Serializable at runtime, or the cast throws before the
                        // activity starts.
                        resultActivity.putExtra("data", (Serializable) fragment.terminalList);
                        fragment.startActivity(resultActivity);
                    }
                }, 5000);
                // The sound starts at once, while the five-second timer is still pending; if
                // create returns null, start throws and the outer catch takes it.
                fragment.mediaPlayer = MediaPlayer.create(fragment.getActivity(), R.raw.scan);

                fragment.audioManager = (AudioManager) fragment.getActivity().getSystemService(Context.AUDIO_SERVICE);
                // maxVolume holds the maximum music-stream volume.
                fragment.maxVolume = fragment.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                fragment.mediaPlayer.start();
            } else {
                // With no data, only the detect button and auto-scroll are reset. Progress,
                // foundCount, radar search state and the start text are left as they are, and no
                // result screen opens.
                fragment.detectLayout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.jc_buttom_write));
                fragment.detectLayout.setClickable(true);
                //停止自动滚动
                AutoScrollRecyclerView recyclerView = fragment.recyclerView;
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
