// Stand-in for the Umeng common SDK's debug log helper: hands the URL back as it is.
package com.umeng.commonsdk.debug;

public class UMLogUtils
{
	public static String makeUrl(String url)
	{
		return url;
	}
}
