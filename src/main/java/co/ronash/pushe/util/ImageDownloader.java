package co.ronash.pushe.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Fetches a picture from any URL that java.net.URL opens.
 */
public class ImageDownloader {
    /**
     * Returns null when the picture can't be fetched or read.
     */
    public Bitmap download(String url) {
        try {
            // A malformed URL throws MalformedURLException, an IOException, so it also gives null.
            InputStream in = new URL(url).openStream();
            try {
                // decodeStream returns null, with no exception, for data that isn't a picture.
                return BitmapFactory.decodeStream(in);
            } finally {
                // Closed even when decoding throws.
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
