/*
 * Converts a camt.053 bank statement XML file into fixed-width text records for a progress window
 * that drives it through the ProgressBean calls. start() runs Pretvori(), which unmarshals the
 * file with JAXB, counts the entries, then walks statements and their entries: a file header once,
 * an opening and a closing record per statement, one record per entry, and a trailer, all kept in
 * memory until the end. Progress and results leave only as PropertyChangeEvents through fire():
 * records and value for the bar, list for text lines, inserted with totals at the end, greska on
 * failure. cancel() sets a flag that the loops check between statements and between entries; each
 * public method first calls Assert.isNotEDT().
 */
package hr.obradex.batch;

import hr.obradex.util.Assert;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.xml.camt053.AccountStatement2;
import hr.obradex.xml.camt053.ActiveOrHistoricCurrencyAndAmount;
import hr.obradex.xml.camt053.BranchAndFinancialInstitutionIdentification4;
import hr.obradex.xml.camt053.CashAccount16;
import hr.obradex.xml.camt053.CashAccount20;
import hr.obradex.xml.camt053.CashBalance3;
import hr.obradex.xml.camt053.CreditDebitCode;
import hr.obradex.xml.camt053.DateAndDateTimeChoice;
import hr.obradex.xml.camt053.Document;
import hr.obradex.xml.camt053.EntryDetails1;
import hr.obradex.xml.camt053.EntryTransaction2;
import hr.obradex.xml.camt053.PartyIdentification32;
import hr.obradex.xml.camt053.PostalAddress6;
import hr.obradex.xml.camt053.ReportEntry2;
import hr.obradex.xml.camt053.StructuredRemittanceInformation7;
import hr.obradex.xml.camt053.TransactionParty2;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

/**
 * Worker that reads a camt.053 (SEPA) bank statement and writes it as the old fixed-length
 * statement file that Li06p01 reads with PrihvatiNovi: records of 1000 characters, the record type
 * in the last three. 900 heads the file (bank code, bank name), 903 heads each statement
 * (account, currency, number, date), one 905 per booked entry, 907 closes each statement with its
 * totals and 909 closes the file. Entry kind 10 is a debit (duguje), 20 a credit (potražuje).
 */
public class Sepa2Iz_B implements ProgressBean {

	/**
	 * Only one listener is kept; a second addPropertyChangeListener replaces the first.
	 */
	private PropertyChangeListener listener;

	/**
	 * Set by cancel(); the loops stop at the next statement or entry, and Pretvori then throws so
	 * no output file is written.
	 */
	private boolean cancelled = false;
	/**
	 * status holds the count of entries handled so far, not a fraction; getStatus returns it
	 * unchanged.
	 */
	private double status = 0;

	String w_prghelp = "Sepa2Iz_B";
	String helpDirectory = "";
	String dateFormat = "";

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";

	Frame parent = null;

	/** Length of one record, the same as Li06p01.NOVI_RECLEN. */
	public static final int RECLEN = 1000;
	/** The old format is an 8-bit file in Central European encoding. */
	public static final String CHARSET = "ISO-8859-2";

	// Konstruktor --------------------------------------------------------------------------------------------

	public Sepa2Iz_B(String[] args) {
		// args needs at least five elements, otherwise the constructor throws
		// ArrayIndexOutOfBoundsException.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	}

	/** The window that shows this bean's progress. */
	public void setParent(Frame parent) {
		this.parent = parent;
	}

	// addPropertyChangeListener ------------------------------------------------------------------------------

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT();
		this.listener = listener;
	}

	// start --------------------------------------------------------------------------------------------------

