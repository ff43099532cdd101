/*
 * Builds circular letters as one PDF from a partner table, reusing Mp48p01's query, column titles
 * and row helpers, so this table keeps the same trailing blank row. Rows come from the range
 * search (pomrefresh) or from a saved list named in w_nazcije (pomrefresh1). Both load through
 * Mp48p01.puni, which binds Mp48p01's session company. pisma then writes one page per partner row:
 * sender, address block, date, optional subject and the text. After that it opens the file. main
 * stores the session values in Mp48p01's static fields because puni and parametri read them there.
 */
package hr.obradex.mpvp.mp48p02;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.mpvp.mp48p01.Mp48p01;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Slanje cirkularnih pisama: partneri (kao Mp48p01) koje bira Mp48p02_13 (pomrefresh) ili ucitava
 * Mp48p02_2 iz spremljene liste (tlista, pomrefresh1), a sprema Mp48p02_1; pismo (predmet i tekst)
 * se ispisuje u PDF, jedna stranica po partneru s njegovom adresom.
 */
public class Mp48p02 extends MyJFrame {
	private static final long serialVersionUID = 1L;
	public static String w_prghelp = "Mp48p02";
	public static String helpDirectory = "";
	public static JTable jt;
	/**
	 * Static and read-only here; the save and load parts are handed the field, and pomrefresh1
	 * reads the list name from it.
	 */
	public static JFormattedTextField w_nazcije;
	/**
	 * Static so the static pomrefresh and pomrefresh1 reach the open frame's model.
	 */
	static DefaultTableModel model;
	static JLabel poruka = new JLabel(" ");
	public JTextField w_predmet = new JTextField(40);
	public JTextArea w_tekst = new JTextArea(6, 60);
	/**
	 * Full path of the last PDF written by pisma.
	 */
	public String sNameOfPdf = "";

