/*
 * Parses a string as a float, returning 0 for null, empty or unparsable input.
 */
package tools;

public class FloatUtil {
	public static float getFloat(String floatString) {
		if (floatString==null||floatString.equals("")) {
			return 0;
		} else {
			try {
				return Float.parseFloat(floatString);
			} catch (Exception e) {
				return 0;
			}
		}
	}
}
