/*
 * Shows one red-packet entry: the sender name, a line with the packet count, and a grab button
 * that opens the share-to-get dialog. All data arrives through setDatas, which must run before
 * initView to be shown. When the bean is null, the views keep their layout defaults and the button
 * gets no listener.
 */
package com.brivatia.wallet_android.assistance.fragment;

import android.view.View;
import android.widget.TextView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment;
import com.brivatia.wallet_android.model.AnchorHomeRedpackageBean;
import com.brivatia.wallet_android.utils.DialogUtils;

/**
 * 显示用户和数量的fragment
 */
public class RedpacketViewPagerFragment extends BaseFragment {
    private AnchorHomeRedpackageBean anchorHomeRedpackageBean;
    private String hostName;
    private String hostImg;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_redpackage_viewpager;
    }

    @Override
    protected void initView(View v) {
        // The count is joined straight into the text, so a count of 3 yields "3个红包等你来抢 为主播助力".
        if (anchorHomeRedpackageBean != null) {
            ((TextView) findViewById(R.id.tv_send_name)).setText(anchorHomeRedpackageBean.getUser_name());
            ((TextView) findViewById(R.id.tv_send_text)).setText(anchorHomeRedpackageBean.getRed_package_count() + "个红包等你来抢 为主播助力");

            // The lambda reads the fields when clicked, not when created. Calling setDatas after
            // the view exists changes what the dialog receives but not the text already displayed.
            findViewById(R.id.ll_get_btn).setOnClickListener(btnV ->
                    DialogUtils.showShareToGetRedpackageDialog(getActivity(),
                            anchorHomeRedpackageBean.getId(), hostImg, anchorHomeRedpackageBean.getUser_name(), hostName));

        }
    }

    /**
     * Only stores the references; nothing is redrawn here.
     */
    public void setDatas(AnchorHomeRedpackageBean anchorHomeRedpackageBean, String hostName, String hostImg) {
        this.anchorHomeRedpackageBean = anchorHomeRedpackageBean;
        this.hostName = hostName;
        this.hostImg = hostImg;

    }

}
