package device.report;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ReportUploadTask implements Runnable {

    public final DataReportRequest request;
    public final ReportConfig owner;
    /** This upload's answer, set by the thread that runs it. */
    public volatile DataReportResult result;

    public ReportUploadTask(final ReportConfig owner, final DataReportRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            result = this.owner.reportService.reportData(this.request);
        } catch (Throwable e) {
            // filled before it is published: reportDevice stops polling as soon as result is set
            DataReportResult failed = new DataReportResult();
            failed.success = false;
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            failed.resultCode = "static data rpc upload error, " + sw.toString();
            result = failed;
        }
    }
}
