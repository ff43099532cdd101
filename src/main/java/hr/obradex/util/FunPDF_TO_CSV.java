package hr.obradex.util;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.LineSegment;
import com.itextpdf.text.pdf.parser.Matrix;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import com.itextpdf.text.pdf.parser.Vector;

//! \class  FunPDF_TO_CSV
/**
 * Converts the text of a PDF (a table such as a price or tax-rate list) into a CSV file: every
 * printed line becomes one row, and where the words of a line stand apart by more than two spaces'
 * width a new column starts. Columns are separated by ';' and rows end with CRLF, as in the
 * program's other CSV exports; a value holding ';' or '"' is quoted. Pages follow one another.
 */
public final class FunPDF_TO_CSV {

    private static final String CRLF = "\r\n";

    private FunPDF_TO_CSV() {
    }

    /**
     * Both paths are trimmed. FileWriter writes in the platform's default charset.
     */
    public static void Pdf2CsvConvert(String pdfFile, String csvFile) throws IOException {
        PdfReader reader = new PdfReader(pdfFile.trim());
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new FileWriter(csvFile.trim()));
            PdfReaderContentParser parser = new PdfReaderContentParser(reader);
            // iText numbers pages from 1.
            for (int page = 1; page <= reader.getNumberOfPages(); page++) {
                Collector collector = parser.processContent(page, new Collector(reader.getPageRotation(page)));
                for (List<String> row : collector.rows()) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < row.size(); i++) {
                        if (i > 0) sb.append(';');
                        sb.append(quote(row.get(i)));
                    }
                    out.write(sb.toString() + CRLF);
                }
            }
        } finally {
            if (out != null) out.close();
            reader.close();
        }
    }

    private static String quote(String s) {
        if (s.indexOf(';') >= 0 || s.indexOf('"') >= 0) {
            // Quotes inside are doubled: a"b becomes "a""b".
            return "\"" + s.replace("\"", "\"\"") + "\"";
        }
        return s;
    }

    /** One printed piece of text with its place on the page. */
    private static final class Glyph implements Comparable<Glyph> {
        final String text;
        final float x0, x1, y, height, space;

        Glyph(String text, float x0, float x1, float y, float height, float space) {
            this.text = text;
            this.x0 = x0;
            this.x1 = x1;
            this.y = y;
            this.height = height;
            this.space = space;
        }

        public int compareTo(Glyph o) {
            // Orders glyphs left to right within a line; only used after the glyphs are split into
            // lines.
            return Float.compare(x0, o.x0);
        }
    }

    /** Gathers the text of a page and splits it into rows and columns. */
    private static final class Collector implements RenderListener {
        private final List<Glyph> glyphs = new ArrayList<Glyph>();
        private final Matrix rot; // turns the page as its Rotate shows it (a landscape page: 90)

        Collector(int rotation) {
            double r = Math.toRadians(rotation);
            // For rotation 90 the matrix is (0, -1, 1, 0), turning (x, y) into (y, -x), so text
            // running up a landscape page becomes a horizontal line.
            rot = new Matrix((float) Math.cos(r), (float) -Math.sin(r), (float) Math.sin(r), (float) Math.cos(r), 0, 0);
        }

        public void beginTextBlock() {
        }

        public void endTextBlock() {
        }

        public void renderImage(ImageRenderInfo renderInfo) {
        }

        public void renderText(TextRenderInfo renderInfo) {
            String t = renderInfo.getText();
            if (t == null || t.trim().length() == 0) return; // gaps are measured instead
            LineSegment base = renderInfo.getBaseline().transformBy(rot);
            float x0 = base.getStartPoint().get(Vector.I1);
            float x1 = base.getEndPoint().get(Vector.I1);
            float y = base.getStartPoint().get(Vector.I2);
            float height = renderInfo.getAscentLine().transformBy(rot).getStartPoint().get(Vector.I2) - y;
            // Without an ascent above the baseline the line tolerance and space width would be
            // zero or negative, so 8 points is assumed.
            if (height <= 0) height = 8f;
            float space = renderInfo.getSingleSpaceWidth();
            // With no space width from the font, a third of the height is used, e.g. height 9
            // gives 3.
            if (space <= 0) space = height / 3f;
            // min/max keep x0 <= x1 even when the turned baseline runs right to left.
            glyphs.add(new Glyph(t.trim(), Math.min(x0, x1), Math.max(x0, x1), y, height, space));
        }

        List<List<String>> rows() {
            // lines from the top of the page down: a glyph whose baseline lies within a third of
            // the text height of the line's baseline belongs to that line
            List<Glyph> byY = new ArrayList<Glyph>(glyphs);
            Collections.sort(byY, new Comparator<Glyph>() {
                public int compare(Glyph a, Glyph b) {
                    // PDF y grows upwards, so a descending y gives top-to-bottom order.
                    return Float.compare(b.y, a.y);
                }
            });
            List<List<Glyph>> lines = new ArrayList<List<Glyph>>();
            List<Glyph> line = null;
            float lineY = 0;
            for (Glyph g : byY) {
                // Compared with the line's first glyph, not the previous one, so a line cannot
                // drift down the page; height 9 allows 3, never less than 1.
                if (line == null || Math.abs(lineY - g.y) > Math.max(1f, g.height / 3f)) {
                    line = new ArrayList<Glyph>();
                    lines.add(line);
                    lineY = g.y;
                }
                line.add(g);
            }

            List<List<String>> rows = new ArrayList<List<String>>();
            for (List<Glyph> l : lines) {
                Collections.sort(l);
                List<String> cells = new ArrayList<String>();
                StringBuilder cell = new StringBuilder();
                Glyph prev = null;
                for (Glyph g : l) {
                    if (prev != null) {
                        float gap = g.x0 - prev.x1;
                        float space = Math.max(prev.space, g.space);
                        // With space 2.5, a gap above 5 starts a column, above 0.75 adds one
                        // space, and anything less joins the text directly, as for letters printed
                        // one by one.
                        if (gap > 2f * space) {
                            cells.add(cell.toString());
                            cell.setLength(0);
                        } else if (gap > 0.3f * space) {
                            cell.append(' ');
                        }
                    }
                    cell.append(g.text);
                    prev = g;
                }
                // The last cell is always added, so every row has at least one cell.
                cells.add(cell.toString());
                rows.add(cells);
            }
            return rows;
        }
    }
}
