/*
 * Renders a grid of selectable colour swatches beneath a single header row, using two item
 * delegates chosen by position: position 0 gets the header layout and every later position is
 * bound as a ColorBean. Tapping a swatch clears the selection flag on every bean after the header,
 * marks the tapped one, redraws the whole list and posts the chosen bean on the default EventBus.
 * The attached RecyclerView must use a GridLayoutManager, because the span lookup installed on
 * attach casts to it in order to widen the header row.
 */
package com.brivatia.wallet_android.expression.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.expression.entity.ColorBean;
import com.brivatia.wallet_android.utils.EventBusNotice;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ColorChoiceAdapter extends MultiItemTypeAdapter {


    /**
     * Used to resolve colour resource ids into colour values when a gradient swatch is drawn.
     */
    private Context context;

    public ColorChoiceAdapter(Context context, List datas) {
        super(context, datas);
        this.context = context;
        // The two delegates split positions without overlap: index 0 is the header and every index
        // above it is a swatch, so the first element of the data list is never cast to ColorBean.
        addItemViewDelegate(new HeadDelegate());
        addItemViewDelegate(new ColorItemDelegate());
    }

    public class HeadDelegate<T> implements ItemViewDelegate<T> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_color_head;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            return position == 0;
        }

        @Override
        public void convert(ViewHolder holder, T t, int position) {

        }
    }

    public class ColorItemDelegate<T> implements ItemViewDelegate<T> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_color_choice;
        }

        @Override
        public boolean isForViewType(T item, int position) {
            return position > 0;
        }

        @Override
        public void convert(ViewHolder holder, T t, int position) {
            final ColorBean colorBean = (ColorBean) t;
            if (colorBean.isSelected()) {
                holder.setVisible(R.id.sd_select_border, true);
            } else {
                holder.setVisible(R.id.sd_select_border, false);
            }
            // Gradient swatches take two colour resource ids and draw them top to bottom, while
            // plain swatches use their single resource id as the view background.
            if (colorBean.isGraduallyChangeColor()) {
                int[] colors = new int[]{
                        context.getResources().getColor(colorBean.getGraduallyChangeStartColor()),
                        context.getResources().getColor(colorBean.getGraduallyChangeEndColor())
                };
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                holder.getView(R.id.sd).setBackground(drawable);
            } else {
                holder.setBackgroundRes(R.id.sd, colorBean.getColor());
            }
            holder.getView(R.id.sd).setOnClickListener(view -> {
                // Starting at 1 skips the header element, which is not a swatch, and every swatch
                // is cleared so only the tapped one ends up selected.
                for (int i = 1; i < outer().getDatas().size(); i++) {
                    ((ColorBean) outer().getDatas().get(i)).setSelected(false);
                }
                colorBean.setSelected(true);
                outer().notifyDataSetChanged();
                //EventBus,通知切换当前颜色
                EventBus.getDefault().post(new EventBusNotice.ChangeColor("", colorBean));
            });
        }

        private ColorChoiceAdapter outer() {
            return ColorChoiceAdapter.this;
        }

    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        //重新设置所在item的所占几列
        GridLayoutManager layoutManager = ((GridLayoutManager) recyclerView.getLayoutManager());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 takes six span units so the header can stretch across the row, while
                // each swatch takes one.
                if (position == 0) {
                    return 6;
                } else {
                    return 1;
                }
            }
        });
    }
}
