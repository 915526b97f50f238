/*
 * Shows a full-screen lock overlay through WindowManager when the service is started while the
 * phone has no active call, with a picture from the "gods" assets and left and right door images
 * from the theme asset folders. onStartCommand runs initState, initView and attachLockScreenView
 * in that order; attachLockScreenView adds the view once overlay permission exists, and
 * settingLockView then binds the widgets, reads the settings and wires the fingerprint button.
 * Tapping the button starts a 15-second countdown and the door animations. When the "advance"
 * setting is "0", a two-second check removes the overlay. Otherwise the timer tick at the
 * configured second opens a PIN or pattern dialog, with a secret-question fallback, before the
 * overlay is removed. Settings come from three stores: default shared preferences, "data" and
 * "sp". onDestroy removes the overlay and sends a restart broadcast.
 */
package com.quarano.lockservice;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.quarano.goddoorscreenlock.AFP_MainActivity;
import com.quarano.goddoorscreenlock.R;

import java.io.IOException;

public class NewLockerService extends Service {
    private SendMassgeHandler mMainHandler = null;
    private LayoutInflater mInflater = null;
    int SERVICE_ON;
    SharedPreferences share;
    String unlocker;
    String TAG = "KKK";
    /**
     * Holds a number of seconds as a string, read from default preferences with "3" as the default
     * and parsed into pin_sec. A non-numeric stored value makes Integer.parseInt throw inside
     * settingLockView.
     */
    String LOCK_PIN_CODE;
    String DEFAULT_PIN_CODE;
    int SOUND_ON;
    int VIBRATION_ON;
    int PASSWORD_ON;
    String sv;
    String myQues;
    String sAns;
    AlertDialog alertDialog2;
    SharedPreferences prefs;
    Context mContext;
    SharedPreferences.Editor editor;
    private Animation animSlide;
    private Animation animSlide2;
    private Animation animSlide3;
    ImageButton btn_finger;
    /**
     * The elapsed second that MyCountDownTimer.onTick compares with count. The two-second check in
     * the button handler resets it to zero before comparing.
     */
    int pin_sec;
    Handler handler;
    Runnable runnable;
    private Camera myCamera = null;
    private Context myRelatedCameraActivity = null;
    private int myCameraID;
    Camera camera;
    Preview preview;

    FrameLayout Get;


    RelativeLayout main_layout, result;
    ImageView leftpart, rightpart;

    /**
     * Hold the file names listed from the "gods", "lefttheme" and "righttheme" asset folders. An
     * entry is picked by index, so a stored index must be smaller than the array length. If
     * listing throws, the array stays null.
     */
    private String[] BG_ARRAY;
    private String[] Left_ARRAY;
    private String[] Right_ARRAY;
    Typeface face;
    String BACKGROUND_IMG_PATH;
    String COLOR_BG;
    int BACKGROUND_IMG;
    private FrameLayout myCameraPreviewLayout;
    private CameraPreview myCameraPreview;
    ImageView Image_Photo;

    public int getCameraID() {
        return myCameraID;
    }

