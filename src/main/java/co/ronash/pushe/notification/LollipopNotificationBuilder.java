/*
 * Builds an Android Notification from a NotificationMessage with the framework
 * Notification.Builder; its methods are marked @TargetApi(21). It runs the same sequence of steps
 * as the support-library builder in this package: tap and dismiss intents, content and expanded
 * style, icons, lights, buttons, sound, then priority. Clicks, button taps and dismissals become
 * service PendingIntents whose TaskData targets the NOTIFICATION_HANDLE task and carries the
 * notification id and the message id. Image downloads run synchronously inside build(), and any
 * failure raises NotificationException. Unlike the support-library version, the message priority
 * is mapped onto the framework's PRIORITY constants instead of being passed through.
 */
package co.ronash.pushe.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;

import co.ronash.pushe.R;
import co.ronash.pushe.action.NotificationAction;
import co.ronash.pushe.controller.manager.NotificationPresenter;
import co.ronash.pushe.exception.NotificationException;
import co.ronash.pushe.message.model.NotificationButton;
import co.ronash.pushe.message.model.NotificationMessage;
import co.ronash.pushe.util.ImageDownloader;
import co.ronash.pushe.task.IntentFactory;
import co.ronash.pushe.task.TaskType;

public class LollipopNotificationBuilder extends BaseNotificationBuilder {

    private Context context;
    private NotificationMessage message;
    /**
     * Stored as a decimal string in every TaskData built here, so the handling task can match a
     * click or dismissal to this notification; e.g. 7 is stored as "7".
     */
    private int notificationId;

    public LollipopNotificationBuilder(Context context, NotificationMessage message, int notificationId) {
        this.context = context;
        this.message = message;
        this.notificationId = notificationId;
    }

    /**
     * The action key is written only for a non-null action. response_action is fixed to "clicked".
     * response_btn_id is null for a body tap and the button id string for a button tap, which lets
     * the NOTIFICATION_HANDLE task tell the two apart.
     */
    private Intent buildActionIntent(NotificationAction action, String buttonId) {
        TaskData taskData = new TaskData();
        if (action != null) {
            taskData.putString("action", action.getAction());
        }
        taskData.putString("notification_id", String.valueOf(notificationId));
        taskData.putString("original_message_id", message.getMessageId());
        taskData.putString("response_action", "clicked");
        taskData.putString("response_btn_id", buttonId);
        return IntentFactory.getInstance().createIntent(context, TaskType.NOTIFICATION_HANDLE, taskData);
    }

