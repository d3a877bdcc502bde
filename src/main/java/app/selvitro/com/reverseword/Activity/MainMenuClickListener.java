/*
 * Routes each menu tap by the clicked view's id: select_branch starts GameActivity, select_about
 * and select_free start their screens, and select_exit finishes MainActivity.
 */
package app.selvitro.com.reverseword.Activity;

import android.content.Intent;
import android.view.View;

import app.selvitro.com.reverseword.R;

/**
 * Opens the screen behind each of the menu's four buttons; exit closes the menu.
 */
class MainMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A view with any other id matches no case and the tap does nothing, so this one listener
        // can be set on all four buttons.
        switch (v.getId()) {
            case R.id.select_branch:
                activity.startActivity(new Intent(activity, GameActivity.class));
                break;
            case R.id.select_about:
                activity.startActivity(new Intent(activity, about.class));
                break;
            case R.id.select_free:
                activity.startActivity(new Intent(activity, PercentActivity.class));
                break;
            case R.id.select_exit:
                activity.finish();
                break;
        }
    }
}
