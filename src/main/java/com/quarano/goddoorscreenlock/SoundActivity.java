/*
 * Lets the user preview five tunes and choose one as the stored sound. Each play image stops any
 * current playback and starts its raw tune through the single ses player, so at most one preview
 * sounds at a time; stopPlaying also runs on pause and on back. Each sound label writes its index,
 * "0" to "4", under "sound" in the shared "sp" preferences and leaves the screen. Labels are sized
 * from a 1080 by 1920 reference, and back reopens AFP_MainActivity.
 */
package com.quarano.goddoorscreenlock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class SoundActivity extends Activity {
    ImageView backy,play1,play2,play3,play4,play5;
    /**
     * Holds the only preview player; null when nothing is playing or after stopPlaying has
     * released it.
     */
    MediaPlayer ses;
    FontTextView sound1,sound2,sound3,sound4,sound5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound);
        // Hides the status bar so the screen runs full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        backy=findViewById(R.id.backy);

        sound1=findViewById(R.id.sound1);
        sound2=findViewById(R.id.sound2);
        sound3=findViewById(R.id.sound3);
        sound4=findViewById(R.id.sound4);
        sound5=findViewById(R.id.sound5);

        play1=findViewById(R.id.plays1);
        play2=findViewById(R.id.plays2);
        play3=findViewById(R.id.plays3);
        play4=findViewById(R.id.plays4);
        play5=findViewById(R.id.plays5);

        // Scales a 489 by 173 label on a 1080 by 1920 reference; on 720 by 1280 this gives
        // 720*489/1080 = 326 and 1280*173/1920 = 115 after truncation.
        int x=getResources().getDisplayMetrics().widthPixels*489/1080;
        int y=getResources().getDisplayMetrics().heightPixels*173/1920;

        // One params instance serves all five labels, so they are sized identically.
        RelativeLayout.LayoutParams paramsbannerlayout = new RelativeLayout.LayoutParams(x,y);
        sound1.setLayoutParams(paramsbannerlayout);
        sound2.setLayoutParams(paramsbannerlayout);
        sound3.setLayoutParams(paramsbannerlayout);
        sound4.setLayoutParams(paramsbannerlayout);
        sound5.setLayoutParams(paramsbannerlayout);



        backy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        sound1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored value is a zero-based index, so the first label saves "0" while its
                // preview plays tune1.
                save_STRING("sound","0");
                // Saves before leaving so the choice is stored; the toast is shown after the back
                // handling has started AFP_MainActivity and finished this screen.
                onBackPressed();
                Toast.makeText(SoundActivity.this, "Sound Set Successfully", Toast.LENGTH_SHORT).show();

            }
        });
        sound2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save_STRING("sound","1");
                onBackPressed();
                Toast.makeText(SoundActivity.this, "Sound Set Successfully", Toast.LENGTH_SHORT).show();
            }
        });
        sound3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save_STRING("sound","2");
                onBackPressed();
                Toast.makeText(SoundActivity.this, "Sound Set Successfully", Toast.LENGTH_SHORT).show();
            }
        });
        sound4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save_STRING("sound","3");
                onBackPressed();
                Toast.makeText(SoundActivity.this, "Sound Set Successfully", Toast.LENGTH_SHORT).show();
            }
        });
        sound5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save_STRING("sound","4");
                onBackPressed();
                Toast.makeText(SoundActivity.this, "Sound Set Successfully", Toast.LENGTH_SHORT).show();
            }
        });
        play1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops and releases the previous tune first, so repeated taps do not leave an
                // earlier player running or holding its resources.
                stopPlaying();
                ses = MediaPlayer.create(SoundActivity.this, R.raw.tune1);
                ses.start();
            }
        });

        play2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlaying();
                ses = MediaPlayer.create(SoundActivity.this, R.raw.tune2);
                ses.start();
            }
        });

        play3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stopPlaying();
                ses = MediaPlayer.create(SoundActivity.this, R.raw.tune3);
                ses.start();
            }
        });

        play4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlaying();
                ses = MediaPlayer.create(SoundActivity.this, R.raw.tune4);
                ses.start();
            }
        });

        play5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stopPlaying();
                ses = MediaPlayer.create(SoundActivity.this, R.raw.tune5);
                ses.start();
            }
        });




    }
    /**
     * Stops, releases and clears ses; the null check makes it a no-op when nothing is playing, so
     * callers may invoke it at any time.
     */
    private void stopPlaying() {
        if (ses != null) {
            ses.stop();
            ses.release();
            ses = null;
        }
    }
    public boolean save_STRING(String key, String val) {
        SharedPreferences sp = this.getSharedPreferences("sp", MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(key, val);
        return spe.commit();
    }

    @Override
    protected void onPause() {
        // Stops playback when the screen loses the foreground so a preview does not keep sounding
        // behind other screens.
        super.onPause();
        stopPlaying();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Releases the player before moving to AFP_MainActivity; onPause will call stopPlaying
        // again and find ses null.
        stopPlaying();
        startActivity(new Intent(SoundActivity.this, AFP_MainActivity.class));
        finish();
    }
}
