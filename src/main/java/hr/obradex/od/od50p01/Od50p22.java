/*
 * Shows a Swing dialog that collects options for the annual-leave report and passes them, with the
 * caller's context, to Od50p22_1. The constructor loads settings from IniXml.opcije, copies seven
 * positional arguments into the p_ fields, lays out two radio groups and a checkbox, and wires the
 * Ok and help buttons. The static main builds one instance and calls main_1 on it. main_1 reloads
 * the settings, opens a JDBC connection into that instance's con, and then builds and shows a
 * second instance. Closing that window closes the connection. Pressing Ok packs the context and
 * the chosen options into a string array for Od50p22_1.main.
 */
package hr.obradex.od.od50p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Od50p22 	extends MyJFrame
implements ActionListener
{
    /**
     * The help button opens helpDirectory + "/" + this value + ".pdf".
     */
    public String w_prghelp = "Od50p22";
    public String helpDirectory = "";
    /**
     * These settings are filled from IniXml.opcije, with "N/A" passed as the default for every
     * key.
     */
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Opened in main_1 and closed by the window-closing listener registered there. Nothing else in
     * this class reads it.
     */
    public Connection con;

	/**
	 * main_1 appends this title to pdfDirectory to build sNameOfPdf.
	 */
	public String naziv_liste = "Godi\u0161nji odmori";
    public JFrame frame;

    /**
     * These hold positions 0 to 6 of the argument array and are forwarded unchanged as the first
     * slots of the Ok array.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    
    public String w_filter = "";
    public String werrmsg = "";
    protected JLabel poruka;

    /**
     * button1 and button2 pick the set of workers (par[8]), and button4 and button5 pick the sort
     * key (par[9]).
     */
    private JRadioButton button1, button2, button4, button5;

    /**
     * Its state becomes par[7]: "1" when ticked, "0" otherwise.
     */
    private JCheckBox b_oj;
    
    public Od50p22(String[] args) {
    	
        super.setTitle("Godi\u0161nji odmori");
        // A failed settings load is only printed, so the reads below still run against whatever
        // opcije holds.
        try {
        	IniXml.IniXml();
        } catch (Exception ep) {
        	ep.printStackTrace();
        }

        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    	
        // Any array shorter than seven elements throws ArrayIndexOutOfBoundsException here and
        // stops construction.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        b_oj = new JCheckBox();

        button1 = new JRadioButton("Svi radnici", true);
        button2 = new JRadioButton("Aktivni", false);

        button4 = new JRadioButton("\u0160ifri", true);
        button5 = new JRadioButton("Prezimenu", false);

        // One button in each group starts selected and the group keeps them exclusive, so exactly
        // one branch per group sets par[8] and par[9].
        ButtonGroup group = new ButtonGroup();
        group.add(button1);
        group.add(button2);

        ButtonGroup group2 = new ButtonGroup();
        group2.add(button4);
        group2.add(button5);

        Calendar calendar = Calendar.getInstance();
       	calendar.add(Calendar.DAY_OF_MONTH,-5);

        JLabel bl_oj = new JLabel("Podaci po OJ");
        b_oj.setToolTipText("Radnike pokazati po OJ?");
        b_oj.setSelected(true);

        // The run of spaces gives the message label a starting width before any text is set.
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment( SwingConstants.CENTER );
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // The same constraints object is reused for every component, so this five-pixel left inset
        // applies to all of them.
        c.insets.left=5;

        textControlsPane.setLayout(gridbag);

        // Rows 1, 3, 6 and 9 leave empty rows between them. GridBagLayout gives empty rows no
        // height, so the gaps add no space.
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button1, c);
        textControlsPane.add(button1);

        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button2, c);
        textControlsPane.add(button2);

        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button4, c);
        textControlsPane.add(button4);

        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(button5, c);
        textControlsPane.add(button5);

        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(bl_oj, c);
        textControlsPane.add(bl_oj);

        c.gridx = 2;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_oj, c);
        textControlsPane.add(b_oj);


        // jlabel za ispis poruke

        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        // The message label spans the rest of row 9 and is centred, unlike the west-anchored
        // controls above it.
        c.anchor = GridBagConstraints.CENTER;
	c.gridx = 0;
        c.gridy = 9;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(
            BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));
        //Put everything together, using the content pane's BoxLayout.
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel buttonPane = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomo\u0107");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(
            new ActionListener() {
			  @Override
			  public void actionPerformed( ActionEvent e )  {
			    // There are eighteen slots, but only indexes 0 to 9 are filled below; the rest
			    // reach Od50p22_1 as empty strings.
			    String par[] = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

			    par[0] = p_poduzece;
			    par[1] = p_nivo;
			    par[2] = p_skladiste;
			    par[3] = p_trgovina;
			    par[4] = p_godina;
			    par[5] = p_status;
			    par[6] = "Od50p22_1";	

            try {
				par[6] = p_operater;
                // Example: with the box ticked, "Aktivni" and "Prezimenu" selected, the slots
                // become par[7]="1", par[8]="2" and par[9]="2".
                if (b_oj.isSelected()) {
                	par[7]="1";
                }
                else {
                	par[7]="0";
                }
                if ( button1.isSelected()) {
                	par[8]="1";
                }
                if ( button2.isSelected() ) {
                	par[8]="2";
                }

                if ( button4.isSelected() ) {
                	par[9]="1";
                }
                if ( button5.isSelected() ) {
                	par[9]="2";
                }
			  // The message is cleared only if Od50p22_1.main returns normally. An exception skips
			  // that step and is only printed.
			  Od50p22_1 myprg = new Od50p22_1();
			  myprg.main(par);
              poruka.setForeground(Color.red);
	          poruka.setText("");
            } catch (Exception ep) {
              ep.printStackTrace();
            }
			  }
			});

	// clear
        wcancel.addActionListener(
	  new ActionListener()  {
  	    @Override
	    public void actionPerformed( ActionEvent e ) {
		  }
	  } );
          
	// help
		whelp.addActionListener(
		  new ActionListener()  {
		    public void actionPerformed(ActionEvent event) {
			// With no helpDirectory setting, the path becomes "N/A/Od50p22.pdf".
			String par[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(par);
				} catch (Exception ep) {
			        ep.printStackTrace();
			      }
		        }
		  });
		// Only Ok and help are added, so these two buttons make up the button row.
		buttonPane.add(wok);
		buttonPane.add(whelp);
    	BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.LINE_AXIS);
    	buttonPane.setLayout(leftBox1);
		  
          // final

          JPanel contentPane = new JPanel();
          BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
          contentPane.setLayout(box);
          contentPane.add(leftPane);
          contentPane.add(buttonPane);

          setContentPane(contentPane);

    }



    /**
     * This is required by ActionListener but does nothing, because each button has its own
     * anonymous listener.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Sets up configuration and the database connection on this instance, then opens the visible
     * dialog as a new instance.
     */
    public void main_1( String args[] ) {

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

	  JFrame.setDefaultLookAndFeelDecorated(true);
        try {
        	IniXml.IniXml();
        } catch (Exception ep) {
        	ep.printStackTrace();
        }

        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        // No separator is inserted, so for pdfDirectory "/out/" the result is "/out/Godišnji
        // odmori.pdf".
        sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

		try {
            String databaseDriverName = dbDriver;
            // This loads the driver class by name before connecting. If loading or connecting
            // fails, the error is printed and con keeps its previous value.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

        // The shown frame is a separate instance with its own fields. The listener's con still
        // refers to this instance's field, the one opened above.
        frame = new Od50p22(args);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
		try {
            // If connecting failed, con is null here. The resulting NullPointerException is caught
            // and printed.
            con.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
            }
        });

        // The frame is fixed at 500 by 200 and centred by Fun.center before being shown.
        frame.setSize(500, 200);
    	Fun.center(frame); 
        frame.setVisible(true);
    }

    /**
     * The instance built here is never made visible; main_1 on it creates the frame the user
     * actually sees.
     */
    public static void main( String args[] ) {
      Od50p22 m = new Od50p22(args);
      m.main_1(args);
    }
}
