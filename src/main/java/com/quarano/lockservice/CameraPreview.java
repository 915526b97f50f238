package com.quarano.lockservice;

import android.content.Context;
import android.view.View;

/**
 * Held by the lock screens, whose camera frame removes it; nothing else of it is called.
 */
public class CameraPreview extends View {

	public CameraPreview(Context context) {
		super(context);
	}
}
