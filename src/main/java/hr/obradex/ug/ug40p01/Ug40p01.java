/*
 * Builds a Swing dialog for a coworker list, then passes the user's choices to Ug40p01_1.main. The
 * choices are which coworkers to include (all, active, departed), the sort order (by code or by
 * surname) and whether to group by OJ. The static main creates one instance and calls main_1 on
 * it. main_1 loads settings through IniXml, opens a JDBC connection from them, and builds and
 * shows a second instance as the visible window. That window closes the connection when it closes.
 * The Ok handler packs the launch arguments and selections into an 18-slot string array.
 */
package hr.obradex.ug.ug40p01;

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

public class Ug40p01 extends MyJFrame implements ActionListener {

  public String w_prghelp = "Ug40p01";
  
  // read from IniXml
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";

  public Connection con;
	/**
	 * Used both as the window title and as the base name of sNameOfPdf.
	 */
	public String naziv_liste ="Šifarnik suradnika";
	public JFrame frame;

	/**
	 * Launch parameters are copied by position from args[0] to args[6]. The Ok handler forwards
	 * them as par[0] to par[6], so the "0" defaults are overwritten before any use.
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";

	public String w_filter="";
  public String werrmsg="";

	protected JLabel poruka;
  private JRadioButton button1;
  private JRadioButton button2;
  private JRadioButton button3;
  private JRadioButton button4;
  private JRadioButton button5;
  private JCheckBox b_oj;

	/**
	 * Builds widgets and layout only; it reads no settings and opens no connection. An args array
	 * with fewer than seven entries throws ArrayIndexOutOfBoundsException before any widget
	 * exists.
	 */
	public Ug40p01(String[] args) {
		 super.setTitle ( naziv_liste  );

      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];
      p_operater = args[6];

			b_oj = new JCheckBox();
      button1 = new JRadioButton("Svi suradnici",true);
      button2 = new JRadioButton("Aktivni",false);
      button3 = new JRadioButton("Otišli",false);
      button4 = new JRadioButton("Šifri",false);
      button5 = new JRadioButton("Prezimenu",true);

      // Buttons in one ButtonGroup are mutually exclusive, so exactly one of these three is
      // selected when Ok is pressed. button1 starts selected.
      ButtonGroup group = new ButtonGroup();
      group.add(button1);
      group.add(button2);
      group.add(button3);

