/*
 * Builds one GPUImage filter per FilterType with fixed starting values and, through
 * FilterAdjuster, retunes that filter from a percentage. initializFilters lists every type in
 * declaration order, so a thumbnail's position is the enum ordinal that createFilterForType turns
 * into a filter. The adjuster is then built around that filter and finds the setter to call by
 * checking the filter's class.
 */
package mig.app.photomagix.effects.color_effect;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * The colour-correction filters of ColorEffectNDK, in the order of its thumbnails, and the
 * adjuster that maps its 0-100 seek bar onto each filter's strength.
 */
public class GPUImageFilterTools {

	/**
	 * Adding, removing or moving a constant shifts every later position in the list that
	 * initializFilters builds.
	 */
	public enum FilterType {
		CONTRAST, BRIGHTNESS, SHARPEN, SATURATION, SEPIA, TONE_CURVE, WHITE_BALANCE, HUE, SOBEL_EDGE_DETECTION,
		THREE_X_THREE_CONVOLUTION, EMBOSS, GRAYSCALE, GAMMA, EXPOSURE, HIGHLIGHT_SHADOW, MONOCHROME, RGB, VIGNETTE,
		INVERT, FILTER_GROUP, POSTERIZE, PIXELATION
	}

	public static class FilterList {
		public List<FilterType> filters = new ArrayList<FilterType>();
	}

	public static FilterList initializFilters() {
		FilterList list = new FilterList();
		// values() gives the constants in declaration order, and each call builds a new list.
		list.filters.addAll(Arrays.asList(FilterType.values()));
		return list;
	}

