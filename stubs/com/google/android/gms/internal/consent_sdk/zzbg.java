// Stand-in for Google's UMP consent SDK internal "form loaded" step (consent_sdk.zzbg).
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import d.j.b.g.b;

public class zzbg
{
	public final Activity activity;

	public final b.a listener;

	public zzbg(Activity activity, b.a listener)
	{
		this.activity = activity;
		this.listener = listener;
	}
}