	/**
	 * param[7] is the camt.053 file to read, param[8] the text file to write. A statement that
	 * cannot be read or written is reported as a "greska" event, with the details in the list.
	 */
	public void start(String[] param) {
		Assert.isNotEDT();
		// Reset on every run so a bean cancelled earlier can be started again.
		cancelled = false;
		status = 0;
		try {
			// param needs at least nine elements; indices 7 and 8 carry the input and output
			// paths.
			Pretvori(param[7], param[8]);
		} catch (Exception e) {
			e.printStackTrace();
			String opis = e.getMessage();
			// JAXB wraps the parser's error, and the linked exception's message names the actual
			// XML problem, so that message is preferred.
			if (e instanceof UnmarshalException && ((UnmarshalException) e).getLinkedException() != null)
				opis = ((UnmarshalException) e).getLinkedException().getMessage();
			if (opis == null)
				opis = e.toString();
			// A cancel makes Pretvori throw, so it arrives here and is reported as cancelled
			// rather than as a file error.
			if (cancelled) {
				fire("greska", "", "Operacija poni\u0161tena");
			} else {
				fire("list", "", "Gre\u0161ka u datoteci " + param[7] + ":\n" + opis + "\n");
				fire("greska", "", "SEPA izvod nije mogu\u0107e obraditi.");
			}
		}
	}

	// cancel -------------------------------------------------------------------------------------------------

	public void cancel() {
		Assert.isNotEDT();
		cancelled = true;
	}

	// get Status ----------------------------------------------------------------------------------------------

	public double getStatus() {
		Assert.isNotEDT();
		return status;
	}

	private void fire(String name, Object old, Object value) {
		// Events are delivered synchronously on the thread running start(), with this bean as the
		// event source; nothing happens without a listener.
		if (listener != null)
			listener.propertyChange(new PropertyChangeEvent(this, name, old, value));
	}

	// Pretvori -----------------------------------------------------------------------------------------------

