// Stand-in for the uni-app mini-program SDK's DCUniMPJSCallback (a host program): keeps the answer given.
package io.dcloud.feature.unimp;

public class DCUniMPJSCallback {
    public Object result;

    public void invoke(Object data) {
        result = data;
    }
}
