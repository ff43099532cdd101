/*
 * Shows a read-only confirmation window for one travel-purpose record and deletes the matching row
 * from p_putsvh when the user confirms. The constructor takes seven session values from args[0] to
 * args[6] and the record's code and description from args[7] and args[8]. It loads settings
 * through IniXml and opens a JDBC connection that stays open until the window closes. The delete
 * button runs del_putsvh on that connection, then asks the parent Pn01p05 to refresh through
 * pomrefresh. The help button opens a PDF file.
 */
package hr.obradex.pn.pn01p05;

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
import java.sql.PreparedStatement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Pn01p05_3 extends MyJFrame implements ActionListener{
      private NumberFormat cijeli_brojevi;
      /**
       * Base name of the help PDF; the help button joins it with helpDirectory and ".pdf".
       */
      String w_prghelp = "Pn01p05_1";
      String helpDirectory = "", databaseDirectory = "", sNameOfPdf = "", acrobatpath = "", pdfDirectory = "" ;
      String dbDriver = "" , dbUrl = "" , dbUser = "" , dbPassword = "";
      java.sql.Connection con;
      /**
       * The "0" and empty defaults are always overwritten from args in the constructor.
       */
      String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0", w_status="0", w_operater = "" ;
      JLabel poruka;
      String werrmsg = "";
      /**
       * The delete statement takes its key from the text of w_sifsvh, not from its value object.
       */
      JFormattedTextField w_sifsvh, w_opis;
      JButton wok;
      Pn01p05 parent;
      Pn01p05_3 frame;
	/**
	 * args must have at least nine elements, and args[7] must parse as an int, or the constructor
	 * throws before the window is built.
	 */
	public Pn01p05_3 (String[] args, Pn01p05 prnt) {
      //-----------------------Definiraj frame-----------------------------
      super.setTitle(Fun.Convert("Brisanje svrhe putovanja"));
      frame = this;
      parent = prnt;
      w_poduzece = args[0] ;
      w_nivo = args[1] ;
      w_skladiste = args[2] ;
      w_trgovina = args[3] ;
      w_godina = args[4] ;
      w_status = args[5] ;
      w_operater = args[6] ;
      
      // A failed settings load is only printed; each lookup below then returns its "N/A" default.
      try {  IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); } 
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A") ;
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ;
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A") ;
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A") ;
      dbDriver = IniXml.opcije.get("dbDriver", "N/A") ;
      dbUrl = IniXml.opcije.get("dbUrl", "N/A") ;
      dbUser = IniXml.opcije.get("dbUser", "N/A") ;
      dbPassword = IniXml.opcije.get("dbPassword", "N/A") ;

      // If the driver or connection fails, con stays null; the delete then fails inside
      // del_putsvh's catch and shows the error in poruka.
      try {
        String databaseDriverName = dbDriver;
        Class.forName (databaseDriverName).newInstance ();
        con = java.sql.DriverManager.getConnection (dbUrl, dbUser, dbPassword);
      }
      catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage() ); }

      // The connection is closed only when the user closes the window; a failure to close is
      // printed and ignored.
      addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {
            try { con.close(); }
            catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage() ); }
      }});

	 setSize(600, 300);
	 Fun.center(this);
	 //============================================
	 //Layout with GridBagLayout
	 //============================================
	 cijeli_brojevi = NumberFormat.getIntegerInstance();
	 cijeli_brojevi.setGroupingUsed(false);
	 w_sifsvh = new JFormattedTextField(cijeli_brojevi);
	 w_opis = new JFormattedTextField();
	 // These placeholder values are replaced by args[7] and args[8] a few lines below.
	 w_sifsvh.setValue(new Integer(0) );
	 w_opis.setValue(new String("") );
	 JLabel l_sifsvh = new JLabel(Fun.Convert("Šifra"));
	 JLabel l_opis = new JLabel(Fun.Convert("Opis"));
	 l_sifsvh.setLabelFor(w_sifsvh);
	 l_opis.setLabelFor(w_opis);
	 w_sifsvh.setToolTipText(Fun.Convert("Šifra svrhe putovanja"));
	 w_opis.setToolTipText(Fun.Convert("Opis svrhe putovanja"));
	 // For example, args[7] = "12" makes the field show 12, and 12 is the code the delete uses.
	 w_sifsvh.setValue(new Integer(Integer.parseInt(args[7])));
	 w_opis.setValue (new String(args[8])); 
	 // Both fields are locked, so the row deleted is always the one passed in args.
	 w_sifsvh.setEditable(false);
	 w_opis.setEditable(false);
	 w_sifsvh.setColumns(5);
	 w_opis.setColumns(35);
	 
	 // A single space keeps the status label at text height while it has no message.
	 poruka = new JLabel(" ");
	 poruka.setHorizontalAlignment(SwingConstants.CENTER);
	 poruka.setForeground(Color.red);
	 poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	 JPanel textControlsPane = new JPanel();
	 GridBagLayout gridbag = new GridBagLayout();
	 GridBagConstraints c = new GridBagConstraints();
	 textControlsPane.setLayout(gridbag);
	 
	 c.anchor = GridBagConstraints.EAST;
	 c.fill = GridBagConstraints.NONE;
	 c.weightx = 0.0;
	 c.weighty = 0.0;
	 c.gridx = 0;
	 c.gridy = 0;
	 c.gridwidth = 1;
	 c.gridheight = 1;
	 gridbag.setConstraints(l_sifsvh, c);
	 textControlsPane.add(l_sifsvh);
	 
	 c.gridx = 0;
     c.gridy = 1;
     c.gridwidth = 1;
     c.gridheight = 1;
	 gridbag.setConstraints(l_opis, c);
	 textControlsPane.add(l_opis);

	 c.anchor = GridBagConstraints.WEST;
	 c.gridx = 1;
	 c.gridy = 0;
	 c.gridwidth = 1;
	 c.gridheight = 1;
	 gridbag.setConstraints(w_sifsvh, c);
	 textControlsPane.add(w_sifsvh);
	 c.gridx = 1;
     c.gridy = 1;
     c.gridwidth = 1;
     c.gridheight = 1;
	 gridbag.setConstraints(w_opis, c);
	 textControlsPane.add(w_opis);
	 
	 // The message spans both columns; gridy 14 only puts it below rows 0 and 1, because empty
	 // GridBagLayout rows take no space.
	 c.gridwidth = GridBagConstraints.REMAINDER;
	 c.anchor = GridBagConstraints.CENTER;
	 c.gridx = 0;
     c.gridy = 14;
     gridbag.setConstraints(poruka, c);
     textControlsPane.add(poruka);

     textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));
	 JPanel leftPane = new JPanel();
     BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
     leftPane.setLayout(leftBox);
     leftPane.add(textControlsPane);

     JPanel p = new JPanel();
     wok = new JButton("Obriši");
     JButton whelp = new JButton(Fun.Convert("Pomo}"));
     wok.setMnemonic(KeyEvent.VK_O);
     whelp.setMnemonic(KeyEvent.VK_H);
     
     // The parent is refreshed after every click, whether the delete succeeded or failed.
     wok.addActionListener(new ActionListener() {
    	 public void actionPerformed(ActionEvent e) {
		 poruka.setText(" ");
		 del_putsvh();
                 parent.pomrefresh();
      }});
      
      whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
   		// For example, helpDirectory "/help" gives "/help/Pn01p05_1.pdf", which Fun.run receives.
   		String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"} ;
          try {Fun.run(ppp); } catch (Exception e) { e.printStackTrace(); }
      }});   
       
      p.add(wok);
      p.add(whelp);
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);
      
