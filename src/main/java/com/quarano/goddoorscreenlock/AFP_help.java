/*
 * Screen with a text field and a confirm image that stores a PIN in the private "sp" preferences
 * file. Confirm first sets AFP_Glob.lockType to 0 and saves it as text under "locks". Then, if the
 * field is not empty, it saves the text under "PIN" and closes; an empty field only shows a toast
 * and leaves the screen open. Leaving through back or the backy image opens AFP_MainActivity.
 */
package com.quarano.goddoorscreenlock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class AFP_help extends Activity {

ImageView backy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afp_help);

        backy = (ImageView) findViewById(R.id.backy);

        final EditText ab1 = (EditText) findViewById(R.id.ab1);
        ImageView yes = (ImageView) findViewById(R.id.yes);

        LinearLayout popx = (LinearLayout) findViewById(R.id.popx);
        // Sizes are scaled from a 1080 by 1920 reference with truncating integer division, e.g. on
        // a 720-pixel-wide screen the panel is 720*1038/1080 = 692 pixels wide.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1038 / 1080,
                getResources().getDisplayMetrics().heightPixels * 480 / 1920);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        popx.setLayoutParams(params2);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 786 / 1080,
                getResources().getDisplayMetrics().heightPixels * 130 / 1920);
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        ab1.setLayoutParams(params1);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 315 / 1080,
                getResources().getDisplayMetrics().heightPixels * 132 / 1920);
        params3.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        yes.setLayoutParams(params3);


// Goes through onBackPressed so this image takes the same route to the main screen as the back
// key.
backy.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        onBackPressed();
    }
});


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AFP_Glob.lockType =0;
                // Written before the empty-PIN check, so "locks" is saved even when the PIN is
                // rejected.
                save_STRING("locks",""+AFP_Glob.lockType);


                String pin =ab1.getText().toString();
                if (pin.isEmpty()) {
                    Toast.makeText(AFP_help.this, "Enter a PIN", Toast.LENGTH_SHORT).show();
                    return;
                }
                save_STRING("PIN",pin);
                Toast.makeText(AFP_help.this, "password will be set", Toast.LENGTH_SHORT).show();

                finish();
            }
        });

    }


    /**
     * commit writes synchronously and returns whether the write succeeded.
     */
    public boolean save_STRING(String k,
                          String v)
    {
        SharedPreferences.Editor editor;
        editor = getSharedPreferences("sp", MODE_PRIVATE)
                .edit();
        editor.putString(k, v);
        return editor.commit();
    }

    /**
     * Returns dv when k is absent from the "sp" file.
     */
    public String get_STRING(String k, String dv)
    {
        SharedPreferences sp = getSharedPreferences("sp",
                MODE_PRIVATE);
        return sp.getString(k, dv);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The main activity is started on the way out, so leaving this screen always ends there.
        Intent intent = new Intent (AFP_help.this, AFP_MainActivity.class);
        startActivity(intent);
        finish();

    }
}
