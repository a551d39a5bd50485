/*
 * Checks strings for null or empty, and checks usernames for 6 to 12 letters, digits, underscores
 * or hyphens.
 */
package app.util;

public class StringUtil {
	
    public static boolean isEmpty(String text) {
        return text == null || "".equals(text);
    }
    
    public static boolean isValidUserName(String userName) {
        return userName.matches("^[a-zA-Z0-9_-]{6,12}$");
    }
}
