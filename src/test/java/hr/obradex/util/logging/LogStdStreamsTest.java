package hr.obradex.util.logging;

import static org.junit.jupiter.api.Assertions.*;

import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The error log the start windows (Poduzece) set up. */
class LogStdStreamsTest {

	/** A log over the size limit is set aside as .old; this run's header and System.err land in a new one. */
	@Test
	void stdErrGoesToTheLogAndAnOversizedLogIsSetAside(@TempDir Path dir) throws Exception {
		Path log = dir.resolve("BlueIISLog.log");
		// 3000 bytes is above the limit passed as 2, so this file is set aside.
		Files.write(log, new byte[3000]);
		PrintStream err = System.err;
		try {
			LogStdStreams.initializeErrorLogging(log.toString(), "Log File for test", false, 2);
			System.err.println("neuhva\u0107ena gre\u0161ka");
			System.err.flush();
		} finally {
			// initializeErrorLogging replaces System.err; leaving it replaced would send the
			// output of later tests into this temp file.
			System.setErr(err);
		}
		// The old log is moved whole, keeping its 3000 bytes.
		assertEquals(3000, Files.size(dir.resolve("BlueIISLog.log.old")));
		String text = new String(Files.readAllBytes(log));
		assertTrue(text.contains("Log File for test"), text);
		assertTrue(text.contains("neuhva\u0107ena gre\u0161ka"), text);
	}
}
