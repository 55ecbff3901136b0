/*
 * Fragment base typed by a presenter, with no members of its own.
 */
package app.mvp.view;

import androidx.fragment.app.Fragment;

import app.base.mvp.BasePresenter;

public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment {
}
