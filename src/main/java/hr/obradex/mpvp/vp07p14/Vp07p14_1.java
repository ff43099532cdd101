/*
 * Reuses the ZP window and its helpers to write the PPO form. The constructor changes only the
 * title, program key, default file and period, which moves to the previous quarter. Zapisi is
 * overridden, so the inherited OK handler writes this form instead. The new Zapisi runs one
 * prepared query per month of the period and builds a block for each month with a line per
 * customer OIB. It then copies the taxpayer from the ZP type into the PPO type and marshals the
 * tree.
 */
package hr.obradex.mpvp.vp07p14;

import hr.obradex.mpvp.vp07p13.Vp07p13_1;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.xml.obrazacppo.ObrazacPPO;
import hr.obradex.xml.obrazacppo.SAdresa;
import hr.obradex.xml.obrazacppo.SIsporukaPodatak;
import hr.obradex.xml.obrazacppo.SIsporuke;
import hr.obradex.xml.obrazacppo.SObracunSastavio;
import hr.obradex.xml.obrazacppo.SPodaci;
import hr.obradex.xml.obrazacppo.SPodatak;
import hr.obradex.xml.obrazacppo.SPoslovniSubjektProsireno;
import hr.obradex.xml.obrazacppo.SRazdoblje;
import hr.obradex.xml.obrazacppo.STijelo;
import hr.obradex.xml.obrazacppo.SZaglavlje;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

/**
 * Obrazac PPO (prijava prijenosa porezne obveze): the supplies of the quarter for which the
 * customer calculates the VAT (sifosl 1 in the IRA books), a block for each month with the
 * customers' OIB and amounts, written as XML. The window is that of the ZP (Vp07p13_1).
 */
public class Vp07p14_1 extends Vp07p13_1 {

	public Vp07p14_1(String[] args) {
		// The parent builds the whole window, with the previous-month period and the prefills read
		// under the ZP program key; the lines below then overwrite the title, key, file and
		// period.
		super(args);
		setTitle("Obrazac PPO");
		w_prghelp = "Vp07p14_1";
		w_datoteka.setText(new File(pdfDirectory, "PPO_" + p_poduzece.trim() + ".xml").getPath());
		// prethodno tromjesecje
		GregorianCalendar gc = new GregorianCalendar();
		gc.set(Calendar.DAY_OF_MONTH, 1);
		// Integer division finds the first month of the current quarter (0, 3, 6 or 9), and three
		// months back is the previous quarter; e.g. on 15 May, month 4 gives 4/3*3 = 3 (April),
		// minus 3 is 1 January, and the end becomes 31 March.
		gc.set(Calendar.MONTH, gc.get(Calendar.MONTH) / 3 * 3);
		gc.add(Calendar.MONTH, -3);
		w_datumod.setValue(gc.getTime());
		gc.add(Calendar.MONTH, 3);
		gc.add(Calendar.DAY_OF_MONTH, -1);
		w_datumdo.setValue(gc.getTime());
	}

