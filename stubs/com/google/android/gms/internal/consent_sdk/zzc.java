// Stand-in for Google's UMP consent SDK internal entry (consent_sdk.zzc): one ConsentInformation
// and one form loader per process.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

import d.j.b.g.c_2;

public class zzc
{
	private static zzc instance;

	private final c_2 information = new c_2();

	private final zzbe loader = new zzbe();

	public static synchronized zzc a(Context context)
	{
		if (instance == null)
		{
			instance = new zzc();
		}
		return instance;
	}

	public c_2 b()
	{
		return information;
	}

	public zzbe c()
	{
		return loader;
	}
}
