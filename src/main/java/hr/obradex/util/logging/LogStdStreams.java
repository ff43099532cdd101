package hr.obradex.util.logging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

//! \class  LogStdStreams
/**
 * Copies System.err (and, when asked, System.out) into a log file, so that messages no handler
 * catches are kept; the console still gets them. The file grows by appending; once it is larger
 * than the given size in KB it is renamed to NAME.old (replacing an older one) and a new file is
 * started. Each start of the program writes the header line first.
 */
public final class LogStdStreams {

    private static PrintStream logStream = null;

    private LogStdStreams() {
    }

    /**
     * @param fileName  the log file (relative to the working folder)
     * @param header    a line written at the start of this run's part of the log
     * @param logStdOut true to copy System.out as well as System.err
     * @param maxSizeKB size in KB above which the old log is set aside
     */
    public static synchronized void initializeErrorLogging(String fileName, String header,
                                                           boolean logStdOut, int maxSizeKB) {
        // A second call does nothing, even with another file or size.
        if (logStream != null) {
            return; // already set up in this program run
        }
        try {
            File file = new File(fileName);
            // 1024L keeps the product in long: 512 KB gives 524288 bytes. A missing file has
            // length 0 and is never rotated.
            if (file.length() > maxSizeKB * 1024L) {
                File old = new File(fileName + ".old");
                // The older .old goes first so the rename has a free target. If the rename still
                // fails, the log is deleted so the size limit holds.
                old.delete();
                if (!file.renameTo(old)) {
                    file.delete();
                }
            }
            // Appends, with autoflush, so lines reach the file even if the program dies.
            logStream = new PrintStream(new FileOutputStream(file, true), true);
            logStream.println();
            logStream.println("========== " + header + " ==========");

            // The tee wraps the current System.err, so the console keeps its output. Both streams
            // share one log file.
            System.setErr(new PrintStream(new TeeOutputStream(System.err, logStream), true));
            if (logStdOut) {
                System.setOut(new PrintStream(new TeeOutputStream(System.out, logStream), true));
            }
        } catch (IOException e) {
            System.err.println("Cannot open log file " + fileName + ": " + e.getMessage());
        }
    }

    /** Writes every byte to both streams; a failing console does not stop the log. */
    private static final class TeeOutputStream extends OutputStream {
        private final OutputStream first;
        private final OutputStream second;

        TeeOutputStream(OutputStream first, OutputStream second) {
            this.first = first;
            this.second = second;
        }

        public void write(int b) throws IOException {
            try {
                // The log is written in finally, so it gets the bytes even when the console
                // throws; the console's exception still propagates.
                first.write(b);
            } finally {
                second.write(b);
            }
        }

        public void write(byte[] b, int off, int len) throws IOException {
            try {
                first.write(b, off, len);
            } finally {
                second.write(b, off, len);
            }
        }

        public void flush() throws IOException {
            try {
                first.flush();
            } finally {
                second.flush();
            }
        }
    }
}
