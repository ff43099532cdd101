/*
 * Shows a small search window whose single text field becomes a WHERE fragment in the parent's
 * sql_where, after which the parent is asked to refresh. The constructor copies the seven call
 * arguments and reads the configuration. It then opens a database connection, wires the OK, exit
 * and help buttons, and lays out the controls by named constraints. Both ways out close the
 * connection: OK closes it directly before disposing, and the exit button raises WINDOW_CLOSING so
 * that the window listener closes it.
 */
package hr.obradex.oa.oa01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Oa01p01_4 extends MyJFrame {

	//------------------------------------------------------------------
	//            deklaracije
	//------------------------------------------------------------------

	public String w_prghelp = "Oa01p01_4" ;
    public String helpDirectory ="" ;
	public String databaseDirectory ="" ;
    public String sNameOfPdf ="" ;
	public String acrobatpath ="" ;
	public String pdfDirectory ="" ;
	/**
	 * Driver class, URL, user and password for DriverManager; each holds "N/A" when its key is
	 * missing from the loaded options.
	 */
	public String dbDriver ="" ;
	public String dbUrl ="" ;
	public String dbUser ="" ;
	public String dbPassword ="" ;
	/**
	 * Opened in the constructor and closed either by the window listener or by the OK handler; it
	 * stays null if connecting fails.
	 */
	public Connection con;
	/**
	 * Call parameters, copied as given from args[0] through args[6].
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
	JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_opis;

	Oa01p01_4 frame = null;
	/**
	 * Receives the filter in sql_where and is refreshed through pomrefresh() when OK is pressed.
	 */
	Oa01p01 parent = null;

	//------------------------------------------------------------------
	//            Oa01p01_4()
	//------------------------------------------------------------------

   public Oa01p01_4 (String[] args, Oa01p01 prnt) throws ParseException {

            super.setTitle(Fun.Convert("Traženje osnovnih sredstava po nazivu"));
          	setSize(450,150);
            frame = this;
            parent = prnt;
            Fun.center(this);

            // args must hold at least seven elements, or this throws before the window is built.
            p_poduzece = args[0];
            p_nivo     = args[1];
            p_skladiste= args[2];
            p_trgovina = args[3];
            p_godina   = args[4];
            p_status   = args[5];
            p_operater = args[6];

            // A failed load is only printed, so the lookups below may all return their "N/A"
            // fallback.
            try {
    		IniXml.IniXml();
    		} catch (Exception ep) {
			ep.printStackTrace();
    		}

            helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
			dbDriver = IniXml.opcije.get("dbDriver","N/A");
			dbUrl = IniXml.opcije.get("dbUrl","N/A");
			dbUser     = IniXml.opcije.get("dbUser","N/A");
			dbPassword = IniXml.opcije.get("dbPassword","N/A");

			try {
                String databaseDriverName = dbDriver;
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
                } catch(Exception sqle) {
			    sqle.printStackTrace();
			    System.out.println( sqle.getMessage());
		    }
            // Both the title-bar close and the exit button reach this handler, which releases the
            // connection.
            addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
		            con.close();
		            } catch(Exception sqle) {
				    sqle.printStackTrace();
				    System.out.println( sqle.getMessage());
                    }
						}
					} );



	//------------------------------------------------------------------
	//            deklaracije ekranskih gadgeta
	//------------------------------------------------------------------

      MaskFormatter f_naziv = new MaskFormatter("**************************************************");
      w_opis = new JFormattedTextField(f_naziv);
      w_opis.setValue(new String(""));
      JLabel l_opis = new JLabel(Fun.Convert("Naziv"));
	  l_opis.setLabelFor(w_opis);
	  w_opis.setToolTipText( Fun.Convert("Naziv osnovnog sredstva"));
	  w_opis.setColumns(20);
	  w_opis.requestFocus();

	  poruka = new JLabel(" ");
   	  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  	  poruka.setForeground(Color.green.darker());

      // ekranski gadgeti komandna polja
      JPanel textControlsPane = new JPanel();
      JButton wok = new JButton("OK");
      JButton wcancel = new JButton(Fun.Convert("Izlaz"));
      JButton whelp = new JButton(Fun.Convert("Pomo}"));
	  wok.setMnemonic(KeyEvent.VK_O);
	  wcancel.setMnemonic(KeyEvent.VK_I);
	  whelp.setMnemonic(KeyEvent.VK_H);
      wok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
           poruka.setText(" ");
           // An entry of exactly 0 clears the filter, so the parent lists all rows.
           if (w_opis.getText().trim().compareTo("0")==0) {
              parent.sql_where = " "; }
           else {
              int sifv = 0 ;
              // A numeric entry selects by code: typing 12 yields " and sifosa = 12". Non-numeric
              // text leaves sifv at 0.
              try {sifv = Integer.parseInt(w_opis.getText().trim());}
               catch (Exception e1) {}

              if (sifv != 0) {
                 parent.sql_where = " and sifosa = "+sifv; }
              else {
                 // Any other text becomes a case-insensitive substring match, with single quotes
                 // doubled: O'Neil yields " and UPPER(nazosa) like '%O''NEIL%'".
                 parent.sql_where = " and UPPER(nazosa) like '%"+w_opis.getText().toUpperCase().trim().replace("'", "''")+"%'"; }
           }
           // The filter must be set before this call, since the refresh reads sql_where.
           parent.pomrefresh();
           // dispose() below does not raise windowClosing, so the connection is closed here rather
           // than by the listener.
           try {con.close();}
           catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());}
           frame.setVisible(false) ;
           frame.dispose();
					}
				} );
	  wcancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Goes through WINDOW_CLOSING so that the same listener that closes the connection
			// runs.
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
	     } );

	  whelp.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
            String ppp[] = new String[1];
            // The path is helpDirectory, '/', w_prghelp and ".pdf", passed to Fun.run as its only
            // argument.
            ppp[0] = helpDirectory+'/'+w_prghelp+".pdf";
	        try{
    		  Fun.run(ppp);
		   } catch (Exception e) {
		      e.printStackTrace();}
		} } );

	  JPanel por = new JPanel();
	  por.setLayout(new GridLayout());
	  por.add(poruka);
	  por.setPreferredSize(new Dimension(590, 20));

