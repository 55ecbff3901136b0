/*
 * Runs a shell command on a worker thread and turns each output line after the first into a map
 * entry from its first token to its fourth. The map is then posted through the scanner's
 * main-thread handler to its listener. An IOException is printed, and no result is posted.
 */
package app.network.scan;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class CommandOutputReadTask implements Runnable {
    private final DeviceScanner scanner;

    public CommandOutputReadTask(DeviceScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        try {
            Map<String,String> result = new HashMap<>();
            Process proc = Runtime.getRuntime().exec("");
            InputStream inputStream = proc.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            // skip the header line
            reader.readLine();

            String line;
            String[] tokens;
            while((line = reader.readLine()) != null) {
                if(line.contains("")||line.contains("")) continue;
                tokens = line.split("");
                // A later line with the same first token overwrites the earlier entry.
                result.put(tokens[0], tokens[3]);
            }
            reader.close();
            proc.destroy();

            // The listener is read only when the posted runnable runs, so it must be set before
            // results arrive.
            final Handler mainHandler = scanner.handler;
            // The map is held in a final local so the anonymous Runnable can capture it. The
            // listener therefore runs on the handler's thread, not on this worker.
            final Map<String,String> finalResult = result;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    scanner.listener.onScanResult(finalResult);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
