/*
 * Mutable holder for one shop row: where it sits in the list, what the server has for it, how it
 * is being downloaded and whether that was cancelled. The adapter reads it to draw the row and
 * sets the download type when the row's first button starts a download.
 */
package mig.app.photomagix.mainmenu.download;

import java.util.List;

import mig.app.photomagix.magixDB.model.SubCatServerDetail;
import mig.app.photomagix.mainmenu.download.ImageDownloadAdapter.DownloadStatus;
import mig.app.photomagix.mainmenu.download.ImageDownloadManagerActivity.DownloadType;

/**
 * A sub-module row of the shop and its download state. The download worker and the UI thread both
 * touch it, so the flags it polls are volatile.
 */
public class ChildInfo {

	/**
	 * A string resource id, shown as the row's text and passed to UrlBuilder as the sub-module.
	 */
	private int name;
	private int progressbarStatus;
	/**
	 * The row's group and child indexes in the list.
	 */
	private int groupPosition;
	private int childPositon;
	private volatile DownloadStatus status;
	private volatile boolean cancelled;
	/**
	 * Set to DOWNLAODALL by the adapter when the row's first button starts a download.
	 */
	private DownloadType downloadType;
	/**
	 * Must be set before the row is drawn, because the adapter reads its counts without a null
	 * check.
	 */
	private SubCatServerDetail catServerDetail;
	private List<String> selectedList;

	public int getName() {
		return name;
	}

	public void setName(int name) {
		this.name = name;
	}

	/** A View visibility: VISIBLE while queued or downloading. */
	public int getProgressbarStatus() {
		return progressbarStatus;
	}

	public void setProgressbarStatus(int progressbarStatus) {
		this.progressbarStatus = progressbarStatus;
	}

	public int getGroupPosition() {
		return groupPosition;
	}

	public void setGroupPosition(int groupPosition) {
		this.groupPosition = groupPosition;
	}

	public int getChildPositon() {
		return childPositon;
	}

	public void setChildPositon(int childPositon) {
		this.childPositon = childPositon;
	}

	public DownloadStatus getStatus() {
		return status;
	}

	public void setStatus(DownloadStatus status) {
		this.status = status;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public DownloadType getDownloadType() {
		return downloadType;
	}

	public void setDownloadType(DownloadType downloadType) {
		this.downloadType = downloadType;
	}

	public SubCatServerDetail getCatServerDetail() {
		return catServerDetail;
	}

	public void setCatServerDetail(SubCatServerDetail catServerDetail) {
		this.catServerDetail = catServerDetail;
	}

	public List<String> getSelectedList() {
		return selectedList;
	}

	public void setSelectedList(List<String> selectedList) {
		this.selectedList = selectedList;
	}
}
