package com.brivatia.wallet_android.utils.nine_gride;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.brivatia.wallet_android.utils.UIHelper;
import com.brivatia.wallet_android.utils.album.ImageBean;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：最多九张，每行三张（四张时排成两行两张），点击图片查看大图
 */
public class NineGridImageLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;
    /**
     * 不显示全部时最多显示的张数
     */
    private static final int MAX_COUNT_NOT_ALL = 3;

    private final int gap;//图片间距
    private List<ImageBean> urlList = new ArrayList<>();
    private boolean isShowAll = true;

    public NineGridImageLayout(Context context) {
        this(context, null);
    }

    public NineGridImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (context.getResources().getDisplayMetrics().density * 3);
    }

    /**
     * @param isShowAll true 最多显示九张，false 最多显示三张
     */
    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    public void setUrlList(List<ImageBean> list) {
        urlList = list == null ? new ArrayList<>() : list;
        int count = getShowCount();
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            SimpleDraweeView imageView = new SimpleDraweeView(getContext());
            imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            addView(imageView);
        }
        for (int i = 0; i < count; i++) {
            final int position = i;
            SimpleDraweeView imageView = (SimpleDraweeView) getChildAt(i);
            String path = urlList.get(i).getPath();
            imageView.setImageURI(Uri.parse(TextUtils.isEmpty(path) ? "" : path));
            imageView.setOnClickListener(v -> onClickImage(position, urlList));
        }
        requestLayout();
    }

    /**
     * 点击第position张图片：打开大图浏览
     */
    protected void onClickImage(int position, List<ImageBean> urlList) {
        UIHelper.showImageDetailActivity(getContext(), urlList, position);
    }

    private int getShowCount() {
        return Math.min(urlList.size(), isShowAll ? MAX_COUNT : MAX_COUNT_NOT_ALL);
    }

    private int getColumns() {
        return getShowCount() == 4 ? 2 : 3;
    }

    private int getCellSize(int width) {
        return (width - getPaddingLeft() - getPaddingRight() - gap * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getShowCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = Math.max(getCellSize(width), 0);
        int rows = (count + getColumns() - 1) / getColumns();
        int childSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        setMeasuredDimension(width, rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = Math.max(getCellSize(r - l), 0);
        int columns = getColumns();
        for (int i = 0; i < getShowCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cell + gap);
            int top = getPaddingTop() + (i / columns) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
