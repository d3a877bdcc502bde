/*
 * Turns one NotificationMessage into an Android Notification through the support library's
 * NotificationCompat.Builder. build() passes one builder through a fixed sequence of steps: tap
 * and dismiss intents, then title, text and expanded style, then icons, lights, action buttons,
 * sound and finally priority. Taps on the body or on a button, and dismissals, become service
 * PendingIntents. Their TaskData asks for a NOTIFICATION_HANDLE task and carries the notification
 * id and the message id. Images are downloaded synchronously inside build(), and a failed download
 * ends the build with NotificationException. The context, message and id are set by the
 * constructor and only read afterwards.
 */
package co.ronash.pushe.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import co.ronash.pushe.R;
import co.ronash.pushe.action.NotificationAction;
import co.ronash.pushe.controller.manager.NotificationPresenter;
import co.ronash.pushe.exception.NotificationException;
import co.ronash.pushe.message.model.NotificationButton;
import co.ronash.pushe.message.model.NotificationMessage;
import co.ronash.pushe.util.ImageDownloader;
import co.ronash.pushe.task.IntentFactory;
import co.ronash.pushe.task.TaskType;

public class CompatNotificationBuilder extends BaseNotificationBuilder {
    private Context context;
    private NotificationMessage message;
    /**
     * Written as a decimal string into every click and dismiss TaskData so the handling task can
     * tie a response back to this notification; e.g. 42 is stored as "42".
     */
    private int notificationId;

    public CompatNotificationBuilder(Context context, NotificationMessage message, int notificationId) {
        this.context = context;
        this.message = message;
        this.notificationId = notificationId;
    }

