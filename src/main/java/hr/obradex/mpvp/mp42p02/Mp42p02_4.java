/*
 * Shows a Swing dialog for laying out price labels on a page. It loads paths and JDBC settings
 * through IniXml, opens a database connection and fills six formatted fields from stored user
 * properties, falling back to built-in defaults. Pressing the print button packs the first seven
 * call arguments, the field texts and two checkbox flags into a positional string array. That
 * array goes, with the caller's JTable, to Mp42p02_41.main. The static main builds one instance
 * whose main_1 creates and shows a second instance, and closes the connections of both when that
 * window closes.
 */
package hr.obradex.mpvp.mp42p02;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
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
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Frame holding the connection, configuration strings and input fields that the constructor, its
 * anonymous button listeners and main_1 all share.
 */
public class Mp42p02_4  extends MyJFrame   implements ActionListener 
{
    /**
     * Program key used both as the owner key for stored user properties and as the base name of
     * the help PDF.
     */
    public String  w_prghelp="Mp42p02"; 
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver   =  "";
    public String dbUrl =  "";
    public String dbUser =  "";
    public String dbPassword =  "";
    /**
     * Opened in the constructor and reopened in main_1; in the constructor it stays null if the
     * driver class cannot be loaded or the connection fails.
     */
    public Connection con;
    /**
     * Set to this in the constructor so listeners can pass the frame to error dialogs; main_1
     * reassigns it on the calling instance to the new frame it shows.
     */
    public Mp42p02_4 frame;
    /**
     * Call arguments 0 to 5, kept as strings and passed unchanged to the print program.
     */
    public String     p_poduzece  = "0";
    public String     p_nivo = "0";
    public String     p_skladiste = "0";
    public String     p_trgovina = "0";
    public String     p_godina = "0";
    public String     p_status = "0";
	public String     p_operater = "";
    public String     w_filter  = "";
    public String werrmsg = "";
    protected JLabel poruka = new JLabel(" ");
    private JFormattedTextField w_redova;
    private JFormattedTextField w_kolona;
    private JFormattedTextField w_x_ofs;
    private JFormattedTextField w_y_ofs;
    private JFormattedTextField w_razmak_r;
    private JFormattedTextField w_razmak_k;
    public String     username = "";
    boolean bcsv = false;
    String outFile = "";
    public static String    ID_PATH  = "PTouchPath";
    public JCheckBox b_barcod;
    public JCheckBox b_grid;
    
