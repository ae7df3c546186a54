/*
 * Shows one anchor's assistance summary: name, avatar, rank, assist counts, consecutive days and,
 * when the user has assisted, a row of four progress icons. setDatas has to run before the view is
 * created, because initView reads the bean once and fills every view from it. A bean passed in
 * later is not displayed. With no bean, an empty AssistanceBean is used, and the assist button
 * opens the anchor page only when MpUserInfo is present.
 */
package com.brivatia.wallet_android.assistance.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment;
import com.brivatia.wallet_android.model.AssistanceBean;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.UIHelper;

public class AssistAnchorFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvName;
    private SimpleDraweeView sd_user;
    private TextView tvRank;
    private LinearLayout llIcons;
    private TextView tvAssistCount;
    private TextView tvMyAssistCount;
    private TextView tvMyAssistDay;
    private View tvAssist;
    private View llAssistBtn;
    /**
     * Supplied through setDatas and read in initView and onClick. If no bean was supplied,
     * initView replaces null with an empty bean.
     */
    private AssistanceBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_assist;
    }

    @Override
    protected void initView(View v) {
        tvName = (TextView) findViewById(R.id.tvName);
        sd_user = (SimpleDraweeView) findViewById(R.id.sd_user);
        tvRank = (TextView) findViewById(R.id.tvRank);
        llIcons = (LinearLayout) findViewById(R.id.llIcons);
        tvAssistCount = (TextView) findViewById(R.id.tvAssistCount);
        tvMyAssistCount = (TextView) findViewById(R.id.tvMyAssistCount);
        tvMyAssistDay = (TextView) findViewById(R.id.tvMyAssistDay);
        tvAssist = findViewById(R.id.tvAssist);
        llAssistBtn = findViewById(R.id.llAssistBtn);
        llAssistBtn.setOnClickListener(this);

        // Falling back to an empty bean keeps the getter calls below and in onClick from running
        // on null.
        if (bean == null) {
            bean = new AssistanceBean();
        }

        // Each text turns a null or empty value into a blank string. Rank and assist count also
        // get fixed label prefixes, so those two show just the label when the value is empty.
        tvName.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        sd_user.setImageURI(bean.getAvatar_url());
        tvRank.setText("排行：" + (TextUtils.isEmpty(bean.getHelp_rank()) ? "" : bean.getHelp_rank()));
        tvAssistCount.setText("助力数：" + (TextUtils.isEmpty(bean.getUser_help_count()) ? "" : bean.getUser_help_count()));
        tvMyAssistCount.setText(TextUtils.isEmpty(bean.getHelp_count()) ? "" : bean.getHelp_count());
        tvMyAssistDay.setText(TextUtils.isEmpty(bean.getContinuity_days()) ? "" : bean.getContinuity_days());
        // Draws exactly four icons. The first today_task_count icons use the selected image and
        // the rest use the normal one, so a count of "2" gives two selected icons followed by two
        // normal ones.
        if (bean.isHelp()) {
            llIcons.setVisibility(View.VISIBLE);
            for (int i = 0; i < 4; i++) {
                ImageView iv = new ImageView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes raw pixels, so each icon gets 5px on the left and right
                // regardless of screen density.
                params.setMargins(5, 0, 5, 0);
                // The count string is parsed with Integer.valueOf on every loop pass, so a null or
                // non-numeric value throws NumberFormatException.
                if (i < Integer.valueOf(bean.getToday_task_count())) {
                    iv.setImageDrawable(getResources().getDrawable(R.mipmap.card_icon_pump_selected));
                } else {
                    iv.setImageDrawable(getResources().getDrawable(R.mipmap.card_icon_pump_normal));
                }
                iv.setLayoutParams(params);
                llIcons.addView(iv);
            }
        } else {
            // INVISIBLE hides the icon row but keeps its space in the layout, unlike GONE.
            llIcons.setVisibility(View.INVISIBLE);
        }
    }

    public void setDatas(AssistanceBean bean) {
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAssistBtn:
                if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                    // A missing host id is passed on as "0".
                    UIHelper.showAnchorActivity(getActivity(), TextUtils.isEmpty(bean.getHost_id()) ? "0" : bean.getHost_id());
                } else {
                    DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                }
                break;
        }
    }
}
