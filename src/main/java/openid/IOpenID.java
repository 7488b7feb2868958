/*
 * Client side of a Binder interface with one remote call that sends three strings and returns a
 * string. asInterface returns the local object when the binder lives in the same process;
 * otherwise it wraps the binder in Proxy2, which marshals the call through Parcels.
 */
package openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenID extends IInterface {

    public static abstract class Stub extends Binder implements IOpenID {

        public static IOpenID asInterface(IBinder iBinder) {
            if (null == iBinder) {
                return null;
            }
            // A null or non-matching local interface means the service is remote, so calls go
            // through Proxy2.
            IInterface query = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
            return (query == null || !(query instanceof IOpenID)) ? new Proxy2(iBinder) : (IOpenID) query;
        }

        public static class Proxy2 implements IOpenID {
            public IBinder binder;

            public Proxy2(IBinder iBinder) {
                this.binder = iBinder;
            }

            public java.lang.String getOpenId(java.lang.String str, java.lang.String str2, java.lang.String str3) throws RemoteException {
                
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.heytap.openid.IOpenID");
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    obtain.writeString(str3);
                    // Flags 0 makes a blocking two-way call. readException rethrows any exception
                    // the service reported before the reply string is read, and the finally block
                    // recycles both parcels even if that throws.
                    binder.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            
            public IBinder asBinder() {
                return binder;
            }

        }

    }

}
