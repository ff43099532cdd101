/*
 * Lists the IRA book for craftsmen by paid invoices. PrepareRS opens a new run number, marks the
 * paid invoices into it and reads that run's rows with partner data, together with the starting
 * item and page numbers. After the listing, rep_cleanup stores the end numbers and the run, and
 * also the VAT form when the check is set. Titles and the file name come from the three getters.
 */
package hr.obradex.mpvp.vp07p02;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.util.Date;

/*========================================================
 Name: Vp07p02_4
 Description: Listanje knjige IRA za obrtnike (po naplaćenim računima)
 ========================================================*/
public class Vp07p02_4 extends Vp07p02_a {

	public Vp07p02_4(){

	}

	public void main(String[] args) throws BMException {
		super.main(args);
	}

	public String GetNazivListe(){
		return "Knjiga IRA_R2_";
	}

	public String GetDocSubject(){
		return Fun.Convert("Listanje knjige IRA za obrtnike");
	}

	public String GetHeadTitle(){
		return Fun.Convert("KNJIGA IZLAZNIH RA^UNA");
	}

	/**
	 * Stores the ending page and item numbers and the run; the VAT form only with check
	 * Vp07p02_4/1.
	 */
	public void rep_cleanup(Date w_datod, Date w_datdo) throws BMException{

		this.InsBrStrane(w_poduzece, w_trgovina, w_godina,
				w_datod, w_datdo, w_zstr, w_zbst);

		this.InsBrObrade(w_poduzece, w_trgovina, w_godina, w_broobr,
				w_datod, w_datdo);

		if (Fun.GetChk(con, w_poduzece, "Vp07p02_4", 1)==1)
			this.AzurirajPdvObrazac(w_poduzece, w_trgovina, w_broobr,
					w_datod, w_datdo);
	}

	/**
	 * Gives the paid invoices up to w_datdo a new run number and reads them back.
	 */
	public void PrepareRS(Date w_datod, Date w_datdo) throws BMException{

		try {
			// Auto-commit is turned off before the run counter and the invoice marking are
			// updated, so both changes belong to one transaction on con.
			con.setAutoCommit(false);

			w_broobr = this.GetBrObrade(w_poduzece, w_trgovina);
			// The new run follows the last stored one: a last run of 41 gives 42.
			w_broobr = w_broobr + 1;
			UpdBrObrade(w_poduzece, w_trgovina, w_broobr);
			this.UpdateIraNap(w_poduzece, w_trgovina, w_godina,
					w_broobr, w_datdo);

			String sql = "select tpartner.nazpart1, tpartner.pdvbroj, tpartner.oib,"
				+ "    tira.*  "
				+ " from tira left join tpartner on"
				+ " tpartner.poduzece=tira.poduzece "
				+ "                             and tpartner.sifpart=tira.sifpart"
				+ " where tira.poduzece = ?"
				+ " and   tira.oj       = ?"
				+ " and   tira.broobr   = ?"
				+ " order by  tira.godina, tira.brofak";

			System.out.println(sql);
			stmt = con.prepareStatement(sql);
			stmt.setObject(1, w_poduzece);
			stmt.setObject(2, w_trgovina);
			stmt.setObject(3, w_broobr);
			rs = stmt.executeQuery();

			// The starting item and page numbers are read for w_datod after the run's rows are
			// queried.
			w_zbst = this.GetBrStavke(w_poduzece, w_trgovina, w_godina, w_datod);
			w_zstr = this.GetBrStrane(w_poduzece, w_trgovina, w_godina, w_datod);

		} catch (BMException e) {
			// BMException messages pass through without a stack trace; other errors are printed
			// first and then wrapped.
			throw new BMException(e.getMessage());
		} catch (Exception e){
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

}

//  >>>> Kraj <<<<
