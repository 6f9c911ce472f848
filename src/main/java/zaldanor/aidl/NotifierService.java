/*
 * Binder interface for receiving package-name notifications from another process. NotifierStub is
 * the receiving side: it registers under a fixed descriptor and answers the standard interface
 * query with it. For transaction code 1 it checks the descriptor, reads one string and passes it
 * to onNotify; any other code goes to Binder's default handling.
 */
package zaldanor.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface NotifierService extends IInterface {

    abstract class NotifierStub extends Binder implements NotifierService {
        public IBinder asBinder() {
            return this;
        }

        public NotifierStub() {
            // Registering the descriptor lets queryLocalInterface return this object to callers in
            // the same process.
            attachInterface(this, "com.oppo.zaldanor.IOIfaceNotifier");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("com.oppo.zaldanor.IOIfaceNotifier");
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // enforceInterface throws a SecurityException when the caller's interface token
                // does not match.
                data.enforceInterface("com.oppo.zaldanor.IOIfaceNotifier");
                onNotify(data.readString());
                // Writes the no-exception marker the caller's readException expects.
                reply.writeNoException();
                return true;
            }
        }
    }

    void onNotify(String packageName) throws RemoteException;
}
