package com.sytanex.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws one bar for every divisions-th band of an FFT capture, its height from the band's
 * magnitude, up from the bottom edge, or down from the top edge when top is true.
 */
public class BarGraphRenderer {
	private final int divisions;
	private final Paint paint;
	private final boolean top;

	public BarGraphRenderer(int divisions, Paint paint, boolean top) {
		this.divisions = divisions;
		this.paint = paint;
		this.top = top;
	}

	/**
	 * The capture holds the real parts of band 0 and of the last band in bytes 0 and 1, then the
	 * real and imaginary parts of band k in bytes 2k and 2k+1.
	 */
	public void render(Canvas canvas, byte[] fft, Rect rect) {
		int bands = fft.length / 2;
		// Starting at divisions skips band 0; with 64 bytes and divisions 4 the bars are bands 4,
		// 8, …, 28.
		for (int k = divisions; k < bands; k += divisions) {
			// The bytes are signed, so the magnitude runs up to about 181.
			float magnitude = (float) Math.hypot(fft[2 * k], fft[2 * k + 1]);
			// A magnitude of 128 fills the area; anything larger is capped at its height.
			float height = Math.min(rect.height(), magnitude * rect.height() / 128f);
			// Band k sits at k/bands of the width; band 8 of 32 on a 64-wide area is at x = 16.
			float x = rect.left + rect.width() * k / (float) bands;
			if (top) {
				canvas.drawLine(x, rect.top, x, rect.top + height, paint);
			} else {
				canvas.drawLine(x, rect.bottom, x, rect.bottom - height, paint);
			}
		}
	}
}
