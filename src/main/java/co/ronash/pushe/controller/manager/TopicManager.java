package co.ronash.pushe.controller.manager;

import android.content.Context;
import android.text.TextUtils;

import co.ronash.pushe.PusheConfig;
import co.ronash.pushe.notification.TaskData;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.builtin.SubscribeJob;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Reads and writes comma-separated topic lists and applies subscribe and unsubscribe actions to
 * the topics kept in RegistrationStore.
 */
public class TopicManager {
    private final Context context;

    public TopicManager(Context context) {
        this.context = context;
    }

    /**
     * Schedules the subscription of this app's broadcast topic, which is named after the app's
     * package. TaskManager runs one job at a time, so it runs after the task that called it.
     */
    public static void subscribeBroadcast(Context context) {
        TaskData taskData = new TaskData();
        taskData.putString("topics", context.getPackageName());
        taskData.putString("task_action", "subscribe");
        TaskManager.getInstance().schedule(context, new SubscribeJob(), taskData);
    }

    public List<String> parseTopics(String topics) {
        List<String> result = new ArrayList<>();
        // Example: " a, ,b" gives [a, b], and an empty string gives an empty list.
        for (String topic : topics.split(",")) {
            if (!topic.trim().isEmpty()) {
                result.add(topic.trim());
            }
        }
        return result;
    }

    public String joinTopics(List<String> topics) {
        // This is the inverse of parseTopics only for topics without commas or surrounding spaces.
        return TextUtils.join(",", topics);
    }

    /**
     * "unsubscribe" removes the topics and any other action adds them. Returns the topics that
     * could not be applied: all of them while the device has no token.
     */
    public List<String> applyAction(String action, List<String> topics) {
        if (PusheConfig.getInstance(context).getToken() == null) {
            // The caller's own list is returned unchanged.
            return topics;
        }
        RegistrationStore store = new RegistrationStore(context);
        // Topics are kept as a set, so a topic given twice or already subscribed is stored once.
        Set<String> subscriptions = store.getSubscriptions();
        if ("unsubscribe".equals(action)) {
            subscriptions.removeAll(topics);
        } else {
            subscriptions.addAll(topics);
        }
        store.setSubscriptions(subscriptions);
        // A new empty list, because every topic was applied.
        return new ArrayList<>();
    }
}
