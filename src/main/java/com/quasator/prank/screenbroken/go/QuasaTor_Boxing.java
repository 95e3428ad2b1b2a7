/*
 * Lets the user tap the screen to spawn animated hit images with vibration and a fight sound. Each
 * touch on the fireimage layout counts up i, stores the touch point, takes the first ScreenData
 * weapon and calls generateimage. generateimage places a new ImageView shifted up and left by py,
 * plays the weapon's sound and runs its frame animation. Back opens Main and finishes, and every
 * key is reported handled.
 */
package com.quasator.prank.screenbroken.go;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.quasator.prank.screenbroken.go.util.SoundPlayer;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;

public class QuasaTor_Boxing extends Activity {
	private static final String TAG = "broken";
	private float mx1, my1;
	public SeekBar soundBar;
	private int position = 0;
	private int i = 0, k = 0, j = 0;
	public int flag = 0;
	public int cam_flag = 0;
	ImageView cam;
	View TestMotionView;
	boolean isDebug = false;
	boolean isActive = false;
	private float mx[] = new float[5000];
	private float my[] = new float[5000];
	public static Handler handler2 = new Handler();
	private AnimationDrawable animationDrawable;
	RelativeLayout ll;
	private MediaPlayer mediaPlayer01;
	private SharedPreferences sp;
	Button share, rate, exit;
	private int prot;
	ImageView img[];
	private Vibrator vibrator = null;
	RelativeLayout.LayoutParams parm, parm1;
	private Timer timer;
	AlertDialog localAlertDialog;
	private int py=300;
	private Screen mWeapon;
	public AudioManager audiomanage;
	private int maxVolume, currentVolume;
	Context mcontext;
	private SoundPlayer mSPlayer;
	private InterstitialAd interstitial;


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		mcontext=this;
		super.onCreate(savedInstanceState);
		// *******截图部分**********//
		TestMotionView = getWindow().getDecorView();
		TestMotionView.setDrawingCacheEnabled(true);
		TestMotionView.buildDrawingCache();
	    TestMotionView.getDrawingCache();

		setContentView(R.layout.animscreen);
		Intent intent = getIntent();
		ll = (RelativeLayout) findViewById(R.id.fireimage);
		ll.getBackground().setAlpha(0);
		mSPlayer = new SoundPlayer(this);
		sp = getSharedPreferences("daguanka", MODE_PRIVATE);
		prot = sp.getInt("PROMT", 0);
		// 5000 slots indexed by i % 5000, so the 5001st touch reuses slot 1 while the view added
		// there earlier stays in the layout.
		img = new ImageView[5000];
		ll.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				i++;
				mx1 = event.getX();
				my1 = event.getY();
				// position stays 0, so every touch uses the first weapon.
				mWeapon = ScreenData.weapons[position];
				if (i > 0) {
					vibratemode();
					generateimage(i % img.length, mWeapon.mImgResId);

				}
				// Returning false leaves the event unconsumed by this listener.
				return false;
			}
		});

	}

	private void generateimage(final int i, int fireimage) {
		parm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		img[i] = new ImageView(this);
		img[i].setImageResource(fireimage);

		float ww = img[i].getWidth();
		float hh = img[i].getHeight();
		    // py is 300, so a touch at (500, 800) puts the image's top-left corner at (200, 500);
		    // touches within 300 pixels of the top or left edge give negative margins, and the
		    // image starts off-screen.
		    mx1=mx1-py;
			my1=my1-py;
		parm.leftMargin = (int) mx1;
		parm.topMargin = (int) my1;
	
		ll.addView(img[i], parm);
		mWeapon.setSoundPlayer(mSPlayer);
		mWeapon.playFightSound();
		// The first image is replaced by mAinId, which must be an animation-list drawable or the
		// cast below fails.
		img[i].setImageResource(mWeapon.mAinId);
		animationDrawable = (AnimationDrawable) img[i].getDrawable();

		// Stopping before starting restarts an animation that is still running from its first
		// frame.
		if (animationDrawable.isRunning()) {
			animationDrawable.stop();
			animationDrawable.start();
		} else {
			animationDrawable.start();
		}
	}

	private void vibratemode() {

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(200);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press leaves, and key repeats are ignored; returning true for every
		// key keeps all keys, volume included, from default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent myIntent = new Intent();
			myIntent.setClass(QuasaTor_Boxing.this, Main.class);
			startActivity(myIntent);
			finish();
		}
    	
		return true;
	}

	private void share() {
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				getString(R.string.share_url));
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Example text");
		startActivity(Intent.createChooser(shareIntent,
				getString(R.string.share_title)));
	}

	private void rate() {
		// The market scheme opens the store app; when no app handles it, the catch falls back to
		// the web store page.
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ getPackageName())));
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
