package app.selvitro.com.reverseword.model;

/**
 * The player's single profile row. Score and gems (the spendable balance) are kept as
 * strings, as the callers read and write them.
 */
public class ProfileRecord {
    private String score;
    private String gems;
    /**
     * Unlike score and gems, coinTotal is an int column, and getProfile reads it with getInt.
     */
    private int coinTotal;

    public ProfileRecord(String score, String gems, int coinTotal) {
        this.score = score;
        this.gems = gems;
        this.coinTotal = coinTotal;
    }

    public String getScore() { return score; }

    public String getGems() { return gems; }

    public int getCoinTotal() { return coinTotal; }
}
