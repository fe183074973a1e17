/*
 * Volley NetworkImageView that draws its image clipped to a circle, with an optional ring border.
 * The constructor reads border width and color from styled attributes. onDraw turns the current
 * drawable into a bitmap, scales it through a shader to fill the circle, then strokes the ring. A
 * flag set by setImageURI and cleared by setImageUrl decides whether onLayout lets the network
 * view load its URL, so a local image is not replaced at layout time.
 */
package com.talmevo.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.talmevo.library.CircularImageStyle;

/**
 * 圆形网络图片，带边框；边框宽度和颜色取自 CircularImage 的 border_width、border_color 属性
 */
public class CircleImageView extends NetworkImageView {

    private int borderWidth = 0;
    /**
     * True after setImageURI; while set, onLayout skips the network view's layout so the local
     * image stays.
     */
    private boolean localImage = false;
    private int borderColor = Color.BLACK;
    /**
     * Both paints are reused across draws; the bitmap paint gets a new shader on each onDraw.
     */
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw to scale and centre the bitmap inside the circle.
     */
    private final Matrix shaderMatrix = new Matrix();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, CircularImageStyle.CircularImage);
        borderWidth = a.getDimensionPixelSize(CircularImageStyle.CircularImage_border_width, 0);
        borderColor = a.getColor(CircularImageStyle.CircularImage_border_color, Color.BLACK);
        // A TypedArray must be recycled once its values are read.
        a.recycle();
        // The border is drawn as a stroke, so the ring sits centred on the radius it is drawn at.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /** 网络地址的图片：布局时按地址加载 */
    @Override
    public void setImageUrl(String url, ImageLoader imageLoader) {
        localImage = false;
        super.setImageUrl(url, imageLoader);
    }

    /** 本地图片（如裁剪后的头像）：同一路径也重新读取，布局时不再被网络地址的默认图替换 */
    @Override
    public void setImageURI(Uri uri) {
        localImage = true;
        // Setting null first clears ImageView's stored URI, so the same path is read again instead
        // of being skipped as unchanged.
        super.setImageURI(null);
        super.setImageURI(uri);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // NetworkImageView loads its URL during layout; skipping that keeps a local image from
        // being swapped out.
        if (!localImage) {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn until there is an image and some room left inside the padding.
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = toBitmap(drawable, width, height);
        if (bitmap == null) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float radius = Math.min(width, height) / 2f;

        // 图片按短边铺满圆形并居中（与 centerCrop 相同）
        float diameter = radius * 2;
        // Example: a 100 px circle and a 200×50 bitmap give scales 0.5 and 2. The larger one, 2,
        // makes the bitmap 400×100, so the short side fills the diameter and the long side is
        // cropped evenly after centring.
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        // The image circle is shrunk by the full border width so the ring does not cover it.
        canvas.drawCircle(cx, cy, radius - borderWidth, bitmapPaint);

        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so radius minus half the width keeps the ring
            // inside the view; e.g. radius 50 and border 4 draw at 48, covering 46 to 50.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }

    /**
     * Bitmap drawables are used directly. Others are rendered into a new ARGB_8888 bitmap at their
     * intrinsic size, or at the view's content size when they report none, as color drawables do
     * with -1.
     */
    private static Bitmap toBitmap(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

}
