/*
 * Builds a search dialog for payment methods: the user types part of a code and part of a
 * description, and the Traži button turns them into an SQL WHERE clause. The clause is written
 * into the parent window's sql_where field, and then the parent's pomrefresh() is called. The
 * constructor reads its settings through IniXml and opens a JDBC connection. A window listener
 * closes that connection when the window is closed. Clear empties the fields, and Pomo} opens a
 * help PDF.
 */
package hr.obradex.pn.pn01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 	PROGRAM: Pn01p01_6
 * 		Opis:Prozor za trazenje po šifri i opisu nacina placanja
 * 		Parametri:
 * 			args[0]=w_poduzece 
 * 			args[1]=w_nivo
 * 			args[2]=w_skladiste 
 * 			args[3]=w_trgovina
 *			args[4]=w_godina
 * 			args[5]=w_status
 * 			args[6]=w_operater
 */

public class Pn01p01_6  extends MyJFrame  implements ActionListener {

	/**
	 * Integer format with no thousands grouping; it backs the code field, so that field takes
	 * plain digits such as 12 rather than 1,200.
	 */
	private NumberFormat cijeli_brojevi;

	//Privremene varijable
	String w_prghelp="Pn01p01_1";

	//Promjenljive vezane za direktorije i parametre programa
	String helpDirectory="";
	String databaseDirectory="";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	Connection con;

	/**
	 * Overwritten in the constructor from args[0] to args[6], so the args array must hold at least
	 * seven elements.
	 */
	String w_poduzece="0";
	String w_nivo="0";
	String w_skladiste="0";
	String w_trgovina="0";
	String w_godina="0";
	String w_status="0";
	String w_operater="";

	JLabel poruka;
	JFormattedTextField w_sifnpl,w_opis;

	JButton wok;
	/**
	 * Window that receives the built clause in sql_where and is told to refresh.
	 */
	Pn01p01 parent;

	Pn01p01_6 frame;


	
	
public Pn01p01_6(String[] args, Pn01p01 prnt) {
		super.setTitle(Fun.Convert("Traženje načina plaćanja"));
		frame=this;
		parent=prnt;
		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];

		// Failures while loading options are only printed; each lookup below then falls back to
		// its "N/A" default.
		try {
		       IniXml.IniXml();
		     } catch (Exception ep) {
		       ep.printStackTrace();
		     }

		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A"); 
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A"); 
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");

		
		//Dohvacamo parametre za rad programa iz IniXml
		dbDriver=IniXml.opcije.get("dbDriver", "N/A"); 
		dbUrl=IniXml.opcije.get("dbUrl", "N/A"); 
		dbUser=IniXml.opcije.get("dbUser", "N/A");
		dbPassword=IniXml.opcije.get("dbPassword", "N/A");
		
		// If loading the driver or connecting fails, con stays null, and the close in
		// windowClosing throws an exception that is caught and printed.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);

		} catch (Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());  
		} 
		addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e){
            	try {
    				con.close();
    			}catch (Exception sqle) {
    				sqle.printStackTrace();
    				System.out.println(sqle.getMessage());
    			} 
            }
        });

		setSize(600, 300);
		
		Fun.center(this);

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);  //Da li zelite da imate separator za 1000


		w_sifnpl = new JFormattedTextField(cijeli_brojevi);
		w_opis = new JFormattedTextField(); 

		final JLabel l_sifnpl = new JLabel(Fun.Convert("Traži prema šifri "));
		final JLabel l_opis = new JLabel(Fun.Convert("Traži prema opisu "));

		l_sifnpl.setLabelFor(w_sifnpl);
		l_opis.setLabelFor(w_opis);

		w_sifnpl.setToolTipText(Fun.Convert("Šifra načina plaćanja"));
		w_opis.setToolTipText(Fun.Convert("Opis načina plaćanja"));
		
		w_sifnpl.setColumns(5);
		w_opis.setColumns(35);
		
		poruka=new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// Labels go right-aligned in column 0 and fields left-aligned in column 1, so each label
		// sits next to its field; the same constraints object is reused and changed between adds.
		c.anchor = GridBagConstraints.EAST;
		
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifnpl, c);
		textControlsPane.add(l_sifnpl);
		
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
		gridbag.setConstraints(w_sifnpl, c);
		textControlsPane.add(w_sifnpl);
		
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_opis, c);
		textControlsPane.add(w_opis);

		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 14 with REMAINDER puts the message under both input rows; GridBagLayout gives the
		// unused rows between them no height.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5,5,5,5)
				)
		);
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		wok = new JButton("Traži");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic('O');
		wcancel.setMnemonic('C');
		whelp.setMnemonic('H');

		wok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){

				poruka.setText(" ");

				String where="";

			   	// With both fields blank, an empty clause is handed to the parent, which removes
			   	// any earlier filter.
			   	if (w_sifnpl.getText().trim().compareTo("") == 0 && w_opis.getText().trim().compareTo("") == 0 ){
			   		where="";	
				}else{
					// navodnici se udvostručuju da unos ne prekine SQL literal
					where=where+" where "+
							" to_char(sifnpl,'0000') like '%"+w_sifnpl.getText().trim().toUpperCase().replace("'", "''")+"%' "+
							"       and upper(opis)  like '%"+w_opis.getText().trim().toUpperCase().replace("'", "''")+"%' ";
				}

				// For code 12 and description o'k, the clause is " where to_char(sifnpl,'0000')
				// like '%12%' and upper(opis) like '%O''K%' ". A blank field becomes '%%', so only
				// the other condition narrows the result. The AND means both parts must match, and
				// upper() on both sides makes the description match ignore case.
				parent.sql_where=where;

				//------------ zove pomoćnu funkciju koja osvježava tablicu novim podacima (sql_where) -----------------------------------
				poruka.setText(" ");
				// sql_where is assigned first, so the refresh that runs here uses the clause just
				// built.
				parent.pomrefresh();
			}});  
		

		wcancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				clear_data();
			}
		});
		whelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event){
				// Fun.run gets a one-element array holding the PDF path; any exception is only
				// printed.
				String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}


	/**
	 * Empty because every button has its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e){
	}
	

	
	/**
	 * Resets the two fields and the message but does not change parent.sql_where; the table stays
	 * filtered until the next search. It always returns true.
	 */
	private boolean clear_data(){

		w_sifnpl.setValue(null);;
		w_opis.setValue(new String(""));
		poruka.setText(new String(" "));

		return true;
	}
	
	/**
	 * The second parameter means this is not a JVM entry point; the parent calls it to build the
	 * dialog and show it.
	 */
	public static void main(String[] args, Pn01p01 prnt) {
		Pn01p01_6 tf = new Pn01p01_6(args, prnt);
		tf.setVisible(true);
	}
}