	public static GPUImageFilter createFilterForType(Context context, FilterType type) {
		// Every constant has a case, so the default branch is reached only if a constant is added
		// here without one; a null type throws before any branch is chosen.
		switch (type) {
		case CONTRAST:
			return new GPUImageContrastFilter(2.0f);
		case BRIGHTNESS:
			return new GPUImageBrightnessFilter(0.3f);
		case SHARPEN:
			return new GPUImageSharpenFilter(1.0f);
		case SATURATION:
			return new GPUImageSaturationFilter(1.5f);
		case SEPIA:
			return new GPUImageSepiaFilter();
		case TONE_CURVE:
			GPUImageToneCurveFilter curve = new GPUImageToneCurveFilter();
			// An S-shaped curve through four points: inputs at a quarter and three quarters move
			// to 0.15 and 0.85, darkening shadows and lifting highlights while black and white
			// stay fixed.
			curve.setRgbCompositeControlPoints(new PointF[] { new PointF(0.0f, 0.0f), new PointF(0.25f, 0.15f),
					new PointF(0.75f, 0.85f), new PointF(1.0f, 1.0f) });
			return curve;
		case WHITE_BALANCE:
			return new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
		case HUE:
			return new GPUImageHueFilter(90.0f);
		case SOBEL_EDGE_DETECTION:
			return new GPUImageSobelEdgeDetection();
		case THREE_X_THREE_CONVOLUTION:
			GPUImage3x3ConvolutionFilter convolution = new GPUImage3x3ConvolutionFilter();
			// Starts at amount 1, the same kernel the adjuster builds at 25 percent of its 0-4
			// range.
			convolution.setConvolutionKernel(edgeKernel(1.0f));
			return convolution;
		case EMBOSS:
			return new GPUImageEmbossFilter();
		case GRAYSCALE:
			return new GPUImageGrayscaleFilter();
		case GAMMA:
			return new GPUImageGammaFilter(2.0f);
		case EXPOSURE:
			return new GPUImageExposureFilter(0.0f);
		case HIGHLIGHT_SHADOW:
			return new GPUImageHighlightShadowFilter(0.0f, 1.0f);
		case MONOCHROME:
			return new GPUImageMonochromeFilter(1.0f, new float[] { 0.6f, 0.45f, 0.3f, 1.0f });
		case RGB:
			return new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
		case VIGNETTE:
			return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] { 0.0f, 0.0f, 0.0f }, 0.3f, 0.75f);
		case INVERT:
			return new GPUImageColorInvertFilter();
		case FILTER_GROUP:
			List<GPUImageFilter> group = new ArrayList<GPUImageFilter>();
			group.add(new GPUImageContrastFilter(1.5f));
			group.add(new GPUImageGrayscaleFilter());
			// The group runs its filters in list order: contrast, then grayscale, then a centred
			// black vignette.
			group.add(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] { 0.0f, 0.0f, 0.0f }, 0.3f, 0.75f));
			return new GPUImageFilterGroup(group);
		case POSTERIZE:
			return new GPUImagePosterizeFilter();
		case PIXELATION:
			return new GPUImagePixelationFilter();
		default:
			throw new IllegalStateException("No filter of that type!");
		}
	}

	/** Sharpens the centre against its eight neighbours by the given amount. */
	private static float[] edgeKernel(float amount) {
		// The eight neighbour weights add up to -amount, so the kernel always sums to 1 and flat
		// areas keep their brightness; amount 1 gives -0.125 around a centre of 2.
		float n = -amount / 8.0f;
		return new float[] { n, n, n, n, 1.0f + amount, n, n, n, n };
	}

	/** Maps a 0-100 strength onto the filter; filters without a strength (tone curve, grayscale, invert, group) ignore it. */
	public static class FilterAdjuster {
		private final GPUImageFilter filter;

		public FilterAdjuster(GPUImageFilter filter) {
			this.filter = filter;
		}

		/**
		 * Only the first matching class is used, and a filter that matches none is left as it is.
		 * Percent isn't clamped, so values outside 0-100 extrapolate; for example, 150 on contrast
		 * gives 3.0.
		 */
		public void adjust(int percent) {
			// Each branch maps 0-100 linearly onto its own range; sharpness runs from -4 to 4, so
			// 50 percent gives 0. The vignette range is reversed, so 0 percent starts the fade at
			// 0.75 and 100 percent at the centre. Posterize truncates, so 50 percent gives 25.5,
			// cast to 25 colour levels.
			if (filter instanceof GPUImageSharpenFilter)
				((GPUImageSharpenFilter) filter).setSharpness(range(percent, -4.0f, 4.0f));
			else if (filter instanceof GPUImageSobelEdgeDetection)
				((GPUImageSobelEdgeDetection) filter).setLineSize(range(percent, 0.0f, 5.0f));
			else if (filter instanceof GPUImageEmbossFilter)
				((GPUImageEmbossFilter) filter).setIntensity(range(percent, 0.0f, 4.0f));
			else if (filter instanceof GPUImage3x3ConvolutionFilter)
				((GPUImage3x3ConvolutionFilter) filter).setConvolutionKernel(edgeKernel(range(percent, 0.0f, 4.0f)));
			else if (filter instanceof GPUImageSepiaFilter)
				((GPUImageSepiaFilter) filter).setIntensity(range(percent, 0.0f, 1.0f));
			else if (filter instanceof GPUImageContrastFilter)
				((GPUImageContrastFilter) filter).setContrast(range(percent, 0.0f, 2.0f));
			else if (filter instanceof GPUImageBrightnessFilter)
				((GPUImageBrightnessFilter) filter).setBrightness(range(percent, -0.5f, 0.5f));
			else if (filter instanceof GPUImageSaturationFilter)
				((GPUImageSaturationFilter) filter).setSaturation(range(percent, 0.0f, 2.0f));
			else if (filter instanceof GPUImageWhiteBalanceFilter)
				((GPUImageWhiteBalanceFilter) filter).setTemperature(range(percent, 2000.0f, 8000.0f));
			else if (filter instanceof GPUImageHueFilter)
				((GPUImageHueFilter) filter).setHue(range(percent, 0.0f, 360.0f));
			else if (filter instanceof GPUImageGammaFilter)
				((GPUImageGammaFilter) filter).setGamma(range(percent, 0.0f, 3.0f));
			else if (filter instanceof GPUImageExposureFilter)
				((GPUImageExposureFilter) filter).setExposure(range(percent, -2.0f, 2.0f));
			else if (filter instanceof GPUImageHighlightShadowFilter)
				((GPUImageHighlightShadowFilter) filter).setShadows(range(percent, 0.0f, 1.0f));
			else if (filter instanceof GPUImageMonochromeFilter)
				((GPUImageMonochromeFilter) filter).setIntensity(range(percent, 0.0f, 1.0f));
			else if (filter instanceof GPUImageRGBFilter)
				((GPUImageRGBFilter) filter).setRed(range(percent, 0.0f, 1.0f));
			else if (filter instanceof GPUImageVignetteFilter)
				((GPUImageVignetteFilter) filter).setVignetteStart(range(percent, 0.75f, 0.0f));
			else if (filter instanceof GPUImagePosterizeFilter)
				((GPUImagePosterizeFilter) filter).setColorLevels((int) range(percent, 1.0f, 50.0f));
			else if (filter instanceof GPUImagePixelationFilter)
				((GPUImagePixelationFilter) filter).setPixel(range(percent, 1.0f, 50.0f));
		}

		private static float range(int percent, float start, float end) {
			// Works in float, so 33 percent of 0-2 gives 0.66 rather than a rounded value.
			return (end - start) * percent / 100.0f + start;
		}
	}
}