    /**
     * Opens the camera whose id is myCameraID, which is 0 unless assigned elsewhere. A failure
     * from Camera.open is printed and null is returned instead of an exception, so callers must
     * check the result.
     */
    public Camera openCamera() {
        Camera mCamera = null;
        try {
            mCamera = Camera.open(myCameraID);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mCamera;
    }

    public void releaseCamera() {
    }

    public Camera getCamera() {
        return myCamera;
    }

    public void initCamera(Context param) {
    }

    private boolean mIsLockEnable = false;
    private boolean mIsSoftkeyEnable = false;

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    /**
     * Inflated only once and reused across start commands while it is non-null.
     * dettachLockScreenView sets it to null, so the next start inflates a fresh layout.
     */
    private View mLockscreenView = null;
    /**
     * Passed to stopSelf(int), which stops the service only when the id equals the most recent
     * start id. This field stays at its initial 0 because onStartCommand does not store startId.
     */
    private int mServiceStartId = 0;


    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.e(TAG, "onCreate: ");
        mContext = this;

        // The lefttheme and righttheme listings are read once here, and settingLockView indexes
        // them on every attach. The two arrays are indexed with the same stored number, so a theme
        // needs an entry at that position in both folders.
        share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        LoggerHelper.dg(getBaseContext(), "Pi Locker Service has Started");
        SERVICE_ON = share.getInt("SERVICE_ON", 0);
        handler = new Handler();
        try {
            Left_ARRAY = this.getAssets().list("lefttheme");
            Right_ARRAY = this.getAssets().list("righttheme");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Each start command builds a new message handler and shows the lock only when the telephony
     * call state is idle, so a start that arrives while ringing or during a call leaves the screen
     * untouched.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mMainHandler = new SendMassgeHandler();
        Log.e(TAG, "onStartCommand: ");

        TelephonyManager telephony = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        int callState = telephony.getCallState();
        if (callState == TelephonyManager.CALL_STATE_IDLE) {
            // The order matters: initState creates mParams and mWindowManager, initView creates
            // mLockscreenView, and addLockScreenView does nothing unless all three are non-null.
            initState();
            initView();
            attachLockScreenView();
        }
        // START_STICKY is returned even when the overlay was skipped, so the system may recreate
        // the service after it is killed.
        return START_STICKY;
    }

    /**
     * Builds full-screen translucent layout params. TYPE_PHONE is used below API 26 and
     * TYPE_APPLICATION_OVERLAY from 26 on, where the old window types are refused for overlays.
     * Both branches of the mIsLockEnable test build the same params.
     */
    private void initState() {
        if (mIsLockEnable) {
            if (Build.VERSION.SDK_INT < 26)
                mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            else
                mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

        } else {
            if (Build.VERSION.SDK_INT < 26) {

                mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            } else {

                mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            }

        }
        // The flags are assigned, not OR-ed, so FLAG_NOT_FOCUSABLE from the constructor is dropped
        // and the overlay window can take focus. Both booleans start as false, so on API 21 and
        // later this yields FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        if (Build.VERSION.SDK_INT >= 21) {
            if (mIsLockEnable && mIsSoftkeyEnable) {
                mParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            } else {
                mParams.flags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;


            }
        } else {
            mParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;


        }


        // The window manager is fetched only when it is null. dettachLockScreenView clears it, so
        // it is fetched again after each removal.
        if (mWindowManager == null)
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

    }

    /**
     * Creates the inflater lazily from the base context, then inflates the lock layout without a
     * parent, because the view is later added straight to WindowManager.
     */
    private void initView() {
        if (mInflater == null)
            mInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (mLockscreenView == null) {
            mLockscreenView = mInflater.inflate(R.layout.afp_firstfragment_new, null);
        }
    }


