/*
 * Feeds the top strip of picked photos, where each row shows a thumbnail, a delete button and a
 * selection frame. setList swaps the list and starts LoadImage, which decodes each photo off the
 * main thread into icons, keyed by MediaThumb id. LoadImage also posts a message per photo so the
 * handler redraws as thumbnails arrive; rows show the launcher icon until then. Delete removes the
 * photo at the button's position from the shared Utility.bottom_list and reloads the strip.
 */
package mig.app.photomagix.collage.Grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.MediaThumb;
import mig.app.photomagix.collage.utility.DragAndDrop.MyImage;
import mig.app.photomagix.collage.utility.Utility;

public class TopListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;

	private List<MediaThumb> list = null;
	private Bitmap mStdImg;

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			System.out.println("id=" + v.getId());
			ArrayList<MediaThumb> tmp = new ArrayList<MediaThumb>(
					Utility.bottom_list);
			// getView stores the row position in the delete button's id; a position past the list
			// end removes nothing.
			if (tmp.size() > v.getId())
				tmp.remove(v.getId());
			Utility.bottom_list.clear();
			Utility.bottom_list.addAll(tmp);
			setList(tmp);
			notifyDataSetChanged();
		}
	};

	Map<Integer, Bitmap> icons = new HashMap<Integer, Bitmap>();

	/**
	 * Runs on the thread that built the adapter, so messages sent from LoadImage's background loop
	 * trigger redraws there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				notifyDataSetChanged();
				break;
			}
		}
	};

	public TopListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);

		mStdImg = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_launcher);
	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		// The position itself stands in for the item; callers use the list directly.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.viewitem, null);

			holder.imageView = (MyImage) convertView.findViewById(R.id.image);
			holder.delete = (ImageButton) convertView
					.findViewById(R.id.Button_delete1);
			holder.selected_image = (ImageView) convertView
					.findViewById(R.id.div2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind so a recycled row does not keep the highlight from a long press.
		holder.selected_image.setBackgroundResource(R.drawable.footer_frame);
		holder.delete.setId(position);
		holder.delete.setOnClickListener(onClickListener);
		if (icons != null && icons.get(list.get(position).getId()) != null) {
			holder.setIcon(icons.get(list.get(position).getId()));
		} else {
			holder.setIcon(mStdImg);
		}
		return convertView;
	}

	public void setList(List<MediaThumb> list) {
		this.list = list;
		// Every call decodes all photos again, even ones already held in icons.
		new LoadImage().execute(list.toArray(new MediaThumb[] {}));
	}

	static public class ViewHolder {
		public MyImage imageView;
		ImageButton delete;
		public ImageView selected_image;

		public void setIcon(Bitmap bit) {
			if (bit != null)
				imageView.setImageBitmap(bit);
		}
	}

	class LoadImage extends AsyncTask<MediaThumb, Void, Void> {

		protected Void doInBackground(MediaThumb... params) {
			Bitmap bm;
			String path;
			int size = params.length;
			for (int i = 0; i < size; i++) {
				MediaThumb media = params[i];
				path = media.getPath();
				bm = Utility.getBitmap(path);
				icons.put(media.getId(), bm);
				handler.sendEmptyMessage(0);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			notifyDataSetChanged();
			super.onPostExecute(result);
		}

	}

}
