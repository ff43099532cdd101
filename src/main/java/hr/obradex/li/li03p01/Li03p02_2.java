/*
 * Supplies a base report form with its list prefix, document metadata, title and two SQL texts: a
 * select of tvirman rows with daliprt = 1 and statprt = 0 joined to partner, place and tmatvir
 * data, and an update that sets daliprt = 0 and statprt = 1 under the same filter. The w_ tokens
 * stay as plain text inside both strings.
 */
package hr.obradex.li.li03p01;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Li03p02_2 extends Li03p02_s implements ActionListener {
	@Override
	public String GetNazivListe() {
		return "Virman_";
	}
	
	@Override
	public String GetDocCreator() {
		return "BLUE IIS 1.00 - Li03p02_2";
	}
	
	@Override
	public String GetDocSubject() {
		return "Virmani hub1-1";
	}
	
	@Override
	public String GetNaslov() {
		return "[tampa virmana";
	}

	@Override
	public String GetReportQuery() {
		// t5 is the partner named by t1.sifpar and t2 is the partner t5.vlapart points to, so t2
		// and t3 depend on a t5 match; left joins keep every tvirman row and yield nulls for
		// missing links.
		return "select         "+
		"t1.zad1      as t1_zad1,        "+
		"t1.sifzad    as t1_sifzad,        "+
		"t1.invsif    as t1_invsif ,        "+
		"t1.svrdoz1   as t1_svrdoz1 ,        "+
		"t1.svrdoz    as t1_svrdoz,        "+
		"t1.pozivbr1  as t1_pozivbr1,        "+
		"t1.pozivbr2  as t1_pozivbr2,        "+
		"t1.iznos     as t1_iznos,        "+
		"t1.ziro      as t1_ziro,        "+
		"t1.vrsta     as t1_vrsta,        "+
		"t1.redni     as t1_redni,        "+
		"t2.zirorac   as t2_zirorac  ,        "+
		"t2.nazpart1  as t2_nazpart1 ,        "+
		"t2.nazpart2  as t2_nazpart2 ,        "+
		"t2.ulpart    as t2_ulpart ,        "+
		"t2.pdvbroj   as t2_pdvbroj  ,        "+
		"t3.nazmje as t3_nazmje  ,        "+
		"t4.sifsjed  as t4_sifsjed  ,        "+
		"t4.nazsjed  as t4_nazsjed  ,        "+
		"t4.naziv1   as t4_naziv1  ,        "+
		"t4.naziv2   as t4_naziv2  ,        "+
		"t4.zirovl   as t4_zirovl  ,        "+
		"t4.izdok    as t4_izdok,        "+
		"t5.sifpart   as t5_sifpart  ,        "+
		"t5.zirorac   as t5_zirorac  ,        "+
		"t5.vlapart   as t5_vlapart      "+
		"from  tvirman t1            "+
		"left join tpartner t5 on                      "+
		"t5.poduzece  = t1.poduzece and                     "+
		"t5.sifpart      =  t1.sifpar              "+
		"left join tpartner t2 on                      "+
		"t2.poduzece  = t1.poduzece and                     "+
		"t2.sifpart      =  t5.vlapart             "+
		"left join tmjesto t3 on                       "+
		"t3.sifmje  = t2.sifmje                    "+
		"left join tmatvir t4 on                       "+
		"t4.poduzece  = t1.poduzece and                     "+
		"t4.sifzir          = t1.sifzir  "+
		"where t1.poduzece = w_poduzece    "+
		"and t1.godina   = w_godina      "+
		"and t1.oj       = w_trgovina    "+
		"and t1.daliprt  = 1    "+
		"and t1.statprt  = 0 ";
	}

	/**
	 * The where clause mirrors the select's, so changing one without the other would flag rows
	 * that were never selected or leave selected rows pending.
	 */
	@Override
	public String GetUpdStatQuery() {
		return "update tvirman        "+
		"set daliprt = 0,       "+
		"statprt = 1  "+
		"where poduzece =  w_poduzece    "+
		"and godina   =  w_godina      "+
		"and oj       =  w_trgovina    "+
		"and daliprt  = 1   "+
		"and statprt  = 0";
	}

	public Li03p02_2(String[] args) {
		super(args);
	}
	
	public void actionPerformed(ActionEvent e) {}

	/**
	 * With a second parameter this is not the JVM launch signature; callers invoke it directly,
	 * passing the owning form.
	 */
	public static void main(String[] args, Li03p02 prnt) {
              
		try {
			Li03p02_2 frm = new Li03p02_2(args);
			// parent is assigned only after construction, so the constructor chain cannot see it.
			frm.parent = prnt;
			frm.setVisible(true);
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
