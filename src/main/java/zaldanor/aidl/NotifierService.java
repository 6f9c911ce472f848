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
            attachInterface(this, "com.oppo.zaldanor.IOIfaceNotifier");
        }

        @Override
        public boolean onTransact(int i, Parcel src, Parcel dest, int i2) throws RemoteException {
            if (i == 1598968902) {
                dest.writeString("com.oppo.zaldanor.IOIfaceNotifier");
                return true;
            } else if (i != 1) {
                return super.onTransact(i, src, dest, i2);
            } else {
                src.enforceInterface("com.oppo.zaldanor.IOIfaceNotifier");
                onNotify(src.readString());
                dest.writeNoException();
                return true;
            }
        }
    }

    void onNotify(String str) throws RemoteException;
}
