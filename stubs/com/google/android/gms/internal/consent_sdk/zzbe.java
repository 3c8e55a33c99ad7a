// Stand-in for Google's UMP consent SDK internal form loader (loadAndShowConsentFormIfRequired):
// no form is required, so the loaded step closes at once without error.
package com.google.android.gms.internal.consent_sdk;

public class zzbe
{
	public void b(zzbg onLoaded, zzbh onFailure)
	{
		onLoaded.listener.a(null);
	}
}
