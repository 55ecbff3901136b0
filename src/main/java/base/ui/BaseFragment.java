/*
 * Base for MVP fragments that inflate their own layout. Only when a view was inflated,
 * onViewCreated lets the hosting BaseActivity walk the view tree, calls bindViews, registers with
 * the default EventBus and calls loadData, in that order; onDestroyView undoes the registration.
 * EventBus codes 100 and 101 both lead to onRefreshEvent.
 */
package base.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.mvp.BasePresenter;
import app.mvp.view.BaseMvpFragment;

import com.base.BaseActivity;
import com.qnhlli.lib.bean.EventEntity;
import com.qnhlli.lib.net.NetWorkStatu;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<P extends BasePresenter> extends BaseMvpFragment<P> {

    public View rootView;
    public Context context;

    public BaseFragment() {
    }

    public BaseActivity getBaseActivity(){
        // Throws ClassCastException if the host is not a BaseActivity; onViewCreated relies on
        // this cast.
        return (BaseActivity) this.getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // -1 means no layout: the fragment returns a null view and onViewCreated skips all setup.
        if (getLayoutId() == -1) {
            rootView = null;
        } else {
            // Inflated without a parent, so the root element's layout attributes are not applied
            // against the container.
            rootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        }
        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // context is null from onDetach until the next onAttach.
        this.context = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (rootView != null) {
            getBaseActivity().traverseViewGroup(rootView);
            initData();
            bindViews(rootView, savedInstanceState);
            // Guarded because EventBus throws when the same subscriber registers twice, as it
            // would on a second onViewCreated for one instance.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            loadData();
        }
    }

    public abstract View bindViews(View view, Bundle savedInstanceState);

    public final void initData() {
    }

    public abstract int getLayoutId();

    public abstract void loadData();


    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    public void startActivity(Class activity) {
        Intent intent = new Intent(getContext(), activity);
        startActivity(intent);
    }

    /**
     * Runs on the main thread for each posted EventEntity; any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCom(EventEntity event) {
        if (event.getCode() == 101) {
            onRefreshEvent();
        } else if (event.getCode() == 100) {
            onRefreshEvent();
        }
    }

    public void onRefreshEvent() {
    }

    /**
     * Sticky: registration delivers the last posted NetWorkStatu at once; the default body ignores
     * it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNetworkStatus(NetWorkStatu status) {
    }

}
