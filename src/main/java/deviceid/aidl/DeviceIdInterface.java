/*
 * A Binder client contract for reading a device identifier and asking whether reading it is
 * supported. Proxy2 turns each call into a Parcel that carries the interface descriptor and sends
 * it through the remote IBinder with a fixed transaction code. It then rethrows any exception the
 * service wrote into the reply, reads the result, and recycles both parcels in a finally block.
 */
package deviceid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdInterface extends IInterface {

    String getDeviceId() throws RemoteException;

    boolean isSupported() throws RemoteException;

    public abstract class Stub extends Binder implements DeviceIdInterface {

        public static final int NONE = 0;

        public static class Proxy2 implements DeviceIdInterface {

            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    // Transaction code 1 selects getDeviceId, and isSupported uses 3; both must
                    // match the codes the service side dispatches on.
                    remote.transact(1, data, reply, 0);
                    // Any exception the service wrote into the reply is rethrown here, before the
                    // result is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupported() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.repackage.com.zui.deviceidservice.IDeviceidInterface");
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    // The service sends the boolean as an int, and any non-zero value counts as
                    // true.
                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }

    }

}
