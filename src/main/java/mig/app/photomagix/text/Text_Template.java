/*
 * Shows a picker screen with three tabs (stock phrases, the current date and time in several
 * formats, and nearby place names) that all share one list view and one adapter. Tapping a row
 * stores its text in temp and flags that row in the static array so it is drawn green. The static
 * array must be recreated whenever the adapter's list changes, because getView reads it by row
 * position. The next button appends temp to Text_Edit.editableText and reopens Text_Edit; the
 * other exits append nothing, except cancelButton's click handler, which also appends temp.
 */
package mig.app.photomagix.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import mig.app.photomagix.R;
import mig.app.photomagix.text.location.SearchLocation;

public class Text_Template extends Activity implements OnClickListener {
	private ListView listView;
	/**
	 * Per-row selection flags; getView indexes this by position, so its length must equal the size
	 * of the list currently bound to the adapter.
	 */
	private int position = -1;
	// Per-row selection flags for the list currently shown
	public static boolean[] array;
	private TextView phraseTextView, timeTextView, locationTextView;
	private ImageButton cancelButton, nextButton;
	private ArrayList<String> commonPhrasesList;
	private boolean flag1, flag2, flag3;
	/**
	 * Shared by all three tabs; set_TemplateNames swaps the backing list without copying it.
	 */
	public static customAdapter adapter;
	/**
	 * Text of the last tapped row; stays empty until a row is tapped, so leaving the screen before
	 * that appends nothing.
	 */
	private String temp = "";
	private Calendar calendar;
	/**
	 * Becomes true once setdate_timeList has run, so later visits to the time tab reuse the first
	 * snapshot of the clock instead of rebuilding it.
	 */
	private boolean getDat_Time = false;
	private ArrayList<String> date_timeList;
	public static ArrayList<String> locationList;
	/**
	 * Guards against starting a second location search while one is pending; only the failure
	 * callback clears it.
	 */
	private boolean isInProgress = false;
	private ProgressBar progressBar;
	private RelativeLayout refresh;
	
