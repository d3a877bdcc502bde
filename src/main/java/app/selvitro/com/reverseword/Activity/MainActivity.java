/*
 * Shows the main menu and the player's overall progress. All four menu images share one
 * MainMenuClickListener. The progress percentage comes from a database opened under the same name
 * as in GameActivity. It is animated from 0 on both a wave view and a text label, in onCreate and
 * again on every onResume. A badge image reflects the current level.
 */
package app.selvitro.com.reverseword.Activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.selvitro.com.reverseword.G;
import app.selvitro.com.reverseword.R;
import app.selvitro.com.reverseword.database.GameDatabaseHelper;

import co.ronash.pushe.Pushe;

import com.john.waveview.WaveView;

public class MainActivity extends Activity{

    private ImageView playButton;
    private ImageView aboutButton;
    private ImageView exitButton;
    private ImageView percentButton;
    GameDatabaseHelper database;
    WaveView waveView;
    TextView percentText;
    boolean isBusy =false;

    /**
     * view may be either the wave view or the text label; ProgressAnimationListener receives each
     * value over 1.5 s.
     */
    public void animateNumber(int from, int to, final View view) {
        ValueAnimator displayAnimator = ValueAnimator.ofInt(from, to);
        displayAnimator.setDuration(1500);
        displayAnimator.addUpdateListener(new ProgressAnimationListener(this,view));

        displayAnimator.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_root);
        Pushe.initialize(this,true);
        playButton = (ImageView) findViewById(R.id.select_branch);
        aboutButton = (ImageView) findViewById(R.id.select_about);
        exitButton = (ImageView) findViewById(R.id.select_exit);
        percentButton = (ImageView) findViewById(R.id.select_free);
        badge = (ImageView) findViewById(R.id.title_level);

        MainMenuClickListener mainMenuClickListener  = new MainMenuClickListener(this);
        playButton.setOnClickListener(mainMenuClickListener);
        aboutButton.setOnClickListener(mainMenuClickListener);
        exitButton.setOnClickListener(mainMenuClickListener);
        percentButton.setOnClickListener(mainMenuClickListener);
        waveView  =    (WaveView) findViewById(R.id.waveView);
        database = new GameDatabaseHelper(this,"RedbRe",null,1);
        percentText = (TextView)findViewById(R.id.status) ;
        Typeface tf = Typeface.createFromAsset(getAssets(), "cm_main_percent.ttf");

        percentText.setTypeface(tf);
        percentText.setTextSize(60);
        // The float percent is truncated by the int cast, so 42.9 shows as 42.
        float percent = database.getProgressPercent();
        animateNumber(0,(int)percent,waveView);
        animateNumber(0,(int)percent,percentText);
        // Reads G.currentLevel as it stands at creation. Values other than E, N and H leave the
        // badge with its layout image.
        switch (G.currentLevel){
            case "E" :
                badge.setImageResource(R.drawable.type_leve3);
                break;
            case "N" :
                badge.setImageResource(R.drawable.type_level1);
                break;
            case "H" :
                badge.setImageResource(R.drawable.type_level2);
                break;

        }

    }

    /**
     * Declared below onCreate but assigned there, like the other view fields.
     */
    private ImageView badge;






     @Override
    protected void onResume() {
        super.onResume();

        float percent = database.getProgressPercent();
        int targetProgress = (int)percent;
        // Both animations restart from 0 each time the screen comes back to the foreground.
        animateNumber(0,targetProgress,waveView);
        animateNumber(0,targetProgress,percentText);
    }


}
