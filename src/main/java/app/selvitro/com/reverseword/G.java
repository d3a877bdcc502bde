/*
 * Application subclass that holds the game's shared state in static fields and prepares it when
 * the process starts. onCreate stores the application context first, because playSound and both
 * preference helpers read it. It then resets counters, seeds defaults into the private "Game"
 * preferences on first run and loads the level. Gem prices come from queryPrice, which connects a
 * BillingHelper whose LookupCallback and LookupResultCallback write into a shared array; stored
 * prices fill in when that yields nothing.
 */
package app.selvitro.com.reverseword;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;

import app.selvitro.com.reverseword.billing.BillingHelper;

public class G extends Application {

    public static Typeface appFont;
    public static String currentLevel;
    public static String lastWord;
    public static String smallGemPrice;
    public static String mediumGemPrice;
    public static String largeGemPrice;
    public static boolean unlocked;
    public static int score;
    public static int gems;
    public static int hintCount;

    public static boolean soundEnabled = true;
    public static MediaPlayer soundPlayer;
    public static int lettersLeft;
    public static int points;
    public static int timeLeft;
    public static int gameId;
    public static int streak;

    public static int wordStatus = 0;
    public static int wordHint = 0;
    public static int wordCoin = 0;

    public static int coinTotal;
    public static int timeLimit;

    public static Context appContext;
    public static Handler uiHandler;
    public static Handler bgHandler;

    // database properties
    String databasePath;
    String databaseName = "RedbRe.sqlite";

    //billing properties
    public static String publicKey = "YOUR_BILLING_PUBLIC_KEY";
    public static String smallGemKey = "SisadGem";
    public static String mediumGemKey = "ShishsadGem";
    public static String largeGemKey = "HezaeGem";

    public static void playSound(int resourceId) {
        try {
            if(soundEnabled) {
                // A new player is created on every call, so the isPlaying check runs on a fresh
                // instance; each player releases itself when its sound ends, so sounds still
                // overlap. Any failure, including a null player, is swallowed.
                soundPlayer = MediaPlayer.create(appContext, resourceId);
                if (soundPlayer.isPlaying()) {
                    soundPlayer.stop();
                    soundPlayer.reset();
                }
                soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                soundPlayer.start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores a string in the private "Game" preferences; apply updates memory at once and writes
     * to disk in the background.
     */
    public static void savePreference(String key, String value){
        SharedPreferences sharedata = appContext.getSharedPreferences("Game", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedata.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Returns "" for a key never saved, which onCreate relies on to detect the first run.
     */
    public static String loadPreference(String key){
        SharedPreferences sharedata = appContext.getSharedPreferences("Game", Context.MODE_PRIVATE);
        return sharedata.getString(key, "");
    }

    /**
     * Returns whatever the one-slot array holds when connect returns: the price only if the
     * callback chain has already written it, otherwise the initial empty string.
     */
    public String queryPrice(String sku) {
        final String result[] = {""};
        try {
            final BillingHelper billingHelper = new BillingHelper(appContext, publicKey);
            billingHelper.connect(new LookupCallback(this, sku, billingHelper, result));
        } catch (Exception e) {
            // Any exception while constructing or connecting the helper yields an empty price.
            result[0] = "";
        }
        return result[0];
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        ContextWrapper contextWrapper = new ContextWrapper(getApplicationContext());
        // Builds the database directory path inside the app's internal files directory, ending
        // with a slash.
        databasePath = contextWrapper.getFilesDir().getAbsolutePath() + "/databases/";

        // Handlers created without a Looper bind to the thread running onCreate, so both post to
        // the main thread.
        uiHandler = new Handler();
        bgHandler = new Handler();

        score = 0;
        hintCount = 0;
        lettersLeft = 0;
        points = 0;
        timeLeft = 0;
        gameId = 0;

        appFont = Typeface.createFromAsset(getAssets(), "t.ttf");
        soundEnabled = true;
        streak = 0;

        // On first run, seeds level "E" and default prices 500, 900 and 1500 for the three gem
        // keys; FirstRun is then non-empty, so later starts skip this block.
        if(loadPreference("FirstRun").equals("")){
            savePreference("LEVEL", "E");
            savePreference("FirstRun", "false");
            savePreference(smallGemKey, "500");
            savePreference(mediumGemKey, "900");
            savePreference(largeGemKey, "1500");
        }

        currentLevel = loadPreference("LEVEL");

        smallGemPrice = queryPrice(smallGemKey);
        mediumGemPrice = queryPrice(mediumGemKey);
        largeGemPrice = queryPrice(largeGemKey);

        // fall back to the stored values when the lookup gave nothing
        if(smallGemPrice==null||smallGemPrice.equals("")) {
            smallGemPrice = loadPreference(smallGemKey);
            mediumGemPrice = loadPreference(mediumGemKey);
            largeGemPrice = loadPreference(largeGemKey);
        }
    }
}
