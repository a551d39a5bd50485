/*
 * Parses date strings by choosing a pattern from the input length, and formats dates back to text,
 * creating a new SimpleDateFormat on each call. normalizeDate chains both steps: it parses, then
 * reformats as yyyy-MM-dd, turning any parse failure into an empty string.
 */
package app.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class DateUtil {


	private final static String DATE_FORMAT = "yyyy-MM-dd"; 
	
	private final static String DATE_COMPACT = "yyyyMMdd"; 
	
	private final static String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
	public final static String MONTH_FORMAT = "yyyy-MM";
	
	
	/**
	 * Lengths 7, 8, 10 and 19 select yyyy-MM, yyyyMMdd, yyyy-MM-dd and the date-time pattern. Any
	 * other length, including 0, falls back to yyyy-MM-dd. dateString must be non-null, since
	 * length() runs before any empty check.
	 */
	public static Date parseDate(String dateString) {
		if (dateString.length() == 7) {
			return parseDateWithFormat(dateString, MONTH_FORMAT);
		} else if (dateString.length() == 8) {
			return parseDateWithFormat(dateString, DATE_COMPACT);
		} else  if (dateString.length() == 10) {
			return parseDateWithFormat(dateString, DATE_FORMAT);
		} else if (dateString.length() == 19) {
			return parseDateWithFormat(dateString, DATETIME_FORMAT);
		}
		return parseDateWithFormat(dateString, DATE_FORMAT);
	}
	
	public static Date parseDateWithFormat(String dateString, String formatString) {
		return  parseDateWithLocale(dateString, formatString, Locale.getDefault());
	}
	
	public static Date parseDateWithLocale(String dateString, String formatString, Locale locale) {
		if (StringUtil.isEmpty(dateString)) {
			return null;
		}
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatString, locale);
        try {
            // A ParseException is swallowed and reported to the caller as null.
            return simpleDateFormat.parse(dateString);
        }catch (ParseException e) {
        }
        return null;
	}
	
	public static String normalizeDate(String dateString) {
		return formatDate(parseDate(dateString), DATE_FORMAT);
	}
	
    public static String formatDate(Date date, String formatString) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatString);
        return simpleDateFormat.format(date);
    }
}
