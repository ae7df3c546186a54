/*
 * Shows a three-column grid of expression images fetched from the server, in one of two modes
 * chosen by the TYPE argument. initData reads TYPE, POSTION and HOST_ID, fixes the cell sizes and
 * calls autoRefresh. onRefresh then calls getMemeList for type 1 or myMeme for type 2, and both
 * callbacks write into expressionList, which the adapter renders. refreshFinish ends every
 * request, closing the refresh indicators and updating the empty state. refreshList lets a parent
 * fragment start the same cycle again.
 */
package com.brivatia.wallet_android.expression.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.base.base_fragment.BaseRecyclerViewFragment;
import com.brivatia.wallet_android.model.MemeListBean;
import com.brivatia.wallet_android.utils.AppUtil;
import com.brivatia.wallet_android.utils.ToastHelper;
import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.album.ImageBean;
import com.brivatia.wallet_android.utils.net.HubRequestHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多，热门，我的表情专区
 */

public class ExpressionListFragment extends BaseRecyclerViewFragment {

    /**
     * 1:更多热门表情 2：我的表情
     */
    int type;
    /**
     * Pixel sizes for 75dp and 100dp, computed once in initData and reused by every bound cell.
     */
    int dp_75, dp_100;
    String hostId;
    private List<ImageBean> expressionList;
    /**
     * Tab index from the POSTION argument; it selects the rank_type sent to the server.
     */
    private int position;

    @Override
    protected void initView() {
        expressionList = new ArrayList<>();
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("TYPE");
            position = bundle.getInt("POSTION");
            hostId = bundle.getString("HOST_ID");
        }
        dp_75 = AppUtil.dip2px(getActivity(), 75);
        dp_100 = AppUtil.dip2px(getActivity(), 100);
        setNoDataText2("暂无表情");
        setBackgroundColor(getResources().getColor(R.color.white));
        setEnableLoadmore(false);
        // Page size of 30, passed as the page-size argument of getMemeList; myMeme does not send
        // it.
        setSize(30);
        autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // rank_type comes from the tab index and is reversed between modes: type 1 sends "2" for
        // position 0 and "1" otherwise, while type 2 sends "1" for position 0 and "2" otherwise.
        // For any other type no request is made.
        if (type == 1) {
            getMemeList(hostId, String.valueOf(position == 0 ? 2 : 1), getPage());
        } else if (type == 2) {
            myMeme(String.valueOf(position == 0 ? 1 : 2));
        }
    }

    @Override
    protected RecyclerView.Adapter setAdapter() {
        return new CommonAdapter<ImageBean>(getActivity(), R.layout.item_expression, expressionList) {
            @Override
            protected void convert(ViewHolder holder, final ImageBean imageBean, int position) {
                RoundingParams roundingParams = new RoundingParams();

                ViewGroup.LayoutParams layoutParams = holder.getView(R.id.sd_img).getLayoutParams();
                // Type 1 cells get the album background, no border and a 75dp image; all other
                // types get no background, a 1dp line-colored border and a 100dp image.
                if (type == 1) {//更多，热门设置背景
                    holder.getView(R.id.ll_background).setBackground(getResources().getDrawable(R.mipmap.emoji_bg_ablum));
                    roundingParams.setBorderWidth(0);
                    layoutParams.width = dp_75;
                    layoutParams.height = dp_75;
                } else {
                    holder.getView(R.id.ll_background).setBackground(null);
                    roundingParams.setBorder(getResources().getColor(R.color.color_line), AppUtil.dip2px(getActivity(), 1));
                    layoutParams.width = dp_100;
                    layoutParams.height = dp_100;
                }

                // The changed layout params are set back on the view so the new width and height
                // apply to a recycled holder too.
                holder.getView(R.id.sd_img).setLayoutParams(layoutParams);
                ((SimpleDraweeView) holder.getView(R.id.sd_img)).getHierarchy().setRoundingParams(roundingParams);
                AppUtil.showResizeImg(Uri.parse(imageBean.getPath()), (SimpleDraweeView) holder.getView(R.id.sd_img), layoutParams.width, layoutParams.height);

                holder.setText(R.id.tv_hot, imageBean.getHot_value());
                holder.getView(R.id.ll_background).setOnClickListener(v -> {
                    // Type 1 opens the detail screen with the image id and no second id; type 2
                    // passes meme_id first and the item's own id second.
                    if (type == 1) {//详情页
                        UIHelper.showExpressionDetail2Activity(getActivity(), imageBean.getId(), null, hostId);
                    } else if (type == 2) {
                        UIHelper.showExpressionDetail2Activity(getActivity(), imageBean.getMeme_id(), imageBean.getId(), hostId);
                    }
                });
            }
        };
    }

    @Override
    protected RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        return new GridLayoutManager(getActivity(), 3);
    }

    @Override
    protected RecyclerView.ItemDecoration setRecyclerViewItemDecoration() {
        return null;
    }

    private void getMemeList(String hostId, String rank_type, int currentSize) {
        //排序
        HubRequestHelper.getMemeList(getActivity(), hostId, rank_type, currentSize, getSize(), new HubRequestHelper.OnDataBack<MemeListBean>() {
            @Override
            public void onData(@NonNull MemeListBean memeListBean) {
                // Page 1 replaces the list and later pages append to it. A null body leaves the
                // list untouched but still ends the refresh.
                if (memeListBean != null) {
                    if (getPage() == 1) {//第一页，删除原有数据
                        expressionList.clear();
                    }
                    expressionList.addAll(memeListBean.getMeme_list());
                }
                refreshFinish();
            }

            @Override
            public void onFail(String rsp, String message) {
                // On failure the message is shown as a toast and the current list is kept as it
                // was.
                ToastHelper.showToast(getActivity(), message);
                refreshFinish();
            }
        });
    }

    /**
     * 我的表情专区
     */
    private void myMeme(String rank_type) {
        // Unlike getMemeList, this request carries the user's union id and access token and no
        // page or size values.
        HubRequestHelper.myMeme(getActivity(), WalletApp.getUnionId(), WalletApp.getAccess_token(), rank_type, new HubRequestHelper.OnDataBack<List<ImageBean>>() {
            @Override
            public void onData(@NonNull List<ImageBean> imageBeans) {
                if (imageBeans != null) {
                    if (getPage() == 1) {//第一页，删除原有数据
                        expressionList.clear();
                    }
                    expressionList.addAll(imageBeans);
                }
                refreshFinish();
            }

            @Override
            public void onFail(String rsp, String message) {
                ToastHelper.showToast(getActivity(), message);
                refreshFinish();
            }
        });
    }

    private void refreshFinish() {
        // The empty-state text shows only when no items remain after the response. Both the
        // refresh and load-more indicators are closed because this runs on either path.
        setNoData2(expressionList.size() == 0);
        finishRefresh();
        finishLoadmore();
        notifyAdapter();
    }

    public void refreshList() {
        // Public entry used by MyExpressionFragment to reload the grid, repeating the autoRefresh
        // call that initData makes.
        autoRefresh();
    }

}
