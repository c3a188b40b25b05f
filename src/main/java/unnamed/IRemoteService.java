/*
 * Turns an IBinder into an IRemoteService. Stub.asInterface returns the same-process object when
 * the binder's local interface implements this type, and otherwise wraps the binder in Proxy2.
 * Proxy2.queryRemote writes an interface token and three strings into a Parcel, sends transaction
 * code 1 through the held binder, and reads one string back.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface IRemoteService extends IInterface {
    public abstract static class Stub extends Binder implements IRemoteService {
        public static IRemoteService asInterface(IBinder iBinder) {
            // A null binder gives null, so callers must handle a missing service.
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(StringDecoder.decode("", ""));
            if (localInterface == null || !(localInterface instanceof IRemoteService)) {
                return new Proxy2(iBinder);
            }
            return (IRemoteService) localInterface;
        }

        public static class Proxy2 implements IRemoteService {
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String queryRemote(String first, String second, String third) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    String descriptor = StringDecoder.decode("", "");
                    try {
                        // The token goes first so the receiving side can check the descriptor, and
                        // the three strings must follow in the order the receiver reads them.
                        data.writeInterfaceToken(descriptor);
                        data.writeString(first);

                        data.writeString(second);

                        data.writeString(third);

                        // Flags 0 makes this a blocking call that waits for the reply.
                        this.remote.transact(1, data, reply, 0);

                        // Rethrows any exception the remote side wrote into the reply, before the
                        // result string is read.
                        reply.readException();
                        return reply.readString();
                    } finally {
                        // Runs whether or not transact throws, so both parcels always return to
                        // the pool.
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    // Catches RemoteException and runtime failures alike and rethrows each with
                    // its original type.
                    throw sneakyThrow(e);
                }
            }

            // Rethrows checked exceptions from transact() without declaring them
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
