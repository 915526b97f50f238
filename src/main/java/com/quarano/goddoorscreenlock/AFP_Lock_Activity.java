/*
 * Shows a full-screen PIN keypad that can appear above the system lock screen and, on a correct
 * four-digit entry, launches the app whose package name is held in AFP_Global.pkg_name_open.
 * onCreate reads settings from the default shared preferences, sizes the keypad from the screen
 * width and wires every digit key to pinbutton_click. That method appends to the EditText and,
 * once four digits are present, schedules unlock_app. unlock_app checks the entry through
 * isPinAccepted and either clears the field or calls onCan. Home ends the activity after starting
 * NewLockerService, while Back opens MainFragmentActivity instead.
 */
package com.quarano.goddoorscreenlock;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.PendingIntent.CanceledException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarano.goddoorscreenlock.AFP_HomeWatcher.OnHomePressedListener;
import com.quarano.lockservice.Button_Sound;
import com.quarano.lockservice.FirstFragment_New;
import com.quarano.lockservice.MainFragmentActivity;
import com.quarano.lockservice.NewLockerService;

public class AFP_Lock_Activity extends Activity {
	EditText unlock;
	Button thelock;
	/**
	 * unlocker holds the entry last checked by unlock_app; LOCK_PIN_CODE and DEFAULT_PIN_CODE are
	 * the two strings an entry is compared against.
	 */
	String unlocker, LOCK_PIN_CODE, savedValue, DEFAULT_PIN_CODE, path;
	Runnable runnable;
	/**
	 * Preference flags loaded in onCreate, where 1 means on: SOUND_ON plays a key sound and
	 * PASSWORD_ON shows the keypad layout.
	 */
	int SOUND_ON, VIBRATION_ON, PASSWORD_ON;
	RelativeLayout main_layout;
	int background_image_no;

	ImageView Image_Photo;
	ImageView edit1, edit2, edit3, edit4;
	static Bitmap bmImg;

	static TableLayout tableLayout;
	Button no0, no1, no2, no3, no4, no5, no6, no7, no8, no9, back;

	SharedPreferences share;
	SharedPreferences.Editor editor;
	TextView cancel_txt;
	Typeface face;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, or the framework throws because
		// content was already added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// FLAG_SHOW_WHEN_LOCKED lets this window be shown on top of the keyguard.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		setContentView(R.layout.afp_firstfragment);
		share = PreferenceManager.getDefaultSharedPreferences(this
				.getApplicationContext());
		Image_Photo = (ImageView) this.findViewById(R.id.Image_Photo);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int heightPixels = metrics.heightPixels;
		int widthPixels = metrics.widthPixels;
		face = Typeface.createFromAsset(getAssets(), "Exo-Regular.otf");

		// With nothing stored, the keypad layout stays hidden (PASSWORD_ON 0) and key sound is on
		// (SOUND_ON 1).
		PASSWORD_ON = share.getInt("PASSWORD_ON", 0);
		LOCK_PIN_CODE = share.getString("LOCK_PIN_CODE", "3");
		DEFAULT_PIN_CODE = share.getString("DEFAULT_PIN_CODE", "5599");
		SOUND_ON = share.getInt("SOUND_ON", 1);
		VIBRATION_ON = share.getInt("VIBRATION_ON", 1);
		main_layout = (RelativeLayout) findViewById(R.id.main_layout);
		if (PASSWORD_ON == 1) {
			main_layout.setVisibility(RelativeLayout.VISIBLE);
		} else {
			main_layout.setVisibility(RelativeLayout.GONE);
		}
		cancel_txt = (TextView) findViewById(R.id.cancel);
		cancel_txt.setTypeface(face);

		unlock = (EditText) this.findViewById(R.id.pin);
		thelock = (Button) this.findViewById(R.id.button1);
		back = (Button) this.findViewById(R.id.back);

		edit1 = (ImageView) this.findViewById(R.id.edit1);
		// Each entry dot is a square one twentieth of the screen width, e.g. 1080 / 20 = 54 px.
		// The params are edited in place during onCreate, before the first layout pass, so the new
		// size is used without calling setLayoutParams.
		ViewGroup.LayoutParams point1 = edit1.getLayoutParams();
		point1.width = widthPixels / 20;
		point1.height = widthPixels / 20;

		edit2 = (ImageView) this.findViewById(R.id.edit2);
		ViewGroup.LayoutParams point2 = edit2.getLayoutParams();
		point2.width = widthPixels / 20;
		point2.height = widthPixels / 20;

		edit3 = (ImageView) this.findViewById(R.id.edit3);
		ViewGroup.LayoutParams point3 = edit3.getLayoutParams();
		point3.width = widthPixels / 20;
		point3.height = widthPixels / 20;