	public Mp48p02() {
		super.setTitle("Slanje cirkularnih pisama");
		setSize(900, 620);
		Fun.center(this);
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		model = new DefaultTableModel(Mp48p01.NASLOVI, 0);
		// Starts with only the blank row, like Mp48p01.
		Mp48p01.zavrsni_red(model);
		jt = new JTable(model);
		w_nazcije = new JFormattedTextField();
		// Gives an empty text until a list is saved or loaded.
		w_nazcije.setValue("");
		w_nazcije.setColumns(20);
		w_nazcije.setEditable(false);
		w_tekst.setLineWrap(true);
		w_tekst.setWrapStyleWord(true);
		JPanel lista = new JPanel();
		lista.add(new JLabel("Lista:"));
		lista.add(w_nazcije);
		JPanel pismo = new JPanel(new BorderLayout());
		JPanel predmet = new JPanel();
		predmet.add(new JLabel("Predmet:"));
		predmet.add(w_predmet);
		pismo.add(predmet, BorderLayout.NORTH);
		pismo.add(new JScrollPane(w_tekst), BorderLayout.CENTER);
		JPanel p = new JPanel();
		Mp48p01.gumb(p, "Tra`i", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Mp48p01.parametri reads the session values that main stored in Mp48p01.
				Mp48p02_13.main(Mp48p01.parametri());
			}
		});
		Mp48p01.gumb(p, "Snimi listu", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Mp48p02_1.main(Mp48p01.parametri(), w_nazcije);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		Mp48p01.gumb(p, "U~itaj listu", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Mp48p02_2.main(Mp48p01.parametri(), w_nazcije);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		Mp48p01.gumb(p, "Pisma", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pisma();
			}
		});
		Mp48p01.gumb(p, "Bri{i red", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Same removal as in Mp48p01; zavrsni_red puts the blank row back if it was the
				// one removed.
				if (jt.getSelectedRow() >= 0) model.removeRow(jt.getSelectedRow());
				Mp48p01.zavrsni_red(model);
			}
		});
		Mp48p01.gumb(p, "Pomo}", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel sredina = new JPanel(new BorderLayout());
		sredina.add(new JScrollPane(jt), BorderLayout.CENTER);
		sredina.add(pismo, BorderLayout.SOUTH);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(lista, BorderLayout.NORTH);
		getContentPane().add(sredina, BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
	}

	/** Partneri iz Mp48p02_13: res[0-1] partner od/do, res[2] tip partnera (prazno svi). */
	public static void pomrefresh(String[] res) {
		String tip = res[2].trim();
		// An empty upper bound becomes 999999999. For example, res {"1", "", ""} selects partners
		// 1 to 999999999 of every type.
		long od = Fun.Str2Long(res[0].trim()), doo = res[1].trim().length() == 0 ? 999999999L : Fun.Str2Long(res[1].trim());
		// The type condition is added only when a type was given, with tippart trimmed before
		// comparing.
		if (tip.length() > 0)
			Mp48p01.puni(model, Mp48p01.PARTNERI + " and t1.sifpart between ? and ? and trim(t1.tippart) = ? order by t1.sifpart",
					od, doo, tip);
		else
			Mp48p01.puni(model, Mp48p01.PARTNERI + " and t1.sifpart between ? and ? order by t1.sifpart", od, doo);
	}

	/** Partneri spremljene liste w_nazcije (tlista). */
	public static void pomrefresh1(JFormattedTextField w_nazcije) {
		// The subquery takes the saved list's partners of the same company, matched by the trimmed
		// list name; each partner appears once, ordered by code.
		Mp48p01.puni(model, Mp48p01.PARTNERI + " and t1.sifpart in (select l.sifpart from tlista l where l.poduzece = t1.poduzece"
				+ " and trim(l.naziv) = ?) order by t1.sifpart", w_nazcije.getText().trim());
	}

	/** Pismo svakom partneru s popisa, stranica po partneru; vraca broj pisama. */
	public int pisma() {
		// Without a real row or with blank text, no file is made and 0 is returned.
		if (Mp48p01.redovi(model).isEmpty() || w_tekst.getText().trim().length() == 0) {
			poruka.setText(Fun.Convert("Odaberite partnere i upi{ite tekst pisma !"));
			return 0;
		}
		try {
			String pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			// createTempFile gives a new unique name in pdfDirectory on every run. If the
			// directory does not exist, this throws and ends in the catch.
			sNameOfPdf = File.createTempFile("Pisma_", ".pdf", new File(pdfDirectory)).getCanonicalPath();
			// The font file from fontpath, with the Cp1250 encoding, embedded in the PDF.
			BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			Font f = new Font(bf, 11, Font.NORMAL), fb = new Font(bf, 11, Font.BOLD);
			// A4 with margins of 60 left, 50 right, 60 top and 50 bottom.
			Document d = new Document(PageSize.A4, 60, 50, 60, 50);
			PdfWriter.getInstance(d, new FileOutputStream(sNameOfPdf));
			d.open();
			// The sender's name is read once and printed at the top of every letter.
			String posiljatelj = Fun.naziv_trgovine(IniXml.getConnection(), Mp48p01.w_poduzece, Mp48p01.w_trgovina);
			String datum = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
			int n = 0;
			for (int r = 0; r < model.getRowCount(); r++) {
				// Skips rows with no partner code, including the trailing blank row.
				if (String.valueOf(model.getValueAt(r, 0)).trim().length() == 0) continue;
				// A new page only before the second and later letters, so the PDF does not open on
				// an empty page.
				if (n > 0) d.newPage();
				d.add(new Paragraph(posiljatelj, fb));
				d.add(new Paragraph("\n\n", f));
				// Name, second name and street; blank ones are left out so the address has no
				// empty lines.
				for (int k : new int[] { 1, 2, 3 })
					if (String.valueOf(model.getValueAt(r, k)).trim().length() > 0)
						d.add(new Paragraph(String.valueOf(model.getValueAt(r, k)).trim(), f));
				// Post code and place on one line, trimmed together; with no place, for example,
				// just the post code remains.
				d.add(new Paragraph((String.valueOf(model.getValueAt(r, 4)).trim() + " " + String.valueOf(model.getValueAt(r, 5)).trim())
						.trim(), f));
				d.add(new Paragraph("\n\n" + datum + "\n\n", f));
				if (w_predmet.getText().trim().length() > 0)
					d.add(new Paragraph(Fun.Convert("Predmet: ") + w_predmet.getText().trim() + "\n\n", fb));
				// The text as typed, not trimmed, so its line breaks are kept.
				d.add(new Paragraph(w_tekst.getText(), f));
				n++;
			}
			// Closed before it is opened, so the viewer gets the complete file.
			d.close();
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
			poruka.setText("Pisama: " + n);
			return n;
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(String.valueOf(e.getMessage()));
			return 0;
		}
	}

	public static void main(String[] args) {
		Mp48p01.w_poduzece = args[0];
		Mp48p01.w_nivo = args[1];
		Mp48p01.w_skladiste = args[2];
		Mp48p01.w_trgovina = args[3];
		Mp48p01.w_godina = args[4];
		Mp48p01.w_status = args[5];
		Mp48p01.w_operater = args[6];
		try {
			new Mp48p02().setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
