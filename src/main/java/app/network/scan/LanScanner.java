/*
 * Finds live hosts on the local network by pinging every address .1 to .254 under the local IPv4
 * address's first three octets in parallel. It keeps the hosts whose ping exits with status zero.
 * scanSubnet blocks the caller, polling once a second until all ping tasks finish, then returns
 * the shared synchronized list, or null when no prefix can be formed. getLocalIpAddress prefers a
 * non-loopback IPv4 address and keeps a loopback one as a fallback.
 */
package app.network.scan;

import android.text.TextUtils;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LanScanner {
    public Runtime runtime;
    public String pingCommand;
    public List<String> reachableHosts;
    public String subnetPrefix;
    public String localIp;
    public ThreadPoolExecutor executor;

    public LanScanner() {
        runtime = Runtime.getRuntime();
        // Sends one echo request with a three-second deadline. The target address is appended
        // directly, so the trailing space is required.
        pingCommand = "ping -c 1 -w 3 ";
        // Synchronized because many pool threads add to it at the same time.
        reachableHosts = Collections.synchronizedList(new ArrayList<String>());
    }

    public List<String> scanSubnet() {
        // Cleared first so hosts from an earlier scan do not mix in. The same list object is
        // returned each time, so a caller still holding an earlier result sees it emptied.
        reachableHosts.clear();
        localIp = getLocalIpAddress();
        subnetPrefix = !localIp.equals("") ?
                localIp.substring(0, localIp.lastIndexOf(".") + 1)
                : null;
        if (TextUtils.isEmpty(subnetPrefix)) return null;

        // Core size 1, at most 255 threads and a one-slot queue. The first task takes the core
        // thread, the second waits in the queue, and each later submit starts a new thread, so the
        // pings run nearly all at once. With 254 tasks the limit is never reached, so none is
        // rejected. Extra threads that sit idle end after 2000 ms.
        executor = new ThreadPoolExecutor(1, 255, 2000, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(1));
        // j runs from 1 to 254, so .0 and .255 are never pinged.
        for (int j = 1; j < 255; j++) {
            final int lastOctet = j;
            Runnable pingTask = new Runnable() {
                @Override
                public void run() {
                    String command = pingCommand + subnetPrefix + lastOctet;
                    String testIp = subnetPrefix + lastOctet;
                    // The device's own address is skipped, so it is never reported as a neighbour.
                    if (localIp.equals(testIp)) return;
                    Process p = null;
                    try {
                        p = runtime.exec(command);
                        int ret = p.waitFor();
                        // Exit code 0 means a reply arrived. Other codes, and any exception from
                        // exec or waitFor, leave the host out.
                        if (ret == 0)
                            reachableHosts.add(testIp);
                    } catch (Exception ioe) {
                    } finally {
                        if (p != null) {
                            // Destroyed in finally so each ping process is released whether or not
                            // it succeeded.
                            p.destroy();
                        }
                    }
                }
            };
            executor.execute(pingTask);
        }
        // shutdown lets submitted tasks finish but accepts no new ones. This is what allows
        // isTerminated to become true below.
        executor.shutdown();

        // Polls once a second, so the method returns up to a second after the last ping ends. An
        // interrupt is printed and polling continues.
        while (true) {
            try {
                if (executor.isTerminated()) {
                    break;
                }
            } catch (Exception e) {
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return reachableHosts;
    }

    /**
     * @return 得到本机的IP地址
     */
    public static String getLocalIpAddress() {
        // Stays null when no interface has a non-IPv6 address.
        String ip = null;
        try {
            search:
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // IPv6 addresses and empty host strings are skipped, so only IPv4 addresses
                    // can be picked.
                    if (inetAddress instanceof Inet6Address || "".equals(inetAddress.getHostAddress())) {
                        continue;
                    }
                    ip = inetAddress.getHostAddress();
                    // loopback only when no other interface has an address
                    if (!inetAddress.isLoopbackAddress()) {
                        // A non-loopback address ends the search over all interfaces.
                        break search;
                    }
                    // A loopback address is kept as a fallback and the rest of that interface is
                    // skipped. A non-loopback address on a later interface replaces it.
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }
}
