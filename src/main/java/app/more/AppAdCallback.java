/*
 * Fills MoreActivity's ad list from a network response and refreshes its adapter; an error shows
 * the activity's load-error state instead. Exceptions on either path are printed, not rethrown.
 */
package app.more;

import app.base.net.BaseObserver;

import com.camera.pinhole.ui.more.MoreActivity;
import com.camera.pinhole.ui.more.bean.AppAdListBean;
import com.qnhlli.lib.net.ResponseResult;

import java.util.List;

public class AppAdCallback extends BaseObserver<List<AppAdListBean>> {

    public final MoreActivity activity;

    public AppAdCallback(MoreActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onError(int code, String message) {
        try {
            activity.showLoadError();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ResponseResult<List<AppAdListBean>> result) {
        try {
            // The list is cleared before the null checks, so a result without data leaves it empty.
            activity.adList.clear();
            if (result != null && result.getData() != null) {
                activity.adList.addAll(result.getData());
            }
            // Notifying even when the list stayed empty makes the rows from the earlier data
            // disappear.
            activity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
