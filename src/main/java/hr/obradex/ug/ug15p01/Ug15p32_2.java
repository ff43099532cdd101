/*
 * Supplies fixed texts through getters: a list-name prefix, document creator and subject, a window
 * title, one select over tvirman_ug and one update of tvirman_ug, on a subclass of Ug15p31_s. The
 * select and the update filter tvirman_ug with the same four conditions on poduzece, godina,
 * daliprt and statprt. If nothing changes between the two runs and both get the same w_poduzece
 * and w_godina, the update marks the same rows the select returned.
 */
package hr.obradex.ug.ug15p01;

import java.awt.event.ActionEvent;

public class Ug15p32_2 extends Ug15p31_s {

	public String GetNazivListe(){
		return "PVirmanUG_SEPA_"; 
	}

	public String GetDocCreator(){
		return "BLUE IIS 1.00 - Ug15p32_2";
	}
	public String GetDocSubject(){
		return "Virmani - SEPA";
	}
	public String GetNaslov(){
		return "Ponovljena štampa virmana (SEPA) - UG"; 
	}
 


	public String  GetReportQuery(){

	 // Every join is a left join, so each t1 row is kept even without matches, with nulls in the
	 // missing columns. t5 is the partner named on the row, t2 is the partner whose code sits in
	 // t5.vlapart, and t3 is the tmjesto row for t2. t4 is the tmatvir row for w_sifzir, which is
	 // the same for every row. The w_ names are bare tokens in the text, not JDBC ? markers.
	 return "select "        +
	        "      t1.zad1      as t1_zad1,"       +
	        "      t1.sifzad    as t1_sifzad,"       +
	        "      t1.invsif    as t1_invsif ,"       +

			"      t1.svrdoz1   as t1_svrdoz1 ,"       +
			"      t1.svrdoz2   as t1_svrdoz2,"       +
			"      t1.ukorist1  as t1_ukorist1,"       +
			"      t1.ukorist2  as t1_ukorist2,"       +

			"      t1.pozivbr1  as t1_pozivbr1,"       +
			"      t1.pozivbr2  as t1_pozivbr2,"       +
			"      t1.iznos     as t1_iznos,"       +

			"      t1.ziro      as t1_ziro,"       +
			"      t1.iban      as t1_iban,"       +
			"      t1.sifnam    as t1_sifnam,"       +
			"      t1.sifvrpri  as t1_sifvrpri,"       +
			"      t1.pm_ibanvl as t1_ibanvl,"       +

			"      t2.zirorac   as t2_zirorac  ,"       +
			"      t2.iban      as t2_iban     ,"       +
			"      t2.nazpart1  as t2_nazpart1 ,"       +
			"      t2.nazpart2  as t2_nazpart2 ,"       +

			"      t2.ulpart    as t2_ulpart   ,"       +

			"      t3.nazmje as t3_nazmje  ,"       +

			"      t4.nazsjed  as t4_nazsjed  ,"       +

			"      t4.naziv1   as t4_naziv1  ,"       +
			"      t4.naziv2   as t4_naziv2  ,"       +
			"      t4.zirovl   as t4_zirovl  ,"       +
			"      t4.iban     as t4_ibanvl,"       +

			"      t5.sifpart   as t5_sifpart  ,"       +
			"      t5.zirorac   as t5_zirorac  ,"       +
			"      t5.iban      as t5_iban     ,"       +
			"      t5.vlapart   as t5_vlapart  ,"       +

			"      t6.matbroj    as t6_oib     ,"       +
			"      t6.matbrpodbr as t6_matbrpodbr   " +

			" from  tvirman_ug t1 "            +
			"      left join tpartner t5 on "                      +
			"                     t5.poduzece  = t1.poduzece and " +
			"                     t5.sifpart   =  t1.sifpart "  +
			"      left join tpartner t2 on "                      +
			"                     t2.poduzece  = t1.poduzece and "     +
			"                     t2.sifpart   =  t5.vlapart  "    +
			"      left join tmjesto t3 on "                       +
			"                      t3.sifmje  = t2.sifmje "                   +
			"      left join tmatvir t4 on "                       +
			"                      t4.poduzece  = t1.poduzece and " +
			"                     t4.sifzir    = w_sifzir "           +
			"      left join tpoduzec_ug t6 on "                    +
			"                     t6.poduzece  = t1.poduzece " +

			" where t1.poduzece = w_poduzece  "   +
			"   and t1.godina   = w_godina     "   +
			"   and t1.daliprt  = 1     "   +
			"   and t1.statprt  > 0 "   ;

	}

	/**
	 * Sets daliprt to 0 and adds one to statprt, so a row at statprt 2 goes to 3. The row then
	 * fails the daliprt = 1 condition, and the report query no longer returns it.
	 */
	public String  GetUpdStatQuery(){
	  return "update tvirman_ug     set daliprt = 0,      " +  " statprt = statprt+1  where poduzece =  w_poduzece   "  +
	                     		  "   and godina   =  w_godina     "  +
									"   and daliprt  = 1  " +
									"   and statprt  > 0";
	}



    public Ug15p32_2(String[] args) {
    	super(args);


    }

   	public void actionPerformed(ActionEvent e) {
 }
	
 /**
  * The extra Ug15p02 parameter means the JVM cannot start the class through this method. It stores
  * the caller in the inherited parent field before showing the window, and a construction error is
  * printed rather than rethrown.
  */
 public static void main(String[] args,Ug15p02 prnt)
		{
			try {
				Ug15p32_2 tf = new Ug15p32_2(args);
				tf.parent = prnt;
				tf.setVisible(true);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Error in main");
			}
		}
	
}