    /**
     * Required by ActionListener and does nothing; each button below has its own anonymous
     * listener instead.
     */
    @Override
    public void actionPerformed(ActionEvent ae) 
    {
    }
    /**
     * args must hold at least seven entries (indices 0 to 6), otherwise an
     * ArrayIndexOutOfBoundsException is thrown; jt is only captured for the print listener.
     */
    public Mp42p02_4(final String args[], final JTable jt)
    {
		super.setTitle("Štampa naljepnica sa cijenama - 10 x 4 ");
		frame = this;
        p_poduzece =  args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        // OS login name, used as the user key when reading stored settings.
        username = System.getProperty("user.name");
        try
        {
            // A failure here is only printed, and each lookup below falls back to N/A for a key
            // that is absent.
            IniXml.IniXml();
        }
        catch(Exception ep)
        {
            ep.printStackTrace();
        }
        helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory   = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl   = IniXml.opcije.get("dbUrl", "N/A");
        dbUser   = IniXml.opcije.get("dbUser", "N/A");
        dbPassword   = IniXml.opcije.get("dbPassword", "N/A");
	    try
		{
	      	final String databaseDriverName = dbDriver;
	      	// Loads and instantiates the configured driver class before DriverManager is asked for
	      	// a connection; with dbDriver left as N/A, Class.forName throws and con stays
	      	// unassigned.
	      	Class.forName(databaseDriverName).newInstance();	  
          	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	 	}
 		catch(Exception sqle)
		{
			    sqle.printStackTrace ();
			    System.out.println(sqle.getMessage());
		} 
        
	    // Two-digit integer pattern for the count fields and two-decimal pattern for the distance
	    // fields; the text these formats display is what later goes to the print program.
	    final DecimalFormat f_i2 = new DecimalFormat("##");
		final DecimalFormat f_point = new DecimalFormat("###0.00");
        w_redova = new JFormattedTextField(f_i2);
        w_kolona = new JFormattedTextField(f_i2);
        w_x_ofs = new JFormattedTextField(f_point);
        w_y_ofs = new JFormattedTextField(f_point);
        w_razmak_r = new JFormattedTextField(f_point);
        w_razmak_k = new JFormattedTextField(f_point);
        // Saved user settings, with defaults when none are stored
  		String uprop = Fun.getUserProp(con,username,w_prghelp,"REDOVA");
  		// An empty stored value means nothing was saved yet, so with no REDOVA or KOLONA entry the
  		// fields show 10 and 4, matching the 10 x 4 in the title.
  		if (uprop.compareTo("") == 0) uprop="10";
        w_redova.setValue(new Integer(Fun.Str2Int(uprop))); 
  		uprop = Fun.getUserProp(con,username,w_prghelp,"KOLONA");
  		if (uprop.compareTo("") == 0) uprop="4";
        w_kolona.setValue(new Integer(Fun.Str2Int(uprop))); 
  		uprop = Fun.getUserProp(con,username,w_prghelp,"X_OFS");
  		// Distance defaults are written with a decimal comma and converted by
  		// MyDouble.parseDouble, so an unsaved X_OFS becomes 3,00 and Y_OFS 18,00.
  		if (uprop.compareTo("") == 0) uprop="3,00";
        w_x_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));
  		uprop = Fun.getUserProp(con,username,w_prghelp,"Y_OFS");
  		if (uprop.compareTo("") == 0) uprop="18,00";
        w_y_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));
  		uprop = Fun.getUserProp(con,username,w_prghelp,"RAZMAK_R");
  		if (uprop.compareTo("") == 0) uprop="83,40";
        w_razmak_r.setValue(new Double(MyDouble.parseDouble(uprop)));
  		uprop = Fun.getUserProp(con,username,w_prghelp,"RAZMAK_K");
  		if (uprop.compareTo("") == 0) uprop="146,40";
        w_razmak_k.setValue(new Double(MyDouble.parseDouble(uprop)));
        final JLabel l_redova = new JLabel("Broj redova");  
        final JLabel l_kolona = new JLabel("Broj kolona");  
        final JLabel l_x_ofs = new JLabel("Odmak po X");  
        final JLabel l_y_ofs = new JLabel("Odmak po Y");  
        final JLabel l_razmak_r = new JLabel("Razmak redova");  
        final JLabel l_razmak_k = new JLabel("Razmak kolona");  
        
        // Ties each label to its field so accessibility tools and label mnemonics reach the right
        // component.
        l_redova.setLabelFor(w_redova);
        l_kolona.setLabelFor(w_kolona);
        l_x_ofs.setLabelFor(w_x_ofs);
        l_y_ofs.setLabelFor(w_y_ofs);
        l_razmak_r.setLabelFor(w_razmak_r);
        l_razmak_k.setLabelFor(w_razmak_k);

        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -5);
        w_redova.setToolTipText(Fun.Convert("Broj redova naljepnica\nna jednoj strani A4"));
        w_kolona.setToolTipText(Fun.Convert("Broj kolona naljepnica\nna jednoj strani A4"));
        w_x_ofs.setToolTipText(Fun.Convert("Odmak po osi X (donji lijevi kut)"));
        w_y_ofs.setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
        w_razmak_r.setToolTipText(Fun.Convert("Razmak između redova"));
        w_razmak_k.setToolTipText(Fun.Convert("Razmak između kolona"));
        b_barcod = new JCheckBox();
        b_barcod.setSelected(true); 
        b_barcod.setToolTipText(Fun.Convert("Da li da štampati barkod na naljepnicu"));
        b_grid = new JCheckBox();
        b_grid.setSelected(false); 
        final JLabel l_grid = new JLabel(Fun.Convert("Štampati crte ")); 
        b_grid.setToolTipText(Fun.Convert("Da li da štampati horizontalne crte na naljepnicu"));
        
        // Column counts only set preferred width: 2 characters for the two counts, 6 for the four
        // distances.
        w_redova.setColumns(2);
        w_kolona.setColumns(2);
        w_x_ofs.setColumns(6);
        w_y_ofs.setColumns(6);
        w_razmak_r.setColumns(6);
        w_razmak_k.setColumns(6);
        final JPanel textControlsPane = new JPanel();
        final JButton wok = new JButton("Štampa");        
        final JButton wexport = new JButton("Export u CSV");        
        final JButton wizlaz = new JButton("Izlaz");        
        final JButton whelp = new JButton("Pomoć");        
        
        wok.setMnemonic(KeyEvent.VK_T);
        wexport.setMnemonic(KeyEvent.VK_E);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_P);
        final JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.setPreferredSize(new Dimension(590,20));

        // Each rule reads name.edge=other.edge+offset, and the names must equal the strings given
        // to add() below. The left field column chains to w_razmak_r, which sits 8 pixels right of
        // its label, so that label's width decides where all left-column fields start. The right
        // column starts at form.hcenter.
        final String constraints[] = {
                    "l_redova.top=form.top+30",
                    "l_redova.left=form.left+40",
                    "w_redova.vcenter=l_redova.vcenter",
                    "w_redova.left=w_razmak_r.left",
                    "l_kolona.vcenter=l_redova.vcenter",
                    "l_kolona.left=form.hcenter",
                    "w_kolona.vcenter=l_kolona.vcenter",
                    "w_kolona.left=w_razmak_k.left",
                    "l_x_ofs.top=l_redova.bottom+12",
                    "l_x_ofs.left=l_redova.left",
                    "w_x_ofs.vcenter=l_x_ofs.vcenter",
                    "w_x_ofs.left=w_redova.left",
                    "l_y_ofs.vcenter=l_x_ofs.vcenter",
                    "l_y_ofs.left=l_kolona.left",
                    "w_y_ofs.vcenter=l_y_ofs.vcenter",
                    "w_y_ofs.left=w_kolona.left",
                    "l_razmak_r.top=l_x_ofs.bottom+12",
                    "l_razmak_r.left=l_redova.left",
                    "w_razmak_r.vcenter=l_razmak_r.vcenter",
                    "w_razmak_r.left=l_razmak_r.right+8",
                    "l_razmak_k.vcenter=l_razmak_r.vcenter",
                    "l_razmak_k.left=l_kolona.left",
                    "w_razmak_k.vcenter=l_razmak_k.vcenter",
                    "w_razmak_k.left=l_razmak_k.right+8",
                    "l_grid.top=l_razmak_r.bottom+12",
                    "l_grid.left=l_razmak_r.left",
                    "b_grid.vcenter=l_grid.vcenter",
                    "b_grid.left=w_razmak_r.left",
                    "por.bottom=wizlaz.top-4",
                    "por.hcenter=form.hcenter",
                    
                    "wok.bottom=form.bottom-8",
                    "wok.right=wizlaz.left-4",
                    
                    "wizlaz.bottom=wok.bottom",
                    "wizlaz.top=wok.top",
                    "wizlaz.left=form.hcenter-2",

                    "whelp.bottom=wizlaz.bottom",
                    "whelp.top=wizlaz.top",
                    "whelp.left=wizlaz.right+4"
        };
        // Layout debug output stays switched off.
        final XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        // Preferred size only; main_1 later sizes the shown frame to 500 by 250.
        textControlsPane.setPreferredSize(new Dimension(300,250));
        textControlsPane.add("l_redova",l_redova);
        textControlsPane.add("l_kolona",l_kolona);
        textControlsPane.add("l_x_ofs",l_x_ofs);
        textControlsPane.add("l_y_ofs",l_y_ofs);
        textControlsPane.add("l_razmak_r",l_razmak_r);
        textControlsPane.add("l_razmak_k",l_razmak_k);
        textControlsPane.add("w_redova",w_redova);
        textControlsPane.add("w_kolona",w_kolona);
        textControlsPane.add("w_x_ofs",w_x_ofs);
        textControlsPane.add("w_y_ofs",w_y_ofs);
        textControlsPane.add("w_razmak_r",w_razmak_r);
        textControlsPane.add("w_razmak_k",w_razmak_k);
        textControlsPane.add("l_grid",l_grid);
        textControlsPane.add("b_grid",b_grid);
        textControlsPane.add("por",por);
        textControlsPane.add("wizlaz",wizlaz);
        textControlsPane.add("whelp",whelp);
        textControlsPane.add("wok",wok);
        this.setContentPane(textControlsPane);
    
        wexport.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e)  {
            }
        });
        
        // Builds the positional parameter array the label program reads and calls it directly on
        // the event thread, so the dialog waits until printing returns.
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) 
            { 
                // Entries not assigned below, index 21 onward, stay empty strings.
                final String par[] = {"","","","","","","","","","","","","","","","","","","","","","","",""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp42p02_4_1";
                
                try                                
                {
		            par[6] = p_operater;
		            // Indices 7 to 12 are always passed as 0.
		            par[7] = "0";
		            par[8] = "0";
		            par[9] = "0";
		            par[10] ="0";
		            par[11] ="0";
		            par[12] ="0";
		            // Indices 13 to 18 carry the field texts as displayed rather than parsed
		            // numbers, so a locale with a decimal comma sends 3,00 instead of 3.0.
		            par[13] =w_redova.getText();
		            par[14] =w_kolona.getText();
		            par[15] =w_x_ofs.getText();
		            par[16] =w_y_ofs.getText();
		            par[17] =w_razmak_r.getText();
		            par[18] =w_razmak_k.getText();
		            par[19] = "0";
		            // Checkbox states become 1 or 0, b_barcod at index 19 and b_grid at index 20.
		            if (b_barcod.isSelected() == true) par[19] = "1";
		            par[20] = "0";
		            if (b_grid.isSelected() == true) par[20] = "1";
		            Mp42p02_41 myprg = new Mp42p02_41();
		            myprg.main(par, jt);
		            // Reached only when the print program returns without throwing; the status
		            // label is then cleared.
		            poruka.setForeground(Color.red);
		            poruka.setText("");
				}		
				catch(BMException ep)
				{
		            // BMException messages are shown as they are.
		            Fun.ErrDialog(frame,ep.getMessage());
				}		
				catch(Exception ep)
				{
					// Any other exception is printed and shown via toString, which puts its class
					// name before the message.
					ep.printStackTrace();
					Fun.ErrDialog(frame,ep.toString());
				}		
            }
        });
        
        // Hides and disposes the frame; dispose fires windowClosed, which the listener added in
        // main_1 uses to close the connections.
        wizlaz.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                   setVisible(false);
                   dispose();
            }
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent A) {
              // Builds the help path from the configured directory and program key, so a directory
              // docs gives docs/Mp42p02.pdf and a missing key gives N/A/Mp42p02.pdf; Fun.run
              // receives it as a one-element array.
              String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
               try 
               {
                 Fun.run(ppp);
               } 
               catch(Exception e) 
               {
                 e.printStackTrace();
               }
            }
        });
    }
  
    /**
     * Reinitialises this instance from args and configuration, closing and reopening its
     * connection, then builds a second instance as the visible frame and ties both connections to
     * that window.
     */
    public void main_1(final String args[], final JTable jt)  
    {

        p_poduzece =  args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        // Must run before the frame below is constructed, because Swing applies this setting only
        // to frames created afterwards.
        JFrame.setDefaultLookAndFeelDecorated(true);
        try
        {
            IniXml.IniXml();
        }
        catch(Exception ep)
        {
            ep.printStackTrace();
        }
        helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory   = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl   = IniXml.opcije.get("dbUrl", "N/A");
        dbUser   = IniXml.opcije.get("dbUser", "N/A");
        dbPassword   = IniXml.opcije.get("dbPassword", "N/A");
	    try
		{
	      	final String databaseDriverName = dbDriver;
	      	Class.forName(databaseDriverName).newInstance();	  
	      	// The constructor already opened a connection, so the old one is closed before being
	      	// replaced; this runs only once the driver class has loaded.
	      	if (con != null) con.close();
          	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	 	}
 		catch(Exception sqle)
		{
			    sqle.printStackTrace ();
			    System.out.println(sqle.getMessage());
		} 
        // The shown frame is a new instance with its own connection, opened by its constructor.
        // The closing listener below closes both the shown frame's con and this object's con.
        frame = new Mp42p02_4(args, jt);
        
        // Closes the shown frame's connection first, then this instance's; both calls share one
        // try, so an exception on the first skips the second.
        frame.addWindowListener(new WindowAdapter() {
        		public void windowClosing(final WindowEvent e) {
				    try
				    {
				        if (frame.con != null) frame.con.close();
				        con.close();
				    }
					catch(Exception sqle)
					{
						    sqle.printStackTrace ();
						    System.out.println(sqle.getMessage());
					} 
                }
        		// Also handles windowClosed, so disposing through the exit button still closes the
        		// connections; closing an already closed JDBC connection has no effect, so running
        		// twice is harmless.
        		public void windowClosed(final WindowEvent e) {
        		    windowClosing(e);
                }
        });
        // Size and centring are applied before setVisible so the window first appears in its final
        // place.
        frame.setSize(500,250);
        Fun.center(frame);

        frame.setVisible(true);
    }
  
    /**
     * The instance created here is never made visible; it only runs main_1, which opens its own
     * new connection and creates the frame the user sees.
     */
    public static void main(final String args[], final JTable jt)
    {
        final Mp42p02_4 m = new Mp42p02_4(args, jt);
    	m.main_1(args, jt);
    }
}
