/*
 * Checks the Binder interface forActivity both ways. Stub.asInterface gives back the
 * implementation itself for a binder in this process and a proxy for any other binder.
 * performAction reaches the implementation by either path, and the counter performed shows one
 * call from each.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class forActivityTest {

    /**
     * Each JUnit test runs on a new instance, so the count starts at 0.
     */
    private int performed = 0;

    private final forActivity.Stub implementation = new forActivity.Stub() {
        @Override
        public void performAction() {
            performed++;
        }
    };

    @Test
    public void performActionReachesTheImplementationLocallyAndThroughItsProxy() throws RemoteException {
        // A binder in this process gives back the implementation object itself, with no proxy in
        // between.
        assertSame(implementation, forActivity.Stub.asInterface(implementation));

        // a binder of another process: no local interface, its transactions land in the implementation's onTransact
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Binder.transact dispatches to the implementation's onTransact, which unpacks the
                // call and runs performAction.
                return implementation.transact(code, data, reply, flags);
            }
        };
        // A plain Binder has no local interface attached, so asInterface wraps it in a proxy.
        forActivity proxy = forActivity.Stub.asInterface(remote);
        assertNotSame(implementation, proxy);

        // The proxy packs the call into a Parcel and sends it through remote, whose onTransact
        // forwards it to the implementation.
        proxy.performAction();
        forActivity.Stub.asInterface(implementation).performAction();
        // One call arrived through the proxy and one directly.
        assertEquals(2, performed);
    }
}
