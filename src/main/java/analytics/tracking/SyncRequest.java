/*
 * Supplies the shared INSTANCE that AnalyticsSession.run passes to sync.
 */
package analytics.tracking;

public class SyncRequest
{
	public boolean ready;

	public static SyncRequest INSTANCE = new SyncRequest();

	public SyncRequest()
	{}
}