	/**
	 * Writes the PPO of the quarter that begins with od (up to do) to the file; returns the
	 * number of customer lines.
	 */
	public int Zapisi(String od, String do_, String datoteka) throws BMException {
		Date d_od = Fun.Str2DateOrNull(od.trim(), dateFormat);
		Date d_do = Fun.Str2DateOrNull(do_.trim(), dateFormat);
		if (d_od == null || d_do == null || d_od.after(d_do)) throw new BMException(Fun.Convert("Neispravan datum!"));
		Calendar c_od = kalendar(d_od);
		// Both dates must lie in one year, because the year and quarter in the header are taken
		// from od alone.
		if (c_od.get(Calendar.YEAR) != kalendar(d_do).get(Calendar.YEAR))
			throw new BMException(Fun.Convert("Razdoblje mora biti unutar jedne godine!"));
		try {
			STijelo tijelo = new STijelo();
			SIsporuke isporuke = new SIsporuke();
			BigDecimal ukupno = BigDecimal.ZERO;
			int n = 0;
			// Sums the exempt amounts of sifosl 1 rows per customer OIB and partner; a missing
			// partner or OIB yields '' and is rejected below. The same statement runs again with
			// new dates for each month.
			PreparedStatement st = con.prepareStatement(
					"select trim(coalesce(t2.oib,'')) as oib, t1.sifpart, " +
					"  sum(coalesce(t1.neoporez,0)+coalesce(t1.neizvoz,0)+coalesce(t1.neostalo,0)" +
					"     +coalesce(t1.nulaosn,0)+coalesce(t1.netuzem,0)) as iznos " +
					"  from tira t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart " +
					" where t1.poduzece = ? and t1.datfak between ? and ? and t1.sifosl = 1 " +
					" group by 1, 2 order by 1");
			// a block for each month of the period
			GregorianCalendar mj = new GregorianCalendar();
			mj.setTime(d_od);
			// Each block runs from the current day to the month's last day, cut at do, and the
			// next block starts the day after; e.g. 15 January to 31 March gives 15-31 January,
			// February and March.
			while (!mj.getTime().after(d_do)) {
				Date m_od = mj.getTime();
				GregorianCalendar kraj = (GregorianCalendar) mj.clone();
				kraj.set(Calendar.DAY_OF_MONTH, kraj.getActualMaximum(Calendar.DAY_OF_MONTH));
				Date m_do = kraj.getTime().after(d_do) ? d_do : kraj.getTime();
				st.setInt(1, Fun.Str2Int(p_poduzece));
				st.setDate(2, new java.sql.Date(m_od.getTime()));
				st.setDate(3, new java.sql.Date(m_do.getTime()));
				ResultSet rs = st.executeQuery();
				SIsporukaPodatak isp = new SIsporukaPodatak();
				SPodaci podaci = new SPodaci();
				BigDecimal mjesec = BigDecimal.ZERO;
				int rb = 0;
				while (rs.next()) {
					String oib = Fun.myGetString(rs, "oib").trim();
					// The OIB must have exactly 11 characters; otherwise the result set is closed
					// and the run stops naming the partner.
					if (oib.length() != 11) {
						int sifpart = Fun.myGetInt(rs, "sifpart");
						rs.close();
						throw new BMException(Fun.Convert("Kupac " + sifpart + " nema ispravan OIB!"));
					}
					SPodatak p = new SPodatak();
					p.setRedniBroj(BigInteger.valueOf(++rb));
					p.setOIB(oib);
					// Each line is rounded to cents and the month amount adds the rounded lines,
					// so block and grand totals match the printed lines.
					p.setIznos(new BigDecimal(Fun.myGetDouble(rs, "iznos")).setScale(2, BigDecimal.ROUND_HALF_UP));
					podaci.getPodataks().add(p);
					mjesec = mjesec.add(p.getIznos());
				}
				rs.close();
				isp.setPodaci(podaci);
				isp.setIznos(mjesec);
				isp.setDatumOd(kalendar(m_od));
				isp.setDatumDo(kalendar(m_do));
				// A month without lines still gets a block, with no data lines and an amount of
				// zero.
				isporuke.getIsporukas().add(isp);
				ukupno = ukupno.add(mjesec);
				n += rb;
				kraj.add(Calendar.DAY_OF_MONTH, 1);
				mj = kraj;
			}
			st.close();
			// Only a period with no line in any month is an error.
			if (n == 0) throw new BMException(Fun.Convert("Nema isporuka s prijenosom porezne obveze u zadanom razdoblju."));
			tijelo.setIsporuke(isporuke);
			tijelo.setUkupno(ukupno);

			SZaglavlje zag = new SZaglavlje();
			SRazdoblje razdoblje = new SRazdoblje();
			razdoblje.setDatumOd(kalendar(d_od));
			razdoblje.setDatumDo(kalendar(d_do));
			// The quarter comes from od's month, e.g. April (index 3) gives 3/3+1 = 2.
			razdoblje.setTromjesecje(BigInteger.valueOf(c_od.get(Calendar.MONTH) / 3 + 1));
			razdoblje.setGodina(BigInteger.valueOf(c_od.get(Calendar.YEAR)));
			zag.setRazdoblje(razdoblje);
			// The taxpayer is read through the ZP helper and copied field by field, because each
			// form has its own generated classes of the same names.
			hr.obradex.xml.obrazaczp.SPoslovniSubjektProsireno o = obveznik(con, p_poduzece);
			SPoslovniSubjektProsireno obv = new SPoslovniSubjektProsireno();
			obv.setNaziv(o.getNaziv());
			obv.setOIB(o.getOIB());
			SAdresa adresa = new SAdresa();
			adresa.setMjesto(o.getAdresa().getMjesto());
			adresa.setUlica(o.getAdresa().getUlica());
			adresa.setBroj(o.getAdresa().getBroj());
			obv.setAdresa(adresa);
			zag.setObveznik(obv);
			SObracunSastavio sastavio = new SObracunSastavio();
			sastavio.setIme(w_ime.getText().trim());
			sastavio.setPrezime(w_prezime.getText().trim());
			if (w_telefon.getText().trim().length() > 0) sastavio.setTelefon(w_telefon.getText().trim());
			if (w_email.getText().trim().length() > 0) sastavio.setEmail(w_email.getText().trim());
			zag.setObracunSastavio(sastavio);
			zag.setIspostava(w_ispostava.getText().trim());

			ObrazacPPO ppo = new ObrazacPPO();
			ppo.setVerzijaSheme("1.0");
			ppo.setMetapodaci(metapodaci("Prijava prijenosa porezne obveze", "ObrazacPPO-v1-0",
					w_ime.getText().trim() + " " + w_prezime.getText().trim()));
			ppo.setZaglavlje(zag);
			ppo.setTijelo(tijelo);

			Marshaller m = JAXBContext.newInstance(ObrazacPPO.class).createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			FileOutputStream out = new FileOutputStream(datoteka);
			m.marshal(ppo, out);
			out.close();
			Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
					w_prghelp, "PPO " + Fun.FormatDate(d_od) + "-" + Fun.FormatDate(d_do) + ": " + datoteka);
			// The count of customer lines over all months, which the inherited OK handler shows as
			// its count.
			return n;
		} catch (BMException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	public static void main(String[] args) {
		try {
			// Builds and shows the PPO window with the command-line arguments; a failure while
			// building is printed.
			Vp07p14_1 tf = new Vp07p14_1(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
