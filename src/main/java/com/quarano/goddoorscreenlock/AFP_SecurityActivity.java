/*
 * Settings screen that turns the lock on or off and stores a value under LOCK_PIN_CODE, all in the
 * default SharedPreferences. onCreate reads PASSWORD_ON to set the checkbox, then wires three
 * listeners. The checkbox, the security row and the reset row each re-read LOCK_PIN_CODE before
 * deciding whether to write PASSWORD_ON or open ConfirmClearDialog, whose confirm button saves the
 * picked number and sets PASSWORD_ON to 1. Reset_Pass and Set_New_Pin chain text-entry dialogs
 * (old pin, new pin, re-entry) that share input1 with their listeners.
 */
package com.quarano.goddoorscreenlock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class AFP_SecurityActivity extends Activity {

    RelativeLayout r_security;
    CheckBox pass_on_off;
    /**
     * 1 means the lock is enabled; any other value, including the default 0 when the key is
     * absent, means disabled.
     */
    int PASSWORD_ON;
    Dialog clear_dialog;
    NumberPicker scanTimePicker;
    ImageButton btn_yes, btn_no;
    String message1, message2;
    TextView txt_header, txt_message, txt_message2;
    /**
     * Re-read from preferences before each use because the dialogs here rewrite it; the default
     * "3" applies only when the key has never been written.
     */
    String LOCK_PIN_CODE;
    /**
     * Fallback code that OldPinCheckListener accepts in place of the stored one; read once in
     * onCreate, so it is not refreshed while this screen stays open.
     */
    String DEFAULT_PIN_CODE;
    /**
     * Reset_Pass and Set_New_Pin each put a fresh EditText here, and their listeners read
     * whichever was assigned last.
     */
    EditText input1;
    SharedPreferences share;
    SharedPreferences.Editor editor;
    int BACKGROUND_IMG;
    int background_image_no;
    RelativeLayout r_security_reset;
    String path ;
    ImageView Image_Photo,Image_Photo_black;


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.afp_activity_security);

        // These are the default preferences, not the "sp" file used by AFP_help and
        // CustomAccessibilityService, so the keys written here are separate from theirs.
        share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            Image_Photo = (ImageView) findViewById(R.id.image_back);
            Image_Photo_black = (ImageView) findViewById(R.id.Image_Photo_black);

            path = share.getString("BACKGROUND_IMG_PATH", "");
            background_image_no = share.getInt("BACKGROUND_IMG", 1);

            PASSWORD_ON = share.getInt("PASSWORD_ON", 0);
            LOCK_PIN_CODE = share.getString("LOCK_PIN_CODE", "3");
            DEFAULT_PIN_CODE = share.getString("DEFAULT_PIN_CODE", "5599");

            r_security = (RelativeLayout) findViewById(R.id.r_security);
            r_security_reset = (RelativeLayout) findViewById(R.id.r_security_reset);

            r_security_reset.setOnClickListener(new ResetClickListener());

            r_security.setOnClickListener(new SecurityClickListener());
            pass_on_off = (CheckBox) findViewById(R.id.pass_on_off);


            TextView x1 = (TextView) findViewById(R.id.tx1);
            TextView x2 = (TextView) findViewById(R.id.tx2);

            Typeface tf = Typeface.createFromAsset(getAssets(), "PHILOSOPHER-REGULAR.TTF");
            x1.setTypeface(tf);
            x2.setTypeface(tf);

            // The checkbox ends up checked only when PASSWORD_ON equals 1, whatever its starting
            // state.
            pass_on_off.setChecked(true);

            if (PASSWORD_ON != 1) {
                pass_on_off.setChecked(false);

            } else {
                if (LOCK_PIN_CODE != null) {
                    pass_on_off.setChecked(true);

                }
            }

            pass_on_off.setOnClickListener(new PassOnOffClickListener());
    }

    class PassOnOffClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // A CheckBox toggles before onClick runs, so isChecked already shows the new state:
            // checked means the user is turning the lock on.
            if (pass_on_off.isChecked() == true) {

                LOCK_PIN_CODE = share.getString("LOCK_PIN_CODE", "3");

                // An empty stored code opens the picker instead of enabling the lock. With no key
                // at all, the default "3" is non-empty, so the lock is enabled directly.
                if (LOCK_PIN_CODE.length() == 0) {

                    ConfirmClearDialog();

                } else {
                    editor = share.edit();
                    editor.putInt("PASSWORD_ON", 1);
                    editor.commit();

                }


            } else {

                editor = share.edit();
                editor.putInt("PASSWORD_ON", 0);
                editor.commit();
            }

        }
    }

    class SecurityClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {


            // Opens the picker only when the stored code is empty; otherwise it sends the user to
            // the reset row, which handles the non-empty case.
            LOCK_PIN_CODE = share.getString("LOCK_PIN_CODE", "3");


            if (LOCK_PIN_CODE.length() == 0) {


                ConfirmClearDialog();

            } else {
                showSuperToast("Click Reset Pin");
            }

        }
    }

    class ResetClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {


            LOCK_PIN_CODE = share.getString("LOCK_PIN_CODE", "3");


            // The reverse of SecurityClickListener: an empty code asks for a new one first, and a
            // non-empty code opens the picker.
            if (LOCK_PIN_CODE.length() == 0) {
                showSuperToast("Set New Pin First");


            } else {

                ConfirmClearDialog();
            }

        }
    }

    /**
     * Builds a new dialog on every call and overwrites clear_dialog and scanTimePicker, which the
     * two dialog listeners read, so they act on the most recently shown dialog.
     */
    public void ConfirmClearDialog() {
        clear_dialog = new Dialog(this, R.style.AlertDialog_AppCompat);
        clear_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        clear_dialog.setContentView(R.layout.afp_dialog_conform_clear);

        scanTimePicker = (NumberPicker) clear_dialog.findViewById(R.id.numberPicker);

        btn_yes = (ImageButton) clear_dialog.findViewById(R.id.dialog_clear_btn_yes);
        btn_no = (ImageButton) clear_dialog.findViewById(R.id.dialog_clear_btn_no);

        TextView x1 = (TextView) clear_dialog.findViewById(R.id.textView1);

        Typeface tf = Typeface.createFromAsset(getAssets(), "PHILOSOPHER-REGULAR.TTF");
        x1.setTypeface(tf);

        txt_header = (TextView) clear_dialog.findViewById(R.id.dialog_clear_txt_header);
        txt_message = (TextView) clear_dialog.findViewById(R.id.dialog_clear_txt_message);
        txt_message2 = (TextView) clear_dialog.findViewById(R.id.dialog_clear_txt_message2);

        LOCK_PIN_CODE = share.getString("LOCK_PIN_CODE", "3");

        int scanTime = Integer.parseInt(LOCK_PIN_CODE);

        // The picker covers 1 to 10 and starts at the stored code parsed as an int, e.g. a stored
        // "3" starts at 3.
        scanTimePicker.setMaxValue(10);
        scanTimePicker.setMinValue(1);
        scanTimePicker.setFocusable(true);
        scanTimePicker.setFocusableInTouchMode(true);
        scanTimePicker.setValue(scanTime);

        message1 = "Set Scan Time (In Second)";
        message2 = "Hint : Release Your Finger When Scanning Beam Color Switch To Green.";


        txt_message.setText(message1);
        txt_message2.setText(message2);

        btn_yes.setOnClickListener(new ClearDialogConfirmListener());
        btn_no.setOnClickListener(new ClearDialogCancelListener());
        clear_dialog.show();
    }

    class ClearDialogConfirmListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Saves the pick as text, so choosing 7 stores "7", and turns PASSWORD_ON on in the
            // same commit before the dialog closes.
            final int pin = scanTimePicker.getValue();

            editor = share.edit();
            editor.putString("LOCK_PIN_CODE", String.valueOf(pin));
            editor.putInt("PASSWORD_ON", 1);

            editor.commit();

            clear_dialog.dismiss();

        }
    }

    class ClearDialogCancelListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            clear_dialog.dismiss();

        }
    }


    /**
     * Prompts for a numeric pin. Confirm is checked by NewPinValidationListener; Cancel switches
     * the lock off and unchecks the box.
     */
    protected void Set_New_Pin() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setMessage("Please write here\n\nYou should only write numbers here or the app will misbehave.\nSet Only 4 Digit.");
        alert.setTitle("Enter New Pin");

        input1 = new EditText(AFP_SecurityActivity.this);
        input1.setInputType(InputType.TYPE_CLASS_NUMBER);
        alert.setView(input1);


        alert.setPositiveButton("Confirm", new NewPinValidationListener());
        alert.setNegativeButton("Cancel", new DisablePasswordListener());

        alert.create().show();

    }

    class DisablePasswordListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            dialog.cancel();

            editor = share.edit();
            editor.putInt("PASSWORD_ON", 0);

            editor.commit();

            pass_on_off.setChecked(false);
        }
    }

    class NewPinValidationListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            String newPin = input1.getEditableText().toString();

            // Input containing any of the listed lowercase letters goes to the final else branch,
            // which unchecks the box and shows a toast.
            if (!newPin.contains("a") && !newPin.contains("b") && !newPin.contains("c") && !newPin.contains("d")
                    && !newPin.contains("e") && !newPin.contains("f") && !newPin.contains("g") && !newPin.contains("h")
                    && !newPin.contains("i") && !newPin.contains("j") && !newPin.contains("k") && !newPin.contains("l")
                    && !newPin.contains("m") && !newPin.contains("n") && !newPin.contains("o") && !newPin.contains("r")
                    && !newPin.contains("s") && !newPin.contains("t") && !newPin.contains("u") && !newPin.contains("v")
                    && !newPin.contains("w") && !newPin.contains("q") && !newPin.contains("x") && !newPin.contains("y")
                    && !newPin.contains("z")) {

                // Trimmed length decides the branch. Under 4 fails. Exactly 4 continues, since the
                // <= 4 test after < 4 only passes for 4. Lengths 5 through 11 fail with a toast.
                // 12 or more matches no branch, so nothing happens.
                if (newPin.trim().length() < 4) {
                    pass_on_off.setChecked(false);
                    showSuperToast("Pin Must be atleast 4 Characters, try again");
                } else if (newPin.trim().length() <= 4) {

                    // When the last value read is non-null, this dialog closes and a second one
                    // asks for the pin again.
                    if (LOCK_PIN_CODE != null) {

                        dialog.cancel();

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AFP_SecurityActivity.this);
                        alertDialog.setTitle("Enter Your New Pin Again");

                        final EditText ed = new EditText(AFP_SecurityActivity.this);
                        ed.setInputType(InputType.TYPE_CLASS_NUMBER);
                        alertDialog.setView(ed);

                        alertDialog.setNegativeButton("No", new PinConfirmCancelListener());
                        alertDialog.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                String confirmedPin = ed.getText().toString();


                                // Trimmed length again decides: above 4 or below 4 unchecks the
                                // box with a toast, and exactly 4 saves the untrimmed re-entered
                                // text and enables the lock.
                                if (confirmedPin.trim().length() > 4) {
                                    pass_on_off.setChecked(false);
                                    showSuperToast("The Pin must be less than 4 characters");
                                } else if (confirmedPin.trim().length() >= 4) {
                                    editor = share.edit();
                                    editor.putString("LOCK_PIN_CODE", confirmedPin);
                                    editor.putInt("PASSWORD_ON", 1);
                                    editor.commit();

                                    // The reset row is re-enabled once a pin has been stored.
                                    r_security_reset.setEnabled(true);

                                    showSuperToast("Pin Updated");

                                } else if (confirmedPin.trim().length() < 4) {
                                    pass_on_off.setChecked(false);
                                    showSuperToast("Pin Must be 4 Characters, try again");
                                }
                            }
                        });

                        // Show the Alert Dialog box
                        alertDialog.show();

                    } else if (LOCK_PIN_CODE == null) {

                        // Stores the first entry directly, with no second prompt.
                        editor = share.edit();
                        editor.putString("LOCK_PIN_CODE", newPin);
                        editor.putInt("PASSWORD_ON", 1);
                        editor.commit();

                        r_security_reset.setEnabled(true);

                        showSuperToast("Pin Updated");
                    }

                } else if (newPin.trim().length() < 12) {
                    showSuperToast("The Pin must be 4 characters");
                    pass_on_off.setChecked(false);

                }


            } else {
                pass_on_off.setChecked(false);
                showSuperToast("The pin only can hold numbers from 0 to 9 .. we told you this");
            }
        }

        class PinConfirmCancelListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Backing out of the re-entry dialog leaves the lock shown as off.
                pass_on_off.setChecked(false);

                dialog.cancel();
            }
        }
    }

    /**
     * Asks for the current code; OldPinCheckListener continues to Set_New_Pin when it matches.
     */
    protected void Reset_Pass() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setMessage("Please Enter Old Pin Code To Reset. In case you forget your pin, use default pin to reset password.");
        alert.setTitle("Enter Old Pin");

        input1 = new EditText(AFP_SecurityActivity.this);
        input1.setInputType(InputType.TYPE_CLASS_NUMBER);
        alert.setView(input1);

        alert.setPositiveButton("Reset", new OldPinCheckListener());
        alert.setNegativeButton("Cancel", new CancelResetListener());

        alert.create().show();
    }

    class OldPinCheckListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            LOCK_PIN_CODE = share.getString("LOCK_PIN_CODE", "3");

            try {
                String currentPin = input1.getText().toString();

                // Either the stored code or DEFAULT_PIN_CODE opens Set_New_Pin. currentPin was
                // read before Set_New_Pin replaces input1, so the old entry is already captured.
                if (LOCK_PIN_CODE.equals(currentPin)) {

                    Set_New_Pin();

                    dialog.cancel();
                } else if (DEFAULT_PIN_CODE.equals(currentPin)) {


                    Set_New_Pin();


                    dialog.cancel();


                } else {
                    showSuperToast("Wrong Pin");
                    dialog.cancel();
                }
            } catch (Exception e) {
                showSuperToast("Wrong Pin");
                dialog.cancel();
            }

        }
    }

    class CancelResetListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    private void showSuperToast(String msg) {

        // Appending an empty string turns a null msg into the text "null" instead of passing null.
        Toast.makeText(AFP_SecurityActivity.this, msg + "", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Closes only this screen, with no further navigation.
        finish();
    }

    /**
     * True when an active network exists and is connected or connecting; false when there is no
     * active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