//	  ekran se raspoređuje pomoću XmFormLayout-a

	  String[] constraints = {
            "l_opis.top=form.top+20",
 			"l_opis.left=form.left+60",
 			"w_opis.top=l_opis.top",
 			"w_opis.left=l_opis.right+20",
 			"w_opis.right=form.right-20",

 			"por.bottom=wcancel.top-4",
 			"por.hcenter=form.hcenter",

 			"wok.bottom=form.bottom-8",
 			"wok.right=form.hcenter-20",

 			"wcancel.bottom=wok.bottom",
 			"wcancel.top=wok.top",
 			"wcancel.left=wok.right+4",

 			"whelp.bottom=wcancel.bottom",
 			"whelp.top=wcancel.top",
 			"whelp.left=wcancel.right+4"};

  	  // Each constraint names a component by the same string passed to add() below and ties its
  	  // edges to the form or to another component.
  	  XmFormLayout mfm = new XmFormLayout(constraints);

  	  mfm.setDebug(false);

//	  raspoređivanje ekranskih gadgeta

	  textControlsPane.setLayout(mfm);
	  textControlsPane.setPreferredSize(new Dimension(300, 300));
	  textControlsPane.add("l_opis", l_opis);
 	  textControlsPane.add("w_opis", w_opis);
 	  textControlsPane.add("por", por);
 	  textControlsPane.add("wcancel", wcancel);
 	  textControlsPane.add("whelp", whelp);
 	  textControlsPane.add("wok", wok);
      setContentPane(textControlsPane);

	 }


	//------------------------------------------------------------------
	//       MAIN
	//------------------------------------------------------------------



	   public static void main(String[] args, Oa01p01 prnt) throws ParseException {
		  Oa01p01_4 fr = new Oa01p01_4(args, prnt);
		  fr.setVisible(true);
	  }


}
