// Stand-in for Google's UMP consent SDK internal "form failed" step (consent_sdk.zzbh).
package com.google.android.gms.internal.consent_sdk;

import d.j.b.g.b;

public class zzbh
{
	public final b.a listener;

	public zzbh(b.a listener)
	{
		this.listener = listener;
	}
}
