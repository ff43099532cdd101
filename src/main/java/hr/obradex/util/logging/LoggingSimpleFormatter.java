package hr.obradex.util.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

//! \class  LoggingSimpleFormatter
/**
 * One line per log record: time, level, source (class.method, or the logger name) and the
 * message with its parameters filled in; a thrown exception follows with its stack trace.
 * Example: "2024-03-05 14:07:09.123 SEVERE hr.obradex.maticni.Poduzece.getVersion: Log started".
 */
public class LoggingSimpleFormatter extends Formatter {

    /**
     * Records end with the platform's separator, matching the stack trace's own lines.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * SimpleDateFormat is not thread-safe, so records from several threads are formatted one at a
     * time.
     */
    public synchronized String format(LogRecord record) {
        StringBuilder sb = new StringBuilder();
        sb.append(dateFormat.format(new Date(record.getMillis())));
        sb.append(' ').append(record.getLevel().getName()).append(' ');
        // The class and method take precedence; the logger name is used only when no source class
        // is known.
        if (record.getSourceClassName() != null) {
            sb.append(record.getSourceClassName());
            if (record.getSourceMethodName() != null) {
                sb.append('.').append(record.getSourceMethodName());
            }
        } else if (record.getLoggerName() != null) {
            sb.append(record.getLoggerName());
        }
        // formatMessage fills {0}-style parameters from the record.
        sb.append(": ").append(formatMessage(record)).append(LINE_SEPARATOR);
        if (record.getThrown() != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            record.getThrown().printStackTrace(pw);
            pw.flush();
            // printStackTrace ends each line itself, so no separator is added after it.
            sb.append(sw);
        }
        return sb.toString();
    }
}
