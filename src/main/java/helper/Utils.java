package helper;

public class Utils {
}
