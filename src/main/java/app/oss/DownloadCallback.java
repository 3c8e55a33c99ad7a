package app.oss;

/**
 * Result of one object download.
 */
public interface DownloadCallback
{
	void onSuccess(byte[] data);

	void onException(Exception e);

	void onStatusError(int code);
}
