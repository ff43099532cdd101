/*
 * Builds a panel whose one child is a non-editable DBSN_Combo over tkonto rows for one poduzece
 * and one kupdob value, tied to the caller's w_konto field. The constructor loads settings through
 * IniXml and creates the first combo. rebuild later replaces that child with a combo built for
 * other filter values and revalidates the parent. Errors while building are only printed and leave
 * the panel without a combo.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Tkonto_ComboSx 
  extends    JPanel
{
 		public String  w_prghelp      = "Tkonto_ComboSx";
 		public String  helpDirectory  = "";
 		public String  databaseDirectory = "";
 		public String  sNameOfPdf     = "";
 		public String  acrobatpath    = "";
 		public String  pdfDirectory   = "";

	  public Connection con;

		public int     wbrojac  =  0  ;


      protected JLabel poruka;

      public Tkonto_ComboSx
         ( JFormattedTextField w_konto  ,
           int                 p_brojst ,
           String              poduzece ,
           String              tip   /* kupdob */ 
         ) 
         {
            // Settings must be loaded before opcije and getConnection are used; a failure here is
            // printed and construction carries on.
            try {  IniXml.IniXml(); } catch (Exception ep ) { ep.printStackTrace(); }
            wbrojac       = p_brojst;
            helpDirectory = IniXml.opcije.get( "helpDirectory", "N/A" );
            databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
            pdfDirectory  = IniXml.opcije.get( "pdfDirectory", "N/A" );
            acrobatpath   = IniXml.opcije.get( "acrobatpath", "N/A" );
	          con  = IniXml.getConnection() ;

          setLayout( new BorderLayout() );

	       	try
	          	{
              con  = IniXml.getConnection() ;

      	      DBSN_Combo vrpromCombo;
              // poduzece is spliced in without quotes, so it must be numeric text, while tip is
              // wrapped in single quotes; the query returns the code and the trimmed name, with a
              // null name turned into an empty string.
              vrpromCombo  = new DBSN_Combo(con,w_konto,
           "select        konto,       coalesce(trim(' ' from nazivk),'') from tkonto  where poduzece = "+
                                          poduzece+
           "   and  kupdob  = "+              "'"+tip+"'"
                                            ,35);
              vrpromCombo.setEditable(false);
              vrpromCombo.setActionCommand( "Izaberi konto" );
	      
              this.add( vrpromCombo, BorderLayout.CENTER );
	          	}

	   			catch (Exception e) 
	   			{
	      		System.out.println(e.getMessage());
	  			}

           }

     public void rebuild
            ( JFormattedTextField w_konto  ,
              String              poduzece ,
              String              tip   /* kupdob */ 
            ) {
          // Expects the combo from the constructor at index 0; on an empty panel this call throws,
          // and it sits outside the try block.
          this.remove( 0 );

          try {

              con  = IniXml.getConnection() ;

      	      DBSN_Combo kCombo;
              kCombo  = new DBSN_Combo(con,w_konto,
           "select        konto,       coalesce(trim(' ' from nazivk),'') from tkonto  where poduzece = "+
                           poduzece+
           "   and  kupdob  =  "+              "'"+tip+"'"
                                            ,35);
              kCombo.setEditable(false);
              kCombo.setActionCommand( "Izaberi konto" );
              this.add( kCombo, BorderLayout.CENTER );
              // The parent is revalidated so the new child gets laid out; on a panel with no
              // parent this throws after the new combo is already added, and the exception is only
              // printed.
              this.getParent().validate();
          } 
          catch (Exception e) {
              System.out.println(e.getMessage());
          }
     }

     protected void finalize( ) 
       {   
       }

}
