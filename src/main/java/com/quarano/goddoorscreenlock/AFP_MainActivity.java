/*
 * Main settings screen for the lock screen app. onCreate reads stored settings from the default
 * preferences, scales the menu views from a 1080x1920 reference layout, and wires each menu row to
 * open another screen. The on/off checkbox is the one control that changes lock state: it stores
 * ISLOCK through Jvinsmarttone_SharedPreferencesUtil and starts or stops the lock screen service
 * through Jvinsmarttone_Lockscreen. A separate private "sp" preferences file holds the "advance"
 * flag, which is cached in advanceFlag. Leaving the screen with back sends the user to
 * SplashActivity, and destroying it sends a restart broadcast.
 */
package com.quarano.goddoorscreenlock;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarano.lockservice.Jvinsmarttone_Lockscreen;
import com.quarano.lockservice.Jvinsmarttone_SharedPreferencesUtil;
import com.quarano.lockservice.MainFragmentActivity;

import java.util.ArrayList;

public class AFP_MainActivity extends Activity {
    private static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 101;
    /**
     * Static, so every instance and any other class sees the last value: 0 after the checkbox is
     * checked, 1 after it is unchecked.
     */
    public static int lockTurnedOff;
    int BACKGROUND_IMG;
    String COLOR_BG;
    int HELP_OPEN;
    ImageView Image_Photo;
    ImageView Image_Photo_black;
    RecordHolder RecordHolder;
    int SERVICE_ON;
    ImageView SET_Audio;
    ImageView SET_Theme;
    Dialog ad_conform_dialog;
    LinearLayout adlocks;
    ImageView adva_Lock;
    String app_pakage;
    int background_image_no;
    ImageView backy;
    Button btn_no;
    Button btn_yes;
    CheckBox chk_on_off;
    SharedPreferences.Editor editor;
    String entity_string;
    Typeface face;
    GridView gridView;
    String header;
    RelativeLayout help;
    TextView imore;
    TextView ipolicy;
    TextView irate;
    TextView ishare;
    ImageView logo;
    Context mContext;
    String message;
    ImageView mores;
    String pakage_name;
    String path;
    private SharedPreferences permissionStatus;
    LinearLayout pop2;
    ImageView preva;
    ImageView privacy;
    RelativeLayout qs;
    RelativeLayout r1;
    RelativeLayout r_SetBackground;
    RelativeLayout r_advance;
    RelativeLayout r_lock_now;
    RelativeLayout r_pattrn;
    RelativeLayout r_security;
    ArrayList<Integer> random;
    ImageView rateus;
    String s_flag;
    SharedPreferences share;
    TextView txt_header;
    TextView txt_message;
    ImageView txtlogo;
    String advanceFlag;
    boolean isCheck = true;
    boolean a1 = true;
    /**
     * True while pop2 is hidden; only the mores click handler changes it, together with pop2's
     * visibility.
     */
    boolean isPopupHidden = true;

