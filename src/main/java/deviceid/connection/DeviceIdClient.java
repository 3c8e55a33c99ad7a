/*
 * Holds the state that the caller and DeviceIdServiceConnection share: the bound service
 * interface, the connection, a context, and the callback run once the service binds.
 */
package deviceid.connection;

import android.content.Context;
import android.content.ServiceConnection;

import deviceid.aidl.DeviceIdInterface;

public class DeviceIdClient {

    public DeviceIdInterface service;
    public ServiceConnection connection;
    public Context context = null;

    public interface DeviceIdCallback<T> {
        void onConnected(T t, DeviceIdClient pidClient);
    }

    public DeviceIdCallback callback = null;

}
