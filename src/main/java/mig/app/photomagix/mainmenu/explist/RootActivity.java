/*
 * Base screen for the app's main menu. It hosts a left MenuDrawer, a right SlidingLayer with three
 * tabs (create, play, artist) that fill an expandable module list, and the image picking that
 * comes before a module's editor opens. A tab tap sets the static selectedMenu, and doMenuAction
 * highlights that tab and reloads listAdapter. A child click then stores smenu and smodule and
 * either launches onClickItem at once or asks for a camera or gallery picture first, which returns
 * through onActivityResult. On startup it shows either the trial screen or the entry full ad plus
 * the gift box. It also opens the shop and runs tile ads, and subclasses handle drawer items
 * through itemClickAction.
 */
package mig.app.photomagix.mainmenu.explist;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.engine.ActivityTransit;
import android.engine.AddManager;
import android.engine.AppConstants;
import android.engine.Config;
import android.engine.EngineIO;
import android.engine.Engine_SharedPreference;
import android.engine.FulladsController;
import android.engine.TrialPeriod;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.example.giftlock.CommonMethods;
import com.example.giftlock.Installpackagelist;
import com.example.giftlock.Mainmenu;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import mig.app.photomagix.AppAnalytics;
import mig.app.photomagix.ApplicationConstant;
import mig.app.photomagix.MyUtils;
import mig.app.photomagix.OpenSans;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.ProgressHUD;
import mig.app.photomagix.R;
import mig.app.photomagix.ResourceLoader;
import mig.app.photomagix.V2_inapp_handling;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.mainmenu.MainMenu;
import mig.app.photomagix.mainmenu.download.ImageDownloadManagerActivity;
import mig.app.photomagix.mainmenu.menu_fragments.RecentImageSection;
import mig.app.photomagix.server.DBHandler;
import mig.app.photomagix.server.ServerDataHandler;
import mig.app.photomagix.slidingmenu.ExpandableMenuListAdapter;
import mig.app.photomagix.slidingmenu.Modules;
import mig.app.photomagix.slidingmenu.SlidingContent;
import mig.app.photomagix.slidingmenu.SlidingLayer;
import mig.app.photomagix.slidingmenu.SubModules;
import mig.app.photomagix.testinapp.InAppSharedPreference;
import mig.app.photomagix.tilesview.TileWebView;
import mig.app.photomagix.tilesview.TilesView;
import mig.app.photomagix.utility.BitmapUri;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * Subclasses must implement itemClickAction. The class serves as the ExpMainmenuListAdapter
 * callback for drawer rows and as the SelectDialog listener for the camera or gallery choice.
 */
abstract public class RootActivity extends SherlockFragmentActivity implements ExpMainmenuListAdapter.ExpListAction , SelectDialog.SelectListener {
    private static final String TAG = RootActivity.class.getSimpleName();
    protected View addView;
    private OpenSans mOpenSans;
    protected InAppSharedPreference inPreference;
    protected TextView removeTextView;
    public MenuDrawer mDrawer;

    /**
     * Appended to the analytics labels of tab taps, so "Effects" becomes "Effects via Outer Menu"
     * when the play tab is used.
     */
    private final static String viaOuterMenu=" via Outer Menu";
    
    private ImageButton fxButton;
    private LinearLayout create_layout,play_layout,artist_layout;
    private ImageView createImageView,playImageView,artistImageView;
    private TextView createTextView,playTextView,artistTextView;
    private LinearLayout tileLayout;
    /**
     * These are static, so after each onCreate they point at the views of the most recently
     * created instance.
     */
    public static TextView tileTextView;
    public static ImageView tileImageView;
    public static boolean IS_GRID_VIEW=true;
    private LinearLayout shop_layout;
    ActivityTransit activityTR;
    
    /**
     * Set on each child click in the right list and read again in onActivityResult, so the chosen
     * module survives the round trip to the camera or gallery.
     */
    private SubModules smenu;//slider hit by name
    private Modules smodule; //slider hit by name
    
    /**
     * Static, so the chosen tab is shared by every RootActivity subclass and outlives a single
     * activity instance within the process. initalizedExpList builds the list from whatever value
     * is left here.
     */
    public static SlidingContent.Menu selectedMenu=SlidingContent.Menu.NONE;//initially no menu is selected
    
    private LinearLayout gift_layout;
    public SlidingLayer mSlidingLayer;
    private boolean mShowShadow;
    private boolean mShowOffset;
    private String mStickContainerToRightLeftOrMiddle;

    EngineIO engineIO;
    Engine_SharedPreference shared;
    
    private String img_path;
    private PhotoMagicSharedPreference preference;
    private ExpandableListView expandableListViewright;
    private ExpandableMenuListAdapter listAdapter;
    private ExpandableListView expandableListView;
    private ExpMainmenuListAdapter mAdapter;
    TilesView tilesView;
    /**
     * TILE_INIT guards a one-time tilesView.startTiles per instance. TILE_ADS_INIT_TIME holds the
     * millisecond time of the last getAds, and TILE_ADS_REFERESH_TIME is the minimum gap in
     * seconds between two getAds calls.
     */
    public boolean TILE_INIT=false;
    long TILE_ADS_INIT_TIME=0L;
    int TILE_ADS_REFERESH_TIME=10;
    private String timeStamp;    
    private FulladsController fulladsController; 

    String tile_text;
    
   @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        // The drawer must be attached before any layout is set, because setMenuView and
        // setContentView below place the layouts through it.
        mDrawer=MenuDrawer.attach(this, MenuDrawer.Type.OVERLAY);
        mOpenSans = OpenSans.getInstance(this);        
        
        mDrawer.setMenuView(R.layout.mainmenu_slide_view);
        preference = new PhotoMagicSharedPreference();
        inPreference = new InAppSharedPreference();
        
