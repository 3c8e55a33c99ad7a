// Stand-in for Google's UMP consent SDK ConsentForm (shrunk name d.j.b.g.b).
package d.j.b.g;

public interface b
{
	/** OnConsentFormDismissedListener */
	interface a
	{
		void a(e_2 formError);
	}
}
