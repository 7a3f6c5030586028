// Stand-in for the host's setup save and recall (tek.apps.dso.sda.control.SdaSaveRecallDispatcher).
package tek.apps.dso.sda.control;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Properties;
import java.util.zip.CRC32;

import tek.apps.dso.sda.interfaces.Constants;
import tek.apps.dso.sda.interfaces.DefaultValues;
import tek.apps.dso.sda.model.ModuleModel;
import tek.util.SaveRecallIniFormatInterface;
import tek.util.SaveRecallObject;

/**
 * A setup file holds, in the order of the active module's save/recall list, each object's
 * section ("[Name]" then key=value lines), after a first line "Checksum=" with the CRC-32 of
 * the rest. Saving and recalling fire "setup" ("Saving" or "Recalling", then "Ready"); the
 * default recall first fires "recallingDefaults".
 */
public class SdaSaveRecallDispatcher {
    public static final String LINE_END = Constants.LINE_SEPARATOR;
    private static final String CHECKSUM = "Checksum=";
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private String directory = DefaultValues.MYTEST_DIRECTORY;
    private String saveName = "";
    private String recallName = "";
    private boolean setupFileSuccess = true;

    public void addPropertyChangeListener(PropertyChangeListener l) {
        pcs.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        pcs.removePropertyChangeListener(l);
    }

    public synchronized void setDirectory(String directory) {
        this.directory = directory;
    }

    public synchronized String getSaveName() {
        return saveName;
    }

    public synchronized void setSaveName(String name) {
        saveName = name;
    }

    public synchronized String getRecallName() {
        return recallName;
    }

    public synchronized void setRecallName(String name) {
        recallName = name;
    }

    public synchronized boolean isSetupFileSuccess() {
        return setupFileSuccess;
    }

    private synchronized File fileFor(String name) {
        return new File(directory, name.indexOf('.') < 0 ? name + ".ini" : name);
    }

    private static Iterator saveRecallList() {
        return ModuleModel.getInstance().getActiveModule().getSaveRecallList().iterator();
    }

    /** Writes every object of the list to the save name in the folder. */
    public void saveState() throws IOException {
        pcs.firePropertyChange("setup", null, "Saving");
        try {
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(content);
            for (Iterator i = saveRecallList(); i.hasNext();) {
                Object o = i.next();
                if (o instanceof SaveRecallObject) {
                    ((SaveRecallObject) o).saveToStream(out);
                }
            }
            out.flush();
            File file = fileFor(getSaveName());
            file.getParentFile().mkdirs();
            FileOutputStream fileOut = new FileOutputStream(file);
            try {
                fileOut.write((CHECKSUM + checksum(content.toByteArray()) + LINE_END).getBytes("ISO-8859-1"));
                content.writeTo(fileOut);
            } finally {
                fileOut.close();
            }
        } finally {
            pcs.firePropertyChange("setup", null, "Ready");
        }
    }

    private static String checksum(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return Long.toHexString(crc.getValue());
    }

    private String[] readRecallFile() throws IOException {
        File file = fileFor(getRecallName());
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        } finally {
            in.close();
        }
        String text = new String(bytes, "ISO-8859-1");
        int end = text.indexOf('\n');
        if (end < 0 || !text.startsWith(CHECKSUM)) {
            return new String[] { "", text };
        }
        return new String[] { text.substring(CHECKSUM.length(), end).trim(), text.substring(end + 1) };
    }

    /** Whether the recall file exists and its content matches its checksum line. */
    public boolean isChecksumOK() {
        try {
            String[] file = readRecallFile();
            return file[0].equals(checksum(file[1].getBytes("ISO-8859-1")));
        } catch (IOException e) {
            return false;
        }
    }

    /** Hands one reader over the recall file to every object of the list, in list order. */
    public void recallState() throws IOException {
        pcs.firePropertyChange("setup", null, "Recalling");
        boolean success = true;
        try {
            BufferedReader in = new BufferedReader(new StringReader(readRecallFile()[1]));
            for (Iterator i = saveRecallList(); i.hasNext();) {
                Object o = i.next();
                if (o instanceof SaveRecallObject) {
                    try {
                        ((SaveRecallObject) o).recallFromReader(in);
                    } catch (RuntimeException e) {
                        success = false;
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            success = false;
            throw e;
        } finally {
            synchronized (this) {
                setupFileSuccess = success;
            }
            pcs.firePropertyChange("setup", null, "Ready");
        }
    }

    /** Gives every object of the list that has defaults its defaults. */
    public void recallDefaultState() {
        pcs.firePropertyChange("recallingDefaults", null, getRecallName());
        for (Iterator i = saveRecallList(); i.hasNext();) {
            Object o = i.next();
            if (o instanceof SaveRecallIniFormatInterface) {
                Properties defaults = new Properties();
                ((SaveRecallIniFormatInterface) o).setDefaultProperties(defaults);
                ((SaveRecallIniFormatInterface) o).loadProperties(defaults);
            }
        }
        pcs.firePropertyChange("setup", null, "Ready");
    }

    /** The text after '=' of the next line; the whole line when it has none, null at the end. */
    public String getStringFromReader(BufferedReader in) {
        try {
            String line = in.readLine();
            return null == line ? null : line.substring(line.indexOf('=') + 1);
        } catch (IOException e) {
            return null;
        }
    }

    public double getDoubleFromReader(BufferedReader in) {
        return Double.parseDouble(getStringFromReader(in).trim());
    }

    /** Writes a section's text, one byte a character, as the module's models write theirs. */
    public static void write(DataOutputStream out, String section) {
        try {
            out.writeBytes(section);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Reads the section header if it names the given object; otherwise leaves the reader where it was. */
    public boolean isSection(BufferedReader in, String name) {
        try {
            in.mark(500);
            String line = in.readLine();
            if (null != line && line.indexOf(name) >= 0) {
                return true;
            }
            in.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
