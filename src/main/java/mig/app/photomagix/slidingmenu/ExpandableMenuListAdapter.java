/*
 * Builds the two-level sliding menu, with Modules values as groups and each module's SubModules as
 * children. The Menu value handed to the constructor, or later to setList, chooses which modules
 * fill MODULEGROUPS. Every count, item and view lookup indexes straight into that one array, so
 * groups and children always match its current contents. Group rows show the module icon, its name
 * and an arrow for the expanded state. Child rows show the submodule icon and name and play an
 * entry animation each time they are bound.
 */
package mig.app.photomagix.slidingmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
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

public class ExpandableMenuListAdapter extends BaseExpandableListAdapter {

	// ===========================================================
	// Fields
	// ===========================================================
	private Modules[] MODULEGROUPS = {Modules.COLLAGE, Modules.BORDERnFRAMES, Modules.GREETINGS};

	private OpenSans openSans;
	private Animation loadAnimation;
	/**
	 * The Context the View is associated with.
	 */
	private final Context mContext;
	private SlidingContent.Menu menu;

	// ===========================================================
	// Constructors
	// ===========================================================

	public ExpandableMenuListAdapter(final Context pContext,
			SlidingContent.Menu menu) {
		this.mContext = pContext;
		openSans = OpenSans.getInstance(mContext);
		this.menu = menu;
		// Runs after the menu field is stored, so the group array and the stored menu agree from
		// construction on.
		setList(this.menu);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public void setList(SlidingContent.Menu menu) {
		System.out.println("ExpandableMenuListAdapter.setList()" + menu);
		// Only CREATE, PLAY and ARTIST replace the array. Any other value, null included, leaves
		// the previous groups in place.
		if (menu == SlidingContent.Menu.CREATE) {
			MODULEGROUPS = new Modules[] { Modules.COLLAGE,
					Modules.BORDERnFRAMES, Modules.GREETINGS };
		} else if (menu == SlidingContent.Menu.PLAY) {
			MODULEGROUPS = new Modules[] { Modules.EFFECTS, Modules.CLIPART,
					Modules.TEXT };
		} else if (menu == SlidingContent.Menu.ARTIST) {
			MODULEGROUPS = new Modules[] { Modules.EDITING, Modules.DRAWIT };
		}

	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public SubModules getChild(final int pGroupPosition,
			final int pChildPosition) {
		// Positions come from the list and must lie inside both arrays. For PLAY, group 1 is
		// CLIPART, so valid child positions run from 0 to 10.
		return MODULEGROUPS[pGroupPosition].subModules[pChildPosition];
	}

	@Override
	public long getChildId(final int pGroupPosition, final int pChildPosition) {
		// The id is only the position, so it is unique inside one group but repeats across groups.
		return pChildPosition;
	}

	@Override
	public int getChildrenCount(final int pGroupPosition) {
		return MODULEGROUPS[pGroupPosition].subModules.length;
	}

	@Override
	public View getChildView(final int pGroupPosition,
			final int pChildPosition, final boolean pIsLastChild,
			final View pConvertView, final ViewGroup pParent) {
		View view;
		if (pConvertView != null) {
			view = pConvertView;
		} else {
			final LayoutInflater inflator = LayoutInflater.from(this.mContext);
			view = inflator.inflate(R.layout.listrow_menu, null);
		}
		// A fresh animation is loaded for every bind, recycled rows included, so a row slides in
		// each time it is shown.
		loadAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.push_down_in);
		final TextView tv = (TextView) view.findViewById(R.id.tv_left);
		final Drawable d = mContext.getResources().getDrawable(
				getGroup(pGroupPosition).subModules[pChildPosition].ICONRESID);
		// setCompoundDrawables draws at the drawable's own bounds, so the intrinsic size is set
		// first. Without bounds the icon would take up no space.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		tv.setCompoundDrawables(d, null, null, null);
		// Converts 10 dp of gap between the icon and the text into pixels for the current screen
		// density.
		tv.setCompoundDrawablePadding((int) Utility.convertDpToPixel(10,
				mContext));
		tv.setText(getChild(pGroupPosition, pChildPosition).NAMERESID);
		tv.setTypeface(openSans.getMenuFont());
		tv.setAnimation(loadAnimation);

		return view;
	}

	@Override
	public View getGroupView(final int pGroupPosition,
			final boolean pIsExpanded, final View pConvertView,
			final ViewGroup pParent) {
		View view;

		if (pConvertView != null) {
			view = pConvertView;
		} else {
			final LayoutInflater inflator = LayoutInflater.from(this.mContext);
			view = inflator.inflate(R.layout.listrow_menugroup, null);
		}
		final TextView tv = (TextView) view
				.findViewById(R.id.remove_adsTextview);
		final Drawable d = mContext.getResources().getDrawable(
				getGroup(pGroupPosition).mIconResourceID);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		tv.setCompoundDrawables(d, null, null, null);
		tv.setCompoundDrawablePadding((int) Utility.convertDpToPixel(5,
				mContext));
		tv.setText(getGroup(pGroupPosition).mNameResourceID);
		tv.setTypeface(openSans.getGelleteTypeFace());

		ImageView iv = (ImageView) view.findViewById(R.id.button_preview);

		// A collapsed group shows the down arrow and an expanded group shows the up arrow;
		// recycled views get their arrow reset here too.
		if (!pIsExpanded) {
			iv.setBackgroundResource(R.drawable.icon_arrow_donw);
		} else {
			iv.setBackgroundResource(R.drawable.icon_arrow_up);
		}

		return view;
	}

	@Override
	public Modules getGroup(final int pGroupPosition) {
		return MODULEGROUPS[pGroupPosition];
	}

	@Override
	public int getGroupCount() {
		return MODULEGROUPS.length;
	}

	@Override
	public long getGroupId(final int pGroupPosition) {
		// The id is the group position, so after setList the same id can stand for a different
		// module.
		return pGroupPosition;
	}

	@Override
	public boolean isChildSelectable(final int pGroupPosition,
			final int pChildPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {

		// Reports stable ids although ids are plain positions that move when setList swaps the
		// groups.
		return true;
	}

}
