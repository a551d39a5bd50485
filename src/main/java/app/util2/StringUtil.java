/*
 * Checks strings for emptiness and for user-name format.
 */
package app.util2;

public class StringUtil {
	/*
	 * 判断字符串是否为空
	 */
	public static boolean isEmpty(String str) {
		// A whitespace-only string counts as non-empty.
		return str == null || "".equals(str);
	}

	/*
	 * 判断用户名是否合法
	 */
	public static boolean isValidUserName(String userName) {
		// Allows 6 to 12 letters, digits, underscores or hyphens; a null name throws.
		String pattern = "^[a-zA-Z0-9_-]{6,12}$";
		return userName.matches(pattern);
	}
}
