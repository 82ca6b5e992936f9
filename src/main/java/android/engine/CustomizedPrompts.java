/*
 * An Activity that shows one dialog, either a new-version notice or one of three promotional
 * prompts: buy the app, write a review, or more apps. onCreate binds views and listeners, reads
 * the required "fromWhere" extra and passes it to showPrompts. For anything other than "UPDATE",
 * showPrompts tries BUY, then REVIEW, then MORE. Each is gated by an enable flag, a delay in days
 * since install and the usage count. The chosen type is stored in prompt_type, which the three
 * button handlers read to pick a URL or the in-app flow.
 */
package android.engine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mig.app.photomagix.R;

public class CustomizedPrompts extends Activity{
	Button mainButton,cancelButton,skip_btn,backButton;
	TextView reviewTitle,reviewMesz,firstOption,secondOption,appName;
	RelativeLayout detailLayout,backLayout;
	LinearLayout firstOptionLayout;
	ImageView showMore;
	String fromWhere;
	EngineIO engineIO;
	String rvMessage="";
	boolean isExpandable;
	/**
	 * Static, so it is shared across instances; it is set true whenever a promotional prompt's
	 * text is filled in and is never reset in this class.
	 */
	public static boolean adsShowncurntEntry=false;
	/**
	 * Stays empty unless a type passes its gate in showPrompts; while empty, every button handler
	 * except cancel does nothing for non-update prompts.
	 */
	String prompt_type;
	Config config;
	Engine_SharedPreference sharedData;
	LayoutInflater layoutInflater;
	
	Engine_SharedPreference persistCounter;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	     setContentView(R.layout.engine_customizedprompt);
	     engineIO=new EngineIO(this);
	     config=new Config(this);
	     persistCounter=new Engine_SharedPreference(this);
	     reviewTitle=(TextView) findViewById(R.id.reviewTitle);
	     reviewMesz=(TextView) findViewById(R.id.reviewMesz);
	     firstOption=(TextView) findViewById(R.id.firstOption);
	     secondOption=(TextView) findViewById(R.id.secondOption);
	     mainButton=(Button) findViewById(R.id.postBtn);
	     cancelButton=(Button) findViewById(R.id.cancelBtn);
	     detailLayout=(RelativeLayout) findViewById(R.id.detailLayout);
	     backLayout=(RelativeLayout) findViewById(R.id.backLayout);
	     backButton=(Button) findViewById(R.id.backButton);
	     firstOptionLayout=(LinearLayout) findViewById(R.id.firstOptionLayout);
	     
	     backLayout.setVisibility(View.GONE);
	     showMore=(ImageView) findViewById(R.id.showMoreMessage);
	     showMore.setVisibility(View.GONE);
	     // Captures the message text from the layout before showPrompts replaces it.
	     rvMessage=""+reviewMesz.getText().toString();
	     isExpandable=false;
	     prompt_type="";
	     sharedData=new Engine_SharedPreference(this);
	     
