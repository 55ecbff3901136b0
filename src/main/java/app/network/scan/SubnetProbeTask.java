/*
 * Sends an empty UDP datagram to each address .2 to .254 under the given prefix, then starts a
 * table read on a new thread. The read uses readNeighborTable on SDK 29 and above and
 * readCommandOutput below that. A socket or address-lookup error is printed and skips the table
 * read.
 */
package app.network.scan;

import android.os.Build;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class SubnetProbeTask implements Runnable {
    private final DeviceScanner scanner;
    private final String subnetPrefix;

    /**
     * subnetPrefix must end with a dot, because the host number is appended to it directly.
     */
    public SubnetProbeTask(DeviceScanner scanner, String subnetPrefix) {
        this.scanner = scanner;
        this.subnetPrefix = subnetPrefix;
    }

    @Override
    public void run() {
        byte[] bytes = new byte[0];
        DatagramPacket packet = new DatagramPacket(bytes,0, bytes.length);
        // any port will do: an empty datagram to each host only fills the neighbour table
        packet.setPort(9);
        DatagramSocket ds = null;
        try {
            ds = new DatagramSocket();
            for(int i=2;i<255;i++) {
                packet.setAddress(InetAddress.getByName(subnetPrefix + String.valueOf(i)));
                ds.send(packet);
                // After the send to .124 the socket is swapped for a new one. The first socket
                // sends 123 packets (.2 to .124) and the second sends 130 (.125 to .254).
                if(i==124){
                    ds.close();
                    ds = new DatagramSocket();
                }
            }
            // Closed before the reader starts. The finally block closes it again, which
            // DatagramSocket accepts as a no-op.
            ds.close();
            // The reader runs on its own new thread, so this task ends right after starting it.
            if(android.os.Build.VERSION.SDK_INT >= 29) {
                DeviceScanner.readNeighborTable(scanner);
            }else{
                DeviceScanner.readCommandOutput(scanner);
            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ds != null) {
                ds.close();
            }
        }
    }
}
