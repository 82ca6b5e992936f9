/*
 * Keeps the photos in a list whose order is both draw order and touch priority, with the last item
 * in front. Each photo is a bitmap with a centre point and a scale. A scale below 0 marks a photo
 * not yet placed: it is skipped by drawing and touches until arrange gives it a grid cell. arrange
 * runs once the view has a size. A touch-down picks the front photo under the finger, and later
 * moves translate or scale it.
 */
package mig.app.photomagix.collage.othercollage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Board of the shape collage: the masked photos lie on a colour or texture background; a finger
 * drags the photo it touches (which comes to the front and is marked selected), two fingers
 * resize it.
 */
public class PhotoSortrView extends View {

	private static class Item {
		Bitmap bitmap;
		/**
		 * A scale of -1 means the photo is not placed yet.
		 */
		float x, y, scale = -1f;
	}

	/**
	 * The last entry is drawn last and is hit first, so moving an item to the end brings it to the
	 * front.
	 */
	private final ArrayList<Item> items = new ArrayList<Item>();
	private Item selected;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint frame = new Paint();
	private final Paint background = new Paint();
	private float lastX, lastY, lastSpan;

	/**
	 * The bitmaps are held as passed; unloadImages recycles them.
	 */
	public PhotoSortrView(Context context, ArrayList<Bitmap> images) {
		super(context);
		for (Bitmap b : images) {
			Item item = new Item();
			item.bitmap = b;
			items.add(item);
		}
		frame.setStyle(Paint.Style.STROKE);
		frame.setStrokeWidth(3);
		frame.setColor(Color.YELLOW);
		background.setColor(Color.WHITE);
	}

	/** Lays the photos out in a grid over the board, each fitted to its grid cell. */
	public void loadImages(Context context) {
		// Before the first layout the width is 0, and onSizeChanged does the arranging later.
		if (getWidth() > 0)
			arrange();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		arrange();
	}

	/**
	 * Only photos that are not yet placed are arranged; photos already placed keep their position
	 * and size.
	 */
	private void arrange() {
		int n = 0;
		for (Item item : items)
			if (item.scale < 0)
				n++;
		if (n == 0)
			return;
		// For 5 photos, cols = ceil(sqrt(5)) = 3 and rows = (5 + 2) / 3 = 2.
		int cols = (int) Math.ceil(Math.sqrt(n)), rows = (n + cols - 1) / cols;
		// On a 1080 x 1200 board with 3 x 2 cells, each cell is 360 x 600.
		float cw = getWidth() / (float) cols, ch = getHeight() / (float) rows;
		int k = 0;
		for (Item item : items) {
			if (item.scale >= 0)
				continue;
			// Each point is the centre of cell k, filled row by row.
			item.x = (k % cols + 0.5f) * cw;
			item.y = (k / cols + 0.5f) * ch;
			// The largest scale that fits the cell. A 720 x 600 bitmap in a 360 x 600 cell gives
			// min(0.5, 1) = 0.5.
			item.scale = Math.min(cw / item.bitmap.getWidth(), ch / item.bitmap.getHeight());
			k++;
		}
		invalidate();
	}

	/** Adds a photo in the middle of the board, at half the board's smaller side. */
	public void addImage(Bitmap bitmap, Context context) {
		Item item = new Item();
		item.bitmap = bitmap;
		if (getWidth() > 0) {
			item.x = getWidth() / 2f;
			item.y = getHeight() / 2f;
			// On a 1080 x 1600 board, a 2000 x 1000 bitmap gets 540 / 2000 = 0.27 and shows 540 px
			// wide. Added before layout, it keeps scale -1 and later gets a grid cell from arrange
			// instead.
			item.scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight());
		}
		items.add(item);
		selected = item;
		invalidate();
	}

	public void unloadImages() {
		for (Item item : items)
			item.bitmap.recycle();
		items.clear();
		selected = null;
	}

	/** Selects the next photo and brings it to the front. */
	public void trackballClicked() {
		if (items.isEmpty())
			return;
		// The back photo moves to the end of the list, which puts it in front, and it becomes the
		// selected one.
		Item next = items.get(0);
		items.remove(0);
		items.add(next);
		selected = next;
		invalidate();
	}

	public void setBackGround(int color) {
		// The shader is cleared so the plain colour shows instead of an earlier texture.
		background.setShader(null);
		background.setColor(color);
		invalidate();
	}

	public void setBackGroundImage(int resId) {
		Bitmap texture = BitmapFactory.decodeResource(getResources(), resId);
		// If the resource does not decode, the current background stays.
		if (texture != null) {
			background.setShader(new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
			invalidate();
		}
	}

	public void unselectedImage() {
		selected = null;
		invalidate();
	}

	private RectF bounds(Item item) {
		// The half-extents of the scaled bitmap, centred on its point.
		float w = item.bitmap.getWidth() * item.scale / 2, h = item.bitmap.getHeight() * item.scale / 2;
		return new RectF(item.x - w, item.y - h, item.x + w, item.y + h);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The view takes whatever size its parent allows, and 0 when a spec is unspecified.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(0, 0, getWidth(), getHeight(), background);
		for (Item item : items) {
			if (item.scale < 0)
				continue;
			RectF r = bounds(item);
			canvas.drawBitmap(item.bitmap, null, r, paint);
			if (item == selected)
				canvas.drawRect(r, frame);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Every first touch clears the selection, so touching empty space deselects.
			selected = null;
			// Photos are searched from front to back, so the topmost one under the finger wins.
			for (int i = items.size() - 1; i >= 0; i--) {
				if (items.get(i).scale >= 0 && bounds(items.get(i)).contains(ev.getX(), ev.getY())) {
					// The hit photo moves to the end of the list, which brings it to the front.
					selected = items.remove(i);
					items.add(selected);
					break;
				}
			}
			lastX = ev.getX();
			lastY = ev.getY();
			invalidate();
			return true;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastSpan = span(ev);
			return true;
		case MotionEvent.ACTION_POINTER_UP:
			// The anchor moves to the finger that stays, so the drag goes on without a jump.
			int keep = ev.getActionIndex() == 0 ? 1 : 0;
			lastX = ev.getX(keep);
			lastY = ev.getY(keep);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (selected == null)
				return true;
			if (ev.getPointerCount() > 1) {
				float s = span(ev);
				// The ratio of finger spans scales the photo: a span going from 200 to 300
				// multiplies the scale by 1.5. A zero span is skipped so the scale never becomes 0
				// or infinite.
				if (lastSpan > 0 && s > 0)
					selected.scale *= s / lastSpan;
				lastSpan = s;
			} else {
				selected.x += ev.getX() - lastX;
				selected.y += ev.getY() - lastY;
			}
			// The anchor also updates during a pinch.
			lastX = ev.getX();
			lastY = ev.getY();
			invalidate();
			return true;
		}
		// Every event is consumed so this view keeps receiving the whole gesture.
		return true;
	}

	private static float span(MotionEvent ev) {
		float dx = ev.getX(0) - ev.getX(1), dy = ev.getY(0) - ev.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
