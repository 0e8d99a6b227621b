/*
 * Replaces AppCompatImageView's drawing: the drawable is painted through a bitmap shader into the
 * largest circle centred in the view. scaleType and padding play no part in it. Drawables that are
 * not bitmaps are turned into a new bitmap on every draw.
 */
package com.zaldevex.literature.uiview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形头像：图片按 centerCrop 填满控件内最大的圆。
 */
public class CircleImageView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = toBitmap(getDrawable());
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float w = getWidth(), h = getHeight();
        // The larger ratio makes the bitmap cover both dimensions, and the translate centres it.
        // Example: a 200x100 bitmap in a 100x100 view scales by max(0.5, 1.0) = 1.0 and shifts x
        // by (100 - 200) / 2 = -50, cropping both sides.
        float scale = Math.max(w / bitmap.getWidth(), h / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2, paint);
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) return null;
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        // Non-bitmap drawables are drawn into a new ARGB_8888 bitmap at their intrinsic size.
        // Drawables without one, such as a plain colour, use the view size instead. When neither
        // size is positive, nothing is drawn.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        if (w <= 0 || h <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
