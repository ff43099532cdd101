package hr.obradex.ug.ug15p01;

import hr.obradex.util.Fun;
import hr.obradex.xml.sepa113.AccountIdentification4Choice2;
import hr.obradex.xml.sepa113.AccountIdentification4ChoiceHR;
import hr.obradex.xml.sepa113.ActiveOrHistoricCurrencyAndAmount;
import hr.obradex.xml.sepa113.AmountType3Choice;
import hr.obradex.xml.sepa113.BranchAndFinancialInstitutionIdentification41;
import hr.obradex.xml.sepa113.CashAccount162;
import hr.obradex.xml.sepa113.CashAccount16HR;
import hr.obradex.xml.sepa113.CategoryPurpose1Choice;
import hr.obradex.xml.sepa113.ChargeBearerType1Code;
import hr.obradex.xml.sepa113.CreditTransferTransactionInformation10;
import hr.obradex.xml.sepa113.CreditorReferenceInformation2;
import hr.obradex.xml.sepa113.CreditorReferenceType1Choice;
import hr.obradex.xml.sepa113.CreditorReferenceType2;
import hr.obradex.xml.sepa113.CustomerCreditTransferInitiationV03;
import hr.obradex.xml.sepa113.Document;
import hr.obradex.xml.sepa113.DocumentType3Code;
import hr.obradex.xml.sepa113.FinancialInstitutionIdentification71;
import hr.obradex.xml.sepa113.GenericFinancialIdentification1;
import hr.obradex.xml.sepa113.GenericOrganisationIdentification1;
import hr.obradex.xml.sepa113.GroupHeader32;
import hr.obradex.xml.sepa113.Max35TextNP;
import hr.obradex.xml.sepa113.OrganisationIdentification4;
import hr.obradex.xml.sepa113.Party6Choice;
import hr.obradex.xml.sepa113.PartyIdentification321;
import hr.obradex.xml.sepa113.PartyIdentification322;
import hr.obradex.xml.sepa113.PaymentIdentification1;
import hr.obradex.xml.sepa113.PaymentInstructionInformation3;
import hr.obradex.xml.sepa113.PaymentMethod3Code;
import hr.obradex.xml.sepa113.PaymentTypeInformation191;
import hr.obradex.xml.sepa113.PostalAddress6;
import hr.obradex.xml.sepa113.Purpose2Choice;
import hr.obradex.xml.sepa113.RemittanceInformation5;
import hr.obradex.xml.sepa113.ServiceLevel8Choice;
import hr.obradex.xml.sepa113.StructuredRemittanceInformation7;

import java.io.File;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

/**
 * Base of the transfer of the payment orders of the contracts to an XML file in the SEPA format
 * (pain.001.001.03, Croatian profile; Ug15p31_3, Ug15p32_3), with the PDF recapitulation of
 * Ug15p01_d. The rows come sorted by payer IBAN and group (gsort); each payer IBAN and group makes
 * one payment information block (PmtInf, batch booking). With w_g6bb = 1 group 6 and each group
 * above 100000 get their own blocks; else they join group 4.
 */
public abstract class Ug15p31_d extends Ug15p01_d {

	/** 1: group 6 and the groups above 100000 booked as their own batches. */
	public int w_g6bb;
	public JCheckBox b_g6bb;

	public Ug15p31_d(String[] args) {
		super(args);
	}

	protected boolean hub3() {
		return true;
	}

	protected void dodatnaPolja(List<String> c) {
		super.dodatnaPolja(c);
		c.add("b_g6bb.top=l_datum.bottom+12");
		c.add("b_g6bb.left=l_sifzir.left");
	}

	protected void dodajPolja(JPanel p) {
		super.dodajPolja(p);
		b_g6bb = new JCheckBox(Fun.Convert("Grupa 6 u posebnim nalozima"));
		b_g6bb.setSelected(false);
		p.add("b_g6bb", b_g6bb);
	}

