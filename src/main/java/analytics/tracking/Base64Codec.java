/*
 * Standard Base64 (A-Z, a-z, 0-9, '+', '/', with '=' padding) encoder and decoder built on two
 * lookup tables that the static block fills once. encode works in 3-byte groups and can insert
 * CRLF after every 76 output characters; decode drops characters outside the table before decoding
 * 4-character groups. sign combines an uppercase hex digest from HexUtil with this encoding.
 */
package analytics.tracking;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.util2.StringBuilders;

public class Base64Codec
{
	/**
	 * Inserted between 76-character lines when encode is called with isChunked.
	 */
	public static final byte[] LINE_SEPARATOR = "\r\n".getBytes();

	private static final int BASELENGTH = 255;

	private static final int LOOKUPLENGTH = 64;

	/**
	 * Maps a character code to its 6-bit value, or to -1 for characters outside the alphabet;
	 * indices run from 0 to 254.
	 */
	public static byte[] DECODE_TABLE = new byte[BASELENGTH];

	/**
	 * Maps a 6-bit value from 0 to 63 to its alphabet character.
	 */
	public static byte[] ENCODE_TABLE = new byte[LOOKUPLENGTH];

	private static void initialize()
	{
		for (int i = 0; i < BASELENGTH; i++)
		{
			// Every entry starts as invalid so that decode can filter characters by comparing
			// against -1.
			DECODE_TABLE[i] = (byte) -1;
		}

		for (int i = 'Z'; i >= 'A'; i--)
		{
			DECODE_TABLE[i] = (byte) (i - 'A');
		}

		for (int i = 'z'; i >= 'a'; i--)
		{
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}

		for (int i = '9'; i >= '0'; i--)
		{
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}

		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;

		for (int i = 0; i <= 25; i++)
			ENCODE_TABLE[i] = (byte) ('A' + i);

		for (int i = 26, j = 0; i <= 51; i++, j++)
			ENCODE_TABLE[i] = (byte) ('a' + j);

		for (int i = 52, j = 0; i <= 61; i++, j++)
			ENCODE_TABLE[i] = (byte) ('0' + j);

		ENCODE_TABLE[62] = (byte) '+';
		ENCODE_TABLE[63] = (byte) '/';
	}