    /**
     * Relaunches this screen with the same intent that started it; finish comes first so the old
     * instance is removed.
     */
    public void restartActivity() {
        Intent i = getIntent();
        finish();
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afp_activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.mContext = this;
        // Default preferences hold the AFP_Preferences_Value keys, while the "advance" flag lives
        // in the separate "sp" file used by save_STRING and get_STRING.
        this.share = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.pakage_name = getPackageName().trim();
        TextView textView1 = (TextView) findViewById(R.id.textView1);
        TextView tx1 = (TextView) findViewById(R.id.tx1);
        TextView tx2 = (TextView) findViewById(R.id.tx2);
        TextView tx4 = (TextView) findViewById(R.id.tx4);
        TextView tx5 = (TextView) findViewById(R.id.tx5);
        this.path = this.share.getString(AFP_Preferences_Value.BACKGROUND_IMG_PATH, "");
        this.background_image_no = this.share.getInt(AFP_Preferences_Value.BACKGROUND_IMG, 1);
        this.SERVICE_ON = this.share.getInt(AFP_Preferences_Value.SERVICE_ON, 0);
        this.HELP_OPEN = this.share.getInt(AFP_Preferences_Value.HELP, 0);
        this.editor = this.share.edit();
        // Runs on every onCreate, so the personal text is cleared and the default pin code
        // rewritten each time this screen is created; commit writes synchronously before the views
        // are set up.
        this.editor.putString(AFP_Preferences_Value.PERSONAL_TXT, "");
        this.editor.putString(AFP_Preferences_Value.DEFAULT_PIN_CODE, "5599");
        this.editor.commit();
        this.r1 = (RelativeLayout) findViewById(R.id.r1);
        this.r_security = (RelativeLayout) findViewById(R.id.r_security);
        this.r_SetBackground = (RelativeLayout) findViewById(R.id.r_SetBackground);
        this.r_advance = (RelativeLayout) findViewById(R.id.r_advance);
        this.r_lock_now = (RelativeLayout) findViewById(R.id.r_lock_now);
        this.r_pattrn = (RelativeLayout) findViewById(R.id.r_pattrn);
        this.qs = (RelativeLayout) findViewById(R.id.qs);
        this.adlocks = (LinearLayout) findViewById(R.id.adlocks);
        this.preva = (ImageView) findViewById(R.id.locknow_txt);
        this.help = (RelativeLayout) findViewById(R.id.r_help);
        this.chk_on_off = (CheckBox) findViewById(R.id.chk_on_off);
        this.adva_Lock = (ImageView) findViewById(R.id.onyoffy);
        this.ishare = (TextView) findViewById(R.id.ishare);
        this.irate = (TextView) findViewById(R.id.irate);
        this.imore = (TextView) findViewById(R.id.imore);
        this.ipolicy = (TextView) findViewById(R.id.ipolicy);
        this.mores = (ImageView) findViewById(R.id.mores);
        this.pop2 = (LinearLayout) findViewById(R.id.pop2);
        this.SET_Audio = (ImageView) findViewById(R.id.audioset);
        this.SET_Theme = (ImageView) findViewById(R.id.themeset);
        this.backy = (ImageView) findViewById(R.id.backy);
        this.backy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AFP_MainActivity.this.onBackPressed();
            }
        });
        this.chk_on_off.setOnClickListener(new Checkservice());
        this.r_security.setOnClickListener(new Securityclass());
        this.help.setOnClickListener(new helpclass());
        this.r_SetBackground.setOnClickListener(new Selectbgclass());
        this.r_advance.setOnClickListener(new Advanceclass());
        this.preva.setOnClickListener(new Prevclass());
        // Sizes are scaled from a 1080x1920 reference layout
        LinearLayout.LayoutParams pr5 = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 1038) / 1080, (getResources().getDisplayMetrics().heightPixels * 442) / 1920);
        pr5.topMargin = 10;
        pr5.gravity = Gravity.CENTER_HORIZONTAL;
        this.adlocks.setLayoutParams(pr5);
        // Width and height are multiplied before the integer division to keep precision; on a
        // 720x1280 screen this gives 950*720/1080 = 633 by 180*1280/1920 = 120 pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 950) / 1080, (getResources().getDisplayMetrics().heightPixels * 180) / 1920);
        layoutParams.topMargin = 20;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The same LayoutParams object is shared by five views, so a later change to it would
        // affect all of them.
        this.r1.setLayoutParams(layoutParams);
        this.r_SetBackground.setLayoutParams(layoutParams);
        this.SET_Audio.setLayoutParams(layoutParams);
        this.SET_Theme.setLayoutParams(layoutParams);
        this.qs.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 428) / 1080, (getResources().getDisplayMetrics().heightPixels * 446) / 1920);
        this.pop2.setLayoutParams(layoutParams1);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 468) / 1080, (getResources().getDisplayMetrics().heightPixels * 140) / 1920);
        this.preva.setLayoutParams(layoutParams2);
        // Pins adva_Lock to the right edge, vertically centred, with a fixed 20-pixel margin that
        // is not scaled like the size.
        RelativeLayout.LayoutParams pr = new RelativeLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 131) / 1080, (getResources().getDisplayMetrics().heightPixels * 70) / 1920);
        pr.addRule(RelativeLayout.CENTER_VERTICAL);
        pr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pr.rightMargin = 20;
        this.adva_Lock.setLayoutParams(pr);
        this.mores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips on each click.
                if (AFP_MainActivity.this.isPopupHidden) {
                    AFP_MainActivity.this.pop2.setVisibility(View.VISIBLE);
                    AFP_MainActivity.this.isPopupHidden = false;
                    return;
                }
                AFP_MainActivity.this.pop2.setVisibility(View.GONE);
                AFP_MainActivity.this.isPopupHidden = true;
            }
        });
        this.r_pattrn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AFP_MainActivity.this.startActivity(new Intent(AFP_MainActivity.this, Pattern_Setting.class));
            }
        });
        this.qs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AFP_MainActivity.this.startActivity(new Intent(AFP_MainActivity.this, QuestionActivity.class));
            }
        });
        this.SET_Theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AFP_MainActivity.this.startActivity(new Intent(AFP_MainActivity.this, Theme_Activity.class));
            }
        });
        this.SET_Audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AFP_MainActivity.this.startActivity(new Intent(AFP_MainActivity.this, SoundActivity.class));
            }
        });
        // Read after the views are wired so the toggle below starts from the stored value,
        // defaulting to "0".
        this.advanceFlag = get_STRING("advance", "0");
        this.adva_Lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any stored value other than "0" counts as on and flips to "0"; the file is
                // written first, then the cached copy is updated.
                if (AFP_MainActivity.this.advanceFlag.equals("0")) {
                    AFP_MainActivity.this.save_STRING("advance", "1");
                    AFP_MainActivity.this.advanceFlag = "1";
                    return;
                }
                AFP_MainActivity.this.save_STRING("advance", "0");
                AFP_MainActivity.this.advanceFlag = "0";
            }
        });
        // Checked means locking is on: the static flag, the stored ISLOCK value and the service
        // state are all updated together.
        this.chk_on_off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AFP_MainActivity.lockTurnedOff = 0;
                    Jvinsmarttone_SharedPreferencesUtil.setBoolean("ISLOCK", true);
                    Jvinsmarttone_Lockscreen.getInstance(AFP_MainActivity.this.mContext).startLockscreenService();
                    return;
                }
                AFP_MainActivity.lockTurnedOff = 1;
                Jvinsmarttone_SharedPreferencesUtil.setBoolean("ISLOCK", false);
                Jvinsmarttone_Lockscreen.getInstance(AFP_MainActivity.this.mContext).stopLockscreenService();
            }
        });
        // init runs before get and before setChecked; if setChecked changes the box's state, the
        // listener above fires and re-applies ISLOCK and the service start or stop.
        Jvinsmarttone_SharedPreferencesUtil.init(this);
        if (Jvinsmarttone_SharedPreferencesUtil.get("ISLOCK")) {
            this.chk_on_off.setChecked(true);
        } else {
            this.chk_on_off.setChecked(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the flag every time the screen returns to the foreground, so the cached copy
        // follows the stored value.
        this.advanceFlag = get_STRING("advance", "0");
    }

    /**
     * Writes one string to the private "sp" file; commit is synchronous and its result says
     * whether the write succeeded.
     */
    public boolean save_STRING(String key, String val) {
        SharedPreferences.Editor editor = getSharedPreferences("sp", MODE_PRIVATE).edit();
        editor.putString(key, val);
        return editor.commit();
    }

    /**
     * Returns defval when the key has never been saved to the "sp" file.
     */
    public String get_STRING(String key, String defval) {
        return getSharedPreferences("sp", MODE_PRIVATE).getString(key, defval);
    }

    private void showSuperToast(String message) {
        // The "" + prefix turns a null message into the text "null".
        Toast.makeText(this.mContext, "" + message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills and shows ad_conform_dialog, so that dialog must already hold a layout with the four
     * ids looked up here.
     */
    public void GotoAppStoreDialog(String header, final String pakageName) {
        this.btn_yes = (Button) this.ad_conform_dialog.findViewById(R.id.dialog_clear_btn_yes);
        this.btn_no = (Button) this.ad_conform_dialog.findViewById(R.id.dialog_clear_btn_no);
        this.txt_header = (TextView) this.ad_conform_dialog.findViewById(R.id.dialog_clear_txt_header);
        this.txt_message = (TextView) this.ad_conform_dialog.findViewById(R.id.dialog_clear_txt_message);
        this.header = header;
        this.message = "Are you sure you want to open " + header + " in Play Store?";
        this.txt_header.setText(this.header);
        this.txt_message.setText(this.message);
        this.btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // The market: link needs an app that handles it; if none does,
                    // ActivityNotFoundException is caught and the web link is opened instead, and
                    // the dialog is dismissed on both paths.
                    AFP_MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pakageName)));
                    AFP_MainActivity.this.ad_conform_dialog.dismiss();
                } catch (ActivityNotFoundException e) {
                    AFP_MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pakageName)));
                    AFP_MainActivity.this.ad_conform_dialog.dismiss();
                }
            }
        });
        // The no button only closes the dialog.
        this.btn_no.setOnClickListener(new DismissDialogListener());
        this.ad_conform_dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Broadcast is sent before super.onDestroy, each time this activity is destroyed.
        sendBroadcast(new Intent("test.applock.restartservice"));
        super.onDestroy();
    }

    /**
     * Both the system back key and the backy button end here, so leaving this screen always opens
     * SplashActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    @Override
    @TargetApi(23)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    class Checkservice implements View.OnClickListener {
        @Override
        public void onClick(View view) {
        }
    }

    class Securityclass implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            AFP_MainActivity.this.startActivity(new Intent(AFP_MainActivity.this, AFP_SecurityActivity.class));
            // Passing 0 for both animations switches off the screen transition.
            AFP_MainActivity.this.overridePendingTransition(0, 0);
        }
    }

    class helpclass implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            AFP_MainActivity.this.startActivity(new Intent(AFP_MainActivity.this, AFP_help.class));
        }
    }

    class Selectbgclass implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            AFP_MainActivity.this.startActivity(new Intent(AFP_MainActivity.this, AFP_Background_Activity_2.class));
            AFP_MainActivity.this.overridePendingTransition(0, 0);
        }
    }

    class Advanceclass implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            AFP_MainActivity.this.startActivity(new Intent(AFP_MainActivity.this, AFP_AdvanceActivity.class));
            AFP_MainActivity.this.overridePendingTransition(0, 0);
        }
    }

    class Prevclass implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            AFP_MainActivity.this.startActivity(new Intent(AFP_MainActivity.this, MainFragmentActivity.class));
            AFP_MainActivity.this.overridePendingTransition(0, 0);
        }
    }

    /**
     * Plain holder for an icon and a name view; it has no behaviour of its own.
     */
    static class RecordHolder {
        ImageView appIcon;
        TextView appName;

        RecordHolder() {
        }
    }

    /**
     * Closes ad_conform_dialog; used for the no button in GotoAppStoreDialog.
     */
    class DismissDialogListener implements View.OnClickListener {
        DismissDialogListener() {
        }

        @Override
        public void onClick(View arg0) {
            AFP_MainActivity.this.ad_conform_dialog.dismiss();
        }
    }
}