	protected int brojDodatnih() {
		return 2;
	}

	protected void ucitajDodatna() throws Exception {
		super.ucitajDodatna();
		w_g6bb = b_g6bb.isSelected() ? 1 : 0;
	}

	private static BigDecimal iznosBD(double d) {
		return new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/** The orders as a SEPA XML file (pain.001.001.03). */
	protected void pisiDatoteku(List<HashMap<String, String>> redovi) throws Exception {
		sNameOfFile = novaDatoteka(".xml");
		Calendar sada = Calendar.getInstance();
		Calendar izvrsenje = Calendar.getInstance();
		izvrsenje.setTime(w_datizv);
		String msgId = new File(sNameOfFile).getName().replace(".xml", "");
		if (msgId.length() > 35) msgId = msgId.substring(msgId.length() - 35);

		HashMap<String, String> prvi = redovi.get(0);
		PartyIdentification321 inicijator = new PartyIdentification321();
		inicijator.setNm(skrati((v(prvi, "t4_naziv1") + " " + v(prvi, "t4_naziv2")).trim(), 70));
		if (v(prvi, "t6_oib").length() > 0) inicijator.setId(oib(v(prvi, "t6_oib")));

		CustomerCreditTransferInitiationV03 init = new CustomerCreditTransferInitiationV03();
		GroupHeader32 hdr = new GroupHeader32();
		hdr.setMsgId(msgId);
		hdr.setCreDtTm(sada);
		hdr.setInitgPty(inicijator);
		init.setGrpHdr(hdr);

		LinkedHashMap<String, PaymentInstructionInformation3> blokovi = new LinkedHashMap<String, PaymentInstructionInformation3>();
		BigDecimal ukupno = BigDecimal.ZERO;
		int n = 0;
		for (HashMap<String, String> red : redovi) {
			String ibanPl = racunPlatitelja(red);
			String kljuc = ibanPl + "|" + v(red, "gsort");
			PaymentInstructionInformation3 pmt = blokovi.get(kljuc);
			if (pmt == null) {
				pmt = new PaymentInstructionInformation3();
				pmt.setPmtInfId(skrati(msgId + "-" + (blokovi.size() + 1), 35));
				pmt.setPmtMtd(PaymentMethod3Code.TRF);
				pmt.setBtchBookg(Boolean.TRUE);
				pmt.setNbOfTxs("0");
				pmt.setCtrlSum(BigDecimal.ZERO.setScale(2));
				PaymentTypeInformation191 tip = new PaymentTypeInformation191();
				ServiceLevel8Choice sl = new ServiceLevel8Choice();
				sl.setCd("SEPA");
				tip.setSvcLvl(sl);
				if (v(red, "t1_sifvrpri").length() > 0) {
					CategoryPurpose1Choice cp = new CategoryPurpose1Choice();
					cp.setCd(v(red, "t1_sifvrpri"));
					tip.setCtgyPurp(cp);
				}
				pmt.setPmtTpInf(tip);
				pmt.setReqdExctnDt(izvrsenje);
				PartyIdentification322 dbtr = new PartyIdentification322();
				dbtr.setNm(skrati((v(red, "t4_naziv1") + " " + v(red, "t4_naziv2")).trim(), 70));
				if (v(red, "t4_nazsjed").length() > 0) {
					PostalAddress6 adr = new PostalAddress6();
					adr.setCtry("HR");
					adr.getAdrLines().add(skrati(v(red, "t4_nazsjed"), 70));
					dbtr.setPstlAdr(adr);
				}
				pmt.setDbtr(dbtr);
				CashAccount16HR dbtrAcct = new CashAccount16HR();
				AccountIdentification4ChoiceHR id = new AccountIdentification4ChoiceHR();
				id.setIBAN(ibanPl.replace(" ", ""));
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
				blokovi.put(kljuc, pmt);
			}
			n++;
			BigDecimal iznos = iznosBD(iznos(red));
			ukupno = ukupno.add(iznos);
			pmt.setNbOfTxs("" + (Integer.parseInt(pmt.getNbOfTxs()) + 1));
			pmt.setCtrlSum(pmt.getCtrlSum().add(iznos));

			CreditTransferTransactionInformation10 tx = new CreditTransferTransactionInformation10();
			PaymentIdentification1 pid = new PaymentIdentification1();
			pid.setEndToEndId(skrati(model(v(red, "t1_sifzad")) + " " + v(red, "t1_zad1"), 35));
			tx.setPmtId(pid);
			AmountType3Choice amt = new AmountType3Choice();
			ActiveOrHistoricCurrencyAndAmount a = new ActiveOrHistoricCurrencyAndAmount();
			a.setValue(iznos);
			a.setCcy("EUR");
			amt.setInstdAmt(a);
			tx.setAmt(amt);
			PartyIdentification322 cdtr = new PartyIdentification322();
			cdtr.setNm(skrati(prvi(red, "t1_ukorist1", "t7_nazdop", "t8_nazopc", "t2_nazpart1"), 70));
			String adresa = prvi(red, "t1_ukorist2", "t2_ulpart");
			if (adresa.length() > 0) {
				PostalAddress6 adr = new PostalAddress6();
				adr.setCtry("HR");
				adr.getAdrLines().add(skrati(adresa, 70));
				cdtr.setPstlAdr(adr);
			}
			tx.setCdtr(cdtr);
			CashAccount162 cdtrAcct = new CashAccount162();
			AccountIdentification4Choice2 cid = new AccountIdentification4Choice2();
			cid.setIBAN(racunPrimatelja(red).replace(" ", ""));
			cdtrAcct.setId(cid);
			tx.setCdtrAcct(cdtrAcct);
			if (v(red, "t1_sifnam").length() > 0) {
				Purpose2Choice purp = new Purpose2Choice();
				purp.setCd(v(red, "t1_sifnam"));
				tx.setPurp(purp);
			}
			RemittanceInformation5 rmt = new RemittanceInformation5();
			StructuredRemittanceInformation7 strd = new StructuredRemittanceInformation7();
			CreditorReferenceInformation2 ref = new CreditorReferenceInformation2();
			CreditorReferenceType2 rtp = new CreditorReferenceType2();
			CreditorReferenceType1Choice rcd = new CreditorReferenceType1Choice();
			rcd.setCd(DocumentType3Code.SCOR);
			rtp.setCdOrPrtry(rcd);
			ref.setTp(rtp);
			ref.setRef(skrati(model(v(red, "t1_pozivbr1")) + " " + v(red, "t1_pozivbr2"), 35));
			strd.setCdtrRefInf(ref);
			strd.setAddtlRmtInf(skrati((v(red, "t1_svrdoz1") + " " + v(red, "t1_svrdoz2")).trim(), 140));
			rmt.setStrd(strd);
			tx.setRmtInf(rmt);
			pmt.getCdtTrfTxInves().add(tx);
		}
		init.getPmtInves().addAll(blokovi.values());
		hdr.setNbOfTxs("" + n);
		hdr.setCtrlSum(ukupno);

		Document doc = new Document();
		doc.setCstmrCdtTrfInitn(init);
		Marshaller m = JAXBContext.newInstance(Document.class).createMarshaller();
		m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		m.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
		m.marshal(doc, new File(sNameOfFile));
	}

	private static Party6Choice oib(String oib) {
		Party6Choice p = new Party6Choice();
		OrganisationIdentification4 org = new OrganisationIdentification4();
		GenericOrganisationIdentification1 g = new GenericOrganisationIdentification1();
		g.setId(oib);
		org.setOthr(g);
		p.setOrgId(org);
		return p;
	}

	private static String skrati(String s, int n) {
		return s.length() > n ? s.substring(0, n) : s;
	}
}
