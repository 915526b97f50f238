/*
 * Settings screen that loads the sound flag, the vibration flag and the unlock hint text from the
 * default shared preferences, and binds the two checkboxes to listeners that write 1 or 0 back
 * with commit. Two dialog builders share the fields ad_conform_dialog, btn_yes, btn_no and the
 * text views. GotoAppStoreDialog opens a package's store listing, and UpdateHintTextDialog edits
 * the hint text. Each builder overwrites ad_conform_dialog, so DialogDismiss and HintTextSave
 * always act on the dialog built most recently.
 */
package com.quarano.goddoorscreenlock;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AFP_AdvanceActivity extends Activity {

	ImageView Image_Photo,Image_Photo_black;
	RelativeLayout help;
	SharedPreferences share;
	SharedPreferences.Editor editor;
	/**
	 * SOUND_ON and VIBRATION_ON are stored as ints, where 1 means on and any other value means
	 * off; both default to 1 when the key is absent.
	 */
	int BACKGROUND_IMG,background_image_no,SOUND_ON,VIBRATION_ON,NOTIFICATION_SERVICE_ON;
	String path,UNLOCK_HINT_TEXT,message,header;
	CheckBox emergency_unlock,vibration_chk,sound_chk,notification_unlock;

	TextView txt_header, txt_message;
	Button btn_yes, btn_no, btn_default;
	Dialog ad_conform_dialog;
	EditText edit_txt_message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.afp_activity_advance);
		share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		Image_Photo = findViewById(R.id.image_back);
		Image_Photo_black = findViewById(R.id.Image_Photo_black);

		TextView tx1 = findViewById(R.id.tx1);
		TextView tx2 = findViewById(R.id.tx2);
		TextView tx3 = findViewById(R.id.tx3);

		Typeface font = Typeface.createFromAsset(getAssets(), "PHILOSOPHER-REGULAR.TTF");
		tx1.setTypeface(font);
		tx2.setTypeface(font);
		tx3.setTypeface(font);

		path = share.getString("BACKGROUND_IMG_PATH", "");
		background_image_no = share.getInt("BACKGROUND_IMG",1);

		SOUND_ON = share.getInt("SOUND_ON",1);
		VIBRATION_ON = share.getInt("VIBRATION_ON",1);
		// If the key was never written, the _slidetounlock string resource is the fallback.
		UNLOCK_HINT_TEXT = share.getString("UNLOCK_HINT_TEXT", getApplication().getResources().getString(R.string._slidetounlock));

		vibration_chk = findViewById(R.id.vibration_chk);
		vibration_chk.setChecked(true);
		// Only the exact value 1 checks the box, so a stored 0 or any other number leaves it
		// unchecked.
		if (VIBRATION_ON == 1){
			vibration_chk.setChecked(true);
		}else {
			vibration_chk.setChecked(false);
		}
		// The click has already toggled the box when onClick runs, so isChecked gives the new
		// state, and that state is what gets saved.
		vibration_chk.setOnClickListener(new VibrationCheck());

		sound_chk = findViewById(R.id.sound_chk);
		sound_chk.setChecked(true);
		if (SOUND_ON == 1){
			sound_chk.setChecked(true);
		}else {
			sound_chk.setChecked(false);
		}
		sound_chk.setOnClickListener(new SoundCheck());
	}

	class VibrationCheck implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Each branch takes a fresh editor, and commit writes synchronously, so the flag is
			// stored before onClick returns.
			if (vibration_chk.isChecked()){
				editor = share.edit();
				editor.putInt("VIBRATION_ON", 1);
				editor.commit();
				showSuperToast("vibration On");
			}else {
				editor = share.edit();
				editor.putInt("VIBRATION_ON", 0);
				editor.commit();
				showSuperToast("vibration Off");
			}
		}
	}

	class SoundCheck implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (sound_chk.isChecked()){
				editor = share.edit();
				editor.putInt("SOUND_ON", 1);
				editor.commit();
				showSuperToast("Sound On");
			}else {
				editor = share.edit();
				editor.putInt("SOUND_ON", 0);
				editor.commit();
				showSuperToast("Sound Off");
			}
		}
	}

	private void showSuperToast(String msg) {
	}

	public void GotoAppStoreDialog(String header, final String pakageName) {
		// A new dialog on every call: the no-title feature must come before setContentView.
		ad_conform_dialog = new Dialog(this);
		ad_conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ad_conform_dialog.setContentView(R.layout.afp_dialog_conform_playstore);
		btn_yes = ad_conform_dialog.findViewById(R.id.dialog_clear_btn_yes);
		btn_no = ad_conform_dialog.findViewById(R.id.dialog_clear_btn_no);
		txt_header = ad_conform_dialog.findViewById(R.id.dialog_clear_txt_header);
		txt_message = ad_conform_dialog.findViewById(R.id.dialog_clear_txt_message);
		this.header = header;
		// For example, header "Maps" yields "Are you sure you want to open Maps in Play Store?".
		this.message = "Are you sure you want to open " + header + " in Play Store?";
		txt_header.setText(this.header);
		txt_message.setText(this.message);
		btn_yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try {
					// The market: scheme needs an app that handles it. Without one, startActivity
					// throws ActivityNotFoundException and the catch below retries with the web
					// URL. The dismiss runs only after a start succeeds.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pakageName)));
					ad_conform_dialog.dismiss();
				} catch (ActivityNotFoundException e) {
					// If this second start also throws, the exception leaves onClick uncaught and
					// the dialog stays open.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pakageName)));
					ad_conform_dialog.dismiss();
				}
			}
		});
		// DialogDismiss reads the field rather than a local, so it closes whichever dialog was
		// assigned last.
		btn_no.setOnClickListener(new DialogDismiss());
		ad_conform_dialog.show();
	}

	protected void UpdateHintTextDialog() {
		ad_conform_dialog = new Dialog(this);
		ad_conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ad_conform_dialog.setContentView(R.layout.afp_update_hint_text);
		this.btn_yes = ad_conform_dialog.findViewById(R.id.dialog_clear_btn_yes);
		this.btn_no = ad_conform_dialog.findViewById(R.id.dialog_clear_btn_no);
		this.btn_default = ad_conform_dialog.findViewById(R.id.dialog_clear_btn_default);
		this.edit_txt_message = ad_conform_dialog.findViewById(R.id.edit_txt_message);
		this.txt_header = ad_conform_dialog.findViewById(R.id.dialog_clear_txt_header);
		this.txt_message = ad_conform_dialog.findViewById(R.id.dialog_clear_txt_message);

		// The preference is read again on every open, so the edit box shows the stored text and
		// not a value left over in the field.
		this.UNLOCK_HINT_TEXT = this.share.getString("UNLOCK_HINT_TEXT", getApplication().getResources().getString(R.string._slidetounlock));
		this.edit_txt_message.setText(this.UNLOCK_HINT_TEXT);

		this.header = "Update Text";
		this.message = "Update Hint Text On Lock Screen Or Set Default Text.";
		this.txt_header.setText(this.header);
		this.txt_message.setText(this.message);
		this.btn_yes.setOnClickListener(new HintTextSave());
		// Both buttons share the listener class, which tells them apart by comparing the clicked
		// view to the current btn_default field.
		this.btn_default.setOnClickListener(new HintTextSave());
		this.btn_no.setOnClickListener(new DialogDismiss());
		ad_conform_dialog.show();
	}

	/**
	 * The default button stores the _slidetounlock string, the confirm button the typed text.
	 */
	class HintTextSave implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Typed text is saved as is, including an empty string. Once the key exists, later
			// reads return that empty string rather than the _slidetounlock default.
			UNLOCK_HINT_TEXT = v == btn_default ? getResources().getString(R.string._slidetounlock) : edit_txt_message.getText().toString();
			editor = share.edit();
			editor.putString("UNLOCK_HINT_TEXT", UNLOCK_HINT_TEXT);
			editor.commit();
			ad_conform_dialog.dismiss();
		}
	}

	class DialogDismiss implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			ad_conform_dialog.dismiss();
		}
	}

	/**
	 * This closes the screen with finish() alone and does not call the superclass.
	 */
	public void onBackPressed() {
		finish();
	}
}
