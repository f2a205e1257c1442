/*
 * Static helpers that join two character sequences into one String and turn an int into its
 * decimal text.
 */
package uiml.android.logic;

public class StringLogic {

	public static CharSequence concat(CharSequence value1,CharSequence value2)
	{
		return value1.toString().concat(value2.toString());
	};

	public static CharSequence convertInt(int value)
	{
		return String.valueOf(value);
	}
}
