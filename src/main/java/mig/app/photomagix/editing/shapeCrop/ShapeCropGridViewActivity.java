/*
 * Lists the twelve shape drawables in a grid and, on a tap, starts ShapeCroppingActivity with the
 * tapped position under the extra "selected shape".
 */
package mig.app.photomagix.editing.shapeCrop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import mig.app.photomagix.R;

/**
 * The shapes of the shape crop in a grid; a tap opens ShapeCroppingActivity with that shape.
 */
public class ShapeCropGridViewActivity extends Activity {
	/**
	 * Order matters: the extra sent on a tap is the position in this array, not the drawable id.
	 */
	private static final int[] SHAPES = { R.drawable.shape_0, R.drawable.shape_1, R.drawable.shape_2,
			R.drawable.shape_3, R.drawable.shape_4, R.drawable.shape_5, R.drawable.shape_6, R.drawable.shape_7,
			R.drawable.shape_8, R.drawable.shape_9, R.drawable.shape_10, R.drawable.shape_11 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editing_shape_grid);
		((TextView) findViewById(R.id.name_of_effect)).setText(R.string.shape_crop_choose);
		GridView grid = (GridView) findViewById(R.id.shape_grid);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return SHAPES.length;
			}

			@Override
			public Object getItem(int position) {
				return SHAPES[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled ImageView when the grid offers one and builds a new one only
				// otherwise.
				ImageView view = convertView instanceof ImageView ? (ImageView) convertView
						: new ImageView(ShapeCropGridViewActivity.this);
				// 96 dp in pixels; at a density of 2.0 each cell is 192 x 192 pixels.
				int size = (int) (96 * getResources().getDisplayMetrics().density);
				view.setLayoutParams(new GridView.LayoutParams(size, size));
				view.setScaleType(ImageView.ScaleType.FIT_CENTER);
				view.setImageResource(SHAPES[position]);
				return view;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(ShapeCropGridViewActivity.this, ShapeCroppingActivity.class)
						.putExtra("selected shape", position));
			}
		});
	}
}
