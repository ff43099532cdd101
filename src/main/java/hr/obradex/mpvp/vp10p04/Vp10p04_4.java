/*
 * Builds a Swing window that collects an inventory date, an article code range and a "with stock"
 * option, then hands them to one of two print programs together with the seven context values
 * received as arguments. The static main creates one instance and calls main_1 on it. main_1 reads
 * settings through IniXml, opens a JDBC connection, then builds and shows a second instance whose
 * window-closing handler closes that connection. In the shown frame, the print button packs the
 * field texts into a string array and calls Vp10p04_6.main or Vp10p04_5.main. The articles button
 * opens Mp25p01_art on whichever code field last lost focus, which is tracked in the static
 * p_artikal.
 */
package hr.obradex.mpvp.vp10p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Vp10p04_4 extends MyJFrame implements ActionListener
{
    public String w_prghelp = "Vp10p04_4";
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
    public String naziv_cjenika  = "Rekapitulacija primki";
    /**
     * Holds the second instance that main_1 creates and shows; the instance that runs main_1 is
     * never made visible itself.
     */
    public JFrame frame;

    /**
     * The seven context values come from args[0] to args[6], once in the constructor and again in
     * main_1, and are forwarded unchanged as par[0] to par[6] by both buttons.
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    public String w_filter = "";
    protected JLabel poruka;
    public String werrmsg = "";
    public JFormattedTextField w_datumod;
    public JFormattedTextField w_sifartod;
    public JFormattedTextField w_sifartdo;
    public JFormattedTextField w_stranaod;
    public JFormattedTextField w_stranado;
    public final JButton wartikli;
    public JCheckBox b_novastrana;
    public JCheckBox b_sumirati;
    public JCheckBox b_marza;
    /**
     * Static, so every instance shares it; the focus listeners set it to the code field that last
     * lost focus, and it stays null until one of them does, in which case null is what the
     * articles button passes on.
     */
    public static JComponent p_artikal;

    // =========================================================================
    // === konstruktor =========================================================
    // =========================================================================
    public Vp10p04_4 (String[] args)
    {
        super.setTitle(Fun.Convert("[tampa inventurnih lista praznih VP"));

        // args must have at least seven elements; a shorter array throws
        // ArrayIndexOutOfBoundsException here, before any component is built.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // These patterns have no grouping separator, so 999999999 is displayed as 999999999 and
        // getText later returns plain digits.
        DecimalFormat f_sifart = new DecimalFormat("########0");
        DecimalFormat f_sifrogr = new DecimalFormat("###0");
        w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
        w_sifartod = new JFormattedTextField(f_sifart);
        w_sifartdo = new JFormattedTextField(f_sifart);
        w_stranaod = new JFormattedTextField(f_sifrogr);
        w_stranado = new JFormattedTextField(f_sifrogr);
        b_novastrana = new JCheckBox();
        b_sumirati = new JCheckBox();
        b_marza = new JCheckBox();

        // The defaults span the whole range (today's date, articles 0 to 999999999, pages 0 to
        // 9999), and these are the values sent when the user edits nothing.
        w_datumod.setValue(new Date());
        w_sifartod.setValue(new Integer(0));
        w_sifartdo.setValue(new Integer(999999999));
        w_stranaod.setValue(new Integer(0));
        w_stranado.setValue(new Integer(9999));

        JLabel w_datumodLabel = new JLabel(Fun.Convert("Datum inventure"));
        JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
        JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do artikla"));
        JLabel w_stranaodLabel = new JLabel(Fun.Convert("Od strane "));
        JLabel w_stranadoLabel = new JLabel(Fun.Convert("Do strane "));
        JLabel b_novastranaLabel = new JLabel(Fun.Convert("Svaka strana na novu stranu"));
        JLabel b_sumiratiLabel = new JLabel(Fun.Convert("Svaki artikal 1 red "));
        JLabel b_marzaLabel = new JLabel(Fun.Convert("Štampati sa zalihama "));

        w_datumodLabel.setLabelFor(w_datumod);
        w_sifartodLabel.setLabelFor(w_sifartod);
        w_sifartdoLabel.setLabelFor(w_sifartdo);
        w_stranaodLabel.setLabelFor(w_stranaod);
        w_stranadoLabel.setLabelFor(w_stranado);
        b_novastranaLabel.setLabelFor(b_novastrana);
        b_sumiratiLabel.setLabelFor(b_sumirati);
        b_marzaLabel.setLabelFor(b_marza);

        w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
        w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se {tampa inventura"));
        w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se {tampa inventura"));
        w_stranaod.setToolTipText(Fun.Convert("Strana od koje se {tampa inventura"));
        w_stranado.setToolTipText(Fun.Convert("Strana do koje se {tampa inventura"));
        b_novastrana.setToolTipText(Fun.Convert("Da li da {tampa svaku stranu na novu stranu"));
        b_sumirati.setToolTipText(Fun.Convert("Da li da sumira sve pojave jednog artikla u jedan red "));
        b_marza.setToolTipText(Fun.Convert("Da li stampati listu sa zalihama "));

        w_datumod.setColumns(6);
        w_sifartod.setColumns(5);
        w_sifartdo.setColumns(5);
        w_stranaod.setColumns(3);
        w_stranado.setColumns(3);

        b_novastrana.setSelected(false);
        b_sumirati.setSelected(false);
        b_marza.setSelected(false);

        // The run of spaces gives the message label a width before it holds any text, so its grid
        // cell does not collapse.
        poruka = new JLabel("                                    ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // Clicking the articles button takes focus from the field being edited, so at that moment
        // p_artikal names the field the user was in.
        w_sifartod.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    p_artikal = w_sifartod; } });
        w_sifartdo.addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    p_artikal = w_sifartdo; } });

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        // One constraints object is reused for every cell, so each setting stays in effect until
        // it is changed; that is why the anchor and gridwidth changes made for poruka at the end
        // affect only poruka.
        c.insets.left = 5;
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
          gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
          gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
          gridbag.setConstraints(w_sifartodLabel, c);
        textControlsPane.add(w_sifartodLabel);
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
          gridbag.setConstraints(w_sifartod, c);
        textControlsPane.add(w_sifartod);
        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
          gridbag.setConstraints(w_sifartdoLabel, c);
        textControlsPane.add(w_sifartdoLabel);
        c.gridx = 3;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
          gridbag.setConstraints(w_sifartdo, c);
        textControlsPane.add(w_sifartdo);
        // Rows 2 to 4 hold no components and GridBagLayout gives them no height, so the message at
        // row 5 appears directly between the article row and this checkbox row, whatever the order
        // of the add calls.
        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
          gridbag.setConstraints(b_marzaLabel, c);
        textControlsPane.add(b_marzaLabel);
        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
          gridbag.setConstraints(b_marza, c);
        textControlsPane.add(b_marza);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 5;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                    BorderFactory.createTitledBorder(""),
                                    BorderFactory.createEmptyBorder(5,5,5,5)));

        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

        JPanel p = new JPanel();
        final JButton wok = new JButton("Ok");
        wartikli = new JButton("Artikli");
        final JButton wcancel = new JButton(Fun.Convert("Clear"));
        final JButton whelp = new JButton(Fun.Convert("Pomo}"));
        final JButton wstampa1 = new JButton(Fun.Convert("[tampa"));
        wok.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
        wartikli.setMnemonic(KeyEvent.VK_A);
        wstampa1.setMnemonic(KeyEvent.VK_P);

        wstampa1.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
        // There are 18 slots, but only indices 0 to 13 are filled below; the rest stay empty
        // strings.
        String[] par = {"","","","","","","","","","","","","","","","","",""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Vp10p04_4";

                      try {

        // Index 6 ends up holding the operator, which replaces the program name written above.
        par[6] = p_operater;
        // getText returns the displayed text, so with the defaults par[7] to par[10] are "0",
        // "999999999", "0" and "9999". The page fields are never placed on the panel, so their
        // defaults are always what is sent.
        par[7] = w_sifartod.getText();
        par[8] = w_sifartdo.getText();
        par[9] = w_stranaod.getText();
        par[10] = w_stranado.getText();
        // The checkbox becomes the string flag "1" when checked and "0" otherwise; index 13 below
        // follows the same rule.
        if (b_marza.isSelected()) par[11] = "1"; else par[11] = "0";
        // The date goes out as text in the dd.MM.yyyy pattern of the field's formatter, not as a
        // Date object.
        par[12] = w_datumod.getText();
        // b_sumirati is not placed on the panel, so it stays unchecked unless code sets it, and
        // par[13] is then "0".
        if (b_sumirati.isSelected()) par[13] = "1"; else par[13] = "0";

        // The same checkbox both sets flag 11 and chooses the program: checked calls Vp10p04_6,
        // unchecked calls Vp10p04_5, and each receives the same array.
        if (b_marza.isSelected()) {
            Vp10p04_6 myprg = new Vp10p04_6();
            myprg.main(par);   }
            else  {
            Vp10p04_5 myprg = new Vp10p04_5();
            myprg.main(par);   }

       // The message is cleared only after the called program returns; an exception from either
       // program skips this and is just printed.
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert(" "));

           } catch (Exception ep) { ep.printStackTrace(); }
        }
                    });

        wartikli.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
        // Nine slots: the seven context values plus two fixed "0" values at indices 7 and 8.
        String[] par = {"","","","","","","","",""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Vp10p04_1";

                      try {

        par[6] = p_operater;
        par[7] = "0";
        par[8] = "0";

        // The class is both constructed and has its static main called, each time with the same
        // array and the target field recorded by the focus listeners.
        new Mp25p01_art (par, p_artikal);
        Mp25p01_art.main (par, p_artikal);
       poruka.setForeground(Color.red);
       poruka.setText(Fun.Convert(" "));

           } catch (Exception ep) { ep.printStackTrace(); }
        }
                    });

        wcancel.addActionListener(new ActionListener()
        {
            public void actionPerformed( ActionEvent e ) {    }
                          });
        whelp.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
  	   // The help file name is built from the help directory and the program name; for example,
  	   // helpDirectory "help" gives "help/Vp10p04_4.pdf", which is passed to Fun.run.
  	   String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
      try {
       Fun.run(ppp);
      } catch (Exception e) {e.printStackTrace();}
          }
                       });

		// Only three buttons go into the bottom row, laid out left to right in the order they are
		// added.
		p.add(wartikli);
		p.add(whelp);
        p.add(wstampa1);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        // Stacks the form panel above the button row.
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
        }

    public void actionPerformed(ActionEvent e)
    {
    }

    //===========================================================================
    //=== main_1 ================================================================
    //===========================================================================
    public void main_1(String args[])
    {
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // This affects only frames created after the call, so it has to run before the shown frame
        // is constructed below.
        JFrame.setDefaultLookAndFeelDecorated(true);

        // A failure while loading the settings is only printed; the reads below still run against
        // whatever IniXml holds.
        try  { IniXml.IniXml ();    }
        catch (Exception ep) { ep.printStackTrace(); }

        // Each setting is read with "N/A" passed as the fallback value.
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        // No separator is inserted, so pdfDirectory must end with one; for example, "out/" gives
        // "out/Rekapitulacija primki.pdf".
        sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        try {
             String databaseDriverName = dbDriver;
             // The driver class named in the settings is loaded before connecting; any failure,
             // whether loading the class or connecting, is printed and con stays null.
             Class.forName(databaseDriverName).newInstance();
             con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
           } catch(Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
           }

        // The frame shown is a new instance built from the same args. helpDirectory is copied to
        // it below; its other fields (con and the rest) keep their initial values, and only this
        // instance holds the connection and the other settings read above.
        frame = new Vp10p04_4 (args);
        ((Vp10p04_4) frame).helpDirectory = helpDirectory;

        // The handler runs for the shown frame but closes the connection of the instance running
        // main_1; if that connection was never opened, the resulting NullPointerException is
        // caught and printed.
        frame.addWindowListener(new WindowAdapter()
          { 	public void windowClosing (WindowEvent e)
            {
             try {
	              con.close();
	             } catch(Exception sqle) {
	                sqle.printStackTrace();
	                System.out.println(sqle.getMessage());
                }
            }
          });

        // The size is set before centering, so Fun.center works with the final dimensions before
        // the frame becomes visible.
        frame.setSize(500,250);
        Fun.center(frame);
        frame.setVisible(true);
    }

  /**
	  * To run the Vp10p04_4.java
	  */
  public static void main(String[] args)
  {
      // The constructor already builds a full window for m, but only the frame created inside
      // main_1 is ever shown.
      Vp10p04_4 m = new Vp10p04_4(args);
      m.main_1(args);
  }
}
