/*
 * Holds one SecureRandom that every caller shares through the static field.
 */
package analytics.tracking;

import java.security.SecureRandom;

public class RandomHolder
{
	public static SecureRandom RANDOM = new SecureRandom();
}
