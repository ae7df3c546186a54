/*
 * Shows a ranked list of users in a refreshable RecyclerView, in one of two modes chosen by the
 * CATEGORY argument. For the "default" category an action bar offers two tabs, battle rankings and
 * help rankings, plus a bottom popup for picking which activity or month to show. Any other
 * category loads a single help ranking for that category id. Every load goes through onRefresh,
 * which dispatches on LIST_TYPE and the remembered popup position to a network helper. Responses
 * fill anchorBattleList or powerRankList, and refreshView copies the list matching LIST_TYPE into
 * realList, which the adapter draws; tab clicks and popup choices only change state and call
 * autoRefresh.
 */
package com.brivatia.wallet_android.rank.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_fragment.BaseRecyclerViewFragment;
import com.brivatia.wallet_android.model.CFreightActivityBean;
import com.brivatia.wallet_android.model.CFreightListBean;
import com.brivatia.wallet_android.model.CategoryBean;
import com.brivatia.wallet_android.model.PowerRankBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.BottomSelectPopup;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.brivatia.wallet_android.utils.OnBtnClickListener;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 容榜&&帮帮榜
 * tab标签
 * 底部listview列表
 */
public class RankListFragment extends BaseRecyclerViewFragment implements View.OnClickListener, OnBtnClickListener {

    /**
     * Read from the fragment arguments in initView. An id of "default" turns on the tab action
     * bar, and any other id is sent as the ranking id. It is dereferenced on every refresh, so the
     * CATEGORY argument has to be supplied.
     */
    private CategoryBean categoryBean;

    /**
     * Shows the title of the selected activity or month and opens the popup when tapped; these
     * views are only looked up for the "default" category.
     */
    private TextView tv_choice;
    private View tv_c_battle;
    private View tv_rank;
    private View iv_question;

    /**
     * Filled by help-ranking requests in mode 2. realList is the list instance the adapter is
     * bound to and only ever receives copies of the other lists.
     */
    private List<PowerRankBean> powerRankList;//列表数据 帮帮榜
    private List<PowerRankBean> realList;

    /**
     * Filled by battle-ranking requests and also by the per-category help ranking, because
     * non-default categories leave LIST_TYPE at 1.
     */
    private List<PowerRankBean> anchorBattleList;//容主榜

    private BottomSelectPopup popup;//底部弹起popupwindow

    /**
     * Option lists cached when each mode first loads; later popup selections index into them by
     * position instead of fetching the options again.
     */
    private List<CFreightActivityBean> CFreightRankList;
    private List<CFreightActivityBean> CFreightBattleList;

    /**
     * Changed only by the tab clicks, so it stays 1 for non-default categories.
     */
    private int LIST_TYPE = 1;//1：容主战 2:帮帮榜

