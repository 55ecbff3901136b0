// Stand-in for the uni-app mini-program SDK's IUniMP (a host program): a running mini program.
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {
    String getAppid();

    boolean sendUniMPEvent(String event, Object data);
}
