/*
 * Runs the round timer. Each run takes one second off G.timeLeft, posts a tick task to G.bgHandler
 * and reposts itself one second later.
 */
package app.selvitro.com.reverseword.Activity;

import app.selvitro.com.reverseword.G;

class CountdownTask  implements Runnable{
    final GameActivity activity;

    CountdownTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (G.timeLeft > 0) {
            G.timeLeft-- ;
            G.bgHandler.post(new CountdownTickTask(this));
             activity.handler.postDelayed(activity.countdownTask, 1000);
        } else {
               activity.handler.removeCallbacks(activity.countdownTask);
              activity.database.markGameFailed(G.gameId);
               activity.spendScore();
               activity.onRoundFinished(true);
            }
    }
}
