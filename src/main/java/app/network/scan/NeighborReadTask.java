/*
 * Runs ip neighbor on a worker thread and maps the first token of each output line to its fifth.
 * If the command exits non-zero, it falls back to a LanScanner ping sweep and maps each reachable
 * address to null. The map is printed to standard output and then posted through the scanner's
 * main-thread handler to its listener. Any exception is printed, and nothing is posted.
 */
package app.network.scan;

import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NeighborReadTask implements Runnable {
    private final DeviceScanner scanner;

    public NeighborReadTask(DeviceScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        try {
            Map<String,String> result = new HashMap<>();
            Process proc = Runtime.getRuntime().exec("ip neighbor");
            // Waits for the process so exitValue is valid, since the choice between the two paths
            // depends on it.
            proc.waitFor();
            if(proc.exitValue() != 0) {
                Log.e("","333333333333333");
                // This local shadows the scanner field only inside this branch. scanSubnet blocks
                // this worker for the whole ping sweep.
                LanScanner scanner = new LanScanner();
                List<String> strings = scanner.scanSubnet();
                for (int i = 0; i < strings.size(); i++) {
                    // A ping gives no second value, so each reachable host maps to null.
                    result.put(strings.get(i), null);
                }
            } else {
                Log.e("","11111111111111");
                BufferedReader stdInput = new BufferedReader(new InputStreamReader(proc.getInputStream(),"UTF-8"));
                String s;
                while((s = stdInput.readLine()) != null){
                    if(s.contains("")||s.contains("")) continue;
                    String[] tokens = s.split("");
                    // Lines with fewer than five tokens are skipped, so tokens[4] is always in
                    // range.
                    if(tokens.length < 5) continue;
                    result.put(tokens[0],tokens[4]);
                }
                stdInput.close();
            }

            //打印数据
            Iterator<Map.Entry<String, String>> it = result.entrySet().iterator();
            while (it.hasNext()){
                Map.Entry<String, String> entry = it.next();
                System.out.println(""+entry.getKey()+" 数据Value: "+entry.getValue());
            }

            // returns live hosts to UI Thread
            final Handler mainHandler = scanner.handler;
            // Held in a final local so the anonymous Runnable can capture it. After the if,
            // scanner again refers to the DeviceScanner field.
            final Map<String,String> finalResult = result;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // pass result to the listener
                    scanner.listener.onScanResult(finalResult);
                }

            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
