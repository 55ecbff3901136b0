/*
 * Holds a main-thread Handler and a result listener that the scan tasks share, and starts each
 * table-reading task on a new thread of its own. Tasks post their map through the handler, so
 * onScanResult runs on the main thread.
 */
package app.network.scan;

import android.os.Handler;
import android.os.Looper;

public class DeviceScanner {

    public Handler handler;
    public ScanListener listener;

    public DeviceScanner(){
        handler = new Handler(Looper.getMainLooper());
    }

    public interface ScanListener {
        void onScanResult(java.util.Map<String, String> map);
    }

    public static void readNeighborTable(DeviceScanner scanner){
        new Thread(new NeighborReadTask(scanner)).start();
    }

    public static void readCommandOutput(DeviceScanner scanner) {
        new Thread(new CommandOutputReadTask(scanner)).start();
    }
}