    /**
     * From API 23 the overlay needs the draw-over-other-apps permission. Without it, the service
     * opens the matching settings page for this package and adds no view, so the lock shows only
     * on a later start command after the user grants the permission.
     */
    @SuppressLint("NewApi")
    private void attachLockScreenView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(mContext)) {
                addLockScreenView();

            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + mContext.getPackageName()));
                // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from a
                // Service, which has no task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
            }
        } else {

            addLockScreenView();
        }

        runnable = new Runnable() {
            @Override
            public void run() {
            }
        };
        // Schedules an empty runnable on the handler created in onCreate, half a second after the
        // attach attempt.
        handler.postDelayed(runnable, 500);

    }

    /**
     * Adds the lock view and sets up its widgets only when the window manager, the view and the
     * params all exist. If the view already has a window token from an earlier start, it is
     * removed first so that addView does not add it a second time.
     */
    private void addLockScreenView() {
        if (mWindowManager != null && mLockscreenView != null && mParams != null) {

            // Returning false leaves every touch unconsumed, so the events still reach the child
            // views such as the fingerprint button.
            mLockscreenView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    return false;
                }
            });

            if (mLockscreenView.getWindowToken() != null) {
                // This branch runs only after an earlier call has added the view and run
                // settingLockView, which assigned myCameraPreviewLayout.
                releaseCamera();
                myCameraPreviewLayout.removeView(myCameraPreview);
                myCameraPreview = null;
                mWindowManager.removeView(mLockscreenView);
            }
            // Immersive-sticky with fullscreen layout and hidden navigation lets the overlay cover
            // the status and navigation bar areas. A swipe reveals the bars only for a short time.
            mLockscreenView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // When the main activity's static lockTurnedOff is non-zero, the view is not added.
            // settingLockView still runs on the detached view, so its widgets are set up either
            // way.
            if (AFP_MainActivity.lockTurnedOff == 0) {
                mWindowManager.addView(mLockscreenView, mParams);

            }

            settingLockView();
        }

    }

    /**
     * Removes the overlay and asks the service to stop, returning true only when the view was
     * actually attached. Clearing both fields makes the next start rebuild the view and re-fetch
     * the window manager. A repeat call then finds them null and returns false without side
     * effects.
     */
    private boolean dettachLockScreenView() {
        if (mWindowManager != null && mLockscreenView != null && isAttachedToWindow()) {
            mWindowManager.removeView(mLockscreenView);
            mLockscreenView = null;
            mWindowManager = null;
            stopSelf(mServiceStartId);


            return true;
        }
        return false;
    }

    /**
     * View.isAttachedToWindow exists from API 19. Callers must make sure mLockscreenView is
     * non-null before calling this.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean isAttachedToWindow() {
        return mLockscreenView.isAttachedToWindow();
    }

    private static ImageView lock;
    static TextView textView1;

    static LinearLayout animatorbar;
    static TableLayout tableLayout;
    AlphaAnimation localAlphaAnimation;

    /**
     * Binds the lock layout's widgets and reads the settings on every attach. prefs and
     * Image_Photo must be assigned before initializedMethod, because that method uses both to load
     * the background picture.
     */
    private void settingLockView() {
        myCameraPreviewLayout = (FrameLayout) mLockscreenView.findViewById(R.id.camera_preview);
        Image_Photo = mLockscreenView.findViewById(R.id.Image_Photo);
        result = mLockscreenView.findViewById(R.id.result);
        result.bringToFront();
        prefs = mContext.getSharedPreferences("data",
                mContext.MODE_PRIVATE);
        // default preferences hold the lock options, while "data" holds the background picture
        // index used by initializedMethod.
        share = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());

        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        int height = mContext.getResources().getDisplayMetrics().heightPixels;
        initializedMethod();

        PASSWORD_ON = share.getInt("PASSWORD_ON", 0);
        LOCK_PIN_CODE = share.getString("LOCK_PIN_CODE", "3");
        pin_sec = Integer.parseInt(LOCK_PIN_CODE);

        DEFAULT_PIN_CODE = share.getString("DEFAULT_PIN_CODE", "5599");

        SOUND_ON = share.getInt("SOUND_ON", 1);
        VIBRATION_ON = share.getInt("VIBRATION_ON", 1);
        btn_finger = (ImageButton) mLockscreenView.findViewById(R.id.fingerButton1);
        leftpart = mLockscreenView.findViewById(R.id.leftpart);
        rightpart = mLockscreenView.findViewById(R.id.rightpart);

        main_layout = (RelativeLayout) mLockscreenView.findViewById(R.id.main_layout);
        main_layout.setVisibility(View.VISIBLE);
        animatorbar = (LinearLayout) mLockscreenView.findViewById(R.id.scanningbar);
        textView1 = (TextView) mLockscreenView.findViewById(R.id.textView1);

        lock = (ImageView) mLockscreenView.findViewById(R.id.lock1);
        // Moves the scanning bar down and back forever. The distance is height/3.8 minus
        // height/20, where the second term uses integer division. For a 1920-pixel screen: 505.26
        // - 96 = about 409 pixels, covered in 1000 ms each way because of REVERSE mode.
        mAnimation = new TranslateAnimation(0, (float) -0.1, 0, (float) (height / 3.8 - (height / 20)));
        mAnimation.setDuration(1000);
        mAnimation.setFillAfter(true);
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.REVERSE);
        animatorbar.setAnimation(mAnimation);

        // The "themes" value from "sp" is parsed into an index into both asset lists. With "2",
        // Glide loads lefttheme and righttheme entry 2 into the two door halves.
        Glide.with(mContext).load("file:///android_asset/lefttheme/" + Left_ARRAY[Integer.parseInt(get_STRING("themes", "0"))]).into(leftpart);
        Glide.with(mContext).load("file:///android_asset/righttheme/" + Right_ARRAY[Integer.parseInt(get_STRING("themes", "0"))]).into(rightpart);


        // Sizes are scaled from a 1080x1920 reference layout with integer math. On a 720x1280
        // screen the bar becomes 720*446/1080 = 297 by 1280*48/1920 = 32 pixels.
        int w = (getResources().getDisplayMetrics().widthPixels) * 446 / 1080;
        int h = (getResources().getDisplayMetrics().heightPixels) * 48 / 1920;


        RelativeLayout.LayoutParams lp_animatorbar = new RelativeLayout.LayoutParams(w, h);
        lp_animatorbar.addRule(RelativeLayout.CENTER_HORIZONTAL);
        animatorbar.setLayoutParams(lp_animatorbar);

        // The fingerprint button scales the same way. 200x330 at the reference size becomes
        // 133x220 on a 720x1280 screen.
        int w1 = (getResources().getDisplayMetrics().widthPixels) * 200 / 1080;
        int h1 = (getResources().getDisplayMetrics().heightPixels) * 330 / 1920;

        RelativeLayout.LayoutParams lp_btn_finger = new RelativeLayout.LayoutParams(w1, h1);
        lp_btn_finger.addRule(RelativeLayout.CENTER_IN_PARENT);
        btn_finger.setLayoutParams(lp_btn_finger);

        // Each tap restarts the scan. It replaces the shared countdown, resets timecount, shows
        // the scanning text, starts the two door slides and the button slide, plays the button
        // sound, and schedules the two-second result check.
        btn_finger.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // countDownTimer is static, so cancelling it first stops a previous scan's ticks
                // from still reaching the count == pin_sec check after a second tap.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Runs for 15 seconds with one-second ticks. onTick turns the remaining time into
                // whole elapsed seconds in count.
                countDownTimer = new MyCountDownTimer(15000L, 1000L);
                countDownTimer.start();

                timecount = 0;


                textView1.setText("Scanning....");
                btn_finger.setBackgroundResource(R.drawable.finger1);
                localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
                localAlphaAnimation.setDuration(1000L);
                localAlphaAnimation.setFillAfter(true);
                localAlphaAnimation.setRepeatCount(pin_sec);
                textView1.setTextColor(Color.WHITE);
                lock.setAlpha(255);
                // The three animation resources are loaded fresh on each tap and started on the
                // door halves and on the button itself.
                animSlide = AnimationUtils.loadAnimation(NewLockerService.this.getApplicationContext(),
                        R.anim.left_right);
                leftpart.startAnimation(animSlide);
                animSlide2 = AnimationUtils.loadAnimation(NewLockerService.this.getApplicationContext(),
                        R.anim.right_left);
                rightpart.startAnimation(animSlide2);
                animSlide3 = AnimationUtils.loadAnimation(NewLockerService.this.getApplicationContext(),
                        R.anim.up_slide);
                btn_finger.startAnimation(animSlide3);


                Button_Sound.PlaySound(mContext);


                // The check runs two seconds after the tap on a Handler bound to the main thread's
                // looper. With "advance" not set to "0", it returns at once and leaves the result
                // to the countdown tick.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (!get_STRING("advance", "0").equals("0")) {
                            return;
                        }

                        // This path ends the scan by itself, so the countdown is cancelled here to
                        // keep onTick from reaching the unlock branch as well.
                        countDownTimer.cancel();

                        // Both values are set to zero before the comparison, so the equality holds
                        // and the overlay is removed. The second dettachLockScreenView call
                        // returns false when the first one already ran.
                        count = 0;
                        pin_sec = 0;
                        if (count == pin_sec) {
                            if (SOUND_ON == 1) {
                                dettachLockScreenView();
                            }
                            if (VIBRATION_ON == 1) {

                            }
                            dettachLockScreenView();
                        } else {
                            animatorbar.setVisibility(View.GONE);
                            animatorbar.clearAnimation();
                            btn_finger.setBackgroundResource(R.drawable.finger1);
                            lock.clearAnimation();
                            if (SOUND_ON == 1) {
                                // Creates a player for the denied sound, raises the music stream
                                // to its maximum, plays the sound and attaches a listener from
                                // Sound_Unlock for completion.
                                accessdenied = MediaPlayer.create(mContext, R.raw.denied);
                                AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                                int amStreamMusicMaxVol = amanager.getStreamMaxVolume(amanager.STREAM_MUSIC);
                                amanager.setStreamVolume(amanager.STREAM_MUSIC, amStreamMusicMaxVol, 0);
                                accessdenied.start();
                                accessdenied.setOnCompletionListener(new Sound_Unlock.ReleasePlayerListener());
                            }

                            textView1.setText("Access isDenied");
                            textView1.setTextColor(Color.RED);
                        }

                    }
                }, 2000);

                try {

                    lock.clearAnimation();

                } catch (Exception e) {
                    e.toString();
                }
            }
        });


        mHomeKeyLocker = new HomeKeyLocker();

    }

    /**
     * Lists the "gods" assets on each call and loads the entry at the "position" index saved in
     * the "data" preferences, 0 by default, into the background image. The index must be within
     * the listing.
     */
    private void initializedMethod() {
        try {
            BG_ARRAY = this.getAssets().list("gods");
        } catch (IOException e) {
            e.printStackTrace();
        }

        Glide.with(mContext).load("file:///android_asset/gods/" + BG_ARRAY[prefs.getInt("position", 0)]).into(Image_Photo);

    }

    static Context appContext;

    static TranslateAnimation mAnimation;
    MediaPlayer accessdenied;
    static Bitmap bmImg;
    boolean isLock = false;


    KeyguardManager.KeyguardLock mKeyguardLock;
    private HomeKeyLocker mHomeKeyLocker;


    final long interval = 1 * 1000;
    final long startTime = 30 * 1000;
    /**
     * Static, so it is shared by every instance and every tap. It is also referenced by the
     * runnables that cancel it.
     */
    static CountDownTimer countDownTimer;
    int timecount = 0;
    /**
     * Whole seconds elapsed since the current countdown started. It is written by onTick and read
     * by the delayed runnables.
     */
    long count;


    /**
     * Countdown used by the fingerprint scan. onFinish does nothing, so a scan that never reaches
     * pin_sec just ends after 15 seconds without unlocking.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Elapsed whole seconds come from the fixed 15000 ms total, not from the constructor
            // argument. With 11990 ms left, (15000 - 11990) / 1000 = 3, which matches the default
            // pin_sec of 3. The first tick comes right at start with about 15000 ms left, giving
            // 0.
            count = (15000L - millisUntilFinished) / 1000;
            if (count == pin_sec) {

                // Acts 200 ms after the matching tick. The timer is cancelled first, so no later
                // tick changes count before the recheck below.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        countDownTimer.cancel();

                        if (count == pin_sec) {
                            if (SOUND_ON == 1) {
                                Sound_Unlock.PlaySound(mContext);
                            }
                            if (VIBRATION_ON == 1) {
                            }

                            // With "advance" equal to "0" the overlay is removed at once. Any
                            // other value shows a second-step dialog built from the activity_final
                            // layout.
                            if (get_STRING("advance", "0").equals("0")) {
                                dettachLockScreenView();
                            }else {

                                LayoutInflater inflates = (LayoutInflater)
                                        mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
                                @SuppressLint("InflateParams")
                                final View viewsx = inflates.inflate(R.layout.activity_final, null);

                                // A "locks" value of "0" selects the PIN part of the layout: popsx
                                // is shown and pops2 is hidden. Any other value shows the pattern
                                // part in the else branch.
                                if (get_STRING("locks", "0").equals("0")) {

                                    final EditText ab1 = (EditText) viewsx.findViewById(R.id.ab1);

                                    final ImageView yes = (ImageView) viewsx.findViewById(R.id.yes);
                                    final TextView err = (TextView) viewsx.findViewById(R.id.err);
                                    final TextView forget = (TextView) viewsx.findViewById(R.id.forget);
                                    LinearLayout layi = (LinearLayout) viewsx.findViewById(R.id.popsx);
                                    RelativeLayout layp = (RelativeLayout) viewsx.findViewById(R.id.pops2);
                                    layp.setVisibility(View.GONE);
                                    layi.setVisibility(View.VISIBLE);

                                    // A non-cancelable dialog, so the back key cannot dismiss it.
                                    // It is built on the service context with an AppCompat theme.
                                    final AlertDialog builder = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat)
                                            .setView(viewsx)
                                            .setCancelable(false).create();

                                    // The PIN box, its input and its OK image are sized from the
                                    // 1080x1920 reference. 1038x520 becomes 692x346 on a 720x1280
                                    // screen.
                                    RelativeLayout.LayoutParams lp_bg = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels) * 1038 / 1080, (getResources().getDisplayMetrics().heightPixels) * 520 / 1920);
                                    lp_bg.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    layi.setLayoutParams(lp_bg);


                                    RelativeLayout.LayoutParams lp_ab1 = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels) * 786 / 1080, (getResources().getDisplayMetrics().heightPixels) * 130 / 1920);
                                    lp_ab1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    ab1.setLayoutParams(lp_ab1);

                                    RelativeLayout.LayoutParams lp_okbtn = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels) * 315 / 1080, (getResources().getDisplayMetrics().heightPixels) * 132 / 1920);
                                    lp_okbtn.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    yes.setLayoutParams(lp_okbtn);

                                    // The "forgot" link opens a second non-cancelable dialog that
                                    // asks the stored security question. The question comes from
                                    // "sp" key "ques", with a default text when unset.
                                    forget.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            LayoutInflater inflate = (LayoutInflater)
                                                    mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
                                            @SuppressLint("InflateParams")
                                            final View viewsx = inflate.inflate(R.layout.dialog_verification, null);
                                            final EditText ans = (EditText) viewsx.findViewById(R.id.ansy);
                                            final ImageView ok = (ImageView) viewsx.findViewById(R.id.submit);
                                            final TextView vQuesTv = (TextView) viewsx.findViewById(R.id.question);
                                            final ImageView clos = (ImageView) viewsx.findViewById(R.id.closy);
                                            RelativeLayout layy = (RelativeLayout) viewsx.findViewById(R.id.box11);
                                            final TextView veri = (TextView) viewsx.findViewById(R.id.veri);
                                            vQuesTv.setText("" + get_STRING("ques", "which is your favourite food"));

                                            RelativeLayout.LayoutParams lp_layy = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels) * 1038 / 1080, (getResources().getDisplayMetrics().heightPixels) * 740 / 1920);
                                            lp_layy.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                            lp_layy.topMargin = 35;
                                            layy.setLayoutParams(lp_layy);

                                            RelativeLayout.LayoutParams lp_ans = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels) * 914 / 1080, (getResources().getDisplayMetrics().heightPixels) * 60 / 1920);
                                            ans.setLayoutParams(lp_ans);

                                            RelativeLayout.LayoutParams lp_ok = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels) * 344 / 1080, (getResources().getDisplayMetrics().heightPixels) * 132 / 1920);
                                            lp_ok.addRule(RelativeLayout.CENTER_IN_PARENT);
                                            ok.setLayoutParams(lp_ok);

                                            final AlertDialog builde = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat)
                                                    .setView(viewsx)
                                                    .setCancelable(false).create();

                                            // The typed answer must equal the stored "ques_ans",
                                            // which defaults to "1234", exactly and with case. A
                                            // match closes both dialogs and removes the overlay. A
                                            // mismatch shows an inline message and a toast.
                                            ok.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    sAns = ans.getText().toString();
                                                    String savedAnswer = get_STRING("ques_ans", "1234");

                                                    if (sAns.equals(savedAnswer)) {
                                                        builde.dismiss();
                                                        builder.dismiss();
                                                        veri.setText("");
                                                        dettachLockScreenView();
                                                    } else {
                                                        veri.setText("Enter valid answer");
                                                        Toast.makeText(mContext, "Enter valid answer", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                            // Closing the question dialog dismisses only that
                                            // dialog, so the PIN dialog under it stays on screen.
                                            clos.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    builde.dismiss();

                                                }
                                            });
                                            // A dialog created from a Service has no activity
                                            // window. Setting an overlay window type lets it be
                                            // shown over other apps: TYPE_SYSTEM_ALERT before API
                                            // 26 and TYPE_APPLICATION_OVERLAY from 26 on.
                                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                                builde.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                            } else {
                                                builde.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                                            }
                                            builde.show();


                                        }
                                    });


                                    // Compares the entered text with the stored "PIN" from "sp",
                                    // which defaults to "1234". An exact match dismisses the
                                    // dialog and removes the overlay. Any other input shows
                                    // "Incorrect Pin" and leaves the dialog open.
                                    yes.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            String p = ab1.getText().toString();

                                            if (ab1.getText().toString().compareTo(get_STRING("PIN", "1234")) == 0) {
                                                builder.dismiss();
                                                dettachLockScreenView();


                                            } else {

                                                if (p.equals(get_STRING("PIN", "1234"))) {

                                                    err.setText("");
                                                } else {
                                                    err.setText("Incorrect Pin");
                                                }
                                            }
                                        }
                                    });
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                        builder.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                    } else {
                                        builder.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                                    }
                                    builder.show();

                                } else {

                                    // The pattern branch shows pops2 and sizes the pops2 box and
                                    // the patti layout from the reference dimensions. It keeps the
                                    // dialog in the alertDialog2 field so the answer handler can
                                    // dismiss it.
                                    RelativeLayout laypp = (RelativeLayout) viewsx.findViewById(R.id.pops2);
                                    TextView forgetpp = (TextView) viewsx.findViewById(R.id.forgetp);
                                    LinearLayout layip = (LinearLayout) viewsx.findViewById(R.id.popsx);
                                    LinearLayout layout = (LinearLayout) viewsx.findViewById(R.id.patti);

                                    layip.setVisibility(View.GONE);
                                    laypp.setVisibility(View.VISIBLE);


                                    alertDialog2 = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat)
                                            .setView(viewsx)
                                            .setCancelable(false).create();

                                    RelativeLayout.LayoutParams lp_bg = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels) * 1038 / 1080, (getResources().getDisplayMetrics().heightPixels) * 1100 / 1920);
                                    lp_bg.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    laypp.setLayoutParams(lp_bg);


                                    RelativeLayout.LayoutParams lp_lay = new RelativeLayout.LayoutParams(
                                            (getResources().getDisplayMetrics().widthPixels) * 1038 / 1080,
                                            (getResources().getDisplayMetrics().heightPixels) * 884 / 1920);
                                    layout.setLayoutParams(lp_lay);

                                    // Same security-question flow as the PIN branch. A correct
                                    // answer dismisses the question dialog and alertDialog2, then
                                    // removes the overlay. A wrong answer shows only a toast.
                                    forgetpp.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            LayoutInflater inflate = (LayoutInflater)
                                                    mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
                                            @SuppressLint("InflateParams")
                                            final View viewsx = inflate.inflate(R.layout.dialog_verification, null);
                                            final EditText ans = (EditText) viewsx.findViewById(R.id.ansy);
                                            final ImageView ok = (ImageView) viewsx.findViewById(R.id.submit);
                                            final TextView vQuesTv = (TextView) viewsx.findViewById(R.id.question);
                                            final ImageView clos = (ImageView) viewsx.findViewById(R.id.closy);

                                            RelativeLayout layy = (RelativeLayout) viewsx.findViewById(R.id.box11);
                                            vQuesTv.setText("" + get_STRING("ques", "which is your favourite food"));

                                            final AlertDialog builde = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat)
                                                    .setView(viewsx)
                                                    .setCancelable(false).create();

                                            RelativeLayout.LayoutParams lp_layy = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels) * 1038 / 1080, (getResources().getDisplayMetrics().heightPixels) * 740 / 1920);
                                            lp_layy.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                            lp_layy.topMargin = 35;
                                            layy.setLayoutParams(lp_layy);


                                            RelativeLayout.LayoutParams lp_ans = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels) * 914 / 1080, (getResources().getDisplayMetrics().heightPixels) * 60 / 1920);
                                            ans.setLayoutParams(lp_ans);


                                            RelativeLayout.LayoutParams lp_ok = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels) * 344 / 1080, (getResources().getDisplayMetrics().heightPixels) * 132 / 1920);
                                            lp_ok.addRule(RelativeLayout.CENTER_IN_PARENT);
                                            ok.setLayoutParams(lp_ok);

                                            ok.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    sAns = ans.getText().toString();
                                                    String savedAnswer = get_STRING("ques_ans", "1234");

                                                    if (sAns.equals(savedAnswer)) {
                                                        builde.dismiss();
                                                        alertDialog2.dismiss();
                                                        dettachLockScreenView();

                                                    } else {

                                                        Toast.makeText(mContext, "Enter valid answer", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                            clos.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    builde.dismiss();
                                                }
                                            });
                                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                                builde.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                            } else {
                                                builde.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                                            }
                                            builde.show();

                                        }
                                    });
                                    // Uses the same window-type rule as the other dialogs, with
                                    // the API level given as the number 26 instead of the O
                                    // constant.
                                    if (Build.VERSION.SDK_INT < 26) {
                                        alertDialog2.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                    } else {
                                        alertDialog2.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                                    }

                                    alertDialog2.show();

                                }
                            }
                        } else {
                            // Reached when count no longer equals pin_sec by the time the delayed
                            // check runs. It stops the bar, resets the button image, and shows the
                            // red denied text and sound. Unlike the two-second path, it does not
                            // change the music volume.
                            animatorbar.setVisibility(View.GONE);
                            animatorbar.clearAnimation();
                            btn_finger.setBackgroundResource(R.drawable.finger1);
                            lock.clearAnimation();
                            if (SOUND_ON == 1) {
                                accessdenied = MediaPlayer.create(mContext, R.raw.denied);
                                accessdenied.start();
                                accessdenied.setOnCompletionListener(new Sound_Unlock.ReleasePlayerListener());
                            }

                            textView1.setText("Access isDenied");
                            textView1.setTextColor(Color.RED);
                        }

                        try {

                            lock.clearAnimation();

                        } catch (Exception e) {
                            e.toString();
                        }

                    }
                }, 200);

            }
        }

    }


    /**
     * Writes one string to the private "sp" file. commit writes synchronously and returns whether
     * the write succeeded.
     */
    public boolean save_STRING(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences("sp", MODE_PRIVATE).edit();
        editor.putString(key, value);
        return editor.commit();
    }


    /**
     * Reads from the same "sp" file that save_STRING writes. It holds the advance, locks, themes,
     * PIN and security-question values used above.
     */
    public String get_STRING(String key, String defValue) {
        return getSharedPreferences("sp", MODE_PRIVATE).getString(key, defValue);
    }

    @Override
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);

    }

    /**
     * Removes the overlay if it is attached, then sends a broadcast with the
     * "test.applock.restartservice" action.
     */
    @Override
    public void onDestroy() {
        dettachLockScreenView();

        sendBroadcast(new Intent("test.applock.restartservice"));


    }

    /**
     * Static helpers that store and read a boolean in the default preferences of the given
     * context. A missing key reads as false.
     */
    public static void setSuitCategory(String key, Boolean value, Context ctx) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getSeriveOnOffStatus(String key, Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        return prefs.getBoolean(key, false);
    }

    /**
     * Replaced with a new instance on each start command. handleMessage only defers to Handler, so
     * messages sent to it have no effect here.
     */
    private class SendMassgeHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    }

}
