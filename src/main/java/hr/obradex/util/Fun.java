package hr.obradex.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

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
import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

/**
 * The program's static helpers: the 7-bit Croatian letters, safe ResultSet reads, dates and
 * numbers, the per-company switches (tchk, tcheck) and user properties (tuserprop), the log
 * (tlog), dialogs, the PDF viewer, mail and the page events of the A4 reports.
 */
public class Fun {

	/** The company's AUTOEXPAND value (tcheck, program Poduzece) that Poduzece/PromjenaOp set. */
	public static int autoexpand = 0;

	/**
	 * This format is used only when the setting dateFormat is absent.
	 */
	private static final String DEFAULT_DATE_FORMAT = "dd/MM/yyyy";

	// ------------------------------------------------------------------ letters

	private static final String CRO7 = "}{~`|][^@\\";
	/**
	 * CRO7, CROU and the "csczdCSCZD" in ToCZS are parallel tables: index k in one is the same
	 * letter in the others. All three must keep the same order and length.
	 */
	private static final String CROU = "\u0107\u0161\u010d\u017e\u0111\u0106\u0160\u010c\u017d\u0110";

	/**
	 * The 7-bit Croatian letters to Unicode: } { ~ ` | ] [ ^ @ \ become ć š č ž đ Ć Š Č Ž Đ,
	 * whatever else the text holds (a fixed text joined to data with Croatian letters); null gives "".
	 */
	public static String Convert(String s) {
		if (s == null)
			return "";
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int k = CRO7.indexOf(c);
			sb.append(k >= 0 ? CROU.charAt(k) : c);
		}
		// interned: the menus match a clicked item's label by identity (getText() == "...")
		return sb.toString().intern();
	}

	/** Bytes of text in ISO-8859-2 (or UTF-8) to a String. */
	private static String decodeCro(byte[] b) {
		try {
			// UTF-8 is tried strictly first. One malformed byte sends the whole text to
			// ISO-8859-2, which decodes any byte, so the fallback cannot fail.
			return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
					.onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(b)).toString();
		} catch (CharacterCodingException e) {
			return new String(b, Charset.forName("ISO-8859-2"));
		}
	}

	private static byte[] mapCro(byte[] b, String to) {
		// A null array gives an empty one.
		if (b == null)
			return new byte[0];
		String s = decodeCro(b);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int k = CROU.indexOf(c);
			sb.append(k >= 0 ? to.charAt(k) : c);
		}
		// The mapped letters are ASCII, so each is one byte. Any other character that ISO-8859-2
		// lacks becomes '?' in the output.
		return sb.toString().getBytes(Charset.forName("ISO-8859-2"));
	}

	/** Croatian letters to the plain letters c s c z d (C S C Z D), one byte each. */
	public static byte[] ToCZS(byte[] b) {
		return mapCro(b, "csczdCSCZD");
	}

	/** Croatian letters to the 7-bit CROASCII set } { ~ ` | ] [ ^ @ \ (the reverse of Convert). */
	public static byte[] ToCROASCI(byte[] b) {
		return mapCro(b, CRO7);
	}

	/** Each character a SQL IN list: "AP" gives ('A', 'P'); an empty text gives (''). */
	public static String Str2InChars(String s) {
		String t = s == null ? "" : s.trim();
		StringBuilder sb = new StringBuilder("(");
		for (int i = 0; i < t.length(); i++) {
			if (i > 0)
				sb.append(", ");
			// A quote is doubled for SQL: "O'" gives ('O', '''').
			sb.append('\'').append(t.charAt(i) == '\'' ? "''" : String.valueOf(t.charAt(i))).append('\'');
		}
		// An empty text still gives (''), because an empty IN () list is a SQL syntax error.
		if (t.length() == 0)
			sb.append("''");
		return sb.append(')').toString();
	}

	/** Text for a Swing tooltip or label: HTML-escaped, line breaks as <br>. */
	public static String stringToHTMLString(String s) {
		if (s == null)
			return "";
		StringBuilder sb = new StringBuilder("<html>");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\n': sb.append("<br>"); break;
			// \r is dropped so that \r\n gives a single <br>.
			case '\r': break;
			default: sb.append(c);
			}
		}
		return sb.append("</html>").toString();
	}

	// ------------------------------------------------------------------ ResultSet

	/** The column as text; null or a missing column gives "". */
	public static String myGetString(ResultSet rs, String col) {
		// A missing column or a closed result set throws inside the call, and all such failures
		// give the same "" as a NULL.
		try {
			String s = rs.getString(col);
			return s == null ? "" : s;
		} catch (Exception e) {
			return "";
		}
	}

	public static String myGetString(ResultSet rs, int col) {
		try {
			String s = rs.getString(col);
			return s == null ? "" : s;
		} catch (Exception e) {
			return "";
		}
	}

	/** The column as int; null or a missing column gives 0. */
	public static int myGetInt(ResultSet rs, String col) {
		try {
			// JDBC's getInt already returns 0 for SQL NULL. The catch covers a missing column or a
			// closed set.
			return rs.getInt(col);
		} catch (Exception e) {
			return 0;
		}
	}

	public static int myGetInt(ResultSet rs, int col) {
		try {
			return rs.getInt(col);
		} catch (Exception e) {
			return 0;
		}
	}

	/** The column as double; null or a missing column gives 0. */
	public static double myGetDouble(ResultSet rs, String col) {
		try {
			return rs.getDouble(col);
		} catch (Exception e) {
			return 0;
		}
	}

	public static double myGetDouble(ResultSet rs, int col) {
		try {
			return rs.getDouble(col);
		} catch (Exception e) {
			return 0;
		}
	}

	/** The column as long; null or a missing column gives 0. */
	public static long myGetLong(ResultSet rs, String col) {
		try {
			return rs.getLong(col);
		} catch (Exception e) {
			return 0;
		}
	}

	public static long myGetLong(ResultSet rs, int col) {
		try {
			return rs.getLong(col);
		} catch (Exception e) {
			return 0;
		}
	}

	/** The column as a date; null or a missing column gives null. */
	public static java.sql.Date myGetDate(ResultSet rs, String col) {
		try {
			return rs.getDate(col);
		} catch (Exception e) {
			return null;
		}
	}

	public static java.sql.Date myGetDate(ResultSet rs, int col) {
		try {
			return rs.getDate(col);
		} catch (Exception e) {
			return null;
		}
	}

	/** Sets a string parameter cut to at most len characters; null is set as "". */
	public static void safeSetString(PreparedStatement stmt, int idx, String s, int len) throws java.sql.SQLException {
		String v = s == null ? "" : s;
		// A negative len means no limit. With len 3, "abcdef" is stored as "abc".
		if (len >= 0 && v.length() > len)
			v = v.substring(0, len);
		stmt.setString(idx, v);
	}

	// ------------------------------------------------------------------ numbers

	/** The trimmed text as int; empty or not a number gives 0. */
	public static int Str2Int(String s) {
		try {
			// A null text, or one out of int range such as "2147483648", also gives 0 through the
			// catch.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** The trimmed text as long; empty or not a number gives 0. */
	public static long Str2Long(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** Rounds half up (away from zero) to the given number of decimals. */
	public static double round(double d, int decimals) {
		// NaN and the infinities are returned unchanged, because BigDecimal.valueOf would throw on
		// them.
		if (Double.isNaN(d) || Double.isInfinite(d))
			return d;
		// valueOf rounds the shortest decimal text of the double. So 2.675 rounds to 2.68, where
		// Math.round(2.675 * 100) / 100.0 gives 2.67, and -2.5 at 0 decimals gives -3.
		return BigDecimal.valueOf(d).setScale(decimals, java.math.RoundingMode.HALF_UP).doubleValue();
	}

	/** The number in a DecimalFormat pattern, e.g. "###,###,##0.00" (RFormat.FormatDouble). */
	public static String FormatDouble(double d, String pattern) {
		return RFormat.FormatDouble(Double.valueOf(d), pattern);
	}

	// ------------------------------------------------------------------ dates

	private static String dateFormat() {
		IniXml.IniXml();
		return IniXml.opcije.get("dateFormat", DEFAULT_DATE_FORMAT);
	}

	/** The date in the setting dateFormat (default dd/MM/yyyy); null gives "". */
	public static String FormatDate(Date d) {
		return FormatDate(d, dateFormat());
	}

	/** The date in the given SimpleDateFormat pattern; null gives "". */
	public static String FormatDate(Date d, String pattern) {
		if (d == null)
			return "";
		return RFormat.FormatDate(d, pattern);
	}

	/** The same as FormatDate(date, pattern). */
	public static String To_Char(Date d, String pattern) {
		return FormatDate(d, pattern);
	}

	private static Date parseStrict(String s, String pattern) {
		try {
			SimpleDateFormat f = new SimpleDateFormat(pattern);
			// Strict parsing means a 31st of February is refused instead of rolling into March.
			f.setLenient(false);
			java.text.ParsePosition pos = new java.text.ParsePosition(0);
			Date d = f.parse(s, pos);
			// The whole text must be read, so a valid date followed by extra characters is
			// refused.
			if (d == null || pos.getIndex() != s.length())
				return null;
			return d;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Text to a date: first in the given pattern, then in the setting dateFormat, then in
	 * dd.MM.yyyy, dd/MM/yyyy, dd-MM-yyyy, yyyy-MM-dd, ddMMyyyy. Empty text (or an empty mask's
	 * separators) gives null; text that is no date throws IllegalArgumentException, which the
	 * first commit's callers catch to refuse it.
	 */
	public static Date Str2Date(String s, String pattern) {
		Date d = Str2DateOrNull(s, pattern);
		// Only text holding a digit or a letter is refused loudly. An empty mask such as "  /  /
		// " or "__.__.____" gives null.
		if (d == null && s != null && s.replaceAll("[^0-9\\p{L}]", "").length() > 0)
			throw new IllegalArgumentException("Neispravan datum: " + s.trim());
		return d;
	}

	/** As Str2Date, but text that is no date gives null too. */
	public static Date Str2DateOrNull(String s, String pattern) {
		if (s == null || s.trim().length() == 0)
			return null;
		String t = s.trim();
		Date d = pattern == null ? null : parseStrict(t, pattern);
		if (d != null)
			return d;
		// Formats are tried in this order and the first that parses wins. The setting comes first,
		// so its reading decides text that several formats could read.
		String[] pats = { dateFormat(), "dd.MM.yyyy", "dd/MM/yyyy", "dd-MM-yyyy", "yyyy-MM-dd", "ddMMyyyy" };
		for (String p : pats) {
			d = parseStrict(t, p);
			if (d != null)
				return d;
		}
		return null;
	}

	/** Text in the setting dateFormat (or dd.MM.yyyy, dd/MM/yyyy...) to a SQL date; unreadable gives null. */
	public static java.sql.Date myTo_Date(String s) {
		Date d = Str2DateOrNull(s, dateFormat());
		return d == null ? null : new java.sql.Date(d.getTime());
	}

	private static Calendar dayOf(Date d) {
		Calendar c = new GregorianCalendar();
		c.setTime(d);
		// The time fields are cleared so that compareTo orders by day alone; 23:59 and 00:01 of
		// the same day compare equal.
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	/** Compares two dates by day (time ignored): negative, 0 or positive; null is the earliest. */
	public static int dateCompare(Date a, Date b) {
		// This gives null against a date -1, a date against null 1, and two nulls 0.
		if (a == null || b == null)
			return (a == null ? 0 : 1) - (b == null ? 0 : 1);
		return dayOf(a).compareTo(dayOf(b));
	}

	/** Compares two dates given as text (dateFormat, dd.MM.yyyy, dd/MM/yyyy...) by day. */
	public static int stringDateCompare(String a, String b) {
		return dateCompare(Str2DateOrNull(a, dateFormat()), Str2DateOrNull(b, dateFormat()));
	}

	/** Moves the given date by the number of days, in place; null is left alone. */
	public static void dateAddDays(Date d, int days) {
		if (d == null)
			return;
		Calendar c = new GregorianCalendar();
		c.setTime(d);
		// Calendar.add carries into the month and year: one day after the last day of a month is
		// the 1st of the next.
		c.add(Calendar.DATE, days);
		// The caller's Date object itself changes. myAddDays copies first so that its argument is
		// left alone.
		d.setTime(c.getTimeInMillis());
	}

	/** A new date the number of days after the given one; null gives null. */
	public static Date myAddDays(Date d, int days) {
		if (d == null)
			return null;
		Date r = new Date(d.getTime());
		dateAddDays(r, days);
		return r;
	}

	/**
	 * The calendar difference between a later and an earlier date as {days, months, years}
	 * (e.g. an age or a length of service; DateDiff.recalc_sas); a null date gives zeros, and
	 * the dates may come in either order.
	 */
	public static int[] getDateDifferenceInDDMMYYYY(Date later, Date earlier) {
		int[] r = new int[3];
		if (later == null || earlier == null)
			return r;
		// The dates are swapped so that recalc_sas always gets the earlier one first.
		if (dateCompare(later, earlier) < 0) {
			Date t = later;
			later = earlier;
			earlier = t;
		}
		try {
			DateDiff dd = new DateDiff();
			dd.recalc_sas(earlier, later);
			r[0] = dd.getDays();
			r[1] = dd.getMonths();
			r[2] = dd.getYears();
		} catch (BMException e) {
			// ordered above, so not reached
		}
		return r;
	}

	/** The time now as the number HHmmss, e.g. 143005. */
	public static int MyTime() {
		Calendar c = new GregorianCalendar();
		// 14:30:05 gives 143005. Hours below 10 lose their leading zero, so 00:00:07 gives 7.
		return c.get(Calendar.HOUR_OF_DAY) * 10000 + c.get(Calendar.MINUTE) * 100 + c.get(Calendar.SECOND);
	}

	// ------------------------------------------------------------------ checks

	/** Digits only, at least two, the last the ISO 7064 MOD 11,10 check digit (KontrolaPNB). */
	private static boolean iso7064Mod11_10(String s) {
		// Only digits are accepted, with no blanks, signs or separators.
		if (s == null || !s.matches("[0-9]{2,}"))
			return false;
		return KontrolaPNB.kontrolaISO7064BA(s);
	}

	/** The Croatian OIB: 11 digits, the last the ISO 7064 MOD 11,10 check digit. */
	public static boolean KontrolaOIB(String oib) {
		if (oib == null)
			return false;
		String s = oib.trim();
		// The length is tested after trimming, so blanks around an 11-digit OIB are accepted.
		return s.length() == 11 && iso7064Mod11_10(s);
	}

	/** A bank account number (partija): digits, the last the ISO 7064 MOD 11,10 check digit. */
	public static boolean KontrolaMod10(String broj) {
		if (broj == null)
			return false;
		return iso7064Mod11_10(broj.trim());
	}

	// ------------------------------------------------------------------ amount in words

	private static final String[] JED = { "", "jedan", "dva", "tri", "\u010detiri", "pet", "\u0161est", "sedam",
			"osam", "devet", "deset", "jedanaest", "dvanaest", "trinaest", "\u010detrnaest", "petnaest",
			"\u0161esnaest", "sedamnaest", "osamnaest", "devetnaest" };
	private static final String[] DES = { "", "", "dvadeset", "trideset", "\u010detrdeset", "pedeset",
			"\u0161ezdeset", "sedamdeset", "osamdeset", "devedeset" };
	private static final String[] STO = { "", "sto", "dvjesto", "tristo", "\u010detiristo", "petsto",
			"\u0161esto", "sedamsto", "osamsto", "devetsto" };

	/** 0..999 in words, joined; female uses jedna/dvije. */
	private static String troznamenkasti(int n, boolean female) {
		// n must be 0..999. Parts that are zero add "", so 42 gives "četrdesetdva" and 100 gives
		// "sto".
		StringBuilder sb = new StringBuilder(STO[n / 100]);
		int r = n % 100;
		if (r < 20) {
			sb.append(female && r == 1 ? "jedna" : female && r == 2 ? "dvije" : JED[r]);
		} else {
			sb.append(DES[r / 10]);
			int j = r % 10;
			// female changes only a last digit of 1 or 2; 11 and 12 stay "jedanaest" and
			// "dvanaest".
			sb.append(female && j == 1 ? "jedna" : female && j == 2 ? "dvije" : JED[j]);
		}
		return sb.toString();
	}

	/** 0 one, 1 few (2-4), 2 many: the Croatian form for the number. */
	private static int oblik(long n) {
		// 1, 21 and 101 give 0; 2, 23 and 104 give 1; 5, 11, 12, 14 and 111 give 2.
		long r = n % 100;
		if (r >= 11 && r <= 14)
			return 2;
		if (r % 10 == 1)
			return 0;
		if (r % 10 >= 2 && r % 10 <= 4)
			return 1;
		return 2;
	}

	private static String rijeci(long n) {
		if (n == 0)
			return "nula";
		StringBuilder sb = new StringBuilder();
		// This handles n below 10^12. From there on mlrd exceeds 999 and the table lookup in
		// troznamenkasti fails.
		int mlrd = (int) (n / 1000000000L);
		int mil = (int) (n / 1000000L % 1000);
		int tis = (int) (n / 1000L % 1000);
		int ost = (int) (n % 1000);
		// milijarda is feminine: 2 gives "dvijemilijarde" and 5 gives "petmilijardi".
		if (mlrd > 0)
			sb.append(troznamenkasti(mlrd, true)).append(new String[] { "milijarda", "milijarde", "milijardi" }[oblik(mlrd)]);
		if (mil > 0)
			sb.append(troznamenkasti(mil, false)).append(oblik(mil) == 0 ? "milijun" : "milijuna");
		// Exactly one thousand is "tisuću" without "jedna". 2 gives "dvijetisuće", 5 gives
		// "pettisuća" and 21 gives "dvadesetjednatisuća".
		if (tis == 1)
			sb.append("tisu\u0107u");
		else if (tis > 0)
			sb.append(troznamenkasti(tis, true)).append(oblik(tis) == 1 ? "tisu\u0107e" : "tisu\u0107a");
		// A last group of 0 adds "", so 2000 ends as "dvijetisuće".
		sb.append(troznamenkasti(ost, false));
		return sb.toString();
	}

	/**
	 * An amount in Croatian words as on an invoice or cheque, the number words joined:
	 * 1234.56 gives "tisućudvjestotridesetčetiri eura i pedesetšest centi".
	 */
	public static String Slovima(double iznos) {
		// The cents are rounded once from the absolute amount. -0.004 gives 0 cents, so no "minus"
		// and "nula eura".
		long centi = Math.round(Math.abs(iznos) * 100);
		long eura = centi / 100;
		int c = (int) (centi % 100);
		StringBuilder sb = new StringBuilder();
		if (iznos < 0 && centi > 0)
			sb.append("minus ");
		// 1 and 21 take "euro", every other number "eura"; 0 gives "nula eura".
		sb.append(rijeci(eura)).append(oblik(eura) == 0 ? " euro" : " eura");
		// The cents part is written only when there are 1..99 cents.
		if (c > 0)
			sb.append(" i ").append(rijeci(c)).append(new String[] { " cent", " centa", " centi" }[oblik(c)]);
		return sb.toString();
	}

	// ------------------------------------------------------------------ collections

	/**
	 * The map's entries sorted by key, each as a HashMap with "KEY" and "VALUE". Keys of one
	 * comparable kind compare naturally, others by their text.
	 */
	public static Vector SortHashMap(Map map) {
		List<Map.Entry> entries = new ArrayList<Map.Entry>();
		if (map != null)
			entries.addAll(map.entrySet());
		Collections.sort(entries, new Comparator<Map.Entry>() {
			@SuppressWarnings("unchecked")
			public int compare(Map.Entry a, Map.Entry b) {
				Object ka = a.getKey(), kb = b.getKey();
				if (ka == null || kb == null)
					return (ka == null ? 0 : 1) - (kb == null ? 0 : 1);
				// Keys of different classes compare by their text, so the Integer 10 sorts before
				// the String "9". Null keys come first.
				if (ka instanceof Comparable && ka.getClass() == kb.getClass())
					return ((Comparable) ka).compareTo(kb);
				return ka.toString().compareTo(kb.toString());
			}
		});
		Vector r = new Vector();
		for (Map.Entry e : entries) {
			HashMap m = new HashMap();
			m.put("KEY", e.getKey());
			m.put("VALUE", e.getValue());
			r.add(m);
		}
		return r;
	}

	// ------------------------------------------------------------------ settings in the database

	/**
	 * The connection a switch is read through: the program's where none is given (several menus
	 * pass the connection field they never set) or the one given is closed (Gk04p01_101).
	 */
	private static Connection veza(Connection con) {
		try {
			// A connection whose isClosed() throws is treated like a closed one.
			if (con != null && !con.isClosed())
				return con;
		} catch (java.sql.SQLException e) {
		}
		return IniXml.getConnection();
	}

	/** The value (sifra, trimmed) of switch id of the program in tcheck for the company; none gives "". */
	public static String GetCheck(Connection con, String poduzece, String program, String id) {
		con = veza(con);
		try {
			// Stored program and id values are trimmed in the query, so padded values in the table
			// still match.
			PreparedStatement st = con.prepareStatement(
					"select sifra from tcheck where poduzece = ? and trim(program) = ? and trim(id) = ?");
			// A company that is not a number is looked up as 0.
			st.setInt(1, Str2Int(poduzece));
			st.setString(2, program == null ? "" : program.trim());
			st.setString(3, id == null ? "" : id.trim());
			ResultSet rs = st.executeQuery();
			String r = "";
			if (rs.next())
				r = myGetString(rs, 1).trim();
			rs.close();
			st.close();
			return r;
		} catch (Exception e) {
			// Every failure gives the same "" as a missing row, so the caller cannot tell them
			// apart.
			System.out.println("GetCheck " + program + "/" + id + ": " + e.getMessage());
			return "";
		}
	}

	/**
	 * A password kept among the switches in tcheck, as it is stored there (the same row form as
	 * GetCheck); none gives "".
	 */
	public static String GetCheckPassword(Connection con, String poduzece, String program, String id) {
		return GetCheck(con, poduzece, program, id);
	}

	/** The status of switch number redni of the program in tchk for the company; none gives 0. */
	public static int GetChk(Connection con, String poduzece, String program, int redni) {
		return read_chk(Str2Int(poduzece), program, redni, con);
	}

	/** The status of switch number redni of the program in tchk for the company; none gives 0. */
	public static int read_chk(int poduzece, String program, int redni, Connection con) {
		con = veza(con);
		try {
			// Unlike tcheck, the stored program is not trimmed here, so it must equal the trimmed
			// argument exactly.
			PreparedStatement st = con.prepareStatement(
					"select status from tchk where poduzece = ? and program = ? and redni = ?");
			st.setInt(1, poduzece);
			st.setString(2, program == null ? "" : program.trim());
			st.setInt(3, redni);
			ResultSet rs = st.executeQuery();
			int r = 0;
			// status is read as text and converted, so a non-numeric status gives 0.
			if (rs.next())
				r = Str2Int(myGetString(rs, 1));
			rs.close();
			st.close();
			return r;
		} catch (Exception e) {
			System.out.println("GetChk " + program + "/" + redni + ": " + e.getMessage());
			return 0;
		}
	}

	/** The user's property id for the program (tuserprop); none gives "". */
	public static String getUserProp(Connection con, String username, String prog, String id) {
		// The connection is used as given, not through veza. A null or closed one ends in the
		// catch with "".
		try {
			PreparedStatement st = con.prepareStatement(
					"select value from tuserprop where username = ? and prog = ? and id = ?");
			st.setString(1, username == null ? "" : username.trim());
			st.setString(2, prog == null ? "" : prog.trim());
			st.setString(3, id == null ? "" : id.trim());
			ResultSet rs = st.executeQuery();
			String r = "";
			// The value is returned untrimmed, as stored.
			if (rs.next())
				r = myGetString(rs, 1);
			rs.close();
			st.close();
			return r;
		} catch (Exception e) {
			System.out.println("getUserProp " + prog + "/" + id + ": " + e.getMessage());
			return "";
		}
	}

	/** Stores the user's property id for the program (tuserprop), replacing an older value. */
	public static void setUserProp(Connection con, String username, String prog, String id, String value) {
		try {
			String u = username == null ? "" : username.trim();
			String p = prog == null ? "" : prog.trim();
			String i = id == null ? "" : id.trim();
			String v = value == null ? "" : value;
			PreparedStatement st = con.prepareStatement(
					"update tuserprop set value = ? where username = ? and prog = ? and id = ?");
			st.setString(1, v);
			st.setString(2, u);
			st.setString(3, p);
			st.setString(4, i);
			int n = st.executeUpdate();
			st.close();
			// The row is inserted only when the update changed nothing. An existing row, or
			// several, keeps its key and gets the new value.
			if (n == 0) {
				st = con.prepareStatement("insert into tuserprop (username, prog, id, value) values (?,?,?,?)");
				st.setString(1, u);
				st.setString(2, p);
				st.setString(3, i);
				st.setString(4, v);
				st.executeUpdate();
				st.close();
			}
		} catch (Exception e) {
			System.out.println("setUserProp " + prog + "/" + id + ": " + e.getMessage());
		}
	}

	/**
	 * Writes a row into the program log tlog (the session values, program and text); a failed
	 * write is thrown to the caller.
	 */
	public static void progLog(Connection con, String poduzece, String nivo, String skladiste, String trgovina,
			String godina, String status, String operater, String prghelp, String opis) throws java.sql.SQLException {
		// The statement is closed in finally even when a setter or the insert throws. The
		// SQLException still reaches the caller.
		PreparedStatement st = con.prepareStatement("insert into tlog (poduzece, nivo, skladiste, trgovina,"
				+ " godina, status, operater, prghelp, opis, trenutak) values (?,?,?,?,?,?,?,?,?,current_timestamp)");
		try {
			st.setInt(1, Str2Int(poduzece));
			st.setInt(2, Str2Int(nivo));
			st.setInt(3, Str2Int(skladiste));
			st.setInt(4, Str2Int(trgovina));
			st.setInt(5, Str2Int(godina));
			st.setInt(6, Str2Int(status));
			// operater and prghelp are cut to 20 characters and opis to 500; a null opis is stored
			// as "".
			safeSetString(st, 7, operater == null ? "" : operater.trim(), 20);
			safeSetString(st, 8, prghelp == null ? "" : prghelp.trim(), 20);
			safeSetString(st, 9, opis, 500);
			st.executeUpdate();
		} finally {
			st.close();
		}
	}

	/**
	 * Whether the one-time job sifra still has to run (tautorun): a job not yet listed is
	 * entered with obavljeno 0 and runs; one marked obavljeno = 2 (done) does not.
	 */
	public static boolean GetAutorunStatus(Connection con, String sifra, String naziv) {
		try {
			PreparedStatement st = con.prepareStatement("select obavljeno from tautorun where sifra = ?");
			st.setString(1, sifra);
			ResultSet rs = st.executeQuery();
			boolean found = rs.next();
			// A job that is not yet listed counts as obavljeno 0.
			int obavljeno = found ? myGetInt(rs, 1) : 0;
			rs.close();
			st.close();
			if (!found) {
				st = con.prepareStatement("insert into tautorun (sifra, naziv, obavljeno) values (?,?,0)");
				st.setString(1, sifra);
				safeSetString(st, 2, naziv, 100);
				st.executeUpdate();
				st.close();
			}
			// Every value except 2, including 1, lets the job run again.
			return obavljeno != 2;
		} catch (Exception e) {
			// When the table cannot be read, the job does not run.
			System.out.println("GetAutorunStatus " + sifra + ": " + e.getMessage());
			return false;
		}
	}

	/** The store's name: the name of the partner the store (ttrgovin) stands for; none gives "". */
	public static String naziv_trgovine(Connection con, String poduzece, String trgovina) {
		try {
			// The partner must belong to the same company as the store.
			PreparedStatement st = con.prepareStatement("select t2.nazpart1 from ttrgovin t1, tpartner t2"
					+ " where t1.poduzece = ? and t1.siftrg = ? and t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart");
			st.setInt(1, Str2Int(poduzece));
			st.setInt(2, Str2Int(trgovina));
			ResultSet rs = st.executeQuery();
			String r = "";
			if (rs.next())
				r = myGetString(rs, 1).trim();
			rs.close();
			st.close();
			return r;
		} catch (Exception e) {
			System.out.println("naziv_trgovine: " + e.getMessage());
			return "";
		}
	}

	/** Keeps the company's AUTOEXPAND switch for the menus. */
	public static void setautoexpand(int v) {
		autoexpand = v;
	}

	// ------------------------------------------------------------------ GUI

	/** Prints the text when the setting debug is true. */
	public static void MyDebug(String s) {
		IniXml.IniXml();
		// Case and surrounding blanks are ignored, so " TRUE " also turns output on.
		if (IniXml.opcije.get("debug", "false").trim().equalsIgnoreCase("true"))
			System.out.println(s);
	}

	/** Centres the window on the screen (an internal frame in its desktop). */
	public static void center(Component c) {
		if (c == null)
			return;
		try {
			Dimension size = c.getSize();
			Rectangle area;
			// An internal frame is centred within the size of its parent, the desktop; any other
			// component is centred on the screen.
			if (c instanceof JInternalFrame && c.getParent() != null) {
				area = new Rectangle(c.getParent().getSize());
			} else {
				// The maximum window bounds leave out areas such as a taskbar.
				area = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
			}
			// A window larger than the area is placed at its top-left corner rather than off it:
			// 1200 wide in 1000 gives x = area.x.
			int x = area.x + Math.max(0, (area.width - size.width) / 2);
			int y = area.y + Math.max(0, (area.height - size.height) / 2);
			c.setLocation(new Point(x, y));
		} catch (Exception e) {
			// headless: nothing to place
		}
	}

	private static Component owner(Component c) {
		// A Window or a Swing component is used as it is. Any other AWT component is replaced by
		// its window, and null gives a dialog without an owner.
		return c == null ? null : (c instanceof java.awt.Window || c instanceof JComponent) ? c
				: SwingUtilities.getWindowAncestor(c);
	}

	/** A modal error message. */
	public static void ErrDialog(Component parent, String poruka) {
		ErrSound();
		JOptionPane.showMessageDialog(owner(parent), poruka, Convert("Gre{ka"), JOptionPane.ERROR_MESSAGE);
	}

	/** A modal information message. */
	public static void MsgDialog(Component parent, String poruka) {
		JOptionPane.showMessageDialog(owner(parent), poruka, Convert("Poruka"), JOptionPane.INFORMATION_MESSAGE);
	}

	/** A modal yes/no question (Da/Ne, Ne chosen first); true only for Da. */
	public static boolean DaNeDialog(Component parent, String pitanje) {
		Object[] opcije = { "Da", "Ne" };
		// Ne is the initial choice, so Enter answers Ne. Closing the dialog returns -1, which also
		// counts as Ne.
		int r = JOptionPane.showOptionDialog(owner(parent), pitanje, Convert("Potvrda"), JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, opcije, opcije[1]);
		return r == 0;
	}

	/** The message for a refused authorization. */
	public static void Greska(Component parent) {
		ErrDialog(parent, Convert("Niste autorizirani za ovu opciju !!"));
	}

	/** The error beep. */
	public static void ErrSound() {
		try {
			Toolkit.getDefaultToolkit().beep();
		} catch (Throwable e) {
			// no sound device
		}
	}

	/**
	 * Enter in the field (a table cell editor) commits the value and ends the table's edit, or
	 * moves on to the next field where it is not in a table.
	 */
	public static void registerEnter(final JComponent comp) {
		if (comp == null)
			return;
		// This replaces the component's own Enter binding, so a JTextField's action listeners no
		// longer fire on Enter.
		comp.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "funEnter");
		comp.getActionMap().put("funEnter", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				if (comp instanceof JFormattedTextField) {
					// A value the formatter refuses only beeps, and focus stays in the field.
					try {
						((JFormattedTextField) comp).commitEdit();
					} catch (ParseException pe) {
						ErrSound();
						return;
					}
				}
				JTable table = (JTable) SwingUtilities.getAncestorOfClass(JTable.class, comp);
				if (table != null && table.isEditing()) {
					// Focus goes back to the table so that the keyboard keeps working in it after
					// the edit ends.
					table.getCellEditor().stopCellEditing();
					table.requestFocusInWindow();
				} else {
					comp.transferFocus();
				}
			}
		});
	}

	private static String tekst(Component c) {
		if (c instanceof JTextComponent)
			return ((JTextComponent) c).getText();
		// A combo's text is its selected item's toString(), and "" when nothing is selected.
		if (c instanceof JComboBox)
			return ((JComboBox) c).getSelectedItem() == null ? "" : ((JComboBox) c).getSelectedItem().toString();
		return "";
	}

	private static String labela(JLabel l) {
		if (l == null || l.getText() == null)
			return "";
		return l.getText().trim();
	}

	private static boolean odbij(JLabel poruka, Component polje, String text) {
		if (poruka != null) {
			poruka.setForeground(java.awt.Color.red);
			poruka.setText(text);
		}
		ErrSound();
		// Focus moves to the refused field so the user can correct it at once.
		if (polje != null)
			polje.requestFocus();
		// This always returns false, so a check can end with return odbij(...).
		return false;
	}

	/** A required field: empty text is refused with a red message in poruka. */
	public static boolean ctrl_Unos_Ob(JLabel poruka, Component polje, JLabel labela) {
		if (tekst(polje).trim().length() == 0)
			return odbij(poruka, polje, Convert("Unos polja '" + labela(labela) + "' je obavezan !!"));
		return true;
	}

	/** A required field of at most max characters. */
	public static boolean ctrl_Unos_Ob(JLabel poruka, Component polje, JLabel labela, int max) {
		if (!ctrl_Unos_Ob(poruka, polje, labela))
			return false;
		// The length is counted after trimming, so blanks around the text do not count.
		if (tekst(polje).trim().length() > max)
			return odbij(poruka, polje,
					Convert("Polje '" + labela(labela) + "' smije imati najvi{e " + max + " znakova !!"));
		return true;
	}

	/**
	 * The search is depth-first, and the first combo found in the panel is the one checked.
	 */
	private static JComboBox findCombo(Component c) {
		if (c instanceof JComboBox)
			return (JComboBox) c;
		if (c instanceof Container)
			for (Component ch : ((Container) c).getComponents()) {
				JComboBox b = findCombo(ch);
				if (b != null)
					return b;
			}
		return null;
	}

	/** A code chosen through a combo panel: refused when the combo holds no choice for it. */
	public static boolean ctrl_Combo(JLabel poruka, Component polje, JLabel labela, Component combo) {
		JComboBox box = findCombo(combo);
		// When combo holds no JComboBox, the check passes.
		if (box != null && (box.getSelectedIndex() < 0 || box.getSelectedItem() == null))
			return odbij(poruka, polje, Convert("Odabir za '" + labela(labela) + "' nije ispravan !!"));
		return true;
	}

	/**
	 * A radio button with the text and the icon file (e.g. rb.gif) and its pressed, rollover
	 * and selected variants beside it (rbp, rbr, rbrs, rbs), where they exist.
	 */
	public static JRadioButton sredi_dugmice(String text, String icon, boolean selected) {
		JRadioButton b = new JRadioButton(Convert(text), selected);
		if (icon != null && new File(icon).exists()) {
			// dot > 0 treats a name that starts with its only dot as having no extension. "rb.gif"
			// gives the variants "rbp.gif", "rbr.gif", "rbrs.gif" and "rbs.gif".
			int dot = icon.lastIndexOf('.');
			String base = dot > 0 ? icon.substring(0, dot) : icon;
			String ext = dot > 0 ? icon.substring(dot) : "";
			b.setIcon(new ImageIcon(icon));
			if (new File(base + "p" + ext).exists())
				b.setPressedIcon(new ImageIcon(base + "p" + ext));
			if (new File(base + "r" + ext).exists())
				b.setRolloverIcon(new ImageIcon(base + "r" + ext));
			if (new File(base + "rs" + ext).exists())
				b.setRolloverSelectedIcon(new ImageIcon(base + "rs" + ext));
			if (new File(base + "s" + ext).exists())
				b.setSelectedIcon(new ImageIcon(base + "s" + ext));
		}
		return b;
	}

	// ------------------------------------------------------------------ outside the program

	/**
	 * Opens the files (a report PDF, a help PDF; empty entries are skipped) with the viewer in
	 * the setting acrobatpath, without waiting. A viewer path that is not one existing file is
	 * split at blanks into a command and its arguments.
	 */
	public static void run(String[] files) throws BMException {
		IniXml.IniXml();
		String viewer = IniXml.opcije.get("acrobatpath", "").trim();
		if (viewer.length() == 0)
			throw new BMException(Convert("Nije zadan program za prikaz (acrobatpath)"));
		List<String> cmd = new ArrayList<String>();
		// A path naming an existing file is kept whole, so blanks in it are allowed. Only
		// otherwise is the setting split into a command and its options.
		if (new File(viewer).exists())
			cmd.add(viewer);
		else
			for (String p : viewer.split("\\s+"))
				cmd.add(p);
		// n is the length of the command alone. If no file was added, nothing is started.
		int n = cmd.size();
		if (files != null)
			for (String f : files)
				if (f != null && f.trim().length() > 0) {
					// A single missing file throws before anything starts, so no viewer opens for
					// a partial list.
					if (!new File(f.trim()).exists())
						throw new BMException(Convert("Datoteka " + f.trim() + " ne postoji"));
					cmd.add(f.trim());
				}
		if (cmd.size() == n)
			return;
		try {
			ProcessBuilder pb = new ProcessBuilder(cmd);
			pb.redirectErrorStream(true);
			// The viewer's output is discarded and the process is not waited for, so it can never
			// block on a full pipe.
			pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
			pb.start();
		} catch (Exception e) {
			throw new BMException(Convert("Prikaz nije uspio (" + viewer + "): " + e.getMessage()));
		}
	}

	/** This machine's IP address; unknown gives "". */
	public static String getIP() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (Exception e) {
			return "";
		}
	}

	private static void posalji(String to, String subject, String text, String user, String logoFile,
			String attachment, String attachmentName) {
		try {
			IniXml.IniXml();
			Properties props = new Properties();
			props.put("mail.smtp.host", IniXml.opcije.get("smtpMailSrv", "localhost"));
			Session session = Session.getInstance(props);
			MimeMessage msg = new MimeMessage(session);
			String from = IniXml.opcije.get("mailFrom", "");
			// Without the setting mailFrom the sender is the user, or "obradex", at localhost.
			if (from.trim().length() == 0)
				from = (user == null || user.trim().length() == 0 ? "obradex" : user.trim()) + "@localhost";
			msg.setFrom(new InternetAddress(from));
			// to may hold several addresses separated by commas.
			msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
			msg.setSubject(subject, "UTF-8");
			msg.setSentDate(new Date());
			Multipart mp = new MimeMultipart();
			MimeBodyPart body = new MimeBodyPart();
			body.setText(text == null ? "" : text, "UTF-8");
			mp.addBodyPart(body);
			// The logo comes first, then the attachment. Entries that are null or not existing
			// files are skipped, and a null name falls back to the file's own name.
			String[][] files = { { logoFile, null }, { attachment, attachmentName } };
			for (String[] f : files) {
				if (f[0] != null && new File(f[0]).isFile()) {
					MimeBodyPart part = new MimeBodyPart();
					part.setDataHandler(new DataHandler(new FileDataSource(f[0])));
					part.setFileName(f[1] != null ? f[1] : new File(f[0]).getName());
					mp.addBodyPart(part);
				}
			}
			msg.setContent(mp);
			Transport.send(msg);
		} catch (Exception e) {
			// A failed send is only printed; the caller is not told.
			System.out.println("sendMail " + to + ": " + e.getMessage());
		}
	}

	/** Sends a mail through the server in the setting smtpMailSrv, the logo file attached. */
	public static void sendMail(String to, String subject, String text, String user, String logoFile) {
		posalji(to, subject, text, user, logoFile, null, null);
	}

	/** As sendMail, with a file (a report PDF) attached under the given name. */
	public static void sendMailG(String to, String subject, String text, String user, String logoFile,
			String file, String fileName) {
		posalji(to, subject, text, user, logoFile, file, fileName);
	}

	// ------------------------------------------------------------------ report page events

	/**
	 * The page events of the A4 reports: "Strana n / total" at the bottom right of each page,
	 * the total written into a template when the document closes.
	 */
	public static class MyPageEventsA4 extends PdfPageEventHelper {
		protected PdfContentByte cb;
		protected PdfTemplate template;
		protected BaseFont bf;
		protected float fontSize = 8;

		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// The font is Helvetica in CP1250, not embedded.
				bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1250, BaseFont.NOT_EMBEDDED);
				cb = writer.getDirectContent();
				// The template, 50 by 20 points, is placed empty on every page and filled once,
				// when the document closes.
				template = cb.createTemplate(50, 20);
			} catch (Exception e) {
				System.out.println("MyPageEventsA4: " + e.getMessage());
			}
		}

		public void onEndPage(PdfWriter writer, Document document) {
			if (cb == null || bf == null)
				return;
			com.lowagie.text.Rectangle page = document.getPageSize();
			String text = "Strana " + writer.getPageNumber() + " / ";
			float len = bf.getWidthPoint(text, fontSize);
			// The text sits 36 points from the right edge, with 20 more reserved for the total. On
			// an A4 page 595 points wide, x = 539 - len.
			float x = page.right() - 36 - 20 - len;
			// The text is placed 18 points above the bottom edge of the page.
			float y = page.bottom() + 18;
			cb.beginText();
			cb.setFontAndSize(bf, fontSize);
			cb.setTextMatrix(x, y);
			cb.showText(text);
			cb.endText();
			// The same template follows "/ " on every page, so all pages show the single total
			// written at close.
			cb.addTemplate(template, x + len, y);
		}

		public void onCloseDocument(PdfWriter writer, Document document) {
			if (template == null || bf == null)
				return;
			template.beginText();
			template.setFontAndSize(bf, fontSize);
			template.setTextMatrix(0, 0);
			// At close the writer already counts the next page, so a 3-page report reads 4 here
			// and the total is one less.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}
	}

	/** The same page events for A4 landscape reports (the page size sets the position). */
	public static class MyPageEventsA4rotate extends MyPageEventsA4 {
	}
}
