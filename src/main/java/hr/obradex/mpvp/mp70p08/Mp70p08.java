package hr.obradex.mpvp.mp70p08;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Top 10 artikala - kroz sve godine: the articles sold most in the shops of the range over all the years of the till reports
 * (tpluret), by the value of the sales, as many as asked (10 to begin with).
 */
public class Mp70p08 extends MyJFrame {

	public String w_prghelp = "Mp70p08";
	public String helpDirectory = "";
	public String pdfDirectory = "";
	public String fontpath = "";
	public String sNameOfPdf = "";

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_trgod;
	public JFormattedTextField w_trgdo;
	public JFormattedTextField w_broj;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_dana;
	protected JLabel poruka;

	public Mp70p08(String[] args) {
		super.setTitle(Fun.Convert("Top 10 artikala - kroz sve godine"));
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		SimpleDateFormat f_datum = new SimpleDateFormat("dd.MM.yyyy");
		DecimalFormat f_sifra = new DecimalFormat("#########0");
		w_datumod = new JFormattedTextField(f_datum);
		w_datumod.setValue(new Date());
		w_datumdo = new JFormattedTextField(f_datum);
		w_datumdo.setValue(new Date());
		w_trgod = polje(f_sifra, 0);
		w_trgdo = polje(f_sifra, 9999);
		w_broj = polje(f_sifra, 10);
		w_sifpart = polje(f_sifra, 0);
		w_dana = polje(f_sifra, 30);

		JPanel polja = new JPanel(new GridLayout(0, 3, 4, 2));
		red(polja, "Trgovina od - do", w_trgod, w_trgdo);
		red(polja, "Broj stavaka", w_broj, null);
		polja.setBorder(BorderFactory.createTitledBorder(Fun.Convert("Uvjeti")));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		wstampa.setMnemonic(KeyEvent.VK_P);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stampa();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(wstampa);
		gumbi.add(whelp);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(gumbi, BorderLayout.SOUTH);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(polja, BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		pack();
		Fun.center(this);
	}

	static JFormattedTextField polje(DecimalFormat f, int v) {
		JFormattedTextField p = new JFormattedTextField(f);
		p.setValue(new Integer(v));
		p.setHorizontalAlignment(JTextField.RIGHT);
		return p;
	}

	static void red(JPanel p, String l, JFormattedTextField od, JFormattedTextField doo) {
		p.add(new JLabel(Fun.Convert(l)));
		p.add(od);
		p.add(doo != null ? (java.awt.Component) doo : new JLabel(""));
	}

	static int broj(JFormattedTextField f) {
		return (int) Fun.Str2Int(f.getText());
	}

	/** Checks the filter, writes the report and opens it; false, with the message, where it can't. */
	public boolean stampa() {
		poruka.setForeground(Color.red);
		poruka.setText(" ");
		if (broj(w_broj) <= 0) {
			poruka.setText(Fun.Convert("Broj stavaka mora biti ve}i od nule !!! "));
			return false;
		}
		try {
			Connection con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement("select t1.sifart, max(t2.nazart) as nazart, sum(t1.kolicina) as kolicina, sum(t1.vrijednost) as vrijednost"
					+ " from tpluret t1 left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart"
					+ " where t1.poduzece = ? and t1.siftrg between ? and ?"
					+ " group by t1.sifart order by sum(t1.vrijednost) desc limit ?");
			int n = 1;
			stmt.setInt(n++, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(n++, broj(w_trgod));
			stmt.setInt(n++, broj(w_trgdo));
			stmt.setInt(n++, broj(w_broj));
			ResultSet rs = stmt.executeQuery();
			sNameOfPdf = File.createTempFile("Mp70p08-", ".pdf", new File(pdfDirectory)).getCanonicalPath();
			Document document = new Document(PageSize.A4, 26, 26, 25, 36);
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.open();
			BaseFont bf = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font f9 = new Font(bf, 9, Font.NORMAL);
			Font f9b = new Font(bf, 9, Font.BOLD);
			document.add(new Paragraph(Fun.Convert("TOP LISTA ARTIKALA - SVE GODINE"), new Font(bf, 12, Font.BOLD)));
			document.add(new Paragraph(Fun.Convert("Sve godine, trgovine od " + broj(w_trgod) + " do " + broj(w_trgdo)), f9));
			document.add(new Paragraph(" ", f9));
			String[] zag = { "R.br.", "[ifra", "Naziv artikla", "Koli~ina", "Vrijednost" };
			PdfPTable t = new PdfPTable(new float[] { 6, 12, 50, 15, 17 });
			t.setWidthPercentage(100);
			t.setHeaderRows(1);
			for (int i = 0; i < zag.length; i++)
				t.addCell(celija(Fun.Convert(zag[i]), f9b, i >= 3 ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT));
			DecimalFormat f_kol = new DecimalFormat("###,##0.000");
			DecimalFormat f_izn = new DecimalFormat("###,##0.00");
			int rb = 0;
			while (rs.next()) {
				rb++;
				t.addCell(celija(String.valueOf(rb), f9, Element.ALIGN_LEFT));
				t.addCell(celija(String.valueOf(Fun.myGetInt(rs, "sifart")), f9, Element.ALIGN_LEFT));
				t.addCell(celija(Fun.myGetString(rs, "nazart").trim(), f9, Element.ALIGN_LEFT));
				t.addCell(celija(f_kol.format(Fun.myGetDouble(rs, "kolicina")), f9, Element.ALIGN_RIGHT));
				t.addCell(celija(f_izn.format(Fun.myGetDouble(rs, "vrijednost")), f9, Element.ALIGN_RIGHT));
			}
			document.add(t);
			document.close();
			rs.close();
			stmt.close();
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(this, e.getMessage());
			return false;
		}
	}

	static PdfPCell celija(String s, Font f, int align) {
		PdfPCell c = new PdfPCell(new Phrase(s, f));
		c.setHorizontalAlignment(align);
		return c;
	}

	public static void main(String[] args) {
		try {
			Mp70p08 tf = new Mp70p08(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
