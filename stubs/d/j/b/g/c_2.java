// Stand-in for Google's UMP consent SDK ConsentInformation (shrunk name d.j.b.g.c): no consent
// server, so an update finds consent not required and ads may then be requested.
package d.j.b.g;

import android.app.Activity;

public class c_2
{
	/** ConsentInfoUpdateFailureListener */
	public interface a
	{
		void a(e_2 formError);
	}

	/** ConsentInfoUpdateSuccessListener */
	public interface b
	{
		void a();
	}

	private boolean updated;

	/** canRequestAds: true once an update has found consent not required. */
	public boolean b()
	{
		return updated;
	}

	public void requestConsentInfoUpdate(Activity activity, Object params, b success, a failure)
	{
		updated = true;
		success.a();
	}
}