    /**
     * The content intent and the delete intent each get their own RequestCodes.nextCode() value.
     * Android treats two PendingIntents as the same when the request code and the intent match,
     * ignoring extras. With a shared code, FLAG_UPDATE_CURRENT would let the later TaskData
     * overwrite the earlier one. The click intent passes a null button id, which marks a tap on
     * the notification body rather than on a button.
     */
    @TargetApi(15)
    private void addIntents(NotificationCompat.Builder builder) {
        PendingIntent actionPendingIntent = PendingIntent.getService(
                context, RequestCodes.nextCode(), buildActionIntent(message.getClickAction(), null),
                PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent deletePendingIntent = PendingIntent.getService(
                context, RequestCodes.nextCode(), buildDismissIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder
                .setContentIntent(actionPendingIntent)
                .setDeleteIntent(deletePendingIntent);
    }

    /**
     * Title and body are always set, and the ticker only when it is non-empty. At most one
     * expanded style is chosen. A non-empty big picture URL wins; otherwise a non-empty big title
     * or big text selects the big text style; otherwise no style is set. E.g. a message with both
     * a picture URL and big text shows the picture, and its big text is not used. The picture
     * branch downloads images, so a download failure propagates out of this method.
     */
    @TargetApi(15)
    private void applyContent(NotificationCompat.Builder builder)
            throws NotificationException {
        builder
                .setContentTitle(message.getTitle())
                .setContentText(message.getBody())
        ;
        if (message.getTicker() != null && !message.getTicker().isEmpty()) {
            builder.setTicker(message.getTicker());
        }
        NotificationCompat.Style style = null;
        if (message.getBigPictureUrl() != null &&
                !message.getBigPictureUrl().isEmpty()) {
            style = buildBigPictureStyle();
        } else if ((message.getBigTitle() != null && !message.getBigTitle().isEmpty()) ||
                (message.getBigText() != null && !message.getBigText().isEmpty())) {
            style = buildBigTextStyle();
        }
        if (style != null) {
            builder.setStyle(style);
        }
    }

    /**
     * Each field falls back to its collapsed counterpart: a null or empty big title uses the
     * title, and a null or empty big text uses the body. E.g. a message with only a big title set
     * shows that title above the normal body text. The summary is added only when it is non-empty.
     */
    @TargetApi(15)
    private NotificationCompat.Style buildBigTextStyle() {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        if (message.getBigTitle() != null && !message.getBigTitle().isEmpty()) {
            bigTextStyle.setBigContentTitle(message.getBigTitle());
        } else {
            bigTextStyle.setBigContentTitle(message.getTitle());
        }
        if (message.getBigText() != null && !message.getBigText().isEmpty()) {
            bigTextStyle.bigText(message.getBigText());
        } else {
            bigTextStyle.bigText(message.getBody());
        }
        if (message.getSummary() != null && !message.getSummary().isEmpty()) {
            bigTextStyle.setSummaryText(message.getSummary());
        }
        return bigTextStyle;
    }

    /**
     * The small icon is set before any download, using the library's ic_pushe drawable or the host
     * application's own icon. A non-empty large icon URL is fetched synchronously. A null bitmap
     * throws NotificationException, which stops build() before lights, actions, sound and priority
     * are applied.
     */
    @TargetApi(15)
    private void applyIcons(NotificationCompat.Builder builder) throws NotificationException {
        boolean fetchLargeIcon = false;
        Bitmap image = null;
        if (message.getLargeIconUrl() != null && !message.getLargeIconUrl().isEmpty()) {
            fetchLargeIcon = true;
        }

        if (message.isUsePusheIcon()) {
            builder.setSmallIcon(R.drawable.ic_pushe);
        } else {
            builder.setSmallIcon(context.getApplicationInfo().icon);
        }

        if (fetchLargeIcon) {
            ImageDownloader imageDownloader = new ImageDownloader();
            image = imageDownloader.download(message.getLargeIconUrl());
            if (image == null) {
                throw new NotificationException(
                        "Downloading notification large image icon failed");
            }
            builder.setLargeIcon(image);
        }
    }

    /**
     * The big title and summary are set only when non-empty; unlike the big text style, there is
     * no fallback to the collapsed title. One downloader is reused for both images.
     */
    @TargetApi(15)
    private NotificationCompat.Style buildBigPictureStyle() throws NotificationException {
        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
        Bitmap bitmap = null;
        if (message.getBigTitle() != null && !message.getBigTitle().isEmpty()) {
            style.setBigContentTitle(message.getBigTitle());
        }
        if (message.getSummary() != null && !message.getSummary().isEmpty()) {
            style.setSummaryText(message.getSummary());
        }

        ImageDownloader imageDownloader = new ImageDownloader();


        // The big icon is fetched first, and if that fails the exception is thrown before the big
        // picture is attempted. applyContent calls this method only with a non-empty picture URL,
        // so on that path the second check always passes.
        if (message.getBigIconUrl() != null && !message.getBigIconUrl().isEmpty()) {
            bitmap = imageDownloader.download(message.getBigIconUrl());
            if (bitmap == null) {
                throw new NotificationException("Downloading notification big icon failed");
            }
            style.bigLargeIcon(bitmap);
        }
        if (message.getBigPictureUrl() != null && !message.getBigPictureUrl().isEmpty()) {
            bitmap = imageDownloader.download(message.getBigPictureUrl());
            if (bitmap == null) {
                throw new NotificationException("Downloading notification image failed");
            }
            style.bigPicture(bitmap);
        }

        return style;
    }


    /**
     * A light colour of 0 means no lights are requested. Any other value is passed through
     * together with the on and off durations, in milliseconds, as given.
     */
    private void applyLights(NotificationCompat.Builder builder) {
        if (message.getLightColor() != 0) {
            builder.setLights(message.getLightColor(), message.getLightOnMs(), message.getLightOffMs());
        }
    }

    /**
     * Adds one action per button, in list order, and none when the list is null. Each button's
     * PendingIntent gets its own request code and carries the button id as a string, so taps on
     * different buttons reach the handler with distinct TaskData. The flags here are 0, unlike the
     * FLAG_UPDATE_CURRENT used for the body and dismiss intents.
     */
    @TargetApi(15)
    private void addActions(NotificationCompat.Builder builder) {
        if (message.getButtons() != null) {
            for (NotificationButton button : message.getButtons()) {
                String btnIcon = button.getIconName();
                int iconId = IconResolver.resolve(context, btnIcon);
                // IconResolver yields 0 when it resolves no icon. The fallback then looks up a
                // drawable named ic_empty in the context's package, and getIdentifier itself
                // returns 0 if that name does not exist.
                if (iconId == 0) {
                    iconId = context.getResources().getIdentifier(
                            "ic_empty", "drawable", context.getPackageName());
                }
                PendingIntent intent = PendingIntent.getService(
                        context, RequestCodes.nextCode(),
                        buildActionIntent(button.getAction(), String.valueOf(button.getId())), 0);
                builder.addAction(iconId, button.getLabel(), intent);
            }
        }
    }

    @TargetApi(15)
    private void applySound(NotificationCompat.Builder builder) {
        // When hasSound reports a sound for the message, this step leaves the builder's sound
        // untouched.
        if (!NotificationPresenter.hasSound(message.getSound())) {
            // Fall back to the device's default notification sound
            builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        }
    }

    /**
     * Step order matters through failures. addIntents declares no exception, while applyContent
     * and applyIcons may throw NotificationException from a download, in which case no
     * Notification is returned. The message priority is handed to setPriority unchanged, with no
     * mapping of its range.
     */
    @Override
    @TargetApi(15)
    public Notification build() throws NotificationException {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        addIntents(builder);
        applyContent(builder);
        applyIcons(builder);
        applyLights(builder);
        addActions(builder);
        applySound(builder);
        builder.setPriority(message.getPriority());
        return builder.build();
    }

    /**
     * Builds the service intent for a tap. The action key is written only when an action exists.
     * The notification id, the message id, the fixed response "clicked" and the button id are
     * always passed to putString. This intent and the dismiss intent both go through IntentFactory
     * with TaskType.NOTIFICATION_HANDLE, so clicks and dismissals reach one task type and differ
     * by response_action.
     */
    protected Intent buildActionIntent(NotificationAction action, String buttonId) {
        TaskData taskData = new TaskData();
        if (action != null) {
            taskData.putString("action", action.getAction());
        }
        taskData.putString("notification_id", String.valueOf(notificationId));
        taskData.putString("original_message_id", message.getMessageId());
        taskData.putString("response_action", "clicked");
        // buttonId is null for a body tap and is the button's id as a string for a button tap.
        taskData.putString("response_btn_id", buttonId);
        return IntentFactory.getInstance().createIntent(context, TaskType.NOTIFICATION_HANDLE, taskData);
    }

    /**
     * Uses the same keys as a click, minus the action and the button id, with response_action set
     * to "dismissed". It is wired as the delete intent, which Android fires when the user clears
     * the notification.
     */
    protected Intent buildDismissIntent() {
        TaskData taskData = new TaskData();
        taskData.putString("notification_id", String.valueOf(notificationId));
        taskData.putString("original_message_id", message.getMessageId());
        taskData.putString("response_action", "dismissed");
        return IntentFactory.getInstance().createIntent(context, TaskType.NOTIFICATION_HANDLE, taskData);
    }
}
