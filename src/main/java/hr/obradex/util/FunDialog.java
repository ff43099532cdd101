/*
 * Shows modal Swing confirmation dialogs: a red, bevel-framed text area displays the caller's
 * message, and the Kontrola variants add a random number plus a field where the user must type a
 * code derived from it. Each method builds its own components and blocks in
 * JOptionPane.showMessageDialog. After that it reads the typed entry, formats today's date as
 * year-month-day and writes a log row through Fun.progLog on a connection from IniXml. The
 * Kontrola variants differ in the code they expect: the number itself, the number with 966
 * appended, or the number with a caller-supplied suffix. DaNe_Poruka_Dialog only shows the message
 * and logs that it was read. No state is shared between calls; an exception escaping a method's
 * main block is printed and reported as false.
 */
package hr.obradex.util;

import java.awt.Color;
import java.awt.Font;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.text.MaskFormatter;

//-----------------------------

	public class FunDialog {

	/**
	 * Returns true only when the user types the displayed number followed by 966, so a shown 1234
	 * expects the entry 1234966. Both outcomes are logged.
	 */
	public static boolean DaNe_Kontrola_DialogS( JFrame frame, 
							      String poruka,
						      	      Connection con,
						      	      String args[]) {
						      
	try {
	    
	    // bundle poruka za ispis u text area
	    // ----------------------------------
	    int w_rnd_broj = 0;
	    // Math.random() is below 1, so the cast truncates to a whole number from 0 to 9999, which
	    // is shown on the LOZINKA line.
	    w_rnd_broj = (int) ( Math.random()*10000);
	    
            // Six rows by fifty columns with line wrap, so a long poruka breaks across lines
            // inside the dialog instead of widening it.
            JTextArea w_komentar = new JTextArea(6,50);
            w_komentar.setLineWrap(true);
	    
	    String tekst="\n";
	    tekst = tekst + poruka + "\n";
	    tekst = tekst + "\n";
            tekst = tekst + "Ova opcija zahtijeva posebnu potvrdu, unesite lozinku i pritisnite <OK> !!!\n";
            tekst = tekst + "U protivnom pritisnite <OK> bez unosa lozinke (prekid ispravka ove opcije) \n";
            tekst = tekst + " !!!\n";
 	    tekst = tekst + "\n";
            tekst = tekst + "LOZINKA =" + w_rnd_broj + " \n"; 
	    tekst = tekst + "\n";
	    
	    w_komentar.setText(tekst);
            new JScrollPane(w_komentar);
	    w_komentar.setEditable(false);
	    
	    // Create a compound border 
	    
	      Border raisedbevel  = BorderFactory.createRaisedBevelBorder();
              Border loweredbevel = BorderFactory.createLoweredBevelBorder();
              Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
              // The raised outer and lowered inner bevel frame the message, and the red background
              // set below makes this request stand out from ordinary dialogs.
              w_komentar.setBorder(compound);
	    
              int w_font_size = (int) Fun.round(20,0);
              Font numericFont= new Font("Helvetica", Font.BOLD, w_font_size);
	      
	      w_komentar.setBackground(Color.RED);
              w_komentar.setFont(numericFont);
	    
	    // Ten asterisks accept any ten characters. The text is later trimmed and parsed, so
	    // padding around the digits is harmless, but letters make the parse fail.
	    MaskFormatter f_potvrda= new MaskFormatter("**********");
            JFormattedTextField  w_potvrda = new JFormattedTextField(f_potvrda);
            w_potvrda.setValue( new String("") );
            JLabel l_potvrda = new JLabel( Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
            w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
            w_potvrda.setColumns(8);
	    w_potvrda.setFont(numericFont);
            l_potvrda.setFont(numericFont);
	    
	    Object [] array = { w_komentar,l_potvrda,w_potvrda};
            // showMessageDialog is modal and blocks until the dialog is dismissed, so the field is
            // read only after the user has finished. Closing the window instead of pressing OK
            // reaches the same check.
            JOptionPane.showMessageDialog(frame,array,
	           "ZAHTIJEV ZA DODATNOM POTVRDOM (SIGURNA) !!", JOptionPane.ERROR_MESSAGE);
		   
	    String dateFormat = "dd/MM/yyyy"; 
	    // The SimpleDateFormat turns the current date into dd/MM/yyyy text. The substrings below
	    // rely on that fixed layout (day at positions 0-1, month at 3-4, year from 6) and reorder
	    // it to yyyy-MM-dd for the log.
	    JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datumod.setValue(new Date());
	    String ddd = w_datumod.getText();
	    String dday = ddd.substring(0, 2);
	    String dmonth = ddd.substring(3,5);
	    String dyear = ddd.substring(6);
	    String novi_datum = dyear + "-" + dmonth + "-" + dday;
	    
	    int pom = 0;
	    try { 
                // An empty, non-numeric or overlong entry throws and is swallowed, leaving pom at
                // 0. That never matches here, because the smallest expected code is 0 followed by
                // 966, parsed as 966.
                pom = Integer.parseInt(w_potvrda.getText().trim());
	    } catch (Exception E) { 
	    }	
	    // String concatenation, not addition, builds the expected value: 1234 and "966" give
	    // "1234966", parsed as 1234966. The largest, 9999966, still fits in an int.
	    if (pom != (Integer.parseInt(w_rnd_broj + "966"))) {
		Fun.MyDebug ("----krivi pass");
		// The con parameter is replaced by a connection from IniXml before logging, so the
		// caller's connection is not used for the log row.
		con =  IniXml.getConnection();
		// args supplies the seven leading progLog arguments by position. An array shorter than
		// seven throws here, and the outer catch returns false.
		Fun.progLog ( con,
	                     args[0],args[1], 
	                     args[2], 
	                     args[3],args[4], args[5], args[6],
	                     "DaNe_Kontrola_DialogS",
	                       " krivi pas " + poruka + " - " + novi_datum + " - " + Fun.MyTime() + " \n log2 = ");
	        return false;
	    } else {
		Fun.MyDebug("----ok pass");
		con =  IniXml.getConnection();
		Fun.progLog(  con,
	                      args[0],args[1], 
	                      args[2], 
	                      args[3],args[4], args[5], args[6],
	                       "DaNe_Kontrola_DialogS",
	                       "Korisnik zahtijevao ispravak " + poruka + " - " + novi_datum + " - " + Fun.MyTime() + " \n log2 = ");
	        // Reached only on an exact numeric match; the log text records that the user asked for
	        // the change.
	        return true;
	    }
	    
	    
	} catch( Exception sqle ) {
 
	    // Catches the ParseException declared by the MaskFormatter constructor as well as
	    // connection and logging failures, prints them and reports the confirmation as refused.
	    sqle.printStackTrace ();
	    System.out.println ( sqle.getMessage() );
	    return false;
	}

    }
//-----------------------------

	public static boolean DaNe_Kontrola_Dialog( JFrame frame, 
							     String poruka,
						      	     Connection con,
						      	     String args[]) {
						      
	// Same flow as DaNe_Kontrola_DialogS, except that the expected entry is exactly the displayed
	// number and the text, rather than the background, is painted red.
	try {
	    
	    // bundle poruka za ispis u text area
	    // ----------------------------------
	    int w_rnd_broj = 0;
	    w_rnd_broj = (int) ( Math.random()*10000);
	    
            JTextArea w_komentar = new JTextArea(6,50);
            w_komentar.setLineWrap(true);
	    
	    String tekst="\n";
	    tekst = tekst + poruka + "\n";
	    tekst = tekst + "\n";
            tekst = tekst + "Ova opcija zahtijeva posebnu potvrdu, unesite lozinku i pritisnite <OK> !!!\n";
            tekst = tekst + "U protivnom pritisnite <OK> bez unosa lozinke (prekid ispravka ove opcije) \n";
            tekst = tekst + " !!!\n";
 	    tekst = tekst + "\n";
            tekst = tekst + "LOZINKA =" + w_rnd_broj + " \n"; 
	    tekst = tekst + "\n";
	    
	    w_komentar.setText(tekst);
            new JScrollPane(w_komentar);
	    w_komentar.setEditable(false);
	    
	    // Create a compound border 
	    
	      Border raisedbevel  = BorderFactory.createRaisedBevelBorder();
              Border loweredbevel = BorderFactory.createLoweredBevelBorder();
              Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
              w_komentar.setBorder(compound);
	    
              int w_font_size = (int) Fun.round(20,0);
              Font numericFont= new Font("Helvetica", Font.BOLD, w_font_size);
	      
	      w_komentar.setFont(numericFont);
	      // A red foreground on the default background sets this variant apart from the SIGURNA
	      // one, which paints the background red.
	      w_komentar.setForeground(Color.RED);
	    
	    MaskFormatter f_potvrda= new MaskFormatter("**********");
            JFormattedTextField  w_potvrda = new JFormattedTextField(f_potvrda);
            w_potvrda.setValue( new String("") );
            JLabel l_potvrda = new JLabel( Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
            w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
            w_potvrda.setColumns(8);
	    w_potvrda.setFont(numericFont);
            l_potvrda.setFont(numericFont);
	    
	    Object [] array = { w_komentar,l_potvrda,w_potvrda};
            JOptionPane.showMessageDialog(frame,array,
	           "ZAHTIJEV ZA DODATNOM POTVRDOM !!", JOptionPane.ERROR_MESSAGE);
		   
	    String dateFormat = "dd/MM/yyyy"; 
	    JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datumod.setValue(new Date());
	    String ddd = w_datumod.getText();
	    String dday = ddd.substring(0, 2);
	    String dmonth = ddd.substring(3,5);
	    String dyear = ddd.substring(6);
	    String novi_datum = dyear + "-" + dmonth + "-" + dday;
	    
	    int pom = 0;
	    try { 
                // Leading zeros or surrounding spaces in the entry do not change the parsed value.
                // An empty or non-numeric entry counts as 0.
                pom = Integer.parseInt(w_potvrda.getText().trim());
	    } catch (Exception E) { 
	    }	
	    // The expected value is just w_rnd_broj, so a shown 4821 is confirmed by typing 4821.
	    if (pom != w_rnd_broj ) {
		Fun.MyDebug ("----krivi pass");
		con =  IniXml.getConnection();
		Fun.progLog ( con,
	                     args[0],args[1], 
	                     args[2], 
	                     args[3],args[4], args[5], args[6],
	                     "DaNe_Kontrola_DialogS",
	                       " krivi pas " + poruka + " - " + novi_datum + " - " + Fun.MyTime() + " \n log1 = ");
	        return false;
	    } else {
		Fun.MyDebug("----ok pass");
		con =  IniXml.getConnection();
		Fun.progLog(  con,
	                      args[0],args[1], 
	                      args[2], 
	                      args[3],args[4], args[5], args[6],
	                       "DaNe_Kontrola_DialogS",
	                       "Korisnik zahtijevao ispravak " + poruka + " - " + novi_datum + " - " + Fun.MyTime() + " \n log1 = ");
	        return true;
	    }
	    
	    
	} catch( Exception sqle ) {
 
	    sqle.printStackTrace ();
	    System.out.println ( sqle.getMessage() );
	    return false;
	}

    }
//-----------------------------

    public static boolean DaNe_Kontrola_DialogSP( JFrame frame, 
							      String poruka,
						      	      Connection con,
						      	      String args[],
								String dodatak
							      ) {
						      
	// Like DaNe_Kontrola_DialogS, but the suffix comes from dodatak, and the message omits the
	// instruction lines, showing only poruka and the number.
	try {
	    
	    // bundle poruka za ispis u text area
	    // ----------------------------------
	    int w_rnd_broj = 0;
	    w_rnd_broj = (int) ( Math.random()*10000);
	    
            JTextArea w_komentar = new JTextArea(6,50);
            w_komentar.setLineWrap(true);
	    
	    String tekst="\n";
	    tekst = tekst + poruka + "\n";
	    tekst = tekst + "\n";
	    tekst = tekst + "\n";
 	    tekst = tekst + "\n";
            // The number is the only hint shown; the caller must give the user the suffix some
            // other way for the check to pass.
            tekst = tekst + "LOZINKA =" + w_rnd_broj + " \n"; 
	    tekst = tekst + "\n";
	    
	    w_komentar.setText(tekst);
            new JScrollPane(w_komentar);
	    w_komentar.setEditable(false);
	    
	    // Create a compound border 
	    
	      Border raisedbevel  = BorderFactory.createRaisedBevelBorder();
              Border loweredbevel = BorderFactory.createLoweredBevelBorder();
              Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
              w_komentar.setBorder(compound);
	    
              int w_font_size = (int) Fun.round(20,0);
              Font numericFont= new Font("Helvetica", Font.BOLD, w_font_size);
	      
	      w_komentar.setBackground(Color.RED);
              w_komentar.setFont(numericFont);
	    
	    MaskFormatter f_potvrda= new MaskFormatter("**********");
            JFormattedTextField  w_potvrda = new JFormattedTextField(f_potvrda);
            w_potvrda.setValue( new String("") );
            JLabel l_potvrda = new JLabel( Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
            w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
            w_potvrda.setColumns(8);
	    w_potvrda.setFont(numericFont);
            l_potvrda.setFont(numericFont);
	    
	    Object [] array = { w_komentar,l_potvrda,w_potvrda};
            JOptionPane.showMessageDialog(frame,array,
	           "ZAHTIJEV ZA DODATNOM POTVRDOM (SIGURNA) !!", JOptionPane.ERROR_MESSAGE);
		   
	    String dateFormat = "dd/MM/yyyy"; 
	    JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datumod.setValue(new Date());
	    String ddd = w_datumod.getText();
	    String dday = ddd.substring(0, 2);
	    String dmonth = ddd.substring(3,5);
	    String dyear = ddd.substring(6);
	    String novi_datum = dyear + "-" + dmonth + "-" + dday;
	    
	    // The expected value below is w_rnd_broj and dodatak joined as text and then parsed, so 57
	    // with dodatak "12" expects 5712. A null or non-numeric dodatak, or one that pushes the
	    // value past int range, makes that parse throw, and the outer catch returns false without
	    // writing a log row.
	    int pom = 0;
	    try { 
                pom = Integer.parseInt(w_potvrda.getText().trim());
	    } catch (Exception E) { 
	    }	
	    // the expected code is the shown number followed by the caller's suffix
	    if (pom != (Integer.parseInt(w_rnd_broj + dodatak ))) {
		// Unlike the other variants, no debug line is written on this failure path; only the log
		// row records it.
		con =  IniXml.getConnection();
		Fun.progLog ( con,
	                     args[0],args[1], 
	                     args[2], 
	                     args[3],args[4], args[5], args[6],
	                     "DaNe_Kontrola_DialogSP",
	                       " krivi pass " + poruka + " - " + novi_datum + " - " + Fun.MyTime() + " \n log2 = ");
	        return false;
	    } else {
		Fun.MyDebug("----ok pass");
		con =  IniXml.getConnection();
		// The method name passed to progLog matches this variant, so its log rows can be told
		// apart from the DialogS ones.
		Fun.progLog(  con,
	                      args[0],args[1], 
	                      args[2], 
	                      args[3],args[4], args[5], args[6],
	                       "DaNe_Kontrola_DialogSP",
	                       "Korisnik zahtijevao ispravak " + poruka + " - " + novi_datum + " - " + Fun.MyTime() + " \n log2 = ");
	        return true;
	    }
	    
	    
	} catch( Exception sqle ) {
 
	    sqle.printStackTrace ();
	    System.out.println ( sqle.getMessage() );
	    return false;
	}

    }
//-----------------------------

    public static boolean DaNe_Poruka_Dialog( JFrame frame, 
							     String poruka,
						      	     Connection con,
						      	     String args[]) {
						      
	// Shows poruka alone as an important notice, with no code to type, and returns true once the
	// dialog has been closed and the read has been logged.
	try {
	    
	    // bundle poruka za ispis u text area
	    // ----------------------------------
	    int w_rnd_broj = 0;
	    w_rnd_broj = (int) ( Math.random()*10000);
	    
            JTextArea w_komentar = new JTextArea(6,50);
            w_komentar.setLineWrap(true);
	    
	    String tekst="\n";
	    tekst = tekst + poruka + "\n";
	    tekst = tekst + "\n";
	    tekst = tekst + "\n";
	    w_komentar.setText(tekst);
            new JScrollPane(w_komentar);
	    w_komentar.setEditable(false);
	    
	    // Create a compound border 
	    
	      Border raisedbevel  = BorderFactory.createRaisedBevelBorder();
              Border loweredbevel = BorderFactory.createLoweredBevelBorder();
              Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
              w_komentar.setBorder(compound);
	    
              int w_font_size = (int) Fun.round(20,0);
              Font numericFont= new Font("Helvetica", Font.BOLD, w_font_size);
	      
	      w_komentar.setFont(numericFont);
	      w_komentar.setForeground(Color.RED);
	    
	    MaskFormatter f_potvrda= new MaskFormatter("**********");
            JFormattedTextField  w_potvrda = new JFormattedTextField(f_potvrda);
            w_potvrda.setValue( new String("") );
            JLabel l_potvrda = new JLabel( Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
            w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
            w_potvrda.setColumns(8);
	    w_potvrda.setFont(numericFont);
            l_potvrda.setFont(numericFont);
	    
	    // The dialog holds only the message text; dismissing it in any way continues to the log
	    // step.
	    Object [] array = { w_komentar};
            JOptionPane.showMessageDialog(frame,array,
	           "Važna poruka !!", JOptionPane.ERROR_MESSAGE);

	    String dateFormat = "dd/MM/yyyy"; 
	    JFormattedTextField w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datumod.setValue(new Date());
	    String ddd = w_datumod.getText();
	    String dday = ddd.substring(0, 2);
	    String dmonth = ddd.substring(3,5);
	    String dyear = ddd.substring(6);
	    String novi_datum = dyear + "-" + dmonth + "-" + dday;

	    // Logging runs after the dialog closes, so a failure here, including a short args array,
	    // turns the result into false even though the message was shown.
	    con =  IniXml.getConnection();
	    Fun.progLog(  con,
			  args[0],args[1], 
			  args[2], 
			  args[3],args[4], args[5], args[6],
			  "DaNe_Poruka_DialogS",
			  "Korisnik pročitao" + poruka + " - " + novi_datum + " - " + Fun.MyTime() + " \n log1 = ");
			  
	    // The only success path; no user input affects the result.
	    return true;
	    
	    
	} catch( Exception sqle ) {
 
	    sqle.printStackTrace ();
	    System.out.println ( sqle.getMessage() );
	    return false;
	}

    }
}
//-----------------------------
