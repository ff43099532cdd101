/*
 * Produces the reprint variant of the transfer-to-disk report for one company and year. Only rows
 * flagged with daliprt 1 and already counted in statprt are read, and a matching update clears the
 * flag and raises the count. Each row's paying partner data, place and the tmatvir settings are
 * joined in. The select must be consumed before the update runs, since the update removes the
 * daliprt 1 condition the select depends on.
 */
package hr.obradex.od.od15p01;

import java.awt.event.ActionEvent;

public class Od15p12_3 extends Od15p11_d {

	public String GetNazivListe(){
		return "PZbirninalogOD_";
	}

	public String GetDocCreator(){
		return "BLUE IIS 1.00 - Od15p12_3";
	}

	public String GetDocSubject(){
		return "Virmani (HUB3) na disketu sa rekapitulacijom";
	}

	public String GetNaslov(){
		return "Ponovljeni prijepis virmana (HUB3) na disketu - OD";
	} 

	public String GetReportQuery(){

		// Besides the payment fields, it pulls t2.pdvbroj, t2.ulpart, t4.sifsjed and t4.izdok. t2
		// is reached only through t5.vlapart, so a partner with no vlapart match leaves all t2 and
		// t3 columns null while the t1 row still appears.
		String cstPocetak =   "select "+
				"        t1.zad1      as t1_zad1,"+
				"        t1.sifzad    as t1_sifzad,"+
				"        t1.invsif    as t1_invsif ,"+
				"        t1.svrdoz1   as t1_svrdoz1 ,"+
				"        t1.svrdoz2   as t1_svrdoz2,"+
				"        t1.ukorist1  as t1_ukorist1,"+
				"        t1.ukorist2  as t1_ukorist2,"+
				"        t1.pozivbr1  as t1_pozivbr1,"+
				"        t1.pozivbr2  as t1_pozivbr2,"+
				"        t1.iznos     as t1_iznos,"+
				"        t1.ziro      as t1_ziro,"+
				"        t1.iban      as t1_iban,"+
				"        t1.sifnam    as t1_sifnam,"+
				"        t1.pm_ibanvl as t1_ibanvl,"+
				"        t2.zirorac   as t2_zirorac  ,"+
				"        t2.pdvbroj   as t2_pdvbroj  ,"+
				"        t2.ulpart    as t2_ulpart   ,"+
				"        t2.iban      as t2_iban     ,"+
				"        t3.nazmje as t3_nazmje  ,"+
				"        t4.sifsjed  as t4_sifsjed  ,"+
				"        t4.nazsjed  as t4_nazsjed  ,"+
				"        t4.naziv1   as t4_naziv1  ,"+
				"        t4.naziv2   as t4_naziv2  ,"+
				"        t4.zirovl   as t4_zirovl  ,"+
				"        t4.izdok    as t4_izdok,"+
				"        t4.iban     as t4_ibanvl,"+
				"        t5.sifpart   as t5_sifpart  ,"+
				"        t5.zirorac   as t5_zirorac  ,"+
				"        t5.iban      as t5_iban     ,"+
				"        t5.vlapart   as t5_vlapart  "+
				"     from  tvirman_od t1"+
				"            left join tpartner t5 on "+
				"                     t5.poduzece  = t1.poduzece and"+
				"                     t5.sifpart   =  t1.sifpart "+
				"              left join tpartner t2 on "+
				"                      t2.poduzece  = t1.poduzece and"+
				"                     t2.sifpart   =  t5.vlapart"+
				"             left join tmjesto t3 on "+
				"                      t3.sifmje  = t2.sifmje "+
				"               left join tmatvir t4 on "+
				"                      t4.poduzece  = t1.poduzece and"+
				"                     t4.sifzir    = w_sifzir ";
		String cstUslov = "t1.poduzece = w_poduzece    and t1.godina   = w_godina     ";

		// The trailing spaces in cstPocetak and cstUslov keep the concatenated clauses from
		// running into each other.
		return cstPocetak + " where " + cstUslov +
				" and t1.daliprt  = 1 "+
				"   and t1.statprt  > 0 ";
	}

	public String GetUpdStatQuery(){

		String cstPocetak = "update tvirman_od ";
		// statprt = statprt + 1 counts reprints, so a row at statprt 1 becomes 2. daliprt = 0
		// keeps it out of the next run.
		String cstPostavke = "    set daliprt = 0,"+
				"       statprt = statprt+1 ";
		String cstUslov = "poduzece =  w_poduzece    and godina   =  w_godina     ";

		// This uses the same company, year, daliprt and statprt conditions as the select, so it
		// updates the same set of rows.
		return cstPocetak + cstPostavke + " where " + cstUslov +
				" and daliprt  = 1 "+
				"  and statprt  > 0";
	}


	public Od15p12_3(String[] args) {
		super(args); 
	} 


	public void actionPerformed(ActionEvent e){
	} 

	public static void main(String[] args, Od15p02 prnt) { 
		try {
			Od15p12_3 tf = new Od15p12_3(args);
			tf.parent = prnt;
			// The parent field is filled in before the window becomes visible. Failures are only
			// printed to the console.
			tf.setVisible(true);
		} 
		catch (Exception e){
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
