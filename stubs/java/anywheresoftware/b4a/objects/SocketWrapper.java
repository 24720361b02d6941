// Stand-in for the B4J runtime class anywheresoftware.b4a.objects.SocketWrapper (jNetwork): only its nested
// ServerSocketWrapper, which listens on a port and tells the address of the network interface in use.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.SocketException;
import java.util.Collections;

public class SocketWrapper {
    public static class ServerSocketWrapper extends AbsObjectWrapper<ServerSocket> {
        /**
         * In this stub ba and eventName are ignored; in B4J eventName names the NewConnection
         * event.
         */
        public void Initialize(BA ba, int port, String eventName) throws IOException {
            if (getObject() != null) getObject().close();
            setObject(new ServerSocket(port));
        }

        public void Close() throws IOException {
            getObject().close();
        }

        /** The IPv4 address of the interface named by the property network.interface (default lo), or "". */
        public String GetMyIP() throws SocketException {
            NetworkInterface ni = NetworkInterface.getByName(System.getProperty("network.interface", "lo"));
            if (ni == null) return "";
            for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                if (address instanceof Inet4Address) return address.getHostAddress();
            }
            return "";
        }
    }
}
