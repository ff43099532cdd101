/*
 * Supplies the fixed texts and SQL for a window built on Od15p31_d: constant strings for list
 * name, creator, subject and title, a select that gathers pending tvirman_od rows with partner,
 * place, matvir, company, contribution and municipality details, and an update that moves the same
 * rows from pending to printed. The select picks rows with daliprt = 1 and statprt = 0, and the
 * update sets daliprt to 0 and statprt to 1 under the same filter, so running the update first
 * would leave the select nothing. The static main builds the window, attaches the caller as parent
 * and shows it.
 */
package hr.obradex.od.od15p01;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Od15p31_3 extends Od15p31_d implements ActionListener 
{
	public String GetNazivListe()
	{
		return ("Rekapitulacija_nalogaOD_SEPA_");
	}
	
	public String GetDocCreator()
	{
		return ("BLUE IIS 1.00 - Od15p31_3");
	}
	
	public String GetDocSubject()
	{
		return ("Virmani u XML datoteku sa rekapitulacijom");
	}
	
	public String GetNaslov()
	{
		return ("Prijepis virmana u XML datoteku (SEPA format) - OD");
	}

	/**
	 * Builds the select anew on each call, reading w_g6bb at that moment, so a change to that
	 * field alters the next query. gsort maps grupa 2 to 1 and 3 to 2; when w_g6bb is 1, grupa 6
	 * becomes 3 and any grupa above 100000 keeps its own value (100005 sorts as 100005), otherwise
	 * those fall to 4 with every other group. t1_grupa reports any grupa above 100000 as 6. Rows
	 * are ordered by the t4_ibanvl expression, then gsort as column 1, then redni.
	 */
	public String GetReportQuery()
	{
		return (
				"select         case           when t1.grupa=2 then 1 "+
				"          when t1.grupa=3 then 2 "+
				(w_g6bb==1 ? "          when t1.grupa=6 then 3 " : "")+
				(w_g6bb==1 ? "          when t1.grupa>100000 then t1.grupa " : "")+
				"          else 4 "+
				"       end as gsort, "+
				"       t1.redni     as t1_redni,"+
				"       case when t1.grupa > 100000 then 6 else t1.grupa end as t1_grupa,"+
				"       t1.zad1      as t1_zad1, "+
				"       t1.sifzad    as t1_sifzad, "+
				"       t1.invsif    as t1_invsif , "+
				"       t1.svrdoz1   as t1_svrdoz1 , "+
				"       t1.svrdoz2   as t1_svrdoz2, "+
				"       t1.ukorist1  as t1_ukorist1, "+
				"       t1.ukorist2  as t1_ukorist2, "+
				"       t1.pozivbr1  as t1_pozivbr1, "+
				"       t1.pozivbr2  as t1_pozivbr2, "+
				"       t1.iznos     as t1_iznos, "+
				"       t1.ziro      as t1_ziro, "+
				"       t1.iban      as t1_iban, "+
				"       t1.sifnam    as t1_sifnam, "+
				"       t1.sifvrpri  as t1_sifvrpri, "+
				"       t1.pm_ibanvl as t1_ibanvl, "+
				"       t2.zirorac   as t2_zirorac  , "+
				"       t2.pdvbroj   as t2_pdvbroj  , "+
				"       t2.ulpart    as t2_ulpart   , "+
				"       t2.iban      as t2_iban     , "+
				"       t2.nazpart1  as t2_nazpart1 , "+
				"       t2.nazpart2  as t2_nazpart2 , "+
				"       t3.nazmje as t3_nazmje  , "+
				"       t4.sifsjed  as t4_sifsjed  , "+
				"       t4.nazsjed  as t4_nazsjed  , "+
				"       t4.naziv1   as t4_naziv1  , "+
				"       t4.naziv2   as t4_naziv2  , "+
				"       t4.zirovl   as t4_zirovl  , "+
				"       t4.izdok    as t4_izdok, "+
				"       coalesce(t1.pm_ibanvl, coalesce(t4.iban,'')) as t4_ibanvl, "+
				"       t5.sifpart   as t5_sifpart  , "+
				"       t5.zirorac   as t5_zirorac  , "+
				"       t5.iban      as t5_iban     , "+
				"       t5.vlapart   as t5_vlapart,   "+
				"       t6.matbroj    as t6_oib     , "+
				"       t6.matbrpodbr as t6_matbrpodbr,  "+
				"       t7.nazdop     as t7_nazdop     , "+
				"       t8.nazopc     as t8_nazopc "+
				"  from  tvirman_od t1 "+
				"           left join tpartner t5 on  "+
				"                    t5.poduzece  = t1.poduzece and "+
				"                    t5.sifpart   =  t1.sifpart   "+
				"           left join tpartner t2 on  "+
				"                    t2.poduzece  = t1.poduzece and "+
				"                    t2.sifpart   =  t5.vlapart  "+
				"           left join tmjesto t3 on   "+
				"                    t3.sifmje  = t2.sifmje         "+
				"           left join tmatvir t4 on   "+
				"                    t4.poduzece  = t1.poduzece and "+
				"                    t4.sifzir    = w_sifzir "+
				"           left join tpoduzec_od t6 on "+
				"                    t6.poduzece  = t1.poduzece "+
				"           left join tdoprino t7 on  "+
				"                    t7.poduzece  = t1.poduzece and "+
				"                    t7.sifdop    =  t1.sifpart   "+
				"           left join topcine  t8 on  "+
				"                    t8.sifopc    =  t1.sifpart   "+
				" where t1.poduzece = w_poduzece "+
				"   and t1.godina   = w_godina   "+
				"   and t1.daliprt  = 1 "+
				"   and t1.statprt  = 0 "+
				" order by coalesce(t1.pm_ibanvl, coalesce(t4.iban,'')), 1, t1.redni"
				);
	}

	/**
	 * Matches exactly the rows the select picks (daliprt = 1, statprt = 0) and marks them printed
	 * once, so they drop out of this select and fall under the statprt > 0 filter of the repeat
	 * variants.
	 */
	public String GetUpdStatQuery()
	{
		return (
				"update tvirman_od     set daliprt = 0,       statprt = 1  "+
				"where poduzece =  w_poduzece    and godina   =  w_godina      "+
				"and daliprt  = 1   and statprt  = 0"
				);
	}
	
	public Od15p31_3(String[] args)
	{ 
		super(args);
	}
	
	public void actionPerformed(ActionEvent e) {}
	
	/**
	 * Sets the Od15p01 caller as parent before showing the window; any exception during
	 * construction or display is printed and caught here, so the caller gets no exception back.
	 */
	public static void main(String[] args, Od15p01 prnt)
	{
		try 
		{
			Od15p31_3 frm = new Od15p31_3(args);
			frm.parent = prnt;
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
