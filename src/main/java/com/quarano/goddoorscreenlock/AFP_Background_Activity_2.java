/*
 * Grid picker that lists the files in the "gods" asset folder and shows them through
 * Themes_adapter, along with that folder's asset URL. A tap saves the tapped cell's index under
 * "position" in the private "data" preferences and leaves the screen. initialize() must run before
 * initializedMethod(), because the latter sets the adapter on the grid found by the former.
 * BG_ARRAY must also be listed before the adapter is built.
 */
package com.quarano.goddoorscreenlock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

public class AFP_Background_Activity_2 extends Activity {
    GridView recyclerView;
    private List<AFP_Data> data;
    private String[] BG_ARRAY;
    private String mFOLDER;
    ImageView backBtn, trimmerBtn1;
    boolean flag = false;
    private SharedPreferences sharedPreferences;
    ImageView backy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afp_activity_background__2);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TextView txt = findViewById(R.id.textView1);

        Typeface font = Typeface.createFromAsset(getAssets(), "PHILOSOPHER-REGULAR.TTF");

        try {
            // If listing throws IOException, the trace is printed and BG_ARRAY stays null, which
            // is then handed to the adapter unchanged.
            BG_ARRAY = getAssets().list("gods");
        } catch (IOException e) {
            e.printStackTrace();
        }
        mFOLDER = "file:///android_asset/gods/";
        backy = findViewById(R.id.backy);
        backy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The choice lives in the private file named data and not in the default preferences.
        sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        initialize();
        initializedMethod();

        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Only the grid index is stored, not a file name. Tapping the third cell stores 2,
                // and that number keeps its meaning only while the asset listing order stays the
                // same.
                editor.putInt("position", i);
                editor.apply();
                Toast.makeText(AFP_Background_Activity_2.this, "Background Set Successfully", Toast.LENGTH_SHORT).show();
                // The grid tap, the backy view and the back key all exit through the override
                // below, which opens AFP_MainActivity.
                onBackPressed();
            }
        });
    }

    private void initialize() {
        recyclerView = findViewById(R.id.frameReView);
    }

    private void initializedMethod() {
        Themes_adapter adapter = new Themes_adapter(this, BG_ARRAY, mFOLDER);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The main screen is started explicitly, so every exit lands on AFP_MainActivity whatever
        // screen launched this one.
        startActivity(new Intent(AFP_Background_Activity_2.this, AFP_MainActivity.class));
        finish();
    }
}
