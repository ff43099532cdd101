/*
 * For one run, builds a PDF pay list for each collaborator with a non-blank e-mail address and
 * mails it as an attachment. The constructor validates the run and sender, loads settings and
 * fonts, then walks the collaborator query. For each row, lista() reads that still-positioned row
 * for the heading and totals, runs its own hours query on the shared connection and returns the
 * file path. posalji() then attaches that file and sends the message. Send failures are collected
 * per collaborator and the loop goes on. The counts end up in poslano and greske and are reported
 * through BMException at the end.
 */
package hr.obradex.ug.ug12p28;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

/**
 * The pay list of each collaborator of a run who has an e-mail address (tradniko_ug.email): a PDF with the
 * collaborator's hours and amounts (tradsat_ug) and the run's totals (tneto_ug), sent to that address through
 * the mail server of the settings (smtpMailSrv). The lists stay in pdfDirectory.
 *
 * Arguments (Ug12p28.GetParams): 7 run, 8-9 collaborators from - to, 10 sender address, 11 subject,
 * 12 text of the message.
 */
public class Ug12p28_1 {
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	String fontpathb = "";
	String smtpMailSrv = "";
	Connection con;

	String w_poduzece = "";
	String w_brobrad = "";
	String w_odsifrad = "";
	String w_dosifrad = "";
	String w_from = "";
	String w_subject = "";
	String w_tekst = "";

	Font times8;
	Font times8b;
	Font times12b;
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	/** how many lists were sent, and the collaborators whose list could not be sent */
	public int poslano = 0;
	public StringBuilder greske = new StringBuilder();