	     // A config FTYPE of "3" hides the whole first-option row, so actionOnFirst cannot be
	     // reached.
	     if(config.getFTYPE().equals("3")){
				firstOptionLayout.setVisibility(View.GONE);
		 }
	     // Collapses an expanded message back to two marquee lines and restores the detail view
	     // and show-more icon.
	     backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reviewMesz.setMaxLines(2);
				reviewMesz.setEllipsize(TruncateAt.MARQUEE);
				detailLayout.setVisibility(View.VISIBLE);
				backLayout.setVisibility(View.GONE);
				showMore.setVisibility(View.VISIBLE);
			}
		});
	     mainButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				performAction();
			}
		});
	     cancelButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	     firstOption.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				actionOnFirst();
			}
		});
	     secondOption.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				actionOnSecond();
			}
		});
	     // The intent must carry extras with a "fromWhere" string; without them this line throws
	     // and the Activity fails to start.
	     fromWhere=getIntent().getExtras().getString("fromWhere").toString();
	     showPrompts(fromWhere);

	 	// Runs after showPrompts, so it measures the chosen prompt's text; a message over 50
	 	// characters gets the show-more icon and a marquee that scrolls once.
	 	if(reviewMesz.getText().length()>50){
			isExpandable=true;
			detailLayout.setVisibility(View.VISIBLE);
			backLayout.setVisibility(View.GONE);
			reviewMesz.setEllipsize(TruncateAt.MARQUEE);
			showMore.setVisibility(View.VISIBLE);
			reviewMesz.setMarqueeRepeatLimit(1);
		} 
	}
	
	 /**
	  * The delayDay argument is replaced by the type's own start-day constant for BUY, REVIEW and
	  * MORE, and the method returns false when that constant is null, empty or "NA". Other types
	  * keep delayDay.
	  */
	 private boolean shouldShowAsPerDate(int delayDay, String promptType) {
			boolean result = false;
			int DELAYS_DAYS_TO_SHOW_ADDS = delayDay;
			if (promptType.equalsIgnoreCase("BUY")) {
				if (AppConstants.buyAppStartDay == null || AppConstants.buyAppStartDay.equals("")
						|| AppConstants.buyAppStartDay.equals("NA")) {
					return result;
				} else {
					DELAYS_DAYS_TO_SHOW_ADDS = Integer.parseInt(AppConstants.buyAppStartDay);
				}
			} else if (promptType.equalsIgnoreCase("REVIEW")) {
				if (AppConstants.reviewStartDay == null || AppConstants.reviewStartDay.equals("")
						|| AppConstants.reviewStartDay.equals("NA")) {
					return result;
				} else {
					DELAYS_DAYS_TO_SHOW_ADDS = Integer.parseInt(AppConstants.reviewStartDay);
				}
			} else if (promptType.equalsIgnoreCase("MORE")) {
				if (AppConstants.moreAppStartDay == null || AppConstants.moreAppStartDay.equals("")
						|| AppConstants.moreAppStartDay.equals("NA")) {
					return result;
				} else {
					DELAYS_DAYS_TO_SHOW_ADDS = Integer.parseInt(AppConstants.moreAppStartDay);
				}
			}

			long currentDate = System.currentTimeMillis();
			long installationDate = engineIO.getInstallationTime();
			// Whole days since install, truncated by integer division by 86,400,000 ms; for
			// example, 36 hours elapsed gives 1, so a start day of 2 returns false.
			long DIFF_IN_DAYS = (currentDate - installationDate) / (1000 * 60 * 60 * 24);
			if (DIFF_IN_DAYS >= DELAYS_DAYS_TO_SHOW_ADDS) {
				result = true;
			}

			return result;
		}
	 /**
	  * Returns false when the type's enable flag is not "1". Any exception is logged and yields
	  * false, such as a start day of "NA" failing to parse or a zero interval making the modulo
	  * throw.
	  */
	 private boolean shouldShowReviewsPrompt(String promptType, int curntEntry, int reviewEntryVal) {
			boolean result = false;
			try {
				int delayDay = 0;
				if (promptType.equalsIgnoreCase("BUY")) {
					if (AppConstants.buyAppEnable.equalsIgnoreCase("1")) {
						delayDay = Integer.parseInt(AppConstants.buyAppStartDay);
					} else {
						return result;
					}
				} else if (promptType.equalsIgnoreCase("REVIEW")) {
					if (AppConstants.reviewEnable.equalsIgnoreCase("1")) {
						delayDay = Integer.parseInt(AppConstants.reviewStartDay);
					} else {
						return result;
					}
				} else if (promptType.equalsIgnoreCase("MORE")) {
					if (AppConstants.moreAppEnable.equalsIgnoreCase("1")) {
						delayDay = Integer.parseInt(AppConstants.moreAppStartDay);
					} else {
						return result;
					}
				}

				// Shows only on every Nth launch: with an interval of 5, usage counts 5, 10 and 15
				// pass and 11 does not.
				if (shouldShowAsPerDate(delayDay, promptType) && (curntEntry % reviewEntryVal) == 0) {
					result = true;
				}

			} catch (Exception ex) {
				System.out.println("Review Error: " + ex.getMessage());
			}

			return result;
		}

	/**
	 * The first type to pass its gate claims prompt_type even when its counter is above 3. In that
	 * case the layout's default texts stay and later types are not tried.
	 */
	public void showPrompts(String frmWhere){
		if(frmWhere.equals("UPDATE")){
			reviewTitle.setText("New Version Found");
			reviewMesz.setText(AppConstants.VERSION_TXT);
			mainButton.setText("Get Full App");
			RelativeLayout bottomOptionLayout=(RelativeLayout) findViewById(R.id.bottomOptionLayout);
			bottomOptionLayout.setVisibility(View.GONE);
		}else{
			int appEntrycount=engineIO.getAppUsageCount();
			try{
				// A non-numeric interval constant is caught by the empty handler below, leaving
				// prompt_type empty and the layout texts unchanged.
				int buyEntry=Integer.parseInt(AppConstants.ADS_BUY);
				int reviewEntry=Integer.parseInt(AppConstants.ADS_REVIEW);
				int moreEntry=Integer.parseInt(AppConstants.ADS_MORE);
				if (shouldShowReviewsPrompt("BUY", appEntrycount, buyEntry)) {
					prompt_type = "BUY";
					int count_buy = persistCounter.getBuyAppPrompt();
					System.out.println("counter value Buy is:" + prompt_type + " = " + count_buy);
					// Counter values up to 3 show the prompt; performAction stores 4 after the
					// main button is used, which keeps this type's text from being filled in on
					// later launches.
					if (count_buy <= 3) {
						reviewTitle.setText("Buy App");
						reviewMesz.setText(AppConstants.BUY_TXT);
						mainButton.setText("Buy");
						firstOption.setText("Write a Review");
						secondOption.setText("More Apps");
						persistCounter.setBuyAppPrompt(count_buy);
						adsShowncurntEntry = true;
					} 
				} else if (shouldShowReviewsPrompt("REVIEW", appEntrycount, reviewEntry)) {
					prompt_type = "REVIEW";
					int count_review = persistCounter.getReviewPromptCount();
					System.out.println("counter value is Review:" + prompt_type + " = " + count_review + "--"+ AppConstants.REVIEW_TXT);
					if (count_review <= 3) {
						reviewTitle.setText("Write a Review");
						mainButton.setText("Post Review");
						reviewMesz.setText(AppConstants.REVIEW_TXT);
						firstOption.setText("Buy App");
						secondOption.setText("More Apps");
						persistCounter.setReviewPromptCount(count_review);
						adsShowncurntEntry = true;
					} 
				} else if (shouldShowReviewsPrompt("MORE", appEntrycount, moreEntry)) {
					prompt_type = "MORE";
					int count_more = persistCounter.getMoreAppCount();
					System.out.println("counter value is More:" + prompt_type + " = " + count_more);
					if (count_more <= 3) {
						reviewTitle.setText("More Apps");
						mainButton.setText("Get Now");
						reviewMesz.setText(AppConstants.MORE_TXT);
						firstOption.setText("Buy App");
						secondOption.setText("Write a Review");
						persistCounter.setMoreAppCount(count_more);
						adsShowncurntEntry = true;
					} 
				} 
			}catch(Exception ex){
				
			}
						
		}
	}
	
	//Button Actions...........................
	protected void performAction() {
		System.out.println("AppConstants.REVIEW_URL "+AppConstants.REVIEW_URL+" prompt_type "+prompt_type);
		// For an update, the version URL opens in a viewer unless it is null or "NA"; the prompt
		// counters are left alone.
		if(fromWhere.equals("UPDATE")){
			if(AppConstants.VERSION_URL==null || AppConstants.VERSION_URL.equals("NA"))
				return;
			Intent r=new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.VERSION_URL));
			startActivity(r);
		}else{
			if (prompt_type.equals("BUY")) {
				// BUY writes the counter before starting the in-app flow and needs no URL, unlike
				// REVIEW and MORE below.
				persistCounter.setBuyAppPrompt(4);
				AddManager.goForInApp(this);
				return;
			} else if (prompt_type.equals("REVIEW")) {
				// REVIEW and MORE check their URL before writing the counter, so a missing URL
				// leaves the counter unchanged.
				if(AppConstants.REVIEW_URL==null || AppConstants.REVIEW_URL.equals("NA"))
					return;
				persistCounter.setReviewPromptCount(4);
				Intent r = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.REVIEW_URL));
				startActivity(r);
			} else if (prompt_type.equals("MORE")) {
				if(AppConstants.MORE_URL==null || AppConstants.MORE_URL.equals("NA"))
					return;
				persistCounter.setMoreAppCount(4);
				Intent r = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.MORE_URL));
				startActivity(r);
			}
		}
		
	}
	protected void actionOnFirst() {
		
		// Follows the first-option labels set in showPrompts. For BUY it opens the review URL. For
		// REVIEW and MORE it starts the in-app flow, but only when REVIEW_URL or MORE_URL
		// respectively is set. No counter is changed here.
		if (prompt_type.equals("BUY")) {
			if(AppConstants.REVIEW_URL==null || AppConstants.REVIEW_URL.equals("NA"))
				return;
			Intent r = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.REVIEW_URL));
			startActivity(r);
		} else if (prompt_type.equals("REVIEW")) {
			if(AppConstants.REVIEW_URL==null || AppConstants.REVIEW_URL.equals("NA"))
				return;
			AddManager.goForInApp(this);
			return;
		} else if (prompt_type.equals("MORE")) {
			if(AppConstants.MORE_URL==null || AppConstants.MORE_URL.equals("NA"))
				return;
			AddManager.goForInApp(this);
			return;
		}
		
		
	}
	protected void actionOnSecond() {
		
		// Follows the second-option labels: BUY and REVIEW open the more-apps URL and MORE opens
		// the review URL, each skipped when its URL is null or "NA". No counter is changed.
		if (prompt_type.equals("BUY")) {
			if(AppConstants.MORE_URL==null || AppConstants.MORE_URL.equals("NA"))
				return;
			Intent r = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.MORE_URL));
			startActivity(r);
			return;
		} else if (prompt_type.equals("REVIEW")) {
			if(AppConstants.MORE_URL==null || AppConstants.MORE_URL.equals("NA"))
				return;
			Intent r = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.MORE_URL));
			startActivity(r);
		} else if (prompt_type.equals("MORE")) {
			if(AppConstants.REVIEW_URL==null || AppConstants.REVIEW_URL.equals("NA"))
				return;
			Intent r = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.REVIEW_URL));
			startActivity(r);
		}
		
	}
	
	/**
	 * Only defers to the framework; no prompt state is refreshed on resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Only defers to the framework.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}
	
}
