package app.selvitro.com.reverseword.model;

/**
 * The player's single profile row. Score and best score (the spendable balance) are kept as
 * strings, as the callers read and write them.
 */
public class ProfileRecord {
    private String score;
    private String bestScore;
    private int coinTotal;

    public ProfileRecord() {
    }

    public ProfileRecord(String score, String bestScore, int coinTotal) {
        this.score = score;
        this.bestScore = bestScore;
        this.coinTotal = coinTotal;
    }

    public String getScore() { return score; }

    public String getBestScore() { return bestScore; }

    public int getCoinTotal() { return coinTotal; }
}
