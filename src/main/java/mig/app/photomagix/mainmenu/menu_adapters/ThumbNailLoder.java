/*
 * Loads MediaStore micro thumbnails by image ID on one background thread and keeps them in an
 * in-memory map keyed by ID. `DisplayImage` is the entry point: on a cache hit it sets the bitmap
 * directly; on a miss it pushes a request onto a stack and lazily starts the loader thread. The
 * loader pops requests last-in-first-out, decodes the thumbnail, caches it and posts it to the UI
 * thread only if the ImageView's tag still equals the requested ID. The cache and the request
 * stack are shared between the UI thread and the loader and are guarded by `synchronized` blocks
 * on those objects.
 */
package mig.app.photomagix.mainmenu.menu_adapters;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Stack;

import mig.app.photomagix.R;

public class ThumbNailLoder {
    
    String thumbtype="Image";
    String section="Unhide";
    
    /**
     * Keyed by MediaStore ID string. It is never evicted except by `clearCache`, and it can hold a
     * null value for an ID whose load failed.
     */
    private HashMap<String, Bitmap> cache=new HashMap<String, Bitmap>();
    PhotosQueue photosQueue;
    ContentResolver contentResolver;  

    String view=" ";
    
    PhotosLoader photoLoaderThread;
    /**
     * Launcher icon that `showImageThumNail` returns when MediaStore gives no thumbnail.
     */
    final Bitmap defaultimage;
    
    /**
     * Placeholder resource shown in an ImageView while its thumbnail is queued.
     */
    final int stub_id=R.drawable.default_image;

    public ThumbNailLoder(Context main){
       
        photoLoaderThread= new PhotosLoader();
        photosQueue=new PhotosQueue();
        contentResolver=main.getContentResolver();
        defaultimage = BitmapFactory.decodeResource(main.getResources(),R.drawable.ic_launcher);
    }
    
    public void setThumbType(String type){
    	thumbtype=type;
    }
    
    public void setViewType(String type){
    	view=type;
    }
    
    public void setSection(String sec){
    	section=sec;
    }
    

    
    /**
     * `hit` is taken from `containsKey`, so an ID cached with a null bitmap counts as a hit and
     * sets a null image instead of queueing a reload.
     */
    public void DisplayImage(String id, Context main, ImageView imageView)
    {
    	
        Bitmap cached=null;
        boolean hit;
        synchronized(cache){
        	hit=cache.containsKey(id);
        	if(hit)
        		cached=cache.get(id);
        }
        if(hit)
        	imageView.setImageBitmap(cached);
        else
        {
         queuePhoto(id, main, imageView);     
         imageView.setImageResource(stub_id);
        }   
    }
        
    /**
     * Drops any older pending request for the same ImageView, so a recycled view waits only for
     * its newest ID. It then pushes the request and calls `notifyAll` to wake a loader blocked in
     * `wait`.
     */
    private void queuePhoto(String id, Context main, ImageView imageView)
    {
       
        photosQueue.Clean(imageView);
        PhotoToLoad p=new PhotoToLoad(id, imageView);
        
        synchronized(photosQueue.photosToLoad){
            photosQueue.photosToLoad.push(p);
            photosQueue.photosToLoad.notifyAll();
        }
        
               
        // The thread starts only from the NEW state; once interrupted and finished, it is
        // TERMINATED and later requests are queued but never processed.
        if(photoLoaderThread.getState()==Thread.State.NEW)
            photoLoaderThread.start();
    }
    
    public void stopThread(){
    	photoLoaderThread.interrupt();
    }
    
    /**
     * Sleeps 100 ms before each load, then parses the ID as an int: "42" fetches MICRO_KIND for ID
     * 42. A missing thumbnail returns `defaultimage`, and a non-numeric ID or any other exception
     * returns null.
     */
    public  Bitmap showImageThumNail(String id)
	{
		try {			
			Thread.sleep(100);
		} catch (InterruptedException e1) {
		}
		
		
			  Bitmap curThumb = null;
			  try {

					int the_Id = Integer.parseInt(id);
					
					curThumb = MediaStore.Images.Thumbnails.getThumbnail(contentResolver,(long)the_Id,MediaStore.Images.Thumbnails.MICRO_KIND, null);					
					
							
					if(curThumb==null)
						return defaultimage;
					else{
						return curThumb;				
					}
			  } 
				
				catch (Exception e) {
				}
			  
			 return null;
			
	}
    
    
 // get bitmap thumNail
 	public Bitmap getBitmapFromByteArray(byte[] data){
 		
 		// Decodes the bytes; only when that succeeds is the result replaced by the bitmap of a
 		// `BitmapDrawable` built from the same bytes. A decode failure returns null.
 		Bitmap thumb = null;
 		try{
 		thumb =BitmapFactory.decodeByteArray(data, 0, data.length);
 		ByteArrayInputStream imageStream = new ByteArrayInputStream(data);
 		BitmapDrawable bmd = new BitmapDrawable(imageStream);
 		if (thumb != null) 
 			thumb=bmd.getBitmap();
 		}catch (Exception e) {
 			System.out.println("118 exception is "+e);
 			thumb = null;
		}
 		return thumb;
 	}
 	
