/*
 * Defers initView until the cached view exists and setUserVisibleHint has reported the fragment
 * visible, in whichever order those two events arrive, and runs it at most once per instance.
 */
package com.brivatia.wallet_android.base.base_fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivatia.wallet_android.utils.ReportBottomPopup;

abstract public class BaseFragment2 extends BaseFragment {
    /**
     * Fragment的View加载完毕的标记
     */
    private boolean isViewCreated;
    /**
     * Fragment对用户可见的标记
     */
    private boolean isUIVisible;
    /**
     * 是否已经初始化过 防止多次初始化
     */
    private boolean isFragmentInited;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike the base, an existing popup is kept, and inflation here never calls initView.
        if (popup == null)
            popup = new ReportBottomPopup(getActivity());
        if (cacheView == null) {
            cacheView = inflater.inflate(getLayoutId(), container,false);
        }
        return cacheView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // lazyLoad is needed here too because visibility may already have been reported before the
        // view existed.
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    private void lazyLoad() {
        //只有在View已创建且对用户可见时才初始化,并且只初始化一次
        if (isViewCreated && isUIVisible && !isFragmentInited) {
            // isFragmentInited stays true afterwards, so a later view creation or visibility
            // change never runs initView again.
            isFragmentInited = true;
            isViewCreated = false;
            isUIVisible = false;
            initView(cacheView);
        }
    }
}
