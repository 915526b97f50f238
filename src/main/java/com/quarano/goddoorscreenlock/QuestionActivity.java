/*
 * Lets the user pick a security question from AFP_Glob.quest_array and type its answer, storing
 * both in the shared preferences file "sp" under "ques" and "ques_ans". The question is saved as
 * soon as the spinner selection changes, while the answer is saved only when submit is pressed
 * with non-empty text, after which the screen closes. Widget sizes are scaled from a 1080 by 1920
 * reference to the device's screen. Back, from the arrow image or the system key, reopens
 * AFP_MainActivity.
 */
package com.quarano.goddoorscreenlock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

public class QuestionActivity extends Activity {
    Spinner spinner;

    EditText answer;
    ImageView submit,backy;
    String txt;
    RelativeLayout ansly;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);


        spinner = (Spinner) findViewById(R.id.spinner);
        answer=(EditText)findViewById(R.id.answer);
        submit=(ImageView)findViewById(R.id.submit);
        backy=(ImageView)findViewById(R.id.backy);
        ansly=(RelativeLayout)findViewById(R.id.anslay);

        backy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Scales a 1038 by 192 size on a 1080 by 1920 reference to this screen; on 720 by 1280,
        // 720*1038/1080 gives 692 and 1280*192/1920 gives 128. Multiplying before dividing leaves
        // integer truncation to the last step.
        int x=getResources().getDisplayMetrics().widthPixels*1038/1080;
        int y=getResources().getDisplayMetrics().heightPixels*192/1920;
        RelativeLayout.LayoutParams paramsbannerlayout = new RelativeLayout.LayoutParams(x,y);
        spinner.setLayoutParams(paramsbannerlayout);

        int x1=getResources().getDisplayMetrics().widthPixels*914/1080;
        int y1=getResources().getDisplayMetrics().heightPixels*60/1920;
        RelativeLayout.LayoutParams paramsbannerlayout1 = new RelativeLayout.LayoutParams(x1,y1);
        // Centers the answer row horizontally; the spinner and submit params set only a size.
        paramsbannerlayout1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ansly.setLayoutParams(paramsbannerlayout1);

        int x2=getResources().getDisplayMetrics().widthPixels*344/1080;
        int y2=getResources().getDisplayMetrics().heightPixels*132/1920;
        RelativeLayout.LayoutParams paramsbannerlayout2 = new RelativeLayout.LayoutParams(x2,y2);
        submit.setLayoutParams(paramsbannerlayout2);

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,AFP_Glob.quest_array);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);


        // Every selection overwrites "ques", so the stored question follows the spinner whether or
        // not an answer is submitted afterwards.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String text = parent.getItemAtPosition(position).toString();
                save_STRING("ques", text);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt=answer.getText().toString();
                // Only a completely empty string is refused; text made only of spaces passes and
                // is saved.
                if(txt.equals("")){
                    Toast.makeText(QuestionActivity.this, "Please enter the answer", Toast.LENGTH_SHORT).show();
                }
                else{
                    save_STRING("ques_ans",txt);
                    Toast.makeText(QuestionActivity.this, "save answer successfully", Toast.LENGTH_SHORT).show();
                    // Closes without starting AFP_MainActivity, unlike the back path.
                    finish();
                }
            }
        });





    }
    public boolean save_STRING(String key, String val) {
        SharedPreferences sp = this.getSharedPreferences("sp", MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(key, val);
        return spe.commit();
    }

    /**
     * Returns defval when the key has never been written to "sp".
     */
    public String get_STRING(String key, String defval) {
        SharedPreferences sp = this.getSharedPreferences("sp", MODE_PRIVATE);
        return sp.getString(key, defval);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(QuestionActivity.this,AFP_MainActivity.class));
        finish();
    }
}
