/*
 * Builds a tabbed ranking screen whose tabs and selector depend on the "POSTION" argument. With 0
 * it loads a category list and a month choice list in parallel, then builds one tab per category
 * once both have answered. Otherwise it loads an activity list, then a rise list for the first
 * activity, and builds two fixed tabs. Each tab is a NewRankListItemFragment kept in mFragments
 * and shown through a ViewPager linked to a SlidingTabLayout. A bottom popup picks an entry, and
 * confirming it pushes the pick into every tab. EventBus events update a day label and add or
 * remove the second tab, so initView registers and onDestroy unregisters.
 */
package com.brivatia.wallet_android.rank.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.assistance.adapter.TabViewPagerAdapter;
import com.brivatia.wallet_android.base.base_fragment.BaseFragment2;
import com.brivatia.wallet_android.model.CFreightActivityBean;
import com.brivatia.wallet_android.model.CategoryBean;
import com.brivatia.wallet_android.model.RiseRankItem;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.BottomSelectPopup;
import com.brivatia.wallet_android.utils.DateUtils;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.brivatia.wallet_android.utils.OnBtnClickListener;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.album.ImageUtils;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewRankListFragment extends BaseFragment2 implements View.OnClickListener,
        OnBtnClickListener {

    private ViewPager vp;
    private SlidingTabLayout slideTabLayout;
    private TabViewPagerAdapter mAdapter;
    /**
     * Tab pages, kept in the same order as subjectTagList; the adapter reads both lists, so they
     * must grow and shrink together.
     */
    private ArrayList<BaseFragment2> mFragments = new ArrayList<>();
    private BottomSelectPopup popup;
    private TextView tvRankSelect;
    /**
     * Selected index into choiceList1 when position is 0, and into choiceList2 otherwise.
     */
    private int popoupPosition;
    /**
     * Selected index into choiceList3, set from findYesterday whenever a rise list arrives.
     */
    private int popoupPosition2;
    /**
     * choiceList1 holds month choices for position 0, choiceList2 the activity list, and
     * choiceList3 the choices returned with a rise list.
     */
    private List<CFreightActivityBean> choiceList1;
    private List<CFreightActivityBean> choiceList2;
    private List<CFreightActivityBean> choiceList3;
    /**
     * Each flag is set when its request answers, on success or failure; refreshView reads the
     * month and category flags to wait for both replies.
     */
    private boolean isMonthRankChooseReturn;
    private boolean isGetCategoryListReturn;
    private boolean isHostCFreightListReturn;
    private boolean isGetCFightRiseListReturn;
    private SimpleDraweeView sdImg;
    /**
     * Mode read from the arguments; 0 selects the category mode, and any other value selects the
     * two-tab mode.
     */
    private int position;
    /**
     * First entry of whichever choice list loaded, passed to every tab as "BEAN".
     */
    private CFreightActivityBean cFreightActivityBean;
    /**
     * Second tab of the two-tab mode, kept so addRiseRank can put it back after removeRiseRank
     * took it out.
     */
    private BaseFragment2 riseRankFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_rank_list;
    }

    @Override
    protected void initView(View parentView) {
        // Registration must happen before events arrive for the label and tab handlers below; it
        // is undone in onDestroy.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments position stays 0, so the category mode is used.
            position = arguments.getInt("POSTION");
        }
        vp = (ViewPager) findViewById(R.id.viewPager);
        vp.setOverScrollMode(View.OVER_SCROLL_NEVER);
        slideTabLayout = (SlidingTabLayout) findViewById(R.id.slideTabLayout);
        tvRankSelect = (TextView) findViewById(R.id.tv_rank_select);
        tvRankSelect.setOnClickListener(this);
        findViewById(R.id.tv_rank_rule).setOnClickListener(this);

        popup = new BottomSelectPopup(getActivity());
        popup.setOnBtnClickListener(this);
        sdImg = (SimpleDraweeView) findViewById(R.id.sd_img);

        choiceList1 = new ArrayList<>();
        choiceList2 = new ArrayList<>();
        choiceList3 = new ArrayList<>();
        // The progress dialog stays up until refreshView builds the tabs, and the flags are reset
        // so it waits for fresh replies.
        showProgressDialog();
        isMonthRankChooseReturn = false;
        isGetCategoryListReturn = false;
        isHostCFreightListReturn = false;
        isGetCFightRiseListReturn = false;
        // The category mode fires both requests at once; reply order does not matter because
        // refreshView proceeds only when both flags are true.
        if (position == 0) {
            findViewById(R.id.tv_c_battel_rest_day).setVisibility(View.GONE);
            getCategoryList();
            month_rank_choose();
        } else {
            findViewById(R.id.tv_c_battel_rest_day).setVisibility(View.VISIBLE);
            // The two-tab mode runs a chain: this request starts getCFightRiseList, whose reply
            // calls refreshView.
            hostCFreightList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rank_select:
                // Taps are ignored while the current tab is refreshing or loading more. The casts
                // rely on every page being a NewRankListItemFragment, as initSlidingTabLayout
                // creates them.
                if (!((NewRankListItemFragment) mFragments.get(slideTabLayout.getCurrentTab())).isRefreshing() &&
                        !((NewRankListItemFragment) mFragments.get(slideTabLayout.getCurrentTab())).isLoadmore()) {
                    // The preselected row matches the list the popup holds: popoupPosition for
                    // mode 0 or tab 0, popoupPosition2 for the second tab.
                    int choicePosition = 0;
                    if (position == 0) {
                        choicePosition = popoupPosition;
                    } else if (slideTabLayout.getCurrentTab() == 0) {
                        choicePosition = popoupPosition;
                    } else {
                        choicePosition = popoupPosition2;
                    }
                    if (popup != null) {
                        popup.showPopupDialog(choicePosition);
                    }
                }
                break;
            case R.id.tv_rank_rule:
                // Mode 0 opens a fixed rule page; the other mode asks the current tab for its own
                // rule link.
                if (position == 0) {
                    UIHelper.showWebViewActivity(getActivity(), "https://static.example/topic/zbsm.jpg", " ");
                } else {
                    UIHelper.showWebViewActivity(getActivity(),((NewRankListItemFragment) mFragments.get(slideTabLayout.getCurrentTab())).getRank_rule());
                }
                break;
        }
    }

    @Override
    public void OnBtnClick(View v) {
        // Only the confirm button applies a choice.
        if (v.getId() != R.id.tv_ok) {
            return;
        }
        if (((NewRankListItemFragment) mFragments.get(slideTabLayout.getCurrentTab())).isRefreshing() ||
                ((NewRankListItemFragment) mFragments.get(slideTabLayout.getCurrentTab())).isLoadmore()) {
            return;
        }
        // The tag carries the chosen row index as an Integer.
        int choicePosition = (int) v.getTag();
        if (position == 0) {
            popoupPosition = choicePosition;
        } else if (slideTabLayout.getCurrentTab() == 0) {
            popoupPosition = choicePosition;
            // A new activity on tab 0 reloads choiceList3 without rebuilding tabs (needRefresh
            // false); when the reply arrives, popoupPosition2 moves to yesterday's entry.
            getCFightRiseList(choiceList2.get(popoupPosition), false);
        } else {
            popoupPosition2 = choicePosition;
        }
        // The label shows the chosen title. The second tab uses popoupPosition2, which was just
        // set to choicePosition.
        tvRankSelect.setText(position == 0 ? choiceList1.get(choicePosition).getTitle() :
                (slideTabLayout.getCurrentTab() == 0 ? choiceList2.get(choicePosition).getTitle() : choiceList3.get(popoupPosition2).getTitle()));
        // Every tab receives the new selection, not just the visible one. In the two-tab mode on
        // the second tab, with popoupPosition 0 and popoupPosition2 3, each tab gets
        // refreshList(choiceList2.get(0), choiceList3.get(3)).
        for (BaseFragment2 fragment : mFragments) {
            if (position == 0) {
                if (choiceList1.size() > 0) {
                    ((NewRankListItemFragment) fragment).refreshList(choiceList1.get(choicePosition));
                }
            } else {
                if (slideTabLayout.getCurrentTab() == 0) {
                    if (choiceList2.size() > 0) {
                        ((NewRankListItemFragment) fragment).refreshList(choiceList2.get(choicePosition));
                    }
                } else {
                    if (choiceList2.size() > 0 && choiceList3.size() > 0) {
                        ((NewRankListItemFragment) fragment).refreshList(choiceList2.get(popoupPosition), choiceList3.get(popoupPosition2));
                    }
                }
            }
        }
    }

    /**
     * Tab titles parallel to mFragments; categoryList holds one entry per tab to build.
     */
    private List<String> subjectTagList = new ArrayList<>();
    private List<CategoryBean> categoryList = new ArrayList<>();

    /**
     * Creates one page per categoryList entry, passing the mode, the tab index, the category, the
     * current bean and the current choiceList3 entry (null when that list is empty).
     */
    private void initSlidingTabLayout() {
        for (int i = 0; i < categoryList.size(); i++) {
            NewRankListItemFragment fragment = new NewRankListItemFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("POSTION", position);
            bundle.putSerializable("TAB_POSITION", i);
            bundle.putSerializable("CATEGORY", categoryList.get(i));
            bundle.putSerializable("BEAN", cFreightActivityBean);
            bundle.putSerializable("BEAN2", choiceList3.size() > 0 ? choiceList3.get(popoupPosition2) : null);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
            if (position == 1 && i == 1) {
                riseRankFragment = fragment;
            }
        }
        mAdapter = new TabViewPagerAdapter(getChildFragmentManager(), mFragments, subjectTagList);
        vp.setAdapter(mAdapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // NewRankListFragment.this.position is the fragment mode; the bare position
                // parameter is the selected page index.
                if (NewRankListFragment.this.position == 1) {
                    refreshImage(WalletApp.getInstance().getcBattelImage());
                    // Page 0 shows the day label and feeds choiceList2 to the popup, while page 1
                    // hides it and feeds choiceList3. The popup rows then match the visible tab's
                    // indices.
                    if (position == 0) {
                        findViewById(R.id.tv_c_battel_rest_day).setVisibility(View.VISIBLE);
                        popup.setDatas(choiceList2);
                        if (choiceList2.size() > 0) {
                            tvRankSelect.setText(choiceList2.get(popoupPosition).getTitle());
                        }
                    } else {
                        findViewById(R.id.tv_c_battel_rest_day).setVisibility(View.GONE);
                        popup.setDatas(choiceList3);
                        if (choiceList3.size() > 0) {
                            tvRankSelect.setText(choiceList3.get(popoupPosition2).getTitle());
                        }
                    }
                } else {
                    // In the category mode the banner follows the selected category.
                    refreshImage(categoryList.get(position).getBanner());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Must run after setAdapter, because the strip takes its tab count from the pager's
        // adapter.
        slideTabLayout.setViewPager(vp);
    }

    /**
     * Drops the second page and its title together, then rebinds the strip so it redraws from the
     * changed adapter; the size check stops a second removal.
     */
    private void removeRiseRank() {
        if (mFragments.size() == 2) {
            mFragments.remove(1);
            subjectTagList.remove(1);
            mAdapter.notifyDataSetChanged();
            slideTabLayout.setViewPager(vp);
        }
    }

    /**
     * Re-adds the stored second page with the current activity and choice pair; the size check
     * stops adding it twice.
     */
    private void addRiseRank() {
        if (mFragments.size() == 1) {
            tvRankSelect.setText(choiceList3.get(popoupPosition2).getTitle());
            mFragments.add(riseRankFragment);
            ((NewRankListItemFragment)riseRankFragment).refreshList(choiceList2.get(popoupPosition), choiceList3.get(popoupPosition2));
            subjectTagList.add("飙升榜");
            mAdapter.notifyDataSetChanged();
            slideTabLayout.setViewPager(vp);
        }
    }

    /**
     * Builds the category tabs: a made-up entry with id "-102" comes first and borrows the banner
     * of the last reply element. The second-to-last banner is stored on WalletApp for the two-tab
     * mode. All replies are appended, then the last two removed. With reply [A,B,C,D],
     * categoryList becomes [made-up(D's banner), A, B], and C's banner is stored.
     */
    private void getCategoryList() {
        HubRequestHelper.getCategoryList(getActivity(), new HubRequestHelper.OnDataBack<List<CategoryBean>>() {
            @Override
            public void onData(@NonNull List<CategoryBean> result) {
                isGetCategoryListReturn = true;
                if (result != null) {
                    CategoryBean categoryBean = new CategoryBean();
                    categoryBean.setId("-102");
                    categoryBean.setName(getResources().getString(R.string.power_rank_list));
                    categoryBean.setBanner(result.get(result.size() - 1).getBanner());
                    WalletApp.getInstance().setcBattelImage(result.get(result.size() - 2).getBanner());
                    refreshImage(categoryBean.getBanner());
                    categoryList.add(categoryBean);
                    categoryList.addAll(result);
                    categoryList.remove(categoryList.get(categoryList.size() - 1));
                    categoryList.remove(categoryList.get(categoryList.size() - 1));
                }
                // Called on success and on failure so the pair of flags can complete.
                refreshView();
            }

            @Override
            public void onFail(String code, String errMsg) {
                isGetCategoryListReturn = true;
                ToastHelper.showToast(getActivity(), errMsg);
                refreshView();
            }
        });
    }

    private void month_rank_choose() {
        HubRequestHelper.month_rank_choose(getActivity(),
                new HubRequestHelper.OnDataBack<List<CFreightActivityBean>>() {
                    @Override
                    public void onData(@NonNull List<CFreightActivityBean> result) {
                        isMonthRankChooseReturn = true;
                        if (result != null && result.size() > 0) {
                            // The reply is reversed before storing, so popup row 0 is the element
                            // the server sent last; that entry becomes the default label and
                            // "BEAN".
                            Collections.reverse(result);
                            choiceList1.clear();
                            choiceList1.addAll(result);
                            popup.setDatas(choiceList1);
                            tvRankSelect.setText(choiceList1.get(0).getTitle());
                            cFreightActivityBean = choiceList1.get(0);
                        }
                        refreshView();
                    }

                    @Override
                    public void onFail(String code, String errMsg) {
                        isMonthRankChooseReturn = true;
                        ToastHelper.showToast(getActivity(), errMsg);
                        refreshView();
                    }
                });
    }

    /**
     * On a non-empty reply, stores the activities, shows the image saved on WalletApp and selects
     * the first entry. It then fetches that entry's rise list, which finishes the chain. An empty
     * reply or a failure goes straight to refreshView.
     */
    private void hostCFreightList() {
        HubRequestHelper.getCFreightActivityList(getActivity(),
                new HubRequestHelper.OnDataBack<List<CFreightActivityBean>>() {
                    @Override
                    public void onData(@NonNull List<CFreightActivityBean> result) {
                        isHostCFreightListReturn = true;
                        if (result != null && result.size() > 0) {
                            refreshImage(WalletApp.getInstance().getcBattelImage());
                            choiceList2.clear();
                            choiceList2.addAll(result);
                            popup.setDatas(choiceList2);
                            tvRankSelect.setText(choiceList2.get(0).getTitle());
                            cFreightActivityBean = choiceList2.get(0);
                            getCFightRiseList(result.get(0), true);
                        } else {
                            refreshView();
                        }
                    }

                    @Override
                    public void onFail(String code, String errMsg) {
                        isHostCFreightListReturn = true;
                        ToastHelper.showToast(getActivity(), errMsg);
                        refreshView();
                    }
                });
    }

    /**
     * Requests page 1 with 10 items for the given activity. The tabs are built only when
     * needRefresh is true, which the first load in hostCFreightList passes.
     */
    private void getCFightRiseList(CFreightActivityBean bean, boolean needRefresh) {
        HubRequestHelper.getCFightRiseList(getActivity(), bean.getId(), "",
                1, 10,
                new HubRequestHelper.OnDataBack<RiseRankItem>() {
                    @Override
                    public void onData(@NonNull RiseRankItem result) {
                        isGetCFightRiseListReturn = true;
                        if (result != null && result.getActivity_info() != null) {
                            // popoupPosition2 is computed from the new list before choiceList3 is
                            // replaced, so it indexes the new contents.
                            popoupPosition2 = findYesterday(result.getCFreightChoiceList());
                            choiceList3.clear();
                            choiceList3.addAll(result.getCFreightChoiceList());
                        }
                        if (needRefresh) {
                            refreshView();
                        }
                    }

                    @Override
                    public void onFail(String code, String errMsg) {
                        isGetCFightRiseListReturn = true;
                        ToastHelper.showToast(getActivity(), errMsg);
                        if (needRefresh) {
                            refreshView();
                        }
                    }
                });
    }

    /**
     * Compares each title with DateUtils' string for yesterday and returns the first match; with
     * no match or an empty list it falls back to 0.
     */
    private int findYesterday(List<CFreightActivityBean> cFreightChoiceList) {
        String yesterDay = DateUtils.getYesterdayDateString();
        for (int i = 0; i < cFreightChoiceList.size(); i++) {
            if (cFreightChoiceList.get(i).getTitle().equals(yesterDay)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Mode 0 builds tabs only after both requests have answered, titling them from categoryList.
     * The other mode closes the dialog and builds two fixed tabs with ids "-100" and "-101", whose
     * titles must match those added in addRiseRank.
     */
    private void refreshView() {
        if (position == 0) {
            if (isGetCategoryListReturn && isMonthRankChooseReturn) {
                dismissProgressDialog();
                for (CategoryBean bean : categoryList) {
                    subjectTagList.add(bean.getName());
                }
                initSlidingTabLayout();
            }
        } else {
            dismissProgressDialog();
            subjectTagList.add("C位榜");
            subjectTagList.add("飙升榜");
            CategoryBean cb1 = new CategoryBean();
            cb1.setId("-100");
            cb1.setName("C位榜");
            CategoryBean cb2 = new CategoryBean();
            cb2.setId("-101");
            cb2.setName("飙升榜");
            categoryList.add(cb1);
            categoryList.add(cb2);
            initSlidingTabLayout();
        }
    }

    /**
     * Loads the banner into sdImg resized to the screen width and a 150dp height converted to
     * pixels.
     */
    public void refreshImage(String url) {
        ImageUtils.showResizeImg(
                getActivity(),
                Uri.parse(url),
                sdImg,
                AppUtil.measurePhoneWidth(getActivity()),
                AppUtil.dip2px(getActivity(), 150));
    }

    /**
     * Runs on the main thread because it writes to a view; the event's text replaces the day
     * label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetCfightTime(EventBusNotice.SetCfightTime setCfightTime) {
        TextView tvRestDay = (TextView)findViewById(R.id.tv_c_battel_rest_day);
        tvRestDay.setText(setCfightTime.getText());
    }

    /**
     * Adds or removes the second tab as the event asks. The size checks here repeat the guards
     * inside addRiseRank and removeRiseRank.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowOrHideRiseRank(EventBusNotice.ShowOrHideRiseRank showOrHideRiseRank) {
        if (showOrHideRiseRank.isShown()) {
            if (mFragments.size() == 1) {
                addRiseRank();
            }
        } else {
            if (mFragments.size() == 2) {
                removeRiseRank();
            }
        }
    }
}
