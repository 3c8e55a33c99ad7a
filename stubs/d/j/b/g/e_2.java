// Stand-in for Google's UMP consent SDK FormError (shrunk name d.j.b.g.e): field a is the message.
package d.j.b.g;

public class e_2
{
	public String a;

	public e_2(String message)
	{
		this.a = message;
	}
}