        // remove_adsTextview is looked up after setMenuView but before setContentView, so it has
        // to come from the menu layout. Moving this lookup above setMenuView would return null.
        removeTextView = (TextView)findViewById(R.id.remove_adsTextview);
        final LinearLayout lay=(LinearLayout)findViewById(R.id.lay);
        // The touch listener mirrors the pressed state onto the parent row lay. It opens the
        // in-app purchase screen on ACTION_UP only, so a single tap logs and starts the screen
        // once.
        removeTextView.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        lay.setPressed(true);
                    break;

                    case MotionEvent.ACTION_UP:
                        lay.setPressed(false);
                        AppAnalytics.sendSingleLogEvent(RootActivity.this, "Menu", "Remove Ads", "true");
                        Intent intent=new Intent(RootActivity.this,V2_inapp_handling.class);
                        startActivity(intent);
                    break;

                    default:
                    break;
                }
                // Returning true consumes every event, so no separate click listener on this view
                // would ever fire.
                return true;
            }
        });
           
        removeTextView.setTypeface(mOpenSans.getMenuFont());
        mDrawer.setContentView(R.layout.photomagix_activity);
        mDrawer.setSlideDrawable(R.drawable.ic_drawer);
        mDrawer.setDrawerIndicatorEnabled(true);
        // 300 dp is converted to pixels for the current screen density, for example 600 px on a
        // density of 2.0.
        mDrawer.setMenuSize((int)Utility.convertDpToPixel(300, this));
        mDrawer.peekDrawer(1000,0);
        mDrawer.closeMenu();
        
        expandableListView=(ExpandableListView)findViewById(R.id.menu_exp_list);
        expandableListView.setGroupIndicator(null);
        mAdapter=new ExpMainmenuListAdapter(this);        
        expandableListView.setAdapter(mAdapter);
        
        // The two-argument expandGroup with animation exists only from API 14, so older devices
        // start with no group expanded.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            expandableListView.expandGroup(0,true);
        }
        
        //to close the other group when we expand a new group.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
              // Collapses every other group, so at most one group of the left list is open at a
              // time.
              int len = mAdapter.getGroupCount();
              
                for (int i = 0; i < len; i++) {

                    if (i != groupPosition) {
                        expandableListView.collapseGroup(i);
                    }
                }
                
                // The group position travels in a Bundle to expListHandler and is applied 250 ms
                // later, after this callback and its collapse calls have returned.
                Message message=new Message();
                Bundle bundle=new Bundle();
                bundle.putInt("groupPosition", groupPosition);
                message.setData(bundle);
                expListHandler.sendMessageDelayed(message, 250);
            }
        });
        
        //Extral view should set xml layout
        LayoutInflater layoutInflater = getLayoutInflater();
        ViewGroup titlebar=(ViewGroup)layoutInflater.inflate(R.layout.menu_header_layout,null);
        
        final ActionBar bar = getSupportActionBar();
        bar.setBackgroundDrawable(getResources().getDrawable(R.drawable.header_bar));
        
        bar.setDisplayShowHomeEnabled(true);
        bar.setDisplayShowCustomEnabled(true);
        
        bar.setIcon(R.drawable.logo);
        bar.setTitle("");
        bar.setCustomView(titlebar);
       
         final ImageButton shopButton=(ImageButton)findViewById(R.id.shop_button);
         shop_layout=(LinearLayout)findViewById(R.id.shop_layout);
        addView=findViewById(R.id.bottomBanner);
        fxButton=(ImageButton)findViewById(R.id.button_fx);
        
        fxButton.setOnClickListener(onClickListener);
        
        create_layout=(LinearLayout)findViewById(R.id.create_layout);
        play_layout=(LinearLayout)findViewById(R.id.play_layout);
        artist_layout=(LinearLayout)findViewById(R.id.artist_layout);
        
        create_layout.setOnClickListener(onClickListener);
        createImageView=(ImageView)create_layout.findViewById(R.id.button_preview);
        createTextView=(TextView)create_layout.findViewById(R.id.effect_avail);
        
        play_layout.setOnClickListener(onClickListener);
        playImageView=(ImageView)play_layout.findViewById(R.id.div);
        playTextView=(TextView)play_layout.findViewById(R.id.textView3);
        
        artist_layout.setOnClickListener(onClickListener);
        artistImageView=(ImageView)artist_layout.findViewById(R.id.imageView3);
        artistTextView=(TextView)artist_layout.findViewById(R.id.textView4);
        
        //initialize slider
        initSlider();
        initalizedExpList();//initialize the right listview
        
        //tile layout
        intializeTileView();
         // Starting 90 seconds in the past makes the first updateTileAds call see 90 s >
         // TILE_ADS_REFERESH_TIME (10 s) and fetch ads at once.
         TILE_ADS_INIT_TIME=System.currentTimeMillis()-90*1000;
       
        // On ACTION_UP the shop row is disabled before clickOnShop runs, which blocks repeat taps.
        // Every path in clickOnShop enables it again.
        shop_layout.setOnTouchListener(new View.OnTouchListener() {            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    shopButton.setPressed(true);
                    break;

                case MotionEvent.ACTION_UP:
                    shopButton.setPressed(false);
                    shop_layout.setEnabled(false);
                    clickOnShop();
                    break;
                }

                return true;
            }
        });
        
        gift_layout = (LinearLayout) findViewById(R.id.gift_layout);
        activityTR = new ActivityTransit();

        fulladsController=new FulladsController(this);
        
        engineIO = new EngineIO(this);
        shared = new Engine_SharedPreference(this);
        config = new Config(getApplicationContext());
        // Only one of two paths runs. Either the trial screen is launched, or the entry full ad
        // and the gift box are set up.
        if (!shared.getIsTrialAccepted() && shouldShowAsPerDate()) {
            Intent inn = new Intent(this, TrialPeriod.class);
            startActivity(inn);
            TrialPeriod.isTrialShown = true;
        } else {
            if (AppConstants.fullAdsEnableEntry != null
                    && AppConstants.fullAdsEnableEntry.equalsIgnoreCase("1"))
                fulladsController.showAdsEntry();
            handleGiftBox();
        }

    }

    private void intializeTileView(){
        tileLayout=(LinearLayout)findViewById(R.id.tile_layout);
        tileImageView=(ImageView)findViewById(R.id.tile_imageView);
        tileTextView=(TextView)findViewById(R.id.tile_text);
    }
     
     /**
      * Only the three tab icons and text colours are reset. selectedMenu is left unchanged, so
      * callers that want no selection must also set it to NONE.
      */
     private void unSelectAllMenus(){
         createImageView.setImageResource(R.drawable.create_un);
         createTextView.setTextColor(getResources().getColor(R.color.white));
         
         playImageView.setImageResource(R.drawable.play_un);
         playTextView.setTextColor(getResources().getColor(R.color.white));
         
         artistImageView.setImageResource(R.drawable.artist_un);
         artistTextView.setTextColor(getResources().getColor(R.color.white));
     }
  
     /**
      * Toggles the right layer, then closes the left drawer if it is showing, so the two panels
      * are never open together after an fx tap.
      */
     public void clickOnFx(){
         if(!mSlidingLayer.isOpened()){//if layer is already open,then close it
             mSlidingLayer.openLayer(true);
         }else{
             mSlidingLayer.closeLayer(true);
         }
         
         if(mDrawer.isMenuVisible()){
             mDrawer.closeMenu(true);
         }
     }
     
     

     /**
      * Closing only when the layer is open makes repeated taps on the cover harmless.
      */
     public void closeIFOpen(View view) {
         if (mSlidingLayer.isOpened()) {
             mSlidingLayer.closeLayer(true);
         }
     }
     
     private void openIFClose() {
         if (!mSlidingLayer.isOpened()) {
             mSlidingLayer.openLayer(true);
         }
     }
     
     private View.OnClickListener onClickListener=new View.OnClickListener() {
         
         @Override
         public void onClick(View v) {
             // Each tab case works the same way. Tapping the tab that is already selected closes
             // the layer and clears the selection to NONE. Tapping any other tab selects it,
             // refreshes the list, opens the layer, logs the tab, and offers a full ad.
             switch(v.getId()){
             case R.id.button_fx:
                 // With no tab chosen, the fx button falls back to PLAY, so the layer never opens
                 // with an empty selection.
                 if(selectedMenu==SlidingContent.Menu.NONE){//initially by default play button should be selected
                     selectedMenu=SlidingContent.Menu.PLAY;
                 }
                doMenuAction(selectedMenu);
                 clickOnFx();
                 
                 // The full-ad call is followed by ActivityTransit only when shouldShowWaitTimer
                 // returns true. The same pair follows every tab, list item and drawer action
                 // below.
                 fulladsController.showFullAds();    
                 if(activityTR.shouldShowWaitTimer(getApplicationContext())){
                     Intent intent = new Intent(getApplicationContext(), ActivityTransit.class);
                     startActivity(intent);
                 }
                 break;
                 
             case R.id.play_layout:
                 if(selectedMenu==SlidingContent.Menu.PLAY){
                     
                     if(mSlidingLayer.isOpened()){
                         mSlidingLayer.closeLayer(true);
                     }
                     
                     unSelectAllMenus();
                     selectedMenu=SlidingContent.Menu.NONE;
                 }else{
                  
                     // The static field must be assigned before doMenuAction, because
                     // listAdapter.setList inside it reads RootActivity.selectedMenu rather than
                     // the argument.
                     selectedMenu=SlidingContent.Menu.PLAY;
                     doMenuAction(selectedMenu);
                     
                     if(!mSlidingLayer.isOpened()){
                         mSlidingLayer.openLayer(true);
                     }
                     AppAnalytics.sendSingleLogEvent(RootActivity.this, "Effect Choosen", "Click", "Effects"+viaOuterMenu);
                     
                     fulladsController.showFullAds();    
                     if(activityTR.shouldShowWaitTimer(getApplicationContext())){
                         Intent intent = new Intent(getApplicationContext(), ActivityTransit.class);
                         startActivity(intent);
                     }
                 }
                 break;
                 
             case R.id.artist_layout:
                 if(selectedMenu==SlidingContent.Menu.ARTIST){
                     if(mSlidingLayer.isOpened()){
                         mSlidingLayer.closeLayer(true);
                     }
                     
                     unSelectAllMenus();
                     selectedMenu=SlidingContent.Menu.NONE;
                 }else{
                     selectedMenu=SlidingContent.Menu.ARTIST;
                     doMenuAction(selectedMenu);
                     
                     if(!mSlidingLayer.isOpened()){
                         mSlidingLayer.openLayer(true);
                     }
                     AppAnalytics.sendSingleLogEvent(RootActivity.this, "Effect Choosen", "Click", "Edit"+viaOuterMenu);

                     fulladsController.showFullAds();    
                     if (activityTR.shouldShowWaitTimer(getApplicationContext())) {
                         Intent intent = new Intent(getApplicationContext(),
                                 ActivityTransit.class);
                         startActivity(intent);
                     }
                 }
                 break;
                 
             case R.id.create_layout:
                 if(selectedMenu==SlidingContent.Menu.CREATE){
                     if(mSlidingLayer.isOpened()){
                         mSlidingLayer.closeLayer(true);
                     }
                     
                     unSelectAllMenus();
                     selectedMenu=SlidingContent.Menu.NONE;
                 }else{
                 selectedMenu=SlidingContent.Menu.CREATE;
                 doMenuAction(selectedMenu);
                 
                 if(!mSlidingLayer.isOpened()){
                     mSlidingLayer.openLayer(true);
                 }
                 AppAnalytics.sendSingleLogEvent(RootActivity.this, "Effect Choosen", "Click", "Grid"+viaOuterMenu);
                 fulladsController.showFullAds();    
                 if (activityTR.shouldShowWaitTimer(getApplicationContext())) {
                     Intent intent = new Intent(getApplicationContext(),
                             ActivityTransit.class);
                     startActivity(intent);
                 }
                 }
                 break;
             }                  
         }
     };
     
     /**
      * Builds the right-hand list inside the sliding layer. Its adapter starts with the current
      * static selectedMenu and is reloaded later by doMenuAction.
      */
     private void initalizedExpList(){
         expandableListViewright = (ExpandableListView)findViewById(R.id.exp_list);
         expandableListViewright.setGroupIndicator(null);
         listAdapter = new ExpandableMenuListAdapter(this,selectedMenu);    
         expandableListViewright.setAdapter(listAdapter);
         
         expandableListViewright.setOnChildClickListener(childClickListener);
         
         expandableListViewright.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

             @Override
             public void onGroupExpand(int groupPosition) {
               // Keeps only one group of the right list open and posts the same delayed message as
               // the left list. expListHandler applies it to expandableListView.
               int len = listAdapter.getGroupCount();
                 
                 for (int i = 0; i < len; i++) {

                     if (i != groupPosition) {
                         expandableListViewright.collapseGroup(i);
                     }
                 }
                 
                 Message message=new Message();
                 Bundle bundle=new Bundle();
                 bundle.putInt("groupPosition", groupPosition);
                 message.setData(bundle);
                 expListHandler.sendMessageDelayed(message, 250);
             }
         });
     }
     
     /**
      * Resolves the tapped row to a module and sub-module and points ResourceLoader at them. It
      * then opens the module at once or first asks for an image source, and it offers a full ad on
      * every tap.
      */
     private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

         @Override
         public boolean onChildClick(ExpandableListView pParent, View pV, int pGroupPosition,
                 int pChildPosition, long pId) {
             String str="parent="+pParent+"v="+pV+"groupPosition="+pGroupPosition+"childPosition="+pChildPosition+"id="+pId;
             System.out.println(str);
            
             // Both fields are stored before any branch below, because onActivityResult uses them
             // later when the image comes back.
             smenu=listAdapter.getChild(pGroupPosition, pChildPosition);
             smodule=listAdapter.getGroup(pGroupPosition);
             // Module and sub-module must both be set before loadResource, which loads for that
             // pair.
             ResourceLoader.getInstance().setModule(smodule.mNameResourceID);
             ResourceLoader.getInstance().setSubModule(smenu.NAMERESID);
             ResourceLoader.getInstance().loadResource();
             // Only the visuals are cleared here. selectedMenu still holds the tab, so the
             // analytics branch below logs under Grid, Effects or Edit, and NONE logs nothing.
             unSelectAllMenus();
           
//             check analytics log event block
             if (selectedMenu == SlidingContent.Menu.CREATE) {
                 AppAnalytics.sendSingleLogEvent(RootActivity.this, "Grid", "Click",
                         getResources().getString(smodule.mNameResourceID));
             } else if (selectedMenu == SlidingContent.Menu.PLAY) {
                 AppAnalytics.sendSingleLogEvent(RootActivity.this, "Effects", "Click",
                         getResources().getString(smodule.mNameResourceID));
             } else if (selectedMenu == SlidingContent.Menu.ARTIST) {
                 AppAnalytics.sendSingleLogEvent(RootActivity.this, "Edit", "Click",
                         getResources().getString(smodule.mNameResourceID));
             }
             
             //image is already selected
             if (smodule==Modules.COLLAGE || smodule==Modules.GREETINGS || smenu==SubModules.ONCANVAS) {
                 // These modules open without picking a picture first. Every other module goes
                 // through showDialog and reaches onClickItem only after onActivityResult.
                 onClickItem(smenu, smodule);
             } else {
                 showDialog();// user need to select either camera or gallery
             }
             
             fulladsController.showFullAds();        
             if (activityTR.shouldShowWaitTimer(getApplicationContext())) {
                 Intent intent = new Intent(getApplicationContext(), ActivityTransit.class);
                 startActivity(intent);
             }

             // Returning true marks the child click as handled.
             return true;
         }
     };
     
      /**
       * Runs on the main thread and scrolls expandableListView so the group position sent in the
       * message becomes the selected row.
       */
      private Handler expListHandler=new Handler(){
            public void handleMessage(Message msg) {
                expandableListView.setSelection(Integer.parseInt((msg.getData().getInt("groupPosition")+"")));
                
            };
        };
        
        /**
         * Closes the layer before choosing a source. The chooser dialog appears only while no
         * source has been remembered in preference. Otherwise the saved source is reused: the
         * CAMERA ordinal opens the camera, and any other stored value opens the gallery.
         */
        public void showDialog(){
            if (mSlidingLayer.isOpened()) {
                mSlidingLayer.closeLayer(true);
            }
            SelectDialog dialog=new SelectDialog();
            //if image select status is true,source name is return from preference,else show select dialog(camera,gallery)
            if(!preference.getImageSelectStatus()){
                    dialog.show(getSupportFragmentManager()," SelectDialog");
            }else{
                int source=preference.getSelectedSource();
                //open camera
                if(source==SelectDialog.PicSource.CAMERA.ordinal()){
                    CaptureImage();//open camera
                }else{
                    //open gallery
                    openGallery();
                }
            }
        }
        
        /**
         * Request codes only need to differ from each other and fit in the lower 16 bits, as
         * FragmentActivity requires for startActivityForResult.
         */
        private static final int PICK_IMAGE_FROM_GALLERY = 0xff;
        private File capturedImgFile;
        /**
         * The pick comes back to onActivityResult with PICK_IMAGE_FROM_GALLERY, and the picked
         * image's URI is in data.getData().
         */
        private void openGallery(){
            Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            galleryIntent.setType("image/*");//gallery to open images
            startActivityForResult(galleryIntent, PICK_IMAGE_FROM_GALLERY);
        }
        
        private static final int PICK_IMAGE_FROM_CAMERA = 0xdc;

        /**
         * Makes a new file under PHOTO_MAGIC_ROOT and passes its URI as EXTRA_OUTPUT, so the
         * camera app writes the photo there. The path is recorded in img_path, BitmapUri and
         * MyUtils before the camera starts. If any step throws, the error is only printed and no
         * camera opens.
         */
        public void CaptureImage() {
          
                // Create intent to open the camera, saving the photo to a new file
                try {
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    
                    // The name uses second resolution. A photo taken at 14:05:09 becomes
                    // IMG_<yyyyMMdd>_140509.jpg, and two captures in the same second get the same
                    // name.
                    timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    capturedImgFile= MyUtils.createFolder(ApplicationConstant.PHOTO_MAGIC_ROOT);
                    capturedImgFile = new File(capturedImgFile, "IMG_" + timeStamp + ".jpg");
                    img_path=capturedImgFile.getAbsolutePath();
                    BitmapUri.setmOrigPath(img_path);
                    MyUtils.orig_path=img_path;
                    
                    Uri uriSavedImage = Uri.fromFile(capturedImgFile);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
                    startActivityForResult(captureIntent, PICK_IMAGE_FROM_CAMERA);
                } catch (Exception e) {
                    
                    System.out.println("SlidingContent.CaptureImage()"+e.getMessage());
                    e.printStackTrace();
                }
          
        }
    
    /**
     * Highlights the chosen tab in blue, resets the other two, and reloads listAdapter. A value of
     * NONE changes nothing.
     */
    private void doMenuAction(SlidingContent.Menu selectedMenu) {
        if(selectedMenu == SlidingContent.Menu.CREATE) {
            createImageView.setImageResource(R.drawable.create_s);
            createTextView.setTextColor(getResources().getColor(R.color.blue));
            
            playImageView.setImageResource(R.drawable.play_un);
            playTextView.setTextColor(getResources().getColor(R.color.white));
            
            artistImageView.setImageResource(R.drawable.artist_un);
            artistTextView.setTextColor(getResources().getColor(R.color.white));
            
            // setList reads the static RootActivity.selectedMenu, not the parameter that shadows
            // it. This works only because every caller passes that same field.
            listAdapter.setList(RootActivity.selectedMenu);
            listAdapter.notifyDataSetChanged();
        }else if (selectedMenu == SlidingContent.Menu.PLAY) {
            createImageView.setImageResource(R.drawable.create_un);
            createTextView.setTextColor(getResources().getColor(R.color.white));
            
            playImageView.setImageResource(R.drawable.play_s);
            playTextView.setTextColor(getResources().getColor(R.color.blue));
            
            artistImageView.setImageResource(R.drawable.artist_un);
            artistTextView.setTextColor(getResources().getColor(R.color.white));
            
            listAdapter.setList(RootActivity.selectedMenu);
            listAdapter.notifyDataSetChanged();
        }else if (selectedMenu == SlidingContent.Menu.ARTIST) {
            createImageView.setImageResource(R.drawable.create_un);
            createTextView.setTextColor(getResources().getColor(R.color.white));
            
            playImageView.setImageResource(R.drawable.play_un);
            playTextView.setTextColor(getResources().getColor(R.color.white));
            
            artistImageView.setImageResource(R.drawable.artist_s);
            artistTextView.setTextColor(getResources().getColor(R.color.blue));
            
            listAdapter.setList(RootActivity.selectedMenu);
            listAdapter.notifyDataSetChanged();
        }
    }
       
    /**
     * Only RESULT_OK is handled, so a cancelled camera or gallery leaves the stored paths and the
     * selection as they were. Both branches open the module that was stored by the last child
     * click.
     */
    @Override    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);        
        System.out.println(" requestCode="+requestCode+" resultCode="+resultCode+" data ="+data);
        switch (resultCode) {

        case Activity.RESULT_OK:
            if (requestCode == PICK_IMAGE_FROM_GALLERY) {
                Uri selectedImage = data.getData();
            
                try {
                    // A null or unreadable path makes new File or the lookup throw. The catch then
                    // asks the user to choose another image instead of opening the editor.
                    File file=new File(getRealPathFromURI(selectedImage));
                    MyUtils.orig_path=file.getAbsolutePath();
                    BitmapUri.setmOrigPath(file.getAbsolutePath());
                    // For a fresh pick, the original and the edited path both start as the picked
                    // file.
                    BitmapUri.setmEditedPath(file.getAbsolutePath());
                   
                    onClickItem(smenu, smodule);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Please choose another image !", Toast.LENGTH_SHORT).show();
                }
                
            }else if(requestCode==PICK_IMAGE_FROM_CAMERA){
                 try {
                     // The removal of the newest Camera bucket entry runs on a background thread
                     // while the editor for capturedImgFile opens right away, so the two steps
                     // overlap.
                     RemoveDuplicateImage removeDuplicateImage=new RemoveDuplicateImage();
                     removeDuplicateImage.execute();
                   
                     BitmapUri.setmEditedPath(capturedImgFile.getAbsolutePath());
                     BitmapUri.setmOrigPath(capturedImgFile.getAbsolutePath());
                     onClickItem(smenu, smodule);
                     
             } catch (Exception e) {
                 e.printStackTrace();
                 System.out.println("SlidingContent.onActivityResult() "+e.getMessage());
             }
            }
            break;
        }        
    }    
    
    /**class to implement remove duplicate camera image async task*/
    public class RemoveDuplicateImage extends AsyncTask<Void, Void, Void> {        
      
        /**
         * Any failure in the lookup or the delete is only printed, and the task finishes normally.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                removeImage(getLastImageId());
            } catch (Exception e) {
              e.printStackTrace();
            }
            return null;
        }
    }
    
    //code for removing duplicate image created.    
    private int getLastImageId(){
        // Sorting by _ID in descending order makes the first row the newest image in the bucket
        // named Camera. If the query finds no row, 0 is returned.
        int id = 0;
        final String[] imageColumns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        final String imageOrderBy = MediaStore.Images.Media._ID+" DESC";
        final String imageWhere = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "='Camera'";
        final Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, imageWhere,
                null ,imageOrderBy);
        
        if(imageCursor.moveToFirst()){
            id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
            String fullPath = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
            Log.d(TAG, "getLastImageId::id " + id);
            Log.d(TAG, "getLastImageId::path " + fullPath);
            imageCursor.close();
        }
       
        return id;
    }
    
    /**
     * Deletes the MediaStore row whose _ID equals id through the content resolver, which also
     * removes its image from external storage.
     */
    private void removeImage(int id){ 
        System.out.println("MainActivity.removeImage()");
        ContentResolver cr = getContentResolver();
        cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                   MediaStore.Images.Media._ID + "=?",
                   new String[]{Long.toString(id)}
                    );
    }
      
    /**
     * Reads the DATA column of the first row for a content URI. When the resolver gives no cursor,
     * the URI's own path is returned as it is.
     */
    private String getRealPathFromURI(Uri contentURI) {
        String result;
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);
            cursor.close();
        }
        return result;
    }

    /**
     * Returns true only when showing ads is enabled, ADS_STARTDAY holds a non-zero number, and at
     * least that many whole days have passed since install. A value that is not a number makes
     * parseInt throw NumberFormatException.
     */
    public boolean shouldShowAsPerDate() {
        boolean shouldShow = false;
        // The value stays 0 for null, empty or "NA", which the check below treats as "do not
        // show".
        int DELAYS_DAYS_TO_SHOW_ADDS = 0;

        if (shared.getshouldShowAds()) {
            if (AppConstants.ADS_STARTDAY != null
                    && !AppConstants.ADS_STARTDAY
                            .equals("")
                    && !AppConstants.ADS_STARTDAY.equals("NA"))
                DELAYS_DAYS_TO_SHOW_ADDS = Integer
                        .parseInt(AppConstants.ADS_STARTDAY);

            if (DELAYS_DAYS_TO_SHOW_ADDS == 0) {
                return shouldShow;
            }

            long currentDate = System.currentTimeMillis();
            long installationDate = engineIO.getInstallationTime();

            // Integer division truncates to whole days. With ADS_STARTDAY "3", an install 2.9 days
            // ago gives 2 and returns false, while 3.0 days gives 3 and returns true.
            long DIFF_IN_DAYS = (currentDate - installationDate)
                    / (1000 * 60 * 60 * 24);

            if (DIFF_IN_DAYS < DELAYS_DAYS_TO_SHOW_ADDS)
                shouldShow = false;
            else
                shouldShow = true;

        }

        return shouldShow;

    }
    
    /**
     * With the values fixed below, only the "right" branch runs, and shadow and offset are both
     * set to zero.
     */
    private void initSlider(){
     // Set layer state if need
        mShowShadow = false;
        mShowOffset = false;
        mStickContainerToRightLeftOrMiddle = "right";//initially right panel open condition

        mSlidingLayer = (SlidingLayer) findViewById(R.id.slidingLayer1);
        // While the layer is open, this cover over the content takes a tap there to closeIFOpen.
        final View outside = findViewById(R.id.outside_layer);
        // The fx icon follows the layer state. The outside cover appears on onOpen and hides on
        // onClose, and onClose also clears the tab highlights. Every way of closing the layer
        // resets the tab visuals but leaves selectedMenu as it is.
        mSlidingLayer.setOnInteractListener(new SlidingLayer.OnInteractListener() {

            @Override
            public void onOpened() {
                fxButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.fx_s));
            }

            @Override
            public void onOpen() {
                fxButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.fx_s));
                outside.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClosed() {
                fxButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.fx_us));
            }

            @Override
            public void onClose() {
                fxButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.fx_us));
                outside.setVisibility(View.GONE);
                unSelectAllMenus();
            }
        });

        // The cast requires the layer's parent in the layout to be a RelativeLayout, otherwise it
        // throws ClassCastException.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mSlidingLayer.getLayoutParams();
        
        //set the layer position on the basis of predefined variables
        if (mStickContainerToRightLeftOrMiddle.equals("right")) {
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            
        } else if (mStickContainerToRightLeftOrMiddle.equals("left")) {
            rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            
        } else if (mStickContainerToRightLeftOrMiddle.equals("top")) {
            mSlidingLayer.setStickTo(-4);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rlp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            rlp.height = getResources().getDimensionPixelSize(R.dimen.layer_width);
            
        } else if (mStickContainerToRightLeftOrMiddle.equals("bottom")) {
            mSlidingLayer.setStickTo(-5);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            rlp.height = getResources().getDimensionPixelSize(R.dimen.layer_width);
            
        } else {
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        }
        mSlidingLayer.setLayoutParams(rlp);

        // Both settings are false here, so the shadow and the offset are removed.
        if (mShowShadow) {
            mSlidingLayer.setShadowWidthRes(R.dimen.shadow_width);
            mSlidingLayer.setShadowDrawable(R.drawable.sidebar_shadow);
            
        } else {
            mSlidingLayer.setShadowWidth(0);
            mSlidingLayer.setShadowDrawable(null);
        }

        if (mShowOffset) {
            mSlidingLayer.setOffsetWidth(getResources().getDimensionPixelOffset(
                    R.dimen.offset_width));
        } else {
            mSlidingLayer.setOffsetWidth(0);
        }
    }    
    
    /**
     * Closes the drawer and passes the item to myItemClickHandler with a 256 ms delay, so the
     * action runs after the close has started. The item travels as its ordinal.
     */
    @Override
    public void onItemClicked(Item selectedItem,final int actionType) {  
        System.out.println("MainMenu.onItemClicked() "+selectedItem);
        if(mDrawer.isMenuVisible()){
            mDrawer.closeMenu(true);
        }
        
        Message msg = new Message();
        Bundle dataBundle = new Bundle();
        dataBundle.putInt("selectedItem", selectedItem.ordinal());
        dataBundle.putInt("actionType", actionType);
        msg.setData(dataBundle);
        myItemClickHandler.sendMessageDelayed(msg, 256);
        
    }
    
    /**
     * Rebuilds the Item from its ordinal, so the Item order must not change while messages are
     * pending. It logs the event and runs the subclass action, then offers a full ad for every
     * item except FEEDBACK, SHARE, CAMERA and GALLERY.
     */
    private Handler myItemClickHandler=new Handler(){
        public void handleMessage(Message msg) {
            Bundle bd=msg.getData();
            Item selectedItem=Item.values()[bd.getInt("selectedItem")];
            AppAnalytics.sendSingleLogEvent(RootActivity.this, "Menu", "Remove Ads", "false");
            itemClickAction(selectedItem, bd.getInt("actionType"));
            
            if(selectedItem != Item.FEEDBACK && selectedItem != Item.SHARE  
                    && selectedItem != Item.CAMERA && selectedItem != Item.GALLERY) {
            
                fulladsController.showFullAds();  
                if ( activityTR.shouldShowWaitTimer(getApplicationContext())) {
                    Intent intent = new Intent(getApplicationContext(), ActivityTransit.class);
                    startActivity(intent);
                }
            }
        };
    };
    
    /**
     * Called on the main thread from myItemClickHandler with the item and actionType that came
     * from onItemClicked.
     */
    public abstract void itemClickAction(Item item,int actionType); 
    
    /**
     * The Home button toggles the drawer and closes the sliding layer, so the two panels do not
     * stay open together. Any other item goes to the superclass and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      boolean status=true;
      switch (item.getItemId()) {
        // Respond to the action bar's Up/Home button
        case android.R.id.home:
               AppAnalytics.sendSingleLogEvent(RootActivity.this,"Main Menu","navigate","Menu");
                mDrawer.toggleMenu();
                if(mSlidingLayer.isOpened()){
                    mSlidingLayer.closeLayer(true);
                }
                System.out.println("mDrawer.isMenuVisible="+mDrawer.isMenuVisible());
           break;
           
           default:
               status=super.onOptionsItemSelected(item);
           break;
      }
      return status;
    }
    
    @Override
   public void onBackPressed() {
       super.onBackPressed();
   }
    
    /**
     * Called with shop_layout disabled. Every path enables it again: at once when there is no
     * network, when the JSON retry ends either way, or before opening the shop directly.
     */
    public void clickOnShop(){
      AppAnalytics.sendSingleLogEvent(RootActivity.this,"Main Menu","navigate","Shop");
      //check for network connection
      NetworkInfo info  = MyUtils.getInstance().getActiveNetwork(this);
      if(info==null){
          Toast.makeText(this, "Connection not Found !", Toast.LENGTH_SHORT).show();
          shop_layout.setEnabled(true);
          return ;
      }
      //open shop
      //if json downloading failed,try again
      if(ServerDataHandler.downloadStatus==ServerDataHandler.JsonDownloadStatus.DOWNLOADING_FAILED){
          // Only a failed earlier download triggers a fresh JSON request behind a progress HUD.
          // Any other status, including one still in progress, opens the shop without waiting.
          final ProgressHUD progressHUD=ProgressHUD.show(RootActivity.this, "Please wait ...", true, false);
          ServerDataHandler.getInstance().doJsonRequest(new ServerDataHandler.ServiceParser() {
            
            @Override
            public void onParsingFailed() {
                
                // View changes are posted with runOnUiThread, so they run on the main thread
                // whichever thread calls back.
                RootActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shop_layout.setEnabled(true);
                        progressHUD.dismiss();
                    }
                });
                
                System.out.println("MainMenu.touchListener.new }.onParsingFailed()");
            }
            
            @Override
            public void onParsingComplete() {
                
                RootActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shop_layout.setEnabled(true);
                        progressHUD.dismiss();
                    }
                });
                
                // The shop opens only after parsing completes. A failed parse just dismisses the
                // HUD and leaves the user on this screen.
                startActivity(new Intent(RootActivity.this,ImageDownloadManagerActivity.class));
            }
        });
      }else{
          runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
               shop_layout.setEnabled(true);
               
            }
        });
          startActivity(new Intent(RootActivity.this,ImageDownloadManagerActivity.class));
      }
    }
    
   
   
    
    /**
     * Analytics sessions are paired with visibility: a session starts in onStart and stops in
     * onStop before the superclass call.
     */
    @Override
    public void onStart() {
      super.onStart();
       System.out.println("MainMenu.onStart() AppAnalytics session start");
       AppAnalytics.startSession(this);
    }
    
    @Override
    public void onStop() {
        System.out.println("MainMenu.onStop() AppAnalytics session stop");
        AppAnalytics.stopSession(this);
        super.onStop();
    }

    private Config config;
    /**
     * The gift box needs two things: the day rule in isShowBox and giftbox_status equal to "1".
     * When both hold, startGiftbox runs whether or not this is the first launch, but the gift
     * layout is only made visible and clickable on the first launch.
     */
    public void handleGiftBox() {

        System.out.println("Gift box aps cnt 0 "
                + AppConstants.giftbox_start_day + " status "
                + AppConstants.giftbox_status);

        System.out.println("Gift box aps cnt "
                + isShowBox(AppConstants.giftbox_start_day));

        if (isShowBox(AppConstants.giftbox_start_day)
                && AppConstants.giftbox_status.equals("1")) {

            Config cf = new Config(getApplicationContext());

            System.out.println(" Installpackagelist "
                    + Installpackagelist
                            .get_is_first_launch(getApplicationContext()));

            System.out.println(" Installpackagelist 22 "
                    + AppConstants.giftbox_status);

            if (Installpackagelist.get_is_first_launch(getApplicationContext())) {
                gift_layout.setVisibility(View.VISIBLE);
                shared.setGiftStatus(true);
                gift_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppAnalytics.sendSingleLogEvent(RootActivity.this,
                                "Main Menu", "navigate", "Gift Box");
                        Intent mainActivityIntent = new Intent(
                                getApplicationContext(), Mainmenu.class);
                        startActivity(mainActivityIntent);
                    }
                });
            } else {
                // On later launches the layout's visibility is not changed here, and only the
                // stored gift status is cleared.
                shared.setGiftStatus(false);
            }
            new CommonMethods(this).startGiftbox(cf.getPID(), cf.getDUC(), "2",
                    AppConstants.gift_box_uid, "Android");
        } else
            gift_layout.setVisibility(View.GONE);
    }
    
    
    
    /**
     * Returns false for null, empty or "NA". Otherwise it is true once engineIO.getDiffInDays()
     * reaches the start day: with "5", a value of 4 gives false and 5 gives true, and "0" is true
     * from the first day. A value that is not a number makes parseLong throw
     * NumberFormatException.
     */
    public boolean isShowBox(String giftbox_start_day) {

        boolean isShow = false;

        if (giftbox_start_day == null || giftbox_start_day.length() <= 0
                || giftbox_start_day.equals("")
                || giftbox_start_day.equals("NA"))
            return isShow;

        long startDay = Long.parseLong(giftbox_start_day);

        if (engineIO.getDiffInDays() >= startDay) {
            isShow = true;
            System.out.println("migital>>>>>>show gift box>>>>>>");
        }

        return isShow;
    }
    
   
    
    /**
     * Opens the sub-module's screen with its name resource. Only the two text sub-modules add
     * isTextCallout.
     */
    private void onClickItem(SubModules smenu,Modules type) {
        Intent intent=new Intent(this,smenu.CLASS);
        intent.putExtra("SELETED_SUBMODULE", smenu.NAMERESID);
        intent.putExtra("AutoEffect", -1);
        if(smenu.NAMERESID == (R.string.textfield)){
            intent.putExtra("isTextCallout", false);
        }else if(smenu.NAMERESID == (R.string.textcallout)){
            intent.putExtra("isTextCallout", true);
        }
        
        // The lists are cleared on every launch. They are loaded from the database using the
        // localized sub-module and module names, except for COLLAGE, TEXT, EDITING and DRAWIT.
        DBHandler.resetLists();
        
        if(type != Modules.COLLAGE && type!= Modules.TEXT
                && type!= Modules.EDITING && type!= Modules.DRAWIT){
          DBHandler.initializedListFromDb(this,getResources().getString(smenu.NAMERESID),getResources().getString(type.mNameResourceID));
        }
        // secCounter is reset to addsRefreshTime before the next screen starts.
        AddManager.secCounter = AddManager.addsRefreshTime;
        startActivity(intent);
    }
    
    /**
     * SelectDialog callback: the dialog is dismissed before the camera intent starts.
     */
    @Override
    public void camera(DialogFragment dialog, boolean checkStatus) {
        System.out.println("RootActivity.camera()");
        dialog.dismiss();
        CaptureImage();
    }
    
    /**
     * SelectDialog callback: the dialog is dismissed before the gallery picker starts.
     */
    @Override
    public void gallery(DialogFragment dialog, boolean checkStatus) {
        System.out.println("RootActivity.gallery()");
        dialog.dismiss();
        openGallery();
    }
    
    
    /**
     * Works only when tile_status is "1" and the tile start day has passed by the isShowBox rule,
     * and it sets RecentImageSection.isTileAds to match. Each qualifying call gives the TilesView
     * instance this activity as context.
     */
    public void updateTileAds(){
        System.out.println("<<<<<<<<firsttime");
        if(AppConstants.tile_status != null && AppConstants.tile_status.equals("1") && 
                isShowBox(AppConstants.tileads_start_day)){
            System.out.println("<<<<<<<secondtime");
            if(tilesView==null){
                System.out.println("<<<<<<<thirdtime");
                tilesView=TilesView.getInstance();
            }
            tilesView.setContext(this);
            // startTiles runs once per activity instance. After that, only the refresh check below
            // runs.
            if(!TILE_INIT){                
                tilesView.startTiles(config.getPID(),config.getDUC(),"2",config.getIMEI(),AppConstants.tile_box_uid);
                TILE_INIT=true; 
            }  
            System.out.println("My Tiles 3 B");
            
            // Ads are fetched only when more than 10 whole seconds have passed. A call 7.5 s after
            // the last fetch gives 7, so nothing is fetched, while 11 s gives 11 and a fetch
            // happens.
            if(((System.currentTimeMillis()-TILE_ADS_INIT_TIME)/1000) > TILE_ADS_REFERESH_TIME){
                TILE_ADS_INIT_TIME=System.currentTimeMillis();
               System.out.println("call getads"); 
               
               tilesView.getAds();
            }
            RecentImageSection.isTileAds=true;
        }else{
            RecentImageSection.isTileAds=false;
        }
    }
  //tiles banner adds
    public static boolean isTileAdClicked = false;
    /**
     * Sets MainMenu.isTileAdClicked rather than the static field declared just above. Tile HTML
     * opens in TileWebView when present. Otherwise the tile URL opens in a browser, falling back
     * to MORE_URL, and any exception opens MORE_APPS_SECURE instead.
     */
    public void onClickTileView(View view) {
        System.out.println("Hello MainActivity.onClickSuperWifiGift()");
        MainMenu.isTileAdClicked = true;
        try {
            if (TilesView.TILE_APP_HTML != null
                    && !TilesView.TILE_APP_HTML.equals("")) {
                Intent intent = new Intent(this, TileWebView.class);
                intent.putExtra("html", TilesView.TILE_APP_HTML);
                startActivity(intent);
            } else {
                System.out.println("uriUrl server " + TilesView.TILE_APP_URL);

                Uri uriUrl;

                // An empty or null tile URL falls back to MORE_URL, so the browser always gets an
                // address.
                if (TilesView.TILE_APP_URL != null
                        && !TilesView.TILE_APP_URL.equals(""))

                {
                    uriUrl = Uri.parse(TilesView.TILE_APP_URL);
                } else {
                    uriUrl = Uri.parse(AppConstants.MORE_URL);
                }
                
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                
                System.out.println(" launchBrowser " + launchBrowser
                        + " uriUrl " + uriUrl);
                startActivity(launchBrowser);
            }
        } catch (Exception e) {
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW,Uri.parse(AppConstants.MORE_APPS_SECURE));
            startActivity(launchBrowser);
        }
    }
}
