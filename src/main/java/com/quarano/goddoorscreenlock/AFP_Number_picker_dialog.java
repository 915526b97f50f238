/*
 * Activity that only shows the afp_number_picker_dialog layout; any picker behaviour has to come
 * from that layout.
 */
package com.quarano.goddoorscreenlock;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AFP_Number_picker_dialog extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.afp_number_picker_dialog);
	}
}