    /**
     * rank_rule holds the rules page address from the latest battle-ranking response and stays
     * empty until one arrives. A position of -1 means no option has been chosen in that mode yet,
     * which makes the next refresh fetch the option list and select index 0.
     */
    private String rank_rule = "";
    private int cBattlePosition = -1, rankListPosition = -1;

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryBean = (CategoryBean) bundle.getSerializable("CATEGORY");
        }

        // Only the "default" category gets the custom action bar and popup; for other categories
        // tv_choice, the tabs and popup stay null.
        if (categoryBean.getId().equals("default")) {
            setActionBar(R.layout.item_rank_list_title);
            //底部弹出popupwindow
            tv_choice = getActionBarLayout().findViewById(R.id.tv_choice);
            tv_choice.setOnClickListener(this);
            //tabView切换容主战、帮帮榜
            tv_c_battle = getActionBarLayout().findViewById(R.id.tv_c_battle);
            tv_c_battle.setOnClickListener(this);
            tv_rank = getActionBarLayout().findViewById(R.id.tv_rank);
            tv_rank.setOnClickListener(this);
            iv_question = getActionBarLayout().findViewById(R.id.iv_question);
            iv_question.setOnClickListener(this);

            //底部弹出popupwindow
            popup = new BottomSelectPopup(getActivity());
            popup.setOnBtnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // Load-more is disabled, so each refresh loads a single page; autoRefresh starts the first
        // load through onRefresh.
        setEnableLoadmore(false);
        autoRefresh();
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);

        // The page is reset before dispatching so the getPage() == 1 checks in the callbacks clear
        // old rows instead of appending to them.
        resetPage();
        if (categoryBean.getId().equals("default")) {
            if (LIST_TYPE == 1) {
                //容主组队列表
                hostCFreightList(cBattlePosition);
            } else if (LIST_TYPE == 2) {
                //帮帮榜列表
                month_rank_choose(rankListPosition);
            }
        } else {
            getMonthHelpRank(categoryBean.getId(),"");
        }
    }


    @Override
    protected RecyclerView.Adapter setAdapter() {
        // The lists are created here because the adapter must be built around realList; this has
        // to happen before any request callback touches the lists.
        powerRankList = new ArrayList<>();
        anchorBattleList = new ArrayList<>();
        realList = new ArrayList<>();
        return new CommonAdapter<PowerRankBean>(getActivity(), R.layout.item_power_rank, realList) {
            @Override
            protected void convert(ViewHolder holder, PowerRankBean rankBean, int position) {

                // The first three rows show medal images and a blank rank number; later rows hide
                // the image and show the 1-based rank, e.g. position 3 shows "4".
                switch (position) {
                    case 0:
                        holder.setVisible(R.id.ivRank, true);
                        holder.setImageResource(R.id.ivRank, R.mipmap.icon_1);
                        holder.setText(R.id.tvRank, "");
                        break;
                    case 1:
                        holder.setVisible(R.id.ivRank, true);
                        holder.setImageResource(R.id.ivRank, R.mipmap.icon_2);
                        holder.setText(R.id.tvRank, "");
                        break;
                    case 2:
                        holder.setVisible(R.id.ivRank, true);
                        holder.setImageResource(R.id.ivRank, R.mipmap.icon_3);
                        holder.setText(R.id.tvRank, "");
                        break;
                    default:
                        holder.setVisible(R.id.ivRank, false);
                        holder.setText(R.id.tvRank, String.valueOf(position + 1));
                        break;
                }

                // Null or empty avatar URLs are replaced by "" before parsing, and the image is
                // resized to a 40dp square.
                AppUtil.showResizeImg(Uri.parse(TextUtils.isEmpty(rankBean.getAvatar_url()) ? "" : rankBean.getAvatar_url()),
                        (SimpleDraweeView) holder.getView(R.id.sd_user),
                        AppUtil.dip2px(getActivity(), 40), AppUtil.dip2px(getActivity(), 40));

                holder.setText(R.id.tvName, TextUtils.isEmpty(rankBean.getName()) ? "" : rankBean.getName());
                holder.setText(R.id.tvPlatform, TextUtils.isEmpty(rankBean.getPlatform_name()) ? "" : rankBean.getPlatform_name());
                holder.setText(R.id.tvAssistValue, TextUtils.isEmpty(rankBean.getHelp_count()) ? "" : rankBean.getHelp_count());


                // Tapping a row sends a logged-out user to login, a logged-in user without user
                // info to the bind dialog, and anyone else to the anchor page for the row's host
                // id, or "0" when it is empty.
                holder.getView(R.id.rlRoot).setOnClickListener(view -> {

                    if (WalletApp.getInstance().isLogin()) {

                        if (WalletApp.getInstance().getWalletInfo().getMpUserInfo() != null) {
                            UIHelper.showAnchorActivity(getActivity(), TextUtils.isEmpty(rankBean.getHost_id()) ? "0" : rankBean.getHost_id());

                        } else {
                            DialogUtils.showBindWeixinDialog(getActivity(), getResources().getString(R.string.bind_weixin_title));
                        }

                    } else {
                        UIHelper.showLoginActivity(getActivity());
                    }


                });
            }
        };
    }


    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        return null;
    }

    @Override
    public void OnBtnClick(View view) {
        // The popup tags the clicked view with the index of the chosen option. Storing it in the
        // current mode's field keeps each tab's choice separate, and autoRefresh passes it on
        // through onRefresh.
        int position = (int) view.getTag();
        if (LIST_TYPE == 1) {
            cBattlePosition = position;
        } else {
            rankListPosition = position;
        }
        autoRefresh();
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while a load is in progress, so a tab switch or popup choice does not
        // start another dispatch on top of the running one.
        if (isRefreshing() || isLoadmore()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_choice: {
                int position;
                if (LIST_TYPE == 1) {
                    // A -1 position is shown as 0 so the popup highlights the first option before
                    // the user has picked one.
                    position = cBattlePosition == -1 ? 0 : cBattlePosition;
                } else {
                    position = rankListPosition == -1 ? 0 : rankListPosition;
                }
                if (popup != null) {
                    popup.showPopupDialog(position);
                }
            }
            break;
            case R.id.tv_c_battle:
                // Reloads only when the mode actually changes; tapping the active tab again does
                // nothing.
                if (LIST_TYPE != 1) {
                    LIST_TYPE = 1;
                    tv_c_battle.setSelected(false);
                    tv_rank.setSelected(false);
                    autoRefresh();
                }
                break;
            case R.id.tv_rank:
                if (LIST_TYPE != 2) {
                    LIST_TYPE = 2;
                    tv_c_battle.setSelected(true);
                    tv_rank.setSelected(true);
                    autoRefresh();
                }
                break;
            case R.id.iv_question:
                // Battle mode opens the rules page from the last battle response, which is empty
                // before one has loaded; help mode opens a fixed page.
                if (LIST_TYPE == 1) {
                    UIHelper.showWebViewActivity(getActivity(), rank_rule);
                } else {

                    UIHelper.showWebViewActivity(getActivity(), "https://static.rankhelp.example/topic/zbsm.jpg", " ");
                }
                break;
        }
    }


    /**
     * 设置数据源
     *
     * @param listdata 数据
     */
    private void setRealList(List<PowerRankBean> listdata) {
        // Contents are replaced rather than the field being reassigned, because the adapter keeps
        // a reference to this exact list.
        realList.clear();
        realList.addAll(listdata);

    }

    /**
     * 刷新List
     */
    private void refreshView() {

        // The list is chosen by LIST_TYPE, not by which request finished. The per-category path
        // writes to anchorBattleList, which matches LIST_TYPE 1.
        if (LIST_TYPE == 1) {
            setRealList(anchorBattleList);
        } else {
            setRealList(powerRankList);
        }

        // Every request callback, on success and on failure, ends here, so the refresh and
        // load-more indicators are always stopped.
        finishRefresh();
        finishLoadmore();
        notifyAdapter();
    }

    /**
     * 获取帮帮榜列表
     */
    private void getMonthHelpRank(String month_rank_id, String keyword) {
        // Used for non-default categories with an empty keyword. Results go into anchorBattleList,
        // which is cleared only when the current page is 1.
        HubRequestHelper.getMonthHelpRank(getActivity(), month_rank_id, keyword, getPage(), getSize(),new HubRequestHelper.OnDataBack<List<PowerRankBean>>() {
            @Override
            public void onData(@NonNull List<PowerRankBean> rankListBeans) {
                if (rankListBeans != null) {
                    if (getPage() == 1) {
                        anchorBattleList.clear();
                    }
                    anchorBattleList.addAll(rankListBeans);
                }

                refreshView();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(getActivity(), msg);
                refreshView();
            }
        });
    }

    private void getMonthHelpRank(String month_rank_id) {
        // Same request and list handling as the keyword version, but without a keyword parameter.
        HubRequestHelper.getMonthHelpRank(getActivity(), month_rank_id, getPage(), getSize(),new HubRequestHelper.OnDataBack<List<PowerRankBean>>() {
            @Override
            public void onData(@NonNull List<PowerRankBean> rankListBeans) {
                if (rankListBeans != null) {
                    if (getPage() == 1) {
                        anchorBattleList.clear();
                    }
                    anchorBattleList.addAll(rankListBeans);
                }
                refreshView();
            }

            @Override
            public void onFail(String code, String msg) {
                ToastHelper.showToast(getActivity(), msg);
                refreshView();
            }
        });
    }

    /**
     * 获取活动列表
     */
    private void hostCFreightList(int position) {

        // With no choice yet, the activity list is fetched, cached and given to the popup. The
        // first title is shown, index 0 is selected, and the battle ranking is requested for the
        // first id, or "" when the list is empty. For example, three activities returned give the
        // popup three options, set cBattlePosition to 0 and load activity 0.
        if (position == -1) {

            HubRequestHelper.getCFreightActivityList(getActivity(), new HubRequestHelper.OnDataBack<List<CFreightActivityBean>>() {
                @Override
                public void onData(@NonNull List<CFreightActivityBean> activityBeans) {

                    if (activityBeans != null) {
                        CFreightBattleList = activityBeans;
                        popup.setDatas(CFreightBattleList);
                        tv_choice.setText(activityBeans.size() > 0 ? activityBeans.get(0).getTitle() : "");
                        cBattlePosition = activityBeans.size() > 0 ? 0 : -1;
                        HubRequestHelper.hostCFreightList(getActivity(), activityBeans.size() > 0 ? activityBeans.get(0).getId() : ""
                                , new HubRequestHelper.OnDataBack<CFreightListBean>() {
                                    @Override
                                    public void onData(@NonNull CFreightListBean cFreightListBean) {

                                        // The whole list is replaced regardless of page, and
                                        // rank_rule is updated only when a rank list is present.
                                        if (cFreightListBean != null && cFreightListBean.getRank_list() != null) {
                                            rank_rule = cFreightListBean.getRank_rule();
                                            anchorBattleList.clear();
                                            anchorBattleList.addAll(cFreightListBean.getRank_list());
                                        }
                                        refreshView();
                                    }

                                    @Override
                                    public void onFail(String code, String msg) {
                                        ToastHelper.showToast(getActivity(), msg);
                                        refreshView();
                                    }
                                });
                    } else {
                        // A null option list just ends the refresh and leaves the previous rows
                        // shown.
                        refreshView();
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    ToastHelper.showToast(getActivity(), msg);
                    refreshView();
                }
            });
        } else {
            refreshRankList(position);
        }
    }


    private void month_rank_choose(int position) {

        // With no choice yet, the month options are fetched first and the first of them is loaded;
        // otherwise the cached option at that position is used.
        if (position == -1) {

            HubRequestHelper.month_rank_choose(getActivity(), new HubRequestHelper.OnDataBack<List<CFreightActivityBean>>() {
                @Override
                public void onData(@NonNull List<CFreightActivityBean> activityBeans) {

                    // The options are reversed before caching, so index 0 and the popup's first
                    // entry are the server's last option; [A, B, C] becomes [C, B, A] and C is
                    // loaded. An empty list skips straight to refreshView with the position still
                    // -1, so the next refresh fetches the options again.
                    if (activityBeans != null && activityBeans.size() > 0) {
                        Collections.reverse(activityBeans);
                        CFreightRankList = activityBeans;
                        popup.setDatas(CFreightRankList);
                        tv_choice.setText(activityBeans.size() > 0 ? activityBeans.get(0).getTitle() : "");
                        rankListPosition = 0;

                        HubRequestHelper.getMonthHelpRank(getActivity(), activityBeans.size() > 0 ? activityBeans.get(0).getId() : "", getPage(), getSize(), new HubRequestHelper.OnDataBack<List<PowerRankBean>>() {
                            @Override
                            public void onData(@NonNull List<PowerRankBean> rankListBeans) {
                                if (rankListBeans != null) {
                                    if (getPage() == 1) {
                                        powerRankList.clear();
                                    }
                                    powerRankList.addAll(rankListBeans);


                                }
                                refreshView();
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                ToastHelper.showToast(getActivity(), msg);
                                refreshView();
                            }
                        });
                    } else {
                        refreshView();
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    ToastHelper.showToast(getActivity(), msg);
                    refreshView();
                }
            });
        } else {
            refreshRankList2(position);
        }
    }

    /**
     * Uses the cached battle options; position comes from the popup filled with this same list.
     * The popup data is set again because the popup is shared with help mode and may hold that
     * mode's list.
     */
    private void refreshRankList(int position) {
        popup.setDatas(CFreightBattleList);
        tv_choice.setText(CFreightBattleList.get(position).getTitle());
        HubRequestHelper.hostCFreightList(getActivity(), CFreightBattleList.get(position).getId()
                , new HubRequestHelper.OnDataBack<CFreightListBean>() {
                    @Override
                    public void onData(@NonNull CFreightListBean cFreightListBean) {

                        rank_rule = cFreightListBean.getRank_rule();

                        if (cFreightListBean != null && cFreightListBean.getRank_list() != null) {
                            anchorBattleList.clear();
                            anchorBattleList.addAll(cFreightListBean.getRank_list());
                        }
                        refreshView();
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        ToastHelper.showToast(getActivity(), msg);
                        refreshView();
                    }
                });
    }


    /**
     * Help-mode counterpart of refreshRankList. It resets the page again before the request so the
     * page-1 check clears powerRankList instead of appending to it.
     */
    private void refreshRankList2(int position) {
        popup.setDatas(CFreightRankList);
        tv_choice.setText(CFreightRankList.get(position).getTitle());

        resetPage();
        HubRequestHelper.getMonthHelpRank(getActivity(), CFreightRankList.get(position).getId(), getPage(), getSize(),
                new HubRequestHelper.OnDataBack<List<PowerRankBean>>() {
                    @Override
                    public void onData(@NonNull List<PowerRankBean> rankListBeans) {
                        if (rankListBeans != null) {
                            if (getPage() == 1) {
                                powerRankList.clear();
                            }
                            powerRankList.addAll(rankListBeans);
                        }
                        refreshView();

                    }

                    @Override
                    public void onFail(String code, String msg) {
                        ToastHelper.showToast(getActivity(), msg);
                        refreshView();
                    }
                });
    }


}
