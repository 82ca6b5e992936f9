// Stand-in for GPUImageView of the GPUImage library 1.3.0: its GLSurfaceView never renders on the JVM, so the filtered picture is shown in an ImageView.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class GPUImageView extends FrameLayout {
	private final GPUImage gpuImage;
	private final ImageView imageView;

	public GPUImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gpuImage = new GPUImage(context);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public GPUImage getGPUImage() {
		return gpuImage;
	}

	public void setFilter(GPUImageFilter filter) {
		gpuImage.setFilter(filter);
		requestRender();
	}

	public void setImage(Bitmap bitmap) {
		gpuImage.setImage(bitmap);
		requestRender();
	}

	public void requestRender() {
		// Filtering runs at once on the calling thread, where the library's view queues a render
		// on its GL thread.
		imageView.setImageBitmap(gpuImage.getBitmapWithFilterApplied());
	}
}