		edit4 = (ImageView) this.findViewById(R.id.edit4);
		ViewGroup.LayoutParams point4 = edit4.getLayoutParams();
		point4.width = widthPixels / 20;
		point4.height = widthPixels / 20;

		RelativeLayout relative3 = (RelativeLayout) this.findViewById(R.id.r3);
		ViewGroup.LayoutParams relativepoin = relative3.getLayoutParams();
		// The container keeps nine tenths of the width: 1080 - 1080 / 10 = 972 px.
		relativepoin.width = widthPixels - (widthPixels / 10);

		no1 = (Button) this.findViewById(R.id.b1);
		// Each digit key is a square one fifth of the screen width, e.g. 1080 / 5 = 216 px.
		ViewGroup.LayoutParams point6 = no1.getLayoutParams();
		point6.width = widthPixels / 5;
		point6.height = widthPixels / 5;
		no1.setTypeface(face);

		no2 = (Button) this.findViewById(R.id.b2);
		ViewGroup.LayoutParams point7 = no2.getLayoutParams();
		point7.width = widthPixels / 5;
		point7.height = widthPixels / 5;
		no2.setTypeface(face);

		no3 = (Button) this.findViewById(R.id.b3);
		ViewGroup.LayoutParams point8 = no3.getLayoutParams();
		point8.width = widthPixels / 5;
		point8.height = widthPixels / 5;
		no3.setTypeface(face);

		no4 = (Button) this.findViewById(R.id.b4);
		ViewGroup.LayoutParams point9 = no4.getLayoutParams();
		point9.width = widthPixels / 5;
		point9.height = widthPixels / 5;
		no4.setTypeface(face);

		no5 = (Button) this.findViewById(R.id.b5);
		ViewGroup.LayoutParams point10 = no5.getLayoutParams();
		point10.width = widthPixels / 5;
		point10.height = widthPixels / 5;
		no5.setTypeface(face);

		no6 = (Button) this.findViewById(R.id.b6);
		ViewGroup.LayoutParams point11 = no6.getLayoutParams();
		point11.width = widthPixels / 5;
		point11.height = widthPixels / 5;
		no6.setTypeface(face);

		no7 = (Button) this.findViewById(R.id.b7);
		ViewGroup.LayoutParams point12 = no7.getLayoutParams();
		point12.width = widthPixels / 5;
		point12.height = widthPixels / 5;
		no7.setTypeface(face);

		no8 = (Button) this.findViewById(R.id.b8);
		ViewGroup.LayoutParams point13 = no8.getLayoutParams();
		point13.width = widthPixels / 5;
		point13.height = widthPixels / 5;
		no8.setTypeface(face);

		no9 = (Button) this.findViewById(R.id.b9);
		ViewGroup.LayoutParams point14 = no9.getLayoutParams();
		point14.width = widthPixels / 5;
		point14.height = widthPixels / 5;
		no9.setTypeface(face);

		no0 = (Button) this.findViewById(R.id.b0);
		ViewGroup.LayoutParams point15 = no0.getLayoutParams();
		point15.width = widthPixels / 5;
		point15.height = widthPixels / 5;
		no0.setTypeface(face);

