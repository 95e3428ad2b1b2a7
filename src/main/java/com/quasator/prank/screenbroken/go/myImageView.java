package com.quasator.prank.screenbroken.go;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView framed by a border of the colour and width that Main sets.
 */
public class myImageView extends ImageView {
	private final Paint border = new Paint();

	public myImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		border.setStyle(Paint.Style.STROKE);
	}

	public void setColour(int colour) {
		border.setColor(colour);
		invalidate();
	}

	public void setBorderWidth(int width) {
		border.setStrokeWidth(width);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A stroke is centred on its path, so the frame is inset by half its width to stay
		// whole inside the view.
		float half = border.getStrokeWidth() / 2;
		canvas.drawRect(half, half, getWidth() - half, getHeight() - half, border);
	}
}
