/*
 * Tests the helpers in mycode and the HTTP layer. It checks the settings files, the lenient number
 * and null parsing, and sendobject_cls posting to the device. It also checks httpjob failures
 * against a local server that answers 500 and against a port with nothing listening.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import static b4j.example.Program.*;
import static org.junit.jupiter.api.Assertions.*;

class RulesTest {

    @BeforeAll
    static void startProgram() throws Exception {
        start();
    }

    /** Helper: posts key/value pairs through the program's sendobject_cls; returns {completed Boolean, _response}. */
    static Object[] send(String path, String... kv) throws Exception {
        // out[0] holds the completed flag and out[1] the response text. out[0] stays null until
        // the send completes, which the waitUntil below polls for.
        Object[] out = new Object[2];
        fx(() -> {
            Map m = new Map();
            m.Initialize();
            for (int i = 0; i < kv.length; i += 2) m.Put(kv[i], kv[i + 1]);
            sendobject_cls s = new sendobject_cls();
            s._initialize(mycode.ba, null);
            // Imitates a Wait For: the first resume, with a null result, starts _sendobject and
            // registers for its "complete" event. The second resume receives the flag in r[0].
            new BA.ResumableSub() {
                public void resume(BA ba, Object[] r) throws Exception {
                    if (r == null) Common.WaitFor("complete", ba, this, s._sendobject(m.getObject(), path));
                    else { out[1] = s._response; out[0] = r[0]; }
                }
            }.resume(mycode.ba, null);
            return null;
        });
        waitUntil(() -> out[0] != null);
        return out;
    }

    static int closedPort() throws Exception {
        // Port 0 gives a free ephemeral port. The socket is closed on return, so nothing is
        // listening there afterwards.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @Test
    void settingsStorage() throws Exception {
        String f = "rules_settings.dat";
        // Deleting the file first makes the first read return the default.
        Files.deleteIfExists(dir.resolve(f));
        assertEquals("dflt", mycode._readsetting(f, "link", "dflt"));
        // The value includes a space, a non-ASCII letter and '=' to show they survive a write and
        // read.
        mycode._writesetting(f, "link", "Http://10.0.0.7:51044 ü=");
        assertEquals("dflt", mycode._readsetting(f, "username", "dflt"));
        assertEquals("Http://10.0.0.7:51044 ü=", mycode._readsetting(f, "link", "dflt"));
        mycode._removesetting(f, "link");
        assertEquals("dflt", mycode._readsetting(f, "link", "dflt"));
    }

    @Test
    void nullNumbersAndText() throws Exception {
        assertEquals(0, mycode._parsedouble("null"));
        // A comma decimal with a unit suffix does not parse, so the result is 0 as for "null".
        assertEquals(0, mycode._parsedouble("12,5kg"));
        assertEquals(12.5, mycode._parsedouble("12.5"));
        assertEquals("", mycode._nulltoempty("null"));
        assertEquals("Sugar", mycode._nulltoempty("Sugar"));
    }

    @Test
    void sendObjectFailsOnErrorReplyAndOnFailedCall() throws Exception {
        Object[] bad = send("/SqlNonQuery", "query", "UPDATE no_such_table SET a=a");
        assertEquals(false, bad[0]);
        assertTrue(((String) bad[1]).contains("rror"), (String) bad[1]);
        // WHERE 0 matches no row, yet the statement succeeds, so the send completes with true.
        assertEquals(true, send("/SqlNonQuery", "query", "UPDATE users SET pw=pw WHERE 0")[0]);
        try {
            // Points the link at a port with no listener so the call itself fails. The finally
            // block restores the device link for the other tests.
            mycode._link = "http://127.0.0.1:" + closedPort();
            assertEquals(false, send("/SqlNonQuery", "query", "UPDATE users SET pw=pw WHERE 0")[0]);
        } finally {
            mycode._link = LINK;
        }
    }

    @Test
    void failedJobCarriesTheServerErrorBodyElseTheReason() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets status 500 with the error text as its body, which the failed job must
        // carry as _errormessage.
        server.createContext("/", ex -> {
            byte[] b = "Error: disk full".getBytes();
            ex.sendResponseHeaders(500, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        try {
            httpjob j = post("http://127.0.0.1:" + server.getAddress().getPort() + "/SqlQuery");
            assertFalse(j._success);
            assertEquals("Error: disk full", j._errormessage);
        } finally {
            server.stop(0);
        }
        httpjob refused = post("http://127.0.0.1:" + closedPort() + "/SqlQuery");
        assertFalse(refused._success);
        // With no reply body, a refused connection still leaves a non-empty reason.
        assertFalse(refused._errormessage.isEmpty());
    }

    private static httpjob post(String url) throws Exception {
        httpjob j = fx(() -> {
            httpjob h = new httpjob();
            h._initialize(mycode.ba, "rules", mycode.getObject());
            h._postbytes(url, new byte[]{1});
            return h;
        });
        // post returns once the job's _taskid has become non-zero; the assertions after it take
        // that as the job being done.
        waitUntil(() -> j._taskid != 0);
        return j;
    }
}
