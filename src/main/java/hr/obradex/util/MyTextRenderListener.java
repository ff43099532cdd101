package hr.obradex.util;

import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import java.io.PrintWriter;

/**
 * Writes each text chunk as " text ;" and starts a new line whenever the chosen start-point
 * coordinate changes.
 */
public class MyTextRenderListener implements RenderListener {
	/** The stream to which textual rendering data will be written. */
	protected PrintWriter out;
	private float w_pozicija = 0;
	private int w_red = 0;
	private int w_strana = 0;

	/**
	 * Creates a new MyTextRenderListener.
	 * 
	 * @param out
	 *            a print writer that will be used to write textual data to
	 */
	public MyTextRenderListener(PrintWriter out) {
		this.out = out;
	}

	/**
	 * @see com.itextpdf.text.pdf.parser.RenderListener#beginTextBlock()
	 */
	public void beginTextBlock() {
		out.print("<");
	}

	/**
	 * red is the index passed to Vector.get, where 1 selects the y coordinate. Resetting the
	 * position means the next chunk never starts with a line break.
	 */
	public void init_red(int red) {
		w_pozicija = 0;
		w_red = red;
	}

	/**
	 * @see com.itextpdf.text.pdf.parser.RenderListener#endTextBlock()
	 */
	public void endTextBlock() {
		out.println(">");
	}

	/**
	 * @see com.itextpdf.text.pdf.parser.RenderListener#renderImage(com.itextpdf.text.pdf.parser.ImageRenderInfo)
	 */
	public void renderImage(ImageRenderInfo renderInfo) {
	}

	/**
	 * @see com.itextpdf.text.pdf.parser.RenderListener#renderText(com.itextpdf.text.pdf.parser.TextRenderInfo)
	 */
	public void renderText(TextRenderInfo renderInfo) {

		// 0 means "no position yet", so a chunk at coordinate 0 is never compared.
		if (w_pozicija == 0) {

			// Truncated to int so offsets smaller than one unit do not start a new line.
			w_pozicija = (int) renderInfo.getAscentLine().getStartPoint().get(w_red);

		} else {

			// nova pozicija znaci novi red
			float pom = (int) renderInfo.getAscentLine().getStartPoint().get(w_red);

			if (w_pozicija != pom) {

				out.print(System.getProperty("line.separator"));

				w_pozicija = (int) renderInfo.getAscentLine().getStartPoint().get(w_red);

			}

		}

		out.print(" ");
		out.print(renderInfo.getText());

		out.print(" ;");
	}
}
