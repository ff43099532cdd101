/*
 * Builds a Swing window that collects ranges of article, tax and goods-group codes and a
 * zero-quantity flag, then passes them as a string array to Mp33p01_41 to print minimum stock
 * levels. main creates an instance and calls main_1, which reads the XML settings, opens the JDBC
 * connection and then builds and shows a second, separate instance of this frame. In the
 * constructor, the two article fields record themselves in the static p_artikal when they lose
 * focus, and the Artikli button hands that field to the Mp25p01_art picker. The print and picker
 * buttons both forward the context values received in params, such as company and operator.
 */
package hr.obradex.mpvp.mp33p01;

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
* Modul sluzi za ispis Minimalna stanja vpk<br>
*<br> 
*@par params[0]  p_poduzece
*@par params[1]  p_nivo
*@par params[2]  p_skladiste
*@par params[3]  p_trgovina
*@par params[4]  p_godina
*<br> 
*/

@SuppressWarnings("serial")
public class Mp33p01_40 extends MyJFrame implements ActionListener {
	
	/**
	 * Base name of the help PDF; the help button appends ".pdf" to it under helpDirectory.
	 */
	public String w_prghelp = "Mp33p01_40";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";

    /**
     * Opened in main_1 and closed by the shown frame's windowClosing handler; it stays null if the
     * driver or connection setup fails.
     */
    public Connection con;

    /**
     * Used only to build sNameOfPdf in main_1.
     */
    public String naziv_cjenika = "Rekapitulacija primki";

    public JFrame frame;

    /**
     * Context values copied from params in both the constructor and main_1, and forwarded
     * unchanged as the first seven entries of every child-window call.
     */
    public String  p_poduzece="0";
    public String  p_nivo="0";
    public String  p_skladiste="0";
    public String  p_trgovina="0";
    public String  p_godina="0";
    public String  p_status="0";
    public String  p_operater="";
    /**
     * Rebuilt on each print click and sent to the report as params[14].
     */
    public String  w_filter ="";
    
    /**
     * Red message line at the bottom of the form; both button handlers reset its text after the
     * child call returns.
     */
    protected JLabel poruka;
    public String werrmsg = " ";
 
    public JFormattedTextField    w_sifartod;
    public JFormattedTextField    w_sifartdo;
    public JFormattedTextField    w_sifporod;
    public JFormattedTextField    w_sifpordo;
    public JFormattedTextField    w_robod;
    public JFormattedTextField    w_robdo;
    final public JButton          wartikli;
    public Tporez_Combo         Csifporod;
    public Tporez_Combo         Csifpordo;
    public Trobgrup_Combo       Crobod;
    public Trobgrup_Combo       Crobdo;
    public JCheckBox            b_sifart;
    public JCheckBox            b_nazart;
    /**
     * Static, so it is shared by every instance: it holds whichever article field most recently
     * lost focus, and it is null until one has.
     */
    public static JComponent       p_artikal;

