/*
 * Writes the orders chosen in the list to a file for the bank, then prints their recapitulation
 * and marks them as handled. The window adds a file-name field, prefilled from the pdfDirectory
 * option, the list name and a timestamp, ending in .xml for SEPA and .txt otherwise. obradi reads
 * the orders through citajNaloge, fills in missing IBANs for SEPA, writes the file and the
 * recapitulation, and only then runs upisiStatus, so a failure while writing leaves the orders'
 * status as it was. A subclass supplies the queries and names.
 */
package hr.obradex.li.li03p01;

import hr.obradex.li.LiIspis;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.xml.sepa113.AccountIdentification4Choice2;
import hr.obradex.xml.sepa113.AccountIdentification4ChoiceHR;
import hr.obradex.xml.sepa113.ActiveOrHistoricCurrencyAndAmount;
import hr.obradex.xml.sepa113.AmountType3Choice;
import hr.obradex.xml.sepa113.BranchAndFinancialInstitutionIdentification41;
import hr.obradex.xml.sepa113.CashAccount162;
import hr.obradex.xml.sepa113.CashAccount16HR;
import hr.obradex.xml.sepa113.ChargeBearerType1Code;
import hr.obradex.xml.sepa113.CreditTransferTransactionInformation10;
import hr.obradex.xml.sepa113.CreditorReferenceInformation2;
import hr.obradex.xml.sepa113.CustomerCreditTransferInitiationV03;
import hr.obradex.xml.sepa113.Document;
import hr.obradex.xml.sepa113.FinancialInstitutionIdentification71;
import hr.obradex.xml.sepa113.GenericFinancialIdentification1;
import hr.obradex.xml.sepa113.GroupHeader32;
import hr.obradex.xml.sepa113.Max35TextNP;
import hr.obradex.xml.sepa113.PartyIdentification321;
import hr.obradex.xml.sepa113.PartyIdentification322;
import hr.obradex.xml.sepa113.PaymentIdentification1;
import hr.obradex.xml.sepa113.PaymentInstructionInformation3;
import hr.obradex.xml.sepa113.PaymentMethod3Code;
import hr.obradex.xml.sepa113.PaymentTypeInformation191;
import hr.obradex.xml.sepa113.Purpose2Choice;
import hr.obradex.xml.sepa113.RemittanceInformation5;
import hr.obradex.xml.sepa113.ServiceLevel8Choice;
import hr.obradex.xml.sepa113.StructuredRemittanceInformation7;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import com.lowagie.text.Element;

/**
 * The transfer of the payment orders to a file for the bank, with the recapitulation (zbirni
 * nalog) as a PDF: for the SEPA variant of the menu (args[8] 2) a credit transfer initiation
 * (pain.001.001.03, Croatian profile) in one batch per payer's account, else one line per order
 * (payer's IBAN, recipient's IBAN, model, reference, amount in cents, purpose code, description,
 * recipient, fields separated by ';'). Then the orders' status is written.
 */
public abstract class Li03p02_d extends Li03p02_s {

	/**
	 * Set in dodajPolja, which the superclass constructor calls; having no initializer, the field
	 * keeps that value once the constructor finishes.
	 */
	public JTextField w_datoteka;
	/** The file written last. */
	public String sNameOfFile = "";

	public Li03p02_d(String[] args) {
		super(args);
	}

