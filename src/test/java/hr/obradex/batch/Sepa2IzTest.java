package hr.obradex.batch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the Sepa2Iz window as a user does: starts it through main with the session values,
 * presses Obradi, picks the statement and the text file in the two file dialogs and reads what
 * the window and the written file show.
 */
public class Sepa2IzTest {

    static final String[] ARGS = {"1", "1", "1", "1", "2024", "1", "oper", "Sepa2Iz", " "};

    @TempDir
    Path dir;

    byte[] blueProperties;
    Sepa2Iz frame;

    @BeforeEach
    void keepSettings() throws Exception {
        // The window stores the chosen folders into ./Blue.properties; it is put back afterwards.
        blueProperties = Files.readAllBytes(Paths.get("Blue.properties"));
    }

    @AfterEach
    void restore() throws Exception {
        // A dialog still open (a wait that failed) is cancelled first, on the Swing thread after the
        // press: the window's job then ends before its store of Blue.properties, not after the put back.
        if (frame != null)
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows())
                    if (w instanceof FileDialog && w.isShowing()) {
                        ((FileDialog) w).setFile(null);
                        w.setVisible(false);
                    }
                frame.dispose();
            });
        // Runs even when the test failed, so the settings file is always put back.
        Files.write(Paths.get("Blue.properties"), blueProperties);
    }

    @Test
    void convertsStatementToOldFormat() throws Exception {
        Path in = dir.resolve("izvod.xml");
        // The statement is copied to the temp folder so the dialog can pick it by folder and name.
        Files.copy(getClass().getResourceAsStream("izvod_camt053.xml"), in, StandardCopyOption.REPLACE_EXISTING);

        String poruka = run("izvod.xml", "izvod.txt");

        assertTrue(poruka.startsWith("Obra\u0111ene 2 stavke."), poruka);
        // Debit amount 12525 with two implied decimals is 125.25, hence the "125" prefix.
        assertTrue(poruka.contains("Ukupno duguje: 125"), poruka);
        assertTrue(opis().contains("Kupac Jedan d.o.o."));

        // The old format is six fixed-width lines of 1000 characters in ISO-8859-2. The last three
        // characters are the record type, and there is one 905 line per entry.
        List<String> lines = Files.readAllLines(dir.resolve("izvod.txt"), Charset.forName("ISO-8859-2"));
        assertEquals(6, lines.size());
        String[] tips = {"900", "903", "905", "905", "907", "909"};
        for (int i = 0; i < tips.length; i++) {
            assertEquals(1000, lines.get(i).length());
            assertEquals(tips[i], lines.get(i).substring(997));
        }
        // Header line (type 903): the fields are checked by offset.
        String zag = lines.get(1);
        assertEquals("2360000", zag.substring(0, 7));
        assertEquals("23600001101234565", zag.substring(22, 39));
        assertEquals("EUR", zag.substring(39, 42));
        assertEquals("042", zag.substring(166, 169));
        // Date as yyyyMMdd.
        assertEquals("20240314", zag.substring(172, 180));

        String kredit = lines.get(2);
        assertEquals("20", kredit.substring(0, 2));
        assertEquals("HR6524020061100000001", kredit.substring(2, 36).trim());
        assertEquals("Kupac Jedan d.o.o.", kredit.substring(36, 106).trim());
        // Sign, then 15 digits with two implied decimals: 25050 is 250.50.
        assertEquals("+000000000025050", kredit.substring(226, 242));
        assertEquals("HR01", kredit.substring(268, 272));
        assertEquals("123-4567", kredit.substring(272, 294).trim());
        assertEquals("REF-0001", kredit.substring(480, 515).trim());

        String debit = lines.get(3);
        // Debit entries start with "10", credit entries with "20".
        assertEquals("10", debit.substring(0, 2));
        assertEquals("Dobavljac Dva d.o.o.", debit.substring(36, 106).trim());
        assertEquals("+000000000012525", debit.substring(226, 242));
        assertEquals("321-89", debit.substring(246, 268).trim());
        assertEquals("Uplata po ugovoru 89", debit.substring(298, 438).trim());
    }

    @Test
    void unreadableStatementIsReportedInWindow() throws Exception {
        // The XML has a Document root but no statement inside, so it cannot be processed.
        Files.write(dir.resolve("los.xml"), "<Document>nije izvod".getBytes("UTF-8"));

        String poruka = run("los.xml", "los.txt");

        assertEquals("SEPA izvod nije mogu\u0107e obraditi.", poruka);
        assertTrue(opis().contains("los.xml"));
        // No output file is written when the statement cannot be read.
        assertFalse(new File(dir.toFile(), "los.txt").exists());
    }

    /** Opens the window, presses Obradi, answers both file dialogs and returns the message shown. */
    private String run(String inName, String outName) throws Exception {
        // invokeAndWait makes sure the window exists before the frames are searched.
        SwingUtilities.invokeAndWait(() -> Sepa2Iz.main(ARGS));
        for (Frame f : Frame.getFrames())
            if (f instanceof Sepa2Iz && f.isShowing())
                frame = (Sepa2Iz) f;
        // invokeLater, because the click opens a modal dialog. Waiting on it would block this
        // thread before choose could answer.
        SwingUtilities.invokeLater(() -> frame.wok.doClick());
        choose("Odaberi SEPA izvod", inName);
        choose("Zapis SEPA izvoda u stari format", outName);

        AtomicReference<String> poruka = new AtomicReference<String>("");
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Text only counts once wok is enabled again, that is, once the job has ended. It is
            // read on the Swing thread.
            SwingUtilities.invokeAndWait(() -> poruka.set(frame.wok.isEnabled() ? frame.poruka.getText() : ""));
            if (poruka.get().trim().length() > 0)
                break;
            Thread.sleep(100);
        }
        return poruka.get();
    }

    private String opis() throws Exception {
        AtomicReference<String> t = new AtomicReference<String>();
        SwingUtilities.invokeAndWait(() -> t.set(frame.w_opis.getText()));
        return t.get();
    }

    /** Waits up to 30 s (as TestUtil.datoteka) for the file dialog with this title, picks the file in the temp folder and closes it. */
    private void choose(String title, String name) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w instanceof FileDialog && w.isShowing() && title.equals(((FileDialog) w).getTitle())) {
                    FileDialog fd = (FileDialog) w;
                    // The folder is given with a trailing separator.
                    fd.setDirectory(dir.toString() + File.separator);
                    fd.setFile(name);
                    // Hiding the modal dialog returns to the window, which then reads the folder
                    // and file set above.
                    fd.setVisible(false);
                    return;
                }
            }
            Thread.sleep(50);
        }
        // The dialog never appeared within 30 s.
        throw new AssertionError("no dialog " + title);
    }
}
