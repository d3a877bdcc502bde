/*
 * Runs the play screen of a word game. loadLevel pulls an unsolved word from the database into
 * static fields of G. startRound deals its letters plus random fillers across 18 buttons and
 * builds blank slots, and scheduleTimer starts a once-per-second CountdownTask. onLetterClick
 * fills slots from the last letter backward: a wrong tap redeals the same word, and the final
 * correct tap opens the win dialog. Score and the spendable gem balance live in G and are written
 * back through database.updateProfile after each change. Hint, reveal and skip actions pay through
 * spendCoins and go ahead only when it sets G.unlocked.
 */
package app.selvitro.com.reverseword.Activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.selvitro.com.reverseword.G;
import app.selvitro.com.reverseword.R;
import app.selvitro.com.reverseword.billing.BillingHelper;
import app.selvitro.com.reverseword.database.GameDatabaseHelper;
import app.selvitro.com.reverseword.model.GameRecord;
import app.selvitro.com.reverseword.model.ProfileRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class GameActivity extends Activity {
    /**
     * Built on the main thread and used only for the countdown. The hint hide task goes on
     * G.uiHandler instead, so each removal must target the matching handler.
     */
    Handler handler = new Handler();
    TextView hintText ,levelText ;

    TextView fullHintText;
    TextView twoHintText;
    TextView halfHintText;
    TextView storeText;
    Button nextButton;
    Button closeButton;
    Button retryButton;
    BillingHelper billingHelper;
      private LinearLayout letterLayout;
    /**
     * Holds the 18 letter buttons in fixed order. startRound writes the shuffled candidates into
     * them in this order, so the list size sets how many fillers a round needs.
     */
    ArrayList answerButtons;
    /**
     * One TextView per character of the current word, rebuilt each round; indexed by
     * G.lettersLeft - 1.
     */
    ArrayList answerSlots;
    private TextView scoreText;
    private TextView coinText;
    LinearLayout rootLayout;


    private Button answerButton1;
    private Button answerButton2;
    private Button answerButton3;
    private Button answerButton4;
    private Button answerButton5;
    private Button answerButton6;
    private Button answerButton7;
    private Button answerButton8;
    private Button answerButton9;
    private Button answerButton10;
    private Button answerButton11;
    private Button answerButton12;
    private Button answerButton13;
    private Button answerButton14;
    private Button answerButton15;
    private Button answerButton16;
    private Button answerButton17;
    private Button answerButton18;

    /**
     * Assigned in onCreate before loadProgress and loadLevel first run, and null until then.
     */
    GameDatabaseHelper database = null;
    /**
     * The one scheduled CountdownTask. scheduleTimer replaces it and CountdownTask reposts this
     * field, so removeCallbacks(countdownTask) is what breaks the once-per-second chain.
     */
    Runnable countdownTask;
    /**
     * The last HideHintRunnable posted by showHint, kept so that a new hint, a pause or a round
     * end can cancel it before it fires.
     */
    Runnable hintHideTask;
    /**
     * Held in a field, unlike the other dialogs, so code outside showStoreDialog can reach and
     * dismiss it.
     */
    Dialog storeDialog;
 //region animation Controls
    public void largShakeview(View v) {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.small_shake);
        v.setAnimation(shake);
        v.animate();
        shake.start();


    }
    /**
     * Used after a wrong letter to shake the row of answer slots.
     */
    public void shakeview(View v){
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_view);
        v.setAnimation(shake);
        v.animate();
        shake.start();

    }
    // endregion


    void onLetterClick(View view) {
        try {

            // When G.lettersLeft is 0, the get at index -1 throws and the catch swallows it, so
            // taps after a win do nothing.
            if (G.lettersLeft >= 0) {
                TextView tv = (TextView) answerSlots.get(G.lettersLeft - 1);
                Button b = (Button) view;
                // The tapped letter is written before it is checked. A wrong one is discarded when
                // onRoundFinished rebuilds the slots.
                tv.setText(b.getText());
                char[] word = G.lastWord.toCharArray();
                String targetChar = String.valueOf(word[G.lettersLeft - 1]);
                // A mismatch plays the error sound and redeals the same word through
                // onRoundFinished(false). That resets G.lettersLeft to the full length and
                // reshuffles the buttons, while the countdown keeps running.
                if (!b.getText().toString().equals(targetChar)) {
                    G.playSound(R.raw.ba);
                    onRoundFinished(false);
                    return;
                } else {

                    G.lettersLeft--;
                }
            }
            // The last correct letter tints the background translucent blue (alpha 100 of 255).
            // loadLevel clears the tint for the next word.
            if (G.lettersLeft == 0) {
                rootLayout.setBackgroundColor(Color.argb(100, 0, 0, 255));
                showWinDialog();
            }

            // Reached on every correct tap, including the winning one; the mismatch branch returns
            // before it.
            G.playSound(R.raw.bt);
        } catch (Exception ex) {
        }
    }

    /**
     * Announces a difficulty change and reloads G.currentLevel from the LEVEL preference, so the
     * next loadLevel draws from the new level. Only "N" picks the first message; any other value
     * gets the second. The dialog can't be cancelled, so its button is the only way on: it
     * dismisses the dialog and calls loadLevel.
     */
    private void showLevelDialog(String lvl) {
        final Dialog dialog = new Dialog(this);
        G.currentLevel =G.loadPreference("LEVEL");
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.level_dialog);
        Button closeButton = (Button) dialog.findViewById(R.id.btn_level_ok);
        TextView messageText = (TextView) dialog.findViewById(R.id.tv_message);
        TextView titleText  = (TextView) dialog.findViewById(R.id.tv_title);

        Typeface tfTahoma = Typeface.createFromAsset(getAssets(), "tahomabd.ttf");
        titleText.setTypeface(tfTahoma);
        messageText.setTypeface(tfTahoma);
        if(lvl.equals("N")){
            messageText.setText("\u0622\u0641\u0631\u06cc\u0646 \u06a9\u0627\u0631\u062a \u0639\u0627\u0627\u0627\u0644\u06cc \u0628\u0648\u062f . \u062d\u0627\u0644\u0627 \u06cc\u06a9\u0645 \u0633\u062e\u062a \u062a\u0631\u0634 \u0645\u06cc\u06a9\u0646\u0645 ");
        }else{
            messageText.setText("\u06a9\u0627\u0631\u062a \u062e\u06cc\u0644\u06cc \u062f\u0631\u0633\u062a\u0647 . \u062d\u0627\u0644\u0627 \u06cc\u06a9\u0645 \u0628\u0627\u062d\u0627\u0644 \u062a\u0631\u0634 \u06a9\u0646\u0645 \u061f\u061f\u061f");
        }

        dialog.show();
        closeButton.setOnClickListener(new DialogCloseListener(this, dialog));

    }

    /**
     * Binds views and listeners and creates answerButtons and answerSlots, so it must run before
     * startRound or createLetterSlots.
     */
    private void initViews() {
        G.uiHandler.removeCallbacks(hintHideTask);
        handler.removeCallbacks(countdownTask);
        levelText = (TextView) findViewById(R.id.button_level);
        hintText = (TextView) findViewById(R.id.tv_hint_text);
        Typeface tf = Typeface.createFromAsset(getAssets(), "cm_main_percent.ttf");
        Typeface tfSamim = Typeface.createFromAsset(getAssets(), "samim.ttf");
        levelText.setTypeface(tf);
        hintText.setTypeface(tfSamim);
        levelText.setTextSize(36);
         letterLayout = (LinearLayout) findViewById(R.id.letters_controls);
        scoreText = (TextView)findViewById(R.id.score);
        coinText = (TextView) findViewById(R.id.coins);
        coinText.setTypeface(tf);

        scoreText.setTypeface(tf);
        answerButton1 = (Button) findViewById(R.id.answer_button1);
        answerButton2 = (Button) findViewById(R.id.answer_button2);
        answerButton3 = (Button) findViewById(R.id.answer_button3);
        answerButton4 = (Button) findViewById(R.id.answer_button4);
        answerButton5 = (Button) findViewById(R.id.answer_button5);
        answerButton6 = (Button) findViewById(R.id.answer_button6);
        answerButton7 = (Button) findViewById(R.id.answer_button7);
        answerButton8 = (Button) findViewById(R.id.answer_button8);
        answerButton9 = (Button) findViewById(R.id.answer_button9);
        answerButton10 = (Button) findViewById(R.id.answer_button10);
        answerButton11 = (Button) findViewById(R.id.answer_button11);
        answerButton12 = (Button) findViewById(R.id.answer_button12);
        answerButton13 = (Button) findViewById(R.id.answer_button13);
        answerButton14 = (Button) findViewById(R.id.answer_button14);
        answerButton15 = (Button) findViewById(R.id.answer_button15);
        answerButton16 = (Button) findViewById(R.id.answer_button16);
        answerButton17 = (Button) findViewById(R.id.answer_button17);
        answerButton18 = (Button) findViewById(R.id.answer_button18);
        // answerButtons gets exactly 18 entries here, while answerSlots stays empty until
        // createLetterSlots fills it for each round.
        answerButtons = new ArrayList<>();
        answerSlots = new ArrayList<>();
        answerButtons.add(answerButton1);
        answerButtons.add(answerButton2);
        answerButtons.add(answerButton3);
        answerButtons.add(answerButton4);
        answerButtons.add(answerButton5);
        answerButtons.add(answerButton6);
        answerButtons.add(answerButton7);
        answerButtons.add(answerButton8);
        answerButtons.add(answerButton9);
        answerButtons.add(answerButton10);
        answerButtons.add(answerButton11);
        answerButtons.add(answerButton12);
        answerButtons.add(answerButton13);
        answerButtons.add(answerButton14);
        answerButtons.add(answerButton15);
        answerButtons.add(answerButton16);
        answerButtons.add(answerButton17);
        answerButtons.add(answerButton18);


        // Cost labels for these three are set in loadLevel: halfHintText shows -5, twoHintText -2
        // and fullHintText -G.points.
        halfHintText = (TextView) findViewById(R.id.btn_hint);
        twoHintText = (TextView) findViewById(R.id.btn_top);
        storeText = (TextView) findViewById(R.id.btn_coins);
        fullHintText = (TextView) findViewById(R.id.btn_hint_full);
        halfHintText.setOnClickListener(new HintClickListener(this));
        twoHintText.setOnClickListener(new RevealLetterClickListener(this));
        fullHintText.setOnClickListener(new SkipWordClickListener(this));

        storeText.setOnClickListener(new StoreClickListener(this));

        // One shared listener instance serves all 18 letter buttons.
        ViewClickDelegate delegate = new ViewClickDelegate(this);
        answerButton1.setOnClickListener(delegate);
        answerButton2.setOnClickListener(delegate);
        answerButton3.setOnClickListener(delegate);
        answerButton4.setOnClickListener(delegate);
        answerButton5.setOnClickListener(delegate);
        answerButton6.setOnClickListener(delegate);
        answerButton7.setOnClickListener(delegate);
        answerButton8.setOnClickListener(delegate);
        answerButton9.setOnClickListener(delegate);
        answerButton10.setOnClickListener(delegate);
        answerButton11.setOnClickListener(delegate);
        answerButton12.setOnClickListener(delegate);
        answerButton13.setOnClickListener(delegate);
        answerButton14.setOnClickListener(delegate);
        answerButton15.setOnClickListener(delegate);
        answerButton16.setOnClickListener(delegate);
        answerButton17.setOnClickListener(delegate);
        answerButton18.setOnClickListener(delegate);

        Typeface tfSamimLoader = Typeface.createFromAsset(getAssets(), "samim.ttf");
        answerButton1.setTypeface(tfSamimLoader);
        answerButton2.setTypeface(tfSamimLoader);
        answerButton3.setTypeface(tfSamimLoader);
        answerButton4.setTypeface(tfSamimLoader);
        answerButton5.setTypeface(tfSamimLoader);
        answerButton6.setTypeface(tfSamimLoader);
        answerButton7.setTypeface(tfSamimLoader);
        answerButton8.setTypeface(tfSamimLoader);
        answerButton9.setTypeface(tfSamimLoader);
        answerButton10.setTypeface(tfSamimLoader);
        answerButton11.setTypeface(tfSamimLoader);
        answerButton12.setTypeface(tfSamimLoader);
        answerButton13.setTypeface(tfSamimLoader);
        answerButton14.setTypeface(tfSamimLoader);
        answerButton15.setTypeface(tfSamimLoader);
        answerButton16.setTypeface(tfSamimLoader);
        answerButton17.setTypeface(tfSamimLoader);
        answerButton18.setTypeface(tfSamimLoader);
        // The win path in onLetterClick tints this layout, and loadLevel resets it to transparent.
        rootLayout = (LinearLayout)findViewById(R.id.root) ;
    }

    final void  openStore(){
        showStoreDialog();
    }

    /**
     * Skips the word for a cost of G.points from the spendable balance. The round is marked
     * solved and scored as if it had been won.
     */
    final void skipWord() {
        spendCoins(G.points);
        // When the balance is short, spendCoins has already opened the store and left G.unlocked
        // false, so nothing below runs. Worked case: points 20 with 15 s left costs 20 gems and
        // adds 35 to the score. Unlike a win, no quarter of the points comes back as gems.
        if (G.unlocked) {
            G.playSound(R.raw.bo);
            awardScore();
            database.markGameSolved(G.gameId);
            // Both pending callbacks are removed before loadLevel deals the next word, so the old
            // countdown can't keep ticking into it. loadProgress then reloads the profile that
            // awardScore just wrote.
            G.uiHandler.removeCallbacks(hintHideTask);
            handler.removeCallbacks(countdownTask);
            loadProgress();
            loadLevel();
        }
    }

    /**
     * Reveals the next correct letter, filling from the end, for 2 from the balance. Like
     * onLetterClick, it throws and is silenced once G.lettersLeft reaches 0.
     */
    final void revealLetter() {
        try {
            spendCoins(2);
            if (G.unlocked) {
                // Writes the correct character into slot G.lettersLeft - 1, the same slot the next
                // tap would fill. With 4 left, slot 3 gets word[3] and 3 remain.
                if (G.lettersLeft >= 0) {
                    TextView tv = (TextView) answerSlots.get(G.lettersLeft - 1);
                    char[] word = G.lastWord.toCharArray();
                    String targetChar = String.valueOf(word[G.lettersLeft - 1]);
                    tv.setText(targetChar);

                    G.lettersLeft--;
                }
                // Revealing the final letter wins just as a tap would, but without the background
                // tint that onLetterClick applies.
                if (G.lettersLeft == 0) {
                    showWinDialog();
                }
                G.playSound(R.raw.bt);
            }
        } catch (Exception ex) {
        }
    }



    /**
     * Steps difficulty from E to N to H, saving the new value and announcing it. At H, or for any
     * other stored value, nothing happens, so no new word is dealt and no dialog appears.
     */
    private void upgradeLevel() {
        switch (G.loadPreference("LEVEL")) {
            case "E":
                G.savePreference("LEVEL", "N");
                showLevelDialog("N");
                break;
            case "N":
                G.savePreference("LEVEL", "H");
                showLevelDialog("H");
                break;
            case "H":
                break;
        }
         }


    /**
     * Order matters here. The game is marked solved and both callbacks are removed before scoring,
     * so G.timeLeft is frozen when awardScore adds G.points + G.timeLeft. Worked case: points 10
     * with 25 s left adds 35 to the score and 10/4 = 2 gems by integer division. Both numbers in
     * the dialog count up from 0.
     */
    private void showWinDialog() {
        database.markGameSolved(G.gameId);
        G.uiHandler.removeCallbacks(hintHideTask);
        handler.removeCallbacks(countdownTask);
        loadProgress();
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.setContentView(R.layout.win_dialog);
        int res = awardScore();
        refreshCounters();
        TextView scoreText1 = (TextView) dialog.findViewById(R.id.tv_score);
        TextView coinText1 = (TextView) dialog.findViewById(R.id.tv_coin);
        Typeface tf = Typeface.createFromAsset(getAssets(), "cm_main_percent.ttf");
        Button off = (Button) dialog.findViewById(R.id.btn_complete);
        // btn_complete gets ExitClickListener, and the same button is stored in closeButton below.
        // btn_next leads back to loadLevel through DialogCloseListener.
        off.setOnClickListener(new ExitClickListener(this));
        scoreText1.setTypeface(tf);
        coinText1.setTypeface(tf);
        scoreText1.setTextSize(60);
        coinText1.setTextSize(60);
        coinText1.setTextColor(Color.BLACK);
        scoreText1.setTextColor(Color.BLACK);
        dialog.show();
        G.playSound(R.raw.ca);
        addCoins(G.points/4);
        animateNumber(0, G.points/4, coinText1);
        animateNumber(0, res, scoreText1);
        nextButton = (Button) dialog.findViewById(R.id.btn_next);
        closeButton = (Button) dialog.findViewById(R.id.btn_complete);
        nextButton.setTypeface(tf);
        closeButton.setTypeface(tf);
        nextButton.setOnClickListener(new DialogCloseListener(this,dialog));

    }

     /**
      * Adds G.points + G.timeLeft to G.score, persists it with the unchanged gems and coin total,
      * and returns the gain. If persisting or refreshing throws, the score is already raised in
      * memory but 0 is returned.
      */
     public int awardScore() {
        int res = 0;
        try {
             G.score +=G.points +  G.timeLeft;
             database.updateProfile(String.valueOf( G.score), String.valueOf(G.gems), G.coinTotal);
                refreshCounters();
                res = G.points +  G.timeLeft;
        } catch (Exception ex) {
        }
        return res;
    }

    /**
     * G.gems is the spendable balance. Sets G.unlocked for the caller to check; on a
     * shortfall nothing is deducted and the store opens.
     */
    public void spendCoins(int num) {
        // An exact balance is enough: 5 gems pay a cost of 5 and leave 0. With 3 gems and a cost
        // of 5, G.unlocked goes false, the error sound plays and the store dialog opens, which
        // also stops the countdown.
        if (G.gems >= num) {
            G.unlocked = true;
            G.gems -= num;
            database.updateProfile(String.valueOf(G.score), String.valueOf(G.gems), G.coinTotal);
            refreshCounters();
        } else {
            G.unlocked = false;
            G.playSound(R.raw.gb);
            showStoreDialog();
        }
    }

    /**
     * Counting is done by AnimatedTextListener over 1.5 s.
     */
    public void animateNumber(int from, int to, final TextView view) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, to);
        valueAnimator.setDuration(1500);
        valueAnimator.addUpdateListener(new AnimatedTextListener(this,view));
        valueAnimator.start();
    }


    /**
     * A false argument shows the answer for 3 s, then HideHintRunnable hides it; true shows
     * nothing.
     */
    public void showHint(Boolean noPeek) {
        if (!noPeek) {
            // Cancelling the earlier hide task first means a repeated hint restarts the full 3 s
            // instead of being cut short by the old task.
            G.uiHandler.removeCallbacks(hintHideTask);
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(G.lastWord);
            hintText.setTextSize(30);
             hintHideTask = new HideHintRunnable(this);
            G.uiHandler.postDelayed(hintHideTask, 3000);
        }
    }

    /**
     * Builds one equal-weight slot per character of word and sets G.lettersLeft to the full
     * length. Spaces count too: they show as a blank, and other characters show as an underscore.
     */
    public void createLetterSlots(String word) {
        int remaining = 0;
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);

        Typeface fontFarsi = Typeface.createFromAsset(getAssets(), "t.ttf");
        G.lettersLeft = word.length();
        int wordLen = word.length();
        TextView textView;
        tvParams.weight = 1.0f;
        tvParams.gravity = Gravity.CENTER;
        tvParams.setMargins(8, 8, 8, 8);
        char[] ch = word.toCharArray();

        for (Character c : ch) {
            textView = new TextView(this);
            textView.setTypeface(fontFarsi);
            textView.setTextSize(25);
            // Id trace: for length 3, remaining is 2 and the id is 87. wordLen then drops to 2 for
            // the next slot, giving ids 87, 86 and 85 in character order.
            remaining = (wordLen - 1);
            wordLen +=84;
            textView.setId(wordLen);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(8, 8, 8, 8);
            textView.setGravity(Gravity.CENTER);

            if (" ".equals(c.toString())) {
                textView.setText(" ");

            } else {
                textView.setText("_");
            }
            answerSlots.add(textView);

            textView.setLayoutParams(tvParams);
            letterLayout.addView(textView);
            wordLen = remaining;
        }


    }


    /**
     * Clears the previous slots and deals the letters of word plus random fillers onto the 18
     * buttons. A retry value of true skips the hint peek.
     */
    public void startRound(String word, boolean retry) {
        letterLayout.removeAllViews();
        answerSlots.clear();
        // G.streak is zeroed on every deal, retries included.
        G.streak = 0;
        List candidates = new ArrayList();
        char[] ch = word.toCharArray();
        int random = 0;


        for (char c : ch) {
            candidates.add(c);
        }
        // Fillers bring the total to one letter per button, so a 7-letter word gets 11 fillers.
        random = 18 - word.length();
        StringBuilder builder = new StringBuilder();
        // Fillers are drawn with repetition and can repeat letters that are in the word, so the
        // same letter may show on several buttons.
        char[] CharCandidates = "\u0627\u0628\u067e\u062a\u0633\u062c\u0686\u062d\u062e\u062f\u0632\u0631\u0630\u0698\u0633\u0634\u0635\u0636\u0637\u0639\u063a\u0641\u0642\u06a9\u06af\u0644\u0645\u0646\u0648\u0647\u06cc".toCharArray();
        int i = 0;
        Random rng = new Random();
        while (i < random) {
            builder.append(CharCandidates[rng.nextInt(CharCandidates.length)]);
            i++;
        }


        ch = builder.toString().toCharArray();
        for (char c : ch) {
            candidates.add(c);
        }
        Collections.shuffle(candidates);
        int index = 0;
        // Candidates are handed out in answerButtons order. With a word at most 18 long there are
        // exactly 18 of them, one per button.
        Iterator it = answerButtons.iterator();
        while (it.hasNext()) {
            Button answerButton = (Button) it.next();
            answerButton.setText(candidates.get(index).toString());
            index++;
        }
        // Slots are built from G.lastWord, not from the word argument; both callers here pass
        // G.lastWord.
        createLetterSlots(G.lastWord);

        if (!retry) {
            showHint(false);
        } else {
            showHint(true);
        }

    }


    /**
     * A false timedOut is the wrong-letter path: the same word is redealt without a hint, the slot
     * row shakes and the device vibrates for 50 ms. True is the countdown-expiry path: callbacks
     * stop, a non-cancelable dialog counts from 0 down to -G.points, and its retry button leads to
     * loadLevel. Any exception in either path is swallowed.
     */
    public void onRoundFinished(boolean timedOut) {

        try {
            if (!timedOut) {
                 startRound(G.lastWord, true);
                shakeview(letterLayout);
                vibrate(50);

            } else {
                vibrate(100);
                G.uiHandler.removeCallbacks(hintHideTask);
                handler.removeCallbacks(countdownTask);
                final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(R.layout.main_nodoor);
                dialog.setCancelable(false);
                dialog.show();

                TextView red = (TextView) dialog.findViewById(R.id.tv_red);
                Typeface tf = Typeface.createFromAsset(getAssets(), "cm_main_percent.ttf");
                red.setTypeface(tf);
                red.setTextSize(68);
                animateNumber(0, -G.points, red);

                retryButton = (Button) dialog.findViewById(R.id.btn_retry);
                retryButton.setTypeface(tf);
                retryButton.setOnClickListener(new DialogCloseListener(this,dialog));

            }
        } catch (Exception ex) {

        }
    }

    /**
     * Deducts G.points only when the score covers it; otherwise the score is left untouched. With
     * a score of 8 and a cost of 10 it stays 8, though the failure dialog still shows -10.
     */
    public void spendScore() {
        try {
            if (G.score >= G.points) {
                G.score -= G.points;
                database.updateProfile(String.valueOf(G.score), String.valueOf(G.gems), G.coinTotal);
                refreshCounters();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Adds to the spendable balance and persists it; the win dialog calls this with G.points / 4.
     */
    public void addCoins(int inCoin) {
        G.gems += inCoin;
        database.updateProfile(String.valueOf(G.score), String.valueOf(G.gems), G.coinTotal);
        refreshCounters();
    }
    /**
     * Each purchase builds a new BillingHelper and keeps it in the field that onActivityResult
     * reads. connect reports setup to GemSetupListener, which holds the sku and the purchase
     * listener.
     */
    public void buyGems(final String sku) {
        billingHelper = new BillingHelper(this, G.publicKey);
        GemPurchaseListener gemPurchaseListener = new GemPurchaseListener(this, sku);
        GemSetupListener gemSetupListener = new GemSetupListener(this, sku, gemPurchaseListener);
        billingHelper.connect(gemSetupListener);

    }


    public void loadProgress() {
        try {
            // Profile values are stored as strings and parsed here. A null profile or a parse
            // error leaves the G values as they were, and the counters are refreshed either way.
            ProfileRecord p = database.getProfile();
            if (p != null) {
                G.score =Integer.parseInt(p.getScore());
                G.gems = Integer.parseInt(p.getGems());
                G.coinTotal = p.getCoinTotal();
            }
        } catch (Exception ex) {

        }
        refreshCounters();
    }

    public void vibrate(int milliseconds) {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(milliseconds);
    }


    /**
     * Counts each on-screen number from what it shows now to the current G value: with 40 shown
     * and 35 gems, it counts down to 35. The shown text must parse as an integer, or a
     * NumberFormatException reaches the caller.
     */
    public void  refreshCounters() {
        animateNumber(Integer.valueOf(coinText.getText().toString()), G.gems, coinText);
        animateNumber(Integer.valueOf(scoreText.getText().toString()), G.score, scoreText);
    }

    /**
     * database.getRandomGame is given the level and G.wordStatus. A null word means the level
     * is exhausted.
     */
    public void loadLevel() {
        // The profile is loaded first, so the counters and balance checks use the stored values.
        loadProgress();
        levelText.setTextColor(Color.WHITE);
        levelText.setTextSize(36);
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        GameRecord game = database.getRandomGame(G.currentLevel,G.wordStatus);
        if (game.getWord() == null) {
            upgradeLevel();
        } else {
            // The chosen game is copied into G. timeLeft counts down while timeLimit keeps the
            // full time.
            G.lastWord = game.getWord();
            G.gameId = game.getId();
            G.points = game.getPoints();
            G.timeLeft = game.getTime();
            G.timeLimit =game.getTime();
            G.wordHint = game.getHint();
            G.wordCoin = game.getCoin();
            startRound(G.lastWord, false);
             scheduleTimer();

            fullHintText.setText(" -" + G.points);
            // The button labels show costs: full skip = points, half = the fixed 5 that
            // HintClickListener charges.
            halfHintText.setText(" -5");
            twoHintText.setText(" -2");
        }
    }

    /**
     * The first tick fires after 10 ms, so the count drops almost at once: 30 s becomes 29 right
     * away, then falls by one every 1000 ms.
     */
    public void scheduleTimer() {

        handler.removeCallbacks(countdownTask);
        countdownTask = new CountdownTask(this);
        handler.postDelayed(countdownTask, 10);
    }

    public void showStoreDialog() {
        // Opening the store pauses play by removing the countdown and hint-hide callbacks; nothing
        // in this method restarts them.
        G.uiHandler.removeCallbacks(hintHideTask);
        handler.removeCallbacks(countdownTask);
        storeDialog = new Dialog(this);
        storeDialog.setCancelable(false);
        storeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        storeDialog.setContentView(R.layout.store_dialog);
        storeDialog.setCancelable(false);
        storeDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ImageView close = (ImageView) storeDialog.findViewById(R.id.close);
        TextView btn_pp300 = (TextView) storeDialog.findViewById(R.id.btn_pay300);
        TextView btn_pp600 = (TextView) storeDialog.findViewById(R.id.btn_pay600);
        TextView btn_pp1000 = (TextView) storeDialog.findViewById(R.id.btn_pay1000);
        close.setOnClickListener(new DismissClickListener(this));

        // Prices come from G and are joined into fixed labels, and each button is bound to its own
        // purchase listener.
        btn_pp300.setText(" \u062e\u0631\u06cc\u062f 300 \u0627\u0644\u0645\u0627\u0633 \u0641\u0642\u0637 " +G.smallGemPrice+ " \u062a\u0648\u0645\u0627\u0646");
        btn_pp600.setText("\u062e\u0631\u06cc\u062f 600 \u0627\u0644\u0645\u0627\u0633 \u0641\u0642\u0637"+G.mediumGemPrice +" \u062a\u0648\u0645\u0627\u0646");
        btn_pp1000.setText("\u062e\u0631\u06cc\u062f 1000 \u0627\u0644\u0645\u0627\u0633 \u0641\u0642\u0637 " +G.largeGemPrice+ " \u062a\u0648\u0645\u0627\u0646");
        btn_pp300.setOnClickListener(new SmallGemsClickListener(this));
        btn_pp600.setOnClickListener(new MediumGemsClickListener(this));
        btn_pp1000.setOnClickListener(new LargeGemsClickListener(this));
        storeDialog.show();
    }



    //region Actvity Events
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.d("TAG", "onActivityResult(" + requestCode + "," + resultCode + "," + intent);
        // Purchase results go to the billing helper first. billingHelper is null until
        // buyGems has run.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, intent)) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else {
            Log.d("TAG", "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both callbacks are removed so the countdown and the hint hide can't fire after the
        // screen closes.
        G.uiHandler.removeCallbacks(hintHideTask);
        handler.removeCallbacks(countdownTask);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
          setContentView(R.layout.main);
        // Uses the same database name and version as MainActivity, so both screens read one store.
        // It is created before loadProgress and loadLevel need it.
        database = new GameDatabaseHelper(this, "RedbRe", null, 1);
        initViews();
        loadProgress();
        // onResume follows onCreate and calls loadLevel again, so the first launch deals twice,
        // and the second word and timer replace the first.
        loadLevel();

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the callbacks here means a round left on pause is replaced, not resumed,
        // because onResume deals a new word.
        G.uiHandler.removeCallbacks(hintHideTask);
        handler.removeCallbacks(countdownTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadLevel();
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        G.uiHandler.removeCallbacks(hintHideTask);
        handler.removeCallbacks(countdownTask);
    }

    //endregion

}
