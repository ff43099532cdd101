package hr.obradex.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Archiving a file (copy, then delete the source), as Ir01p04 does with the sent requests. */
class FunFileTest {

	@Test
	void copyCreatesTheArchiveFolderAndAFailedCopyThrowsBeforeTheDelete(@TempDir Path dir) throws Exception {
		Path src = dir.resolve("zahtjev.xml");
		Files.write(src, "novi".getBytes());
		Path dst = dir.resolve("arhiva/zahtjevi/zahtjev.xml");

		// The folders arhiva/zahtjevi do not exist yet, and the copy creates them.
		FunFile.copy(src.toString(), dst.toString());
		Files.write(src, "drugi".getBytes());
		FunFile.copy(src.toString(), dst.toString());          // an older copy is replaced
		assertTrue(FunFile.delete(src.toString()));

		assertEquals("drugi", new String(Files.readAllBytes(dst)));
		assertFalse(Files.exists(src));
		// The source is deleted by now, so this copy must throw IOException rather than return
		// quietly.
		assertThrows(IOException.class, () -> FunFile.copy(src.toString(), dir.resolve("x/y.xml").toString()));
	}
}
