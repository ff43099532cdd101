/*
 * Supplies the list name, document creator and subject, title, report select and status update to
 * the inherited Ug15p01_d frame through overridden hook methods. The select picks tvirman_ug rows
 * with daliprt = 1 and statprt > 0, left-joined to the row's partner, that partner's vlapart
 * partner, its place and the tmatvir row with sifzir 1. The update clears daliprt and increments
 * statprt under the same conditions.
 */
package hr.obradex.ug.ug15p01;

import java.awt.event.ActionEvent;

public class Ug15p02_3 extends Ug15p01_d
{

   public String  GetNazivListe()
   {
       return("PZbirninalogUG_") ;
   }

   public String  GetDocCreator()
   {
       return("BLUE IIS 1.00 - Ug15p02_3") ;
   }

   public String  GetDocSubject()
   {
       return("Virmani na disketu sa rekapitulacijom") ;
   }


   public String  GetNaslov()
   {
       return("Ponovljeni prijepis virmana na disketu - UG") ;
   }


   public String  GetReportQuery()
   {
       // Both queries use the tokens w_poduzece and w_godina in their poduzece and godina
       // comparisons, so they address the same set of rows.
       return ("select         t1.*,        t2.*,        t3.*,        t4.*,        t5.zirorac as ziropart   from  tvirman_ug t1            left join tpartner t5 on                      t5.poduzece  = t1.poduzece and                     t5.sifpart   =  t1.sifpart                left join tpartner t2 on                      t2.poduzece  = t1.poduzece and                     t2.sifpart   =  t5.vlapart                left join tmjesto t3 on                       t3.sifmje  = t2.sifmje                    left join tmatvir t4 on                       t4.poduzece  = t1.poduzece and                     t4.sifzir    = 1  where t1.poduzece = w_poduzece    and t1.godina   = w_godina      and t1.daliprt  = 1    and t1.statprt  > 0 ") ;
   }

   public String  GetUpdStatQuery()
   {
       // After this update the selected rows have daliprt = 0, so running the report query again
       // would no longer return them.
       return("update tvirman_ug     set daliprt = 0,       statprt = statprt+1  where poduzece =  w_poduzece    and godina   =  w_godina      and daliprt  = 1   and statprt  > 0") ;
   }

   public  Ug15p02_3(String[] args)
   {
       super(args);
   } // kraj konstruktora

   public void actionPerformed(ActionEvent e) {
  }

/*  ------------------------------------------------------------------------ */
   public static void main(String[] args, Ug15p02 prnt)
   {
       try {
           Ug15p02_3 tf = new Ug15p02_3(args);
           tf.parent = prnt ;
           tf.setVisible(true);
       } catch (Exception e) {
    e.printStackTrace();
    System.out.println("Error in main");
       }
   }
} // kraj Ug15p02_3
