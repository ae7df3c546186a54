/*
 * Shows a gift-picking popup with two top tabs and a bottom strip of everything picked so far. The
 * first tab, goodsList, holds store gifts paid from the wallet's silver coin. The second,
 * myPackageList, holds the user's own pack, limited by each item's num. Tapping a top item records
 * a pick in selectedGoodsList or selectedPackageList, depending on the tab, and
 * combineSelectedList merges both into totalSelectedList by id. Tapping a bottom item undoes one
 * pick. Pack counts drop as items are picked and are restored on dismiss unless the give button
 * was pressed, whose click only goes to the listener.
 */
package com.brivatia.wallet_android.utils;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.anchor_home.entity.GoodsBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class RushRankPopup extends BasePopupWindow implements View.OnClickListener {

    private OnBtnClickListener onBtnClickListener;
    private String hostName;
    /**
     * Both lists are held by reference; the num of entries in myPackageList is changed in place as
     * pack items are picked and given back.
     */
    private List<GoodsBean> goodsList;
    private List<GoodsBean> myPackageList;
    private RecyclerView rv_top;
    /**
     * rv_top shows whichever tab is selected; rv_bottom shows totalSelectedList.
     */
    private RecyclerView rv_bottom;

    CommonAdapter adapter2;
    /**
     * Picks per tab, kept as clones whose selectedCount says how many times that id was picked;
     * addGoodsToPackage keeps at most one entry per id in each list.
     */
    private List<GoodsBean> selectedGoodsList;
    private List<GoodsBean> selectedPackageList;
    /**
     * Rebuilt from the two tab lists by combineSelectedList, so an id picked in both tabs appears
     * once with the summed count.
     */
    private List<GoodsBean> totalSelectedList;

    CommonAdapter selectedAdapter;

    /**
     * 0 is the store tab and 1 the pack tab; it also decides which selection list
     * addGoodsToPackage writes to.
     */
    private int position = 0;
    private View rl_tab_1;
    private View rl_tab_2;
    private TextView tv_tab_2;
    /**
     * Item widths in pixels: width fits four top items and width_bottom five bottom items across
     * the screen, leaving room for 10dp gaps.
     */
    int width;
    int width_bottom;
    /**
     * Set when the give button is pressed, so the dismiss handler leaves pack counts lowered
     * instead of giving the picked items back.
     */
    private boolean giftGiven;


    public RushRankPopup(Activity context, List<GoodsBean> goodsList, List<GoodsBean> myPackageList, String hostName) {
        super(context);
        this.hostName = hostName;
        this.goodsList = goodsList;
        this.myPackageList = myPackageList;
        // The lists must exist before init(), because init() calls setSelectedGoodsUI, which reads
        // totalSelectedList.
        selectedGoodsList = new ArrayList<>();
        selectedPackageList = new ArrayList<>();
        totalSelectedList = new ArrayList<>();
        init();
        bindEvent();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming applied by showPopupDialog.
                setBackgroundAlpha(1f);
                if (!giftGiven) {
                    // Must run before selectedPackageList is cleared, since it reads each pack
                    // pick's selectedCount to add the items back to myPackageList. Store picks in
                    // selectedGoodsList are kept.
                    resetPackageGoodsCount();
                    selectedPackageList.clear();
                    combineSelectedList();
                    setSelectedGoodsUI();
                    adapter2.notifyDataSetChanged();
                    selectedAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    private void bindEvent() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_give_gift).setOnClickListener(this);
    }

    public List<GoodsBean> getSelectedGoodsList() {
        return selectedGoodsList;
    }

    public List<GoodsBean> getSelectedPackageList() {
        return selectedPackageList;
    }

    public List<GoodsBean> getTotalSelectedList() {
        return totalSelectedList;
    }

    private void init() {
        // Example: on a 1080px-wide screen where 10dp is 30px, width is (1080 − 150) / 4 = 232 and
        // width_bottom is (1080 − 180) / 5 = 180.
        width = (AppUtil.measurePhoneWidth(getContext())
                - AppUtil.dip2px(getContext(), 10) * 5) / 4;
        width_bottom = (AppUtil.measurePhoneWidth(getContext())
                - AppUtil.dip2px(getContext(), 10) * 6) / 5;

        ((TextView) findViewById(R.id.tv_total_rest_fanx)).setText(Double.valueOf(WalletApp.getInstance().getWalletInfo().getSilver_coin()).intValue() + "");
        ((TextView) findViewById(R.id.tv_name)).setText("#" + hostName);
        rl_tab_1 = findViewById(R.id.rl_tab_1);
        rl_tab_1.setOnClickListener(this);
        rl_tab_2 = findViewById(R.id.rl_tab_2);
        rl_tab_2.setOnClickListener(this);
        tv_tab_2 = (TextView) findViewById(R.id.tv_tab_2);
        // The tab label counts distinct entries in myPackageList, not the sum of their num values,
        // and is set only here.
        tv_tab_2.setText("背包 (" + myPackageList.size() + ")");
        rv_top = (RecyclerView) findViewById(R.id.rv_top);
        rv_bottom = (RecyclerView) findViewById(R.id.rv_bottom);

        adapter1 = new CommonAdapter<GoodsBean>(getContext(), R.layout.item_rush_rank_top, goodsList) {
            @Override
            protected void convert(ViewHolder holder, GoodsBean goodsBean, int i) {
                ViewGroup.LayoutParams layoutParams1 = holder.getView(R.id.rl_body).getLayoutParams();
                int mWidth = width;
                layoutParams1.width = mWidth;
                holder.getView(R.id.rl_body).setLayoutParams(layoutParams1);
                AppUtil.showResizeImg(Uri.parse(goodsBean.getGoods_img()), (SimpleDraweeView) holder.getView(R.id.sd_user), AppUtil.dip2px(getContext(), 50),
                        AppUtil.dip2px(getContext(), 50));
                holder.setText(R.id.tv_name, goodsBean.getName());
                holder.setVisible(R.id.tv_name, false);
                holder.setText(R.id.tv_help_count, "+" + goodsBean.getHelp_count() + "助力");
                holder.setVisible(R.id.tv_goods_count, false);
                holder.setVisible(R.id.tv_fanx, true);
                holder.setText(R.id.tv_fanx, goodsBean.getCoin());
                // A store pick is added only if the coin of all store picks plus this one still
                // fits the wallet balance; otherwise a not-enough-coin dialog is shown and nothing
                // changes.
                holder.getView(R.id.rl_body).setOnClickListener(v -> {
                    if (selectGoods(goodsBean)) {
                        addGoodsToPackage(goodsBean);
                        // addGoodsToPackage rebuilds totalSelectedList in place, so the bottom
                        // adapter has to be told; store items' own shown values don't change.
                        selectedAdapter.notifyDataSetChanged();
                    } else {
                        DialogUtils.showFanxNotEnoughDialog3((Activity) getContext());
                    }
                });
            }

        };


        adapter2 = new CommonAdapter<GoodsBean>(getContext(), R.layout.item_rush_rank_top, myPackageList) {
            @Override
            protected void convert(ViewHolder holder, GoodsBean goodsBean, int i) {
                ViewGroup.LayoutParams layoutParams1 = holder.getView(R.id.rl_body).getLayoutParams();
                int mWidth = width;
                layoutParams1.width = mWidth;
                holder.getView(R.id.rl_body).setLayoutParams(layoutParams1);
                AppUtil.showResizeImg(Uri.parse(goodsBean.getGoods_img()), (SimpleDraweeView) holder.getView(R.id.sd_user), AppUtil.dip2px(getContext(), 50),
                        AppUtil.dip2px(getContext(), 50));
                holder.setText(R.id.tv_name, goodsBean.getName());
                holder.setVisible(R.id.tv_name, false);
                holder.setText(R.id.tv_help_count, "+" + goodsBean.getHelp_count() + "助力");
                // Pack items show their remaining num instead of a price.
                holder.setVisible(R.id.tv_goods_count, true);
                holder.setText(R.id.tv_goods_count, String.valueOf(goodsBean.getNum()));
                holder.setVisible(R.id.tv_fanx, false);
                holder.getView(R.id.rl_body).setOnClickListener(v -> {
                    // The tapped bean is the myPackageList element itself, so this decrement
                    // changes the shared count; at zero the tap does nothing. This adapter is
                    // attached only while position is 1, so the pick lands in selectedPackageList.
                    int count = goodsBean.getNum();
                    if (count > 0) {
                        goodsBean.setNum(--count);
                        addGoodsToPackage(goodsBean);
                        adapter2.notifyDataSetChanged();
                        selectedAdapter.notifyDataSetChanged();
                    }
                });
            }

        };
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_top.setLayoutManager(manager);
        rv_top.setAdapter(adapter1);
        setTopUI();

        selectedAdapter = new CommonAdapter<GoodsBean>(getContext(), R.layout.item_rush_rank_bottom, totalSelectedList) {
            @Override
            protected void convert(ViewHolder holder, GoodsBean goodsBean, int i) {
                ViewGroup.LayoutParams layoutParams2 = holder.getView(R.id.rl_body).getLayoutParams();
                int mWidth2 = width_bottom;
                layoutParams2.width = mWidth2;
                holder.getView(R.id.rl_body).setLayoutParams(layoutParams2);
                AppUtil.showResizeImg(Uri.parse(goodsBean.getGoods_img()), (SimpleDraweeView) holder.getView(R.id.sd_user), AppUtil.dip2px(getContext(), 45),
                        AppUtil.dip2px(getContext(), 45));
                // The count shown is the combined count from both tabs for this id.
                holder.setText(R.id.tv_selected_count, String.valueOf(goodsBean.getSelectedCount()));

                holder.getView(R.id.rl_body).setOnClickListener(v -> {
                    // goodsBean is an entry of totalSelectedList; removeGoods finds the matching
                    // tab entries by id.
                    removeGoods(goodsBean);
                    notifyDataSetChanged();
                });
            }

        };
        setSelectedGoodsUI();
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_bottom.setLayoutManager(manager1);
        rv_bottom.setAdapter(selectedAdapter);
    }

    /**
     * Returns whether one more of bean is affordable: it sums coin × selectedCount over store
     * picks, adds bean's coin, and compares with the wallet's silver coin. Pack picks cost nothing
     * here. Example: with a balance of 100 and nine picks at 10, 90 + 10 = 100 passes; one more
     * would make 110 and fails.
     */
    final boolean selectGoods(GoodsBean bean) {
        double total_select_fanx = 0;
        for (GoodsBean goodsBean : selectedGoodsList) {
            total_select_fanx += Double.valueOf(goodsBean.getCoin()) * goodsBean.getSelectedCount();
        }
        double total_my_fanx = total_select_fanx + Double.valueOf(bean.getCoin());
        double my_fanx = Double.valueOf(WalletApp.getInstance().getWalletInfo().getSilver_coin());
        if (total_my_fanx <= my_fanx) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Marks the chosen tab and its underline and swaps rv_top's adapter; both adapters stay alive,
     * so switching tabs keeps their data.
     */
    private void setTopUI() {
        if (position == 0) {
            rl_tab_1.setSelected(true);
            findViewById(R.id.view_tab_1).setVisibility(View.VISIBLE);
            rl_tab_2.setSelected(false);
            findViewById(R.id.view_tab_2).setVisibility(View.GONE);
            rv_top.setAdapter(adapter1);
        } else {
            rl_tab_1.setSelected(false);
            findViewById(R.id.view_tab_1).setVisibility(View.GONE);
            rl_tab_2.setSelected(true);
            findViewById(R.id.view_tab_2).setVisibility(View.VISIBLE);
            rv_top.setAdapter(adapter2);
        }
    }

    /**
     * Records one more pick in the current tab's selection list: an entry with the same id gets
     * its selectedCount raised, otherwise a clone with count 1 is appended. The combined list and
     * bottom totals are then refreshed, but callers must still notify the adapters.
     */
    final void addGoodsToPackage(GoodsBean goodsBean) {
        GoodsBean newGoodsBean = goodsBean.clone();
        if (position == 0) {
            GoodsBean referenceGoodsBean = contains(newGoodsBean, selectedGoodsList);
            if (referenceGoodsBean != null) {
                referenceGoodsBean.setSelectedCount(referenceGoodsBean.getSelectedCount() + 1);
            } else {
                newGoodsBean.setSelectedCount(1);
                selectedGoodsList.add(newGoodsBean);
            }
        } else {
            GoodsBean referenceGoodsBean = contains(newGoodsBean, selectedPackageList);
            if (referenceGoodsBean != null) {
                referenceGoodsBean.setSelectedCount(referenceGoodsBean.getSelectedCount() + 1);
            } else {
                newGoodsBean.setSelectedCount(1);
                selectedPackageList.add(newGoodsBean);
            }
        }
        combineSelectedList();
        setSelectedGoodsUI();
    }

    /**
     * Undoes one pick of the tapped id, trying store picks first: if the id is in
     * selectedGoodsList, that entry loses one or is removed at one, and pack picks of the same id
     * are left alone. Only otherwise is selectedPackageList tried, and then the pack item's num is
     * raised by one to give it back. Example: 2 from the store and 1 from the pack show as 3, and
     * three taps remove store, store, then pack.
     */
    final void removeGoods(GoodsBean goodsBean) {
        GoodsBean newGoodsBean = goodsBean.clone();
        GoodsBean referenceGoodsBean;
        referenceGoodsBean = contains(newGoodsBean, selectedGoodsList);
        if (referenceGoodsBean != null) {
            if (referenceGoodsBean.getSelectedCount() > 1) {
                referenceGoodsBean.setSelectedCount(referenceGoodsBean.getSelectedCount() - 1);
            } else {
                selectedGoodsList.remove(referenceGoodsBean);
            }
        } else {
            referenceGoodsBean = contains(newGoodsBean, selectedPackageList);
            if (referenceGoodsBean != null) {
                GoodsBean referenceGoodsBean1 = contains(newGoodsBean, myPackageList);
                if (referenceGoodsBean1 != null) {
                    referenceGoodsBean1.setNum(referenceGoodsBean1.getNum() + 1);
                }
                if (referenceGoodsBean.getSelectedCount() > 1) {
                    referenceGoodsBean.setSelectedCount(referenceGoodsBean.getSelectedCount() - 1);
                } else {
                    selectedPackageList.remove(referenceGoodsBean);
                }
                // The returned count has to show on the pack tab.
                adapter2.notifyDataSetChanged();
            }
        }
        combineSelectedList();
        setSelectedGoodsUI();
    }

    private void setSelectedGoodsUI() {
        if (totalSelectedList.size() > 0) {
            findViewById(R.id.tv_no_data).setVisibility(View.GONE);
            rv_bottom.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
            rv_bottom.setVisibility(View.GONE);
        }
        setBottomUI();
    }

    /**
     * Store picks go in first; each pack pick then either adds its count to an entry with the same
     * id or is appended as a clone. Example: store A ×2 and pack A ×1 give one entry A ×3.
     */
    private void combineSelectedList() {
        totalSelectedList.clear();
        for (GoodsBean goodsBean : selectedGoodsList) {
            totalSelectedList.add(goodsBean.clone());
        }
        for (GoodsBean goodsBean : selectedPackageList) {
            GoodsBean goodsBean1 = contains(goodsBean, totalSelectedList);
            if (goodsBean1 != null) {
                goodsBean1.setSelectedCount(goodsBean1.getSelectedCount() + goodsBean.getSelectedCount());
            } else {
                totalSelectedList.add(goodsBean.clone());
            }
        }
    }

    /**
     * Returns the first element of goodsBeanList whose id equals goodsBean's, or null; the element
     * itself is returned, so callers change that list's entry in place.
     */
    private GoodsBean contains(GoodsBean goodsBean, List<GoodsBean> goodsBeanList) {
        for (GoodsBean goodsBean1 : goodsBeanList) {
            if (goodsBean1.getId().equals(goodsBean.getId())) {
                return goodsBean1;
            }
        }
        return null;
    }

    /**
     * The coin total counts only store picks, while the help total uses the combined list, so pack
     * items add help but no cost. Example: A (coin 10, help 5) ×2 from the store and B (help 3) ×1
     * from the pack show 20 and +13. The coin total is cut to a whole number.
     */
    private void setBottomUI() {
        double total_select_fanx = 0;
        for (GoodsBean goodsBean : selectedGoodsList) {
            total_select_fanx += goodsBean.getSelectedCount() * Double.valueOf(goodsBean.getCoin());
        }
        int total_help_count = 0;
        for (GoodsBean goodsBean : totalSelectedList) {
            total_help_count += goodsBean.getSelectedCount() * Integer.valueOf(goodsBean.getHelp_count());
        }

        ((TextView) findViewById(R.id.tv_total_fanx)).setText(String.valueOf(Double.valueOf(total_select_fanx).intValue()));
        ((TextView) findViewById(R.id.tv_total_help_count)).setText("+" + String.valueOf(total_help_count) + "助力");
        // The give button is disabled while nothing is picked.
        if (totalSelectedList.size() == 0) {
            findViewById(R.id.tv_give_gift).setSelected(false);
            findViewById(R.id.tv_give_gift).setEnabled(false);
        } else {
            findViewById(R.id.tv_give_gift).setSelected(true);
            findViewById(R.id.tv_give_gift).setEnabled(true);
        }
    }

    /**
     * Gives back every pack pick by adding each picked id's selectedCount to the matching
     * myPackageList entry's num.
     */
    private void resetPackageGoodsCount() {
        for (GoodsBean goodsBean : selectedPackageList) {
            GoodsBean referenceGoodsBean = contains(goodsBean, myPackageList);
            if (referenceGoodsBean != null) {
                referenceGoodsBean.setNum(referenceGoodsBean.getNum() + goodsBean.getSelectedCount());
            }
        }
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return findViewById(R.id.view);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_rush_rank);
    }


    private CommonAdapter adapter1;


    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    /**
     * Sets the alpha of the whole host window: 0.5 while shown and 1 after dismiss. The context
     * must be an Activity for the cast to hold.
     */
    public void setBackgroundAlpha(float alpha){
        WindowManager.LayoutParams lp=((Activity)getContext()).getWindow().getAttributes();
        lp.alpha=alpha;
        ((Activity)getContext()).getWindow().setAttributes(lp);

    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.onBtnClickListener = listener;
    }

    /**
     * The popup is shown first and the window then dimmed; the dismiss listener undoes the
     * dimming.
     */
    public void showPopupDialog() {
        showPopupWindow();
        setBackgroundAlpha(0.5f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rl_tab_1:
                position = 0;
                setTopUI();
                break;
            case R.id.rl_tab_2:
                position = 1;
                setTopUI();
                break;
            case R.id.tv_give_gift:
                // Set before the listener runs, so a dismiss that the listener triggers skips the
                // pack restore. The popup does not dismiss itself here.
                giftGiven = true;
                if (onBtnClickListener != null) {
                    onBtnClickListener.OnBtnClick(v);
                }
                break;
        }
    }
}
