/*
 * Runs the main screen of a broken-screen prank. The user picks a crack image, a crack sound,
 * vibration and sound switches and a start mode, and each choice is stored in the "guanka"
 * SharedPreferences. Picking a start mode and finishing its dialog shows an interstitial ad. When
 * that ad closes, fails or is hidden, the screen starts TriggerService for modes 0 to 2, or opens
 * the boxing or fire activity for modes 3 and 4, and then finishes. The screen also manages banner
 * ads, a cross-promotion dialog, sharing, rating and an exit prompt.
 */
package com.quasator.prank.screenbroken.go;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class Main extends Activity {
	
	/**
	 * Private store for every setting written here; TriggerService and the other activities can
	 * only see these choices if they read the same keys.
	 */
	private SharedPreferences sp;
	private Button more,settings,start;
	public static Handler handler = new Handler();
	public static Handler handler2 = new Handler();
	/**
	 * Launch counter loaded from LOGIN_TIME; onCreate uses it to choose first-run defaults and
	 * init() adds one and writes it back.
	 */
	private int i=0;
	private int k=0;
	/**
	 * Vibration and sound switches, 1 for on and 0 for off; sod_state also decides whether a
	 * picked sound is previewed.
	 */
	private int vib_state=1;
	private int sod_state=1;
	/**
	 * Start mode, 0 to 4: the three TriggerService modes (shake, touch, timing), then boxing and
	 * fire. It picks the route each ad callback takes.
	 */
	private int triggle_mode;
	private int image_position;
	private int sound_position;
	/**
	 * Delay in seconds stored under TIMING_INTERVAL; timing_position is its index in timeInterval
	 * and only drives the check mark.
	 */
	private int timing_interval;
	private int timing_position;
	private int sdkVersion;
	private Typeface tf;
	Typeface font;
	TextView txtimg,txtsod;
	ImageView vib,sod,how,moreapp,shareapp,rateapp;
	myImageView img,selectsound;
	Dialog dialog ;
	ImageView st_shake,st_touch,st_timing,st_boxing,st_fire;
	private MediaPlayer mPlayer;
	private AdView adView;
	private com.google.android.gms.ads.AdView adView1;
	private com.facebook.ads.InterstitialAd interstitialAd,interstitialAd1;
	private InterstitialAd interstitial;
	/**
	 * One StartApp ad object serves both the fallback interstitial and the ad shown during sound
	 * picks.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	More mMoreapp;
	private Interstitial interstitial_Ad;
	/**
	 * Counts sound picks for as long as this activity lives, so the ad schedule in soundselect
	 * spans several dialog openings.
	 */
	private int select_time;

   //Set fickle image style
	private final static int[] images = { R.drawable.bicon0,R.drawable.bicon1,R.drawable.bicon2,R.drawable.bicon3,R.drawable.bicon4,R.drawable.bicon5,R.drawable.bicon6,R.drawable.bicon7,R.drawable.bicon8,R.drawable.bicon9,R.drawable.bicon10,R.drawable.bicon11,R.drawable.bicon12,R.drawable.bicon13,R.drawable.bicon14,R.drawable.bicon15};
	//Set fickle sound style
	private final static int[] sounds = { R.raw.glass,R.raw.longglass, R.raw.breaking,R.raw.breakglass, R.raw.broken1,R.raw.broken2,R.raw.broken3,R.raw.broken4,R.raw.broken5,R.raw.cracking };

	//脆性声音
	final String[] soundItems = {"Sound0","Sound1","Sound2","Sound3","Sound4","Sound5","Sound6","Sound7","Sound8","Sound9"};

	/**
	 * Labels follow the same order as the seconds list in onCreate and the mapping in timerselect
	 * (0, 5, 10, 30, 60, 300, 600); all three must change together.
	 */
	final String[] timeInterval = { "Now","5 seconds","10 seconds","30 seconds","1 minutes","5 minutes","10 minutes"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Preload AsyncTask on the UI thread
		try
		{
			// Loading AsyncTask here makes its static setup run on the main thread; any failure is
			// ignored because nothing depends on it.
			Class.forName("android.os.AsyncTask");
		}
		catch (Throwable ignore)
		{
		}
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID",true);
		setContentView(R.layout.main1);
		// Build.VERSION.SDK is the API level as a string, so it has to be parsed into an int.
		this.sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		// intAD looks up views in main1, so it has to run after setContentView.
		intAD();	
		font = Typeface.createFromAsset(getAssets(),"fonts/DroidSans-Bold.ttf");

		sp= getSharedPreferences("guanka",MODE_PRIVATE);
		// Zero means no launch has been counted yet. On that first run both switches are turned on
		// and saved; later runs read them back with 0 as the default.
		k = sp.getInt("LOGIN_TIME", 0);
		if(k==0)
		{
			vib_state = 1;
			sod_state = 1;
			Editor editor = sp.edit();
			editor.putInt("VIB_STATE", vib_state);
			editor.putInt("SOD_STATE", sod_state);
			editor.commit();
		}
		else
		{
			vib_state = sp.getInt("VIB_STATE", 0);
			sod_state = sp.getInt("SOD_STATE", 0);
		}
		// The remaining settings fall back to 0 when unset: shake mode, the first image, the first
		// sound and an immediate timer.
		triggle_mode = sp.getInt("TRIGGLE_MODE", 0);
		image_position = sp.getInt("IMAGE_POSITION", 0);
		sound_position = sp.getInt("SOUND_POSITION", 0);
		timing_interval = sp.getInt("TIMING_INTERVAL", 0);
		// Turns the stored seconds back into a list index, for example 30 becomes 3. An unlisted
		// value gives -1, so the timing dialog then checks no row.
		timing_position = Arrays.asList(0, 5, 10, 30, 60, 300, 600).indexOf(timing_interval);

		// The promotion dialog appears when the counter read at launch is 0, 3, 6 and so on.
		// Because init() then adds one, it shows on the first launch and on every third launch
		// after that.
		if(k==0||k%3==0){
			promtapp();
		}init();
	
    }
	 /**
	  * Sets up two layers of banners plus the AdMob interstitial whose close callback continues
	  * the prank.
	  */
	 private void intAD()
	 {
		 //Main Page adview admob ad
	     adView1 = (com.google.android.gms.ads.AdView) this.findViewById(R.id.adView);
		 //Main Page adview FB ad
		 adView = new AdView(this, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
		 // The Facebook banner is added in code, pinned to the bottom centre of root_layout, where
		 // it can sit over the AdMob banner declared in the layout.
		 RelativeLayout layout = (RelativeLayout) findViewById(R.id.root_layout);
		 RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,1);
		 lp.addRule(RelativeLayout.CENTER_HORIZONTAL,1);
		 layout.addView(adView, lp);
		 // The AdMob banner is only a fallback. It is made visible and loaded when the Facebook
		 // banner reports an error, and hidden when the Facebook banner loads.
		 adView.setAdListener(new AdListener() {
			 @Override
			 public void onError(Ad ad, AdError error) {
			     adView1.setVisibility(View.VISIBLE);
			     AdRequest adRequest = new AdRequest.Builder()
			         .build();		 
			     adView1.loadAd(adRequest);
			 }

			 @Override
			 public void onAdLoaded(Ad ad) {
			     adView1.setVisibility(View.INVISIBLE);
			 }

			 @Override
			 public void onAdClicked(Ad ad) {
			 }
			 });	 
		 adView.loadAd();
			 // Loaded once per activity; the click handlers check isLoaded() and use StartApp when
			 // it is not ready.
			 interstitial = new InterstitialAd(this);
		     interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
		     AdRequest adRequest = new AdRequest.Builder().build();
		     interstitial.loadAd(adRequest);
		     interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {  
		     @Override
		     public void onAdLoaded() {
		      
		     }
		      
		     @Override
		     public void onAdFailedToLoad(int errorCode) {
		     }
		      
		     @Override
		     public void onAdClosed() {
		    // Closing the AdMob interstitial continues into the chosen mode. Modes 0, 1 and 2 all
		    // run TriggerService and close this screen, while 3 and 4 open their own activities.
		    if((triggle_mode==0)||(triggle_mode==1)||(triggle_mode==2))
		    {  
		    	// The service carries the prank on after this screen closes; finish() removes the
		    	// menu so it does not come back over the effect.
		    	startService(new Intent(Main.this,TriggerService.class));
		    	finish();
		    }
		    else if(triggle_mode==3)
		    { 	
		    	Intent myIntent = new Intent();
				myIntent.setClass(Main.this,QuasaTor_Boxing.class);
				startActivity(myIntent);
				finish();
		    }
		    else if(triggle_mode==4)
		    {   
		    	Intent myIntent = new Intent();
				myIntent.setClass(Main.this,QuasaTor_Fire.class);
				startActivity(myIntent);
				finish();
		    }		  
		    }
	 });
		
	 }
	 

	/**
	 * Finds the views, shows the saved state, counts this launch and attaches every click handler.
	 * It needs the fields loaded in onCreate.
	 */
	private void init()
	{
		
		tf = Typeface.createFromAsset(this.getAssets(), this.getResources().getString(R.string.font));
		txtimg = (TextView) this.findViewById(R.id.txtimage);
		txtsod = (TextView) this.findViewById(R.id.txtsound);
		vib = (ImageView) this.findViewById(R.id.vib);
		sod = (ImageView) this.findViewById(R.id.sound);
		how = (ImageView)this.findViewById(R.id.howto);
		img = (myImageView) this.findViewById(R.id.img1);
		selectsound = (myImageView) this.findViewById(R.id.img2);
		st_shake = (ImageView) this.findViewById(R.id.start_shake);
		st_touch = (ImageView) this.findViewById(R.id.start_touch);
		st_timing = (ImageView) this.findViewById(R.id.start_timing);
		st_boxing = (ImageView) this.findViewById(R.id.start_boxing);
		st_fire= (ImageView) this.findViewById(R.id.start_fire);
		shareapp = (ImageView) this.findViewById(R.id.share);
		rateapp = (ImageView) this.findViewById(R.id.rate);
		moreapp = (ImageView) this.findViewById(R.id.more);
		// image_position comes from preferences and indexes images directly, so a stored value
		// outside 0..15 would throw here.
		img.setBackgroundResource(images[image_position]);
		
		//set font style
		txtimg.setTypeface(font);
		txtsod.setTypeface(font);
	    //Set the mainpage sound and vib state
		if(k==0)
		{
			vib.setBackgroundResource(R.drawable.vib_on);
			sod.setBackgroundResource(R.drawable.sound_on);
		}
		else
		{
			if (vib_state==1)
        	{
        		vib.setBackgroundResource(R.drawable.vib_on);
        	}
        	else
        	{
        		vib.setBackgroundResource(R.drawable.vib_off);
        		
        	}
        	if (sod_state==1)
        	{
        		sod.setBackgroundResource(R.drawable.sound_on);
        	}
        	else
        	{
        		sod.setBackgroundResource(R.drawable.sound_off);        	
        	}
		}
		
		
				// Counting the launch here, after the k==0 checks, keeps the first-run branch
				// limited to the very first launch.
				k++;
				Editor editor = sp.edit();
				editor.putInt("LOGIN_TIME", k);
				editor.commit();
		
		// Set the image border background
		img.setColour(Color.WHITE);
		img.setBorderWidth(15);
		selectsound.setColour(Color.WHITE);
		selectsound.setBorderWidth(5);
		
		//Set Click listener

		img.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
			    brokenselect();		
			}
			
		});
		
		selectsound.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
			    soundselect();		
			}
			
		});
		how.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
                AlertDialog alertDialog = new AlertDialog.Builder(Main.this)
                .setTitle(getResources().getString(R.string.title))
                .setIcon(R.drawable.ic_menu_help_m)
                .setMessage(getResources().getString(R.string.howto))
                .setNeutralButton(getResources().getString(R.string.iknow), new DialogInterface.OnClickListener() { 
                @Override 
                public void onClick(DialogInterface dialog, int which) {
                	dialog.dismiss();
                 } 
               }) 
               .create(); 
                alertDialog.show();
			}
			
		});		
		// Flips the vibration switch, updates its icon and saves it right away, so a later screen
		// reading VIB_STATE sees the new value.
		vib.setOnClickListener(new OnClickListener()
        {
			 @Override
			 public void onClick(View v) {
				 if (vib_state==1)
			        {
					 vib_state=0;
			        	vib.setBackgroundResource(R.drawable.vib_off);
			}
			              
			   else  {vib_state=1;
                      vib.setBackgroundResource(R.drawable.vib_on);
				
				      }
			        Editor editor = sp.edit();
					editor.putInt("VIB_STATE", vib_state);
					editor.commit();
				}        	
        });
		// Same toggle for sound; the new state also decides whether soundselect plays its preview.
		sod.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v) { 
            if (sod_state==1)
            {
            	sod_state=0;
            	sod.setBackgroundResource(R.drawable.sound_off);
}
                  
       else  {
    	    sod_state=1;
            sod.setBackgroundResource(R.drawable.sound_on);
            }
                  
            Editor editor = sp.edit();
    		editor.putInt("SOD_STATE", sod_state);
    		editor.commit();
   }
            	
});

		// Shake and touch modes save the mode first and then open the image picker; choosing an
		// image leads on to the ad and the start.
		st_shake.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				triggle_mode = 0;
				Editor editor = sp.edit();
				editor.putInt("TRIGGLE_MODE", triggle_mode);
				editor.commit();
				brokenselect();
			}
		});
		st_touch.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				triggle_mode = 1;
				Editor editor = sp.edit();
				editor.putInt("TRIGGLE_MODE", triggle_mode);
				editor.commit();
				brokenselect();
			}
		});
		// Timing mode opens the interval picker, which shows the ad and starts the prank once an
		// interval is chosen.
		st_timing.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				triggle_mode = 2;
				Editor editor = sp.edit();
				editor.putInt("TRIGGLE_MODE", triggle_mode);
				editor.commit();
				timerselect();
			}
		});
		// Boxing and fire skip the pickers and go straight to an interstitial. The route comes
		// from triggle_mode in the ad callbacks, which is why it is saved first.
		st_boxing.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				triggle_mode = 3;
				Editor editor = sp.edit();
				editor.putInt("TRIGGLE_MODE", triggle_mode);
				editor.commit();
				// Only one interstitial is shown: AdMob if it finished loading, otherwise
				// StartApp, whose hidden and not-displayed callbacks both continue the flow.
				if(interstitial.isLoaded()){
					interstitial.show();
				}
				else
				{
					showstartAD();
				}
			}
		});
		st_fire.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				triggle_mode = 4;
				Editor editor = sp.edit();
				editor.putInt("TRIGGLE_MODE", triggle_mode);
				editor.commit();
				if(interstitial.isLoaded()){
					interstitial.show();
				}
				else
				{
					showstartAD();
				}
			}
		});
	     shareapp.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) 
			   {
					share();
			   }
				
			});
	     
	     rateapp.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) 
			   {
					rate();
			   }
				
			});
	     moreapp.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v)
			   {
					promtapp();
			   }
				
			});	

	
	}

	  /**
	   * Shows a grid of the 16 crack images. A tap stores the choice, closes the grid and shows an
	   * interstitial, whose callback then starts the prank for the current mode.
	   */
	  private void brokenselect() {
		   	// The dialog is stored in the shared field so the item listener can dismiss it;
		   	// soundselect and timerselect overwrite the same field.
		   	dialog = new Dialog(this, R.style.dialogStyle); 
		   	dialog.setContentView(R.layout.selectbroken); 
		   	Window window = dialog.getWindow();		   	
		   	LayoutParams lp = window.getAttributes();
		   	lp.alpha = 1.0f;
		   	window.setGravity(Gravity.CENTER);
		   	window.setWindowAnimations(R.style.dialogWindowAnim1);
		   	window.getDecorView().setBackgroundResource(R.drawable.dialog_bg1);
		   	window.setAttributes(lp);
		   	dialog.setCanceledOnTouchOutside(false);
		   	dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);   		 
		   	dialog.show();
		   	
		   	
			GridView gridView = (GridView)dialog.findViewById(R.id.list_broken_grid);
			// Each cell is inflated fresh, without reusing convertView, and shows the image 150 by
			// 250 pixels above an empty black label. getItem returns null because only positions
			// are used.
			gridView.setAdapter(new BaseAdapter() {
				public int getCount() {
					return images.length;
				}

				public Object getItem(int position) {
					return null;
				}

				public long getItemId(int position) {
					return position;
				}

				public View getView(int position, View convertView,
						ViewGroup parent) {
					TextView thumbnail = (TextView) getLayoutInflater().inflate(
							R.layout.weapon_thumbnail, null);
					Drawable wpImg = getResources().getDrawable(
							images[position]);
					wpImg.setBounds(new Rect(0, 0, 150, 250));
					thumbnail.setBackgroundColor(getResources().getColor(android.R.color.black));
					thumbnail.setCompoundDrawables(null, wpImg, null, null);
					return thumbnail;
				}
			});
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
				public void onItemClick(AdapterView<?> parent,
						View view, int position, long id) {
					// The grid position is the index into images, so it is stored and shown again
					// in the main image view.
					image_position = position;
					Editor editor = sp.edit();
	    			editor.putInt("IMAGE_POSITION", image_position);
	    			editor.commit();
					img.setBackgroundResource(images[image_position]);
					dialog.dismiss();
					if(interstitial.isLoaded()){
		            	interstitial.show();
				     }
				     else
				     {
				    	showstartAD();
				     }
					
				}
			});	    

		}
	    /**
	     * Lists the ten sound names with a check mark on the current pick. A tap previews the
	     * sound, stores it and closes the list; unlike the other pickers it does not start the
	     * prank.
	     */
	    private void soundselect() {
		   	dialog = new Dialog(this, R.style.dialogStyle); 
		   	dialog.setContentView(R.layout.selectsound); 
		   	Window window = dialog.getWindow();		   	
		   	LayoutParams lp = window.getAttributes();
		   	lp.alpha = 1.0f;
		   	window.setGravity(Gravity.CENTER);
		   	window.setWindowAnimations(R.style.dialogWindowAnim1);
		   	window.getDecorView().setBackgroundResource(R.drawable.dialog_bg1);
		   	window.setAttributes(lp);
		   	dialog.setCanceledOnTouchOutside(false);
		   	dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		   	
		   	((TextView) dialog.findViewById(R.id.selectsound)).setText("Select Crack Sound");
		   	ListView lv = (ListView)dialog.findViewById(R.id.list_sound_grid);
			ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < soundItems.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("ItemTxt",soundItems[i]);
                // Rows are built from soundItems, so their positions line up with sounds; both
                // arrays have ten entries.
                if(i==sound_position)
                {
                	map.put("ItemImage",R.drawable.check_on);//添加图像资源的ID
                }
                else {
                	map.put("ItemImage",R.drawable.check_off);//添加图像资源的ID
                }
				listItem.add(map);
			}
		   	//生成适配器的Item和动态数组对应的元素
			SimpleAdapter mSimpleAdapter = new SimpleAdapter(this,listItem,//需要绑定的数据
					R.layout.s_list_item,//每一行的布局
					//动态数组中的数据源的键对应到定义布局的View中
					new String[] {"ItemTxt","ItemImage"}, 
					new int[] {R.id.Itemtxt,R.id.ItemImage}
		       );
            lv.setAdapter(mSimpleAdapter);//为ListView绑定适配器
		   	dialog.show();
            lv.setOnItemClickListener(new OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
                	select_time ++;
                    // The StartApp ad shows on the 2nd pick and then on every 8th (8, 16, 24 and
                    // so on). loadAd right after showAd gets the next one ready.
                    if(select_time==2||select_time%8==0)
                    {
                    	startAppAd.showAd();    
                        startAppAd.loadAd(); 
                    }
					sound_position = position;
					// The previous player is released before a new one is made, so repeated picks
					// keep only one MediaPlayer alive until onDestroy.
					if (mPlayer != null) {
						mPlayer.release();
					}
					mPlayer =  MediaPlayer.create(Main.this,sounds[sound_position]);
                    // The player is created even when sound is off, but it only plays when
                    // sod_state is 1.
                    if (sod_state==1)
		            {
		        	 mPlayer.start();
		            }
                    Editor editor = sp.edit();
	    			editor.putInt("SOUND_POSITION", sound_position);
	    			editor.commit();
				    dialog.dismiss();
				}
            	
            });
		}
	    
	  /**
	   * Reuses the sound list layout, retitled, to pick a delay for timing mode. A tap stores the
	   * delay and continues through an interstitial, like the image picker.
	   */
	  private void timerselect() {
		   	dialog = new Dialog(this, R.style.dialogStyle); 
		   	dialog.setContentView(R.layout.selectsound); 
		   	Window window = dialog.getWindow();		   	
		   	LayoutParams lp = window.getAttributes();
		   	lp.alpha = 1.0f;
		   	window.setGravity(Gravity.CENTER);
		   	window.setWindowAnimations(R.style.dialogWindowAnim1);
		   	window.getDecorView().setBackgroundResource(R.drawable.dialog_bg1);
		   	window.setAttributes(lp);
		   	dialog.setCanceledOnTouchOutside(false);
		   	dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);   		 
		   	((TextView) dialog.findViewById(R.id.selectsound)).setText("Select Timing Interval");
		   	ListView lv = (ListView)dialog.findViewById(R.id.list_sound_grid);
		 
			ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < timeInterval.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("ItemTxt",timeInterval[i]);
                if(i==timing_position)
                {
                	map.put("ItemImage",R.drawable.check_on);//添加图像资源的ID
                }
                else {
                	map.put("ItemImage",R.drawable.check_off);//添加图像资源的ID
                }
				listItem.add(map);
			}
		   	//生成适配器的Item和动态数组对应的元素
			SimpleAdapter mSimpleAdapter = new SimpleAdapter(this,listItem,//需要绑定的数据
					R.layout.s_list_item,//每一行的布局
					//动态数组中的数据源的键对应到定义布局的View中
					new String[] {"ItemTxt","ItemImage"}, 
					new int[] {R.id.Itemtxt,R.id.ItemImage}
		       );
            lv.setAdapter(mSimpleAdapter);//为ListView绑定适配器
		   	dialog.show();
            lv.setOnItemClickListener(new OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
                      // timing_position only drives the check mark and is restored from the
                      // stored interval at start; TIMING_INTERVAL is the value that gets stored.
                      timing_position = position;
                      // Converts the row to seconds, for example row 4 gives 60. Only rows 0 to 6
                      // exist, so every tap sets a value.
                      if(timing_position==0)   {timing_interval = 0; }
                      else if(timing_position==1)   {timing_interval = 5; }
                      else if(timing_position==2)   {timing_interval = 10; }
                      else if(timing_position==3)   {timing_interval = 30; }
                      else if(timing_position==4)   {timing_interval = 60;}
                      else if(timing_position==5)   {timing_interval = 300;}
                      else if(timing_position==6)   {timing_interval = 600;}
                      Editor editor = sp.edit();
	    			  editor.putInt("TIMING_INTERVAL", timing_interval);
	    			  editor.commit();
					  dialog.dismiss();
					  if(interstitial.isLoaded()){
		              	interstitial.show();
				       }
				      else
				      {
				    	showstartAD();
				      }
					
					
				}
            	
            });
		}

	
	/**
	 * Back with repeat count 0 opens the exit prompt instead of closing the screen. Returning true
	 * for every key means the activity's default key handling never runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {

				exitdialog();
				  }
			
			return true;
				}
    
	  /**
	   * Yes closes the screen, Rate opens the store page, and No, with a null listener, only
	   * dismisses the dialog.
	   */
	  private void exitdialog() {
		  AlertDialog alertDialog = new AlertDialog.Builder(Main.this)
		     .setTitle(getResources().getString(R.string.prompt))
		     .setIcon(R.drawable.ic_expand)
             .setMessage(getResources().getString(R.string.exitinfo))
             .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
               @Override
              public void onClick(DialogInterface dialog, int which) {
            	  finish();
             }})
              .setNeutralButton(getResources().getString(R.string.rate), new DialogInterface.OnClickListener() {
               @Override
              public void onClick(DialogInterface dialog, int which) {
            	  rate();
              }
              })
              .setNegativeButton(getResources().getString(R.string.no), null)
              .create();
            alertDialog.show();
		  
	  }
			  
	  /**
	   * Sends a plain-text message with a store link built from this package name to whatever app
	   * handles ACTION_SEND, with no chooser built here.
	   */
	  private void share()
	  {
           Intent sendIntent = new Intent();
           sendIntent.setAction(Intent.ACTION_SEND);
           //Share Message : The message you want to send
           sendIntent.putExtra(Intent.EXTRA_TEXT,"Share a funny app "+this.getString(R.string.app_name)+ " on Google Play Store, \n You can Download it from Here https://play.google.com/store/apps/details?id="+getPackageName());
           sendIntent.setType("text/plain");
           startActivity(sendIntent);
	  }
	  /**
	   * Tries the market: scheme first and falls back to the web store page only when no activity
	   * can handle it.
	   */
	  private void rate() {
		  Uri uri = Uri.parse("market://details?id=" + getPackageName());
		  Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		  try {
		    startActivity(myAppLinkToMarket);
		  } 
		  catch (ActivityNotFoundException e) 
		  {
		    startActivity(new Intent(Intent.ACTION_VIEW,
		    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
		  }	  
	  }
	   
	  /**
	   * Shows a StartApp ad and continues into the chosen mode when the ad is hidden or could not
	   * be shown, so a failed ad does not block the start.
	   */
	  private void showstartAD()
	  {
		   startAppAd.showAd(new AdDisplayListener() {
				    @Override
				    public void adHidden(com.startapp.android.publish.Ad ad) {
				    	if((triggle_mode==0)||(triggle_mode==1)||(triggle_mode==2))
					    {  
					    	startService(new Intent(Main.this,TriggerService.class));
					    	finish();
					    }
					    else if(triggle_mode==3)
					    { 	
					    	Intent myIntent = new Intent();
							myIntent.setClass(Main.this,QuasaTor_Boxing.class);
							startActivity(myIntent);
							finish();
					    }
					    else if(triggle_mode==4)
					    {   
					    	Intent myIntent = new Intent();
							myIntent.setClass(Main.this,QuasaTor_Fire.class);
							startActivity(myIntent);
							finish();
					    }
					}
					@Override
					public void adDisplayed(com.startapp.android.publish.Ad ad) {
					}

					@Override
					public void adClicked(com.startapp.android.publish.Ad ad) {
					}

					@Override
					public void adNotDisplayed( com.startapp.android.publish.Ad ad) {
						 if((triggle_mode==0)||(triggle_mode==1)||(triggle_mode==2))
					    {  
					    	startService(new Intent(Main.this,TriggerService.class));
					    	finish();
					    }
					    else if(triggle_mode==3)
					    { 	
					    	Intent myIntent = new Intent();
							myIntent.setClass(Main.this,QuasaTor_Boxing.class);
							startActivity(myIntent);
							finish();
					    }
					    else if(triggle_mode==4)
					    {   
					    	Intent myIntent = new Intent();
							myIntent.setClass(Main.this,QuasaTor_Fire.class);
							startActivity(myIntent);
							finish();
					    }
					}
		  });
	  }
	  
	 /**
	  * Posts a step to handler2 that shows the AdMob interstitial if it is loaded; otherwise it
	  * routes straight into the chosen mode with no ad.
	  */
	 private void admobAD()
	  {
		  Runnable rev = new  Runnable (){  
				  
		  @Override 
		  public void run ()
		  {
			 if(interstitial.isLoaded()){
				interstitial.show();
			}
			else
			{
				if((triggle_mode==0)||(triggle_mode==1)||(triggle_mode==2))
			    {  
			    	startService(new Intent(Main.this,TriggerService.class));
			    	finish();
			    }
			    else if(triggle_mode==3)
			    { 	
			    	Intent myIntent = new Intent();
					myIntent.setClass(Main.this,QuasaTor_Boxing.class);
					startActivity(myIntent);
					finish();
			    }
			    else if(triggle_mode==4)
			    {   
			    	Intent myIntent = new Intent();
					myIntent.setClass(Main.this,QuasaTor_Fire.class);
					startActivity(myIntent);
					finish();
			    }
			}
		    			   
		 } 
	  }; 
	  handler2.post(rev); 
	  }
	 
	 /**
	  * Finds the first entry in MoreappData.mores whose package is not installed and shows one
	  * dialog offering it. If every entry is installed, nothing is shown.
	  */
	 private void promtapp()
		{
			// This loop's k shadows the launch counter field, so setting it at the end of the
			// branch only ends the loop.
			for (int k = 0; k < MoreappData.mores.length; k++)
			{
				// The click handlers read the mMoreapp field when they fire. After the loop it
				// still holds the entry shown, as long as no later call changes it.
				mMoreapp = MoreappData.mores[k];
				boolean isInsatalled = isAvilible(this, mMoreapp.mUri);
				if (!isInsatalled)
				{
				   final Dialog dialog = new Dialog(this, R.style.dialogStyle); 
				   dialog.setContentView(R.layout.grid); 
				   Window window = dialog.getWindow();
				   LayoutParams lp = window.getAttributes();
				   lp.alpha = 1.0f;
				   window.setGravity(Gravity.CENTER);
				   window.setWindowAnimations(R.style.mystyle);//设置窗口动画
				   window.getDecorView().setBackgroundResource(R.drawable.dialog_bg);
				   window.setAttributes(lp);
				   dialog.setCanceledOnTouchOutside(false);
				   // Unlike ExitPrompt, this dialog cannot be closed with Back; only its buttons
				   // and close icon dismiss it.
				   dialog.setCancelable(false);
				   dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);         
				   
				   TextView tile = (TextView) dialog.findViewById(R.id.ti);
				   ImageView img = (ImageView) dialog.findViewById(R.id.imageicon);
				   ImageView close = (ImageView) dialog.findViewById(R.id.close);
				   tile.setText(mMoreapp.mDis);
				   tile.setTypeface(font);
				   img.setBackgroundResource(mMoreapp.mImgResId);
				   Button btnYes = (Button) dialog.findViewById(R.id.OK);
				   Button btlNo = (Button) dialog.findViewById(R.id.NO);
				   btnYes.setTypeface(font);
				   btlNo.setTypeface(font);
				   dialog.show();
				   btnYes.setOnClickListener(new View.OnClickListener() {
				    
				    @Override
				    public void onClick(View arg0) {
				     // Store links use the market: scheme first, with the web page as the
				     // fallback, as in rate().
				     Uri uri = Uri.parse("market://details?id=" +  mMoreapp.mUri);
		             Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		             try {
			         startActivity(myAppLinkToMarket);
		             } catch (ActivityNotFoundException e) {
		    		  startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+ mMoreapp.mUri)));
		             }
				     dialog.dismiss();   
				    }
				   }); 
				    
				   btlNo.setOnClickListener(new View.OnClickListener() {
				 
				    @Override
				    public void onClick(View arg0) {
				     dialog.dismiss();
				    }
				   });
				   
				   close.setOnClickListener(new View.OnClickListener() {
				 
					    @Override
					    public void onClick(View arg0) {
					     dialog.dismiss();
					    }
					   });
				   img.setOnClickListener(new View.OnClickListener() {
						    
						    @Override
						    public void onClick(View arg0) {
						     Uri uri = Uri.parse("market://details?id=" +  mMoreapp.mUri);
				             Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				             try {
					         startActivity(myAppLinkToMarket);
				             } catch (ActivityNotFoundException e) {
				    		  startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+ mMoreapp.mUri)));
				             }
						     dialog.dismiss();    
						    }
						   });
				   // Jumping k to the end stops the loop once a dialog is shown, so at most one
				   // promotion appears.
				   k=MoreappData.mores.length;
				}

			}
		}
	 
	 /**
	  * Same single-entry promotion as promtapp, but No and the close icon go on to the exit
	  * prompt, and Back can still cancel the dialog.
	  */
	 private void ExitPrompt()
		{
			for (int k = 0; k < MoreappData.mores.length; k++)
			{
				mMoreapp = MoreappData.mores[k];
				boolean isInsatalled = isAvilible(this, mMoreapp.mUri);
				if (!isInsatalled)
				{
				   final Dialog dialog = new Dialog(this, R.style.dialogStyle); 
				   dialog.setContentView(R.layout.grid); 
				   Window window = dialog.getWindow();
				   LayoutParams lp = window.getAttributes();
				   lp.alpha = 1.0f;
				   window.setGravity(Gravity.CENTER);
				   window.setWindowAnimations(R.style.mystyle);//设置窗口动画
				   window.getDecorView().setBackgroundResource(R.drawable.dialog_bg);
				   window.setAttributes(lp);
				   dialog.setCanceledOnTouchOutside(false);
				   dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);         
				   
				   TextView tile = (TextView) dialog.findViewById(R.id.ti);
				   ImageView img = (ImageView) dialog.findViewById(R.id.imageicon);
				   ImageView close = (ImageView) dialog.findViewById(R.id.close);
				   tile.setText(mMoreapp.mDis);
				   tile.setTypeface(font);
				   img.setBackgroundResource(mMoreapp.mImgResId);
				   Button btnYes = (Button) dialog.findViewById(R.id.OK);
				   Button btlNo = (Button) dialog.findViewById(R.id.NO);
				   btnYes.setTypeface(font);
				   btlNo.setTypeface(font);
				   dialog.show();
				   btnYes.setOnClickListener(new View.OnClickListener() {
				    
				    @Override
				    public void onClick(View arg0) {
				     Uri uri = Uri.parse("market://details?id=" +  mMoreapp.mUri);
		             Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		             try {
			         startActivity(myAppLinkToMarket);
		             } catch (ActivityNotFoundException e) {
		    		  startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+ mMoreapp.mUri)));
		             }
				     dialog.dismiss();   
				    }
				   }); 
				    
				   btlNo.setOnClickListener(new View.OnClickListener() {
				 
				    @Override
				    public void onClick(View arg0) {
				     dialog.dismiss();
				     exitdialog();
				    }
				   });
				   
				   close.setOnClickListener(new View.OnClickListener() {
					 
					    @Override
					    public void onClick(View arg0) {
					     dialog.dismiss();
					     exitdialog();
					    }
					   });
				   k=MoreappData.mores.length;
				}

			}
		}
	 /**
	  * Collects the package names of every installed package and checks whether the given name is
	  * among them; a null list counts as not installed.
	  */
	 private boolean isAvilible(Context context, String packageName)
		{
			// 获取packagemanager
			final PackageManager packageManager = context.getPackageManager();
			// 获取所有已安装程序的包信息
			List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
			// 用于存储所有已安装程序的包名
			List<String> pName = new ArrayList<String>();
			//从pinfo中将包名字逐一取出，压入pName list中
			if (pinfo != null)
			{
				for (int i = 0; i < pinfo.size(); i++)
				{
					String pn = pinfo.get(i).packageName;
					pName.add(pn);
					
				}
			}
			return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有true，没有false
		}
	 /**
	  * StartApp is told about resume and pause so its ad state follows the activity's lifecycle.
	  */
	 @Override
		protected void onResume() {											
			super.onResume();
            startAppAd.onResume();
		}

		@Override
		protected void onPause() {											
			super.onPause();
			startAppAd.onPause();
		}
		/**
		 * Destroys the banner and releases any preview player before the activity is torn down;
		 * each is checked for null because it may never have been created.
		 */
		@Override
		protected void onDestroy() {									
			if (null != interstitialAd) {
				interstitialAd.destroy();
			}
			if (null != adView) {
				adView.destroy();
			}
			if (null != mPlayer) {
				mPlayer.release();
			}
			super.onDestroy();
		}
}
