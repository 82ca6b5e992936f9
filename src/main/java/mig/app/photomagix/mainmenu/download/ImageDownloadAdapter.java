/*
 * Draws the shop as an expandable list over the GroupInfo and ChildInfo objects it is given. Each
 * child row is drawn from its status and server counts. Its buttons either call back into the
 * hosting activity through DownloadAction or start the server image picker for a result. The
 * adapter never changes a status itself, so a row shows a new status only when it is drawn again
 * after the host changes it.
 */
package mig.app.photomagix.mainmenu.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.List;

import mig.app.photomagix.R;
import mig.app.photomagix.UrlBuilder;
import mig.app.photomagix.magixDB.dbUtil.DBManager;
import mig.app.photomagix.magixDB.model.SubCatServerDetail;
import mig.app.photomagix.mainmenu.download.ImageDownloadManagerActivity.DownloadType;
import mig.app.photomagix.server.DBHandler;
import mig.app.photomagix.server.Server_Image_Select_Activity;

/**
 * The shop's list: a module per group, a sub-module per child with its downloaded/total count.
 * A child's buttons download all it lacks, pick some on the server image picker, or cancel a
 * queued or running download; the host does the downloading.
 */
public class ImageDownloadAdapter extends BaseExpandableListAdapter {

	/**
	 * Implemented by the hosting activity: start is called with NOT_STARTED_YET for a new
	 * download-all, and end with the row's RUNNING or QUEUED status to cancel it.
	 */
	public interface DownloadAction {
		void start(int groupPos, int childPos, DownloadStatus status);

		void end(int groupPos, int childPos, DownloadStatus status);
	}

	public enum DownloadStatus {
		NOT_STARTED_YET, STARTED, RUNNING, QUEUED, FINISHED
	}

	private final Context context;
	private final DownloadAction downloadAction;
	private final List<GroupInfo> groups;
	private final LayoutInflater inflater;

	public ImageDownloadAdapter(Context context, final ExpandableListView listView, List<GroupInfo> groups, DBManager dbManager) {
		this.context = context;
		// The context must be an activity implementing DownloadAction, or this cast throws
		// ClassCastException; it is also cast to Activity when the picker is opened.
		this.downloadAction = (DownloadAction) context;
		this.groups = groups;
		inflater = LayoutInflater.from(context);
		// One module open at a time.
		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				for (int i = 0; i < getGroupCount(); i++)
					if (i != groupPosition)
						listView.collapseGroup(i);
			}
		});
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getChilds().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getChilds().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Rows aren't selectable; only their buttons respond to taps.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.download_group_row, parent, false);
		((TextView) convertView.findViewById(R.id.download_group_name)).setText(groups.get(groupPosition).getName());
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.download_child_row, parent, false);
		final ChildInfo child = groups.get(groupPosition).getChilds().get(childPosition);
		final DownloadStatus status = child.getStatus();
		// Assumes every child has a server detail; a null one throws when its counts are read.
		SubCatServerDetail detail = child.getCatServerDetail();
		// Items still to download, e.g. 30 on the server with 12 downloaded leaves 18.
		int remaining = detail.getTotalCount() - detail.getDownloaded();
		boolean busy = status == DownloadStatus.RUNNING || status == DownloadStatus.QUEUED;

		((TextView) convertView.findViewById(R.id.download_child_name)).setText(child.getName());
		((TextView) convertView.findViewById(R.id.download_child_count)).setText(detail.getDownloaded() + "/" + detail.getTotalCount());
		convertView.findViewById(R.id.download_child_progress).setVisibility(child.getProgressbarStatus());

		Button all = (Button) convertView.findViewById(R.id.download_child_all);
		// The first button has three cases: cancel while queued or running, enabled; download all
		// while items remain, enabled; done when nothing remains, disabled. With 30 total and 30
		// downloaded and no download going, it shows done and can't be tapped.
		all.setText(busy ? R.string.download_cancel : remaining > 0 ? R.string.download_all : R.string.download_done);
		all.setEnabled(busy || remaining > 0);
		all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// status is the value captured when this row was bound, so a tap acts on the
				// status at draw time, not on any change since.
				if (status == DownloadStatus.RUNNING || status == DownloadStatus.QUEUED) {
					downloadAction.end(groupPosition, childPosition, status);
				} else {
					child.setDownloadType(DownloadType.DOWNLAODALL);
					downloadAction.start(groupPosition, childPosition, DownloadStatus.NOT_STARTED_YET);
				}
			}
		});

		Button select = (Button) convertView.findViewById(R.id.download_child_select);
		// Picking single items is allowed only when nothing is queued or running for this row and
		// something is left to fetch.
		select.setEnabled(!busy && remaining > 0);
		select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openServerImages(groupPosition, childPosition);
			}
		});
		return convertView;
	}

	/** The picker lists what the server has of this sub-module and hands the picked names back. */
	private void openServerImages(int groupPosition, int childPosition) {
		// Sets module and sub-module on the shared UrlBuilder before buildURL, so the URL is built
		// from this row rather than from an earlier one.
		UrlBuilder.getInstance().setModule(groups.get(groupPosition).getName());
		UrlBuilder.getInstance().setSubModule(groups.get(groupPosition).getChilds().get(childPosition).getName());
		UrlBuilder.getInstance().buildURL();
		DBHandler.resetLists();
		Server_Image_Select_Activity.check_request = " downloaded via MainMenu";
		Intent intent = new Intent(context, Server_Image_Select_Activity.class);
		// The positions travel with the request, and the result comes back to the host's
		// onActivityResult under DOWNLOAD_REQUEST, so the host can tell which row the picked names
		// belong to.
		intent.putExtra("groupPosition", groupPosition);
		intent.putExtra("childPosition", childPosition);
		((Activity) context).startActivityForResult(intent, ImageDownloadManagerActivity.DOWNLOAD_REQUEST);
	}
}
