/*
 * Only sets its layout as the content view; it has no fields or logic beyond that.
 */
package app.selvitro.com.reverseword.Activity;

import android.app.Activity;
import android.os.Bundle;

import app.selvitro.com.reverseword.R;

public class PercentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculate_persion);
    }
}
