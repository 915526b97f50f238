/*
 * Places FirstFragment_New, created with the "preview" argument, in the window's content area.
 */
package com.quarano.lockservice;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * The lock preview: FirstFragment_New as the whole screen.
 */
public class MainFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds the fragment only on a fresh start, because after recreation the fragment manager
		// restores the one it already holds.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, FirstFragment_New.newInstance("preview")).commit();
		}
	}
}
