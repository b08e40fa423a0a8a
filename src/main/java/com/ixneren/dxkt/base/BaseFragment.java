/*
 * Loads a fragment's data lazily, once the fragment is both visible and has a view.
 * setUserVisibleHint covers a page that is swiped into view after it was created.
 * onActivityCreated covers a page that is already visible when it is created. The view is torn
 * down by releasing any ButterKnife binding a subclass stored in unbinder.
 */
package com.ixneren.dxkt.base;

import android.os.Bundle;

import com.trello.rxlifecycle2.components.support.RxFragment;

import butterknife.Unbinder;

public abstract class BaseFragment extends RxFragment {
    protected Unbinder unbinder;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // lazyLoad runs again each time the page becomes visible with a view, so subclasses must
        // cope with repeated calls.
        if (isVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected abstract void lazyLoad();
}
