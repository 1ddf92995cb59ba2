/*
 * An ImageView that draws its bitmap as a circle. The bitmap is scaled to cover the whole view and
 * centred, then painted through a shader inside a circle as wide as the view's shorter side. When
 * there is no bitmap or the view has no size yet, the normal ImageView drawing is used.
 */
package com.dalderel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片(头像): 图片按比例铺满后裁成圆形。
 */
public class CircularImage extends ImageView {

	/**
	 * Anti-aliasing smooths the circle's edge.
	 */
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Matrix mMatrix = new Matrix();

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Only a BitmapDrawable yields a bitmap; any other drawable falls back to normal drawing.
		Bitmap bitmap = getDrawable() instanceof BitmapDrawable
				? ((BitmapDrawable) getDrawable()).getBitmap() : null;
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			super.onDraw(canvas);
			return;
		}
		// The larger ratio makes the bitmap cover both sides. For example, a 100x100 view and a
		// 200x100 bitmap give max(0.5, 1) = 1, and the image then stays 200x100.
		float scale = Math.max((float) getWidth() / bitmap.getWidth(),
				(float) getHeight() / bitmap.getHeight());
		mMatrix.setScale(scale, scale);
		// Centres the scaled image. In the example above, it is shifted by (100 - 200) / 2 = -50
		// on x and by 0 on y.
		mMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
				(getHeight() - bitmap.getHeight() * scale) / 2);
		// CLAMP repeats the edge pixels if the circle reaches past the image, which the covering
		// scale prevents.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mMatrix);
		mPaint.setShader(shader);
		// The radius is half the shorter side, so a 100x80 view gets a circle of radius 40 in its
		// centre.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
	}
}
