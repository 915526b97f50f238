/*
 * Acts as the launch screen. On creation it opens the overlay and accessibility settings screens
 * when those are off, and requests six permissions when any of them is not granted. It may also
 * show a brand-specific dialog that opens the vendor's autostart manager. It then sizes its images
 * as fractions of the screen, scaled from a 1080×1920 design. Its buttons lead to the main screen,
 * a share sheet, the store page, a developer search and the policy screen. deviceCheck sets
 * PACKAGE_NAME and PACKAGE_ACITIVITY, and the dialog's click handler reads them later; a denied
 * permission finishes the activity, and Back shows an exit dialog instead of leaving.
 */
package com.quarano.goddoorscreenlock;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;

public class SplashActivity extends Activity {



    /**
     * Views looked up once in onCreate and resized there against the current screen size.
     */
    ImageView txtlogo, logo, starts, irate, ishare, imore, ipolicy;
    LinearLayout btmy;

    /**
     * deviceCheck fills these for the matched brand; the allow button of its dialog reads
     * PACKAGE_NAME and PACKAGE_ACITIVITY to build the component it starts.
     */
    private String TITLE;
    private String PACKAGE_NAME;
    private String PACKAGE_ACITIVITY;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        txtlogo = (ImageView) findViewById(R.id.txtlogo);
        logo = (ImageView) findViewById(R.id.logo);
        btmy = (LinearLayout) findViewById(R.id.btms);
        starts = (ImageView) findViewById(R.id.starts);
        ipolicy = (ImageView) findViewById(R.id.ipolicy);
        ishare = (ImageView) findViewById(R.id.ishare);
        irate = (ImageView) findViewById(R.id.irate);
        imore = (ImageView) findViewById(R.id.imore);

