package util.text;

public class Strings {
    public static StringBuilder builder(String first) {
        return new StringBuilder(first);
    }
}
