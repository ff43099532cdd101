/*
 * Configures the inherited Ug15p01_s frame by overriding hook methods. They return a list name,
 * document creator and subject, a window title, a report select and a status update. The select
 * reads tvirman_ug rows with daliprt = 1 and statprt > 0, left-joined to partners, places and
 * tmatvir. The update sets daliprt back to 0 and increments statprt for exactly those rows.
 */
package hr.obradex.ug.ug15p01;

import java.awt.event.ActionEvent;

public class Ug15p02_2 extends Ug15p01_s
{

   public String  GetNazivListe()
   {
       return("PVirmanUG_") ;
   }

   public String  GetDocCreator()
   {
       return("BLUE IIS 1.00 - Ug15p02_2") ;
   }

   public String  GetDocSubject()
   {
       return("Virmani hub1-1") ;
   }


   public String  GetNaslov()
   {
       return("Ponovljena {tampa virmana - UG") ;
   }


   public String  GetReportQuery()
   {
       // t5 is the row's own partner, and it supplies ziropart; t2 is the partner named by
       // t5.vlapart, t3 is t2's place, and t4 is the tmatvir row with sifzir 1. The left joins
       // keep virman rows that lack any of these matches.
       return ("select         t1.*,        t2.*,        t3.*,        t4.*,        t5.zirorac as ziropart   from  tvirman_ug t1            left join tpartner t5 on                      t5.poduzece  = t1.poduzece and                     t5.sifpart   =  t1.sifpart              left join tpartner t2 on                      t2.poduzece  = t1.poduzece and                     t2.sifpart   =  t5.vlapart             left join tmjesto t3 on                       t3.sifmje  = t2.sifmje                    left join tmatvir t4 on                       t4.poduzece  = t1.poduzece and                     t4.sifzir    = 1  where t1.poduzece = w_poduzece    and t1.godina   = w_godina      and t1.daliprt  = 1    and t1.statprt  > 0 ") ;
   }

   public String  GetUpdStatQuery()
   {
       // The update uses the same conditions as the report query, so once it has run those rows no
       // longer satisfy daliprt = 1 and drop out of the select.
       return("update tvirman_ug     set daliprt = 0,       statprt = statprt+1  where poduzece =  w_poduzece    and godina   =  w_godina      and daliprt  = 1   and statprt  > 0") ;
   }

   public  Ug15p02_2(String[] args)
   {
       super(args);
   } // kraj konstruktora

   public void actionPerformed(ActionEvent e) {
  }

/*  ------------------------------------------------------------------------ */
   public static void main(String[] args, Ug15p02 prnt)
   {
       try {
           Ug15p02_2 tf = new Ug15p02_2(args);
           tf.parent = prnt ;
           tf.setVisible(true);
       } catch (Exception e) {
    e.printStackTrace();
    System.out.println("Error in main");
       }
   }
} // kraj Ug15p02_2
