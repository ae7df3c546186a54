/*
 * Its only action is the assist button, which routes by account state. A user who is not logged in
 * goes to login. A logged-in user without MpUserInfo gets the bind-Weixin dialog. Anyone else
 * opens the search screen.
 */
package com.brivatia.wallet_android.assistance.fragment;

import android.view.View;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.UIHelper;

/**
 * 没有助力的主播
 */
public class NoneAssistAnchorFrgament extends BaseFragment implements View.OnClickListener {
    private View llAssist;
    private View tvAssist;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_none_assist_2;
    }

    @Override
    protected void initView(View v) {
        llAssist = v.findViewById(R.id.llAssist);
        llAssist.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAssist:
                // Login is checked first, so getWalletInfo().getMpUserInfo() is only consulted for
                // logged-in users.
                if (WalletApp.getInstance().isLogin()) {
                    if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                        UIHelper.showSearchActivity(getActivity());
                    } else {
                        DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                    }
                } else {
                    UIHelper.showLoginActivity(getActivity());
                }
                break;
        }
    }
}