		// Digits 1 to 8 use the named listener classes below and 9 and 0 use anonymous ones; every
		// route ends in pinbutton_click with that digit.
		cancel_txt.setOnClickListener(new Cancelpins());
		no1.setOnClickListener(new pins1());
		no2.setOnClickListener(new pins2());
		no3.setOnClickListener(new pins3());
		no4.setOnClickListener(new pins4());
		no5.setOnClickListener(new pins5());
		no6.setOnClickListener(new pins6());
		no7.setOnClickListener(new pins7());
		no8.setOnClickListener(new pins8());
		no9.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				pinbutton_click("9");
			}
		});
		no0.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				pinbutton_click("0");
			}
		});
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// remove the last entered digit
				if (unlock.getText().toString().length() > 0) {
					// Dropping the last character turns "123" into "12"; the length check leaves
					// an empty field alone, so substring never gets an end of -1.
					String he = unlock.getText().toString();
					unlock.setText(he.substring(0, he.length() - 1));
				}

				setpin_bg();

			}
		});

		// The Home listener is attached before startWatch is called.
		AFP_HomeWatcher mHomeWatcher = new AFP_HomeWatcher(this);
		mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {

			@Override
			public void onHomePressed() {
				Log.e("Home::", "On Home Called...");
				// NewLockerService is started before the activity finishes;
				// overridePendingTransition(0, 0) removes the exit animation.
				startService(new Intent(AFP_Lock_Activity.this,
						NewLockerService.class));
				finish();
				overridePendingTransition(0, 0);

			}

			@Override
			public void onHomeLongPressed() {

			}
		});
		mHomeWatcher.startWatch();
	}

	class Cancelpins implements OnClickListener {

		public void onClick(View v) {
			// Clears the whole entry at once, unlike the back key, which removes one digit.
			unlock.setText(null);
			setpin_bg();
		}
	}

	class pins1 implements OnClickListener {

		public void onClick(View v) {
			pinbutton_click("1");
		}
	}

	class pins2 implements OnClickListener {

		public void onClick(View v) {
			pinbutton_click("2");
		}
	}

	class pins3 implements OnClickListener {

		public void onClick(View v) {
			pinbutton_click("3");
		}
	}

	class pins4 implements OnClickListener {

		public void onClick(View v) {
			pinbutton_click("4");
		}
	}

	class pins5 implements OnClickListener {

		public void onClick(View v) {
			pinbutton_click("5");
		}
	}

	class pins6 implements OnClickListener {

		public void onClick(View v) {
			pinbutton_click("6");
		}
	}

	class pins7 implements OnClickListener {

		public void onClick(View v) {
			pinbutton_click("7");
		}
	}

	class pins8 implements OnClickListener {

		public void onClick(View v) {
			pinbutton_click("8");
		}

	}

	protected void unlock_app() {
		// The entry is read once, so both checks below test the same string even if the field
		// changes in between.
		unlocker = unlock.getText().toString();

		// A rejected entry shows a short toast and empties the field so the next four digits start
		// fresh.
		if (!isPinAccepted(unlocker)) {
			showSuperToast("Wrong PIN try again");

			unlock.setText("");
			setpin_bg();
		}

		if (isPinAccepted(unlocker)) {
			onCan();
		}

	}

	private boolean isPinAccepted(String pin) {
		// A match with the stored PIN always passes. Once a "LOCK_PIN_CODE" key exists in
		// preferences, the default PIN stops being accepted.
		if (pin.equals(LOCK_PIN_CODE)) {
			return true;
		}
		// the default PIN only applies until a lock PIN has been stored
		return !share.contains("LOCK_PIN_CODE")
				&& pin.equals(DEFAULT_PIN_CODE);
	}

	protected void pinbutton_click(String st) {

		if (SOUND_ON == 1) {
			Button_Sound.PlaySound(this);
		}

		// len is taken before the digit is added. Entering "4" after "123" gives len 3, so the
		// field becomes "1234" and the check below is scheduled. A press at len 4 adds nothing and
		// schedules nothing.
		int len = unlock.getText().toString().length();
		if (len < 4) {
			unlock.setText(unlock.getText() + st);
		}

		// check the PIN shortly after the fourth digit
		if (len == 3) {
			// The Handler is built on the UI thread, so unlock_app runs there 100 ms later and
			// sees the completed four digits.
			new Handler().postDelayed(new Runnable() {

				public void run() {

					unlock_app();

				}
			}, 100L);
		}

		setpin_bg();
	}

	private void setpin_bg() {
		// Branches on the current entry length, 0 to 4 digits, and is called after every change to
		// the field.
		switch (unlock.getText().toString().length()) {
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;

		default:
			break;
		}
	}

	public void onCan() {

		try {
			// Builds the launch intent for the target package and sends it through a
			// PendingIntent. The activity finishes only when the send succeeds; a
			// CanceledException is logged and leaves the lock shown.
			Intent intent = this.getPackageManager()
					.getLaunchIntentForPackage(AFP_Global.pkg_name_open);
			PendingIntent pending = PendingIntent.getActivity(this, 0, intent,
					0);
			pending.send(this, 0, intent);

			finish();
		} catch (CanceledException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Back opens MainFragmentActivity and closes this screen without a transition.
		Intent intent = new Intent(this, MainFragmentActivity.class);
		startActivity(intent);
		this.finish();
		overridePendingTransition(0, 0);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Builds a FirstFragment_New whose arguments carry the message under the key "msg".
	 */
	public static FirstFragment_New newInstance(String message) {
		FirstFragment_New f = new FirstFragment_New();

		// Bundle supplies the arguments.
		Bundle args = new Bundle();
		args.putString("msg", message);
		f.setArguments(args);

		return f;

	}

	private void showSuperToast(String responseMessage) {
		// The "" + concatenation turns a null message into the text "null" rather than failing.
		Toast.makeText(AFP_Lock_Activity.this, "" + responseMessage,
				Toast.LENGTH_SHORT).show();
	}

	private void Set_Background_img() {
		// Loads the background choice, defaulting to image 1, and its path, defaulting to an empty
		// string, into the fields.
		background_image_no = share.getInt("BACKGROUND_IMG", 1);
		path = share.getString("BACKGROUND_IMG_PATH", "");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
