/*
 * Loads the rendered effects of one table on a background task, first letting render create them
 * when needed. It keeps only the effects whose files still exist and splits them alternately into
 * two list columns. While the auto-scroll preference is on, a Runnable on the main-thread Handler
 * scrolls both columns every 40 ms, the left at twice the right's speed, and jumps each column
 * back to the top at its end. onPause stops that loop. Subclasses override table and render to
 * show another source on the same screen.
 */
package mig.app.photomagix.mainmenu.menu_fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mig.app.photomagix.DbHandler.AutoEffect;
import mig.app.photomagix.DbHandler.PhotoDB;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.EffectManager;
import mig.app.photomagix.collage.gallery.MediaThumb;
import mig.app.photomagix.slidingmenu.SlidingContent;

/**
 * Auto Magix, gallery side: the pictures EffectManager rendered from recent photos, in two
 * columns that scroll by themselves at different speeds while auto-scroll is on. A tap opens the
 * picture in the editor.
 */
public class ListBuddiesFragment extends Fragment {

	/** Set when the settings changed the source of the photos, so the effects are made again. */
	public static boolean isRestart;

	private ListView left, right;
	private TextView empty;
	private PhotoMagicSharedPreference preference;
	private final Handler handler = new Handler();

	private final Runnable autoScroll = new Runnable() {
		@Override
		public void run() {
			// The speed is read again on every tick, so a changed setting applies without a
			// restart. With speed 3, the left column moves 6 px and the right 3 px per tick.
			int speed = preference.getautoEffectSpeed();
			scroll(left, speed * 2);
			scroll(right, speed);
			// The Runnable posts itself again, so the loop runs until onPause removes it.
			handler.postDelayed(this, 40);
		}
	};

	protected String table() {
		return "gallery";
	}

	/** Makes the effects when there are none yet or the photo source changed. */
	protected void render(Context context, PhotoDB db) {
		// If the table already has effects and no restart was requested, nothing is rendered
		// again.
		if (!isRestart && !db.getAutoEffectList(table()).isEmpty())
			return;
		// The flag is cleared before rendering, so the next load doesn't repeat the work.
		isRestart = false;
		List<MediaThumb> images;
		// The value gallery lists images with "File" and "0"; any other value lists the folder
		// saved in the preferences.
		if (preference.getAutoEffectFileORFolder().equalsIgnoreCase("gallery"))
			images = EffectManager.getImageList(context, "File", "0");
		else
			images = EffectManager.getImageList(context, "Folder", preference.getAutoEffectFolder());
		EffectManager.updateAutoEffectList(context, db, images);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.menu_list_buddies, container, false);
		left = (ListView) view.findViewById(R.id.buddies_left);
		right = (ListView) view.findViewById(R.id.buddies_right);
		empty = (TextView) view.findViewById(R.id.buddies_empty);
		preference = new PhotoMagicSharedPreference();
		// Loading starts every time the view is created, so coming back to the tab reads the list
		// from the database again.
		new LoadEffects(getActivity().getApplicationContext()).execute();
		return view;
	}

	private class LoadEffects extends AsyncTask<Void, Void, List<AutoEffect>> {
		private final Context context;

		LoadEffects(Context context) {
			this.context = context;
		}

		@Override
		protected List<AutoEffect> doInBackground(Void... params) {
			// render and the database read both run off the main thread, since render makes the
			// effect pictures.
			PhotoDB db = PhotoDB.getInstanse(context);
			render(context, db);
			List<AutoEffect> made = new ArrayList<AutoEffect>();
			for (AutoEffect effect : db.getAutoEffectList(table())) {
				// Rows whose output file no longer exists are skipped, so the columns only show
				// files that are still on disk.
				if (new File(effect.getNew_path()).exists())
					made.add(effect);
			}
			return made;
		}

		@Override
		protected void onPostExecute(List<AutoEffect> made) {
			// The fragment may have been detached while the task ran; in that case its views are
			// left alone.
			if (getActivity() == null)
				return;
			if (made.isEmpty()) {
				empty.setText(R.string.auto_magix_none);
				return;
			}
			empty.setVisibility(View.GONE);
			List<AutoEffect> one = new ArrayList<AutoEffect>(), two = new ArrayList<AutoEffect>();
			// Even indices go left and odd ones right: five effects give left 0, 2, 4 and right 1,
			// 3.
			for (int i = 0; i < made.size(); i++)
				(i % 2 == 0 ? one : two).add(made.get(i));
			show(left, one);
			show(right, two);
			// Scrolling starts only after both lists have adapters, since scroll does nothing
			// without one.
			if (preference.getAutoEffectScrollStatus())
				handler.post(autoScroll);
		}
	}

	private void show(ListView list, final List<AutoEffect> effects) {
		list.setAdapter(new EffectAdapter(effects));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), SlidingContent.class);
				// The path comes from this column's own list, because positions count within each
				// column.
				intent.putExtra("target_bmp_uri", effects.get(position).getNew_path());
				intent.putExtra("intent_type", (byte) 113);
				startActivity(intent);
			}
		});
	}

	private static void scroll(ListView list, int by) {
		// There is nothing to scroll before the adapter is set or any rows are laid out.
		if (list.getAdapter() == null || list.getChildCount() == 0)
			return;
		// At the end, meaning the last item is visible and its bottom lies within the list, the
		// column jumps back to the first item instead of scrolling.
		if (list.getLastVisiblePosition() == list.getAdapter().getCount() - 1
				&& list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight())
			list.setSelection(0);
		else
			list.smoothScrollBy(by, 40);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Nothing here restarts the loop on resume; it starts again only when a new load finishes.
		handler.removeCallbacks(autoScroll);
	}

	private class EffectAdapter extends BaseAdapter {
		private final List<AutoEffect> effects;

		EffectAdapter(List<AutoEffect> effects) {
			this.effects = effects;
		}

		public int getCount() {
			return effects.size();
		}

		public Object getItem(int position) {
			return effects.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, but each bind decodes the picture again from the effect's file.
			View row = convertView != null ? convertView
					: LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_buddy_row, parent, false);
			AutoEffect effect = effects.get(position);
			((ImageView) row.findViewById(R.id.buddy_image)).setImageBitmap(BitmapFactory.decodeFile(effect.getNew_path()));
			((TextView) row.findViewById(R.id.buddy_name)).setText(effect.getEffect_name());
			return row;
		}
	}
}
