/*
 * Lets the user paint freehand strokes onto Draw_It_Activity.canvasBitmap, which is either a blank
 * ARGB_8888 surface or the shared photo stretched to the view. Touches build drawPath, and on
 * release the stroke is drawn into that bitmap through drawCanvas. The stroke is then appended to
 * the static undoListPath and paired in path2paintMap with a copy of its Paint. onDraw paints the
 * bitmap and then any stroke still in progress. updateCanvas and startNew rebuild the bitmap, so
 * onSizeChanged must have run first to create drawCanvas and, in photo mode, to keep the unscaled
 * photo in tempBitmap.
 */
package mig.app.photomagix.drawit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

import mig.app.photomagix.utility.HeaderMaster;

public class DrawingView extends ImageView {

	private Path drawPath;
	private Paint drawPaint;
	private int paintColor = 0xFF09050B;
	

	private int paintAlpha = 255;

	private Canvas drawCanvas;

	private MaskFilter mBlur;

	private int level = 1;

	private float brushSize;

	private float lastBrushSize;

	/**
	 * Unscaled photo kept so that startNew rescales from the source and not from an already
	 * stretched bitmap; it is set only in photo mode.
	 */
	Bitmap tempBitmap;

	int width, height;

	private Paint canvasPaint;

	private HeaderMaster headerMaster;

	public DrawingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		brushSize = 5;
		setupDrawing();
	}

	private void setupDrawing() {
		lastBrushSize = brushSize;
		drawPath = new Path();
		drawPaint = new Paint();

		drawPaint.setColor(paintColor);

		drawPaint.setAntiAlias(true);
		drawPaint.setStrokeWidth(brushSize);
		drawPaint.setStyle(Paint.Style.STROKE);
		drawPaint.setStrokeJoin(Paint.Join.ROUND);
		drawPaint.setStrokeCap(Paint.Cap.ROUND);

		canvasPaint = new Paint(Paint.DITHER_FLAG);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);


		System.out.println("DrawingView.onSizeChanged()");

		// In photo mode the photo is stretched to exactly w by h without filtering, so a 1000x800
		// photo in a 540x720 view becomes 540x720 and its aspect ratio changes. Otherwise a fresh
		// transparent bitmap replaces whatever was drawn before.
		if (Draw_It_Activity.isOnPhoto && Draw_It_Activity.canvasBitmap != null
				&& !Draw_It_Activity.canvasBitmap.isRecycled()) {

			tempBitmap = Draw_It_Activity.canvasBitmap;
			width = w;
			height = h;

			Draw_It_Activity.canvasBitmap = Bitmap.createScaledBitmap(Draw_It_Activity.canvasBitmap, w, h,
					false);

		} else
			Draw_It_Activity.canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

		drawCanvas = new Canvas(Draw_It_Activity.canvasBitmap);

	}

	/**
	 * Resets to the blank or photo state, then redraws each stroke in list order with its own
	 * saved Paint, so the bitmap matches exactly the strokes left in undoListPath. Nothing is
	 * replayed if either collection is empty.
	 */
	public void updateCanvas() {
		startNew();

		if (Draw_It_Activity.undoListPath.size() > 0 && Draw_It_Activity.path2paintMap.size() > 0 ) {

			for (Path path : Draw_It_Activity.undoListPath) {
				Paint paint = new Paint(Draw_It_Activity.path2paintMap.get(path));
				drawCanvas.drawPath(path, paint);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			canvas.drawBitmap(Draw_It_Activity.canvasBitmap, 0, 0, canvasPaint);
			canvas.drawPath(drawPath, drawPaint);

		} catch (Exception e) {

		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float touchX = event.getX();
		float touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			// A new stroke starts a new history branch, so strokes waiting in the redo list are
			// dropped.
			Draw_It_Activity.redoListPath.clear();
			drawPath.moveTo(touchX, touchY);
			break;
		case MotionEvent.ACTION_MOVE:
			
			drawPath.lineTo(touchX, touchY);
			break;
		case MotionEvent.ACTION_UP:
			
			drawPath.lineTo(touchX, touchY);
			drawCanvas.drawPath(drawPath, drawPaint);

			// The Path object itself is stored while the Paint is copied, so later colour, size or
			// blur changes leave recorded strokes unchanged. drawPath is then replaced so the
			// stored path is never extended.
			Draw_It_Activity.undoListPath.add(drawPath);

			Paint paint = new Paint(drawPaint);
			Draw_It_Activity.path2paintMap.put(drawPath, paint);

			drawPath = new Path();
			
			break;
		default:
			return false;
		}

		invalidate();
		return true;

	}

	public void setColor(int newColor) {
		invalidate();
		// Setting the colour also sets the Paint's alpha from newColor, which replaces any
		// transparency chosen earlier through setPaintAlpha. Clearing the shader lets the flat
		// colour show.
		paintColor = newColor;
		drawPaint.setColor(paintColor);
		drawPaint.setShader(null);
	}

	public void setHardness(boolean ishardness, int hlevel) {
		level = hlevel;
		if (ishardness) {
			mBlur = new BlurMaskFilter(level, BlurMaskFilter.Blur.NORMAL);
			drawPaint.setMaskFilter(mBlur);
		}
		else {
			drawPaint.setMaskFilter(null);
		}

	}

	public int getHardness() {
		return level;
	}

	public void setBrushSize(float newSize) {
		// Input is in dp and is stored in pixels, so 10 on a 2.0-density screen gives a 20 px
		// stroke, and getBrushSize returns pixels.
		float pixelAmount = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, newSize,
				getResources().getDisplayMetrics());
		brushSize = pixelAmount;
		drawPaint.setStrokeWidth(brushSize);
	}

	public float getBrushSize() {
		return brushSize;
	}

	public void setLastBrushSize(float lastSize) {
		lastBrushSize = lastSize;
	}

	public void startNew() {
		// Needs tempBitmap, width and height from onSizeChanged; drawCanvas is rebuilt on the new
		// canvasBitmap so later strokes land on it.
		if (Draw_It_Activity.isOnPhoto) {

			Draw_It_Activity.canvasBitmap = Bitmap.createScaledBitmap(tempBitmap, width, height, false);
			drawCanvas = new Canvas(Draw_It_Activity.canvasBitmap);
		} else {
			drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
		}
		invalidate();
	}

	public int getPaintAlpha() {
		// Reports the transparency percentage that setPaintAlpha takes, e.g. 191 gives 100 - 75 = 25.
		return 100 - Math.round((float) paintAlpha / 255 * 100);
	}

	// newAlpha is a transparency percentage: 0 is fully opaque, 100 fully transparent
	public void setPaintAlpha(int newAlpha) {
		paintAlpha = Math.round(255 - (float) newAlpha / 100 * 255);
		// setColor resets the alpha to paintColor's own, so setAlpha must come after it. For
		// example, 25 gives 255 - 63.75 = 191.25, which rounds to 191.
		drawPaint.setColor(paintColor);
		drawPaint.setAlpha(paintAlpha);
	}

	public void setHeaderManager(HeaderMaster headerManager) {
		this.headerMaster = headerManager;
	}

	public HeaderMaster getHeaderManager() {
		return headerMaster;
	}

}
