/*
 * Lets the user download server images for module sub-categories into the local database and shows
 * per-sub-module progress in an expandable list. The list of GroupInfo/ChildInfo rows, the
 * download queue, the worker thread and the adapter are all static, so they outlive a single
 * activity instance. start and end are the DownloadAction callbacks: start puts a child on a
 * queue, and a single background thread takes children from its head. For each child the thread
 * fetches a thumbnail and a source image per item, stores both in the DB, and reports to the
 * static handler, which refreshes the adapter and shows toasts. onCreate must have built the
 * adapter before any handler message arrives, because the handler calls
 * adapter.notifyDataSetChanged.
 */
package mig.app.photomagix.mainmenu.download;

import android.app.Activity;
import android.content.Intent;
import android.engine.AddManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.facebook.AppEventsLogger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.R;
import mig.app.photomagix.UILApplication;
import mig.app.photomagix.UrlBuilder;
import mig.app.photomagix.magixDB.dbUtil.DBManager;
import mig.app.photomagix.magixDB.model.SubCatItemDetail;
import mig.app.photomagix.mainmenu.download.ImageDownloadAdapter.DownloadAction;
import mig.app.photomagix.mainmenu.download.ImageDownloadAdapter.DownloadStatus;
import mig.app.photomagix.server.ServerDataHandler;
import mig.app.photomagix.server.ServerDataLoader;
import mig.app.photomagix.server.Server_Image_Select_Activity;
import mig.app.photomagix.server.URLEncoder;
import mig.app.photomagix.slidingmenu.Modules;

public class ImageDownloadManagerActivity extends Activity implements DownloadAction {
    
    /**
     * Indexed by group position, then by child position. onCreate rebuilds it only when it is
     * empty, so download statuses carry over to later instances of the activity.
     */
    public static List<GroupInfo> groupDataInfo = new ArrayList<GroupInfo>();

    /**
     * onActivityResult acts only on results that carry this request code together with RESULT_OK.
     */
    public static final int DOWNLOAD_REQUEST = 15;
    
    ExpandableListView expandableList;

    /**
     * Static so that the static handler can notify it. Each onCreate replaces it with an adapter
     * bound to the new instance's list view.
     */
    public static ImageDownloadAdapter adapter;
    
    /**
     * The array order fixes the group positions used as indices into groupDataInfo.
     */
    public static final Modules[] MODULEGROUPS = { Modules.EFFECTS, Modules.CLIPART, Modules.GREETINGS,
    	Modules.BORDERnFRAMES };
    
    private DBManager dbManager;
    
    /**
     * Null means no worker is alive. start sets it while holding the queue lock, and the worker
     * clears it under the same lock.
     */
    public static Thread downloadingTask;
    
    /**
     * FIFO of children waiting to download. The head is the child being downloaded and stays in
     * the queue until downloadAction finishes with it.
     */
    public static List<ChildInfo> downloadingChildQueue = Collections.synchronizedList(new  ArrayList<ChildInfo>());

    String[] name_array, effect_array;
    
    public DownloadType type;
    
    /**
     * start and handler messages 0 and 1 set it to true; message 2 sets it to false.
     */
    public  static boolean isDownloadRunning = false;
    
