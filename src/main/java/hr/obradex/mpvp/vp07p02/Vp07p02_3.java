/*
 * A trial run of the IRA book listing for craftsmen, where invoices enter the book by payment. It
 * supplies the list name, the document subject and the head title, and its rep_cleanup does
 * nothing. PrepareRS builds the result set that the Vp07p02_a base report walks, and sets the
 * starting item and page numbers before the listing begins.
 */
package hr.obradex.mpvp.vp07p02;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.ResultSet;
import java.util.Date;

/*========================================================
 Name: Vp07p02_3
 Description: Probno listanje knjige IRA za obrtnike (po naplaćenim računima)
 ========================================================*/
public class Vp07p02_3 extends Vp07p02_a {

	public Vp07p02_3(){

	}

	public void main(String[] args) throws BMException {
		super.main(args);
	}

	public String GetNazivListe(){
		return "Probna knjiga IRA_R2_";
	}

	public String GetDocSubject(){
		return Fun.Convert("Probno listanje knjige IRA za obrtnike");
	}

	public String GetHeadTitle(){
		return Fun.Convert("PROBNO LISTANJE KNJIGE IZLAZNIH RA^UNA");
	}

	/**
	 * A trial run writes nothing back.
	 */
	public void rep_cleanup(Date w_datod, Date w_datdo) {

	}

	/**
	 * Unprocessed invoices (broobr 0) up to w_datdo that are paid (rjeseno 8) with the last payment
	 * on or before w_datdo; with check Vp07p02_4/2 also those with siftran above 1.
	 */
	public void PrepareRS(Date w_datod, Date w_datdo) throws BMException{

		try {
			// prol is check 2 of Vp07p02_4 for the company; only the value 1 adds the siftran
			// branch below.
			int prol = Fun.GetChk(con, w_poduzece, "Vp07p02_4", 2);

			String sql = "select tpartner.nazpart1, tpartner.pdvbroj, tpartner.oib,"
				+ "   tira.*  "
				+ " from tira left join tpartner on "
				+ " tpartner.poduzece=tira.poduzece "
				+ "                             and tpartner.sifpart=tira.sifpart"
				+ " where tira.poduzece = ?"
				+ " and   tira.oj       = ?"
				+ " and   tira.godina  <= ?"
				+ " and   tira.broobr   = 0 "
				+ " and   tira.datfak   <= ? and ((";
			// The text so far ends in "((". With prol 1 this becomes "((siftran > 1) or (rjeseno =
			// 8 and ...))"; otherwise it is "((rjeseno = 8 and ...))". The parentheses balance
			// either way.
			if (prol == 1) {
				sql += "      tira.siftran > 1 ) or ( ";
			}
			sql += "      tira.rjeseno  = 8 "
				+ " and   ? >= ( select max(tirup.datupl) from tirup "
				+ "              where tirup.poduzece = tira.poduzece "
				+ "                and tirup.oj       = tira.oj "
				+ "                and tirup.godina   = tira.godina "
				+ "                and tirup.redbri   = tira.redbri "
				+ "                and abs(tirup.placeno) >= 0.01) "
				+ " )) order by  tira.godina, tira.brofak";

			System.out.println(sql);

			// The cursor must scroll because the emptiness check below calls rs.previous() after
			// rs.next().
			stmt = con.prepareStatement(sql ,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			stmt.setObject(1, w_poduzece);
			stmt.setObject(2, w_trgovina);
			stmt.setObject(3, w_godina);
			// Parameters 4 and 5 are both w_datdo: one bounds datfak and the other the last
			// payment date. w_datod only feeds the item and page numbers.
			stmt.setDate(4, new java.sql.Date(w_datdo.getTime()));
			stmt.setDate(5, new java.sql.Date(w_datdo.getTime()));

			rs = stmt.executeQuery();

			w_zbst = this.GetBrStavke(w_poduzece, w_trgovina, w_godina, w_datod);
			w_zstr = this.GetBrStrane(w_poduzece, w_trgovina, w_godina, w_datod);

			// Reads one row to detect an empty result, then steps back before the first row, so
			// the base report's first next() lands on the first invoice.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema faktura u zadanom intervalu."));
			}  else rs.previous();

		} catch (BMException e) {
			throw new BMException(e.getMessage());
		} catch (Exception e){
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

}

//  >>>> Kraj <<<<
