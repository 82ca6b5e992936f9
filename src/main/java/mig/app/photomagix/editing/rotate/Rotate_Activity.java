/*
 * Shows the image being edited in a FlipImageView and lets the user rotate it by quarter turns,
 * each animated as a flip between the view's two sides. A LoadImage task built in the constructor
 * delivers the starting bitmap into the view once onCreate has found it. Each rotation then builds
 * a rotated copy from the view's current drawable and places it on the hidden side before toggling
 * the flip. Applying saves whatever the view currently draws through HeaderMaster, while cancel
 * just finishes.
 */
package mig.app.photomagix.editing.rotate;

import android.app.Activity;
import android.app.Dialog;
import android.engine.AddManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.editing.misc.FlipImageView;
import mig.app.photomagix.utility.BitmapUri;
import mig.app.photomagix.utility.HeaderMaster;
import mig.app.photomagix.utility.LoadImage;

public class Rotate_Activity extends Activity implements HeaderMaster.Action {
  private static final int DIALOG_PROGRESS = 1;
  private static final int ROTATE_CLOCKWISE = 90;
  private static final int ROTATE_ANTICLOCKWISE = -90;
  private FlipImageView mFlipImageView;
  private ImageButton rotate_clockwise_ImageButton, rotate_anticlockwise_ImageButton;
  private TextView rotate_clockwiseTextView, rotate_anticlockwiseTextView;

  private LoadImage loadImage;
  private HeaderMaster headerMaster;
  private AddManager addManager;

  /**
   * Net rotation in degrees. rotateImage keeps it as a remainder of 360, so it stays within
   * -270..270 and can be negative, because Java's % keeps the sign of the dividend.
   */
  private int mDegreesRotated = 0;
  public ProgressHUD dialog = null;
  private Bitmap mBitmap;

  /**
   * Easing curves for the flip animation; both rotate paths pick index 2, the
   * accelerate-decelerate curve.
   */
  private static final Interpolator[] fInterpolators = new Interpolator[] {new DecelerateInterpolator(),
      new AccelerateInterpolator(), new AccelerateDecelerateInterpolator(), new BounceInterpolator(),
      new OvershootInterpolator(), new AnticipateOvershootInterpolator()};

