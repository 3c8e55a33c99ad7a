/*
 * Converts a byte array to lowercase hexadecimal, two digits per byte, for Base64Codec.sign; null
 * input gives null.
 */
package analytics.tracking;

import java.text.DecimalFormat;

public abstract class HexUtil
{
	public static final int ZERO = 0;

	static
	{
		new DecimalFormat("####");
	}

	public static String toHex( byte[] data )
	{
		if ( data == null )
		{
			return null;
		}

		StringBuffer str = new StringBuffer( data.length * 2 );

		for ( int i = ZERO; i < data.length; i++ )
		{
			int intValue = data[i] & 0xff;

			// Zero-pads small values, so 0x0A gives "0a" rather than "a".
			if ( intValue < 0x10 )
			{
				str.append( "0" );
			}

			str.append( Integer.toString( intValue, 16 ) );
		}

		return str.toString();
	}
}
