package com.brivatia.wallet_android.utils.image_edit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.brivatia.wallet_android.utils.image_edit.core.IMGText;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片编辑画布：居中显示一张图片，把贴纸文字画在图片下部（多条文字自下而上排列），
 * saveBitmap按图片原尺寸合成图片和文字
 */
public class IMGView extends View {

    /**
     * 文字大小占图片宽度的比例
     */
    private static final float TEXT_SIZE_RATIO = 1 / 10f;

    private Bitmap bitmap;
    private final List<IMGText> stickerTexts = new ArrayList<>();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();

    public IMGView(Context context) {
        super(context);
    }

    public IMGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /**
     * 添加一段贴纸文字
     */
    public void addStickerText(IMGText text) {
        if (!stickerTexts.contains(text)) {
            stickerTexts.add(text);
        }
        invalidate();
    }

    /**
     * 文字内容或颜色改了之后重画
     */
    public void resetStickerText(IMGText text) {
        addStickerText(text);
    }

    /**
     * 按图片原尺寸合成图片和文字，没有图片时返回null
     */
    public Bitmap saveBitmap() {
        if (bitmap == null) return null;
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        drawTexts(canvas, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()));
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        // 等比缩放后居中
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        frame.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        canvas.drawBitmap(bitmap, null, frame, bitmapPaint);
        drawTexts(canvas, frame);
    }

    /**
     * 在图片区域area的下部居中画出所有文字，一行放不下时缩小字号
     */
    private void drawTexts(Canvas canvas, RectF area) {
        float maxWidth = area.width() * 0.9f;
        float bottom = area.bottom - area.height() * 0.05f;
        for (int i = stickerTexts.size() - 1; i >= 0; i--) {
            IMGText text = stickerTexts.get(i);
            if (TextUtils.isEmpty(text.getText())) continue;
            textPaint.setTextSize(area.width() * TEXT_SIZE_RATIO);
            float textWidth = textPaint.measureText(text.getText());
            if (textWidth > maxWidth) {
                textPaint.setTextSize(textPaint.getTextSize() * maxWidth / textWidth);
                textWidth = maxWidth;
            }
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baseline = bottom - fm.descent;
            float top = baseline + fm.ascent;
            if (text.isGraduallyChangeColor()) {
                textPaint.setShader(new LinearGradient(0, top, 0, baseline + fm.descent,
                        getResources().getColor(text.getGraduallyChangeStartColor()),
                        getResources().getColor(text.getGraduallyChangeEndColor()), Shader.TileMode.CLAMP));
            } else {
                textPaint.setShader(null);
                textPaint.setColor(text.getColor());
            }
            canvas.drawText(text.getText(), area.centerX() - textWidth / 2, baseline, textPaint);
            bottom = top;
        }
        textPaint.setShader(null);
    }
}
