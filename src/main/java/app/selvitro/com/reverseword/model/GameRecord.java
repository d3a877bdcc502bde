package app.selvitro.com.reverseword.model;

/**
 * One word of the game. A record made with the no-argument constructor has a null word, which
 * is how the database says that no word was found.
 */
public class GameRecord {
    /**
     * In the empty record every number stays 0, so test the word, not the id, for "none found".
     */
    private int id;
    private String word;
    private int points;
    private int time;
    private int hint;
    private int coin;

    public GameRecord() {
    }

    public GameRecord(int id, String word, int points, int time, int hint, int coin) {
        this.id = id;
        this.word = word;
        this.points = points;
        this.time = time;
        this.hint = hint;
        this.coin = coin;
    }

    public int getId() { return id; }

    public String getWord() { return word; }

    /** Points won by solving the word, lost on a timeout. */
    public int getPoints() { return points; }

    /** Seconds on the clock for this word. */
    public int getTime() { return time; }

    public int getHint() { return hint; }

    public int getCoin() { return coin; }
}