	private boolean isTextCallout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_template);
		getId();
		flag1 = true;
		
		// If the intent carries no extras, getExtras() returns null and the resulting exception is
		// swallowed, leaving isTextCallout false.
		try {
			if (getIntent() != null) {
				isTextCallout = getIntent().getExtras().getBoolean("isTextCallout");
			}
		} catch (Exception e) {
		}
		
		getDat_Time = false;
		commonPhrasesList = new ArrayList<String>();
		date_timeList = new ArrayList<String>();
		// locationList is static, so it is replaced here to drop places left over from an earlier
		// instance of this screen.
		locationList = new ArrayList<String>();
		adapter = new customAdapter();
		setCommonPhraseList();
		if (array != null)
			array = null;
		// Sized to the phrase list, which is the first list the adapter shows.
		array = new boolean[commonPhrasesList.size()];
		phraseTextView
				.setTextColor(getResources().getColor(R.color.DarkSeaGreen3));
		adapter.set_TemplateNames(commonPhrasesList);
		listView.setAdapter(adapter);
	}

	private void getId() {
		listView = (ListView) findViewById(R.id.template_listView);
		phraseTextView = (TextView) findViewById(R.id.phrase_textView);
		timeTextView = (TextView) findViewById(R.id.date_TextView);
		locationTextView = (TextView) findViewById(R.id.location_TextView);
		cancelButton = (ImageButton) findViewById(R.id.cancel_button);
		nextButton = (ImageButton) findViewById(R.id.next_button);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);

		refresh = (RelativeLayout) findViewById(R.id.refreshlayout);
		// Retry path after a failed search: hides the list and runs the location search again.
		refresh.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listView.setVisibility(View.GONE);
				setlocationList();
				
			}
		});

		phraseTextView.setOnClickListener(this);
		timeTextView.setOnClickListener(this);
		locationTextView.setOnClickListener(this);

		findViewById(R.id.rotate_clockwise).setOnTouchListener(
				new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Returning true for every event keeps receiving the UP that follows DOWN;
						// DOWN only gives visual feedback, and UP performs the action.
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							cancelButton.setPressed(true);
							break;

						case MotionEvent.ACTION_UP:
							cancelButton.setPressed(false);
							Intent intent = new Intent(Text_Template.this,
									Text_Edit.class);
							intent.putExtra("isTextCallout", isTextCallout);
							
							String editableText = Text_Edit.editableText;
							// Appends an empty string, so this exit returns to Text_Edit without
							// adding the selected row.
							Text_Edit.editableText = editableText + "";
							startActivity(intent);
							finish();
							break;
						}
						return true;
					}
				});
		findViewById(R.id.rotate_anticlockwise).setOnTouchListener(
				new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							nextButton.setPressed(true);
							break;
						case MotionEvent.ACTION_UP:
							nextButton.setPressed(false);
							System.out.println("editabletext");
							Intent intent = new Intent(Text_Template.this,
									Text_Edit.class);
							intent.putExtra("isTextCallout", isTextCallout);
							String editableText = Text_Edit.editableText;
							// Appends the last tapped row's text to the text being edited before
							// returning to Text_Edit.
							Text_Edit.editableText = editableText + temp;
							startActivity(intent);
							finish();
							break;
						}
						return true;
					}
				});

		
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() finishes this activity, and Text_Edit is then started explicitly
		// with the callout flag carried over.
		super.onBackPressed();
		Intent intent = new Intent(Text_Template.this, Text_Edit.class);
		intent.putExtra("isTextCallout", isTextCallout);
		String editableText = Text_Edit.editableText;
		Text_Edit.editableText = editableText + "";
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.equals(phraseTextView)) {
			listView.setVisibility(View.VISIBLE);
			refresh.setVisibility(View.GONE);
			phraseTextView.setTextColor(getResources().getColor(
					R.color.DarkSeaGreen3));
			timeTextView.setTextColor(getResources().getColor(R.color.Silver));
			locationTextView
					.setTextColor(getResources().getColor(R.color.Silver));
			flag1 = true;
			flag1 = false;
			flag3 = false;
			if (array != null)
				array = null;
			array = new boolean[commonPhrasesList.size()];
			adapter.set_TemplateNames(commonPhrasesList);
			adapter.notifyDataSetChanged();

		} else if (v.equals(timeTextView)) {
			listView.setVisibility(View.VISIBLE);
			refresh.setVisibility(View.GONE);
			phraseTextView
					.setTextColor(getResources().getColor(R.color.Silver));
			timeTextView.setTextColor(getResources().getColor(
					R.color.DarkSeaGreen3));
			locationTextView
					.setTextColor(getResources().getColor(R.color.Silver));
			flag2 = true;
			flag1 = false;
			flag3 = false;
			// Builds the date/time list only on the first visit; the clear is redundant because
			// setdate_timeList clears it too.
			if (!getDat_Time) {
				date_timeList.clear();
				setdate_timeList();
			}
			if (array != null)
				array = null;
			array = new boolean[date_timeList.size()];

			adapter.set_TemplateNames(date_timeList);
			adapter.notifyDataSetChanged();
		} else if (v.equals(locationTextView)) {
			listView.setVisibility(View.GONE);
			flag3 = true;
			flag1 = false;
			flag2 = false;
			phraseTextView
					.setTextColor(getResources().getColor(R.color.Silver));
			timeTextView.setTextColor(getResources().getColor(R.color.Silver));
			locationTextView.setTextColor(getResources().getColor(
					R.color.DarkSeaGreen3));
			
			// Starts a search only when no places are cached and none is pending. In that branch
			// the array is not resized here, and the success callback resizes it after the list
			// arrives.
			if (locationList.size() <= 0 && !isInProgress) {
				isInProgress =  true;
				setlocationList();
				// Binds the current (empty) list so the adapter has a valid list until the search
				// callback replaces it.
				adapter.set_TemplateNames(locationList);
			} else {
				listView.setVisibility(View.VISIBLE);
				refresh.setVisibility(View.GONE);
				adapter.set_TemplateNames(locationList);
				adapter.notifyDataSetChanged();
				if (array != null)
					array = null;
				array = new boolean[locationList.size()];
			}
			adapter.notifyDataSetChanged();
		} else if (v.equals(cancelButton)) {
			Intent intent = new Intent(Text_Template.this, Text_Edit.class);
			intent.putExtra("isTextCallout", isTextCallout);
			String editableText = Text_Edit.editableText;
			// Unlike the touch handler on rotate_clockwise, this click path also appends temp.
			Text_Edit.editableText = editableText + temp;
			startActivity(intent);
			finish();
		} else if (v.equals(nextButton)) {
			System.out.println("editabletext");
			Intent intent = new Intent(Text_Template.this, Text_Edit.class);
			intent.putExtra("isTextCallout", isTextCallout);
			String editableText = Text_Edit.editableText;
			Text_Edit.editableText = editableText + temp;
			startActivity(intent);
			finish();
		}
	}

	private void setCommonPhraseList() {
		if (!commonPhrasesList.isEmpty()) {
			commonPhrasesList.clear();
		}
		commonPhrasesList.add("Happy Birthday!");
		commonPhrasesList.add("Happy New Year!");
		commonPhrasesList.add("Get Well Soon!");
		commonPhrasesList.add("I Love You!!");
		commonPhrasesList.add("Miss You!");
		commonPhrasesList.add("Thank You!");
		commonPhrasesList.add("Merry Chritsmas!");
		commonPhrasesList.add("You are Invited!");

	}

	/**
	 * Calendar.AM_PM is 0 for AM, so any other value is reported as "pm".
	 */
	private String getAM_PM(int current_Time_AM_PM) {
		String AM_PM;
		if (current_Time_AM_PM == 0)
			AM_PM = "am";
		else
			AM_PM = "pm";
		return AM_PM;
	}

	/**
	 * Calendar.DAY_OF_WEEK numbers days from 1 (Sunday) to 7 (Saturday). Values outside 1 to 7
	 * yield an empty string.
	 */
	private String getDay_T(int current_Day) {
		String current_Day_T = "";
		if (current_Day == 1)
			current_Day_T = "Sunday";
		else if (current_Day == 2)
			current_Day_T = "Monday";
		else if (current_Day == 3)
			current_Day_T = "Tuesday";
		else if (current_Day == 4)
			current_Day_T = "Wednesday";
		else if (current_Day == 5)
			current_Day_T = "Thrusday";
		else if (current_Day == 6)
			current_Day_T = "Friday";
		else if (current_Day == 7)
			current_Day_T = "Saturday";
		return current_Day_T;
	}

	/**
	 * Expects a 1-based month, so the caller adds 1 to Calendar.MONTH first. Values outside 1 to
	 * 12 yield an empty string.
	 */
	private String getMonth_Text(int current_Month) {
		String current_Month_T = "";
		if (current_Month == 1)
			current_Month_T = "January";
		else if (current_Month == 2)
			current_Month_T = "February";
		else if (current_Month == 3)
			current_Month_T = "March";
		else if (current_Month == 4)
			current_Month_T = "April";
		else if (current_Month == 5)
			current_Month_T = "May";
		else if (current_Month == 6)
			current_Month_T = "June";
		else if (current_Month == 7)
			current_Month_T = "July";
		else if (current_Month == 8)
			current_Month_T = "August";
		else if (current_Month == 9)
			current_Month_T = "September";
		else if (current_Month == 10)
			current_Month_T = "October";
		else if (current_Month == 11)
			current_Month_T = "November";
		else if (current_Month == 12)
			current_Month_T = "December";
		return current_Month_T;

	}

	private void setdate_timeList() {
		getDat_Time = true;
		if (!date_timeList.isEmpty()) {
			date_timeList.clear();
		}
		calendar = Calendar.getInstance();
		int current_year = calendar.get(Calendar.YEAR);
		int current_Month = calendar.get(Calendar.MONTH);
		int current_Date = calendar.get(Calendar.DATE);
		int current_Day = calendar.get(Calendar.DAY_OF_WEEK);
		int current_Time_Hour_24 = calendar.get(Calendar.HOUR_OF_DAY);
		int current_Time_Hour_12 = calendar.get(Calendar.HOUR);
		// Calendar.HOUR reports both midnight and noon as 0. For example, HOUR 0 with AM_PM 0
		// becomes "12" and later "12:mm am".
		if (current_Time_Hour_12 == 0)
			current_Time_Hour_12 = 12;
		int current_Time_Minute = calendar.get(Calendar.MINUTE);
		int current_Time_AM_PM = calendar.get(Calendar.AM_PM);
		String AM_PM = getAM_PM(current_Time_AM_PM);
		String current_Day_T = getDay_T(current_Day);
		// Calendar.MONTH is zero-based, so 0 becomes 1 and maps to January; the numeric formats
		// below use this adjusted value as well.
		current_Month = current_Month + 1;
		String current_Month_T = getMonth_Text(current_Month);
		// Minutes are zero-padded, so 14:05 gives "2:05" here and "14:05" below.
		String current_Minute_T = (current_Time_Minute < 10 ? "0" : "")
				+ current_Time_Minute;
		String current_Time_12 = current_Time_Hour_12 + ":"
				+ current_Minute_T;
		String current_Time_24 = current_Time_Hour_24 + ":"
				+ current_Minute_T;
		// Ten entries in a fixed order, from day-and-month names through numeric day/month,
		// month/day and year-month-day forms to 12-hour and 24-hour times and a combined form. The
		// date-only entries reflect the moment of the first build.
		date_timeList.add(current_Day_T + ", " + current_Month_T + " "
				+ current_Date);
		date_timeList.add(current_Day_T + ", " + current_Month_T + " "
				+ current_Date + " " + current_year);
		date_timeList.add(current_Date + "/" + current_Month + "/"
				+ current_year);
		date_timeList.add(current_Month + "/" + current_Date + "/"
				+ current_year);
		date_timeList.add(current_year + " - " + current_Month + " - "
				+ current_Date);
		date_timeList.add(current_Day_T + "");
		date_timeList.add(current_Time_12 + " " + AM_PM);
		date_timeList.add(current_Time_12 + "");
		date_timeList.add(current_Time_24 + "");
		date_timeList.add(current_Day_T + ", " + current_Month_T + " "
				+ current_Date + " " + current_year + ", " + current_Time_12
				+ " " + AM_PM);
	}

	private void setlocationList() {
		System.out.println("Text_Template.setlocationList()");
		SearchLocation searchLocation = new  SearchLocation();
		progressBar.setVisibility(View.VISIBLE);
		// The search reports back through one of two callbacks. On success the list view is shown
		// with the results; on failure the refresh layout is shown so the user can retry.
		searchLocation.startSearch(Text_Template.this, 2000.0, new SearchLocation.SearchListener() {
			
			@Override
			public void success(ArrayList<String> place_list) {
				progressBar.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				refresh.setVisibility(View.GONE);
				// Clears the old list, then replaces the static field with the list handed back by
				// the search. The adapter must be rebound because it still holds the old
				// reference.
				locationList.clear();
				Log.v(">>>>>>>>>>", "location list size"+place_list.size());
				locationList = place_list;
				adapter.set_TemplateNames(locationList);
				adapter.notifyDataSetChanged();
				if (array != null)
					array = null;
				// Recreated after rebinding so that its length matches the new place list before
				// the rows are drawn.
				array = new boolean[locationList.size()];
				
			}
			
			@Override
			public void failed() {
				progressBar.setVisibility(View.GONE);
				// Clearing the pending flag lets the next tap on the location tab start a fresh
				// search.
				isInProgress = false;
				refresh.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				Toast.makeText(Text_Template.this, "No Location Found ! ", Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Caches the row's views in the row's tag so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		LinearLayout clickLayout;
		TextView templateName;
	}

	/**
	 * Inner class so that it can reach the activity's inflater, resources, temp and the static
	 * selection array.
	 */
	public class customAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private ArrayList<String> templateNames;

		public customAdapter() {
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void set_TemplateNames(ArrayList<String> tNmae) {
			templateNames = tNmae;
		}

		@Override
		public int getCount() {
			return templateNames.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the string, so callers of getItem get an
			// Integer.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View vi = convertView;
			ViewHolder holder = null;
			if (convertView == null) {
				// Inflated with no parent, so layout parameters from the row layout's root are not
				// applied against the list.
				vi = inflater.inflate(R.layout.text_template_listview, null);
				holder = new ViewHolder();

				holder.templateName = (TextView) vi
						.findViewById(R.id.template_textView);
				holder.clickLayout = (LinearLayout) vi
						.findViewById(R.id.click_LinearLayout2);
				vi.setTag(holder);
			} else {
				holder = (ViewHolder) vi.getTag();
			}
			// A row whose flag is set is painted green and its flag is cleared straight away, so
			// the highlight lasts only until that row is next drawn. Unflagged rows get their text
			// and white colour.
			if (array.length > 0) {
				if (getboolean(position) == false) {
					holder.templateName.setText(templateNames.get(position));
					holder.templateName.setTextColor(Color.WHITE);
				} else {
					holder.templateName.setTextColor(Color.GREEN);
					set_boolean(false, position);
				}

			}

			final ViewHolder holder1 = holder;
			// Stores the row position on the clickable layout, because the holder and its views
			// are reused across positions.
			holder.clickLayout.setTag(position);
			holder.clickLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the position back from the tag. It flags the row, stores its text in
					// temp, and calls notifyDataSetChanged, which redraws the row green through
					// getView.
					int pos = Integer.parseInt(v.getTag().toString());
					set_boolean(true, pos);
					holder1.templateName.setTextColor(getResources().getColor(
							R.color.green));
					temp = templateNames.get(pos);
					notifyDataSetChanged();
				}
			});

			return vi;
		}

	}

	/**
	 * Writes the flag directly; an index outside the current array's length throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void set_boolean(boolean f, int i) {
		array[i] = f;
	}

	/**
	 * Reads the flag for row i from the shared static array; the same length rule as set_boolean
	 * applies.
	 */
	public boolean getboolean(int i) {
		return array[i];

	}

}
