/*
 * Defines a one-method Binder interface, performAction, callable on an object in this process or
 * across processes. Stub is the receiving side: asInterface returns the local object when the
 * Binder lives in this process and otherwise wraps the Binder in Proxy. Proxy writes the interface
 * token and sends a transaction, and Stub.onTransact checks that token and calls performAction. A
 * process-wide fallback, registered through setDefaultImpl, runs when transact returns false.
 */
package org.cocos2dx.javascript;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface forActivity extends IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements forActivity {
        /**
         * The same descriptor drives local lookup, the token Proxy writes and the check in
         * onTransact.
         */
        private static final String DESCRIPTOR = "org.cocos2dx.javascript.forActivity";

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            // Registering here lets queryLocalInterface return this object, so same-process
            // callers skip Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an org.cocos2dx.javascript.forActivity interface,
         * generating a proxy if needed.
         */
        public static forActivity asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A local match is returned directly; any other Binder is wrapped in Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof forActivity))) {
                return ((forActivity) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the standard descriptor query with this interface's name.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_performAction: {
                    // Rejects parcels whose token differs from DESCRIPTOR before doing any work.
                    data.enforceInterface(DESCRIPTOR);
                    this.performAction();
                    // Writing the no-exception marker lets Proxy's readException return normally.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder, which returns false, and the caller's transact
                    // then reports false.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements forActivity {
            private android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void performAction() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = remote.transact(Stub.TRANSACTION_performAction, data, reply, 0);
                    // When transact returns false and a fallback is registered, the fallback runs
                    // locally and no reply is read.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().performAction();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public static forActivity defaultImpl;
        }

        /**
         * The first user-defined transaction code; Proxy and onTransact must agree on it.
         */
        static final int TRANSACTION_performAction = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Registers the fallback at most once: a second call throws, and a null impl returns false
         * without registering.
         */
        public static boolean setDefaultImpl(forActivity impl) {
            if (Proxy.defaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.defaultImpl = impl;
                return true;
            }
            return false;
        }

        public static forActivity getDefaultImpl() {
            return Proxy.defaultImpl;
        }
    }

    public void performAction() throws android.os.RemoteException;

    /**
     * A no-op implementation whose asBinder returns null, so it has no Binder behind it.
     */
    class Default implements forActivity {
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }

        @Override
        public void performAction() throws android.os.RemoteException {
        }
    }
}
