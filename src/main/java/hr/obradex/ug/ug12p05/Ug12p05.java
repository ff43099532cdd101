/*
 * Shows a small window where the operator enters an identifier in w_idob and, with the Prijepis
 * button, picks an output file in a save dialog and passes the startup arguments, the identifier
 * and the chosen path to Ug12p05_1. The constructor does everything in order: it copies the seven
 * startup arguments, loads options through IniXml, opens a JDBC connection, builds and lays out
 * the controls, and wires the three buttons. The Prijepis handler uses the connection to look up
 * and store the last save directory. The window-closing listener closes the connection, and the
 * Izlaz button triggers that listener. A BMException is shown to the user by its message, and any
 * other exception is printed and shown by its text.
 */
package hr.obradex.ug.ug12p05;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tregos_ComboUg;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Ug12p05 extends MyJFrame implements ActionListener {
    /**
     * Opened in the constructor; it stays null if loading the driver or connecting fails, because
     * that failure is only printed.
     */
    Connection con ;
    String w_prghelp        = "Ug12p05";
    String helpDirectory    ="";
    String databaseDirectory="";
    String sNameOfPdf       ="";
    String acrobatpath      ="";
    String pdfDirectory     ="";
    String dbDriver         ="";
    String dbUrl            ="";
    String dbUser           ="";
    String dbPassword       ="";
    String dateFormat       ="";

    //	Globalne varijable
    JFrame frame;
    String p_poduzece = "0";
    String p_nivo     = "0";
    String p_skladiste = "0";
    String p_trgovina     = "0";
    String p_godina    = "0";
    String p_status   = "0";
    String p_operater  = "";
    JLabel poruka;
    JFormattedTextField w_idob;

    //    Pomocne varijable
    Tregos_ComboUg Cidob;

    /**
     * Expects at least seven arguments, read as args[0] to args[6]; fewer throw
     * ArrayIndexOutOfBoundsException before any window is built.
     */
    public Ug12p05 (String args[])
    {
        super.setTitle("Prijepis RS-a na disk");
        frame = this;
        // -------------------------------------------------------------
        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste = args[2];
        p_trgovina     = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];
        //----------------------------------------------------------------
        try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); }
        helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver         = IniXml.opcije.get("dbDriver","N/A");
        dbUrl            = IniXml.opcije.get("dbUrl","N/A");
        dbUser           = IniXml.opcije.get("dbUser","N/A");
        dbPassword       = IniXml.opcije.get("dbPassword","N/A");
        dateFormat		 = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        // Database initialisation
        try { String databaseDriverName = dbDriver;
              // Loads the driver class named in the options before DriverManager is asked for a
              // connection to dbUrl with the configured user and password.
              Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
            }
        catch (Exception sqle) { sqle.printStackTrace();
        System.out.println(sqle.getMessage()); }
        //----------------------------------------------------------------
        // Handle window closing correctly.
        this.addWindowListener(
                new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        // Closing the window releases the shared connection; if con is null or the
                        // close fails, the exception is caught and printed instead.
                        try { con.close(); }
                        catch (Exception sqle) { sqle.printStackTrace();
                        System.out.println(sqle.getMessage()); }
                    }
                }
        );
        //---------------------------------------------------------------------------------
        DecimalFormat idob   = new DecimalFormat("###0");
        w_idob    = new JFormattedTextField(idob);
        Cidob = new Tregos_ComboUg(w_idob,15,p_poduzece);
        //-----------------------------------------------------------------------
        w_idob.setValue(new Integer(0));
        JLabel l_idob    = new JLabel(Fun.Convert("Identifikator "));
        l_idob.setLabelFor(w_idob);
        //-----------------------------------------------------------------------
        w_idob.setToolTipText(Fun.Convert("Identifikator obrasca R-S"));
        //-----------------------------------------------------------------------
        w_idob.setColumns(3);
        //-----------------------------------------------------------------------
        poruka     = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        //-----------------------------------------------------------------------
        JPanel por = new JPanel();
        // A GridLayout with its default single cell lets the status label fill the whole 360 by 20
        // panel.
        por.setLayout(new java.awt.GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(360,20));
        // Gumbovi
        JButton wstampa  = new JButton(Fun.Convert("Prijepis"));
        JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
        JButton whelp  = new JButton(Fun.Convert("Pomoć"));
        // Hot Keys
        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);
        //-----------------------------------------------------------------------
        // Layout manager, check constraints for syntax
        JPanel textControlsPane = new JPanel();
        // The component names in these rules are the keys passed to textControlsPane.add below, so
        // a renamed key must change in both places; the status panel sits above Izlaz, with
        // Prijepis to its left and Pomoć to its right.
        String [] constraints =
                {
                        "l_idob.top=form.top+20",
                        "l_idob.left=form.top+20",
                        "w_idob.vcenter=l_idob.vcenter",
                        "w_idob.left=l_idob.right+8",
                        "Cidob.vcenter=l_idob.vcenter",
                        "Cidob.left=w_idob.right+8",
                        "Cidob.right=form.right-20",
                        "por.bottom=wizlaz.top-4",
                        "por.hcenter=form.hcenter",
                        "wizlaz.bottom=form.bottom-8",
                        "wizlaz.hcenter=form.hcenter",
                        "wstampa.bottom=wizlaz.bottom",
                        "wstampa.top=wizlaz.top",
                        "wstampa.right=wizlaz.left-4",
                        "whelp.bottom=wizlaz.bottom",
                        "whelp.top=wizlaz.top",
                        "whelp.left=wizlaz.right+4"
                };
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);
        //-----------------------------------------------------------------------
        // Add the components and we're rolling!
        textControlsPane.add("l_idob", l_idob);
        textControlsPane.add("w_idob", w_idob);
        textControlsPane.add("Cidob", Cidob);
        textControlsPane.add("por",por);
        textControlsPane.add("wstampa", wstampa);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        //-----------------------------------------------------------------------
        wstampa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Slots 0 to 6 carry the startup arguments, slot 7 the identifier text and slot 8
                // the chosen output path; slot 9 stays empty.
                String[] par = {"0","0","0","0","0","0","0","","","" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                try {
                    par[6] = p_operater;
                    par[7] = w_idob.getText();
                    //---------------------------------------------------------
                    String outFile   		    = "";
                    String outtmpl   		    = "regug.rm0";
                    //---------------------------------------------------------
                    // Find the enclosing frame to own the file dialog
                    Component owner;
                    // Climbs the parent chain from the identifier field until it reaches a Frame,
                    // which is this window once it is shown, so the dialog gets this window as its
                    // owner.
                    for (owner=w_idob;owner!=null && !(owner instanceof Frame); owner=owner.getParent())
                        ;
                    //---------------------------------------------------------
                    FileDialog saveFile= new FileDialog((Frame)owner,"Prijepis RS-a na disketu",FileDialog.SAVE);
                    //---------------------------------------------------------
                    String defdir = Fun.getUserProp(con,p_operater,w_prghelp,"savedir").trim();
                    if (defdir.compareTo("")==0) defdir="A:\\";
                    saveFile.setDirectory(defdir);
                    saveFile.setFile(outtmpl);
                    // A FileDialog is modal, so show blocks until the user confirms or cancels;
                    // after a cancel, getFile returns null and the handler returns without
                    // starting anything.
                    saveFile.show();
                    saveFile.hide();
                    if (saveFile.getFile()==null) return;
                    outFile = saveFile.getDirectory() + saveFile.getFile();
                    //---------------------------------------------------------

                    Fun.setUserProp(con,p_operater,w_prghelp,"savedir",saveFile.getDirectory());

                    par[8] = outFile;
                    // The work with the chosen file happens in Ug12p05_1, built from the filled
                    // array; a BMException it raises reaches the first catch below, and its
                    // message is shown in an error dialog.
                    Ug12p05_1 myprg = new Ug12p05_1(par);
                    try { myprg.wait(1); } catch (Exception ea) {  }
                    // Clears the status label once the call above returns.
                    poruka.setText(Fun.Convert(" ")); }
                catch (BMException ep) { Fun.ErrDialog(frame,ep.getMessage()); }
                catch (Exception ex) { ex.printStackTrace(); Fun.ErrDialog(frame, ex.toString()); } }
        } );
        wizlaz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Hides the window, then sends a closing event so that the listener registered
                // above closes the database connection.
                frame.setVisible(false);
                frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING)); } } );

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed( ActionEvent event )
            {
                String[] ppp= new String[1];
                // The help file is the program key plus .pdf in the configured help directory, so
                // "/help" gives "/help/Ug12p05.pdf"; with no option set, the path starts with N/A.
                ppp[0] = helpDirectory + "/"+w_prghelp+".pdf";

                try {
                    // Open the help PDF
                    Fun.run(ppp);
                } catch( Exception e ) { e.printStackTrace(); } } } );
        setContentPane(textControlsPane);
        setSize(340,140);
        Fun.center(this);
        this.setVisible(true);
    }
    public void actionPerformed(ActionEvent actionEvent) {
    }
    /**
     * Passes the command-line arguments straight to the constructor, which already makes the
     * window visible.
     */
    public static void main(String[] args) {
        Ug12p05 m = new Ug12p05(args);
        m.setVisible(true);
    }

}
