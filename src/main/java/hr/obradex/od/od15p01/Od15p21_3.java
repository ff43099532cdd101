/*
 * Builds the SQL for the first transfer of payment orders to disk with a recap, for one company
 * and year. The select takes rows with daliprt 1 and statprt 0, joining in the partner, the
 * partner's place, the tmatvir row named by w_sifzir and the tpoduzec_od row of the company. The
 * update then sets statprt to 1 and daliprt to 0 on the same filter, so each row is transferred
 * once unless it is flagged again. The read must come before the update, or the select finds no
 * rows.
 */
package hr.obradex.od.od15p01;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Od15p21_3 extends Od15p21_d implements ActionListener {

	public String GetNazivListe(){
		return "ZbirninalogOD_H3_";
	}

	public String GetDocCreator(){
		return "BLUE IIS 1.00 - Od15p21_3";
	}

	public String GetDocSubject(){
		return "Virmani na disketu sa rekapitulacijom";
	}

	public String GetNaslov(){
		return "Prijepis virmana (HUB3) na disketu - OD";

	} 

	public String GetReportQuery(){

		// This select carries the widest column set in this group: t2 adds pdvbroj and ulpart, t4
		// adds sifsjed and izdok, and t6 supplies matbroj as t6_oib along with matbrpodbr. All
		// joins are left joins, so a missing partner, place, tmatvir or tpoduzec_od row yields
		// nulls and does not drop the order.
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
				"        t1.sifvrpri  as t1_sifvrpri,"+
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
				"        t5.vlapart   as t5_vlapart,  "+
				"          t6.matbroj    as t6_oib     ,"+
				"        t6.matbrpodbr as t6_matbrpodbr    "+
				"     from  tvirman_od t1"+
				"            left join tpartner t5 on "+
				"                     t5.poduzece  = t1.poduzece and"+
				"                     t5.sifpart   =  t1.sifpart "+
				"             left join tpartner t2 on "+
				"                      t2.poduzece  = t1.poduzece and"+
				"                     t2.sifpart   =  t5.vlapart"+
				"            left join tmjesto t3 on "+
				"                      t3.sifmje  = t2.sifmje "+
				"                   left join tmatvir t4 on "+
				"                      t4.poduzece  = t1.poduzece and"+
				"                     t4.sifzir    = w_sifzir "+ 
				"           left join tpoduzec_od t6 on "+
				"                    t6.poduzece  = t1.poduzece ";
		// w_poduzece and w_godina are kept as literal tokens in the returned text; nothing in this
		// method substitutes them.
		String cstUslov = "t1.poduzece = w_poduzece    and t1.godina   = w_godina     ";

		// statprt = 0 excludes every row that an earlier run already counted.
		return cstPocetak + " where " + cstUslov +
				" and t1.daliprt  = 1 "+
				"   and t1.statprt  = 0 ";
	}

	public String GetUpdStatQuery(){

		String cstPocetak = "update tvirman_od ";
		// A row with daliprt 1 and statprt 0 ends with daliprt 0 and statprt 1.
		String cstPostavke = "    set daliprt = 0,"+
				"       statprt = 1 ";
		String cstUslov = "poduzece =  w_poduzece    and godina   =  w_godina     ";

		return cstPocetak + cstPostavke + " where " + cstUslov +
				" and daliprt  = 1 "+
				"  and statprt  = 0";
	}


	public Od15p21_3(String[] args) {
		super(args); 
	} 

	/**
	 * Action events sent to this listener are ignored.
	 */
	public void actionPerformed(ActionEvent e){
	} 

	public static void main(String[] args, Od15p01 prnt) { 
		try {
			Od15p21_3 frm = new Od15p21_3(args);
			frm.parent = prnt;
			// The parent link is set before setVisible. A failure is printed with its stack trace
			// and then dropped.
			frm.setVisible(true);
		} 
		catch (Exception e){
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
