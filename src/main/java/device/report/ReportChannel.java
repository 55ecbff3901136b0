package device.report;

/**
 * Where ReportClient sends its reports; ReportConfig is the one the app has.
 */
public interface ReportChannel {
}