	public Ug12p28_1(String[] args) throws BMException {
		w_poduzece = args[0];
		w_brobrad = args[7];
		w_odsifrad = args[8];
		w_dosifrad = args[9];
		// Trimmed before the check, and the '@' must sit at index 1 or later. So a@b passes, while
		// @b (index 0) and text without '@' (-1) are rejected.
		w_from = args[10].trim();
		w_subject = args[11];
		w_tekst = args[12];
		// Both checks run before any setting is read or connection opened.
		if (Fun.Str2Int(w_brobrad) == 0) throw new BMException(Fun.Convert("Unesi broj obrade!"));
		if (w_from.indexOf('@') < 1) throw new BMException(Fun.Convert("Unesi e-mail adresu po{iljatelja!"));
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		smtpMailSrv = IniXml.opcije.get("smtpMailSrv", "localhost");
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			// Fonts are created once and shared by every collaborator's list.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
			times8 = new Font(wtimes, 8, Font.NORMAL);
			times8b = new Font(wtimesb, 8, Font.BOLD);
			times12b = new Font(wtimesb, 12, Font.BOLD);

			// The inner join on tradniko_ug plus the trimmed-email test keep only collaborators
			// with an address. coalesce turns missing amounts into 0, and naknada adds both
			// allowance columns.
			PreparedStatement stmt = con.prepareStatement("select t1.sifrad, t2.prezime, t2.ime, t2.email, coalesce(t1.placa, 0) as placa,"
					+ " coalesce(t1.naknada, 0) + coalesce(t1.naknadap, 0) as naknada, coalesce(t1.iznosol, 0) as odbitak,"
					+ " coalesce(t1.poreizno, 0) as porez, coalesce(t1.pririzno, 0) as prirez, coalesce(t1.obustave, 0) as obustave, t3.nazobr"
					+ " from tneto_ug t1 join tradniko_ug t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad"
					+ " left join tparmobr_ug t3 on t3.poduzece = t1.poduzece and t3.brobrad = t1.brobrad"
					+ " where t1.poduzece = ? and t1.brobrad = ? and t1.sifrad between ? and ? and coalesce(trim(t2.email), '') <> ''"
					+ " order by t1.sifrad");
			// Placeholders are 1 poduzece, 2 the run, and 3 and 4 the inclusive collaborator
			// range.
			stmt.setInt(1, Fun.Str2Int(w_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_brobrad));
			stmt.setInt(3, Fun.Str2Int(w_odsifrad));
			stmt.setInt(4, Fun.Str2Int(w_dosifrad));
			ResultSet rs = stmt.executeQuery();
			// Counts collaborators attempted, sent or not, so zero means the query found nobody.
			int radnika = 0;
			while (rs.next()) {
				radnika++;
				int sifrad = Fun.myGetInt(rs, "sifrad");
				// A failure while building the PDF is not caught per row. It leaves the loop and
				// ends the whole run through the outer handler.
				String pdf = lista(rs, sifrad);
				// Only the mailing is guarded, so one bad address or server refusal is logged in
				// greske as "sifrad surname: message" and the next collaborator is still
				// processed.
				try {
					posalji(Fun.myGetString(rs, "email").trim(), pdf);
					poslano++;
				} catch (Exception e) {
					e.printStackTrace();
					greske.append(sifrad).append(' ').append(Fun.myGetString(rs, "prezime").trim()).append(": ").append(e.getMessage()).append('\n');
				}
			}
			rs.close();
			stmt.close();
			if (radnika == 0) throw new BMException(Fun.Convert("Nema suradnika obrade s e-mail adresom!"));
			// Partial success is also reported as an exception, thrown only after every row was
			// tried. Its message gives the number sent, then the failed lines.
			if (greske.length() > 0) throw new BMException(Fun.Convert("Poslano lista: " + poslano + "\nNije poslano:\n") + greske);
		} catch (BMException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} finally {
			// The empty catch also covers a connection that was never opened.
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	/** The collaborator's list as a PDF in pdfDirectory; its path. */
	String lista(ResultSet rn, int sifrad) throws Exception {
		// One file per run and collaborator: run 12 and sifrad 305 give Lista_12_305.pdf. A later
		// run over the same range writes over the earlier file.
		String pdf = new File(pdfDirectory, "Lista_" + Fun.Str2Int(w_brobrad) + "_" + sifrad + ".pdf").getPath();
		Document document = new Document(PageSize.A4, 26, 26, 25, 25);
		PdfWriter.getInstance(document, new FileOutputStream(pdf));
		document.open();
		Paragraph p = new Paragraph(Fun.Convert("L I S T A   Z A   I S P L A T U   P L A ] E"), times12b);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		// rn is the caller's result set on its current row. This method reads it but must not move
		// it.
		p = new Paragraph(Fun.Convert("Obrada: " + w_brobrad + " " + Fun.myGetString(rn, "nazobr").trim()), times8);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		document.add(new Paragraph(Fun.Convert("Radnik: " + sifrad + " " + Fun.myGetString(rn, "prezime").trim() + " " + Fun.myGetString(rn, "ime").trim()), times8b));
		document.add(new Paragraph(" ", times8));

		PdfPTable t = new PdfPTable(4);
		t.setWidthPercentage(100);
		t.setWidths(new float[] { 10, 50, 20, 20 });
		cell(t, Fun.Convert("Vrsta"), times8b, Element.ALIGN_RIGHT, Rectangle.TOP + Rectangle.BOTTOM);
		cell(t, Fun.Convert("Naziv vrste sati"), times8b, Element.ALIGN_LEFT, Rectangle.TOP + Rectangle.BOTTOM);
		cell(t, Fun.Convert("Sati"), times8b, Element.ALIGN_RIGHT, Rectangle.TOP + Rectangle.BOTTOM);
		cell(t, Fun.Convert("Bruto"), times8b, Element.ALIGN_RIGHT, Rectangle.TOP + Rectangle.BOTTOM);
		PreparedStatement stmt = con.prepareStatement("select t1.sifvrsat, t2.nazsat, t1.brsat, t1.brutizn from tradsat_ug t1"
				+ " left join tvrsat_ug t2 on t2.poduzece = t1.poduzece and t2.sifvrsat = t1.sifvrsat"
				+ " where t1.poduzece = ? and t1.brobrad = ? and t1.sifrad = ? order by t1.sifvrsat");
		stmt.setInt(1, Fun.Str2Int(w_poduzece));
		stmt.setInt(2, Fun.Str2Int(w_brobrad));
		stmt.setInt(3, sifrad);
		// Bruto is summed from these hour rows, not taken from tneto_ug. With no hour rows the
		// table holds only its header and Bruto is 0.
		ResultSet rs = stmt.executeQuery();
		double bruto = 0;
		while (rs.next()) {
			bruto += Fun.myGetDouble(rs, "brutizn");
			cell(t, "" + Fun.myGetInt(rs, "sifvrsat"), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			cell(t, Fun.myGetString(rs, "nazsat").trim(), times8, Element.ALIGN_LEFT, Rectangle.NO_BORDER);
			cell(t, fiznos.format(Fun.myGetDouble(rs, "brsat")), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			cell(t, fiznos.format(Fun.myGetDouble(rs, "brutizn")), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
		}
		rs.close();
		stmt.close();
		document.add(t);
		document.add(new Paragraph(" ", times8));

		double placa = Fun.myGetDouble(rn, "placa");
		double naknada = Fun.myGetDouble(rn, "naknada");
		double porez = Fun.myGetDouble(rn, "porez");
		double prirez = Fun.myGetDouble(rn, "prirez");
		double obustave = Fun.myGetDouble(rn, "obustave");
		// For example, placa 1000, naknada 100, porez 150 and prirez 30 give neto 920. With
		// obustave 20 the amount paid out is 900.
		double neto = placa + naknada - porez - prirez;
		PdfPTable z = new PdfPTable(2);
		z.setWidthPercentage(60);
		z.setHorizontalAlignment(Element.ALIGN_LEFT);
		// naziv and iznos must keep the same length and order, since the loop runs over naziv.
		// Only the last line, the amount paid out, is bold.
		String[] naziv = { "Bruto", "Dohodak", "Osobni odbitak", "Porez", "Prirez", "Naknade", "Neto", "Obustave", "Za isplatu" };
		// The Dohodak line shows placa, and Osobni odbitak comes straight from the query's
		// odbitak.
		double[] iznos = { bruto, placa, Fun.myGetDouble(rn, "odbitak"), porez, prirez, naknada, neto, obustave, neto - obustave };
		for (int i = 0; i < naziv.length; i++) {
			cell(z, Fun.Convert(naziv[i]), i == naziv.length - 1 ? times8b : times8, Element.ALIGN_LEFT, Rectangle.NO_BORDER);
			cell(z, fiznos.format(iznos[i]), i == naziv.length - 1 ? times8b : times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
		}
		document.add(z);
		document.close();
		return pdf;
	}

	void cell(PdfPTable t, String tekst, Font f, int align, int border) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorder(border);
		t.addCell(c);
	}

	/** Sends the list to the collaborator's address through the mail server of the settings. */
	void posalji(String to, String pdf) throws Exception {
		// A new Session is built for each message from these properties. The port is fixed at 25
		// and both the connect and read timeouts are ten seconds, so an unreachable server fails
		// that collaborator within about that time.
		Properties props = new Properties();
		props.put("mail.host", smtpMailSrv);
		props.put("mail.from", w_from);
		props.put("mail.transport.protocol", "smtp");
		props.put("mail.smtp.host", smtpMailSrv);
		props.put("mail.smtp.port", "25");
		props.put("mail.smtp.connectiontimeout", "10000");
		props.put("mail.smtp.timeout", "10000");
		Session session = Session.getInstance(props);
		MimeMessage message = new MimeMessage(session);
		// A malformed sender or recipient address throws here, and the caller records it like a
		// send failure.
		message.setFrom(new InternetAddress(w_from));
		message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
		message.setSubject(w_subject);
		MimeBodyPart tekst = new MimeBodyPart();
		// The message has two parts: this text with a trailing newline, then the PDF read from its
		// path and named by its file name.
		tekst.setText(w_tekst + "\n");
		MimeBodyPart prilog = new MimeBodyPart();
		prilog.setDataHandler(new DataHandler(new FileDataSource(pdf)));
		prilog.setFileName(new File(pdf).getName());
		Multipart mp = new MimeMultipart();
		mp.addBodyPart(tekst);
		mp.addBodyPart(prilog);
		message.setContent(mp);
		// Throws on refusal or connection failure, and nothing is retried.
		Transport.send(message);
	}

	/**
	 * Only a BMException is shown in an error dialog.
	 */
	public static void main(String[] args) {
		try {
			new Ug12p28_1(args);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
