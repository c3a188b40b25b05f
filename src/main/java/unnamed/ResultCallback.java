/*
 * Binder interface that sends a Bundle to another process and gets an int back. asInterface
 * returns the local implementation when the binder is in the same process, and otherwise a Proxy
 * that marshals the call. The Proxy writes the interface token, a presence flag and the bundle,
 * sends transaction code 1 and reads back a possible exception and then the int. When transact
 * returns false, it hands the call to a static default implementation if one is set.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResultCallback extends IInterface {
    int onResult(Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements ResultCallback {
        public static final String DESCRIPTOR = StringDecoder.decode("",
                "");

        public static ResultCallback asInterface(IBinder iBinder) {
            // A null binder gives a null interface instead of a proxy.
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface returns the in-process object registered for this descriptor; if
            // there is none, or it is another type, calls go through a proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ResultCallback)) {
                return new ResultCallback.Stub.Proxy(iBinder);
            }
            return (ResultCallback) queryLocalInterface;
        }

        public static ResultCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static class Proxy implements ResultCallback {
            /**
             * Shared by all proxies and null unless assigned; used only when transact returns
             * false.
             */
            public static ResultCallback sDefaultImpl;
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int onResult(Bundle bundle) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The receiving side checks this token against its descriptor before reading
                    // the rest of the parcel.
                    obtain.writeInterfaceToken(StringDecoder.decode("",
                            ""));
                    // The 1 or 0 flag tells the receiver whether a bundle follows, so a null
                    // bundle can be represented.
                    if (bundle != null) {
                        obtain.writeInt(1);
                        bundle.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // For a Binder, false means the remote did not handle the code. The default
                    // implementation then runs locally with the same bundle.
                    if (!remote.transact(1, obtain, obtain2, 0) && ResultCallback.Stub.getDefaultImpl() != null) {
                        return ResultCallback.Stub.getDefaultImpl().onResult(bundle);
                    }
                    // Rethrows any exception written by the remote side before reading the int
                    // result.
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    // Both parcels are returned to the pool on every path, including exceptions
                    // and the default-implementation return.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
