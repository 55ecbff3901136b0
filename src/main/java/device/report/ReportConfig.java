package device.report;

import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/**
 * The report service and the log service; result is the last upload's answer, set by
 * ReportUploadTask's thread.
 */
public class ReportConfig implements ReportChannel {
    public static volatile DataReportResult result;
    public final DataReportService reportService;
    public final BugTrackMessageService bugTrackService;

    public ReportConfig(DataReportService reportService, BugTrackMessageService bugTrackService) {
        this.reportService = reportService;
        this.bugTrackService = bugTrackService;
    }
}
