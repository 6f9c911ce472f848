/*
 * Client side of a Binder service that accepts a notifier registration and package-name
 * notifications. asInterface returns the local object when the binder is in this process and
 * implements the interface; otherwise it wraps the binder in ServiceProxy. The proxy marshals each
 * call into a Parcel headed by the service descriptor and sends it with that call's transaction
 * code. registerNotifier waits for a reply and rethrows any remote exception, while notifyPackage
 * is one-way and returns without a reply.
 */
package zaldanor.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ZaldaNorService extends IInterface {

    abstract class ServiceStub extends Binder implements ZaldaNorService {

        private static class ServiceProxy implements ZaldaNorService {
            private IBinder remote;

            public IBinder asBinder() {
                return this.remote;
            }

            ServiceProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public void registerNotifier(NotifierService notifierService) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oppo.zaldanor.IOIfaceService");
                    IBinder binder = null;
                    // A null notifier is sent as a null binder.
                    if (notifierService != null) {
                        binder = notifierService.asBinder();
                    }
                    data.writeStrongBinder(binder);
                    // Flag 0 makes the call block until the service replies; readException then
                    // rethrows an exception the service wrote.
                    this.remote.transact(154, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void notifyPackage(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oppo.zaldanor.IOIfaceService");
                    data.writeString(packageName);
                    // One-way calls pass no reply parcel and do not block; exceptions in the
                    // service are not reported back.
                    this.remote.transact(155, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }

        public static ZaldaNorService asInterface(IBinder binder) {
            // A null binder yields null rather than a proxy.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.oppo.zaldanor.IOIfaceService");
            if (local == null || !(local instanceof ZaldaNorService)) {
                return new ServiceProxy(binder);
            }
            return (ZaldaNorService) local;
        }
    }

    void notifyPackage(String packageName) throws RemoteException;

    void registerNotifier(NotifierService notifierService) throws RemoteException;
}
