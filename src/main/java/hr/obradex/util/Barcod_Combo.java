/*
 * Builds a panel holding one non-editable DBSN_Combo that lists the barcodes of a single article,
 * each shown as barcode and article name, with the given barcode field handed to the combo. The
 * constructor first reloads IniXml settings into static fields shared by all instances and takes
 * the connection from IniXml. Company and article are bound as query parameters, and any failure
 * is only printed, leaving the panel empty.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Klasa za prikaz i odabir barcode-a
 *
 */

public class Barcod_Combo extends JPanel
{
    static public String w_prghelp="Barcod_Combo";
    static public String helpDirectory = "";
    static public String databaseDirectory = "";
    static public String sNameOfPdf = "";
    static public String acrobatpath = "";
    static public String pdfDirectory = "";
    static public Connection  con;
    static public int wbrojac = 0;



    protected JLabel poruka;


/** parametri:
  * barcode   polje u koje se upisuje izabrani barcode
  * sifart    sifra artikla cije se barcode-ovi nude
*/
  public Barcod_Combo(final JFormattedTextField barcode,int p_brojst,String sifart,String poduzece)

   {


     // ucitaj opcije

	try{
       	    // A failed reload is printed and construction continues with the options already in
       	    // IniXml.opcije.
       	    IniXml.IniXml ();
	} catch(Exception ep){
		    ep.printStackTrace();
    	    }

	wbrojac = p_brojst;

	helpDirectory = IniXml.opcije.get ("helpDirectory","N/A");
	databaseDirectory = IniXml.opcije.get ("databaseDirectory","N/A");
	pdfDirectory = IniXml.opcije.get ("pdfDirectory","N/A");
	acrobatpath = IniXml.opcije.get ("acrobatpath","N/A");


        con = IniXml.getConnection();


       setLayout(new BorderLayout());


       try
       {


		// coalesce turns a missing barcode or name into an empty string, so the display text is
		// never null; the two placeholders take poduzece and sifart in that order.
		DBSN_Combo partneriCombo = new DBSN_Combo(con,barcode,"select "

	+ "     t1.barcode, "
	+ "     coalesce(trim(' ' from t1.barcode),'') || ' - ' || coalesce(trim(' ' from t2.nazart1),'')"


	+ " from "
	+ " tbarcod  t1,        "
	+ "  tartikli t2   where"

	+ " t1.sifart   = t2.sifart  "
	+ " and t1.poduzece = t2.poduzece  "

	+ " and t1.poduzece = ?  "


	+ " and t1.sifart   = ?",50,"",new String[] { poduzece, sifart });


            partneriCombo.setEditable(false);

            partneriCombo.setActionCommand("Izaberi barcode");


            add(partneriCombo, BorderLayout.CENTER);
       }
       catch (Exception e) {
                           	System.out.println(e.getMessage());
                           }


    }

}