    /**
     * params must hold at least seven entries (index 5 is status, 6 is operator), or this throws
     * ArrayIndexOutOfBoundsException before the form is built.
     */
    public Mp33p01_40(String params[]) {
    	super.setTitle(Fun.Convert("[tampa stanja minimalnih zaliha VP"));
       p_poduzece=params[0];
       p_nivo=params[1];
       p_skladiste=params[2];
       p_trgovina=params[3];
       p_godina=params[4];
       p_status=params[5];
       p_operater=params[6];

        try {
	      // A failure while loading the settings is only printed, so the opcije lookups below then
	      // fall back to their "N/A" defaults.
	      IniXml.IniXml();
       } catch (Exception ep) {
              ep.printStackTrace();
       }

        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
     //.............................................................
     DecimalFormat        f_sifart    = new DecimalFormat("########0");
     DecimalFormat        f_sifrogr   = new DecimalFormat("###0");
     // Article fields use a pattern of up to nine digits and the tax and group fields up to four
     // digits, with no grouping separators, so getText later yields plain digit strings.
     w_sifartod    = new JFormattedTextField (f_sifart);
     w_sifartdo    = new JFormattedTextField (f_sifart);
     w_sifporod    = new JFormattedTextField (f_sifrogr);
     w_sifpordo    = new JFormattedTextField (f_sifrogr);
     w_robod       = new JFormattedTextField (f_sifrogr);
     w_robdo       = new JFormattedTextField (f_sifrogr);
     b_sifart      = new JCheckBox();
     b_nazart      = new JCheckBox();
    // postavke vrijednosti
     w_sifartod.setValue(new Integer(0));
     // The defaults select everything: articles 0 to 999999999, tax codes and goods groups 0 to
     // 9999, so an untouched form prints the full range.
     w_sifartdo.setValue(new Integer(999999999));
     w_sifporod.setValue(new Integer(0));
     w_sifpordo.setValue(new Integer(9999));
     w_robod.setValue(new Integer(0));
     w_robdo.setValue(new Integer(9999));
    //.............................................................
    Csifporod =  new Tporez_Combo(w_sifporod,      15, p_poduzece);
    Csifpordo =  new Tporez_Combo(w_sifpordo,      15, p_poduzece);
    // Integer.parseInt throws NumberFormatException for a non-numeric company code, and nothing
    // here catches it, so the constructor fails.
    Crobod    =  new Trobgrup_Combo(w_robod,        15, Integer.parseInt(p_poduzece));
    Crobdo    =  new Trobgrup_Combo(w_robdo,        15, Integer.parseInt(p_poduzece));
    //.................................................................
     JLabel  w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
     JLabel  w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
     JLabel  w_sifporodLabel = new JLabel(Fun.Convert("Od poreza "));
     JLabel  w_sifpordoLabel = new JLabel(Fun.Convert("Do poreza "));
     JLabel      w_robodLabel= new JLabel(Fun.Convert("Od robne grupa "));
     JLabel      w_robdoLabel= new JLabel(Fun.Convert("Do robne grupe "));
     JLabel      b_sifartLabel=new JLabel(Fun.Convert("Artikli sa količinom 0 "));
     JLabel      b_nazartLabel=new JLabel(Fun.Convert("Sort po nazivu artikla"));
    // labele gore
     w_sifartodLabel.setLabelFor(w_sifartod);
     w_sifartdoLabel.setLabelFor(w_sifartdo);
     w_sifporodLabel.setLabelFor(w_sifporod);
     w_sifpordoLabel.setLabelFor(w_sifpordo);
     w_robodLabel.setLabelFor(w_robod);
     w_robdoLabel.setLabelFor(w_robdo);
     b_sifartLabel.setLabelFor(b_sifart);
     b_nazartLabel.setLabelFor(b_nazart);
    // tool tip texti gore
    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
    w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
    w_sifporod.setToolTipText(Fun.Convert("[ifra poreza od koje se prikazuju podaci"));
    w_sifpordo.setToolTipText(Fun.Convert("[ifra poreza do koje se prikazuju podaci"));
    w_robod   .setToolTipText(Fun.Convert("[ifra robne grupe od koje se prikazuju podaci"));
    w_robdo   .setToolTipText(Fun.Convert("[ifra robne grupe do koje se prikazuju podaci"));
    b_sifart  .setToolTipText(Fun.Convert("Da li da {tampa i artikle s količinom 0"));
    b_nazart  .setToolTipText(Fun.Convert("Da li da sortira po nazivu artikla"));
    // field size gore
     w_sifartod.setColumns(5);
     w_sifartdo  .setColumns(5);
     w_sifporod.setColumns(3);
     w_sifpordo.setColumns(3);
     w_robod    .setColumns(3);
     w_robdo    .setColumns(3);
     b_sifart    .setSelected(true);
     b_nazart  .setSelected(false);
    //  za poruku
     poruka = new JLabel("                                       ");
     poruka.setHorizontalAlignment(SwingConstants.CENTER);
     poruka.setForeground(Color.red);
     poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
     // action listeneri

     w_sifartod.addFocusListener(new FocusAdapter() {
        // Losing focus marks this field as the target for the article picker, so the Artikli
        // button fills whichever field the user was last in.
        public void focusLost(FocusEvent e) {
        p_artikal=Mp33p01_40.this.w_sifartod;
        }
       });
     w_sifartdo.addFocusListener(new FocusAdapter() {
        public void focusLost(FocusEvent e) {
        p_artikal=Mp33p01_40.this.w_sifartdo;
        }
       });
    //  -------- definicije panela ---------------------------------------
    JPanel  textControlsPane = new JPanel ();
    GridBagLayout    gridbag = new GridBagLayout();
    GridBagConstraints    c  = new GridBagConstraints();
    // One constraints object is reused for every cell; anchor, fill and weights are set once, and
    // only the grid position changes per component.
    c.insets.left = 5;
    textControlsPane.setLayout(gridbag);
    c.anchor=GridBagConstraints.WEST;
    c.fill=GridBagConstraints.NONE;
    c.weightx=0.0d; c.weighty=0.0d;
    c.gridx=0; c.gridy=0; c.gridwidth = 1; c.gridheight = 1;  gridbag.setConstraints(w_sifartodLabel,   c);      textControlsPane.add(w_sifartodLabel);
    c.gridx=1; c.gridy=0; c.gridwidth = 1; c.gridheight = 1;  gridbag.setConstraints(w_sifartod      ,   c);      textControlsPane.add(w_sifartod      );
    c.gridx=0; c.gridy=1; c.gridwidth = 1; c.gridheight = 1;  gridbag.setConstraints(w_sifartdoLabel,   c);      textControlsPane.add(w_sifartdoLabel);
    c.gridx=1; c.gridy=1; c.gridwidth = 1; c.gridheight = 1;  gridbag.setConstraints(w_sifartdo      ,   c);      textControlsPane.add(w_sifartdo      );
    c.gridx=0; c.gridy=2; c.gridwidth = 1; c.gridheight = 1;  gridbag.setConstraints(w_sifporodLabel,   c);      textControlsPane.add(w_sifporodLabel);
    c.gridx=1; c.gridy=2; c.gridwidth = 1; c.gridheight = 1;  gridbag.setConstraints(w_sifporod      ,   c);      textControlsPane.add(w_sifporod      );
    c.gridx=2; c.gridy=2; c.gridwidth = 1; c.gridheight = 1;  gridbag.setConstraints(Csifporod        ,   c);      textControlsPane.add(Csifporod        );
    c.gridx=0; c.gridy=3; c.gridwidth = 1; c.gridheight = 1;  gridbag.setConstraints(w_sifpordoLabel,   c);      textControlsPane.add(w_sifpordoLabel);
    c.gridx=1; c.gridy=3; c.gridwidth = 1; c.gridheight = 1;  gridbag.setConstraints(w_sifpordo      ,   c);      textControlsPane.add(w_sifpordo      );
    c.gridx=2; c.gridy=3; c.gridwidth = 1; c.gridheight = 1;  gridbag.setConstraints(Csifpordo        ,   c);      textControlsPane.add(Csifpordo        );
    c.gridx=0; c.gridy=4; c.gridwidth = 1; c.gridheight = 1;  gridbag.setConstraints(w_robodLabel   ,   c);      textControlsPane.add(w_robodLabel   );
    c.gridx=1; c.gridy=4; c.gridwidth = 1; c.gridheight = 1;  gridbag.setConstraints(w_robod         ,   c);      textControlsPane.add(w_robod         );
    c.gridx=2; c.gridy=4; c.gridwidth = 1; c.gridheight = 1;  gridbag.setConstraints(Crobod           ,   c);      textControlsPane.add(Crobod           );
    c.gridx=0; c.gridy=5; c.gridwidth = 1; c.gridheight = 1;  gridbag.setConstraints(w_robdoLabel   ,   c);      textControlsPane.add(w_robdoLabel   );
    c.gridx=1; c.gridy=5; c.gridwidth = 1; c.gridheight = 1;  gridbag.setConstraints(w_robdo         ,   c);      textControlsPane.add(w_robdo         );
    c.gridx=2; c.gridy=5; c.gridwidth = 1; c.gridheight = 1;  gridbag.setConstraints(Crobdo           ,   c);      textControlsPane.add(Crobdo           );

    // The zero-quantity checkbox sits on row 9 and the message on row 13; GridBagLayout collapses
    // the empty rows, so the gaps take no space.
    c.gridx=0; c.gridy=9; c.gridwidth = 1; c.gridheight = 1;  gridbag.setConstraints(b_sifartLabel     ,   c);      textControlsPane.add(b_sifartLabel      );
    c.gridx=1; c.gridy=9; c.gridwidth = 1; c.gridheight = 1;  gridbag.setConstraints(b_sifart          ,   c);      textControlsPane.add(b_sifart          );

    // REMAINDER lets the message label span all columns and CENTER centres it under the input
    // rows.
    c.gridwidth = GridBagConstraints.REMAINDER; c.anchor=GridBagConstraints.CENTER;
    c.gridx=0; c.gridy=13; gridbag.setConstraints(poruka            ,c); textControlsPane.add(poruka            );

    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();

    wartikli = new JButton("Artikli");

    final JButton          wcancel = new JButton(Fun.Convert("Clear"));

    final JButton          whelp = new JButton(Fun.Convert("Pomo}"));
    final JButton          wstampa1 = new JButton(Fun.Convert("[tampa"));

    whelp.setMnemonic(KeyEvent.VK_H);
    wartikli.setMnemonic(KeyEvent .VK_A);
    wstampa1.setMnemonic(KeyEvent.VK_P);


    // Collects the form values into the 19-slot array Mp33p01_41 reads by index and starts the
    // report.
    wstampa1.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
       int i;
       i=0;
       // The filter is cleared first so repeated clicks do not append the order clause twice; with
       // i fixed at 0 it always ends as " order by sifart".
       w_filter="";
       if (i==0) {
            w_filter=w_filter +" order by sifart";
       }
       // Nineteen slots preset to empty strings; slots 15 to 18 stay empty, so the callee sees ""
       // there rather than null.
       String  params[] =  {"",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            ""
                           };
       params[0]= p_poduzece;
       params[1]= p_nivo;
       params[2]= p_skladiste;
       params[3]= p_trgovina;
       params[4]= p_godina;
       params[5]= p_status;
       params[6]= "Mp33p01_20";

       try {
       // Slot 6 ends up holding the operator; the literal assigned just above is overwritten here.
       params[6]= p_operater;
       // getText returns the displayed text, which can differ from the committed value if the user
       // typed something the formatter has not yet accepted.
       params[7]= w_sifartod.getText();
       params[8]= w_sifartdo.getText();
       params[9]= w_sifporod.getText();
       params[10]= w_sifpordo.getText();
       params[11]= w_robod.getText();
       params[12]= w_robdo.getText();
       // Inverted flag: a ticked box (include zero-quantity articles) sends "0", an unticked one
       // sends "1".
       if (b_sifart.isSelected()){
           params[13]="0";
       } else {
           params[13]="1";
       }
       params[14]= w_filter;

       // main is called through an instance, but the array is passed as is, so the report sees
       // exactly the indexes filled above.
       Mp33p01_41 myprg= new Mp33p01_41();
       myprg.main(params);
       poruka.setForeground(Color.red);
       // The message is reset only if the report call returned normally; any exception skips it
       // and is only printed.
       poruka.setText(Fun.Convert("   "));
       } catch (Exception ep) {
              ep.printStackTrace();
       }

      }
    });

    // Opens the Mp25p01_art article picker with the shared context and two extra "0" arguments,
    // passing the last-focused article field.
    wartikli.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
       String  params[] = {"",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            ""
                           };
       params[0]= p_poduzece;
       params[1]= p_nivo;
       params[2]= p_skladiste;
       params[3]= p_trgovina;
       params[4]= p_godina;
       params[5]= p_status;
       params[6]= "Mp30p01_1";

       try {
       params[6]= p_operater;
       params[7]="0";
       params[8]="0";

       // If neither article field has lost focus yet, p_artikal is still null when handed to the
       // picker.
       Mp25p01_art.main(params,p_artikal);

       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert(" "));
       } catch (Exception ep) {
              ep.printStackTrace();
       }

      }
    });


    wcancel.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
     }
    });
    // Builds the help file path and passes it to Fun.run, e.g. helpDirectory "/help" gives
    // "/help/Mp33p01_40.pdf"; if the setting is missing it becomes "N/A/Mp33p01_40.pdf".
    whelp.addActionListener(new ActionListener(){
	public void actionPerformed(ActionEvent event){
		String aaa[]={""};
		aaa[0]=helpDirectory+"/"+w_prghelp+".pdf";
		try{
			Fun.run(aaa);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	} );
    // The button bar holds the Artikli, help and print buttons laid out horizontally beneath the
    // input panel.
    p.add(wartikli);
    p.add(whelp);
    p.add(wstampa1);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel  contentPane =  new JPanel();
    BoxLayout  box1 = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box1);
    contentPane.add(leftPane);
    contentPane.add(p);
    setContentPane(contentPane);
    } //------------------------konstruktor ---------------------------------

    /**
     * Required by ActionListener; the buttons use their own anonymous listeners, so this method
     * does nothing.
     */
    public void actionPerformed(ActionEvent e) {

    }

    /**
     * Expects the same seven-entry params as the constructor, and the same array is passed on to
     * the frame it creates.
     */
    public void main_1(String params[]) {
       p_poduzece=params[0];
       p_nivo=params[1];
       p_skladiste=params[2];
       p_trgovina=params[3];
       p_godina=params[4];
       p_status=params[5];
       p_operater=params[6];

       // Affects only frames created after this call, so it must run before the frame built below;
       // the instance made in main already exists and keeps default decorations.
       JFrame.setDefaultLookAndFeelDecorated(true);

        try {
	      // Settings are loaded again here because main_1 needs keys beyond helpDirectory; any
	      // missing key reads as "N/A".
	      IniXml.IniXml();
       } catch (Exception ep) {
              ep.printStackTrace();
       }

       //----getting xml values ---
       helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
       databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
       acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
       dbDriver = IniXml.opcije.get("dbDriver", "N/A");
       dbUrl = IniXml.opcije.get("dbUrl", "N/A");
       dbUser = IniXml.opcije.get("dbUser", "N/A");
       dbPassword = IniXml.opcije.get("dbPassword", "N/A");
       //--------------------------
       sNameOfPdf =  pdfDirectory + naziv_cjenika + ".pdf";
        try {
         //-----base setting---------------
         String databaseDriverName = dbDriver;
         // The driver class named in the settings is loaded and instantiated by reflection so
         // DriverManager can find it before the connection is requested.
         @SuppressWarnings("unused")
     Object databaseDriverObject = Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
    } catch(Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
	} //----------- end of con initialization -------------------------//

        // A new instance is created and shown; the connection remains in the con field of the
        // instance running main_1, not the new frame.
        frame = new Mp33p01_40(params);

        // Closing the window closes that connection; if it was never opened, con.close throws
        // NullPointerException, which the catch only prints.
        frame.addWindowListener(new WindowAdapter(){
         public void windowClosing(WindowEvent e){
          try {
         con.close();
       } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
       }
      });
     // The frame is sized to 700 by 300 and centred before being made visible.
     frame.setSize(700, 300);
     Fun.center(frame);
     frame.setVisible(true);
    }

    /**
     * Uses the command-line arguments as params, so at least seven are required; this first
     * instance only serves to run main_1.
     */
    public static void main(String[] args) {
    	System.out.println("Eto mainnnnnnnn");
       Mp33p01_40 m = new Mp33p01_40(args);
       m.main_1(args);
   }

}
