/*
 * Supplies fixed texts through getters for a subclass of Ug15p31_d: list-name prefix, creator,
 * subject, title, a select over tvirman_ug and an update of the rows it filters. Compared with the
 * Ug15p32_2 select, this one adds a computed group key, an ORDER BY, t2.pdvbroj, t4.sifsjed,
 * t4.izdok, and names from tdoprino and topcine. Its update text matches the one in Ug15p32_2.
 */
package hr.obradex.ug.ug15p01;

import java.awt.event.ActionEvent;

public class Ug15p32_3 extends Ug15p31_d {

	public String GetNazivListe(){
		return "Rekapitulacija_nalogaUG_SEPA_";
	}

	public String GetDocCreator(){
		return "BLUE IIS 1.00 - Ug15p32_3";
	}
	public String GetDocSubject(){
		return "Virmani u XML datoteku sa rekapitulacijom";
	}
	public String GetNaslov(){

		return "Ponovljeni prijepis virmana u XML datoteku (SEPA format) - UG";
	}


	public String  GetReportQuery(){

	 // gsort maps grupa 2 to 1, grupa 3 to 2, and any other grupa, null included, to 4. ORDER BY 1
	 // means this first column. Rows sort by payer IBAN, then gsort, then redni, so under the same
	 // IBAN a grupa 3 row with redni 1 comes after a grupa 2 row with redni 5. t4_ibanvl takes
	 // t1.pm_ibanvl, else t4.iban, else an empty string, which is also the first sort key. t7 and
	 // t8 both match t1.sifpart, and t8 has no poduzece condition.
	 return "select        " +
			    "    case          " +
			   	"      when t1.grupa=2 then 1          " +
			   	"      when t1.grupa=3 then 2          " +
			   	"      else 4      " +
			    " end as gsort,       " +

			    "      t1.redni     as t1_redni,      " +
			    "      t1.grupa     as t1_grupa,      " +
			    "      t1.zad1      as t1_zad1,       " +
			    "      t1.sifzad    as t1_sifzad,       " +
			    "      t1.invsif    as t1_invsif ,       " +

				"      t1.svrdoz1   as t1_svrdoz1 ,       " +
				"      t1.svrdoz2   as t1_svrdoz2,       " +
				"      t1.ukorist1  as t1_ukorist1,       " +
				"      t1.ukorist2  as t1_ukorist2,       " +

				"      t1.pozivbr1  as t1_pozivbr1,       " +
				"      t1.pozivbr2  as t1_pozivbr2,       " +
				"      t1.iznos     as t1_iznos,       " +

				"      t1.ziro      as t1_ziro,       " +
				"      t1.iban      as t1_iban,       " +
				"      t1.sifnam    as t1_sifnam,       " +
				"      t1.sifvrpri  as t1_sifvrpri,       " +
				"      t1.pm_ibanvl as t1_ibanvl,       " +

				"      t2.zirorac   as t2_zirorac  ,       " +
				"      t2.pdvbroj   as t2_pdvbroj  ,       " +
				"      t2.ulpart    as t2_ulpart   ,       " +
				"      t2.iban      as t2_iban     ,       " +
				"      t2.nazpart1  as t2_nazpart1 ,       " +
				"      t2.nazpart2  as t2_nazpart2 ,       " +

				"      t3.nazmje as t3_nazmje  ,       " +
				"      t4.sifsjed  as t4_sifsjed  ,       " +
				"      t4.nazsjed  as t4_nazsjed  ,       " +

				"      t4.naziv1   as t4_naziv1  ,       " +
				"      t4.naziv2   as t4_naziv2  ,       " +
				"      t4.zirovl   as t4_zirovl  ,       " +
				"      t4.izdok    as t4_izdok,       " +
				"      coalesce(t1.pm_ibanvl, coalesce(t4.iban,'')) as t4_ibanvl,       " +

				"      t5.sifpart   as t5_sifpart  ,       " +
				"      t5.zirorac   as t5_zirorac  ,       " +
				"      t5.iban      as t5_iban     ,       " +
				"      t5.vlapart   as t5_vlapart  ,       " +

				"      t6.matbroj    as t6_oib     ,       " +
				"      t6.matbrpodbr as t6_matbrpodbr,       " +
				" 	   t7.nazdop     as t7_nazdop     , " +
				" 	   t8.nazopc     as t8_nazopc   " +
				" from  tvirman_ug t1 " +
				"      left join tpartner t5 on " +
				"                     t5.poduzece  = t1.poduzece and  " +
				"                     t5.sifpart   =  t1.sifpart  " +
				"      left join tpartner t2 on " +
				"                     t2.poduzece  = t1.poduzece and " +
				"                     t2.sifpart   =  t5.vlapart " +
				"      left join tmjesto t3 on  " +
				"                      t3.sifmje  = t2.sifmje " +
				"      left join tmatvir t4 on  " +
				"                      t4.poduzece  = t1.poduzece and  " +
				"                     t4.sifzir    = w_sifzir " +
				"      left join tpoduzec_ug t6 on  " +
				"                     t6.poduzece  = t1.poduzece " +
				"      left join tdoprino t7 on  " +
				"                     t7.poduzece  = t1.poduzece and  " +
				"                     t7.sifdop    =  t1.sifpart  " +
				"      left join topcine  t8 on  " +
				"                     t8.sifopc    =  t1.sifpart  " +
				" where t1.poduzece = w_poduzece  " +
				"   and t1.godina   = w_godina    " +
				"   and t1.daliprt  = 1    " +
				"   and t1.statprt  > 0 " +
				" order by coalesce(t1.pm_ibanvl, coalesce(t4.iban,'')), 1, t1.redni "  ;


	}

	public String  GetUpdStatQuery(){
		// Uses the same four conditions as the select's WHERE, so the rows it hits get daliprt 0
		// and statprt raised by one, e.g. 1 becomes 2.
		return "update tvirman_ug     set daliprt = 0,       statprt = statprt+1  where poduzece =  w_poduzece     and godina   =  w_godina      and daliprt  = 1   and statprt  > 0";
	}


	public Ug15p32_3(String[] args) {
		super(args);
	}

   	public void actionPerformed(ActionEvent e) {
 }

	/**
	 * The Ug15p02 parameter keeps this from being a JVM entry point. It sets the inherited parent
	 * field, then shows the window, and only prints a failure.
	 */
	public static void main(String[] args,Ug15p02 prnt)
		{
			try {
				Ug15p32_3 tf = new Ug15p32_3(args);
				tf.parent = prnt;
				tf.setVisible(true);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error in main");
			}
		}

}
