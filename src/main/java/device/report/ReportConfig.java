/*
 * Holds the two remote service handles a report channel uses, one for data reports and one for
 * bug-track messages, both fixed at construction. It has no behaviour of its own.
 */
package device.report;

import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;

/**
 * The report service and the log service.
 */
public class ReportConfig implements ReportChannel {
    public final DataReportService reportService;
    public final BugTrackMessageService bugTrackService;

    public ReportConfig(DataReportService reportService, BugTrackMessageService bugTrackService) {
        this.reportService = reportService;
        this.bugTrackService = bugTrackService;
    }
}
