/*
 * Collects text and turns it into a bitmap. Plain text becomes black letters with a white outline;
 * callout text is fitted into a bubble image that can be flipped and turned. Static fields carry
 * the draft, the flip, the angle and the chosen bubble across restarts of this screen and the trip
 * to Text_Template. Done adds the bitmap to Getter_Setter's callout list; plain text then opens
 * Text_AndEngine, while callout mode only finishes.
 */
package mig.app.photomagix.text;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.effects.ghost_effects.Getter_Setter;
import mig.app.photomagix.magixDB.dbUtil.DBManager;

/**
 * The text entry screen. The text becomes a bitmap (in callout mode drawn inside the chosen
 * bubble) that is added to Getter_Setter's callout list for Text_AndEngine to place.
 */
public class Text_Edit extends Activity {
	/**
	 * Static, so the draft survives leaving for Text_Template and coming back. It is cleared after
	 * each bitmap is made.
	 */
	public static String editableText = "";
	public static boolean checkflip;
	public static boolean checkRotation;
	/**
	 * Each tap on rotate adds 90, so the angle cycles 0, 90, 180, 270. Like the flip flag, it
	 * stays static across screens.
	 */
	public static int angle;
	/**
	 * Static, so the bubble from the last checkrequest start is still used when this screen starts
	 * again without that extra.
	 */
	private static int sel_Callout;
	private static String thumb_sel_idx;
	private boolean isTextCallout;
	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_edit);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			isTextCallout = extras.getBoolean("isTextCallout");
			// The menu starts a new session; the callout footer starts a new text for its bubble.
			if (extras.containsKey("SELETED_SUBMODULE")) {
				Getter_Setter.resetGetterSetter();
				editableText = "";
			}
			if (extras.getBoolean("checkrequest")) {
				sel_Callout = extras.getInt("sel_Callout");
				thumb_sel_idx = extras.getString("thumb_sel_idx");
				editableText = "";
			}
		}
		editText = (EditText) findViewById(R.id.text_edit_input);
		editText.setText(editableText);
		findViewById(R.id.text_edit_callout_tools).setVisibility(isTextCallout ? View.VISIBLE : View.GONE);
		findViewById(R.id.text_edit_flip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkflip = !checkflip;
			}
		});
		findViewById(R.id.text_edit_rotate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkRotation = true;
				angle = (angle + 90) % 360;
			}
		});
		findViewById(R.id.text_edit_template).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The typed text is saved first, because this screen then finishes.
				editableText = editText.getText().toString();
				Intent intent = new Intent(Text_Edit.this, Text_Template.class);
				intent.putExtra("isTextCallout", isTextCallout);
				startActivity(intent);
				finish();
			}
		});
		findViewById(R.id.text_edit_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				done();
			}
		});
	}

	private void done() {
		String text = editText.getText().toString();
		// Text made only of spaces or line breaks produces no bitmap.
		if (text.trim().length() == 0) {
			Toast.makeText(this, R.string.text_edit_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		Bitmap bitmap = isTextCallout ? drawCallout(text) : drawText(text);
		Getter_Setter.getCalloutBitmaps().add(bitmap);
		editableText = "";
		// A callout returns to the Text_AndEngine below, which shows the list's new bitmap.
		if (!isTextCallout) {
			Intent intent = new Intent(this, Text_AndEngine.class);
			intent.putExtra("SELETED_SUBMODULE", R.string.textfield);
			intent.putExtra("isTextCallout", false);
			startActivity(intent);
		}
		finish();
	}

	private Paint textPaint(float size) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(size);
		paint.setColor(Color.BLACK);
		return paint;
	}

	private Bitmap drawText(String text) {
		float density = getResources().getDisplayMetrics().density;
		// 32 density-independent pixels, for example 64 px on a density 2 screen.
		Paint paint = textPaint(32 * density);
		String[] lines = text.split("\n");
		// Starting at 1 keeps the bitmap width positive when every line is empty.
		float width = 1;
		for (String line : lines) {
			width = Math.max(width, paint.measureText(line));
		}
		Paint.FontMetrics fm = paint.getFontMetrics();
		float lineHeight = fm.descent - fm.ascent;
		int pad = (int) (8 * density);
		Bitmap bitmap = Bitmap.createBitmap((int) width + 2 * pad, (int) (lineHeight * lines.length) + 2 * pad,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint stroke = textPaint(paint.getTextSize());
		stroke.setColor(Color.WHITE);
		stroke.setStyle(Paint.Style.STROKE);
		stroke.setStrokeWidth(3 * density);
		for (int i = 0; i < lines.length; i++) {
			// ascent is negative, so subtracting it puts line i's baseline one ascent below that
			// line's top at pad + i * lineHeight.
			float y = pad + i * lineHeight - fm.ascent;
			// The white stroke is drawn first, so the black fill covers its inner half and leaves
			// an outline.
			canvas.drawText(lines[i], pad, y, stroke);
			canvas.drawText(lines[i], pad, y, paint);
		}
		return bitmap;
	}

	/**
	 * The text is fitted into the middle of the bubble; the bubble alone is flipped, then the whole
	 * is turned by angle.
	 */
	private Bitmap drawCallout(String text) {
		// Without a bubble, the text is drawn as plain text.
		Bitmap bubble = loadBubble();
		if (bubble == null) {
			return drawText(text);
		}
		Bitmap bitmap = Bitmap.createBitmap(bubble.getWidth(), bubble.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Matrix flip = new Matrix();
		if (checkflip) {
			// Mirrors the bubble about its vertical centre line, so the flipped image keeps its
			// place.
			flip.setScale(-1, 1, bubble.getWidth() / 2f, 0);
		}
		canvas.drawBitmap(bubble, flip, null);
		String[] lines = text.split("\n");
		float boxW = bubble.getWidth() * 0.7f, boxH = bubble.getHeight() * 0.5f;
		// Example: a 400 x 300 bubble gives a 280 x 150 box. Two lines start at size 75, and a
		// widest line of 350 shrinks the size to 75 * 280 / 350 = 60.
		Paint paint = textPaint(boxH / lines.length);
		float widest = 1;
		for (String line : lines) {
			widest = Math.max(widest, paint.measureText(line));
		}
		if (widest > boxW) {
			paint.setTextSize(paint.getTextSize() * boxW / widest);
		}
		paint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float lineHeight = fm.descent - fm.ascent;
		// Centres the block of lines on 40 percent of the bubble height.
		float top = bubble.getHeight() * 0.4f - lineHeight * lines.length / 2;
		for (int i = 0; i < lines.length; i++) {
			canvas.drawText(lines[i], bubble.getWidth() / 2f, top + i * lineHeight - fm.ascent, paint);
		}
		if (checkRotation && angle != 0) {
			Matrix turn = new Matrix();
			turn.setRotate(angle);
			// The filtered copy swaps width and height at 90 and 270.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), turn, true);
		}
		return bitmap;
	}

	private Bitmap loadBubble() {
		ResourceLoader loader = ResourceLoader.getInstance();
		try {
			// Indices below src_arr's length name bundled resources; higher ones are fetched from
			// the database by thumb_sel_idx.
			if (sel_Callout < loader.src_arr.length) {
				return BitmapFactory.decodeResource(getResources(), loader.src_arr[sel_Callout]);
			}
			byte[] bytes = DBManager.getDbmanager().getSourceImageByName(getString(loader.getSubModule()),
					getString(loader.getModule()), Integer.parseInt(thumb_sel_idx));
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			// Any failure, such as a thumb_sel_idx that is not a number or no stored bytes, gives
			// null and so falls back to plain text.
			return null;
		}
	}
}
