/*
 * Robolectric tests for VerifyFacade.requestTokenWithCredentials against the test server from
 * TestEnv. The success test checks code 6000, that the token is one the server issued, and that
 * custom data set beforehand reaches the server. The error test covers a refused secret, a failed
 * connection and a host that never answers. request turns the asynchronous callback into a
 * blocking call through an AtomicReference that TestEnv.await waits on.
 */
package cn.jiguang.verifysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.entry.facade.VerifyFacade;

@RunWith(RobolectricTestRunner.class)
public class CredentialsTest {

    @Test
    public void rightCredentialsGiveATokenTheServerIssued() throws Exception {
        Application app = TestEnv.app(TestEnv.CT);
        VerifyFacade.setCustomData("orderId", "A-1001");
        try {
            Object[] result = request(app, TestEnv.APP_SECRET, TestEnv.server().url());
            assertEquals(6000, result[0]);
            assertTrue(TestEnv.server().issued((String) result[1]));
            assertEquals("A-1001", new JSONObject(TestEnv.server().lastCustomData()).getString("orderId"));
        } finally {
            // Resetting orderId to null in finally happens even after a failed assertion, so later
            // tests start without it.
            VerifyFacade.setCustomData("orderId", null);
        }
    }

    @Test
    public void refusedOrUnreachableServerGivesAnError() throws Exception {
        Application app = TestEnv.app(TestEnv.CT);
        Object[] refused = request(app, "wrong-secret", TestEnv.server().url());
        // The server's refusal comes through as code 4010, with the server's message as content.
        assertEquals(4010, refused[0]);
        assertEquals("appSecret invalid", refused[1]);

        Object[] down = request(app, TestEnv.APP_SECRET, TestEnv.deadUrl());
        // A connection failure at deadUrl is reported as 2003.
        assertEquals(2003, down[0]);

        // a host that takes the connection and never answers: the set timeout ends the wait
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Port 0 picks a free port; the socket takes connections into its backlog, but nothing
        // reads or replies. With a 1000 ms timeout the callback must bring 2005 within 5000 ms,
        // and finally sets the timeout back to 0.
        VerifyFacade.setTimeout(1000);
        try {
            long start = System.currentTimeMillis();
            Object[] late = request(app, TestEnv.APP_SECRET,
                    "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + silent.getLocalPort());
            assertEquals(2005, late[0]);
            assertTrue(System.currentTimeMillis() - start < 5000);
        } finally {
            VerifyFacade.setTimeout(0);
            silent.close();
        }
    }

    /** The callback's code and content. */
    private static Object[] request(Application app, String secret, String keyHost) {
        // Carries the code and content from the callback, on whatever thread calls it, to the test
        // thread.
        final AtomicReference<Object[]> result = new AtomicReference<Object[]>();
        VerifyFacade.requestTokenWithCredentials(app, TestEnv.APP_KEY, secret, keyHost, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String content) {
                result.set(new Object[]{code, content});
            }
        });
        return TestEnv.await(result);
    }
}
