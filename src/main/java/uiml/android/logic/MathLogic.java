package uiml.android.logic;

/**
 * Integer helpers that accept numbers or numeric strings. Strings are parsed with Integer.valueOf,
 * so non-numeric text throws NumberFormatException.
 */
public class MathLogic {
	
	/**
	 * The function does the multiplication of two integral value operands.
	 */
	public static int mul(int n1, int n2) {
		// int arithmetic wraps on overflow, for example 65536 * 65536 gives 0.
		return (n1*n2);
	}
	
	/**
	 * Multiplication between two operands.
	 */
	public static int mul(int n1, String n2) {
		return MathLogic.mul(n1, Integer.valueOf(n2).intValue());
	}
	public static int mul(String n1, int n2) {
		return MathLogic.mul(Integer.valueOf(n1).intValue(), n2);
	}
	
	public static int mul(String n1, String n2) {
		return (mul(Integer.valueOf(n1).intValue(), Integer.valueOf(n2).intValue()));
	}

	/**
	 * The function does the addition of two integral value operands.
	 */
	public static int plus(int n1, int n2) {
		return (n1+n2);
	}
	
	/**
	 * Addition between two operands.
	 */
	public static int plus(int n1, String n2) {
		return MathLogic.plus(n1, Integer.valueOf(n2).intValue());
	}
	public static int plus(String n1, int n2) {
		return MathLogic.plus(Integer.valueOf(n1).intValue(), n2);
	}
	public static int plus(String n1, String n2) {
		return (plus(Integer.valueOf(n1).intValue(), Integer.valueOf(n2).intValue()));
	}
	
	/**
	 * Accepts any object whose toString is an integer, so 7 and "7" both give "8".
	 */
	public static String inc(Object n1) {
		String n = n1.toString();
		return new String(""+(Integer.valueOf(n) + 1));
	}
	
	public static String dec(Object n1) {
		String n = n1.toString();
		return new String(""+(Integer.valueOf(n) - 1));
	}
	
	/**
	 * Increments n1 if it is less than n2, otherwise returns n1 unchanged.
	 */
	public static String incUpto(Object n1, Object n2) {
		// For example, incUpto(4, 5) gives "5" and incUpto(5, 5) stays "5".
		return (Integer.valueOf(n1.toString()) < Integer.valueOf(n2.toString()) ? inc(n1) : n1.toString());
	}
	
	/**
	 * Decrements n1 if it is greater than n2, otherwise returns n1 unchanged.
	 */
	public static String decUpto(Object n1, Object n2) {
		return (Integer.valueOf(n1.toString()) > Integer.valueOf(n2.toString()) ? dec(n1) : n1.toString());
	}
}
