package app.selvitro.com.reverseword.Activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.selvitro.com.reverseword.G;
import app.selvitro.com.reverseword.R;
import app.selvitro.com.reverseword.database.GameDatabaseHelper;

import co.ronash.pushe.Pushe;

import com.john.waveview.WaveView;

/**
 * Menu screen showing overall progress as a percentage on the wave and the number.
 */
public class MainActivity extends Activity{

    private ImageView menuButton1;
    private ImageView menuButton2;
    private ImageView menuButton3;
    private ImageView menuButton4;
    GameDatabaseHelper database;
    WaveView waveView;
    TextView scoreText;
    boolean isBusy =false;

    public void animateNumber(int mfrom, int mto, final View mview) {
        Handler h = new Handler();
        ValueAnimator displayAnimator = ValueAnimator.ofInt(mfrom, mto);
        displayAnimator.setDuration(1500);
        displayAnimator.addUpdateListener(new ProgressAnimationListener(this,mview));

        displayAnimator.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_root);
        Pushe.initialize(this,true);
        menuButton1 = (ImageView) findViewById(R.id.select_branch);
        menuButton2 = (ImageView) findViewById(R.id.select_about);
        menuButton3 = (ImageView) findViewById(R.id.select_exit);
        menuButton4 = (ImageView) findViewById(R.id.select_free);
        badge = (ImageView) findViewById(R.id.title_level);

        MainMenuClickListener mainMenuClickListener  = new MainMenuClickListener(this);
        menuButton1.setOnClickListener(mainMenuClickListener);
        menuButton2.setOnClickListener(mainMenuClickListener);
        menuButton3.setOnClickListener(mainMenuClickListener);
        menuButton4.setOnClickListener(mainMenuClickListener);
        waveView  =    (WaveView) findViewById(R.id.waveView);
        database = new GameDatabaseHelper(this,"RedbRe",null,1);
        scoreText = (TextView)findViewById(R.id.status) ;
        Typeface tf = Typeface.createFromAsset(getAssets(), "cm_main_percent.ttf");

        scoreText.setTypeface(tf);
        scoreText.setTextSize(60);
        // The percentage is truncated to int before being animated.
        float fps = database.getProgressPercent();
        animateNumber(0,(int)fps,waveView);
        animateNumber(0,(int)fps,scoreText);
        // G.currentLevel must be set before this runs; an unmatched value leaves the badge as in
        // the layout.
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

    private ImageView badge;






     @Override
    protected void onResume() {
        super.onResume();

        float fps = database.getProgressPercent();
        int targetProgress = (int)fps;
        animateNumber(0,targetProgress,waveView);
        animateNumber(0,targetProgress,scoreText);
    }


}
