package hr.obradex.update;

import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Logger;

/**
 * The work behind Update001: fetches the new program from the address filename[0] into the file
 * filename[1] (first into filename[1] + ".part", renamed when complete). It reports to the
 * listener "records" (the size, -1 when unknown), "value" (bytes so far), "inserted" (the file
 * written) or "greska" (the error text); a cancel leaves no file behind.
 */
public class Update002 implements ProgressBean {

	static final Logger logger = Logger.getLogger("hr.obradex.update.Update002");

	private PropertyChangeListener listener;
	/**
	 * volatile because cancel() is called from the event thread while start() runs on the thread
	 * Spin gives it.
	 */
	private volatile boolean cancelled;
	private double status;

	String[] par;

	public Update002(String[] args) {
		par = args;
	}

	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		listener = pcl;
	}

	public void start(String[] filename) {
		cancelled = false;
		status = 0.0;
		File out = new File(filename[1].trim());
		// The download goes into the .part file first, so out is replaced only once the whole body
		// has been read.
		File part = new File(out.getPath() + ".part");
		try {
			URLConnection uc = new URL(filename[0].trim()).openConnection();
			// The timeouts are 15 s to connect and 30 s for each read. A stalled server then ends
			// as "greska" instead of keeping the window waiting forever.
			uc.setConnectTimeout(15000);
			uc.setReadTimeout(30000);
			// This is -1 when the server sends no length; the window shows an indeterminate bar
			// for that.
			long size = uc.getContentLengthLong();
			fire("records", Long.valueOf(size));
			// Missing folders of the target path are created first, because FileOutputStream does
			// not create them.
			if (out.getAbsoluteFile().getParentFile() != null) out.getAbsoluteFile().getParentFile().mkdirs();
			long done = 0;
			try (InputStream in = uc.getInputStream(); OutputStream os = new FileOutputStream(part)) {
				byte[] buf = new byte[65536];
				int n;
				while ((n = in.read(buf)) > 0) {
					// The flag is checked after a read, so the chunk just read when a cancel
					// arrives is not written.
					if (cancelled) break;
					os.write(buf, 0, n);
					done += n;
					// With an unknown size, status stays 0 until it is set to 1.0 on success.
					if (size > 0) status = (double) done / size;
					fire("value", Long.valueOf(done));
				}
			}
			if (cancelled) {
				part.delete();
				fire("greska", "Preuzimanje prekinuto.");
				return;
			}
			// The old file is removed first because renameTo may fail when the target already
			// exists.
			out.delete();
			if (!part.renameTo(out)) throw new java.io.IOException("ne mogu preimenovati " + part + " u " + out);
			status = 1.0;
			fire("inserted", out.getPath());
		} catch (Exception e) {
			logger.throwing("Update002", "start", e);
			part.delete();
			fire("greska", "Greška kod preuzimanja: " + e.getMessage());
		}
	}

	public void cancel() {
		cancelled = true;
	}

	public double getStatus() {
		return status;
	}

	private void fire(String name, Object value) {
		// Events are delivered on the calling thread, one at a time. Without a listener they are
		// dropped.
		if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, name, null, value));
	}
}
