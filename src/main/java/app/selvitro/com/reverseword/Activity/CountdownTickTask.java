package app.selvitro.com.reverseword.Activity;

import app.selvitro.com.reverseword.G;

/**
 * Shows the seconds left on the level text; CountdownTask posts one each second.
 */
class CountdownTickTask implements Runnable {
    final CountdownTask task;

    CountdownTickTask(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // G.timeLeft is read when the task runs, so a late tick still shows the current value.
        task.activity.levelText.setText(String.valueOf(G.timeLeft));
    }
}
