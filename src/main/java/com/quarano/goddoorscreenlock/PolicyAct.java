/*
 * Builds a WebView in code, makes it the activity's whole content and loads the address held in
 * AFP_Glob.privacy_link.
 */
package com.quarano.goddoorscreenlock;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the privacy policy page.
 */
public class PolicyAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(AFP_Glob.privacy_link);
    }
}