	protected void dodajPolja(JPanel p) {
		IniXml.IniXml();
		// Without the option the default ./pdf/ is used; the timestamp to the second keeps the
		// files of separate runs apart.
		String ime = IniXml.opcije.get("pdfDirectory", "./pdf/") + GetNazivListe()
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + (sepa() ? ".xml" : ".txt");
		w_datoteka = new JTextField(ime, 35);
		w_datoteka.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, w_datoteka.getPreferredSize().height));
		w_datoteka.setAlignmentX(0);
		p.add(new JLabel("Datoteka:"));
		p.add(w_datoteka);
	}

	/** The SEPA variant of the menu. */
	protected boolean sepa() {
		// Menus that pass fewer than nine arguments get the text format.
		return args.length > 8 && "2".equals(args[8].trim());
	}

	protected String obradi() throws Exception {
		String ime = w_datoteka.getText().trim();
		if (ime.length() == 0)
			return "Upi{ite ime datoteke";
		List<HashMap<String, String>> nalozi = citajNaloge();
		if (nalozi.isEmpty())
			return "Nema naloga za obradu";
		// The name is kept only once there are orders, so the recapitulation header names the file
		// actually written.
		sNameOfFile = ime;
		File f = new File(ime);
		// A bare file name has no parent and is written to the working directory.
		if (f.getParentFile() != null)
			f.getParentFile().mkdirs();
		if (sepa()) {
			// SEPA accepts only IBANs, so they are filled in first; the text format takes whatever
			// account racunPlatitelja and racunPrimatelja find.
			ibani(nalozi);
			pisiSepa(nalozi, f);
		}
		else
			pisiTekst(nalozi, f);
		rekapitulacija(nalozi);
		upisiStatus();
		w_obradeno = nalozi.size();
		return null;
	}

	/**
	 * SEPA takes IBANs: where the query gives none, the order's (tvirman.iban) and the payer's
	 * (tmatvir.iban) are read by the order's number (t1_redni).
	 */
	void ibani(List<HashMap<String, String>> nalozi) throws Exception {
		// pripremi binds company, year and unit as parameters 1 to 3, so the order number is
		// parameter 4.
		java.sql.PreparedStatement ps = pripremi("select t1.iban, t4.iban from tvirman t1 left join tmatvir t4"
				+ " on t4.poduzece = t1.poduzece and t4.sifzir = t1.sifzir where t1.poduzece = w_poduzece"
				+ " and t1.godina = w_godina and t1.oj = w_trgovina and t1.redni = ?");
		for (HashMap<String, String> red : nalozi) {
			// Rows without an order number cannot be looked up and keep what the query gave.
			if (v(red, "t1_redni").length() == 0)
				continue;
			ps.setInt(4, (int) broj(v(red, "t1_redni")));
			java.sql.ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				// Only empty values are filled, so IBANs already in the query's result take
				// precedence.
				if (v(red, "t1_iban").length() == 0 && rs.getString(1) != null)
					red.put("t1_iban", rs.getString(1).trim());
				if (v(red, "t4_ibanvl").length() == 0 && rs.getString(2) != null)
					red.put("t4_ibanvl", rs.getString(2).trim());
			}
			rs.close();
		}
		ps.close();
	}

	void pisiTekst(List<HashMap<String, String>> nalozi, File f) throws Exception {
		// windows-1250 text with CRLF line ends.
		Writer w = new OutputStreamWriter(new FileOutputStream(f), "windows-1250");
		for (HashMap<String, String> red : nalozi) {
			// Spaces are removed from both accounts. The amount is in cents, zero-padded to 15
			// digits: 123.45 becomes 12345, written as 000000000012345. The description is cut to
			// 140 characters and the recipient to 70.
			String[] polja = { racunPlatitelja(red).replace(" ", ""), racunPrimatelja(red).replace(" ", ""),
					model(v(red, "t1_pozivbr1")), v(red, "t1_pozivbr2"),
					String.format("%015d", Math.round(broj(v(red, "t1_iznos")) * 100)), v(red, "t1_sifnam"),
					skrati((v(red, "t1_svrdoz") + " " + v(red, "t1_svrdoz1")).trim(), 140), skrati(primatelj(red), 70) };
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < polja.length; i++)
				sb.append(i > 0 ? ";" : "").append(polja[i].replace(";", ","));
			w.write(sb.append("\r\n").toString());
		}
		w.close();
	}

	void pisiSepa(List<HashMap<String, String>> nalozi, File f) throws Exception {
		Calendar sada = Calendar.getInstance();
		// The message id is the file name without .xml, cut to 35 characters.
		String msgId = skrati(f.getName().replaceAll("\\.xml$", ""), 35);
		// obradi stops on an empty list, so a first order always exists; its payer name becomes
		// the initiating party.
		HashMap<String, String> prvi = nalozi.get(0);
		PartyIdentification321 inicijator = new PartyIdentification321();
		inicijator.setNm(skrati((v(prvi, "t4_naziv1") + " " + v(prvi, "t4_naziv2")).trim(), 70));
		CustomerCreditTransferInitiationV03 init = new CustomerCreditTransferInitiationV03();
		GroupHeader32 hdr = new GroupHeader32();
		hdr.setMsgId(msgId);
		hdr.setCreDtTm(sada);
		hdr.setInitgPty(inicijator);
		init.setGrpHdr(hdr);
		BigDecimal ukupno = BigDecimal.ZERO.setScale(2);
		// One payment block per payer account, created the first time that account appears and
		// numbered msgId-1, msgId-2 in that order.
		HashMap<String, PaymentInstructionInformation3> blokovi = new HashMap<String, PaymentInstructionInformation3>();
		for (HashMap<String, String> red : nalozi) {
			String platitelj = racunPlatitelja(red).replace(" ", "");
			PaymentInstructionInformation3 pmt = blokovi.get(platitelj);
			if (pmt == null) {
				pmt = new PaymentInstructionInformation3();
				pmt.setPmtInfId(skrati(msgId + "-" + (blokovi.size() + 1), 35));
				pmt.setPmtMtd(PaymentMethod3Code.TRF);
				pmt.setBtchBookg(Boolean.TRUE);
				// Count and control sum start at zero and grow with each transaction below.
				pmt.setNbOfTxs("0");
				pmt.setCtrlSum(BigDecimal.ZERO.setScale(2));
				PaymentTypeInformation191 tip = new PaymentTypeInformation191();
				ServiceLevel8Choice sl = new ServiceLevel8Choice();
				sl.setCd("SEPA");
				tip.setSvcLvl(sl);
				pmt.setPmtTpInf(tip);
				pmt.setReqdExctnDt(sada);
				PartyIdentification322 dbtr = new PartyIdentification322();
				dbtr.setNm(skrati((v(red, "t4_naziv1") + " " + v(red, "t4_naziv2")).trim(), 70));
				pmt.setDbtr(dbtr);
				CashAccount16HR dbtrAcct = new CashAccount16HR();
				AccountIdentification4ChoiceHR id = new AccountIdentification4ChoiceHR();
				id.setIBAN(platitelj);
				dbtrAcct.setId(id);
				dbtrAcct.setCcy("EUR");
				pmt.setDbtrAcct(dbtrAcct);
				BranchAndFinancialInstitutionIdentification41 agt = new BranchAndFinancialInstitutionIdentification41();
				FinancialInstitutionIdentification71 fi = new FinancialInstitutionIdentification71();
				GenericFinancialIdentification1 nepoznat = new GenericFinancialIdentification1();
				nepoznat.setId(Max35TextNP.NOTPROVIDED);
				fi.setOthr(nepoznat);
				agt.setFinInstnId(fi);
				pmt.setDbtrAgt(agt);
				pmt.setChrgBr(ChargeBearerType1Code.SLEV);
				blokovi.put(platitelj, pmt);
				init.getPmtInves().add(pmt);
			}
			// The double amount is rounded half up to two decimals (12.5 becomes 12.50), and the
			// same rounded value goes into the block sum, the header sum and the transaction, so
			// the totals match the amounts.
			BigDecimal iznos = new BigDecimal(broj(v(red, "t1_iznos"))).setScale(2, BigDecimal.ROUND_HALF_UP);
			ukupno = ukupno.add(iznos);
			pmt.setNbOfTxs("" + (Integer.parseInt(pmt.getNbOfTxs()) + 1));
			pmt.setCtrlSum(pmt.getCtrlSum().add(iznos));
			CreditTransferTransactionInformation10 tx = new CreditTransferTransactionInformation10();
			PaymentIdentification1 pid = new PaymentIdentification1();
			// With zad1 empty the id is NOTPROVIDED; otherwise, e.g. sifzad 1 and zad1 123, it
			// becomes HR01 123.
			pid.setEndToEndId(v(red, "t1_zad1").length() == 0 ? "NOTPROVIDED"
					: skrati((model(v(red, "t1_sifzad")) + " " + v(red, "t1_zad1")).trim(), 35));
			tx.setPmtId(pid);
			AmountType3Choice amt = new AmountType3Choice();
			ActiveOrHistoricCurrencyAndAmount a = new ActiveOrHistoricCurrencyAndAmount();
			a.setValue(iznos);
			a.setCcy("EUR");
			amt.setInstdAmt(a);
			tx.setAmt(amt);
			PartyIdentification322 cdtr = new PartyIdentification322();
			cdtr.setNm(skrati(primatelj(red), 70));
			tx.setCdtr(cdtr);
			CashAccount162 cdtrAcct = new CashAccount162();
			AccountIdentification4Choice2 cid = new AccountIdentification4Choice2();
			cid.setIBAN(racunPrimatelja(red).replace(" ", ""));
			cdtrAcct.setId(cid);
			tx.setCdtrAcct(cdtrAcct);
			// The purpose is sent only when the order has a code.
			if (v(red, "t1_sifnam").length() > 0) {
				Purpose2Choice purp = new Purpose2Choice();
				purp.setCd(v(red, "t1_sifnam"));
				tx.setPurp(purp);
			}
			RemittanceInformation5 rmt = new RemittanceInformation5();
			StructuredRemittanceInformation7 strd = new StructuredRemittanceInformation7();
			CreditorReferenceInformation2 ref = new CreditorReferenceInformation2();
			// The model and the reference without spaces: pozivbr1 99 and pozivbr2 12 34 give
			// HR991234.
			ref.setRef(skrati(model(v(red, "t1_pozivbr1")) + v(red, "t1_pozivbr2").replace(" ", ""), 35));
			strd.setCdtrRefInf(ref);
			strd.setAddtlRmtInf(skrati((v(red, "t1_svrdoz") + " " + v(red, "t1_svrdoz1")).trim(), 140));
			rmt.setStrd(strd);
			tx.setRmtInf(rmt);
			pmt.getCdtTrfTxInves().add(tx);
		}
		// The header counts and sums all orders across every block.
		hdr.setNbOfTxs("" + nalozi.size());
		hdr.setCtrlSum(ukupno);
		Document doc = new Document();
		doc.setCstmrCdtTrfInitn(init);
		// The context is built from the whole generated package; the output is indented and
		// encoded in UTF-8.
		Marshaller m = JAXBContext.newInstance("hr.obradex.xml.sepa113").createMarshaller();
		m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		m.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
		FileOutputStream out = new FileOutputStream(f);
		m.marshal(doc, out);
		out.close();
	}

	/** The PDF recapitulation of the orders written to the file. */
	void rekapitulacija(List<HashMap<String, String>> nalozi) throws Exception {
		LiIspis is = new LiIspis(GetNazivListe(), GetDocSubject(), true, GetDocCreator());
		is.naslov(Fun.Convert(GetNaslov()), "Zbirni nalog - rekapitulacija", "Datoteka " + sNameOfFile);
		int l = Element.ALIGN_LEFT, r = Element.ALIGN_RIGHT;
		is.stupci(new String[] { "R.br.", "Primatelj", "IBAN primatelja", "Model i poziv na broj", Fun.Convert("Opis pla}anja"),
				"Iznos" }, new float[] { 5, 25, 18, 17, 23, 12 }, new int[] { r, l, l, l, l, r });
		// The total adds the amounts as read, and n numbers the rows from 1.
		double ukupno = 0;
		int n = 0;
		for (HashMap<String, String> red : nalozi) {
			double iznos = broj(v(red, "t1_iznos"));
			ukupno += iznos;
			is.red(++n, primatelj(red), racunPrimatelja(red), model(v(red, "t1_pozivbr1")) + " " + v(red, "t1_pozivbr2"),
					(v(red, "t1_svrdoz") + " " + v(red, "t1_svrdoz1")).trim(), iznos);
		}
		// The closing row shows the order count in the recipient column and the total under the
		// amounts.
		is.zbroj("", "Ukupno naloga: " + n, "", "", "", ukupno);
		is.zavrsi();
	}
}
