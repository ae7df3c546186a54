/*
 * Shows a single-column list of text materials, with no pull-to-refresh or load-more, and reports
 * which one the user taps. setDatas copies new items into realData, which is the same list the
 * adapter was built on. refreshView then switches the empty-state message on or off and notifies
 * the adapter. Tapping a row makes it the only selected item and posts a ChangeText event carrying
 * its material.
 */
package com.brivatia.wallet_android.expression.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.base.base_fragment.BaseRecyclerViewFragment;
import com.brivatia.wallet_android.expression.entity.TextBean;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 文本
 */

public class TextFragment extends BaseRecyclerViewFragment {


    /**
     * The adapter created in setAdapter holds this list, so it is cleared and refilled in place
     * rather than replaced. It is only created in initView, and setDatas relies on that having
     * run.
     */
    List<TextBean> realData;

    @Override
    protected void initView() {
        realData = new ArrayList<>();
    }

    @Override
    protected void initData() {
        setEnableLoadmore(false);
        setEnableRefresh(false);
        setBackgroundColor(getResources().getColor(R.color.white));

        refreshView();
    }

    public void setDatas(List<TextBean> datas) {
        realData.clear();
        realData.addAll(datas);
        refreshView();
    }

    private void refreshView() {
        // With no items, the base class shows the no_text message instead of the list.
        if (realData.size() == 0) {
            setNoData(true);
            setNoDataText(getResources().getString(R.string.no_text));
        } else {
            setNoData(false);
        }

        notifyAdapter();
    }


    @Override
    protected RecyclerView.Adapter setAdapter() {
        return new CommonAdapter<TextBean>(getActivity(), R.layout.item_text, realData) {
            @Override
            protected void convert(ViewHolder holder, TextBean textBean, int position) {
                holder.setText(R.id.tv_text, textBean.getMaterial());

                // The selected row gets color_7f69d8 and every other row gets color_423a57. The
                // colour is applied when the row is bound.
                if (textBean.isSelected()) {
                    holder.setTextColor(R.id.tv_text, getResources().getColor(R.color.color_7f69d8));
                } else {
                    holder.setTextColor(R.id.tv_text, getResources().getColor(R.color.color_423a57));
                }

                holder.getView(R.id.ll_root).setOnClickListener(view -> {
                    // Clearing every flag first keeps at most one item selected across the whole
                    // list.
                    for (TextBean bean : realData) {
                        bean.setSelected(false);
                    }

                    textBean.setSelected(true);
                    notifyAdapter();

                    // The event's first argument is left empty, so only the material text is sent.
                    EventBus.getDefault().post(new EventBusNotice.ChangeText("", textBean.getMaterial()));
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
}
