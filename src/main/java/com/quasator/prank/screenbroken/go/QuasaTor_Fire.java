/*
 * Draws animated icons where the finger touches or drags, each with a short vibration and a weapon
 * sound, and removes each icon once its animation has run. onTouchEvent counts both down and move
 * events in i, takes the second ScreenData weapon and passes its icon to generateimage.
 * generateimage places the view shifted by py, starts the animation and schedules the view's
 * removal after the summed frame durations. A down event whose count is a multiple of seven also
 * shows a StartApp interstitial and loads the next one. promtapp offers one MoreappData app that
 * isAvilible finds missing, and back opens Main.
 */
package com.quasator.prank.screenbroken.go;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.quasator.prank.screenbroken.go.util.SoundPlayer;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class QuasaTor_Fire extends Activity {
    private static final String TAG = "broken";
    private float mx1, my1;
    public SeekBar soundBar;
    /**
     * Index into ScreenData.weapons; 1 selects the second weapon.
     */
    private int position = 1;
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
    private Screen mWeapon;
    public AudioManager audiomanage;
    private int maxVolume, currentVolume;
    Context mcontext;
    private SoundPlayer mSPlayer;

    More mMoreapp;
    Interstitial interstitial_Ad;

    private InterstitialAd interstitial;

    /**
     * Subtracted from both touch coordinates so the icon sits up and left of the finger: a touch
     * at (200, 300) puts its top-left corner at (140, 240).
     */
    private int py = 60;

    private StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        mcontext = this;
        super.onCreate(savedInstanceState);
        // *******截图部分**********//
        TestMotionView = getWindow().getDecorView();
        TestMotionView.setDrawingCacheEnabled(true);
        TestMotionView.buildDrawingCache();
        TestMotionView.getDrawingCache();

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        setContentView(R.layout.animscreen);
        sp = getSharedPreferences("guanka", MODE_PRIVATE);
        prot = sp.getInt("PROMT", 0);
        Intent intent = getIntent();
        ll = (RelativeLayout) findViewById(R.id.fireimage);
        ll.getBackground().setAlpha(0);
        mSPlayer = new SoundPlayer(this);
        // prot has already been read from "guanka"; from here on, sp points at the "daguanka"
        // preferences.
        sp = getSharedPreferences("daguanka", MODE_PRIVATE);
        // 5000 slots indexed by i % 5000; removing each icon after its animation keeps the layout
        // from holding every icon ever drawn.
        img = new ImageView[5000];


    }

    private void generateimage(final int i, int fireimage) {
        parm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        img[i] = new ImageView(this);
        img[i].setImageResource(fireimage);

        float ww = img[i].getWidth();
        float hh = img[i].getHeight();
        mx1 = mx1 - py;
        my1 = my1 - py;
        parm.leftMargin = (int) mx1;
        parm.topMargin = (int) my1;

        ll.addView(img[i], parm);
        mWeapon.setSoundPlayer(mSPlayer);
        mWeapon.playFightSound();
        // This replaces the first image; it must be an animation-list drawable or the cast below
        // fails.
        img[i].setImageResource(mWeapon.mAinId);
        animationDrawable = (AnimationDrawable) img[i].getDrawable();

        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
            animationDrawable.start();
        } else {
            animationDrawable.start();
        }

        // remove the image once its animation has played through
        int duration = 0;
        // Sums every frame's duration; five frames of 40 ms each remove the icon 200 ms after it
        // starts.
        for (int m = 0; m < animationDrawable.getNumberOfFrames(); m++) {
            duration += animationDrawable.getDuration(m);
        }
        // Created on the main thread where touch events arrive, so the removal also runs there,
        // where views may be changed.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A slot is written again only after img.length more images, long after this
                // runs, so this removes exactly the image added by this call.
                ll.removeView(img[i]);
            }
        }, duration);

    }

    private void vibratemode() {

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mWeapon = ScreenData.weapons[position];
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                i++;
                mx1 = event.getX();
                my1 = event.getY();

                if (i > 0) {
                    // i also grows on moves, so the ad shows only when a down lands exactly on a
                    // multiple of 7: a down at 1, moves 2 to 6, then a down at 7 shows it, but one
                    // more move makes the next down 8 and skips it.
                    if (i % 7 == 0) {
                        // showAd shows the current interstitial, then loadAd fetches one for the
                        // next time.
                        startAppAd.showAd();
                        startAppAd.loadAd();
                    }

                    vibratemode();
                    generateimage(i % img.length, mWeapon.mIconResId);

                }
                break;
            // Each move sample draws another icon and vibrates again, so a drag leaves a trail; up
            // and any other action draw nothing.
            case MotionEvent.ACTION_MOVE:
                i++;
                mx1 = event.getX();
                my1 = event.getY();
                if (i > 0) {
                    vibratemode();
                    generateimage(i % img.length, mWeapon.mIconResId);
                }
                break;
        }
        // Reports every touch as handled by the activity.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press opens Main and finishes; every key returns true, so none
        // reaches default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Intent myIntent = new Intent();
            myIntent.setClass(QuasaTor_Fire.this, Main.class);
            startActivity(myIntent);
            finish();
        }

        return true;
    }


    /**
     * Offers the first listed app that is not installed yet.
     **/
    private void promtapp() {
        // Loaded once and reused for the title and both buttons.
        final Typeface font = Typeface.createFromAsset(getAssets(), "fonts/gridview.ttf");
        // Setting k to the array length after a dialog is built ends the loop, so one call shows
        // at most one dialog, for the first listed app found missing.
        for (int k = 0; k < MoreappData.mores.length; k++) {
            mMoreapp = MoreappData.mores[k];

            if (!isAvilible(QuasaTor_Fire.this, mMoreapp.mUri)) {
                final Dialog dialog = new Dialog(this, R.style.dialogStyle);
                dialog.setContentView(R.layout.grid);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1.0f;
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(R.style.mystyle); // 添加动画
                window.getDecorView().setBackgroundResource(R.drawable.dialog_bg);
                window.setAttributes(lp);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT); //设置window属性
                TextView tile = (TextView) dialog.findViewById(R.id.ti);
                ImageView img = (ImageView) dialog.findViewById(R.id.imageicon);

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
                    public void onClick(View view) {


                        // mMoreapp is a field read at click time; because the loop ends right
                        // after this dialog is built, it still names the app the dialog shows.
                        Uri uri = Uri.parse("market://details?id=" + mMoreapp.mUri);
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            // When no app handles the market scheme, the catch opens the web store
                            // page for the same package.
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id="
                                            + mMoreapp.mUri)));
                        }
                        dialog.dismiss();
                    }
                });
                btlNo.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }
                );
                k = MoreappData.mores.length;
            }
        }
    }

    /**
     * Copies every installed package name into a list and checks whether packageName is among
     * them; a null package list gives false.
     */
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * Opens a chooser to send plain text, with the share_url string as the subject and share_title
     * as the chooser title.
     */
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
        // StartApp is told about resume and pause so its ad object follows the activity's
        // lifecycle.
        startAppAd.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
        startAppAd.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
