/*
 * View contract that the start callbacks drive: showOptions receives a loaded list, and
 * showLoadError reports a failed request.
 */
package app.start.view;

import com.camera.pinhole.ui.start.bean.OptionsListBean;

import app.base.mvp.BaseView;

import java.util.List;

public interface OptionsView extends BaseView {
    void showOptions(List<OptionsListBean> options);
    void showLoadError();
}
