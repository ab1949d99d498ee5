package com.sytanex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import com.sytanex.renderer.BarGraphRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Captures the FFT of the sound a MediaPlayer plays and has its renderers draw the last capture.
 */
public class VisualizerView extends View {
	private final List<BarGraphRenderer> renderers = new ArrayList<BarGraphRenderer>();
	private final Rect rect = new Rect();
	private Visualizer visualizer;
	private byte[] fftBytes;

	public VisualizerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Attaches a Visualizer to the player's audio session; each FFT capture redraws the view. A
	 * Visualizer from an earlier link is released first.
	 */
	public void link(MediaPlayer player) {
		// Releasing first keeps one Visualizer per view, even when link is called again.
		release();
		visualizer = new Visualizer(player.getAudioSessionId());
		visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
			public void onWaveFormDataCapture(Visualizer v, byte[] bytes, int samplingRate) {
			}

			public void onFftDataCapture(Visualizer v, byte[] bytes, int samplingRate) {
				// Only the latest capture is kept; onDraw draws whatever arrived last.
				fftBytes = bytes;
				invalidate();
			}
		}, Visualizer.getMaxCaptureRate() / 2, false, true);
		// No captures arrive until the Visualizer is enabled.
		visualizer.setEnabled(true);
	}

	public void addRenderer(BarGraphRenderer renderer) {
		renderers.add(renderer);
	}

	public void release() {
		if (visualizer != null) {
			visualizer.release();
			visualizer = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn before the first capture.
		if (fftBytes == null) {
			return;
		}
		// Every renderer gets the whole view as its area.
		rect.set(0, 0, getWidth(), getHeight());
		for (BarGraphRenderer renderer : renderers) {
			renderer.render(canvas, fftBytes, rect);
		}
	}
}
