/*
 * Builds a Swing form that collects article, tax-code and goods-group ranges plus a zero-quantity
 * flag, and packs them into a string array for Vp05p01_41.main when the print button is pressed.
 * Startup runs main → main_1, which loads settings through IniXml, opens a JDBC connection into
 * con, builds and shows a fresh frame, and closes con when that window closes. Focus listeners on
 * the two article fields record the last one left in the static p_artikal, and the "Artikli"
 * button hands that field to Mp25p01_art.main as the picker's target. Both the constructor and
 * main_1 read args[0] to args[6], so callers must pass at least seven entries.
 */
package hr.obradex.mpvp.vp05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The frame is registered as an ActionListener, but its own actionPerformed is empty; each button
 * gets its own anonymous listener in the constructor.
 */
public class Vp05p01_40 extends MyJFrame implements ActionListener {
    /**
     * Used by the help button to build the path helpDirectory + "/" + "Vp05p01_40" + ".pdf".
     */
    public String w_prghelp="Vp05p01_40";
    //------------------------------------------------------------------------

    public String    helpDirectory="";
    public String  databaseDirectory="";
    public String          sNameOfPdf="";
    public String          acrobatpath="";
    public String          pdfDirectory="";

    /**
     * These four are filled from IniXml.opcije in main_1 and fall back to "N/A" when a key is
     * absent.
     */
    public String       dbDriver = ""; 
    public String            dbUrl = "";
    public String           dbUser = "";
    public String       dbPassword = "";
    /**
     * Opened in main_1 and closed by the window-closing listener; if opening fails it stays null,
     * and the close call's exception is caught and printed.
     */
    public Connection          con; 
    /**
     * Only used to build sNameOfPdf as pdfDirectory + this text + ".pdf".
     */
    public String   naziv_cjenika = "Rekapitulacija primki";
    //
    public JFrame              frame;
    /**
     * Context values default to "0" and are overwritten from args in both the constructor and
     * main_1, in the same index order.
     */
    public String        p_poduzece = "0";
    public String             p_nivo = "0";
    public String        p_skladiste = "0";
    public String        p_trgovina  = "0";
    public String            p_godina = "0";
    public String           p_status = "0";
    public String        p_operater = "";
    /**
     * Rebuilt from empty on every print click before it is passed on as par[14].
     */
    public String    w_filter = "";
    protected JLabel   poruka;
    public String    werrmsg   = " ";



      /**
       * Range bounds: article codes use a nine-digit integer format, while tax and goods-group
       * codes use a four-digit one.
       */
      public JFormattedTextField w_sifartod;
      public JFormattedTextField w_sifartdo;
      public JFormattedTextField w_sifporod;
      public JFormattedTextField w_sifpordo;
      public JFormattedTextField w_robod;
      public JFormattedTextField w_robdo;
      final public  JButton wartikli;
      public Tporez_Combo Csifporod;
      public Tporez_Combo Csifpordo;
      public Trobgrup_Combo Crobod;
      public Trobgrup_Combo Crobdo;
      public JCheckBox b_sifart ;
      public JCheckBox b_nazart ;
  // last article field that lost focus; target for the article picker
  public static JComponent p_artikal;	

