/*
 * Handles a Boolean value passed to accept: true opens CameraDialog in the held HomeFragment, and
 * false shows a short toast saying the camera permission was refused and the feature can't be
 * used.
 */
package app.home.fragment;

import android.widget.Toast;

import app.base.AppContext;
import app.operation.dialog.CameraDialog;
import app.ui.toast.ToastUtil;

import io.reactivex.functions.Consumer;

public class CameraPermissionConsumer implements Consumer {

    public final HomeFragment fragment;

    public CameraPermissionConsumer(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) throws Exception {
        // The unboxing cast needs a Boolean, so null or any other type throws out of accept.
        if ((boolean) o) {//通过授权
            new CameraDialog().show(fragment.getChildFragmentManager(), "关闭光源");
        } else {
            ToastUtil.show(AppContext.getContext(), "拒绝使用相机权限，不能使用该功能", Toast.LENGTH_SHORT);
        }
    }
}
