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

            ServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public void registerNotifier(NotifierService notifierService) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.oppo.zaldanor.IOIfaceService");
                    IBinder iBinder = null;
                    if (notifierService != null) {
                        iBinder = notifierService.asBinder();
                    }
                    obtain.writeStrongBinder(iBinder);
                    this.remote.transact(154, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void notifyPackage(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.oppo.zaldanor.IOIfaceService");
                    obtain.writeString(str);
                    this.remote.transact(155, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }
        }

        public static ZaldaNorService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.oppo.zaldanor.IOIfaceService");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ZaldaNorService)) {
                return new ServiceProxy(iBinder);
            }
            return (ZaldaNorService) queryLocalInterface;
        }
    }

    void notifyPackage(String str) throws RemoteException;

    void registerNotifier(NotifierService notifierService) throws RemoteException;
}
