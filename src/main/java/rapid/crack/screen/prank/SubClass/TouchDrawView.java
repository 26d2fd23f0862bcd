/*
 * Draws lightning on a transparent surface while the screen is touched, with vibration and a
 * looping sound. onTouchEvent sends a single finger to drawBurst, events with more than one
 * pointer to drawPair through onMultiTouch, and a lift to clearCanvas. Each draw locks the surface
 * canvas, wipes it, draws the bolts and posts it as one frame. The sound is loaded in the
 * constructor, started on press, stopped on lift through the shared streamId, and released when
 * the view leaves its window.
 */
package rapid.crack.screen.prank.SubClass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.prank.effects.lightning.render.LightningRenderer;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import rapid.crack.screen.prank.R;

@SuppressLint("UseSparseArrays")
public class TouchDrawView extends SurfaceView implements Runnable, SurfaceHolder.Callback {
	public Canvas canvas;
	public Paint paint;
	public Context context;
	public SurfaceHolder holder;
	/**
	 * Set in the constructor, so it refers to the most recently built view.
	 */
	public static TouchDrawView instance;
	public Map<Integer, Integer> soundMap;
	public SoundPool soundPool;
	/**
	 * Kept from playSound so that stopSound can stop the same looping stream.
	 */
	public int streamId;
	public LightningRenderer lineRenderer;