//============================================
//Main layout
//============================================
	  JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
      this.setContentPane(contentPane);

}

// **********************************************************************************
// *                         ActionListener                                         *
// **********************************************************************************
public void actionPerformed(ActionEvent e) { }

// *******************************************************************************
// *                                   Clear                                     *
// *******************************************************************************
private boolean clear_data() {
     w_sifsvh.setValue(new Integer(0) );
     w_opis.setValue(new String("") );
     poruka.setText(new String(" ") );
   return true ;
}
// *******************************************************************************
// *                                  Delete                                     *
// *******************************************************************************
private boolean del_putsvh() {
   try {
     PreparedStatement stmt;
     stmt = con.prepareStatement ("delete from  p_putsvh     where       sifsvh  =   "+w_sifsvh.getText().trim() ) ;
     stmt.executeUpdate();
     stmt.close();
     poruka.setText(Fun.Convert("Svrha putovanja obrisana."));
     poruka.setForeground(Color.green.darker());
     // Disabling the button after a success stops a second delete of the same record from this
     // window.
     wok.setEnabled(false);
   }
   catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage() );
     // The error text is followed by the driver's own message, shown in red.
     poruka.setText(Fun.Convert("Gre{ka pri brisanju: ") + sqle.getMessage());
     poruka.setForeground(Color.red);
     return false ; }
   return true ;
} 
   
//**************************************************************************************
//                                   Glavni program                                    *
//**************************************************************************************
public static void main(String[] args, Pn01p05 prnt) {
          Pn01p05_3 tf = new Pn01p05_3 	(args, prnt);
          tf.setVisible(true);
   }
}
