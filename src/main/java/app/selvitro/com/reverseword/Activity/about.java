package app.selvitro.com.reverseword.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import app.selvitro.com.reverseword.R;

/**
 * Shows the bundled help page from res/raw.
 */
public class about extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        WebView webview = (WebView) findViewById(R.id.WebView);
        webview.loadUrl("file:///android_res/raw/help.html");
    }
}
