package com.quarano.goddoorscreenlock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;

public class Theme_Activity extends Activity {
    GridView lists;
    ImageView backy;
    String[] THEME_ARRAY;
    String mFOLDER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        try {
            // Grid order is the order AssetManager.list returns. The saved index refers to that
            // order, so adding or renaming assets changes which theme a stored index points to.
            THEME_ARRAY = getAssets().list("themeIcon");
        } catch (IOException e) {
            e.printStackTrace();
        }

        lists = (GridView) findViewById(R.id.lists);
        backy = (ImageView) findViewById(R.id.backy);

        mFOLDER = "file:///android_asset/themeIcon/";

        Themes_adapter adp = new Themes_adapter(Theme_Activity.this, THEME_ARRAY, mFOLDER);
        lists.setAdapter(adp);

        lists.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Saved as a decimal string; for example, tapping the third cell stores "2".
                save_STRING("themes", "" + i);
                Toast.makeText(Theme_Activity.this, "Set Theme Successfully", Toast.LENGTH_SHORT).show();

                onBackPressed();
            }
        });
        backy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Returns commit's result, which is true once the value is written synchronously to the "sp"
     * file.
     */
    public boolean save_STRING(String TAG, String value) {
        SharedPreferences settings = getSharedPreferences("sp", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(TAG, value);
        return editor.commit();
    }

    public String get_STRING(String TAG, String DEFVALUE) {
        SharedPreferences settings = getSharedPreferences("sp", MODE_PRIVATE);
        return settings.getString(TAG, DEFVALUE);
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity. The main screen is then started explicitly, so returning
        // always lands there, whatever the back stack holds.
        super.onBackPressed();

        startActivity(new Intent(Theme_Activity.this, AFP_MainActivity.class));
        finish();
    }
}
