/*
 * Shows the pattern settings layout and offers helpers that read and write strings in the private
 * preferences file named "sp", the same file the question and sound screens write to; pressing
 * back returns to AFP_MainActivity.
 */
package com.quarano.goddoorscreenlock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class Pattern_Setting extends Activity {



    ImageView backy;
    LinearLayout patti;

    private static final String TAG = "DemoActivity";
    ArrayList<String>confy=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern__setting);






    }
    /**
     * Writes synchronously with commit and returns whether the write reached storage.
     */
    public boolean save_STRING(String key, String val) {
        SharedPreferences sp = this.getSharedPreferences("sp", MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(key, val);
        return spe.commit();
    }

    public String get_STRING(String key, String defval) {
        SharedPreferences sp = this.getSharedPreferences("sp", MODE_PRIVATE);
        return sp.getString(key, defval);
    }

    /**
     * Starts AFP_MainActivity after the default back handling, then finish closes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(Pattern_Setting.this, AFP_MainActivity.class));
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }



}