        // Runs before the permission request and the accessibility check, so onCreate can start
        // several settings screens that stack above this one.
        checkoverlay();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Allow file:// URIs to be shared with other apps
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // The same six names are tested one by one below; request code 100 is what
        // onRequestPermissionsResult switches on.
        String[] PERMISSIONS = {Manifest.permission.WAKE_LOCK, Manifest.permission.REORDER_TASKS,
                Manifest.permission.GET_TASKS, Manifest.permission.EXPAND_STATUS_BAR,
                Manifest.permission.DISABLE_KEYGUARD, Manifest.permission.RECEIVE_BOOT_COMPLETED};

        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // If even one of the six is not granted, all six are requested together in a single
            // prompt.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.GET_TASKS) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.EXPAND_STATUS_BAR) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.DISABLE_KEYGUARD) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.REORDER_TASKS) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_BOOT_COMPLETED) != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                requestPermissions(PERMISSIONS, 100);


            }
        }

        deviceCheck();

        // Opens the general accessibility list rather than this app's entry. It happens on every
        // onCreate in which the service is not found enabled.
        if (!isAccessibilityEnabled()) {

            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            startActivity(intent);


        }


        // Each size below multiplies before dividing, so integer division truncates only once. For
        // example, on a 1080×2340 screen the logo height is 1016*2340/1920 = 1238 px.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, 1016 * height / 1920);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logo.setLayoutParams(params);


        // On a 720 px wide screen, the text logo is 495*720/1080 = 330 px wide.
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(495 * width / 1080, 198 * height / 1920);
        params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        txtlogo.setLayoutParams(params4);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(width, 498 * height / 1920);
        // Pins the button bar to the bottom; its height is about a quarter of the screen (498 of
        // 1920).
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btmy.setLayoutParams(params2);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(536 * width / 1080, 186 * height / 1920);
        starts.setLayoutParams(params3);

        // One LayoutParams object is shared by all four icons, so a change to it affects every one
        // of them.
        LinearLayout.LayoutParams bt1 = new LinearLayout.LayoutParams(260 * width / 1080, 210 * height / 1920);
        bt1.gravity = Gravity.CENTER;
        irate.setLayoutParams(bt1);
        ishare.setLayoutParams(bt1);
        imore.setLayoutParams(bt1);
        ipolicy.setLayoutParams(bt1);

        starts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(SplashActivity.this, AFP_MainActivity.class);
                startActivity(in);
            }
        });

        ishare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store link is built from the package name at run time, so it follows
                // whatever package the app is installed under.
                String gameurl = "Hey I have Download This Door Lock App\nGod Door Lock Screen\nAnd Its Amazing\n If you like you can also Download it using Below Link\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sendIntent = new android.content.Intent();
                sendIntent.setAction(android.content.Intent.ACTION_SEND);
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, gameurl);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share using"));
            }
        });
        irate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });
        imore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // market: links need an app that handles them; if none does, the empty catch
                // swallows the failure and the tap does nothing.
                try {
                    String developername = getString(R.string.dev_name);
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://search?q=" + developername));
                    // NO_HISTORY keeps the store screen out of the back stack once the user leaves
                    // it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        ipolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SplashActivity.this, PolicyAct.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns true only when both checks pass. First, the global accessibility switch must read 1.
     * Second, the colon-separated list of enabled services must hold this app's service name,
     * compared ignoring case. A missing switch setting counts as 0, and a null list, an empty list
     * or no match returns false.
     */
    public boolean isAccessibilityEnabled() {
        String LOGTAG = "XO";

        // Package and canonical class name joined by a slash. For example,
        // com.quarano.goddoorscreenlock/com.quarano.goddoorscreenlock.CustomAccessibilityService,
        // since the class is resolved in this package.
        String service = getPackageName() + "/" + CustomAccessibilityService.class.getCanonicalName();

        int accessibilityEnabledInt = 0;
        try {
            accessibilityEnabledInt = Settings.Secure.getInt(
                    getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
            Log.d(LOGTAG, "ACCESSIBILITY: " + accessibilityEnabledInt);
        } catch (Settings.SettingNotFoundException ex) {
            Log.d(LOGTAG, "Error finding setting, default accessibility to not found: "
                    + ex.getMessage());
        }
        // Splits on ':' because the enabled-services setting lists components separated by colons.
        TextUtils.SimpleStringSplitter stringColonSplitter
                = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabledInt == 1) {
            Log.d(LOGTAG, "***ACCESSIBILIY IS ENABLED***: ");
            String settingValue = Settings.Secure.getString(
                    getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            Log.d(LOGTAG, "Setting: " + settingValue);
            if (settingValue != null) {
                stringColonSplitter.setString(settingValue);
                while (stringColonSplitter.hasNext()) {
                    String accessibilityService = stringColonSplitter.next();

                    Log.d(LOGTAG, "Setting: " + accessibilityService);
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        Log.d(LOGTAG, "We've found the correct setting - accessibility is switched on!");
                        return true;
                    }
                }
            }
            Log.d(LOGTAG, "***END***");
        } else {
            Log.d(LOGTAG, "***ACCESSIBILIY IS DISABLED***");
        }
        return false;
    }


    /**
     * Builds the autostart dialog on every call but shows it only when the device matches a branch
     * and the stored skip flag is not "checked". The manufacturer is tested first and the five
     * brand names after it, and the first match wins. On any other device no dialog appears and
     * the fields keep their previous values.
     */
    public void deviceCheck() {

        String manufacturer = android.os.Build.MANUFACTURER;

        LayoutInflater factory = LayoutInflater.from(SplashActivity.this);
        final View entryView = factory.inflate(R.layout.auto_dialog, null);

        final SharedPreferences sharedPreferences = getSharedPreferences("auto", MODE_PRIVATE);
        // The default "NOT checked" means the dialog shows on the first launch of a matched
        // device.
        final String skipMessage = sharedPreferences.getString("skipMessage", "NOT checked");

        final Dialog dialog = new Dialog(SplashActivity.this, R.style.Theme_Transparent);
        dialog.setContentView(entryView);
        TextView mycan = (TextView) entryView.findViewById(R.id.tvallow);
        TextView tvmsg = (TextView) entryView.findViewById(R.id.tvptext);
        tvmsg.setText("Your device requires additional AUTO START permission to work efficiently.");

        final CheckBox skip = (CheckBox) entryView.findViewById(R.id.skip);

        mycan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts from the stored value, so an unticked box leaves the flag as it was. A
                // ticked box stores "checked", which keeps the dialog hidden on later launches.
                String checkBoxResult = skipMessage;

                if (skip.isChecked()) checkBoxResult = "checked";

                SharedPreferences.Editor editor = getSharedPreferences("auto", MODE_PRIVATE).edit();
                editor.putString("skipMessage", checkBoxResult);
                // commit writes synchronously, so the flag is saved before the vendor screen is
                // started.
                editor.commit();

                // open autostart manager window
                Intent intent = new Intent();
                // The component comes from the branch below that showed the dialog, so both fields
                // are set before any click can reach this line.
                intent.setComponent(new ComponentName(PACKAGE_NAME, PACKAGE_ACITIVITY));
                startActivity(intent);
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), "Turn on autostart for this app from the list", Toast.LENGTH_SHORT).show();

            }
        });

        // Only this first test uses Build.MANUFACTURER; the remaining branches compare
        // Build.BRAND, all ignoring case.
        if (manufacturer.equalsIgnoreCase("Xiaomi")) {


            TITLE = "Xiaomi device detected";
            PACKAGE_NAME = "com.miui.securitycenter";
            PACKAGE_ACITIVITY = "com.miui.permcenter.autostart.AutoStartManagementActivity";
            if (!skipMessage.equals("checked")) {
                dialog.show();
            }

        } else if (Build.BRAND.equalsIgnoreCase("Letv")) {


            TITLE = "Letv device detected";
            PACKAGE_NAME = "com.letv.android.letvsafe";
            PACKAGE_ACITIVITY = "com.letv.android.letvsafe.AutobootManageActivity";
            if (!skipMessage.equals("checked")) {
                dialog.show();
            }

        } else if (Build.BRAND.equalsIgnoreCase("Honor")) {


            TITLE = "Honor device detected";
            PACKAGE_NAME = "com.huawei.systemmanager";
            PACKAGE_ACITIVITY = "com.huawei.systemmanager.optimize.process.ProtectActivity";
            if (!skipMessage.equals("checked")) {
                dialog.show();
            }

        } else if (Build.BRAND.equalsIgnoreCase("vivo")) {


            TITLE = "vivo device detected";
            PACKAGE_NAME = "com.vivo.permissionmanager";
            PACKAGE_ACITIVITY = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
            if (!skipMessage.equals("checked")) {
                dialog.show();
            }

        } else if (Build.BRAND.equalsIgnoreCase("oppo")) {


            TITLE = "oppo device detected";
            PACKAGE_NAME = "com.coloros.safecenter";
            PACKAGE_ACITIVITY = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
            if (!skipMessage.equals("checked")) {
                dialog.show();
            }

        } else if (Build.BRAND.equalsIgnoreCase("oneplus")) {


            TITLE = "oneplus device detected";
            PACKAGE_NAME = "com.oneplus.security";
            PACKAGE_ACITIVITY = "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity";
            if (!skipMessage.equals("checked")) {
                dialog.show();
            }

        }


    }


    @Override
    public void onBackPressed() {
        // A fresh dialog is built on every Back press, with no title and a transparent background
        // so that only the layout's images show.
        final Dialog dialog = new Dialog(SplashActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.sivraman_confirmation2);
        ImageView yes = dialog.findViewById(R.id.yes);
        ImageView no = dialog.findViewById(R.id.no);
        ImageView rate = dialog.findViewById(R.id.rate);
        LinearLayout poppy = dialog.findViewById(R.id.poppy);
        // Scaled from the same 1080×1920 design. On 1080×2340 the box is 675 by 745*2340/1920 =
        // 907 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(675 * getResources().getDisplayMetrics().widthPixels / 1080,
                745 * getResources().getDisplayMetrics().heightPixels / 1920);
        poppy.setLayoutParams(params);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(207 * getResources().getDisplayMetrics().widthPixels / 1080,
                108 * getResources().getDisplayMetrics().heightPixels / 1920);
        yes.setLayoutParams(params2);
        no.setLayoutParams(params2);
        rate.setLayoutParams(params2);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the application context to AFP_FinishRecenta.exitApplication, then
                // finishes this activity and closes the dialog.
                AFP_FinishRecenta.exitApplication(getApplicationContext());
                finish();
                dialog.dismiss();
            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "no" button closes the dialog and opens the same share chooser as the share
                // icon.
                dialog.dismiss();
                String gameurl = "Hey I have Download This Door Lock App\nGod Door Lock Screen\nAnd Its Amazing\n If you like you can also Download it using Below Link\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sendIntent = new android.content.Intent();
                sendIntent.setAction(android.content.Intent.ACTION_SEND);
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, gameurl);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share using"));
            }
        });
        // super.onBackPressed is never called, so Back alone does not close this screen; only the
        // yes button finishes it.
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 100, the one used in onCreate, is handled; other codes pass through
        // untouched.
        switch (requestCode) {
            case 100: {

                // Logs each result and finishes at the first denial, stopping the loop there. An
                // empty result array, as when the prompt is cancelled, finishes nothing.
                for (int i = 0; i < grantResults.length; i++) {
                    Log.e("Pr", permissions[i] + "  " + grantResults[i]);
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        finish();
                        break;
                    }

                }

                return;
            }
        }
    }

    public void checkoverlay() {

        // Opens the general overlay settings list, without a package URI, whenever the app-op
        // check fails.
        if (!canDrawOverlaysUsingReflection(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
        }

    }

    /**
     * Reads the overlay app-op by reflection. On an exception, such as a missing method, API 23 and
     * above ask Settings.canDrawOverlays; below it counts as not allowed. Outside a binder call,
     * getCallingUid returns this process's own uid.
     */
    public static boolean canDrawOverlaysUsingReflection(Context context) {

        try {

            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Class clazz = AppOpsManager.class;
            // The checkOp(int, int, String) method is invoked by reflection. Only MODE_ALLOWED
            // gives true; any other mode, such as ignored or errored, gives false.
            Method dispatchMethod = clazz.getMethod("checkOp", new Class[]{int.class, int.class, String.class});
            //AppOpsManager.OP_SYSTEM_ALERT_WINDOW = 24
            int mode = (Integer) dispatchMethod.invoke(manager, new Object[]{24, Binder.getCallingUid(), context.getApplicationContext().getPackageName()});

            return AppOpsManager.MODE_ALLOWED == mode;

        } catch (Exception e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return Settings.canDrawOverlays(context);
            }
        }
        return false;
    }

    /**
     * Unlike checkoverlay, this targets this app's own entry through a package: URI and waits for
     * a result under code 101. Below API 25 it does nothing.
     */
    public void checkPermission() {
        int codeDrawOver = 101;
        if (Build.VERSION.SDK_INT >= 25) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, codeDrawOver);
        }
    }
}