    public Vp05p01_40(String[] args) {
    	 super.setTitle(Fun.Convert("[tampa stanja minimalnih zaliha VP"));
        //
        try
    	{
        	IniXml.IniXml(); // parametri
        }  	
    	catch (Exception ep)
    	{
    	  ep.printStackTrace();
    	}
        //
       helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
        // Fewer than seven args makes these reads throw ArrayIndexOutOfBoundsException before any
        // component exists.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        // The pattern has no grouping separator and at least one digit, so 0 shows as "0" and
        // 999999999 as "999999999", with no separators.
        DecimalFormat f_sifart = new DecimalFormat("########0");
        DecimalFormat f_sifrogr = new DecimalFormat("###0");
        w_sifartod = new JFormattedTextField(f_sifart);
        w_sifartdo = new JFormattedTextField(f_sifart);
        w_sifporod = new JFormattedTextField(f_sifrogr);
        w_sifpordo = new JFormattedTextField(f_sifrogr);
        w_robod = new JFormattedTextField(f_sifrogr);
        w_robdo = new JFormattedTextField(f_sifrogr);
        b_sifart = new JCheckBox();
        b_nazart = new JCheckBox();
        // The defaults span the whole range, so an untouched form selects articles 0..999999999,
        // tax codes 0..9999 and goods groups 0..9999.
        w_sifartod.setValue(new Integer(0));
        w_sifartdo.setValue(new Integer(999999999));
        w_sifporod.setValue(new Integer(0));
        w_sifpordo.setValue(new Integer(9999));
        w_robod.setValue(new Integer(0));
        w_robdo.setValue(new Integer(9999));

        // Each combo is bound to its text field; the goods-group combos take the company as an
        // int, so a non-numeric p_poduzece throws NumberFormatException here.
        Csifporod = new Tporez_Combo(w_sifporod,15,p_poduzece);
        Csifpordo = new Tporez_Combo(w_sifpordo,15,p_poduzece);
        Crobod = new Trobgrup_Combo(w_robod,15,Integer.parseInt(p_poduzece));
        Crobdo = new Trobgrup_Combo(w_robdo,15,Integer.parseInt(p_poduzece));
        JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
        JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
        JLabel w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
        JLabel w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
        JLabel w_robodLabel = new JLabel(Fun.Convert("Od robne grupa "));
        JLabel w_robdoLabel = new JLabel(Fun.Convert("Do robne grupe "));
        JLabel b_sifartLabel = new JLabel(Fun.Convert("Artikli sa količinom 0 "));
        JLabel b_nazartLabel = new JLabel(Fun.Convert("Sort po nazivu artikla"));
        w_sifartodLabel.setLabelFor(w_sifartod);
        w_sifartdoLabel.setLabelFor(w_sifartdo);
        w_sifporodLabel.setLabelFor(w_sifporod);
        w_sifpordoLabel.setLabelFor(w_sifpordo);
        w_robodLabel.setLabelFor(w_robod);
        w_robdoLabel.setLabelFor(w_robdo);
        b_sifartLabel.setLabelFor(b_sifart);
        b_nazartLabel.setLabelFor(b_nazart);
        w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
        w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
        w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
        w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
        w_robod.setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
        w_robdo.setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
        b_sifart.setToolTipText(Fun.Convert("Da li da {tampa i artikle s količinom 0"));
        b_nazart.setToolTipText(Fun.Convert("Da li da sortira po nazivu artikla"));
        // The column count only sets the preferred width; a five-column article field still
        // accepts and shows all nine digits.
        w_sifartod.setColumns(5);
        w_sifartdo.setColumns(5);
        w_sifporod.setColumns(3);
        w_sifpordo.setColumns(3);
        w_robod.setColumns(3);
        w_robdo.setColumns(3);
        // Checked by default, which the print handler sends as par[13] = "0"; unchecked sends "1".
        b_sifart.setSelected(true);
        b_nazart.setSelected(false);
        // The run of spaces gives the message label a preferred width, so later texts fit without
        // relayout.
        poruka  = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Records which article bound was edited last, so the picker fills that field.
        w_sifartod.addFocusListener(new FocusAdapter() {
                 public void focusLost(FocusEvent e) {
                     p_artikal = w_sifartod ;
                 }
        });  
        w_sifartdo.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    p_artikal = w_sifartdo;
                }
       });    
        // Rows 0–5 hold label, field and, for tax and group, a combo in column 2; the checkbox
        // sits in row 9 and the message in row 13, and GridBagLayout gives the empty rows between
        // them no height.
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // The constraints object is reused for every cell, so this 5-pixel left inset and the WEST
        // anchor apply to all cells up to the message row.
        c.insets.left=5;
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default
        c.weighty = 0.0;                       //reset to default
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartodLabel, c);
        textControlsPane.add(w_sifartodLabel);
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartod, c);
        textControlsPane.add(w_sifartod);
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartdoLabel, c);
        textControlsPane.add(w_sifartdoLabel);
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartdo, c);
        textControlsPane.add(w_sifartdo);
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifporodLabel, c);
        textControlsPane.add(w_sifporodLabel);
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifporod, c);
        textControlsPane.add(w_sifporod);
        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifporod, c);
        textControlsPane.add(Csifporod);
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpordoLabel, c);
        textControlsPane.add(w_sifpordoLabel);
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpordo, c);
        textControlsPane.add(w_sifpordo);
        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Csifpordo, c);
        textControlsPane.add(Csifpordo);
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robodLabel, c);
        textControlsPane.add(w_robodLabel);
        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robod, c);
        textControlsPane.add(w_robod);
        c.gridx = 2;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Crobod, c);
        textControlsPane.add(Crobod);
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robdoLabel, c);
        textControlsPane.add(w_robdoLabel);
        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_robdo, c);
        textControlsPane.add(w_robdo);
        c.gridx = 2;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(Crobdo, c);
        textControlsPane.add(Crobdo);
        c.gridx = 0;
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_sifartLabel, c);
        textControlsPane.add(b_sifartLabel);
        c.gridx = 1;
        c.gridy = 9;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_sifart, c);
        textControlsPane.add(b_sifart);
         
        // The message spans the rest of the row and is centred, unlike the left-anchored cells
        // above.
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 13;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                           BorderFactory.createTitledBorder(""),
                                           BorderFactory.createEmptyBorder(5,5,5,5)));

        //add the panel to the window
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        JPanel p        = new JPanel();
	
	// Assigned here because the field is final; Alt+A triggers it through the mnemonic.
	wartikli = new JButton("Artikli");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        JButton wstampa1 = new JButton(Fun.Convert("[tampa")); 
	whelp.setMnemonic(KeyEvent.VK_H);
	wartikli.setMnemonic(KeyEvent.VK_A);
	wstampa1.setMnemonic(KeyEvent.VK_P);
	wstampa1.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			w_filter = "";
			// Because i is set to 0 just before the test, every click leaves w_filter as " order
			// by sifart".
			int i = 0;
			if (i == 0) {
				w_filter = w_filter +" order by sifart";
			}
                        // Layout of par: 0–5 context, 6 operator, 7–12 range texts, 13
                        // zero-quantity flag, 14 order clause; 15–18 remain empty strings.
                        String[] par = {"","","","","","","","","","","","","","","","","","",""
			};
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_skladiste;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Vp05p01_20";
			try {
				par[6] = p_operater;
				// getText returns the displayed text, so an edit that has not been committed to
				// the value is still what gets sent, e.g. "999999999".
				par[7] = w_sifartod.getText();
				par[8] = w_sifartdo.getText();
				par[9] = w_sifporod.getText();
				par[10] = w_sifpordo.getText();
				par[11] = w_robod.getText();
				par[12] = w_robdo.getText();
                                if (b_sifart.isSelected()){
				   par[13] = "0";
				 } else 
				   par[13] = "1";
				par[14] = w_filter;
				// Any exception from building or running the print job is caught below and only
				// printed; the message label is then left as it was.
				Vp05p01_41 myprg = new Vp05p01_41();
				myprg.main(par);
				// Resets the message label once the print call returns normally.
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("   "));
			   } catch (Exception ep) {
				ep.printStackTrace();
			    }

                        }

		});
		//
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Nine entries: context values, the operator in slot 6 and two fixed "0" values in
				// slots 7 and 8.
				String[] par = { "", "", "", "", "", "", "","","" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_1";
				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					// The picker receives the shared p_artikal component as the field to fill with
					// the chosen article.
					Mp25p01_art.main(par,p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

                // The Clear button is created and given a listener but is not added to the button
                // panel.
                wcancel.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                        }
                });

		//
		whelp.addActionListener(new ActionListener() {
			// Opens the help PDF named after w_prghelp through Fun.run; failures are printed only.
			public void actionPerformed(ActionEvent event) {
				String ppp[] = { helpDirectory + "/"
						+ w_prghelp + ".pdf" };
				Fun.MyDebug("helpDirectory=" + helpDirectory);
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		//
                p.add(wartikli);
                p.add(whelp);
                p.add(wstampa1);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        // Stacks the bordered form above the button row.
        JPanel contentPane = new JPanel();
             BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
                       contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
}


    /**
     * Required by ActionListener; the frame is never registered as a listener on any component, so
     * nothing calls it.
     */
    public void actionPerformed(ActionEvent e) {
    }




      /**
       * Startup path: reads the context, loads settings, opens the database connection, then
       * builds, sizes and shows the window.
       */
      public void main_1(String[] args) {
          //
   	  p_poduzece = args[0];
   	  p_nivo = args[1];
          p_skladiste = args[2];
          p_trgovina = args[3];
          p_godina = args[4];
          p_status = args[5];
          p_operater = args[6];
	  //
          JFrame.setDefaultLookAndFeelDecorated(true);	
        try
    	{
        	IniXml.IniXml(); // parametri
        }  	
    	catch (Exception ep)
    	{
    	  ep.printStackTrace();
    	}
        helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
        dbDriver=IniXml.opcije.get("dbDriver","N/A");
        dbUrl=IniXml.opcije.get("dbUrl","N/A");
        dbUser=IniXml.opcije.get("dbUser","N/A");
        dbPassword=IniXml.opcije.get("dbPassword","N/A");
	// Plain concatenation with no separator, so pdfDirectory must end with one; e.g. "C:/pdf/"
	// gives "C:/pdf/Rekapitulacija primki.pdf".
	sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
	 try {
	            String databaseDriverName = dbDriver;
	            // Loads and instantiates the configured driver class by name; any failure is
	            // printed, con stays null and the window still opens.
	            Class.forName(databaseDriverName).newInstance();
	            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	       }
	       catch(Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	       }
	  // The constructor reads args and loads IniXml again for this new frame, separate from the
	  // instance that called main_1.
	  frame = new Vp05p01_40(args); 
          frame.addWindowListener(new WindowAdapter(){
          // Closing the window releases the connection opened above; with a null con the resulting
          // exception is caught and printed.
          @Override public void windowClosing(WindowEvent e) {
	    	  try {
	  	     con.close();
	          }
	          catch(Exception sqle) {
	            sqle.printStackTrace();
	            System.out.println(sqle.getMessage());
	          }
        	      }
          });
          // Fixed size 700 by 300, centred by Fun.center before it is shown.
          frame.setSize(700, 300);
          Fun.center(frame);
          frame.setVisible(true);
    }


public static void main(String[] args){
    System.out.println("Eto mainnnnnnnn");
    // This instance is built only to call main_1, which creates and shows its own frame.
    Vp05p01_40 m = new Vp05p01_40(args); 
    m.main_1(args);
  }


}
