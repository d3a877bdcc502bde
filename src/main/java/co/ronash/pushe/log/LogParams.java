package co.ronash.pushe.log;

/**
 * Name-value pairs that go with a log line, given in turn: name, value, name, value.
 */
public class LogParams {
    private final String[] namesAndValues;

    public LogParams(String... namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        // A trailing name with no value is left out: "a", "1", "b" gives "a: 1".
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            text.append(i == 0 ? "" : ", ").append(namesAndValues[i]).append(": ")
                    .append(namesAndValues[i + 1]);
        }
        return text.toString();
    }
}
