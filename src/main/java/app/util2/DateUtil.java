/*
 * Parses date strings in a few fixed patterns and formats Date values back to text. parseDate
 * picks a pattern from the input length, and parseDateWithFormat and parseDateWithLocale do the
 * parsing with a fresh SimpleDateFormat. normalizeDate chains parseDate and formatDate to rewrite
 * any supported input as yyyy-MM-dd.
 */
package app.util2;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
	public static final String PATTERN_YEAR_MONTH = "yyyy-MM";
	private static final String PATTERN_YEAR_MONTH_DAY = "yyyy-MM-dd";
	private static final String PATTERN_COMPACT_DATE = "yyyyMMdd";
	private static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	public static Date parseDate(String dateString) {
		// Lengths 7, 8, 10 and 19 select yyyy-MM, yyyyMMdd, yyyy-MM-dd and the date-time pattern,
		// and any other length falls back to yyyy-MM-dd. dateString must be non-null because its
		// length is read before any check.
		if (dateString.length() == PATTERN_YEAR_MONTH.length()) {
			return parseDateWithFormat(dateString, PATTERN_YEAR_MONTH);
		} else if (dateString.length() == PATTERN_COMPACT_DATE.length()) {
			return parseDateWithFormat(dateString, PATTERN_COMPACT_DATE);
		} else if (dateString.length() == PATTERN_YEAR_MONTH_DAY.length()) {
			return parseDateWithFormat(dateString, PATTERN_YEAR_MONTH_DAY);
		} else if (dateString.length() == PATTERN_DATE_TIME.length()) {
			return parseDateWithFormat(dateString, PATTERN_DATE_TIME);
		} else {
			return parseDateWithFormat(dateString, PATTERN_YEAR_MONTH_DAY);
		}
	}

	public static Date parseDateWithFormat(String dateString, String formatString) {
		return parseDateWithLocale(dateString, formatString, Locale.getDefault());
	}

	public static Date parseDateWithLocale(String dateString,
			String formatString, Locale locale) {
		if (StringUtil.isEmpty(dateString)) {
			return null;
		}
		Date d;
		try {
			// A new formatter is built per call because SimpleDateFormat is not thread-safe;
			// unparseable text gives null.
			SimpleDateFormat df = new SimpleDateFormat(formatString, locale);
			d = df.parse(dateString);
		} catch (ParseException pe) {
			d = null;
		}
		return d;
	}

	public static String normalizeDate(String dateString) {
		Date date = parseDate(dateString);
		// Unparseable input ends as "" because formatDate maps a null Date to an empty string.
		return formatDate(date, PATTERN_YEAR_MONTH_DAY);
	}

	public static String formatDate(Date date, String formatString) {
		if (date == null) {
			return "";
		}
		// Formats with the default locale, unlike the parse path, which can take an explicit one.
		SimpleDateFormat df = new SimpleDateFormat(formatString);
		return df.format(date);
	}
}
