/*
 * Shows a fingerprint-style unlock screen where the user must hold a finger on a button for a set
 * number of seconds. onCreateView stops NewLockerService, loads a background from the "gods"
 * assets, reads sound, vibration and hold-time settings from default preferences, and sizes views
 * against a 1080x1920 reference. Pressing starts MyCountDownTimer, whose ticks write the seconds
 * held into count; when count reaches pin_sec it opens AFP_MainActivity, either directly or
 * through a PIN or second overlay dialog chosen by flags in the "sp" preferences. Releasing early
 * shows a denied state. Key view references are static so stopanimation can reach them without an
 * instance.
 */
package com.quarano.lockservice;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.quarano.goddoorscreenlock.AFP_MainActivity;
import com.quarano.goddoorscreenlock.R;

import java.io.IOException;

public class FirstFragment_New extends Fragment {



	static TableLayout tableRow1;
	static Bitmap bmImg;
	FrameLayout Get;




	String COLOR_BG;
	String DEFAULT_PIN_CODE;

	/**
	 * Timer tick length and the longest hold that is timed, both in milliseconds; count is derived
	 * by dividing elapsed time by interval.
	 */
	final long interval = 1*1000;
	final long startTime = 30*1000;


	boolean isLock;
	AlphaAnimation localAlphaAnimation;
	/**
	 * Seconds the finger must be held, parsed from LOCK_PIN_CODE; it also sets how many times the
	 * lock icon fade repeats.
	 */
	int pin_sec;
	/**
	 * Last whole-second value written by MyCountDownTimer.onTick, read again on release to decide
	 * accept or deny.
	 */
	long count;
	Camera camera;
	Preview preview;
	ImageView Image_Photo;


	int SOUND_ON;
	int VIBRATION_ON;

	ImageButton btn_finger;
	private static  ImageView lock;
	static  TextView textView1;
	static LinearLayout animatorbar;
	int timecount = 0;

	static CountDownTimer countDownTimer;

	/**
	 * Set to 1 when a press is released exactly at the required hold time.
	 */
	public static int scanAccepted;
	static   TranslateAnimation mAnimation;

	Typeface face;
	MediaPlayer accessdenied;

	AlertDialog alertDialog2;
	private String[] BG_ARRAY;
	private SharedPreferences prefs;
	int BACKGROUND_IMG;
	String BACKGROUND_IMG_PATH;
	RelativeLayout result;
	String sv;
	String locksy;
	String unlocker;

	private CameraPreview myCameraPreview;
	private FrameLayout myCameraPreviewLayout;
	private HomeKeyLocker mHomeKeyLocker;

	RelativeLayout main_layout;
	int PASSWORD_ON;
	SharedPreferences share;
	SharedPreferences.Editor editor;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,final Bundle savedInstanceState) {
		getActivity().stopService(new Intent(getActivity(), NewLockerService.class)); // Stop the locker service
		final View test = inflater.inflate(R.layout.afp_firstfragment_new, container, false);
		myCameraPreviewLayout = test.findViewById(R.id.camera_preview);
		Image_Photo = test.findViewById(R.id.Image_Photo);
		result = test.findViewById(R.id.result);
		// Raises the result layout above its siblings so it draws over the camera preview and
		// background image.
		result.bringToFront();
		prefs = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);
		share = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;
		// Needs prefs and Image_Photo, so it must run after both are assigned above.
		initializedMethod();



		PASSWORD_ON = share.getInt("PASSWORD_ON",0);
		LOCK_PIN_CODE = share.getString("LOCK_PIN_CODE","3");
		// Integer.parseInt throws NumberFormatException if the stored value is not a plain
		// integer, which would abort view creation.
		pin_sec = Integer.parseInt(LOCK_PIN_CODE);
		DEFAULT_PIN_CODE = share.getString("DEFAULT_PIN_CODE","5599");

		SOUND_ON = share.getInt("SOUND_ON",1);
		VIBRATION_ON = share.getInt("VIBRATION_ON",1);
		main_layout = (RelativeLayout)test.findViewById(R.id.main_layout);
		main_layout.setVisibility(View.VISIBLE);



		btn_finger = test.findViewById(R.id.fingerButton1);
		animatorbar = (LinearLayout) test.findViewById(R.id.scanningbar);
		textView1 = (TextView) test.findViewById(R.id.textView1);
		lock = (ImageView) test.findViewById(R.id.lock1);

		// Moves the scan bar down by height/3.8 minus height/20 pixels; on a 1920 px screen that
		// is 505.26 - 96 = 409.26 px. With REVERSE and INFINITE repeats it sweeps down and back,
		// one second each way, until cleared.
		mAnimation = new TranslateAnimation(0, (float) -0.1, 0, (float) (height / 3.8 - (height / 20)));
		mAnimation.setDuration(1000);
		mAnimation.setFillAfter(true);
		mAnimation.setRepeatCount(Animation.INFINITE);
		mAnimation.setRepeatMode(Animation.REVERSE);
		animatorbar.setAnimation(mAnimation);




