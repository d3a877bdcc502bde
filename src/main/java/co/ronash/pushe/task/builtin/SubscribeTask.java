/*
 * Applies a topic action, "subscribe" by default, to a list of topics carried in TaskData, through
 * TopicManager. The topics string is parsed into a list and passed to applyAction. The list that
 * applyAction returns decides the result: an empty list gives 0, and a non-empty list is written
 * back into the topics entry and gives 1. Missing TaskData or a missing topics entry gives 2.
 */
package co.ronash.pushe.task.builtin;

import android.content.Context;

import co.ronash.pushe.controller.manager.TopicManager;
import co.ronash.pushe.task.PusheTask;
import co.ronash.pushe.task.TaskType;
import co.ronash.pushe.log.PusheLogger;
import co.ronash.pushe.notification.TaskData;

import java.util.List;

public class SubscribeTask extends PusheTask {
    @Override
    public int run(Context context, TaskData taskData) {
        if (taskData == null) {
            PusheLogger.error("Null task passed to SubscribeTask, task execution aborted.");
            return 2;
        }
        String action;
        // Only a NumberFormatException from getString selects the default action "subscribe";
        // otherwise the returned value is used as it is.
        try {
            action = taskData.getString("task_action");
        } catch(NumberFormatException e) {
            PusheLogger.warning("No action defined for SubscribeTask");
            action = "subscribe";
        }
        TopicManager topicManager = new TopicManager(context);

        String topicsString = taskData.getString("topics", (String) null);
        if (topicsString == null) {
            PusheLogger.error("No topic list given for SubscribeTask, aborting task");
            return 2;
        }
        List<String> topics = topicManager.parseTopics(topicsString);

        // E.g. topics parsed to [a, b, c] with applyAction returning [b] rewrite the topics entry
        // to joinTopics([b]) and return 1.
        List<String> doneSubscriptions = topicManager.applyAction(action, topics);

        if (doneSubscriptions.size() == 0) {
            return 0;
        } else {
            // Keep the returned topics in the task data for the retry
            taskData.putString("topics", topicManager.joinTopics(doneSubscriptions));
            return 1;
        }
    }

    @Override
    public TaskType getType() {
        return TaskType.SUBSCRIBE;
    }

    /**
     * This task returns 10, while NotificationBuildTask returns 5.
     */
    @Override
    public int getPriority() {
        return 10;
    }
}
