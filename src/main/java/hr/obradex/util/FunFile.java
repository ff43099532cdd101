package hr.obradex.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

//! \class  FunFile
/**
 * File helpers: copy into an archive folder and delete.
 */
public final class FunFile {

    private FunFile() {
    }

    /**
     * Copies the file, replacing the target; missing folders of the target are created. Throws
     * when the copy fails, so a caller that deletes the source afterwards never loses it.
     */
    public static void copy(String source, String target) throws IOException {
        Path to = Paths.get(target);
        // getAbsoluteFile gives a bare file name such as "x.pdf" the working folder as its parent
        // instead of null.
        File parent = to.toFile().getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory()) {
            Files.createDirectories(parent.toPath());
        }
        // COPY_ATTRIBUTES keeps the source's modification time on the archived copy.
        Files.copy(Paths.get(source), to, StandardCopyOption.REPLACE_EXISTING,
                   StandardCopyOption.COPY_ATTRIBUTES);
    }

    /**
     * Deletes the file if it is there; returns whether it was deleted.
     */
    public static boolean delete(String file) throws IOException {
        // A missing file returns false rather than throwing.
        return Files.deleteIfExists(Paths.get(file));
    }
}