   /**
    * Message codes: 0 is per-item progress, 1 means a child finished, 2 means the queue drained, 3
    * queued, 4 dequeued, 5 cancelled.
    */
   private static Handler updateUI = new Handler() {
	   
	   public void handleMessage(Message msg) {
		   
		   switch (msg.what) {
		case 0:
			
			System.out.println("case 0");
			
			
			Bundle data = msg.getData();
			
			// downloadAction packs the positions as bytes, so they index the list directly.
			byte grppos = data.getByte("grouppos");
			byte chdpos = data.getByte("childpos");
			
			GroupInfo groupInfo = groupDataInfo.get(grppos);
			
			ChildInfo child = groupDataInfo.get(grppos).getChilds().get(chdpos);
			// Re-reads the server detail from the DB so that the downloaded count includes the row
			// just added.
			child.setCatServerDetail(DBManager.getDbmanager().getSubCatServerDetailsByName(UILApplication.applicationContext.getResources().getString(child.getName()), UILApplication.applicationContext.getResources().getString(groupInfo.getName())));
			
			adapter.notifyDataSetChanged();
			isDownloadRunning=true;
			break;
		case 1:
			isDownloadRunning=true;
			adapter.notifyDataSetChanged();
			break;

		case 2:
			
			System.out.println("case 2");
			
			isDownloadRunning=false;
			Toast toast = Toast.makeText(UILApplication.applicationContext, "Download Completed!", Toast.LENGTH_SHORT);
            toast.show();
			break;
			
		case 3:
			Toast queueToast = Toast.makeText(UILApplication.applicationContext, "Download Queued!", Toast.LENGTH_SHORT);
			queueToast.show();
			adapter.notifyDataSetChanged();
			break;
			
		case 4:
			Toast dequeueToast = Toast.makeText(UILApplication.applicationContext, "Download Dequeue!", Toast.LENGTH_SHORT);
			dequeueToast.show();
			adapter.notifyDataSetChanged();
			break;
			
		case 5:
			Toast cancelledToast = Toast.makeText(UILApplication.applicationContext, "Download Cancelled!", Toast.LENGTH_SHORT);
			cancelledToast.show();
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	   }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.downloadexplist);
	    findViewById(R.id.button_fx).setVisibility(View.INVISIBLE);
	    findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            ImageDownloadManagerActivity.this.finish();
	        }
	    });
	    
		dbManager = DBManager.getDbmanager();

	    name_array = this.getResources().getStringArray(R.array.name_array);
	    effect_array = this.getResources().getStringArray(R.array.effect_array);
	    	
	    expandableList=(ExpandableListView) findViewById(R.id.menu_exp_list);
    	
    	// Only the first instance builds the list; later instances reuse the static one.
    	if (groupDataInfo.isEmpty()) groupDataInfo = intializeList();
    	
    	adapter = new ImageDownloadAdapter(this, expandableList, groupDataInfo,dbManager);
    	expandableList.setAdapter(adapter);
    }
	
    /**
     * Builds one GroupInfo per MODULEGROUPS entry, with one ChildInfo per sub-module, each
     * starting idle.
     */
    public List<GroupInfo> intializeList() {
	
	List<GroupInfo> list = new ArrayList<GroupInfo>();
		
	// FOR EACH GROUPS
	for (int i = 0; i < MODULEGROUPS.length; i++) {
		
	    GroupInfo group = new GroupInfo();
	    group.setName(MODULEGROUPS[i].mNameResourceID);
	    
	    ArrayList<ChildInfo> child = new ArrayList<ChildInfo>();
	    
	    //FOR EACH SUBMODULES
	    for (int j = 0; j < MODULEGROUPS[i].subModules.length; j++) {
	    	
	    	// These two effect sub-modules get no row at all.
	    	if(MODULEGROUPS[i].subModules[j].NAMERESID == R.string.colorcorrectioneffect || MODULEGROUPS[i].subModules[j].NAMERESID == R.string.funeffect) {
	    		continue;
	    	}
	    	
	    	ChildInfo _child = new ChildInfo();
	    	_child.setName(MODULEGROUPS[i].subModules[j].NAMERESID);
	    	
	    	_child.setProgressbarStatus(View.GONE);
	    	_child.setGroupPosition(i);
	    	// Stores j, the index within subModules, as the child position.
	    	_child.setChildPositon(j);
	    	_child.setStatus(DownloadStatus.NOT_STARTED_YET);
	    	_child.setCancelled(false);
	    	// Without a selection list, a child downloads every item not already in the DB.
	    	_child.setDownloadType(DownloadType.DOWNLAODALL);
	    	
	    	// Seeds the counts from the DB so the adapter can show what is already downloaded.
	    	_child.setCatServerDetail(dbManager.getSubCatServerDetailsByName(getResources().getString(MODULEGROUPS[i].subModules[j].NAMERESID), getResources().getString(MODULEGROUPS[i].mNameResourceID)));

	    	child.add(_child);
		}
	    
	    group.setChilds(child);
	    list.add(group);
	}
	
	return list;
    }
    
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	System.out.println("ImageDownloadManagerActivity.onActivityResult()");
    	System.out.println("requestCode="+requestCode+"resultCode="+resultCode+"data="+data);
    	
    	if (requestCode == DOWNLOAD_REQUEST && resultCode == RESULT_OK) {
    		if(data.hasExtra("selectedlist") && data.hasExtra("groupPosition") && data.hasExtra("childPosition"))  {
    			ArrayList<String> selectedList = data.getStringArrayListExtra("selectedlist");
        		// Both positions default to -1 when missing, but the hasExtra checks above make
        		// sure they exist.
        		int grpPos = data.getIntExtra("groupPosition", -1);
        		int chdPos = data.getIntExtra("childPosition", -1);
        		
        		
        		ChildInfo child = groupDataInfo.get(grpPos).getChilds().get(chdPos);
        		child.setGroupPosition(grpPos);
        		child.setChildPositon(chdPos);
        		// Setting SELECTEDDOWNLOAD and the list before start makes initRemainingList use
        		// only the chosen items.
        		child.setDownloadType(DownloadType.SELECTEDDOWNLOAD);
        		child.setSelectedList(selectedList);
        		
        		
        		System.out.println(selectedList);
        		
        		start(grpPos, chdPos, DownloadStatus.NOT_STARTED_YET);
        		
    		}
		}
    }
    
    public enum DownloadType { DOWNLAODALL, SELECTEDDOWNLOAD };
    
	@Override
    public void start(int groupPos, int childPos, DownloadStatus status) {
    	System.out.println("ImageDownloadManagerActivity.start() "+groupPos+", "+childPos+", "+status);
    	
    	synchronized (downloadingChildQueue) {
    	if (status == DownloadStatus.NOT_STARTED_YET) {
    		ChildInfo child = groupDataInfo.get(groupPos).getChilds().get(childPos);
    		
    		child.setProgressbarStatus(View.VISIBLE);
    		child.setGroupPosition(groupPos);
    		child.setChildPositon(childPos);
    		
    		if (downloadingChildQueue.isEmpty()) {
    			
    			isDownloadRunning=true;
    			child.setStatus(DownloadStatus.STARTED);
    		}
    		else {
    			updateUI.sendEmptyMessage(3);
    			child.setStatus(DownloadStatus.QUEUED);
			}
    		
    		// STARTED is only a transient value here and is turned straight into RUNNING.
    		if (child.getStatus() == DownloadStatus.STARTED)
    			child.setStatus(DownloadStatus.RUNNING);
    		
    		downloadingChildQueue.add(child);
    		
    		adapter.notifyDataSetChanged();
		}
    	
    	// A new thread is created only when the previous worker has exited and cleared the field.
    	if (downloadingTask == null) {
    		System.out.println("TASK CREAED!");
    		downloadingTask = new Thread(downloadTask);
    		downloadingTask.start();
		}
    	}
    	
    	System.out.println(downloadingChildQueue);
    	System.out.println(downloadingTask);
    }
	
	@Override
    public void end(int groupPos, int childPos, DownloadStatus status) {
		System.out.println("ImageDownloadManagerActivity.end()");
    	
		if (status == DownloadStatus.RUNNING) {
			ChildInfo child = groupDataInfo.get(groupPos).getChilds().get(childPos);
			child.setCancelled(true);
			updateUI.sendEmptyMessage(5);
		}
		
		else if (status == DownloadStatus.QUEUED) {
			GroupInfo groupInfo = groupDataInfo.get(groupPos);
			
			ChildInfo child = groupDataInfo.get(groupPos).getChilds().get(childPos);
			child.setProgressbarStatus(View.GONE);
			child.setStatus(DownloadStatus.FINISHED);
			
			child.setCatServerDetail(dbManager.getSubCatServerDetailsByName(getResources().getString(child.getName()), getResources().getString(groupInfo.getName())));
			
			adapter.notifyDataSetChanged();
			
			// Example: totalCount 20 and downloaded 12 give 8 > 0, so the row returns to
			// NOT_STARTED_YET; at 20 and 20 it stays FINISHED.
			if (child.getCatServerDetail().getTotalCount() - child.getCatServerDetail().getDownloaded() > 0) {
				child.setStatus(DownloadStatus.NOT_STARTED_YET);
			}

			downloadingChildQueue.remove(child);
			updateUI.sendEmptyMessage(4);
		}
	}
    	
    public void onStart() {
    	super.onStart();
    	AppAnalytics.startSession(this);
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    	AppAnalytics.stopSession(this);
    }
	   
	@Override
	protected void onResume() {
		super.onResume();
		// Records the visibility state in AddManager's static field; onPause sets it back to
		// Paused.
		AddManager.activityState="Resumed";
		
		try{
		// Any failure to log app activation is swallowed so that resuming continues.
		AppEventsLogger.activateApp(this, getResources().getString(R.string.applicationId));
		}catch(Exception e){
		}
	}

	
	@Override
	public void onPause() {
		super.onPause();
		AddManager.activityState="Paused";
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
    
	/**
	 * Points UrlBuilder at the child's module and sub-module. For DOWNLAODALL it copies the
	 * server's full URL list and removes names already stored in the DB. For SELECTEDDOWNLOAD it
	 * returns the user's selected list instead, and the list passed in is discarded.
	 */
	private List<String> initRemainingList(List<String> remainingList, ChildInfo childInfo) {
		
		UrlBuilder.getInstance().setModule(groupDataInfo.get(childInfo.getGroupPosition()).getName());
        UrlBuilder.getInstance().setSubModule(groupDataInfo.get(childInfo.getGroupPosition()).getChilds().get(childInfo.getChildPositon()).getName());
        UrlBuilder.getInstance().buildURL();
        
        // REMAINING LIST
		if (childInfo.getDownloadType() == DownloadType.DOWNLAODALL) {
			
			ServerDataLoader.intializedSeverList();
			
			remainingList.addAll(Server_Image_Select_Activity.server_images_complete_urls);
			
			List<SubCatItemDetail> subCatItemDetails = dbManager.getSubCatItemDetailsByName(getResources().getString(groupDataInfo.get(childInfo.getGroupPosition()).getChilds().get(childInfo.getChildPositon()).getName()),getResources().getString(groupDataInfo.get(childInfo.getGroupPosition()).getName()));
			
			for (SubCatItemDetail subCatItemDetail : subCatItemDetails) {
				System.out.println(subCatItemDetail.getItemName()+" is removed");
				// The item name is turned into a String so that remove matches by equality; it
				// removes one matching entry.
				remainingList.remove(subCatItemDetail.getItemName()+"");
			}
		}
		
		else if (childInfo.getDownloadType() == DownloadType.SELECTEDDOWNLOAD) {
			remainingList = childInfo.getSelectedList();
		}
		
		return remainingList;
	}

	Runnable downloadTask = new Runnable() {
        
        @Override
        public void run() {
            while (true) { // While there are more files to download.......
            	// The empty-check and the clearing of downloadingTask happen under the lock that
            	// start also uses.
            	synchronized (downloadingChildQueue) {
            		if (downloadingChildQueue.isEmpty()) {
            			updateUI.sendEmptyMessage(2);
            			// Cleared under the queue lock so the next start call creates a new thread.
            			downloadingTask = null;
            			break;
            		}
            	}
            	// Runs outside the lock, so start can enqueue more children while a download is in
            	// progress.
            	downloadAction();
            }
        }
    };
    
    private void downloadAction() {
    	
    	// Reads the head without removing it, so start still sees a non-empty queue and queues new
    	// children.
    	ChildInfo childInfo = downloadingChildQueue.get(0);
    	 
    	childInfo.setStatus(DownloadStatus.RUNNING);
    	
		List<String> remainingList = new ArrayList<String>();
		byte[]  thumbArry = null, srcArry = null; 
		
		remainingList = initRemainingList(remainingList, childInfo);
		
		// Example: for item "7", the thumbnail comes from thumbURL + "7.jpg" and the source from
		// url + "7" + the sub-category's extension.
		String thumbURL = ServerDataHandler.BASEURL + URLEncoder.getInstance().getModule()+ "/"+ URLEncoder.getInstance().getSubModule() + "/thumb-footer/";
		String url = new String(ServerDataHandler.BASEURL +  URLEncoder.getInstance().getModule()+ "/"+ URLEncoder.getInstance().getSubModule() + "/src-s/");
		
		for(int index = 0; index < remainingList.size(); index++) {
			 
        	 try {
        		 
        		 try {
 					Thread.sleep(10l);
 				} catch (InterruptedException e) {
 					e.printStackTrace();
 				}
        		 
        		 // The cancel flag is checked before and after each fetch, so cancelling stops
        		 // within one network call.
        		 if(childInfo.isCancelled()) break;  
        		
        		thumbArry = DownloadUtils.fetchFromWeb(new URL(new String(new StringBuilder(thumbURL).append(remainingList.get(index)).append(".jpg"))));
        		
        		System.out.println("thumbArry="+thumbArry);
        		
        		if(childInfo.isCancelled()) break; 
        		// The source image is fetched only when a thumbnail arrived, because a row needs
        		// both.
        		if (thumbArry != null) {
					srcArry = DownloadUtils.fetchFromWeb(new URL(new StringBuilder(url).append(remainingList.get(index)).append(childInfo.getCatServerDetail().getExtention()).toString()));
					System.out.println("srcArry="+srcArry);
				}
        		if(childInfo.isCancelled()) break; 
				if (thumbArry != null && srcArry != null) {
					// The item name is parsed as an Integer; a non-numeric name throws, and the
					// generic catch below handles it, skipping that item.
					dbManager.addSubCatItemDetails(new SubCatItemDetail(childInfo.getCatServerDetail().getSubcatServerID(), Integer.valueOf(remainingList.get(index)), thumbArry, srcArry, "true"));					
					
					if(childInfo.getDownloadType() == DownloadType.SELECTEDDOWNLOAD){
						AppAnalytics.sendSingleLogEvent(ImageDownloadManagerActivity.this, getResources().getString(UrlBuilder.getInstance().getModule()), getResources().getString(UrlBuilder.getInstance().getSubModule()), "image "+remainingList.get(index)+Server_Image_Select_Activity.check_request);
					}
					
				}	else {
					System.out.println("DOWNLOAD FAILED "+remainingList.get(index));
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
        	 
        	 // A progress message goes out for every item, whether it succeeded or failed, so the
        	 // row's counts refresh each time.
        	 Message message = new Message();
        	 Bundle bundle = new Bundle();
        	 bundle.putByte("grouppos", (byte)childInfo.getGroupPosition());
        	 bundle.putByte("childpos", (byte)childInfo.getChildPositon());
        	 message.setData(bundle);
        	 message.what = 0;
        	 updateUI.sendMessage(message);
        	 
        	 if(childInfo.isCancelled()) break; 
		}
		
		try {
			// Short pause before the final status is computed from the DB.
			Thread.sleep(100l);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		 
		GroupInfo groupInfo = groupDataInfo.get(childInfo.getGroupPosition());
		ChildInfo child = groupDataInfo.get(childInfo.getGroupPosition()).getChilds().get(childInfo.getChildPositon());
		child.setProgressbarStatus(View.GONE);
		child.setStatus(DownloadStatus.FINISHED);
		child.setCatServerDetail(dbManager.getSubCatServerDetailsByName(getResources().getString(child.getName()), getResources().getString(groupInfo.getName())));
		
		// Same remaining-count rule as in end. Clearing the cancel flag lets a later start
		// download this child again.
		if (child.getCatServerDetail().getTotalCount() - child.getCatServerDetail().getDownloaded() > 0) {
			child.setStatus(DownloadStatus.NOT_STARTED_YET);
			childInfo.setCancelled(false);
		}
		
		// The head is removed only now, after its final status is set, and then message 1
		// refreshes the list.
		downloadingChildQueue.remove(0);
		updateUI.sendEmptyMessage(1);
    }
}
