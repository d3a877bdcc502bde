/*
 * Follows a push message from PusheListenerService.onMessageReceived through the scheduled tasks,
 * which PusheTest.idleTasks runs. It ends in a posted notification and a shown mark in the
 * MessageRegistry singleton. NotificationBuildTask is run directly for a missing message id and
 * for an image that cannot be loaded. The Lollipop and compat builders are checked to pick the
 * same style from a message's fields. message() builds each test's Bundle with a title and content
 * plus any extra fields.
 */
package co.ronash.pushe.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import co.ronash.pushe.PusheTest;
import co.ronash.pushe.message.model.NotificationMessage;
import co.ronash.pushe.notification.CompatNotificationBuilder;
import co.ronash.pushe.notification.LollipopNotificationBuilder;
import co.ronash.pushe.notification.TaskData;
import co.ronash.pushe.task.builtin.NotificationBuildTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PusheListenerServiceTest {
    /**
     * Gives a folder that is removed after each test; it holds the PNG that buildersChooseStyle
     * loads.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Extra fields come in key, value pairs: message("m4", "big_content", "Long") adds one field,
     * and an odd count throws on keysAndValues[i + 1].
     */
    private static Bundle message(String id, String... keysAndValues) {
        Bundle data = new Bundle();
        data.putString("message_id", id);
        data.putString("title", "Title");
        data.putString("content", "Body");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return data;
    }

    @Test
    public void receivedMessageIsShown() {
        Robolectric.setupService(PusheListenerService.class)
                .onMessageReceived("server", message("m1"));
        // The notification is posted only once the scheduled tasks have run.
        PusheTest.idleTasks();

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(MessageRegistry.getInstance().isShown("m1"));
    }

    @Test
    public void buildTaskResults() throws Exception {
        // TaskData with no message_id gives 2.
        assertEquals(2, new NotificationBuildTask().run(app, new TaskData()));

        // m2 is registered, but its image file does not exist, so the build returns 1 and m2 is
        // not marked shown.
        MessageRegistry.getInstance().putMessage(app,
                new NotificationMessage(message("m2", "image", "file:/no/such/picture.png")));
        TaskData taskData = new TaskData();
        taskData.putString("message_id", "m2");
        assertEquals(1, new NotificationBuildTask().run(app, taskData));
        assertFalse(MessageRegistry.getInstance().isShown("m2"));
    }

    @Test
    public void buildersChooseStyle() throws Exception {
        File picture = folder.newFile("picture.png");
        // Writes a real 4x4 PNG so that the image URI can be loaded.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", picture);
        Bundle[] messages = {
                message("m3", "image", picture.toURI().toString(), "big_content", "Long"),
                message("m4", "big_content", "Long"),
                message("m5")};
        // For m3 an image wins over big_content, for m4 big_content alone gives the big-text
        // style, and the plain m5 sets no template.
        String[] templates = {"android.app.Notification$BigPictureStyle",
                "android.app.Notification$BigTextStyle", null};
        for (int i = 0; i < messages.length; i++) {
            NotificationMessage message = new NotificationMessage(messages[i]);
            Notification lollipop = new LollipopNotificationBuilder(app, message, i).build();
            Notification compat = new CompatNotificationBuilder(app, message, i).build();
            assertEquals(templates[i], lollipop.extras.getString(Notification.EXTRA_TEMPLATE));
            assertEquals(templates[i], compat.extras.getString(Notification.EXTRA_TEMPLATE));
        }
    }
}