	/**
	 * The output size is computed up front: 5 input bytes are 40 bits, one full group plus 16 bits
	 * left over, giving (1+1)*4 = 8 characters, and chunking adds one CRLF, for 10 bytes.
	 */
	public static byte[] encode(byte[] b, boolean isChunked)
	{
		int dataLength = (b.length * 8);
		int fewerThan24bits = dataLength % 24;
		int encodedDataLength = dataLength / 24;
		encodedDataLength = (fewerThan24bits != 0 ? (encodedDataLength + 1) * 4 : encodedDataLength * 4);
		int separatorCount = (isChunked ? ((LINE_SEPARATOR.length == 0) ? 0 : (int) Math.ceil((float) encodedDataLength / 76)) : 0);
		encodedDataLength += separatorCount * LINE_SEPARATOR.length;

		byte encodedData[] = new byte[ encodedDataLength ];

		int encodedIndex = 0;
		int dataIndex;
		int i = 0;
		int nextSeparatorIndex = 76;
		int chunksSoFar = 0;

		// Each pass turns bytes 3i to 3i+2 into four characters.
		for ( i = 0; i < dataLength / 24; i++ )
		{
			dataIndex = i * 3;

			byte b1 = b[dataIndex];
			byte b2 = b[dataIndex + 1];
			byte b3 = b[dataIndex + 2];

			byte l = (byte)(b2 & 0x0f);
			byte k = (byte)(b1 & 0x03);

			// Java shifts bytes as signed ints, so a negative byte shifts in ones, which the XOR
			// clears; for b1 = 0xFF, -1 >> 2 is still -1, and XOR 0xc0 leaves 0x3F, index 63.
			byte val1 = ((b1 & 0x80) != 0) ? (byte)(b1 >> 2 ^ 0xc0) : (byte)(b1 >> 2);
			byte val2 = ((b2 & 0x80) != 0) ? (byte)(b2 >> 4 ^ 0xf0) : (byte)(b2 >> 4);

			byte val3 =  ((b3 & 0x80) != 0) ? (byte)(b3 >> 6 ^ 0xfc) : (byte)(b3 >> 6);
			encodedData[encodedIndex++] = ENCODE_TABLE[val1];
			// The low two bits of b1 become the high bits of the second index, joined to the high
			// four bits of b2.
			encodedData[encodedIndex++] = ENCODE_TABLE[val2 | (k << 4)];
			// The low four bits of b2 and the top two bits of b3 form the third index; the low six
			// bits of b3 form the fourth.
			encodedData[encodedIndex++] = ENCODE_TABLE[(l << 2) | val3];
			encodedData[encodedIndex++] = ENCODE_TABLE[b3 & 0x3f];

			// If we are chunked, lets add a break after X number of blocks
			if ( isChunked && (encodedIndex == nextSeparatorIndex) )
			{
				System.arraycopy( LINE_SEPARATOR, 0, encodedData, encodedIndex, LINE_SEPARATOR.length );
				chunksSoFar++;
				// The next break position counts the earlier 76-character lines and the separators
				// already written, so after the first line it is 76*2 + 2 = 154.
				nextSeparatorIndex = (76 * (chunksSoFar + 1)) + ( chunksSoFar * LINE_SEPARATOR.length);
				encodedIndex += LINE_SEPARATOR.length;
			}
		}

		// the left over byte(s)
		dataIndex = i * 3;

		// One leftover byte yields two characters and two '=' pads; two leftover bytes yield three
		// characters and one pad.
		if ( fewerThan24bits == 8 )
		{
			byte b1 = b[dataIndex];
			byte k = (byte) ( b1 &0x03 );

			byte val1 = ((b1 & 0x80) != 0) ? (byte)(b1 >> 2 ^ 0xc0) : (byte)(b1 >> 2);
			encodedData[ encodedIndex++ ] = (ENCODE_TABLE[ val1 ]);
			encodedData[ encodedIndex++ ] = (ENCODE_TABLE[ k << 4 ]);
			encodedData[ encodedIndex++ ] = (byte) '=';
			encodedData[ encodedIndex++ ] = (byte) '=';

		}
		else if ( fewerThan24bits == 16 )
		{
			byte b1 = b[dataIndex];
			byte b2 = b[dataIndex + 1];
			byte l = (byte) ( b2 & 0x0f);
			byte k = (byte) ( b1 & 0x03);

			byte val2 = ((b2 & 0x80) != 0) ? (byte) ( b2 >> 4 ^ 0xf0) : (byte) (b2 >> 4);
			byte val1 = ((b1 & 0x80) != 0) ? (byte) (b1 >> 2 ^ 0xc0) : (byte) (b1 >> 2);

			encodedData[ encodedIndex++ ] = (ENCODE_TABLE[ val1 ]);
			encodedData[ encodedIndex++ ] = (ENCODE_TABLE[ val2 | ( k << 4 )] );
			encodedData[ encodedIndex++ ] = (ENCODE_TABLE[ l << 2 ]);
			encodedData[ encodedIndex++ ] = (byte) '=';
		}

		if ( isChunked )
		{
			// we also add a separator to the end of the final chunk.
			if ( chunksSoFar < separatorCount )
			{
				// The final separator goes at the very end of the array, which was sized to hold
				// it.
				System.arraycopy( LINE_SEPARATOR, 0, encodedData, encodedDataLength - LINE_SEPARATOR.length, LINE_SEPARATOR.length );
			}
		}

		return encodedData;
	}

	public static byte[] encodeWithoutBreaks(byte[] b)
	{
		return encode(b, false);
	}