	public TouchDrawView(Context context, AttributeSet attrs) {
		super(context);
		this.context = context;
		instance = this;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.RED);
		paint.setAlpha(127);
		paint.setStrokeWidth(2);
		holder = this.getHolder();
		// Makes the surface transparent
		holder.setFormat(PixelFormat.TRANSPARENT);
		holder.addCallback(this);
		this.setKeepScreenOn(true);
		this.setFocusable(true);
		// Being long-clickable makes the default View.onTouchEvent return true, so this view keeps
		// getting the MOVE and UP events after a DOWN.
		this.setLongClickable(true);
		// The pool allows at most one stream at a time.
		soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
		soundMap = new HashMap<Integer, Integer>();
		// Key 1 maps to the sample ID that playSound looks up. Loading is asynchronous, so a play
		// that comes before loading finishes may make no sound.
		soundMap.put(1, soundPool.load(context, R.raw.electric, 1));
		lineRenderer = new LightningRenderer();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The view is done with: its sound pool goes with it.
		soundPool.release();
	}

	@Override
	public void run() {
	}

	public void clearCanvas() {

		// lockCanvas gives null when the surface is not ready, and then nothing is drawn.
		canvas = holder.lockCanvas();
		if (canvas != null) {

			// CLEAR makes every pixel fully transparent, so the overlay disappears instead of
			// keeping the last bolts.
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			holder.unlockCanvasAndPost(canvas);
		}
	}

	public void drawBurst(float x, float y) {
		canvas = holder.lockCanvas();
		if (canvas != null) {
			// Anchors come from the screen size, not the view size, and the bottom edge sits 40
			// pixels up. On a 1080x1920 screen the corners are (0,0), (1080,0), (0,1880) and
			// (1080,1880).
			int viewWidth = this.context.getResources()
					.getDisplayMetrics().widthPixels;
			int viewHeight = this.context.getResources()
					.getDisplayMetrics().heightPixels - 40;

			// Clear the canvas, not fill it with black
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			// Two bolts run from each corner to the touch point, each with a new random value from
			// 0 to 39.
			lineRenderer.drawBolt(0, 0, x, y, new Random().nextInt(40), canvas);
			lineRenderer.drawBolt(0, 0, x, y, new Random().nextInt(40), canvas);
			lineRenderer.drawBolt(viewWidth, 0, x, y, new Random().nextInt(40), canvas);
			lineRenderer.drawBolt(viewWidth, 0, x, y, new Random().nextInt(40), canvas);
			lineRenderer.drawBolt(0, viewHeight, x, y, new Random().nextInt(40), canvas);
			lineRenderer.drawBolt(0, viewHeight, x, y, new Random().nextInt(40), canvas);
			lineRenderer.drawBolt(viewWidth, viewHeight, x, y, new Random().nextInt(40), canvas);
			lineRenderer.drawBolt(viewWidth, viewHeight, x, y, new Random().nextInt(40), canvas);
			// The sparks start and end at the touch point.
			lineRenderer.drawSpark(x, y, x, y, new Random().nextInt(40), canvas);
			lineRenderer.drawSpark(x, y, x, y, new Random().nextInt(40), canvas);

			holder.unlockCanvasAndPost(canvas);
		}
	}

	public void drawPair(float x1, float y1, float x2, float y2) {
		canvas = holder.lockCanvas();
		if (canvas != null) {
			int viewWidth = this.context.getResources()
					.getDisplayMetrics().widthPixels;
			int viewHeight = this.context.getResources()
					.getDisplayMetrics().heightPixels - 40;
			// Clear the canvas, not fill it with black
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			// The top corners aim at the higher pointer and the bottom corners at the lower one.
			// For (100,200) and (300,900), the top bolts go to (100,200). When both y values are
			// equal, the else branch runs and the top corners aim at the second pointer.
			if (y1 < y2) {
				lineRenderer.drawBolt(0, 0, x1, y1, new Random().nextInt(40), canvas);
				lineRenderer.drawBolt(0, 0, x1, y1, new Random().nextInt(40), canvas);
				lineRenderer.drawBolt(viewWidth, 0, x1, y1, new Random().nextInt(40), canvas);
				lineRenderer.drawBolt(viewWidth, 0, x1, y1, new Random().nextInt(40), canvas);
				lineRenderer.drawBolt(0, viewHeight, x2, y2, new Random().nextInt(40), canvas);
				lineRenderer.drawBolt(0, viewHeight, x2, y2, new Random().nextInt(40), canvas);
				lineRenderer.drawBolt(viewWidth, viewHeight, x2, y2, new Random().nextInt(40), canvas);
				lineRenderer.drawBolt(viewWidth, viewHeight, x2, y2, new Random().nextInt(40), canvas);
				// Two more bolts and two sparks join the two pointers directly.
				lineRenderer.drawBolt(x1, y1, x2, y2, new Random().nextInt(40), canvas);
				lineRenderer.drawBolt(x1, y1, x2, y2, new Random().nextInt(40), canvas);
				lineRenderer.drawSpark(x1, y1, x2, y2, new Random().nextInt(40), canvas);
				lineRenderer.drawSpark(x1, y1, x2, y2, new Random().nextInt(40), canvas);
			} else {
				lineRenderer.drawBolt(0, 0, x2, y2, new Random().nextInt(40), canvas);
				lineRenderer.drawBolt(0, 0, x2, y2, new Random().nextInt(40), canvas);
				lineRenderer.drawBolt(viewWidth, 0, x2, y2, new Random().nextInt(40), canvas);
				lineRenderer.drawBolt(viewWidth, 0, x2, y2, new Random().nextInt(40), canvas);
				lineRenderer.drawBolt(0, viewHeight, x1, y1, new Random().nextInt(40), canvas);
				lineRenderer.drawBolt(0, viewHeight, x1, y1, new Random().nextInt(40), canvas);
				lineRenderer.drawBolt(viewWidth, viewHeight, x1, y1, new Random().nextInt(40), canvas);
				lineRenderer.drawBolt(viewWidth, viewHeight, x1, y1, new Random().nextInt(40), canvas);
				lineRenderer.drawBolt(x1, y1, x2, y2, new Random().nextInt(40), canvas);
				lineRenderer.drawBolt(x1, y1, x2, y2, new Random().nextInt(40), canvas);
				lineRenderer.drawSpark(x1, y1, x2, y2, new Random().nextInt(40), canvas);
				lineRenderer.drawSpark(x1, y1, x2, y2, new Random().nextInt(40), canvas);
			}

			holder.unlockCanvasAndPost(canvas);
		}
	}

	/**
	 * Each call vibrates for 100 ms, so a drag vibrates again on every move event.
	 */
	@SuppressLint("WrongConstant")
	public void vibrate(Context ctx) {
		((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
	}


	public void onMultiTouch(MotionEvent event) {
		// Only pointers 0 and 1 are used, whatever the pointer count.
		drawPair(event.getX(0), event.getY(0), event.getX(1), event.getY(1));

		vibrate(getContext());
	}

	public void playSound() {

		// A loop value of -1 repeats the sound until stopSound is called.
		streamId = soundPool.play(soundMap.get(1), 1.0f, 1.0f, 0, -1, 1);

	}

	public void stopSound() {
		soundPool.stop(streamId);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A toast appears on every key press before the default handling runs.
		Toast.makeText(getContext(), "keydown", Toast.LENGTH_SHORT).show();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Multi-pointer events redraw whatever their action, so lifting one of two fingers does
		// not clear the canvas or start or stop the sound.
		if (event.getPointerCount() != 1) {
			onMultiTouch(event);
		} else {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					drawBurst(event.getX(), event.getY());

					vibrate(getContext()); // you need vibrate permission
					playSound();
					break;
				case MotionEvent.ACTION_MOVE:
					drawBurst(event.getX(), event.getY());
					vibrate(getContext());

					break;
				case MotionEvent.ACTION_UP:
					// Lifting the only finger wipes the overlay and stops the looping sound.
					clearCanvas();
					stopSound();
					break;
				default:
			}
		}

		return super.onTouchEvent(event);
	}

}