    //To round the bitmap courner
	 public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		    // The output has the same size as the input, in ARGB_8888 so that the corners can be
		    // transparent.
		    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
		        .getHeight(), Bitmap.Config.ARGB_8888);
		    Canvas canvas = new Canvas(output);

		    final int color = 0xff424242;
		    final Paint paint = new Paint();
		    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		    final RectF rectF = new RectF(rect);
		    final float roundPx = 12;

		    paint.setAntiAlias(true);
		    canvas.drawARGB(0, 0, 0, 0);
		    paint.setColor(color);
		    // Draws an opaque rounded rectangle with a 12 px corner radius as a mask.
		    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		    // SRC_IN keeps source pixels only where the mask was drawn, so the corners outside the
		    // rounded rectangle stay transparent.
		    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		    canvas.drawBitmap(bitmap, rect, rect, paint);

		    return output;
		  }
    
    //To set the imageview
    class BitmapDisplayer implements Runnable
    {
        Bitmap bitmap;
        ImageView imageView;
        public BitmapDisplayer(Bitmap b, ImageView i){
        	bitmap=b;
        	imageView=i;
        }
        
        /**
         * Runs on the UI thread through `runOnUiThread`; a null bitmap shows the `default_image`
         * resource.
         */
        public void run()
        {
          
            if(bitmap!=null)
                imageView.setImageBitmap(bitmap);
            else
                imageView.setImageResource(R.drawable.default_image);
        }
    }
    
    //Removes the cached thumbnails
    public void clearCache() {
    	// Synchronizes on the same map the loader writes to, so clearing cannot interleave with a
    	// `put`.
    	synchronized(cache){
    		if(cache.size()>0)
    			cache.clear();
    	}
    }

    
    //To facilitate/maintain the imageview
    private class PhotoToLoad
    {
        public String id;
        public ImageView imageView;
        
        
        public PhotoToLoad(String ids, ImageView i){
            id=ids;
            imageView=i;
        }
    }
    
    /**
     * Blocks on the request stack while it is empty, pops one request under the lock, and decodes
     * it outside the lock so that `DisplayImage` and `queuePhoto` are not held up by the 100 ms
     * sleep.
     */
    class PhotosLoader extends Thread {
        
    	
    	public void run() {    		
    		try {
    			
    			while(true)
    			{    				

    				if(photosQueue.photosToLoad.size()==0) {
    					
    					synchronized(photosQueue.photosToLoad){    						
    						photosQueue.photosToLoad.wait();
    					}
					}
    				
    				if(photosQueue.photosToLoad.size()!=0)
    				{    					
    					PhotoToLoad photoToLoad;    					
    					synchronized(photosQueue.photosToLoad){
    						photoToLoad=photosQueue.photosToLoad.pop();
    					}
    					
    					Bitmap bmp=showImageThumNail(photoToLoad.id);
    					
    					synchronized(cache){
    						cache.put(photoToLoad.id, bmp);
    					}
    					
    					// A recycled ImageView may now carry a different ID; comparing the tag
    					// prevents a stale bitmap from being shown. The cast requires the tag to
    					// be a String.
    					if(((String)photoToLoad.imageView.getTag()).equals(photoToLoad.id)){
    						BitmapDisplayer bd=new BitmapDisplayer(bmp, photoToLoad.imageView);
    						// The view's context must be an Activity, because UI updates are
    						// posted through `runOnUiThread`.
    						Activity a=(Activity)photoToLoad.imageView.getContext();
    						a.runOnUiThread(bd);
    					}
    				}
    				// `interrupted()` clears the interrupt flag; an interrupt that arrives during
    				// `wait()` instead throws `InterruptedException`, which also ends the loop.
    				if(Thread.interrupted())
    					break;
    			}
    		} catch (InterruptedException e) {}
    	}
    }
    
    //Stores lis of photos to load     
    class PhotosQueue
    {
    	
        /**
         * A Stack serves newest requests first, so the cells the user scrolled to most recently
         * load before older ones.
         */
        private Stack<PhotoToLoad> photosToLoad=new Stack<PhotoToLoad>();
        
        //Removes queued photos for the given image view
        public void Clean(ImageView i){
        	
        		// The index advances only when nothing was removed, because removal shifts later
        		// entries down: for the list [A,B,A] with target A, it removes index 0, checks B
        		// at index 0, then removes A at index 1.
        		synchronized(photosToLoad){
        		if(photosToLoad.size()>0){
		            for(int j=0;j <photosToLoad.size();){
		                    if(photosToLoad.get(j).imageView==i)
		                        photosToLoad.remove(j);
		                    else 
		                    	++j;
		            }
            }
        		}
        	
        }
    }   
    
}