      // The second group is separate, so the sort choice is independent of the coworker filter.
      // button5 starts selected, so par[9] defaults to "2".
      ButtonGroup group2 = new ButtonGroup();
      group2.add(button4);
      group2.add(button5);

      Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.DATE,-5);
 			JLabel bl_oj = new JLabel("Podaci po OJ");
			b_oj.setToolTipText("Radnike pokazati po OJ?");
			b_oj.setSelected(true);

			poruka = new JLabel("                                      ");
			poruka.setHorizontalAlignment(JLabel.CENTER);
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

			JPanel textControlsPane = new JPanel();
			GridBagLayout gridbag = new GridBagLayout();
			// One constraints object is reused for every component. This works because
			// GridBagLayout.setConstraints stores a copy, so changing gridx or gridy afterwards
			// does not move components already added.
			GridBagConstraints c = new GridBagConstraints();
			c.insets.left=5;

			textControlsPane.setLayout(gridbag);
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0.0;
			c.weighty = 0.0;


	     // Radio buttons go on row 1 (filter) and row 3 (sort), the OJ label and checkbox on row
	     // 6, and the message label on row 9.
	     c.gridx = 0;  c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
	     gridbag.setConstraints(button1, c);
	     textControlsPane.add(button1);

	     c.gridx = 2;  c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
	     gridbag.setConstraints(button2, c);
	     textControlsPane.add(button2);

       c.gridx = 4;  c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
       gridbag.setConstraints(button3, c);
       textControlsPane.add(button3);

       c.gridx = 0;  c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
       gridbag.setConstraints(button4, c);
       textControlsPane.add(button4);

       c.gridx = 2;  c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;
       gridbag.setConstraints(button5, c);
       textControlsPane.add(button5);

       c.gridx = 1;  c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;
			 gridbag.setConstraints(bl_oj, c);
			 textControlsPane.add(bl_oj);

       c.gridx = 2;  c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;
			 gridbag.setConstraints(b_oj, c);
			 textControlsPane.add(b_oj);

			 // REMAINDER makes the message label span the rest of row 9, with CENTER anchoring it
			 // in that span.
			 c.gridwidth = GridBagConstraints.REMAINDER;
			 c.anchor = GridBagConstraints.CENTER;
			 c.gridx = 0;  c.gridy = 9;
			 gridbag.setConstraints(poruka, c);
			 textControlsPane.add(poruka);

			textControlsPane.setBorder(BorderFactory.createCompoundBorder(
					   									BorderFactory.createTitledBorder(""),
				      									BorderFactory.createEmptyBorder(5,5,5,5)));

			JPanel leftPane = new JPanel();
			BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
			leftPane.add(textControlsPane);

   	  JPanel buttonPane = new JPanel();

			JButton wok = new JButton("Ok");
			JButton wcancel = new JButton("Clear");
      JButton whelp = new JButton("Pomoć");

			wok.setMnemonic(KeyEvent.VK_O);
			wcancel.setMnemonic(KeyEvent.VK_O);
      whelp.setMnemonic(KeyEvent.VK_H);

			wok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					  // Slots 10 to 17 are never filled here and reach Ug40p01_1 as empty strings.
					  String[] par = {"","","","","","","","","","","","","","","","","",""};
					  par[0] = p_poduzece;
					  par[1] = p_nivo;
					  par[2] = p_skladiste;
					  par[3] = p_trgovina;
					  par[4] = p_godina;
					  par[5] = p_status;
					  par[6]= "Ug40p01_1";

            try{
						  par[6] = p_operater;

						  // The checkbox starts ticked, so par[7] is "1" unless the user clears
						  // it.
						  if(b_oj.isSelected() == true){
								par[7] = "1";
						  }else{
								par[7] = "0";
						  }
            // With the initial selections, this chain yields par[8] = "1" (all coworkers) and
            // par[9] = "2" (by surname). Since each group has one selected button, only one
            // assignment per slot fires.
            if(button1.isSelected()){
                  par[8] = "1";
              }
              if(button2.isSelected()){
                  par[8] = "2";
              }
              if(button3.isSelected()) {
                  par[8] = "3";
              }
              if(button4.isSelected()){
                  par[9] = "1";
              }
              if(button5.isSelected()){
                  par[9] = "2";
              }
					  // The report program runs on the event thread inside this handler. The
					  // message label is cleared only if main returns without throwing; otherwise
					  // the trace is printed and the label keeps its text.
					  Ug40p01_1 myprg = new Ug40p01_1();
					  myprg.main(par);
					  poruka.setForeground(Color.red);
					  poruka.setText("");
            }catch (Exception ep) {
                ep.printStackTrace();
            }
				}
			});
			wcancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				}
			});

      whelp.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // With helpDirectory "C:/help" this opens "C:/help/Ug40p01.pdf". The path stays
            // empty-prefixed ("/Ug40p01.pdf") when helpDirectory was never loaded, because it is
            // only set through main_1.
            String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
            try {
                Fun.run(ppp);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
         }
      });

      buttonPane.add(wok);
      buttonPane.add(whelp);

			BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
			buttonPane.setLayout(buttonBox);

			JPanel contentPane = new JPanel();
			BoxLayout contentBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
			contentPane.setLayout(contentBox);
			contentPane.add(leftPane);
			contentPane.add(buttonPane);
			setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Performs the setup the constructor skips. The order matters: IniXml must load before opcije
	 * is read, and the connection uses the values read from it. Any key not found comes back as
	 * "N/A".
	 */
	public void main_1(String[] args){

    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];

		// Make sure we have nice window decorations.
      JFrame.setDefaultLookAndFeelDecorated(true);
      
      // read from IniXml
      try {
    	  // If loading fails, the stack trace is printed and the reads below still run, falling
    	  // back to "N/A" where no value is found.
    	  IniXml.IniXml();
      }
      catch (Exception ep) {
          ep.printStackTrace();
      }
      
      helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver","N/A");
      dbUrl = IniXml.opcije.get("dbUrl","N/A");
      dbUser = IniXml.opcije.get("dbUser","N/A");
      dbPassword = IniXml.opcije.get("dbPassword","N/A");

      // Concatenated with no separator. For example, pdfDirectory "C:/pdf/" gives "C:/pdf/Šifarnik
      // suradnika.pdf", while "C:/pdf" would give "C:/pdfŠifarnik suradnika.pdf".
      sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

      try {
          String databaseDriverName = dbDriver;
          // Loading the driver class by name registers it with DriverManager. If loading or
          // connecting fails, the error is printed and con stays null.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }

			// The visible frame is a separate object; it receives helpDirectory from this instance,
			// while its other config fields remain empty strings.
			Ug40p01 shown = new Ug40p01(args);
			shown.helpDirectory = helpDirectory;
			frame = shown;
			// The listener closes the shared connection held by this setup instance. If con was
			// never opened, the resulting exception is caught and printed.
			frame.addWindowListener(new WindowAdapter() {
				 public void windowClosing(WindowEvent e) {
						 try {
								 con.close();
					   }
					   catch (Exception sqle) {
						   sqle.printStackTrace();
					 	   System.out.println(sqle.getMessage());
					   }
				 }
		 });

		 // The size is set before centering, so Fun.center receives the frame at its final
		 // dimensions.
		 frame.setSize(500, 200);
			Fun.center(frame);
      frame.setVisible(true);
	}


	/**
	 * The instance created here only runs main_1 and is never made visible; the window the user
	 * sees is built inside main_1.
	 */
	public static void main(String[] args) {
		Ug40p01 m = new Ug40p01(args);
		m.main_1(args);
	}
}
