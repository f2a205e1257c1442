/*
 * String validation helpers in which each static check takes the raw field text and answers true
 * when it passes. The integer checks and checkPast catch their parse errors and answer false. Date
 * checks pick a SimpleDateFormat from the separator ('-', '/' or ':') and from whether the text
 * holds letters for a month name. checkFuture first asks isYearFirst and isYearLast which end
 * holds the year, then splits the text itself and reads the month through monthOf.
 */
package com.selnorel.infodelivery.client.validation;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidatorUtil {
	/**
	 * This Method Checks Null Values
	 * 
	 * @param str
	 * @return
	 */
	static boolean isNull(String str) {
		boolean flag = false;
		// Both null and the empty string count as null, but whitespace such as " " does not.
		if (str == null || str.equalsIgnoreCase("")) {
			flag = true;
		}
		return flag;
	}

	static boolean isNotNull(String str) {
		boolean flag = true;
		// The exact inverse of isNull: false for null or empty, and true for anything else, blanks
		// included.
		if (str == null || str.equalsIgnoreCase("")) {
			flag = false;
		}
		return flag;
	}

	/**
	 * This Method Checks Integer Max and Min Value
	 * 
	 * @param str
	 * @return
	 * @throws Exception
	 */
	static boolean checkRange(String str, int min, int max) throws Exception {
		boolean flag = false;
		try {
			int x;
			// Text that is not a plain int, such as "12.5", "" or a value beyond the int range,
			// throws here and the catch leaves flag false. Both bounds are inclusive, so "5"
			// passes for 1..5.
			x = Integer.parseInt(str);
			if (x >= min && x <= max) {
				flag = true;
			}

		} catch (Exception e) {

		}
		return flag;
	}

	/**
	 * This Method Checks Minimum Value
	 * 
	 * @param str
	 * @return
	 * @throws Exception
	 */

	static boolean checkMin(String str, int min) throws Exception {
		boolean flag = false;
		try {
			// Unparseable text yields false, as in checkRange, and the bound is inclusive.
			int x = Integer.parseInt(str);
			if (x >= min) {
				flag = true;
			}

		} catch (Exception e) {

		}
		return flag;
	}

	/**
	 * This Method Checks Maximum Values
	 * 
	 * @param str
	 * @return
	 * @throws Exception
	 */
	static boolean checkMax(String str, int max) throws Exception {
		boolean flag = false;
		try {
			// The bound is inclusive, so "10" passes with max 10; unparseable text gives false.
			int x = Integer.parseInt(str);
			if (x <= max) {
				flag = true;
			}
		} catch (Exception e) {

		}
		return flag;
	}

	/**
	 * Checks that the Field Length lies between the Specified min and max
	 * 
	 * @param str
	 * @param min
	 * @param max
	 * @return
	 */
	static boolean checkLength(String str, int min, int max) {
		boolean flag = false;
		// Bounds are inclusive: with min 2 and max 4, "abcd" passes and "abcde" fails.
		if (str.length() >= min && str.length() <= max) {
			flag = true;
		}
		return flag;
	}

	/**
	 * This Method Checks RegularExpression
	 * 
	 * @param val
	 * @param regExp
	 * @return
	 */
	static boolean checkRegex(String val, String regExp) {
		boolean flag = false;
		// An empty value gives false before the pattern is tried. String.matches needs the whole
		// value to match, so "ab1" fails "[a-z]+".
		if ((val.length() != 0) && (val != null) && (val.matches(regExp))) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Email Validation Method Using Regular Expression
	 * 
	 * @param str
	 * @return
	 */
	static boolean checkEmail(String str) {
		boolean blnResult = false;
		String email_regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		blnResult = str.matches(email_regex);
		return blnResult;
	}

	/**
	 * True when the text parses as a date before the current instant.
	 */
	static boolean checkPast(String str) throws Exception {
		boolean flag = false;
		SimpleDateFormat formatter = null;
		Date date = null;
		// The class matches one lowercase letter or a literal '*', so "01-Jan-2000" takes the
		// month-name formats below and "01-01-2000" takes the numeric ones.
		Pattern p = Pattern.compile("[a-z*]");
		Matcher m = p.matcher(str);
		if (m.find()) {
			if (str.contains("-")) {
				formatter = new SimpleDateFormat("dd-MMM-yyyy");
			} else if (str.contains("/")) {
				formatter = new SimpleDateFormat("dd/MMM/yyyy");
			} else if (str.contains(":")) {
				formatter = new SimpleDateFormat("dd:MMM:yyyy");
			}
		} else {
			if (str.contains("-")) {
				formatter = new SimpleDateFormat("dd-MM-yyyy");
			} else if (str.contains("/")) {
				formatter = new SimpleDateFormat("dd/MM/yyyy");
			} else if (str.contains(":")) {
				formatter = new SimpleDateFormat("dd:MM:yyyy");
			}
		}
		String dateInString = str;
		try {

			// The formatter is lenient, so out-of-range fields roll over rather than fail. Text
			// with none of the three separators leaves formatter null, and that failure is caught,
			// giving false.
			date = formatter.parse(dateInString);

			Date newDate = new Date();
			// The parsed date sits at midnight, so "01-01-2000" gives true, and today's own date
			// normally counts as past too.
			if (date.getTime() < newDate.getTime()) {
				flag = true;
			}

		} catch (Exception e) {

		}
		return flag;
	}
	
	static boolean checkDecimalMax(String str,int max) throws Exception {
		// Only the digits between the first and second '.' are counted: "12.345" with max 2 gives
		// false, and so does "12", which has none.
		boolean blnResult = true;
		String array[] = str.split("\\.");
			if(array.length > 1){
				if (array[1].length() > max) {
					blnResult = false;
			}
		}else{
			blnResult = false;
		}
		
		return blnResult;
	}
	


	static boolean checkDecimalMin(String str, int min) throws Exception {
		boolean blnResult = true;
		// This is the lower-bound twin of checkDecimalMax: with min 2, "12.3" gives false, "12.34"
		// gives true, and "12" with no fraction gives false.
		String array[] = str.split("\\.");
			if(array.length > 1){
			if (array[1].length() < min) {
				blnResult = false;
			}
		}else{
			blnResult = false;
		}
		return blnResult;
	}

	static boolean checkSize(String string, int i, int j) throws Exception {
		boolean flag = true;

		return flag;
	}

	static boolean checkValid(String value, int i, int j) throws Exception {

		boolean flag = true;

		return flag;
	}

	static boolean checkAssertTrue(String value) {
		boolean flag = false;
		// The match is case-insensitive, so "TRUE" passes; anything else, "yes" included, gives
		// false.
		if (value.equalsIgnoreCase("true")) {
			flag = true;
		System.out.println("return true");
		}
		return flag;
	}

	static boolean checkAssertFalse(String value) {
		boolean flag = false;
		// Only "false" in any letter case passes.
		if (value.equalsIgnoreCase("false")) {
			flag = true;
			System.out.println("return true");
		}
		return flag;
	}

	static boolean checkDigits(String value, int integer, int fraction) {
		boolean flag = false;
		if (value != null && !value.equalsIgnoreCase("")) {
			// A zero integer or fraction limit skips the pattern and gives false.
			if (value != null && integer != 0 && fraction != 0) {

				// With integer 3 and fraction 2 the pattern is ^-?\d{0,3}(?>\.\d{1,2})?$, so
				// "-123.45" and ".5" pass, while "1234" and "12." fail.
				String regExp = "^-?\\d{0,"+ integer+ "}(?>\\.\\d{1,"+ fraction+ "})?$";
				Pattern pattern = Pattern.compile(regExp);
				Matcher matcher = pattern.matcher(value);
				if (matcher.find()) {
					flag = true;
				}
			}
		}
		return flag;
	}

	static boolean checkFuture(String value) {
		boolean flag = true;
		

		// These two checks decide the field order. A value that passes neither falls to the last
		// branch and gives false.
		boolean yearFirst = isYearFirst(value);
		boolean yearLast = isYearLast(value);

		if (yearFirst) {
			Calendar cal = Calendar.getInstance();
			Calendar future = Calendar.getInstance();
			String dateArray[] = null;

			if (value.contains("/")) {
				dateArray = value.split("/");

			} else if (value.contains("-")) {
				dateArray = value.split("-");

			} else if (value.contains(":")) {
				dateArray = value.split(":");
			}

			int y = Integer.parseInt(dateArray[0]);
			int m = monthOf(dateArray[1]);
			int d = Integer.parseInt(dateArray[2]);

			// monthOf is one-based, hence m - 1 for Calendar. The time of day stays that of
			// getInstance, so the comparison is against the current instant. "2999-12-31" gives y
			// 2999, m 12, d 31, and true.
			future.set(y, m - 1, d);

			if (future.after(cal)) {

			} else {
				flag = false;
			}
		} else if (yearLast) {
			Calendar cal = Calendar.getInstance();
			Calendar future = Calendar.getInstance();
			String dateArray[] = null;

			if (value.contains("/")) {
				dateArray = value.split("/");

			} else if (value.contains("-")) {
				dateArray = value.split("-");

			} else if (value.contains(":")) {
				dateArray = value.split(":");
			}

			// These are the same steps with the day first: "31/12/2999" gives d 31, m 12, y 2999.
			int d = Integer.parseInt(dateArray[0]);
			int m = monthOf(dateArray[1]);
			int y = Integer.parseInt(dateArray[2]);

			future.set(y, m - 1, d);

			if (future.after(cal)) {

			} else {
				flag = false;
			}

		} else {
			flag = false;
		}
		return flag;
	}
	
	/** A month number, or a month name, which isYearFirst and isYearLast also take, read in the default locale. */
	private static int monthOf(String month) {
		// A digit string is the month number as is, so "03" gives 3. Otherwise the name is parsed
		// and Date.getMonth's zero-based month is raised by one, so "Mar" also gives 3.
		return month.matches("\\d+") ? Integer.parseInt(month)
				: new SimpleDateFormat("MMM").parse(month, new ParsePosition(0)).getMonth() + 1;
	}

	public static boolean isYearFirst(String value) {
		boolean flag = false;
		Pattern p = Pattern.compile("[a-zA-Z]+");
		Matcher m = p.matcher(value);
		if (m.find()) {
			SimpleDateFormat df;
			if (value != null) {
				if (value.contains("/")) {
					df = new SimpleDateFormat("yyyy/MMM/dd");
				} else if (value.contains("-")) {

					df = new SimpleDateFormat("yyyy-MMM-dd");
				} else if (value.contains(":")) {

					df = new SimpleDateFormat("yyyy:MMM:dd");
				} else {
					return flag;
				}
				// Strict parsing rejects impossible fields instead of rolling them over.
				df.setLenient(false);
				try {
					df.parse(value);
					flag = true;
				} catch (ParseException pe) {

				}
			}
		} else {
			SimpleDateFormat df;
			if (value != null) {
				// The shape only bounds the first digit of month and day, so "2020-02-30" passes
				// it, then fails the strict parse and gives false.
				if (value.matches("\\d{4}/[01]\\d/[0-3]\\d") || value.matches("\\d{4}-[01]\\d-[0-3]\\d")
						|| value.matches("\\d{4}:[01]\\d:[0-3]\\d")) {
							if (value.contains("/")) {
								df = new SimpleDateFormat("yyyy/MM/dd");
							} else if (value.contains("-")) {
								df = new SimpleDateFormat("yyyy-MM-dd");
							} else if (value.contains(":")) {
								df = new SimpleDateFormat("yyyy:MM:dd");
							} else {
								return flag;
							}
							df.setLenient(false);
							try {
								df.parse(value);
								flag = true;
							} catch (ParseException pe) {

							}
				}
			}
		}

		return flag;
	}

	public static boolean isYearLast(String value) {

		boolean flag = false;
		Pattern p = Pattern.compile("[a-zA-Z]+");
		Matcher m = p.matcher(value);
		if (m.find()) {
			SimpleDateFormat df;
			if (value != null) {
				if (value.contains("/")) {
					df = new SimpleDateFormat("dd/MMM/yyyy");
				} else if (value.contains("-")) {

					df = new SimpleDateFormat("dd-MMM-yyyy");
				} else if (value.contains(":")) {

					df = new SimpleDateFormat("dd:MMM:yyyy");
				} else {
					return flag;
				}
				df.setLenient(false);
				try {
					df.parse(value);
					flag = true;
				} catch (ParseException pe) {

				}
			}
		} else {
			SimpleDateFormat df;
			if (value != null) {
				// This mirrors the year-first shape with the day leading: "31-04-2021" matches but
				// fails the strict parse, since April has 30 days.
				if (value.matches("[0-3]\\d/[01]\\d/\\d{4}") || value.matches("[0-3]\\d-[01]\\d-\\d{4}")
						|| value.matches("[0-3]\\d:[01]\\d:\\d{4}")) {
							if (value.contains("/")) {
								df = new SimpleDateFormat("dd/MM/yyyy");
							} else if (value.contains("-")) {
								df = new SimpleDateFormat("dd-MM-yyyy");
							} else if (value.contains(":")) {
								df = new SimpleDateFormat("dd:MM:yyyy");
							} else {
								return flag;
							}
							df.setLenient(false);
							try {
								df.parse(value);
								flag = true;
							} catch (ParseException pe) {

							}
				}
			}
		}
		return flag;
	}
}