	public static byte[] decode( byte[] base64Data )
	{
		// discard all non-Base64 characters
		byte[] base64DataValid = new byte[base64Data.length];
		int base64DataValidLength = 0;

		for (int i = 0; i < base64Data.length; i++)
		{
			if ((base64Data[i] == '=') || (DECODE_TABLE[base64Data[i]] != -1))
			{
				base64DataValid[base64DataValidLength++] = base64Data[i];
			}
		}

		base64Data = new byte[base64DataValidLength];
		System.arraycopy(base64DataValid, 0, base64Data, 0, base64DataValidLength);

		// handle the edge case, so we don't have to worry about it later
		if ( base64Data.length == 0 )
		{
			return new byte[0];
		}

		int numberQuadruple = ( base64Data.length / 4 );
		int encodedIndex = 0;
		int dataIndex;
		byte b1, b2, b3, b4;

		// adjust length to omit padding chars
		int len = base64Data.length;
		while ( base64Data[ len - 1] == '=' )
		{
			// return immediately if the base64Data consisted of all padding
			if ( --len == 0 )
			{
				return new byte[0];
			}
		}

		// Each full quadruple holds 3 bytes in 4 characters, so the unpadded length minus the
		// number of quadruples gives the byte count; for "QUI=", 3 - 1 = 2.
		byte decodedData[] = new byte[ len - numberQuadruple ];

		for( int i = 0; i < numberQuadruple; i++ )
		{
			dataIndex = i * 4;
			// The third and fourth characters are read raw so that '=' is detected before the
			// table lookup.
			b1 = base64Data[dataIndex + 2];
			b2 = base64Data[dataIndex + 3];

			b3 = DECODE_TABLE[ base64Data[ dataIndex ] ];
			b4 = DECODE_TABLE[ base64Data[ dataIndex + 1 ] ];

			// A group without padding yields three bytes; '=' in third place yields one byte, and
			// '=' only in fourth place yields two.
			if (b1 != '=' && b2 != '=')
			{
				b1 = DECODE_TABLE[ b1 ];
				b2 = DECODE_TABLE[ b2 ];
				// d1 takes all six bits of the first value and the top two bits of the second; d2
				// takes the low four of the second and the top four of the third; d3 takes the low
				// two of the third and all of the fourth.
				byte      d1 = (byte) (b3 << 2 | b4 >> 4);
				byte      d2 = (byte) ((b4 & 0xf) << 4 | ((b1 >> 2) & 0xf));
				byte      d3 = (byte) (b1 << 6 | b2);

				decodedData[encodedIndex] = d1;
				decodedData[encodedIndex + 1] = d2;
				decodedData[encodedIndex + 2] = d3;
			}
			else if (b1 == '=')
			{
				byte d1 = (byte) (b3 << 2 | (b4 >> 4));
				decodedData[encodedIndex] = d1;
			}
			else if (b2 == '=')
			{
				b1 = DECODE_TABLE[b1];
				byte d1 = (byte) ( b3 << 2 | (b4  >> 4) );
				byte d2 = (byte) ( (b4 & 0xf) << 4 | ( (b1  >> 2 ) & 0xf) );

				decodedData[encodedIndex] = d1;
				decodedData[encodedIndex+1] = d2;
			}

			// The output index advances by three even when padding produced fewer bytes, because
			// the output array was sized for the short last group.
			encodedIndex+=3;
		}

		return decodedData;
	}

	/**
	 * Base64-encodes the upper-case hex SHA digest of the trimmed string
	 * followed by the Base64 form of the string itself.
	 *
	 * @param param
	 *            The param string to sign
	 * @throws UnsupportedEncodingException
	 */
	public static String sign(String param) throws UnsupportedEncodingException
	{
		// base64 encode parameters
		String base64Param = null;
		// The Base64 of the untrimmed UTF-8 input is appended to the digest later.
		base64Param = new String(encodeWithoutBreaks(param.getBytes( "UTF-8" )));

		String X_AF_SIGN = null;

		// Only the digest is computed from the trimmed text.
		String stripedKey = param.trim();

		byte[] stripedKeyBytes;
		try
		{
			stripedKeyBytes = stripedKey.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException ueex)
		{
			stripedKeyBytes = stripedKey.getBytes();
		}

		MessageDigest sha = null;

		try
		{
			// "SHA" is the JCA name for SHA-1; HexUtil produces lowercase hex, which the later
			// step converts to uppercase.
			sha = MessageDigest.getInstance("SHA");
			X_AF_SIGN = HexUtil.toHex(sha.digest(stripedKeyBytes));
		}
		catch (NoSuchAlgorithmException e)
		{
			e.getMessage();
			X_AF_SIGN = null;
		}


		X_AF_SIGN = X_AF_SIGN.toUpperCase();

		// append the encoded parameters to the digest
		X_AF_SIGN = StringBuilders.concat(X_AF_SIGN, base64Param);

		// base64 encode hash
		return new String(encodeWithoutBreaks(X_AF_SIGN.getBytes( "UTF-8" )));
	}

	/**
	 * The tables must be filled before any encode or decode call, and a static initializer
	 * guarantees this when the class loads.
	 */
	static
	{
		initialize();
	}
}
