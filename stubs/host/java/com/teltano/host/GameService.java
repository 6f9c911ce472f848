/*
 * Stand-in for the phone maker's game service (host side): a Binder that keeps the notifier of
 * transaction 154 and, on transaction 155, sends the package name to each kept notifier as
 * transaction 1.
 */
package com.teltano.host;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class GameService extends Binder {
    private final List<IBinder> notifiers = new ArrayList<>();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 154) {
            data.enforceInterface("com.oppo.zaldanor.IOIfaceService");
            notifiers.add(data.readStrongBinder());
            if (reply != null) reply.writeNoException();
            return true;
        }
        if (code == 155) {
            data.enforceInterface("com.oppo.zaldanor.IOIfaceService");
            String packageName = data.readString();
            for (IBinder notifier : notifiers) {
                Parcel notice = Parcel.obtain();
                Parcel answer = Parcel.obtain();
                try {
                    notice.writeInterfaceToken("com.oppo.zaldanor.IOIfaceNotifier");
                    notice.writeString(packageName);
                    notifier.transact(1, notice, answer, 0);
                    answer.readException();
                } finally {
                    answer.recycle();
                    notice.recycle();
                }
            }
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
