/*
 * Pays the fixed hint cost of 5 through spendCoins and, only when G.unlocked shows it was paid,
 * shows the answer briefly via showHint(false).
 */
package app.selvitro.com.reverseword.Activity;

import android.view.View;

import app.selvitro.com.reverseword.G;

class HintClickListener implements View.OnClickListener {
    final GameActivity activity;

    HintClickListener(GameActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.spendCoins(5);
        if(G.unlocked){
            activity.showHint(false);

        }
    }
}
