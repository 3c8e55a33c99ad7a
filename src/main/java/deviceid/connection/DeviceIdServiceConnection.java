/*
 * Updates a DeviceIdClient when Android binds or unbinds the device-id service. On connect it
 * picks an in-process implementation or a Binder proxy, stores it in client.service, and then
 * notifies the client's callback with a fixed message and the client.
 */
package deviceid.connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import deviceid.aidl.DeviceIdInterface;

public class DeviceIdServiceConnection implements ServiceConnection {

    public final DeviceIdClient client;

    public DeviceIdServiceConnection(DeviceIdClient client) {
        this.client = client;
    }

    @Override
    public synchronized void onServiceConnected(ComponentName className, IBinder service) {
        DeviceIdInterface deviceIdInterface;
        // A null binder still leads to the callback, but client.service stays null, so callers
        // must check it.
        if (service == null) {
            deviceIdInterface = null;
        } else {
            // Use the local implementation when the service runs in this process, otherwise go through the proxy
            IInterface localInterface = service.queryLocalInterface("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
            deviceIdInterface = localInterface instanceof DeviceIdInterface
                    ? (DeviceIdInterface) localInterface
                    : new DeviceIdInterface.Stub.Proxy2(service);
        }
        client.service = deviceIdInterface;
        if (null != client.callback) {
            client.callback.onConnected("Deviceid Service Connected", client);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName arg) {
        // On disconnect the service field is cleared and no callback is sent.
        client.service = null;
    }

}
