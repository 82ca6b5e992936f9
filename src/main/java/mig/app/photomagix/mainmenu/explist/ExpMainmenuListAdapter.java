/*
 * Backs a two-level expandable main menu whose sections and rows come from the Group and Item
 * enums, with positions used directly as indexes into the static groups array and as ids. Each row
 * view is reused from convertView when given, otherwise inflated, then filled with icon, text,
 * font and a slide-in animation. Touch listeners on a row's left and right text views report the
 * row's Item, with a LEFT or RIGHT flag, to the Context passed in. That Context must implement
 * ExpListAction, and the LIKE row is drawn and handled differently from the others.
 */
package mig.app.photomagix.mainmenu.explist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import mig.app.photomagix.OpenSans;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.utility.Utility;

public class ExpMainmenuListAdapter extends BaseExpandableListAdapter{

	private final Context mContext;
	/**
	 * Section order is fixed here, so group position 0 is always SELECTPICS and 1 is MORE.
	 */
	private static final Group[] groups={Group.SELECTPICS, Group.MORE};
	private OpenSans openSans;
	private Animation loadAnimation;
	
	/**
	 * Receives every tap from every row; it is the same object as the Context given to the
	 * constructor.
	 */
	private ExpListAction listAction;
	
	public ExpMainmenuListAdapter(Context pContext) {
		mContext=pContext;
		
		openSans= OpenSans.getInstance(mContext);
		
		// Throws ClassCastException at construction if the Context does not implement
		// ExpListAction.
		listAction=(ExpListAction) pContext;
	}
	
	@Override
	public Item getChild(int groupPostion, int childPosition) {
		return groups[groupPostion].item[childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions; they stay stable because the group and item arrays never change.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups[groupPosition].item.length;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		View view;
		if (convertView!=null) {
			view=convertView;
		}else{
			LayoutInflater inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.listrow_menu, null);
		}
		// Loads a fresh animation on every call and stores it in the shared field.
		loadAnimation= AnimationUtils.loadAnimation(mContext, R.anim.push_down_in);
		
		TextView tv_left=(TextView) view.findViewById(R.id.tv_left);
		TextView tv_right=(TextView) view.findViewById(R.id.tv_right);
		
		Drawable icon;
		String itemName;
		
		// The LIKE row shows the right-hand view with the gplus icon and no text.
		if (getChild(groupPosition, childPosition)==Item.LIKE) {
			tv_right.setVisibility(View.VISIBLE);
			icon=mContext.getResources().getDrawable(R.drawable.icon_menu_gplus);
			itemName="";
		}else{
			icon=mContext.getResources().getDrawable(getGroup(groupPosition).item[childPosition].ICONRESID);
			itemName=mContext.getResources().getString(getChild(groupPosition, childPosition).NAMERESID);
			// Hiding the right view matters because a recycled view may come from the LIKE row,
			// which made it visible.
			tv_right.setVisibility(View.GONE);
			view.setClickable(true);
		}
		
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
		// its intrinsic size.
		icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
		tv_left.setCompoundDrawables(icon, null, null, null);
		// Padding is 10dp converted to pixels for the current screen density.
		tv_left.setCompoundDrawablePadding((int)(Utility.convertDpToPixel(10, mContext)));
		tv_left.setText(itemName);
		tv_left.setTypeface(openSans.getMenuFont());
		tv_left.setAnimation(loadAnimation);
		
		// Final copy so the anonymous listeners can change the row's pressed state.
		final View temp=view;
		// Setting a new listener on each call replaces the one from a recycled view, so taps
		// report this position's item.
		tv_left.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Only non-LIKE rows show a pressed highlight.
					if (getChild(groupPosition, childPosition)!=Item.LIKE) {
						temp.setPressed(true);
					}
					break;

				case MotionEvent.ACTION_UP:
					if (getChild(groupPosition, childPosition)!=Item.LIKE) {
						temp.setPressed(false);
					}
					// Fires on every ACTION_UP, wherever the finger lifts; returning true from
					// ACTION_DOWN is what keeps the later events coming to this listener.
					listAction.onItemClicked(getChild(groupPosition, childPosition), ExpListAction.LEFT);
					break;

				default:
					break;
				}
				return true;
			}
		});
		
		// Same handling as the left view, but reports the RIGHT flag.
		tv_right.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (getChild(groupPosition, childPosition)!=Item.LIKE) {
						temp.setPressed(true);
					}
					break;

				case MotionEvent.ACTION_UP:
					if (getChild(groupPosition, childPosition)!=Item.LIKE) {
						temp.setPressed(false);
					}
					listAction.onItemClicked(getChild(groupPosition, childPosition), ExpListAction.RIGHT);
					break;

				default:
					break;
				}
				return true;
			}
		});
		

		return view;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		View view;
		if (convertView!=null) {
			view=convertView;
		}else{
			LayoutInflater inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.listrow_menugroup, null);
		}
		
		TextView textView=(TextView) view.findViewById(R.id.remove_adsTextview);
		
		Drawable icon=mContext.getResources().getDrawable(getGroup(groupPosition).mGroupIconResourceID);
		icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
		
		textView.setCompoundDrawables(icon, null, null, null);
		textView.setCompoundDrawablePadding((int)(Utility.convertDpToPixel(5, mContext)));
		
		// Passes the string resource id, which TextView resolves to text.
		textView.setText(getGroup(groupPosition).mGroupNameResourceID);
		textView.setTypeface(openSans.getGelleteTypeFace());
		
		ImageView imageView=(ImageView) view.findViewById(R.id.button_preview);
		// The arrow shows down when collapsed and up when expanded.
		if (!isExpanded) {
			imageView.setBackgroundResource(R.drawable.icon_arrow_donw);
		}else{
			imageView.setBackgroundResource(R.drawable.icon_arrow_up);
		}
		
		return view;
	}



	@Override
	public boolean isChildSelectable(int groupPostion, int childPostion) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public Group getGroup(int groupPosition) {
		return groups[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return groups.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * LEFT and RIGHT tell the host which text view of the row was tapped.
	 */
	public interface ExpListAction
	{
		public static final int LEFT=10;
		public static final int RIGHT=15;
		
		void onItemClicked(Item item, int flag);
	}
}
