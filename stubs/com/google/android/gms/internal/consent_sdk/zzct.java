// Stand-in for Google's UMP consent SDK internal main-thread check (consent_sdk.zzct).
package com.google.android.gms.internal.consent_sdk;

public class zzct
{
	public static void a()
	{
	}
}