    /**
     * The content intent and the delete intent each take a separate RequestCodes.nextCode() value.
     * Android matches PendingIntents on request code and intent but ignores extras, so with the
     * same code FLAG_UPDATE_CURRENT would replace the click TaskData with the dismiss TaskData, or
     * the reverse.
     */
    @TargetApi(21)
    private void addIntents(Notification.Builder builder) {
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
     * A missing or empty big title falls back to the title, and a missing or empty big text falls
     * back to the body. E.g. a message with only big text set shows the normal title above that
     * text. The summary is set only when non-empty.
     */
    @TargetApi(21)
    private Notification.Style buildBigTextStyle() {
        Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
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
     * Title and body are always set, and the ticker only when non-empty. A non-empty big picture
     * URL takes precedence over big title or big text. E.g. a message with a picture URL and a big
     * text gets the picture style and its big text is dropped. With neither, no style is set.
     * Downloads in the picture branch can throw out of this method.
     */
    @TargetApi(21)
    private void applyContent(Notification.Builder builder)
            throws NotificationException {
        builder
                .setContentTitle(message.getTitle())
                .setContentText(message.getBody())
                ;
        if (message.getTicker() != null && !message.getTicker().isEmpty()) {
            builder.setTicker(message.getTicker());
        }
        Notification.Style style = null;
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
     * Title and summary are applied only when non-empty, with no fallback to the collapsed title.
     * A single downloader serves both images.
     */
    @TargetApi(21)
    private Notification.Style buildBigPictureStyle() throws NotificationException {
        Notification.BigPictureStyle style = new Notification.BigPictureStyle();
        Bitmap bitmap = null;
        if (message.getBigTitle() != null && !message.getBigTitle().isEmpty()) {
            style.setBigContentTitle(message.getBigTitle());
        }
        if (message.getSummary() != null && !message.getSummary().isEmpty()) {
            style.setSummaryText(message.getSummary());
        }

        ImageDownloader imageDownloader = new ImageDownloader();


        // The big icon download runs first, and its failure throws before the big picture is
        // fetched. This method is reached only from applyContent with a non-empty picture URL, so
        // the picture check below always holds on that path.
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
     * The small icon is chosen first, either the library's ic_pushe drawable or the host app's
     * icon, so it is set even when the large icon download then fails. A null bitmap from the
     * download throws NotificationException and aborts build().
     */
    @TargetApi(21)
    private void applyIcons(Notification.Builder builder) throws NotificationException {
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
     * Carries the notification id, the message id and response_action "dismissed", and no action
     * or button id. It is used as the delete intent, which the system fires when the user clears
     * the notification.
     */
    private Intent buildDismissIntent() {
        TaskData taskData = new TaskData();
        taskData.putString("notification_id", String.valueOf(notificationId));
        taskData.putString("original_message_id", message.getMessageId());
        taskData.putString("response_action", "dismissed");
        return IntentFactory.getInstance().createIntent(context, TaskType.NOTIFICATION_HANDLE, taskData);
    }

    /**
     * A colour of 0 skips setLights entirely. Any other colour is applied with the message's on
     * and off durations in milliseconds.
     */
    @TargetApi(21)
    private void applyLights(Notification.Builder builder) {
        if (message.getLightColor() != 0) {
            builder.setLights(message.getLightColor(), message.getLightOnMs(), message.getLightOffMs());
        }
    }

    /**
     * Adds one action per button in list order, and nothing for a null list. Each button gets a
     * fresh request code and its own id string in TaskData, so each button reaches the handler
     * with its own TaskData. These PendingIntents use flags 0, not FLAG_UPDATE_CURRENT.
     */
    @TargetApi(21)
    private void addActions(Notification.Builder builder) {
        if (message.getButtons() != null) {
            for (NotificationButton button : message.getButtons()) {
                String btnIcon = button.getIconName();
                int iconId = IconResolver.resolve(context, btnIcon);
                // A 0 from IconResolver means no icon was resolved. The code then looks up the
                // ic_empty drawable in the context's package, and getIdentifier returns 0 if that
                // resource does not exist either.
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

    @TargetApi(21)
    private void applySound(Bitmap unused, Notification.Builder builder) {
        applySound(builder);
    }

    /**
     * If hasSound reports a sound for the message, the builder's sound is left as it is by this
     * step.
     */
    @TargetApi(21)
    private void applySound(Notification.Builder builder) {
        if (!NotificationPresenter.hasSound(message.getSound())) {
            // Fall back to the device's default notification sound
            builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        }
    }

    /**
     * applyContent and applyIcons can throw NotificationException from image downloads, and then
     * no Notification is built. The builder is created with the context-only constructor.
     */
    @Override
    @TargetApi(21)
    public Notification build() throws NotificationException {
        Notification.Builder builder = new Notification.Builder(context);
        addIntents(builder);
        applyContent(builder);
        applyIcons(builder);
        applyLights(builder);
        addActions(builder);
        applySound(builder);
        // Message priorities 2, 1, 0, -1 and -2 map to MAX, HIGH, DEFAULT, LOW and MIN. Any other
        // value, e.g. 3 or -5, falls into default and is raised to PRIORITY_MAX.
        switch (message.getPriority()) {
            case 2:
                builder.setPriority(Notification.PRIORITY_MAX);
                break;
            case 1:
                builder.setPriority(Notification.PRIORITY_HIGH);
                break;
            case 0:
                builder.setPriority(Notification.PRIORITY_DEFAULT);
                break;
            case -1:
                builder.setPriority(Notification.PRIORITY_LOW);
                break;
            case -2:
                builder.setPriority(Notification.PRIORITY_MIN);
                break;
            default:
                builder.setPriority(Notification.PRIORITY_MAX);
        }
        return builder.build();
    }
}
