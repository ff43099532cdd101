/*
 * Builds a panel holding one DBSN_Combo for choosing a program. The combo is fed by a query over
 * k_tprg that returns each prg code together with a "code - description" label. The constructor
 * first loads settings through IniXml and copies several of them into static fields. It then gets
 * the connection and adds the combo in the centre of a BorderLayout, passing the caller's w_prg
 * field to DBSN_Combo along with the query.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

//Koristi se za odabir programa
//w_prg je vanjska varijabla u koju se spremi unos

public class K_Tprg_Combo extends JPanel {
	/**
	 * These fields are static, so every instance shares them and each new panel overwrites the
	 * values set by the one before.
	 */
	public static String w_prghelp="Tprg_Combo";
	public static String helpDirectory="";
	public static String databaseDirectory="";
	public static String sNameOfPdf="";
	public static String acrobatpath="";
	public static String pdfDirectory="";
	public static Connection con;
	public static int wbrojac=0;
	protected JLabel poruka;
	public K_Tprg_Combo(JFormattedTextField w_prg ,int p_brojst,int p_poduzece) {
		
		//********************************
        //treba popunit sljedece varijable:
        try{IniXml.IniXml();}catch(Exception ep){ep.printStackTrace();}
        wbrojac=p_brojst;
        helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
        // The connection is fetched here and again inside the try below; only the second fetch is
        // covered by that error handling.
        con = IniXml.getConnection();
		setLayout(new BorderLayout());

	     DBSN_Combo nazivCombo;
	      try {  
	      con = IniXml.getConnection();
	      nazivCombo = new DBSN_Combo(con,w_prg,
	    	         "select "
	            +"        prg"
	            +", coalesce(trim(' ' from prg),'') "
	            +"|| ' - ' "
	            +"|| coalesce(trim(' ' from opis_programa),'') "
	           +" from k_tprg "
	            +" where poduzece = 9999",50   );
	    
	  	    nazivCombo.setEditable(false);
	  	    nazivCombo.setActionCommand("Izaberi program");
	  	    
			  add(nazivCombo,BorderLayout.CENTER);
	      }catch (Exception e)
	        {
	        	// On failure only the message is printed, and the panel is left without a combo.
	        	System.out.println(e.getMessage());
	        }
	}

    protected void finalize() {
	}

}
