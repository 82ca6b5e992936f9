// Stand-in for GPUImage of the GPUImage library 1.3.0: its OpenGL path can't run on the JVM, so the library's filters are applied on the CPU, reading the values their setters keep.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import java.lang.reflect.Field;

public class GPUImage {
	private Bitmap image;
	private GPUImageFilter filter = new GPUImageFilter();

	/**
	 * The context is ignored, whereas the library's constructor throws IllegalStateException when
	 * the device lacks OpenGL ES 2.0.
	 */
	public GPUImage(Context context) {
	}

	public void setImage(Bitmap bitmap) {
		image = bitmap;
	}

	public void setFilter(GPUImageFilter filter) {
		this.filter = filter;
	}

	public Bitmap getBitmapWithFilterApplied() {
		if (image == null)
			return null;
		int w = image.getWidth(), h = image.getHeight();
		int[] pixels = new int[w * h];
		image.getPixels(pixels, 0, w, 0, 0, w, h);
		pixels = apply(filter, pixels, w, h);
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, w, 0, 0, w, h);
		return result;
	}

	private static int[] apply(GPUImageFilter f, int[] in, int w, int h) {
		if (f instanceof GPUImageSobelEdgeDetection) {
			int[] gray = apply(new GPUImageGrayscaleFilter(), in, w, h);
			return neighbours(f, gray, w, h, (int) num(((GPUImageSobelEdgeDetection) f).getFilters().get(1), "mLineSize"));
		}
		if (f instanceof GPUImageFilterGroup) {
			for (GPUImageFilter each : ((GPUImageFilterGroup) f).getFilters())
				in = apply(each, in, w, h);
			return in;
		}
		if (f instanceof GPUImageSharpenFilter || f instanceof GPUImage3x3ConvolutionFilter)
			return neighbours(f, in, w, h, f instanceof GPUImageSharpenFilter ? 1 : (int) num(f, "mLineSize"));
		// A filter type that point does not name leaves every pixel as it is, whereas the library
		// runs each filter's own shader.
		int[] out = new int[in.length];
		float[] c = new float[4];
		int block = f instanceof GPUImagePixelationFilter ? Math.max(1, (int) num(f, "mPixel")) : 1;
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				unpack(in[(y / block * block) * w + x / block * block], c);
				point(f, c, (x + 0.5f) / w, (y + 0.5f) / h);
				out[y * w + x] = pack(c);
			}
		return out;
	}

	private static void point(GPUImageFilter f, float[] c, float u, float v) {
		if (f instanceof GPUImageContrastFilter) {
			float k = num(f, "mContrast");
			for (int i = 0; i < 3; i++)
				c[i] = (c[i] - 0.5f) * k + 0.5f;
		} else if (f instanceof GPUImageBrightnessFilter) {
			float b = num(f, "mBrightness");
			for (int i = 0; i < 3; i++)
				c[i] += b;
		} else if (f instanceof GPUImageSaturationFilter) {
			float s = num(f, "mSaturation"), l = lum(c);
			for (int i = 0; i < 3; i++)
				c[i] = l + (c[i] - l) * s;
		} else if (f instanceof GPUImageColorMatrixFilter) {
			float[] m = (float[]) get(f, "mColorMatrix");
			float k = num(f, "mIntensity");
			float[] o = new float[4];
			for (int j = 0; j < 4; j++)
				o[j] = c[0] * m[4 * j] + c[1] * m[4 * j + 1] + c[2] * m[4 * j + 2] + c[3] * m[4 * j + 3];
			for (int i = 0; i < 4; i++)
				c[i] = k * o[i] + (1 - k) * c[i];
		} else if (f instanceof GPUImageToneCurveFilter) {
			PointF[] all = (PointF[]) get(f, "mRgbCompositeControlPoints");
			String[] channel = { "mRedControlPoints", "mGreenControlPoints", "mBlueControlPoints" };
			for (int i = 0; i < 3; i++)
				c[i] = curve(all, curve((PointF[]) get(f, channel[i]), c[i]));
		} else if (f instanceof GPUImageWhiteBalanceFilter) {
			float t = num(f, "mTemperature");
			t = t < 5000 ? 0.0004f * (t - 5000) : 0.00006f * (t - 5000);
			float y = 0.299f * c[0] + 0.587f * c[1] + 0.114f * c[2];
			float i = 0.596f * c[0] - 0.274f * c[1] - 0.322f * c[2];
			float q = 0.212f * c[0] - 0.523f * c[1] + 0.311f * c[2];
			q = Math.max(-0.5226f, Math.min(0.5226f, q + num(f, "mTint") / 100f * 0.5226f * 0.1f));
			float[] rgb = { y + 0.956f * i + 0.621f * q, y - 0.272f * i - 0.647f * q, y - 1.105f * i + 1.702f * q };
			float[] warm = { 0.93f, 0.54f, 0.0f };
			for (int k = 0; k < 3; k++)
				c[k] = rgb[k] + (overlay(rgb[k], warm[k]) - rgb[k]) * t;
		} else if (f instanceof GPUImageHueFilter) {
			double y = 0.299 * c[0] + 0.587 * c[1] + 0.114 * c[2];
			double i = 0.595716 * c[0] - 0.274453 * c[1] - 0.321263 * c[2];
			double q = 0.211456 * c[0] - 0.522591 * c[1] + 0.31135 * c[2];
			double hue = Math.atan2(q, i) - Math.toRadians(num(f, "mHue") % 360), chroma = Math.hypot(i, q);
			i = chroma * Math.cos(hue);
			q = chroma * Math.sin(hue);
			c[0] = (float) (y + 0.9563 * i + 0.6210 * q);
			c[1] = (float) (y - 0.2721 * i - 0.6474 * q);
			c[2] = (float) (y - 1.1070 * i + 1.7046 * q);
		} else if (f instanceof GPUImageGrayscaleFilter) {
			c[0] = c[1] = c[2] = lum(c);
		} else if (f instanceof GPUImageGammaFilter) {
			float g = num(f, "mGamma");
			for (int i = 0; i < 3; i++)
				c[i] = (float) Math.pow(c[i], g);
		} else if (f instanceof GPUImageExposureFilter) {
			float e = (float) Math.pow(2, num(f, "mExposure"));
			for (int i = 0; i < 3; i++)
				c[i] *= e;
		} else if (f instanceof GPUImageHighlightShadowFilter) {
			float s = num(f, "mShadows"), hl = num(f, "mHighlights");
			float l = 0.3f * (c[0] + c[1] + c[2]);
			float shadow = clamp((float) (Math.pow(l, 1 / (s + 1)) - 0.76 * Math.pow(l, 2 / (s + 1))) - l, 0, 1);
			float highlight = clamp((float) (1 - (Math.pow(1 - l, 1 / (2 - hl)) - 0.8 * Math.pow(1 - l, 2 / (2 - hl)))) - l, -1, 0);
			if (l > 0)
				for (int i = 0; i < 3; i++)
					c[i] = (l + shadow + highlight) * c[i] / l;
		} else if (f instanceof GPUImageMonochromeFilter) {
			float[] col = (float[]) get(f, "mColor");
			float k = num(f, "mIntensity"), l = lum(c);
			for (int i = 0; i < 3; i++)
				c[i] += (overlay(l, col[i]) - c[i]) * k;
		} else if (f instanceof GPUImageRGBFilter) {
			c[0] *= num(f, "mRed");
			c[1] *= num(f, "mGreen");
			c[2] *= num(f, "mBlue");
			c[3] = 1;
		} else if (f instanceof GPUImageVignetteFilter) {
			PointF centre = (PointF) get(f, "mVignetteCenter");
			float[] col = (float[]) get(f, "mVignetteColor");
			float e0 = num(f, "mVignetteStart"), e1 = num(f, "mVignetteEnd");
			float p = clamp(((float) Math.hypot(u - centre.x, v - centre.y) - e0) / (e1 - e0), 0, 1);
			p = p * p * (3 - 2 * p);
			for (int i = 0; i < 3; i++)
				c[i] += (col[i] - c[i]) * p;
			c[3] = 1;
		} else if (f instanceof GPUImageColorInvertFilter) {
			for (int i = 0; i < 3; i++)
				c[i] = 1 - c[i];
		} else if (f instanceof GPUImagePosterizeFilter) {
			float n = num(f, "mColorLevels");
			for (int i = 0; i < 4; i++)
				c[i] = (float) Math.floor(c[i] * n + 0.5f) / n;
		} else if (f instanceof GPUImagePixelationFilter) {
			c[3] = 1;
		}
	}

	/** Sharpen, 3x3 convolution and Sobel read the pixels around each one, d pixels away. */
	private static int[] neighbours(GPUImageFilter f, int[] in, int w, int h, int d) {
		float[] k;
		if (f instanceof GPUImageSharpenFilter) {
			float s = num(f, "mSharpness");
			k = new float[] { 0, -s, 0, -s, 1 + 4 * s, -s, 0, -s, 0 };
		} else
			k = f instanceof GPUImage3x3ConvolutionFilter ? (float[]) get(f, "mConvolutionKernel") : null;
		int[] out = new int[in.length];
		float[] c = new float[4], n = new float[4], sum = new float[4];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				unpack(in[y * w + x], c);
				sum[0] = sum[1] = sum[2] = 0;
				float gx = 0, gy = 0;
				for (int j = 0; j < 9; j++) {
					int dx = j % 3 - 1, dy = j / 3 - 1;
					unpack(in[clampi(y + dy * d, h) * w + clampi(x + dx * d, w)], n);
					if (k != null)
						for (int i = 0; i < 3; i++)
							sum[i] += n[i] * k[j];
					else {
						float weight = (dx == 0 || dy == 0) ? 2 : 1;
						gx += dx * weight * n[0];
						gy += dy * weight * n[0];
					}
				}
				if (k == null) {
					sum[0] = sum[1] = sum[2] = (float) Math.hypot(gx, gy);
					sum[3] = 1;
				} else
					sum[3] = c[3];
				out[y * w + x] = pack(sum);
			}
		return out;
	}

	/** Tone curve through the control points, joined by straight lines. */
	private static float curve(PointF[] points, float x) {
		// The library fits a smooth spline through the points, so values between points can differ
		// a little from these straight segments.
		if (points == null || points.length == 0)
			return x;
		if (x <= points[0].x)
			return points[0].y;
		for (int i = 1; i < points.length; i++)
			if (x <= points[i].x)
				return points[i - 1].y + (x - points[i - 1].x) * (points[i].y - points[i - 1].y) / (points[i].x - points[i - 1].x);
		return points[points.length - 1].y;
	}

	private static float overlay(float base, float blend) {
		return base < 0.5f ? 2 * base * blend : 1 - 2 * (1 - base) * (1 - blend);
	}

	private static float lum(float[] c) {
		return 0.2125f * c[0] + 0.7154f * c[1] + 0.0721f * c[2];
	}

	private static float clamp(float v, float lo, float hi) {
		return Math.max(lo, Math.min(hi, v));
	}

	private static int clampi(int v, int size) {
		return Math.max(0, Math.min(size - 1, v));
	}

	private static void unpack(int p, float[] c) {
		c[0] = (p >> 16 & 0xff) / 255f;
		c[1] = (p >> 8 & 0xff) / 255f;
		c[2] = (p & 0xff) / 255f;
		c[3] = (p >>> 24) / 255f;
	}

	private static int pack(float[] c) {
		int[] v = new int[4];
		for (int i = 0; i < 4; i++)
			v[i] = Math.round(clamp(c[i], 0, 1) * 255);
		return v[3] << 24 | v[0] << 16 | v[1] << 8 | v[2];
	}

	private static float num(Object filter, String field) {
		return ((Number) get(filter, field)).floatValue();
	}

	private static Object get(Object filter, String field) {
		for (Class<?> c = filter.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(field);
				f.setAccessible(true);
				return f.get(filter);
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		throw new IllegalStateException(filter.getClass().getSimpleName() + " has no " + field);
	}
}
