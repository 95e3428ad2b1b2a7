/*
 * Shows a full-screen crack image as a non-touchable system overlay, plays a random glass sound
 * and vibrates, then waits for a shake to take the overlay down. onCreate reads the saved crack
 * index and the vibration and sound switches from the "guanka" preferences. It decodes the
 * matching drawable scaled to the screen and adds it through the application's window manager. The
 * shake callback removes the overlay, writes the image and sound indexes back, finishes and opens
 * Main. onPause releases the player, and onDestroy removes the overlay and recycles the bitmap if
 * no shake did so first.
 */
package com.quasator.prank.screenbroken.go;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Random;

public class Crash extends Activity {
    public static Handler handler2 = new Handler();
    /**
     * Crack drawables in index order. onCreate does not index this array; it looks up "crack" plus
     * the saved index by name, so index 3 resolves to the crack3 drawable.
     */
    private static final int[] images = {R.drawable.crack0, R.drawable.crack1, R.drawable.crack2, R.drawable.crack3, R.drawable.crack4, R.drawable.crack5, R.drawable.crack6, R.drawable.crack7, R.drawable.crack8, R.drawable.crack9, R.drawable.crack10, R.drawable.crack11, R.drawable.crack12, R.drawable.crack13, R.drawable.crack14, R.drawable.crack15};
    /**
     * Glass sounds; onCreate picks one entry at random on each creation.
     */
    private static final int[] sounds = {R.raw.glass, R.raw.longglass, R.raw.breaking, R.raw.breakglass, R.raw.broken1, R.raw.broken2, R.raw.broken3, R.raw.broken4, R.raw.broken5, R.raw.cracking};
    private String PACKAGE_NAME;
    Bitmap bm;
    private int height;
    private int image_position;
    private InterstitialAd interstitialAd;
    private int k;
    private MediaPlayer mPlayer;
    private ShakeListener mShaker;
    private ViewGroup mTopView;
    private int mendVipCount;
    private Random random;
    private SharedPreferences settings;
    private int sound_position;
    private SharedPreferences sp;
    private int triggle_mode;
    private int width;
    private WindowManager wm;
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Both switches start at 1 here, but onCreate overwrites them from preferences with a default
     * of 0, so with nothing saved neither vibration nor sound runs.
     */
    private int vib_state = 1;
    private int sod_state = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        this.sp = getSharedPreferences("guanka", MODE_PRIVATE);
        this.vib_state = this.sp.getInt("VIB_STATE", 0);
        this.sod_state = this.sp.getInt("SOD_STATE", 0);
        this.image_position = this.sp.getInt("IMAGE_POSITION", 0);
        this.random = new Random();
        // One index per entry in sounds.
        this.sound_position = this.random.nextInt(sounds.length);
        this.PACKAGE_NAME = getApplicationContext().getPackageName();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.height = dm.heightPixels;
        this.width = dm.widthPixels;
        // With IMAGE_POSITION 5 this is "crack5"; a name with no matching drawable makes
        // getIdentifier return 0.
        String selectedimage = "crack" + this.image_position;
        if (this.bm != null) {
            this.bm.recycle();
        }
        // Decoded at no more than screen size so a large crack image is not held at full
        // resolution; any earlier bitmap is recycled first.
        this.bm = ShrinkBitmap(getDrawableResourceIdByName(selectedimage), this.width, this.height);
        BitmapDrawable background = new BitmapDrawable(this.bm);
        // The overlay spans the measured screen, lets touches pass through to whatever is beneath,
        // keeps the screen on and shows over the lock screen.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(this.width, this.height,
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                PixelFormat.TRANSLUCENT);
        this.mTopView = (ViewGroup) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.crash, null);
        this.mTopView.setBackgroundDrawable(background);
        getWindow().setAttributes(params);
        // The view goes through the application context's window manager, so it stays until
        // removed explicitly, which onShake and onDestroy do.
        this.wm = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        this.wm.addView(this.mTopView, params);
        this.k = this.sp.getInt("CLICK", 0);
        if (this.mPlayer != null) {
            this.mPlayer.release();
        }
        this.mPlayer = MediaPlayer.create(this, sounds[this.sound_position]);
        final Vibrator vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibration and sound each run only when their saved switch is exactly 1.
        if (this.vib_state == 1) {
            vibe.vibrate(100);
        }
        if (this.sod_state == 1) {
            this.mPlayer.start();
        }
        this.mShaker = new ShakeListener(this, 3);
        this.mShaker.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                if (Crash.this.vib_state == 1) {
                    vibe.vibrate(100);
                }
                // The parent check stops a later removal, here or in onDestroy, of a view that is
                // no longer attached, which the window manager would reject with an exception.
                if (Crash.this.mTopView.getParent() != null) {
                    Crash.this.wm.removeView(Crash.this.mTopView);
                }
                // Saves which crack and sound were shown so other code reading these keys can see
                // them; commit writes synchronously before the activity finishes.
                SharedPreferences.Editor edit = Crash.this.sp.edit();
                edit.putInt("IMAGE_POSITION", Crash.this.image_position);
                edit.putInt("SOUND_POSITION", Crash.this.sound_position);
                edit.commit();
                Crash.this.finish();
                // The overlay was detached just above, so recycling here cannot leave a recycled
                // bitmap on screen.
                if (Crash.this.bm != null) {
                    Crash.this.bm.recycle();
                }
                // Clearing the listener keeps further shakes from rerunning this teardown on a
                // finished activity.
                Crash.this.mShaker.setOnShakeListener(null);
                Intent mainIntent = new Intent(Crash.this, Main.class);
                // SINGLE_TOP reuses Main if it is already on top instead of stacking a new copy.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Crash.this.startActivity(mainIntent);
            }
        });
    }

    /**
     * Shows a StartApp ad and opens Main both when the ad is closed and when it could not be
     * shown; a click alone does nothing here.
     */
    private void showstartAD() {
        this.startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {
                Intent mainIntent = new Intent(Crash.this, Main.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Crash.this.startActivity(mainIntent);
            }

            @Override
            public void adDisplayed(Ad ad) {
            }

            @Override
            public void adClicked(Ad ad) {
            }

            @Override
            public void adNotDisplayed(Ad ad) {
                Intent mainIntent = new Intent(Crash.this, Main.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Crash.this.startActivity(mainIntent);
            }
        });
    }

    @Override
    protected void onPause() {
        // Releasing on pause stops the sound once the activity leaves the foreground; nulling the
        // field keeps a released player from being released again.
        if (this.mPlayer != null) {
            this.mPlayer.release();
            this.mPlayer = null;
        }
        super.onPause();
        this.startAppAd.onPause();
    }

    private int getDrawableResourceIdByName(String name) {
        return getResources().getIdentifier(name, "drawable", this.PACKAGE_NAME);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Decodes in two passes: the first reads only the image size, the second decodes with a sample
     * size equal to the larger of the rounded-up height and width ratios. A 1080x1920 image on a
     * 720x1280 screen gives ceil(1.5)=2 for both, so it decodes at about 540x960. If neither ratio
     * is above 1, inSampleSize keeps its default and the image loads at full size. The decoder may
     * round the sample size down to a power of two.
     */
    Bitmap ShrinkBitmap(int imageId, int width, int height) {
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), imageId, bmpFactoryOptions);
        int heightRatio = (int) Math.ceil((float) bmpFactoryOptions.outHeight / height);
        int widthRatio = (int) Math.ceil((float) bmpFactoryOptions.outWidth / width);
        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                bmpFactoryOptions.inSampleSize = heightRatio;
            } else {
                bmpFactoryOptions.inSampleSize = widthRatio;
            }
        }
        bmpFactoryOptions.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(getResources(), imageId, bmpFactoryOptions);
    }

    /**
     * Resolves a raw resource by name in this package, returning 0 when none matches.
     */
    private int getRawResourceIdByName(String name) {
        return getResources().getIdentifier(name, "raw", this.PACKAGE_NAME);
    }

    /**
     * super is never called, so no key reaches the activity's handlers. Back is reported
     * unhandled and every other key is reported handled.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                return false;
            default:
                return true;
        }
    }

    public void onAdClicked(com.facebook.ads.Ad ad) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.startAppAd.onResume();
    }

    @Override
    protected void onDestroy() {
        // Guarded because onShake may already have removed the view; this covers the activity
        // ending without a shake.
        if (this.mTopView.getParent() != null) {
            this.wm.removeView(this.mTopView);
        }
        if (this.bm != null) {
            this.bm.recycle();
        }
        super.onDestroy();
    }
}
