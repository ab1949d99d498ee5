/*
 * Renders a hand-built FFT capture into a 64 by 40 bitmap and checks single pixels to confirm bars
 * grow from either edge.
 */
package com.sytanex;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.sytanex.renderer.BarGraphRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarGraphRendererTest {

	private Bitmap render(boolean top) {
		Paint paint = new Paint();
		paint.setStrokeWidth(2f);
		paint.setColor(Color.GREEN);
		byte[] fft = new byte[64];
		// 64 bytes give 32 bands, and divisions 4 draws only bands 4, 8 and so on. Band 8 has
		// magnitude 64, so its height is 64 * 40 / 128 = 20 at x = 64 * 8 / 32 = 16. Band 6 is
		// loud but not a multiple of 4, so x = 12 stays blank.
		fft[2 * 8] = 64;
		fft[2 * 6 + 1] = 127;
		Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
		new BarGraphRenderer(4, paint, top).render(new Canvas(bitmap), fft, new Rect(0, 0, 64, 40));
		return bitmap;
	}

	@Test
	public void drawsEveryDivisionsBandByItsMagnitudeFromTheBottomOrTheTop() {
		Bitmap up = render(false);
		assertEquals(Color.GREEN, up.getPixel(16, 39));
		assertEquals(Color.GREEN, up.getPixel(16, 21));
		assertEquals(0, up.getPixel(16, 18));
		assertEquals(0, up.getPixel(12, 39));

		Bitmap down = render(true);
		assertEquals(Color.GREEN, down.getPixel(16, 0));
		assertEquals(Color.GREEN, down.getPixel(16, 18));
		assertEquals(0, down.getPixel(16, 21));
	}
}