	/**
	 * Reads the statement, builds all records in memory and writes the file only when every entry
	 * was converted, so a failed or cancelled run leaves no half-written file.
	 */
	private void Pretvori(String inFile, String outFile) throws Exception {

		File fin = new File(inFile);
		if (!fin.canRead())
			throw new Exception("Datoteka " + inFile + " ne postoji ili se ne mo\u017ee \u010ditati");

		// The JAXB context is built from the generated camt053 package on every run.
		JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.camt053");
		Unmarshaller u = jc.createUnmarshaller();
		// Unmarshalling with the declared type Document accepts the root element without needing
		// an @XmlRootElement on the class.
		JAXBElement<Document> el = u.unmarshal(new StreamSource(fin), Document.class);
		Document c53 = el.getValue();
		if (c53 == null || c53.getBkToCstmrStmt() == null)
			throw new Exception("Datoteka nije camt.053 izvod");

		List<AccountStatement2> stmts = c53.getBkToCstmrStmt().getStmts();

		// recnum totals the entries of all statements and is sent as records before any work, so
		// the bar knows its maximum; statements of 3 and 5 entries give 8.
		long recnum = 0;
		for (AccountStatement2 st : stmts)
			recnum += st.getNtries().size();

		fire("value", new Long(0), new Long(0));
		fire("records", new Long(0), new Long(recnum));
		fire("list", "", inFile + "\n" + stmts.size() + " izvod(a), " + recnum + " stavaka\n");

		// Records are only collected here; the output file is opened after both loops finish.
		List<String> slogovi = new ArrayList<String>();
		long inserted = 0;
		long ukStavaka = 0;
		double iznosd = 0d;
		double iznosp = 0d;

		// The group header's creation time dates the 900 and 909 records and is also a fallback
		// date for each statement.
		Calendar kreiran = c53.getBkToCstmrStmt().getGrpHdr() == null ? null
				: c53.getBkToCstmrStmt().getGrpHdr().getCreDtTm();

		for (int i = 0; i < stmts.size() && !cancelled; i++) {
			AccountStatement2 st = stmts.get(i);

			String iban = "";
			String valuta = "";
			String vlasnik = "";
			CashAccount20 acct = st.getAcct();
			if (acct != null) {
				if (acct.getId() != null && acct.getId().getIBAN() != null)
					iban = acct.getId().getIBAN().trim();
				valuta = nvl(acct.getCcy());
				if (acct.getOwnr() != null)
					vlasnik = nvl(acct.getOwnr().getNm());
			}
			// Bank code and the key fields of 903 and 907 come from the account IBAN, so one
			// statement without it aborts the whole conversion.
			if (iban.length() == 0)
				throw new Exception("IBAN vlasnika ne postoji (izvod " + nvl(st.getId()) + ")");
			String banka = Banka(iban);

			// The 900 file header is built from the first statement only: its bank code, its
			// servicer's name or BIC, and the file creation date.
			if (i == 0) {
				char[] s900 = Prazan("900");
				Upisi(s900, 0, 7, banka);
				Upisi(s900, 7, 57, NazivBanke(acct));
				Upisi(s900, 57, 65, Datum(kreiran));
				slogovi.add(new String(s900));
			}

			// Statement date order: period start, then statement creation time, then the group
			// header's creation time.
			Calendar datizv = st.getFrToDt() != null ? st.getFrToDt().getFrDtTm() : null;
			if (datizv == null)
				datizv = st.getCreDtTm();
			if (datizv == null)
				datizv = kreiran;
			// A statement whose date-times cannot be read takes the day of its first booking.
			for (int j = 0; datizv == null && j < st.getNtries().size(); j++)
				datizv = Dan(st.getNtries().get(j).getBookgDt());

			// The legal sequence number is preferred over the electronic one and zero-padded to
			// three digits, so 7 becomes 007; a longer number is cut by Upisi to its first three
			// characters, so 1234 gives 123.
			String broizv = "";
			if (st.getLglSeqNb() != null)
				broizv = st.getLglSeqNb().toBigInteger().toString();
			else if (st.getElctrncSeqNb() != null)
				broizv = st.getElctrncSeqNb().toBigInteger().toString();
			broizv = Nule(broizv, 3);

			BigDecimal pocetno = null;
			BigDecimal konacno = null;
			// Opening balance is the first OPBD or PRCD met; closing is the last CLBD, since later
			// ones overwrite it. Predznak signs them, so a debit balance of 100.00 is written as
			// '-' and 000000000010000.
			for (CashBalance3 bal : st.getBals()) {
				String tip = "";
				if (bal.getTp() != null && bal.getTp().getCdOrPrtry() != null && bal.getTp().getCdOrPrtry().getCd() != null)
					tip = bal.getTp().getCdOrPrtry().getCd().value();
				BigDecimal iznos = Predznak(bal.getAmt(), bal.getCdtDbtInd());
				if ((tip.equals("OPBD") || tip.equals("PRCD")) && pocetno == null)
					pocetno = iznos;
				if (tip.equals("CLBD"))
					konacno = iznos;
				// When the account carries no currency, the currency of the first balance amount
				// is used.
				if (valuta.length() == 0 && bal.getAmt() != null)
					valuta = nvl(bal.getAmt().getCcy());
			}

			char[] s903 = Prazan("903");
			Upisi(s903, 0, 7, banka);
			Upisi(s903, 18, 39, iban);
			Upisi(s903, 39, 42, valuta);
			Upisi(s903, 42, 112, vlasnik);
			Upisi(s903, 166, 169, broizv);
			Upisi(s903, 172, 180, Datum(datizv));
			// A missing balance leaves its 16-character amount field blank, as Iznos returns on
			// null.
			Iznos(s903, 180, pocetno);
			Iznos(s903, 196, konacno);
			slogovi.add(new String(s903));

			BigDecimal dugujeIzvod = BigDecimal.ZERO;
			BigDecimal potrazujeIzvod = BigDecimal.ZERO;
			long stavakaIzvod = 0;

			// A break here still adds the 907 for the partial statement in memory, but the check
			// after the loops then throws before anything is written.
			for (ReportEntry2 ntry : st.getNtries()) {
				if (cancelled)
					break;
				inserted++;
				// status counts entries across all statements, matching the recnum total sent
				// earlier.
				status = inserted;

				// Anything other than DBIT, including a missing indicator, is treated as a credit.
				boolean duguje = ntry.getCdtDbtInd() == CreditDebitCode.DBIT;
				// Only the first transaction detail of an entry is read, so an entry with several
				// transactions still gives one record.
				EntryTransaction2 tx = PrviTx(ntry);
				TransactionParty2 pties = tx == null ? null : tx.getRltdPties();
				// The other side: whom we paid on a debit, who paid us on a credit.
				PartyIdentification32 partner = pties == null ? null : (duguje ? pties.getCdtr() : pties.getDbtr());
				CashAccount16 partAcct = pties == null ? null : (duguje ? pties.getCdtrAcct() : pties.getDbtrAcct());

				// The partner's IBAN is preferred, otherwise its proprietary account id.
				String partziro = "";
				if (partAcct != null && partAcct.getId() != null) {
					if (partAcct.getId().getIBAN() != null)
						partziro = partAcct.getId().getIBAN();
					else if (partAcct.getId().getOthr() != null)
						partziro = nvl(partAcct.getId().getOthr().getId());
				}
				String nazivp = partner == null ? "" : nvl(partner.getNm());

				// iznos is the booked entry amount, used for all totals; iznosDev and dev switch
				// to the transaction's own amount and currency when the details carry one,
				// otherwise they repeat the entry amount.
				BigDecimal iznos = ntry.getAmt() == null || ntry.getAmt().getValue() == null ? BigDecimal.ZERO
						: ntry.getAmt().getValue();
				String dev = ntry.getAmt() == null ? valuta : nvl(ntry.getAmt().getCcy());
				BigDecimal iznosDev = iznos;
				if (tx != null && tx.getAmtDtls() != null && tx.getAmtDtls().getTxAmt() != null
						&& tx.getAmtDtls().getTxAmt().getAmt() != null) {
					iznosDev = tx.getAmtDtls().getTxAmt().getAmt().getValue();
					dev = nvl(tx.getAmtDtls().getTxAmt().getAmt().getCcy());
				}

				String pnbZad = "";
				String pnbOdo = "";
				String svrha = "";
				String opis = "";
				String refBanke = nvl(ntry.getAcctSvcrRef());
				if (tx != null) {
					if (tx.getRefs() != null) {
						pnbZad = nvl(tx.getRefs().getEndToEndId());
						// NOTPROVIDED stands for a missing end-to-end id and is written as blank.
						if (pnbZad.equals("NOTPROVIDED"))
							pnbZad = "";
						// The entry's own bank reference wins; the transaction's is only a
						// fallback.
						if (refBanke.length() == 0)
							refBanke = nvl(tx.getRefs().getAcctSvcrRef());
					}
					if (tx.getRmtInf() != null) {
						// The description joins every unstructured line with single spaces, then
						// the first structured block's additional lines; ' Rent ' and ' May' give
						// 'Rent May'.
						for (String us : tx.getRmtInf().getUstrds())
							opis = (opis + " " + nvl(us).trim()).trim();
						if (tx.getRmtInf().getStrds().size() > 0) {
							StructuredRemittanceInformation7 strd = tx.getRmtInf().getStrds().get(0);
							if (strd.getCdtrRefInf() != null)
								pnbOdo = nvl(strd.getCdtrRefInf().getRef());
							for (String ad : strd.getAddtlRmtInves())
								opis = (opis + " " + nvl(ad).trim()).trim();
						}
					}
					if (tx.getPurp() != null)
						svrha = nvl(tx.getPurp().getCd());
					// Description fallbacks: the transaction's additional info, then the entry's
					// additional info.
					if (opis.length() == 0)
						opis = nvl(tx.getAddtlTxInf());
				}
				if (opis.length() == 0)
					opis = nvl(ntry.getAddtlNtryInf());

				char[] s905 = Prazan("905");
				Upisi(s905, 0, 2, duguje ? "10" : "20");
				Upisi(s905, 2, 36, partziro);
				Upisi(s905, 36, 106, nazivp);
				Upisi(s905, 106, 176, Adresa(partner));
				Upisi(s905, 176, 184, Datum(Dan(ntry.getValDt())));
				Upisi(s905, 184, 192, Datum(Dan(ntry.getBookgDt())));
				Upisi(s905, 192, 195, dev);
				// The amount in the transaction's currency goes at 210, the booked amount at 226;
				// each takes 16 characters, sign plus 15 digits.
				Iznos(s905, 210, iznosDev);
				Iznos(s905, 226, iznos);
				// Each reference takes 26 characters, model first and number after, as split by
				// Poziv.
				Poziv(s905, 242, pnbZad);
				Poziv(s905, 268, pnbOdo);
				Upisi(s905, 294, 298, svrha);
				Upisi(s905, 298, 438, opis);
				Upisi(s905, 480, 515, refBanke);
				slogovi.add(new String(s905));

				stavakaIzvod++;
				// Statement totals stay exact in BigDecimal; the run totals sent with inserted are
				// doubles.
				if (duguje) {
					dugujeIzvod = dugujeIzvod.add(iznos);
					iznosd += iznos.doubleValue();
				} else {
					potrazujeIzvod = potrazujeIzvod.add(iznos);
					iznosp += iznos.doubleValue();
				}

				// One progress line per entry: kind, partner name and booked amount, formatted by
				// RFormat.
				String area = (duguje ? "10 " : "20 ")
						+ RFormat.RFormat(nazivp, 1, 30) + " "
						+ RFormat.RFormat(iznos.doubleValue(), 0, 18) + "\n";
				fire("list", "", area);
				// value moves from the previous count to the new one, 4 to 5 for the fifth entry.
				fire("value", new Long(inserted - 1), new Long(inserted));
			}

			// 907 repeats the statement keys from 903 and adds debit total, credit total and entry
			// count, so 12 entries are written 000012.
			char[] s907 = Prazan("907");
			Upisi(s907, 0, 7, banka);
			Upisi(s907, 18, 39, iban);
			Upisi(s907, 39, 42, valuta);
			Iznos(s907, 42, dugujeIzvod);
			Iznos(s907, 58, potrazujeIzvod);
			Upisi(s907, 74, 80, Nule(String.valueOf(stavakaIzvod), 6));
			Upisi(s907, 166, 169, broizv);
			Upisi(s907, 172, 180, Datum(datizv));
			slogovi.add(new String(s907));
			ukStavaka += stavakaIzvod;
		}

		// Both exits, between statements and inside an entry loop, reach this check, so a
		// cancelled run never writes the file.
		if (cancelled)
			throw new Exception("Operacija poni\u0161tena");

		// The 909 trailer holds the creation date, the statement count in five digits and the
		// entry count in six.
		char[] s909 = Prazan("909");
		Upisi(s909, 0, 8, Datum(kreiran));
		Upisi(s909, 8, 13, Nule(String.valueOf(stmts.size()), 5));
		Upisi(s909, 13, 19, Nule(String.valueOf(ukStavaka), 6));
		slogovi.add(new String(s909));

		// FileOutputStream replaces an existing file, and characters outside ISO-8859-2 are
		// written as the encoder's substitute.
		Writer w = new OutputStreamWriter(new FileOutputStream(outFile), CHARSET);
		try {
			// CRLF, as Li06p01 counts records by file length / (RECLEN + 2).
			for (String s : slogovi)
				w.write(s + "\r\n");
		} finally {
			w.close();
		}

		fire("list", "", "Zapisano u " + outFile + "\n");
		// The inserted payload is entry count, debit total and credit total, sent as both old and
		// new value.
		Vector dva = new Vector();
		dva.add(new Long(inserted));
		dva.add(new Double(iznosd));
		dva.add(new Double(iznosp));
		fire("inserted", dva, dva);
	}