/****************************SCAN ICON***************************************************************/
		int userwidth = 446 * getResources().getDisplayMetrics().widthPixels / 1080;
		// Scales a 446x48 design size from the 1080x1920 reference to this screen with integer
		// math; on 720x1280 that gives 446*720/1080 = 297 and 48*1280/1920 = 32 pixels.
		int userheight = 48 * getResources().getDisplayMetrics().heightPixels / 1920;
		RelativeLayout.LayoutParams params1 =new  RelativeLayout.LayoutParams(userwidth, userheight);
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		animatorbar.setLayoutParams(params1);


		// Same scaling for the finger button, 373x488 at the reference size.
		userwidth = 373 * getResources().getDisplayMetrics().widthPixels / 1080;
		userheight = 488 * getResources().getDisplayMetrics().heightPixels / 1920;

		RelativeLayout.LayoutParams userfinger = new RelativeLayout.LayoutParams(userwidth, userheight);
		userfinger.addRule(RelativeLayout.CENTER_HORIZONTAL);
		btn_finger.setLayoutParams(userfinger);

		btn_finger.setOnTouchListener(new FingerTouchListener());
		mHomeKeyLocker = new HomeKeyLocker();


		return test;
	}



	/**
	 * Writes to the "sp" preferences file, separate from "data" and the default preferences;
	 * commit writes synchronously and returns whether it succeeded.
	 */
	public boolean save_STRING(String key, String value) {
		SharedPreferences.Editor editor = getActivity().getSharedPreferences("sp",Activity.MODE_PRIVATE).edit();
		editor.putString(key, value);
		return editor.commit();
	}

	/**
	 * Reads from the same "sp" file; this supplies the "advance", "locks" and "PIN" values the
	 * unlock path checks.
	 */
	public String get_STRING(String key, String default_value) {
		return getActivity().getSharedPreferences("sp",Activity.MODE_PRIVATE).getString(key, default_value);
	}

	/**
	 * Uses the "position" index stored in "data" preferences (0 if absent) to pick one asset name
	 * under "gods", then lets Glide load that file into Image_Photo.
	 */
	private void initializedMethod() {
		try {
			BG_ARRAY=getActivity().getAssets().list("gods");
		} catch (IOException e) {
			e.printStackTrace();
		}

		Glide.with(getActivity()).load("file:///android_asset/gods/"+BG_ARRAY[prefs.getInt("position",0)]).into(Image_Photo);
	}

	/**
	 * Plays the key sound only when SOUND_ON is 1.
	 */
	protected void pinbutton_click(String digit) {
		if (SOUND_ON == 1) {
			Button_Sound.PlaySound(getActivity());
		}
	}

	public void onCan()   {
		if (VIBRATION_ON == 1)
		{


		}
	}



	/**
	 * countDownTimer is static, so cancelling it here stops further ticks from reaching the unlock
	 * path after the view is gone; exceptions from clearing animations are swallowed.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		try{
			lock.clearAnimation();
			mAnimation.cancel();
		}
		catch(Exception e){
			e.toString();
		}


		super.onDestroy();
	}




	/**
	 * Wraps the text in an arguments Bundle under "msg", which the framework keeps across fragment
	 * recreation.
	 */
	public static FirstFragment_New newInstance(String text) {

		FirstFragment_New f = new FirstFragment_New();
		Bundle b = new Bundle();
		b.putString("msg", text);

		f.setArguments(b);

		return f;
	}

	private void showSuperToast(String text) {

	}

	protected void unlock_app() {

	}

	/**
	 * Resets the scan UI to idle by hiding the bar and restoring the prompt; it works through
	 * static view references, so it affects the most recently created view, and any failure, such
	 * as null views before onCreateView, is swallowed.
	 */
	public static void stopanimation()
	{

		try{
			lock.clearAnimation();


			animatorbar.setVisibility(View.GONE);
			animatorbar.clearAnimation();

			textView1.setTextColor(Color.WHITE);
			textView1.setText("Place your finger to unlock");


		}
		catch(Exception e){
			e.toString();
		}

	}
	/**
	 * Drives the hold-to-unlock gesture: DOWN starts timing and animations, UP or CANCEL stops
	 * timing and judges the hold from count.
	 */
	class FingerTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:


					// Each press creates a new 30 s timer with 1 s ticks, stored in the static
					// field so release and onDestroyView can cancel it.
					countDownTimer = new MyCountDownTimer(startTime,interval);
					countDownTimer.start();


					animatorbar.setVisibility(View.VISIBLE);
					animatorbar.startAnimation(mAnimation);
					timecount=0;


					textView1.setText("Scanning....");
					btn_finger.setBackgroundResource(R.drawable.finger1);
					localAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
					localAlphaAnimation.setDuration(1000);
					localAlphaAnimation.setFillAfter(true);
					// The fade from opaque to clear lasts 1 s and repeats pin_sec more times, so
					// with pin_sec 3 the lock icon blinks for about 4 s in total.
					localAlphaAnimation.setRepeatCount(    pin_sec);

					textView1.setTextColor(Color.WHITE);
					// Restores full opacity (255) in case an earlier fade left the icon clear.
					lock.setAlpha(255);
					lock.startAnimation(localAlphaAnimation);
					localAlphaAnimation.setAnimationListener(new LockAnimationListener());


					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:


					// Stops ticking so count no longer changes and no unlock attempt starts after
					// the finger lifts.
					countDownTimer.cancel();

					// count keeps the last tick's value: holding 3 s with pin_sec 3 leaves count
					// at 3 and is accepted, while lifting after 2 s leaves 2 and is denied. The
					// navigation itself was already started from onTick.
					if (count == pin_sec) {
						if (SOUND_ON == 1) {
							Sound_Unlock.PlaySound(getActivity());
							onCan();
						}
						scanAccepted=1;
					}
					else
					{
						animatorbar.setVisibility(View.GONE);
						animatorbar.clearAnimation();
						btn_finger.setBackgroundResource(R.drawable.finger1);
						lock.clearAnimation();
						if (SOUND_ON == 1)
						{
							accessdenied = MediaPlayer.create(getActivity().getApplicationContext(), R.raw.denied);
							AudioManager audio = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
							// Raises the music stream to its maximum before playing so the denied
							// sound is audible; ReleasePlayerListener handles the player on
							// completion.
							audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
							accessdenied.start();
							accessdenied.setOnCompletionListener(new Sound_Unlock.ReleasePlayerListener());
						}
						textView1.setText("Access isDenied");
						textView1.setTextColor(Color.RED);
						// After one interval (1 s) ResetTextRunnable restores the white prompt.
						new Handler().postDelayed(new ResetTextRunnable(), interval);


					}

					try{

						lock.clearAnimation();

					}
					catch(Exception e){
						e.toString();
					}


					break;
			}
			// Returning false leaves the event unconsumed, so the button's own touch handling
			// still runs.
			return false;
		}

		class ResetTextRunnable implements Runnable {
			@Override
			public void run() {
				textView1.setTextColor(Color.WHITE);
				textView1.setText("Place your finger to unlock");

			}
		}

		/**
		 * Clears the lock icon's fade once all repeats end so the icon returns to its normal
		 * state.
		 */
		class LockAnimationListener implements Animation.AnimationListener {
			@Override
			public void onAnimationEnd(Animation animation) {
				try{
					lock.clearAnimation();
				}
				catch(Exception e){
					e.toString();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationStart(Animation animation) {}
		}
	}
	/**
	 * Stops the lock fade and scan sweep while paused; failures are swallowed.
	 */
	@Override
	public void onPause(){
		try{
			lock.clearAnimation();
			mAnimation.cancel();
		}
		catch(Exception e){
			e.toString();
		}
		super.onPause();

	}
	@Override
	public void onResume() {
		super.onResume();
	}
	String LOCK_PIN_CODE;

	/**
	 * Inner class, so each tick can read pin_sec, startTime and the fragment's activity.
	 */
	public class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {

		}



		/**
		 * Turns remaining time into whole elapsed seconds by integer division: at 27040 ms left,
		 * (30000 - 27040) / 1000 = 2; at 27000 ms left it is 3.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			// Seconds the finger has been held so far
			count = (startTime - millisUntilFinished) / interval;


			// Only a tick whose count equals pin_sec starts unlocking; ticks with other counts do
			// nothing here.
			if (count == pin_sec) {


				LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final android.view.ViewGroup nullParent = null;
				// Inflated without a parent because the dialog supplies its own window; both
				// dialog branches reuse this one layout and toggle its panels.
				View dialogView = li.inflate(R.layout.activity_final, nullParent);

				// "advance" equal to "0", which is also the value when unset, skips any dialog and
				// goes straight to AFP_MainActivity, finishing this activity.
				String advance= get_STRING("advance","0");
				if(advance.equals("0"))
				{
					Intent login = new Intent(getActivity(),AFP_MainActivity.class);
					startActivity(login);
					getActivity().finish();
				}
				else
				{
					// With "locks" at "0" the PIN panel (popsx) is shown; any other value shows
					// the pops2 panel instead.
					locksy =get_STRING("locks", "0");

					if(locksy.equals("0"))
					{
						final EditText ab1 = (EditText) dialogView.findViewById(R.id.ab1);

						ImageView yes = (ImageView)dialogView.findViewById(R.id.yes);

						final TextView err=(TextView) dialogView.findViewById(R.id.err);

						TextView forget=(TextView) dialogView.findViewById(R.id.forget);
						LinearLayout pops= (LinearLayout)dialogView.findViewById(R.id.popsx);
						RelativeLayout pops2= (RelativeLayout)dialogView.findViewById(R.id.pops2);
						pops2.setVisibility(View.GONE);
						pops.setVisibility(View.VISIBLE);
						final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), androidx.appcompat.R.style.Theme_AppCompat).setView(dialogView).setCancelable(true).create();






						forget.setVisibility(View.GONE);




						// Panel, field and button sizes use the same 1080x1920 reference scaling
						// as the scan views.
						RelativeLayout.LayoutParams userdp = new RelativeLayout.LayoutParams(1038 * getResources().getDisplayMetrics().widthPixels / 1080, 520 * getResources().getDisplayMetrics().heightPixels / 1920);
						userdp.addRule(RelativeLayout.CENTER_IN_PARENT);
						pops.setLayoutParams(userdp);



						RelativeLayout.LayoutParams userdp_one = new RelativeLayout.LayoutParams(786 * getResources().getDisplayMetrics().widthPixels / 1080, 130 * getResources().getDisplayMetrics().heightPixels / 1920);
						userdp_one.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						ab1.setLayoutParams(userdp_one);

						RelativeLayout.LayoutParams userdp_two = new RelativeLayout.LayoutParams(315 * getResources().getDisplayMetrics().widthPixels / 1080, 132 * getResources().getDisplayMetrics().heightPixels / 1920);
						userdp_two.addRule(RelativeLayout.CENTER_IN_PARENT);
						yes.setLayoutParams(userdp_two);




						yes.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								String pins=ab1.getText().toString();
								// Compares the typed text with the "PIN" stored in "sp"; a match
								// dismisses the dialog and opens AFP_MainActivity, otherwise
								// "Incorrect Pin" is shown and the dialog stays open.
								if (ab1.getText().toString().compareTo(get_STRING("PIN","1234")) == 0)
								{
									alertDialog.dismiss();
									Intent login = new Intent(getActivity(),AFP_MainActivity.class);
									startActivity(login);
									getActivity().finish();
								}
								else if(pins.equals(get_STRING("PIN","1234")))
								{
									err.setText("");
								}
								else
								{
									err.setText("Incorrect Pin");
								}

							}
						});



						// Overlay window types differ by API level: TYPE_SYSTEM_ALERT below
						// Android O, TYPE_APPLICATION_OVERLAY from O on, where apps may no longer
						// use the older type; both need the overlay permission to appear.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
						{
							alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
						}
						else
						{
							alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
						}
						alertDialog.show();
					}
					else {

						final RelativeLayout pops2= (RelativeLayout)dialogView.findViewById(R.id.pops2);
						TextView forget=(TextView) dialogView.findViewById(R.id.forgetp);
						LinearLayout pops= (LinearLayout)dialogView.findViewById(R.id.popsx);
						LinearLayout patti= (LinearLayout)dialogView.findViewById(R.id.patti);
						pops.setVisibility(View.GONE);
						pops2.setVisibility(View.VISIBLE);
						alertDialog2 = new AlertDialog.Builder(getActivity(), androidx.appcompat.R.style.Theme_AppCompat).setView(dialogView).setCancelable(true).create();





						forget.setVisibility(View.GONE);





						RelativeLayout.LayoutParams userdp_o = new RelativeLayout.LayoutParams(1038 * getResources().getDisplayMetrics().widthPixels / 1080, 1100 * getResources().getDisplayMetrics().heightPixels / 1920);
						userdp_o.addRule(RelativeLayout.CENTER_IN_PARENT);
						pops2.setLayoutParams(userdp_o);
						RelativeLayout.LayoutParams userdp_t = new RelativeLayout.LayoutParams(1038 * getResources().getDisplayMetrics().widthPixels / 1080, 884 * getResources().getDisplayMetrics().heightPixels / 1920);
						patti.setLayoutParams(userdp_t);

						// Any dismissal of this panel, including back or an outside touch since it
						// is cancelable, opens AFP_MainActivity and finishes this activity.
						alertDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								Intent login = new Intent(getActivity(),AFP_MainActivity.class);
								startActivity(login);
								getActivity().finish();
							}
						});

						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
						{
							alertDialog2.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
						}
						else
						{
							alertDialog2.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
						}
						alertDialog2.show();
					}
				}
			}
		}
	}


}
