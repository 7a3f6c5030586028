// Stand-in for the host's report generator (tek.apps.dso.sda.rg.ReportGenerator): collects the active module's report data into a file.
package tek.apps.dso.sda.rg;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import tek.apps.dso.sda.SDAApp;
import tek.apps.dso.sda.control.SdaSaveRecallDispatcher;
import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.model.ModuleInterface;
import tek.apps.dso.sda.model.ModuleModel;
import tek.util.SaveRecallObject;

/**
 * The report file holds the module's application number (int), its name (string), then the
 * records the module writes: a fid (short), a status byte, then the payload.
 */
public class ReportGenerator implements SaveRecallObject {
    private String reportFileName = Constants.APP_ROOT_DATA_DIR + Constants.SEPARATOR + "report.dat";

    public synchronized String getReportFileName() {
        return reportFileName;
    }

    public synchronized void setReportFileName(String name) {
        reportFileName = name;
    }

    /** Writes the active module's report data to the report file and returns that file. */
    public File generateReport() throws IOException {
        ModuleInterface module = ModuleModel.getInstance().getActiveModule();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ByteBreaker.getByteBreaker().writeIntToByteStream(module.getAppNumber(), stream);
        module.sendModuleNameToRG(stream);
        module.fillModuleDataToByteStream(stream);
        File file = new File(getReportFileName());
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            stream.writeTo(out);
        } finally {
            out.close();
        }
        return file;
    }

    public void saveToStream(DataOutputStream out) {
        try {
            out.writeBytes("[ReportGenerator]" + SdaSaveRecallDispatcher.LINE_END + "ReportFile=" + getReportFileName()
                    + SdaSaveRecallDispatcher.LINE_END);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void recallFromReader(BufferedReader in) {
        SdaSaveRecallDispatcher dispatcher = SDAApp.getApplication().getSdaSaveRecallDispatcher();
        if (dispatcher.isSection(in, "ReportGenerator")) {
            setReportFileName(dispatcher.getStringFromReader(in));
        }
    }
}