	// pomoćne -------------------------------------------------------------------------------------------------

	private static String nvl(String s) {
		return s == null ? "" : s;
	}

	/** A blank record carrying its type in the last three characters. */
	private static char[] Prazan(String tip) {
		// Every record starts as RECLEN spaces, so fields never set read as blanks.
		char[] s = new char[RECLEN];
		java.util.Arrays.fill(s, ' ');
		Upisi(s, RECLEN - 3, RECLEN, tip);
		return s;
	}

	/** Writes the text left-aligned into [od, do), cut to fit; line breaks become blanks. */
	private static void Upisi(char[] s, int od, int doo, String txt) {
		if (txt == null)
			return;
		// Tabs are blanked as well. 'ABCDEFGH' into [0, 7) writes 'ABCDEFG'; a null text leaves
		// the field untouched.
		txt = txt.replace('\r', ' ').replace('\n', ' ').replace('\t', ' ');
		for (int i = 0; i < txt.length() && od + i < doo; i++)
			s[od + i] = txt.charAt(i);
	}

	/** A sign at pos and the amount in hundredths as 15 digits after it; no amount leaves blanks. */
	private static void Iznos(char[] s, int pos, BigDecimal iznos) {
		if (iznos == null)
			return;
		// -12.345 becomes -1235 hundredths (half up rounds away from zero), written as '-'
		// followed by 000000000001235.
		BigDecimal l = iznos.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP);
		s[pos] = l.signum() < 0 ? '-' : '+';
		Upisi(s, pos + 1, pos + 16, Nule(l.abs().toString(), 15));
	}

	/** Reference with its model: "HR01" into [pos, pos+4), the number into [pos+4, pos+26). */
	private static void Poziv(char[] s, int pos, String ref) {
		ref = ref.trim();
		// Only a leading HR plus two digits counts as a model: 'HR01 123-45' writes HR01 and
		// 123-45, while any other reference goes whole into the number part and the model stays
		// blank.
		if (ref.length() >= 4 && ref.startsWith("HR") && Character.isDigit(ref.charAt(2))
				&& Character.isDigit(ref.charAt(3))) {
			Upisi(s, pos, pos + 4, ref.substring(0, 4));
			ref = ref.substring(4).trim();
		}
		Upisi(s, pos + 4, pos + 26, ref);
	}

	private static String Nule(String txt, int len) {
		StringBuilder sb = new StringBuilder();
		// Pads with zeros on the left up to len; a longer text is returned unchanged. Nule("7", 3)
		// gives 007.
		for (int i = txt.length(); i < len; i++)
			sb.append('0');
		return sb.append(txt).toString();
	}

	private static String Datum(Calendar c) {
		if (c == null)
			return "";
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		// Formatting in the Calendar's own time zone keeps the day as the bank sent it instead of
		// shifting it to the local zone.
		df.setTimeZone(c.getTimeZone());
		return df.format(c.getTime());
	}

	private static Calendar Dan(DateAndDateTimeChoice d) {
		if (d == null)
			return null;
		// A plain date is preferred over a date-time.
		return d.getDt() != null ? d.getDt() : d.getDtTm();
	}

	/** A signed amount: debits negative. */
	private static BigDecimal Predznak(ActiveOrHistoricCurrencyAndAmount amt, CreditDebitCode cd) {
		if (amt == null || amt.getValue() == null)
			return null;
		// A missing indicator leaves the value positive.
		return cd == CreditDebitCode.DBIT ? amt.getValue().negate() : amt.getValue();
	}

	/** Bank code (VBDI): the seven digits after the "HRcc" of a Croatian IBAN. */
	private static String Banka(String iban) {
		String b = iban;
		// HR1212345678901234567 gives 1234567; a value not starting with two letters is cut to its
		// first seven characters, and a shorter one is returned whole.
		if (b.length() > 4 && Character.isLetter(b.charAt(0)) && Character.isLetter(b.charAt(1)))
			b = b.substring(4);
		return b.length() >= 7 ? b.substring(0, 7) : b;
	}

	private static String NazivBanke(CashAccount20 acct) {
		if (acct == null || acct.getSvcr() == null)
			return "";
		// The servicer's name is preferred, then its BIC, otherwise blank.
		BranchAndFinancialInstitutionIdentification4 svcr = acct.getSvcr();
		if (svcr.getFinInstnId() == null)
			return "";
		if (svcr.getFinInstnId().getNm() != null)
			return svcr.getFinInstnId().getNm();
		return nvl(svcr.getFinInstnId().getBIC());
	}

	private static String Adresa(PartyIdentification32 p) {
		if (p == null || p.getPstlAdr() == null)
			return "";
		PostalAddress6 a = p.getPstlAdr();
		String res = "";
		// Unstructured address lines win; only when they join to nothing is the address built from
		// street, building number, postcode and town.
		for (String l : a.getAdrLines())
			res = (res + " " + nvl(l).trim()).trim();
		if (res.length() == 0)
			res = (nvl(a.getStrtNm()) + " " + nvl(a.getBldgNb()) + " " + nvl(a.getPstCd()) + " " + nvl(a.getTwnNm())).trim();
		return res;
	}

	private static EntryTransaction2 PrviTx(ReportEntry2 ntry) {
		// Returns null when no detail block holds a transaction; the caller then leaves partner,
		// references and purpose blank and keeps only the entry's own reference and info.
		for (EntryDetails1 d : ntry.getNtryDtls())
			if (d.getTxDtls().size() > 0)
				return d.getTxDtls().get(0);
		return null;
	}

}
