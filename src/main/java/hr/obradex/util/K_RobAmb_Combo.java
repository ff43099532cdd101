/*
 * Builds a panel holding a fixed four-entry drop-down of item kinds and keeps it in step with a
 * caller's formatted text field that carries the one-letter code. Choosing an entry writes its
 * code into the field, and a new value in the field selects the matching entry. Labels and codes
 * come from two parallel arrays filled by the static helpers, which must run in order because the
 * first sets the shared count that sizes the code array. Configuration values and a connection
 * land in static fields shared by every instance.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.text.ParseException;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class K_RobAmb_Combo extends JPanel {
	public static String w_prghelp              = "RobAmb_Combo";  
	public static String helpDirectory          = "";
	public static String databaseDirectory      = "";
	public static String sNameOfPdf             = "";
	public static String acrobatpath            = "";
	public static String pdfDirectory           = "";
	public static String dbDriver               = "";
	public static String dbUrl                  = "";
	public static String dbUser                 = "";
	public static String dbPassword             = "";
	public static Connection con;
    public static int wbrojac = 0;



    protected JLabel    poruka;
    K_RobAmb_Combo     self;
    JFormattedTextField      fld;

    public K_RobAmb_Combo(final JFormattedTextField w_sifdok, int p_brojst, int p_poduzece) {
    
		// Citaj_naziv must run before the next line, because it sets the static wbrojac that sizes
		// the code array; both arrays end up with 4 slots.
		String[] naziv = new String[Citaj_naziv(p_poduzece)];
		String[] sifra = new String[wbrojac];

        new IniXml();
        try {
            IniXml.IniXml();
        } catch (Exception ep) {ep.printStackTrace();}
        helpDirectory           = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory       = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory            = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath             = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver                = IniXml.opcije.get("dbDriver","N/A");
        dbUrl                   = IniXml.opcije.get("dbUrl","N/A");
        dbUser                  = IniXml.opcije.get("dbUser","N/A");
        dbPassword              = IniXml.opcije.get("dbPassword","N/A");
		con = IniXml.getConnection();
		Puni_naziv(naziv,sifra,p_poduzece);

        this.setLayout(new BorderLayout());
        final JComboBox nazivCombo = new JComboBox(naziv);
        nazivCombo.setEditable(false);
		nazivCombo.setMaximumRowCount(p_brojst);
        nazivCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int pp1=((JComboBox)e.getSource()).getSelectedIndex();
                // Picking the second row writes "A" into the field; that value change runs the
                // listener below, which selects the same row again.
                w_sifdok.setValue(sifra[pp1]);
            };
        });
        nazivCombo.setActionCommand("Izaberi Robu/Ambalažu");
        this.add(nazivCombo,BorderLayout.CENTER );
        fld=w_sifdok;
        self=this;
        fld.addPropertyChangeListener("value", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                Object tf = e.getSource();
                // Commits any typed text first so getValue reflects it; text that does not parse
                // is ignored and the previous value is read.
                try {
                    ((JFormattedTextField) tf).commitEdit();
                } catch (ParseException e1) {
                }
                try {
                    // map the code to its (1-based) position in the list
                    String tv = ((JFormattedTextField) tf).getValue().toString().toUpperCase();
                    // Codes other than R, A and N all land on the third row, so "U" becomes "3",
                    // index 2. A null value throws inside this try and leaves the selection as it
                    // was.
                    if      (tv.trim().compareTo("R") == 0) {tv = "1";}
                    else if (tv.trim().compareTo("A") == 0) {tv = "2";}
                    else if (tv.trim().compareTo("N") == 0) {tv = "4";}
                    else                                    {tv = "3";}
                    nazivCombo.setSelectedIndex(Integer.parseInt(tv)-1);
                } catch (Exception e1) {
                }
            }
        });
    };

	public static int Citaj_naziv(int p_poduzece){
		// The company argument does not affect the count.
		wbrojac = 4;
		return wbrojac;
	}

	public static void Puni_naziv(String[] naziv,String[] sifra,int p_poduzece){
		// Entry i of naziv labels code i of sifra, and both arrays need at least four slots.
		sifra[0] = "R";  
		sifra[1] = "A";
		sifra[2] = "U";
		sifra[3] = "N";
		naziv[0] = "R - Roba         ";  
		naziv[1] = "A - Ambalaža";
		naziv[2] = "U - Usluge";
		naziv[3] = "N - Povratna naknada";
	}

}