  public Rotate_Activity() {
    // The callback writes into mFlipImageView, which is only assigned in onCreate, so the load
    // must not start before that lookup.
    loadImage = new LoadImage(this, new LoadImage.ImageLoadCallback() {
      @Override
      public void onLoadFailed(String message) {
        System.out.println(">>" + message);
      }

      @Override
      public void onLoadComplete(Bitmap bitmap) {
        mFlipImageView.setDrawable(new BitmapDrawable(getResources(), bitmap));
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.editing_rotation);
    headerMaster = new HeaderMaster(this);
    addManager = new AddManager(this);
    rotate_clockwise_ImageButton = (ImageButton) findViewById(R.id.imageButton_freecrop);
    rotate_anticlockwise_ImageButton = (ImageButton) findViewById(R.id.imageButton_crop_shape);
    rotate_clockwiseTextView = (TextView) findViewById(R.id.textView_clockwise);
    rotate_anticlockwiseTextView = (TextView) findViewById(R.id.textView_rotate_anticlockwise);

    // Returning true consumes the whole gesture so ACTION_UP still arrives; the press highlight
    // shows on down, and the rotation happens only on release.
    findViewById(R.id.rotate_clockwise).setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN: {
            rotate_clockwise_ImageButton.setPressed(true);
            rotate_clockwiseTextView.setTextColor(getResources().getColor(R.color.blue));
            break;
          }
          case MotionEvent.ACTION_UP: {
            rotate_clockwise_ImageButton.setPressed(false);
            rotate_clockwiseTextView.setTextColor(getResources().getColor(R.color.white));
            // The bitmap is rotated first so the new image is already on the hidden side when the
            // flip around the X axis starts; the 500 ms flip then reveals it.
            rotateImage(ROTATE_CLOCKWISE);
            mFlipImageView.setRotationXEnabled(true);
            mFlipImageView.setInterpolator(fInterpolators[2]);
            mFlipImageView.setDuration(500);
            mFlipImageView.toggleFlip();
            break;
          }
          default:
            break;
        }
        return true;
      }
    });
    findViewById(R.id.rotate_anticlockwise).setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN: {
            rotate_anticlockwise_ImageButton.setPressed(true);
            rotate_anticlockwiseTextView.setTextColor(getResources().getColor(R.color.blue));
            break;
          }
          case MotionEvent.ACTION_UP: {
            rotate_anticlockwise_ImageButton.setPressed(false);
            rotate_anticlockwiseTextView.setTextColor(getResources().getColor(R.color.white));
            // Same sequence as the clockwise path, but the flip turns around the Y axis.
            rotateImage(ROTATE_ANTICLOCKWISE);
            mFlipImageView.setInterpolator(fInterpolators[2]);
            mFlipImageView.setRotationYEnabled(true);
            mFlipImageView.setDuration(500);
            mFlipImageView.toggleFlip();
            break;
          }
          default:
            break;
        }
        return true;
      }
    });
    // Must come before loadImage.execute below, since the load callback writes into this view.
    mFlipImageView = (FlipImageView) findViewById(R.id.imageview_flip);
    TextView textView = (TextView) findViewById(R.id.name_of_effect);
    textView.setText(getResources().getString(R.string.rotate));
    // The argument chosen depends only on whether BitmapUri holds an edited path.
    loadImage.execute(BitmapUri.getmEditedPath() != null ? 15 : 12);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    finish();
  }

  private void setRotationSelection(int rotate) {
    if (rotate == 90) {
      rotate_clockwise_ImageButton.setBackgroundResource(R.drawable.rotate_clockwise_s);
      rotate_anticlockwise_ImageButton.setBackgroundResource(R.drawable.rotate_anticlockwise);
      rotate_clockwiseTextView.setTextColor(getResources().getColor(R.color.blue));
      rotate_anticlockwiseTextView.setTextColor(getResources().getColor(R.color.white));
    } else if (rotate == -90) {
      rotate_clockwise_ImageButton.setBackgroundResource(R.drawable.rotate_clockwise);
      rotate_anticlockwise_ImageButton.setBackgroundResource(R.drawable.rotate_anticlockwise_s);
      rotate_clockwiseTextView.setTextColor(getResources().getColor(R.color.white));
      rotate_anticlockwiseTextView.setTextColor(getResources().getColor(R.color.blue));
    }
  }

  /**
   * Click counterpart of the touch listeners: an id other than the two rotate controls skips the
   * rotation but still runs a flip.
   */
  public void rotateImage(View view) {
    if (view.getId() == R.id.rotate_clockwise) {
      rotateImage(90);
      mFlipImageView.setRotationXEnabled(true);
      mFlipImageView.setInterpolator(fInterpolators[2]);
    } else if (view.getId() == R.id.rotate_anticlockwise) {
      rotateImage(-90);
      mFlipImageView.setInterpolator(fInterpolators[2]);
      mFlipImageView.setRotationYEnabled(true);
    }
    mFlipImageView.setDuration(500);
    mFlipImageView.toggleFlip();
  }

  public void rotateImage(int degrees) {
    // Rotates the bitmap of the view's main drawable; on a quarter turn createBitmap swaps the
    // sides, so 800x600 becomes 600x800, and filter true smooths the resampling. The cast throws
    // if the drawable is not a BitmapDrawable.
    Matrix matrix = new Matrix();
    matrix.postRotate(degrees);
    mBitmap = ((BitmapDrawable) mFlipImageView.getDrawable()).getBitmap();
    mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
    // The rotated bitmap goes on the side that is currently hidden, so the flip reveals it
    if (mFlipImageView.isFlipped()) {
      mFlipImageView.setDrawable(new BitmapDrawable(getResources(), mBitmap));
    } else {
      mFlipImageView.setFlippedDrawable(new BitmapDrawable(getResources(), mBitmap));
    }
    mFlipImageView.setAdjustViewBounds(true);
    mFlipImageView.invalidate();
    // Example: three anticlockwise turns give -270, a fourth gives -360 % 360 = 0; a clockwise
    // turn from -90 gives 0.
    mDegreesRotated += degrees;
    mDegreesRotated = mDegreesRotated % 360;
  }

  @Override
  protected void onResume() {
    super.onResume();
    addManager.init(5);
    // The static AddManager.activityState field is set here and set back to Paused in onPause.
    AddManager.activityState = "Resumed";
  }

  @Override
  protected void onPause() {
    super.onPause();
    AddManager.activityState = "Paused";
  }

  @Override
  @Deprecated
  protected Dialog onCreateDialog(int id) {
    // Only DIALOG_PROGRESS yields a dialog, which is also kept in the public dialog field; other
    // ids return null.
    switch (id) {
      case DIALOG_PROGRESS:
        dialog = ProgressHUD.show(this, "Please wait ....", true, false);
        return dialog;
      default:
        return null;
    }
  }

  @Override
  public void cancel() {
    finish();
  }

  @Override
  public void apply() {
    AppAnalytics.sendSingleLogEvent(this, "Edit", "Editing", "Rotate");

    // Saves what the view currently draws, including its scaling, rather than mBitmap. Because the
    // cache is then disabled and destroyed and the capture recycled, saveBitmap must be done with
    // the bitmap before it returns.
    mFlipImageView.buildDrawingCache();
    mFlipImageView.setDrawingCacheEnabled(true);
    mFlipImageView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    Bitmap temp = mFlipImageView.getDrawingCache();
    headerMaster.saveBitmap(temp, temp.getWidth(), temp.getHeight());
    mFlipImageView.setDrawingCacheEnabled(false);
    mFlipImageView.destroyDrawingCache();
    if (temp != null) {
      temp.recycle();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    AppAnalytics.startSession(this);
  }

  @Override
  public void onStop() {
    // Stops the analytics session before the framework's onStop, mirroring onStart, which starts
    // it after super.
    AppAnalytics.stopSession(this);
    super.onStop();
  }
}
