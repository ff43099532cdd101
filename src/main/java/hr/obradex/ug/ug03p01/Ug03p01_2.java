package hr.obradex.ug.ug03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tpartner_Combo;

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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

public class Ug03p01_2 extends MyJFrame implements ActionListener {
	
	
	private  NumberFormat	     cijeli_brojevi;
	public  static String    w_prghelp="Ug03p01_2";
	public static String	 helpDirectory	="";
	public static String	 databaseDirectory="";
	public static String	 sNameOfPdf		= "";
	public static String	 acrobatpath	= "";
	public static String	 pdfDirectory	= "";
	public static String	 dbDriver		= "";
	public static String	 dbUrl			= "";
	public static String	 dbUser			= "";
	public static String	 dbPassword		= "";


	public static Connection con ;

	public static String     w_poduzece="0";
	public static String     w_nivo="0";
	public static String     w_skladiste="0";
	public static String     w_trgovina="0";
	public static String     w_godina="0";
	public static String     w_status="0";

	public static String     w_operater="";	

		
	protected JLabel				poruka;
    public  String        werrmsg="";
    public  Torgjed_Combo   Corgjed;
    public 	JComboBox		poreziCombo		= new JComboBox();
	
	public	JFormattedTextField w_tipvir;
	public	JFormattedTextField w_nazvir;
	public 	JFormattedTextField w_svrdoz1;
	public 	JFormattedTextField w_svrdoz2;
	public 	JFormattedTextField w_ukorist1;
	public 	JFormattedTextField w_ukorist2;
	public 	JFormattedTextField w_sifinv;
	public 	JFormattedTextField w_zirop1;
	public 	JFormattedTextField w_pozivo1;
	public 	JFormattedTextField w_pozivo2;
	
	public	JFormattedTextField w_sifpart;
	
	public  Tpartner_Combo    Csifpart;

	public	static int wbrojac=0;
	public	int p_nivoorg=0;

    public	String[]	        porezi; 
	public	String[]	        sporezi; 
	
public static  JFrame f1  ;
	
static DefaultTableModel _model = new DefaultTableModel();
	

	public Ug03p01_2(String []args) throws ParseException {
		           super.setTitle(Fun.Convert("Dodavanje novog matičnog o virmanima "));

		           w_poduzece=args[0].trim();
		 		   
		           cijeli_brojevi=NumberFormat.getIntegerInstance();

		           cijeli_brojevi.setGroupingUsed(false);
		           MaskFormatter	f_naziv30 = new MaskFormatter("******************************");
		           MaskFormatter	f_naziv20 = new MaskFormatter("********************");
		           DecimalFormat    f_sifra    = new DecimalFormat( "#0"  );

		           w_sifpart = new JFormattedTextField(cijeli_brojevi);
		           w_tipvir = new JFormattedTextField(f_sifra);
		           w_nazvir = new JFormattedTextField(f_naziv30);
		           w_svrdoz1 = new JFormattedTextField(f_naziv30);
		           w_svrdoz2 = new JFormattedTextField(f_naziv30);
		           w_ukorist1 = new JFormattedTextField(f_naziv30);
		           w_ukorist2 = new JFormattedTextField(f_naziv30);
		           w_sifinv = new JFormattedTextField(f_sifra);
		           w_zirop1 = new JFormattedTextField(f_naziv20);
		           w_pozivo1 = new JFormattedTextField(f_sifra);
		           w_pozivo2 = new JFormattedTextField(f_naziv20);

		           Tpartner_Combo Csifpart = new Tpartner_Combo( w_sifpart,15 ,w_poduzece );
		          		           
		           w_tipvir.setValue(new Integer(0));
			       w_nazvir.setValue(new String(""));
			       w_svrdoz1.setValue(new String(""));
			       w_svrdoz2.setValue(new String(""));
			       w_ukorist1.setValue(new String(""));
			       w_ukorist2.setValue(new String(""));
			       w_sifinv.setValue(new Integer(0));
			       w_zirop1.setValue(new String(""));
			       w_pozivo1.setValue(new Integer(0));
			       w_pozivo2.setValue(new String(""));

			       JLabel w_sifpartLabel = new JLabel("Banka : ");
			       
			       JLabel l_tipvir = new JLabel(Fun.Convert("Tip virmana"));
			       JLabel l_nazvir = new JLabel(Fun.Convert("Naziv"));
			       JLabel l_svrdoz1 = new JLabel(Fun.Convert("Svrha doznake 1"));
			       JLabel l_svrdoz2 = new JLabel(Fun.Convert("Svrha doznake 2"));
			       JLabel l_ukorist1 = new JLabel(Fun.Convert("U korist računa 1"));
			       JLabel l_ukorist2 = new JLabel(Fun.Convert("U korist računa 2"));
			       JLabel l_sifinv = new JLabel(Fun.Convert("Šifra "));
			       JLabel l_zirop1 = new JLabel(Fun.Convert("Žiro račun"));
			       JLabel l_pozivo1 = new JLabel(Fun.Convert("Broj modela"));
			       JLabel l_pozivo2 = new JLabel(Fun.Convert("Poziv na broj"));

			       w_sifpartLabel.setLabelFor(w_sifpart);
			       
			       l_tipvir.setLabelFor(w_tipvir);
			       l_nazvir.setLabelFor(w_nazvir);
			       l_svrdoz1.setLabelFor(w_svrdoz1);
			       l_svrdoz2.setLabelFor(w_svrdoz2);
			       l_ukorist1.setLabelFor(w_ukorist1);
			       l_ukorist2.setLabelFor(w_ukorist2);
			       l_sifinv.setLabelFor(w_sifinv);
			       l_zirop1.setLabelFor(w_zirop1);
			       l_pozivo1.setLabelFor(w_pozivo1);
			       l_pozivo2.setLabelFor(w_pozivo2);

			       w_sifpart.setToolTipText("Unosi se šifra banke");
			       
			       w_tipvir.setToolTipText(Fun.Convert("Tip virmana"));
			       w_nazvir.setToolTipText(Fun.Convert("Naziv tipa viormana"));
			       w_svrdoz1.setToolTipText(Fun.Convert("Svrha doznake 1"));
			       w_svrdoz2.setToolTipText(Fun.Convert("Svrha doznake 2"));
			       w_ukorist1.setToolTipText(Fun.Convert("U korist računa 1"));
			       w_ukorist2.setToolTipText(Fun.Convert("U korist računa 1"));
			       w_sifinv.setToolTipText(Fun.Convert("Šifra "));
			       w_zirop1.setToolTipText(Fun.Convert("\u000fDiro ra\u010duna"));
			       w_pozivo1.setToolTipText(Fun.Convert("Broj modela"));
			       w_pozivo2.setToolTipText(Fun.Convert("Poziv na broj"));
			       
			       w_sifpart.setColumns( 5 );
			       w_tipvir.setColumns( 3 );
			       w_nazvir.setColumns( 25 );
			       w_svrdoz1.setColumns( 25 );
			       w_svrdoz2.setColumns( 25 );
			       w_ukorist1.setColumns( 25 );
			       w_ukorist2.setColumns( 25 );
			       w_sifinv.setColumns( 3 );
			       w_zirop1.setColumns( 25 );
			       w_pozivo1.setColumns( 3 );
			       w_pozivo2.setColumns( 25 );

			       puni_tipvir(args);
			       w_sifpart.setEditable(false);
			       w_tipvir.setEditable(false);

			       Csifpart.getComponent(0).setEnabled(false);
			                     
			       poruka  = new JLabel(" ");
			       poruka.setHorizontalAlignment( JTextField.CENTER );
			       poruka.setForeground(Color.red);
			       poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			       
			       w_sifpart.addFocusListener(new FocusAdapter() {
			   		@Override
			   		public void focusGained(FocusEvent e) {
			   			w_nazvir.requestFocus();
			   		}
			       });
			       
			       JPanel textControlsPane = new JPanel();
			       GridBagLayout gridbag = new GridBagLayout();
			       GridBagConstraints c  = new GridBagConstraints();

			       c.insets.left = 10;
			       c.insets.top = 2;
			       
			       textControlsPane.setLayout(gridbag);

			       c.anchor = GridBagConstraints.WEST;
			       c.fill = GridBagConstraints.NONE;      //reset 
			       c.weightx = 0.0;
			       c.weighty = 0.0;
			       
			       c.gridx = 0;
			       c.gridy = 0;
			       c.gridwidth = 1;
			       c.gridheight = 1;
			       gridbag.setConstraints(w_sifpartLabel, c);
			       textControlsPane.add(w_sifpartLabel);
			       c.gridx = 1;
			       c.gridy = 0;
			       c.gridwidth = 1;
			       c.gridheight = 1;
			       gridbag.setConstraints(w_sifpart, c);
			       textControlsPane.add(w_sifpart);
			       c.gridx = 3;
			       c.gridy = 0;
			       c.gridwidth = 1;
			       c.gridheight = 1;
			       gridbag.setConstraints(Csifpart, c);
			       textControlsPane.add(Csifpart);
			       
			       c.gridx = 0;
			       c.gridy = 1;
			       c.gridwidth = 1;
			       c.gridheight = 1;
			       gridbag.setConstraints(l_tipvir, c);
			       textControlsPane.add(l_tipvir);
			       c.gridx = 1;
			       c.gridy = 1;
			       c.gridwidth = 1;
			       c.gridheight = 1;
			       gridbag.setConstraints(w_tipvir, c);
			       textControlsPane.add(w_tipvir);
			       c.anchor = GridBagConstraints.EAST;
			       c.gridx = 1;
			       c.gridy = 1;
			       c.gridwidth = 1;
			       c.gridheight = 1;
			       gridbag.setConstraints(l_nazvir, c);
			       textControlsPane.add(l_nazvir);
			       c.anchor = GridBagConstraints.WEST;
			       c.gridx = 3;
			       c.gridy = 1;
			       c.gridwidth = 1;
			       c.gridheight = 1;
			       gridbag.setConstraints(w_nazvir, c);
			       textControlsPane.add(w_nazvir);
			       
			       c.gridx = 0;
			       c.gridy = 2;
			       c.gridwidth = 1;
			       c.gridheight = 1;
			       gridbag.setConstraints(l_svrdoz1, c);
			       textControlsPane.add(l_svrdoz1);
			       c.gridx = 1;
			       c.gridy = 2;
			       c.gridwidth = 1;
			       c.gridheight = 1;
			       gridbag.setConstraints(w_svrdoz1, c);
			       textControlsPane.add(w_svrdoz1);

			       c.gridx = 0;
			       c.gridy = 3;
			       c.gridwidth = 1;
			       c.gridheight = 1;
			       gridbag.setConstraints(l_svrdoz2, c);
			       textControlsPane.add(l_svrdoz2);
			       c.gridx = 1;
			       c.gridy = 3;
			       c.gridwidth = 1;
			       c.gridheight = 1;
			       gridbag.setConstraints(w_svrdoz2, c);
			       textControlsPane.add(w_svrdoz2);
			       
			       c.gridx = 0;
			       c.gridy = 4;
			       c.gridwidth = 1;
			       c.gridheight = 1;
			       gridbag.setConstraints(l_ukorist1, c);
			       textControlsPane.add(l_ukorist1);
			       c.gridx = 1;
			       c.gridy = 4;
			       c.gridwidth = 1;
			       c.gridheight = 1;
			       gridbag.setConstraints(w_ukorist1, c);
			       textControlsPane.add(w_ukorist1);
			       
			       c.gridx = 0;
			       c.gridy = 5;
			       c.gridwidth = 1;
			       c.gridheight = 1;
			       gridbag.setConstraints(l_ukorist2, c);
			       textControlsPane.add(l_ukorist2);
			       c.gridx = 1;
			       c.gridy = 5;
			       c.gridwidth = 1;
			       c.gridheight = 1;
			       gridbag.setConstraints(w_ukorist2, c);
			       textControlsPane.add(w_ukorist2);
			       
			       
			       c.gridx = 0;
			       c.gridy = 6;
			       c.gridwidth = 1;
			       c.gridheight = 1;
			       gridbag.setConstraints(l_sifinv, c);
			       textControlsPane.add(l_sifinv);
			       c.gridx = 1;
			       c.gridy = 6;
			       c.gridwidth = 1;
			       c.gridheight = 1;
			       gridbag.setConstraints(w_sifinv, c);
			       textControlsPane.add(w_sifinv);
			       
			       c.anchor = GridBagConstraints.EAST;
			       c.gridx = 1;
			       c.gridy = 6;
			       c.gridwidth = 1;
			       c.gridheight = 1;
			       gridbag.setConstraints(l_zirop1, c);
			       textControlsPane.add(l_zirop1);
			       c.anchor = GridBagConstraints.WEST;
			       c.gridx = 3;
			       c.gridy = 6;
			       c.gridwidth = 1;
			       c.gridheight = 1;
			       gridbag.setConstraints(w_zirop1, c);
			       textControlsPane.add(w_zirop1);
			       
			       
			       
			       c.gridx = 0;
			       c.gridy = 7;
			       c.gridwidth = 1;
			       c.gridheight = 1;
			       gridbag.setConstraints(l_pozivo1, c);
			       textControlsPane.add(l_pozivo1);
			       c.gridx = 1;
			       c.gridy = 7;
			       c.gridwidth = 1;
			       c.gridheight = 1;
			       gridbag.setConstraints(w_pozivo1, c);
			       textControlsPane.add(w_pozivo1);
			       
			       c.anchor = GridBagConstraints.EAST;
			       c.gridx = 1;
			       c.gridy = 7;
			       c.gridwidth = 1;
			       c.gridheight = 1;
			       gridbag.setConstraints(l_pozivo2, c);
			       textControlsPane.add(l_pozivo2);
			       c.anchor = GridBagConstraints.WEST;
			       c.gridx = 3;
			       c.gridy = 7;
			       c.gridwidth = 1;
			       c.gridheight = 1;
			       gridbag.setConstraints(w_pozivo2, c);
			       textControlsPane.add(w_pozivo2);
			       
			       c.gridwidth = GridBagConstraints.REMAINDER; //end row
			       c.anchor = GridBagConstraints.CENTER;
			       c.gridx = 0;
				   c.gridy = 9;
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

		    		    JButton wok     = new JButton("OK");
		    		    JButton wcancel   = new JButton(Fun.Convert("Clear"));
		    		    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
	
		    		    wok.setMnemonic(KeyEvent.VK_O);
		    		    wcancel.setMnemonic(KeyEvent.VK_C);
		    		    whelp.setMnemonic(KeyEvent.VK_H);


		    
		    		    wok.addActionListener(new ActionListener() {
		    		      public void actionPerformed(ActionEvent e) {
		    		        poruka.setText(" ");
		    		        
		    		        	if (ctrl_all())
		    		        	{   
		    		        		ins_orgjed();							
		    		        		Ug03p01.pomrefresh();
		    		        	}	
		    		      }
		    		    });
		    		    
		    		   
                      
		    		    wcancel.addActionListener(new ActionListener() {
		    		    	      public void actionPerformed(ActionEvent e) {		    		    	
		    		    	  	   clear_data() ;
		    		    	      }
		    		    });

		    		    whelp.addActionListener(new ActionListener() {
		    			    	      public void actionPerformed(ActionEvent A) {
		    		   				  String[] ppp = {helpDirectory +"/"+ w_prghelp + ".pdf"};
		    		   				  try {
		    		   					  Fun.run( ppp);
		    		   				  } catch (Exception e) {
		    		   					  e.printStackTrace();
		    		    			   	}
		    			    	  }
		    		     });
		    	
		    		 
	           		    
	           		  p.add( wok );
		    		  p.add( wcancel);
		    		  p.add( whelp );

		    		  BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		    		  p.setLayout(leftBox1);

		    		  JPanel contentPane = new JPanel();   
		    		  BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		    		  contentPane.setLayout(box);
		    		  contentPane.add(leftPane);
		    		  contentPane.add(p);

		    
		    setContentPane(contentPane);
		    
		    
	        
	}  //KONEC KONSTRUKTORA
	
	
	
	
	public void actionPerformed(ActionEvent e) {
	}

	private boolean    clear_data(){
		
	w_sifpart.setValue(new Integer(0));
	w_tipvir.setValue(new Integer(0));
    w_nazvir.setValue(new String(""));
    w_svrdoz1.setValue(new String(""));
  	w_svrdoz2.setValue(new String(""));
    w_ukorist1.setValue(new String(""));
    w_ukorist2.setValue(new String(""));
    w_sifinv.setValue(new Integer(0));
    w_zirop1.setValue(new String(""));
    w_pozivo1.setValue(new Integer(0));
    w_pozivo2.setValue(new String(""));
    
    return true;
    
	
    }
	
	private boolean    puni_tipvir(String []args){
		
		
		try{
			
			String sql = "select  *              " +
			"from  ttipvir_ug    " +
			"where poduzece =    ?" +
			"   and banka    =    ?" +
			"   and tipvir   =    ?";
			
	     PreparedStatement  stmt_read= con.prepareStatement(sql); 
	     stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	     stmt_read.setInt(2, Integer.parseInt(args[7].trim()));
	     stmt_read.setInt(3, Integer.parseInt(args[8].trim()));
	     ResultSet  rs = stmt_read.executeQuery();
		 
		    if (rs.next())
		    {
    	    	
                w_sifpart.setValue(new Integer(rs.getString("banka"))); 
                 
                w_tipvir.setValue(new Integer(rs.getString("tipvir")));
   				w_nazvir.setValue(new String(rs.getString("nazivr")));
                w_svrdoz1.setValue(new String(rs.getString("svrdoz1")));
		  	 	w_svrdoz2.setValue(new String(rs.getString("svrdoz2")));
                w_ukorist1.setValue(new String(rs.getString("ukorist1")));
			    w_ukorist2.setValue(new String(rs.getString("ukorist2")));
                w_sifinv.setValue(new Integer(rs.getString("sifinv")));
             	w_zirop1.setValue(new String(rs.getString("zirop1")));
		    	w_pozivo1.setValue(new Integer(rs.getString("pozivo1")));
                w_pozivo2.setValue(new String(rs.getString("pozivo2")));
  		        
		    }
		    else
		    {
		    	  	poruka.setForeground(Color.red);
	    		    poruka.setText(Fun.Convert("Podaci misteriozno nestali !!!!!"));
			        w_sifpart.setEditable(false);
					w_tipvir.setEditable(false);
			        w_nazvir.setEditable(false);
			        w_svrdoz1.setEditable(false);
			        w_svrdoz2.setEditable(false);
			        w_ukorist1.setEditable(false);
			        w_ukorist2.setEditable(false);
			        w_sifinv.setEditable(false);
			        w_zirop1.setEditable(false);
			        w_pozivo1.setEditable(false);
			        w_pozivo2.setEditable(false);
	   
		    }
		    
		    rs.close();      
		    stmt_read.close();    
		    
		 }catch  (Exception sqle){
			sqle.printStackTrace();
		 	System.out.println(sqle.getMessage());
	        w_sifpart.setEditable(false);
			w_tipvir.setEditable(false);
	        w_nazvir.setEditable(false);
	        w_svrdoz1.setEditable(false);
	        w_svrdoz2.setEditable(false);
	        w_ukorist1.setEditable(false);
	        w_ukorist2.setEditable(false);
	        w_sifinv.setEditable(false);
	        w_zirop1.setEditable(false);
	        w_pozivo1.setEditable(false);
	        w_pozivo2.setEditable(false);
	   
		 }
	    	 return true;
	     }
	
	
	private boolean    ctrl_all() {
		
		    if (w_tipvir.getText().trim().length ()==0)
		    {
			    w_tipvir.requestFocus() ;
	    		poruka.setText(Fun.Convert("Unos tipa virmana je obavezan")); 
		
		        return false;
		     }
		    if (w_tipvir.getText().trim().compareTo("0")==0)
		    {
			    w_tipvir.requestFocus() ;
	    		poruka.setText(Fun.Convert(" Tip virmana ne mo`e biti 0 !")); 
		
		        return false;
		     }
		    
		    int   pommm = Integer.parseInt(w_tipvir.getText().trim()) ;
			 
			   if (pommm > 99)
			   {
				   w_tipvir.requestFocus() ;
				   
					       poruka.setText(Fun.Convert("Tip virmana ne mo`e biti ve\u0107i od 99 !")); 
				           return false;
			   }

			   if (w_sifpart.getText().trim().compareTo("")==0)
			   {
				   w_sifpart.requestFocus() ;
				   
					       poruka.setText(Fun.Convert(" Banka ne mo`e biti 0 !")); 
				           return false;
			   }
			   else
			   {
		           String sql = "select  *              " +
		                        "from  tpartner        " +
		                        "where poduzece =    ?" +
		                        "   and  sifpart =    ?";		

		           try{
		     	     PreparedStatement  stmt_read= con.prepareStatement(sql); 
		     	     stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		     	     stmt_read.setInt(2, Integer.parseInt(w_sifpart.getText().trim()));
		     	     ResultSet   rs = stmt_read.executeQuery();

					    if (!rs.next())
					    {
					    	    poruka.setForeground(Color.red);
				    		    w_sifpart.requestFocus() ;
				    		    poruka.setText(Fun.Convert("Banka ne postoji ! ")); 
				    		    stmt_read.close();
		   	    		        return false;
					    }
					    stmt_read.close() ;
		            }	catch (Exception sqle){
				        return false;
		            }   		    

			   }
			  	  
		return true;
	}		

	private boolean ins_orgjed()
	{ 
		 String sql  ;
		 PreparedStatement  stmt  ;
    
		 try {
	      
			 	con.setAutoCommit(false);

			 	sql = "update ttipvir_ug  set "   +
			 	                     "         nazivr 	  =  ? ,"   +
			 	                     "         svrdoz1   =  ? ,"   +
			 	                     "         svrdoz2   =  ? ,"   +
			 	                     "         ukorist1  =  ? ,"   +
			 	                     "         ukorist2  =  ? ,"  +
			 	                     "         sifinv 	  =  ? ,"   +
			 	                     "         zirop1 	  =  ? ,"   +
			 	                     "         pozivo1   =  ? ,"   +
			 	                     "         pozivo2   =  ? "     +
	                                 "   where poduzece = ?" +
	                                 "   and  banka  = ?" +
	                                 "   and  tipvir = ?";   
			stmt  = con.prepareStatement(sql); 

     		   stmt.setString(1, w_nazvir.getText());
     		   stmt.setString(2, w_svrdoz1.getText());
     		   stmt.setString(3, w_svrdoz2.getText());
     		   stmt.setString(4, w_ukorist1.getText());
     		   stmt.setString(5, w_ukorist2.getText());
     		   stmt.setInt(6 ,Integer.parseInt(w_sifinv.getText()));
     		   stmt.setString(7, w_zirop1.getText());
     		   stmt.setInt(8 ,Integer.parseInt(w_pozivo1.getText()));
     		   stmt.setString(9, w_pozivo2.getText());
     		   stmt.setInt(10, Integer.parseInt(w_poduzece.trim()));
     		   stmt.setInt(11, Integer.parseInt(w_sifpart.getText().trim()));
     		   stmt.setInt(12, Integer.parseInt(w_tipvir.getText().trim()));
     		  
     		   stmt.executeUpdate();
     		   poruka.setForeground(Color.green.darker());
     		   poruka.setText("Podaci dodani");    
               con.commit();

		 } catch (Exception sqle) {
		   
			        try{ con.rollback();
			            con.setAutoCommit(true);  
				        System.out.println("rollback");  
				        Greska(sqle.getLocalizedMessage());
			       } catch (Exception e){}
			   
			   return false; 
		  }
       
		  try{ con.setAutoCommit(true); }catch (Exception e){}  
		  return true;   
   
    }  

	
	
	
	
	 private static void Greska(String   errmsg) { 
     

               JOptionPane optionPane = new JOptionPane(errmsg,
                                                     JOptionPane.WARNING_MESSAGE,
                                                     JOptionPane.DEFAULT_OPTION);


              //to ensure that dialog opened with the lookAndFeel decorations
              JDialog.setDefaultLookAndFeelDecorated(true);

              optionPane.setIcon(new ImageIcon("resources/STOP.gif"));
              final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);

              optionPane.addPropertyChangeListener(
                      new PropertyChangeListener() {
                          public void propertyChange(PropertyChangeEvent e) {
                              String prop = e.getPropertyName();

                              if (dialog.isVisible()
                               && (e.getSource() == optionPane)
                               && (("value".equals(prop)))) {
                                  dialog.setVisible(false);
                              }
                          }
                      });

              dialog.setContentPane(optionPane);

              dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
              dialog.pack();
              dialog.setLocationRelativeTo(f1);
              dialog.setVisible(true);

       }


			

	
	public static void main(String[] args) throws ParseException {
		
		 w_poduzece=args[0];
		 w_nivo=args[1];
		 w_skladiste=args[2];
		 w_trgovina=args[3]; 
		 w_godina=args[4]; 
		 w_status=args[5]; 
		 w_operater=args[6]; 
		
		 JFrame.setDefaultLookAndFeelDecorated(true);

			try {
					IniXml.IniXml();
			 } catch (Exception ep) {
					 ep.printStackTrace();
			 }

			helpDirectory = IniXml.opcije.get("helpDirectory" , "N/A");
		 	databaseDirectory = IniXml.opcije.get("databaseDirectory" , "N/A");
		 	pdfDirectory = IniXml.opcije.get("pdfDirectory" , "N/A");
	 		acrobatpath = IniXml.opcije.get("acrobatpath" , "N/A");
	 		dbDriver = IniXml.opcije.get("dbDriver" , "N/A");
	 		dbUrl = IniXml.opcije.get("dbUrl" , "N/A");
	 		dbUser = IniXml.opcije.get("dbUser" , "N/A");
	 		dbPassword = IniXml.opcije.get("dbPassword" , "N/A");
		 	

			  try { // (uspostava veze s bazom)
				  String databaseDriverName = dbDriver; 
				  Class.forName(databaseDriverName).newInstance();
				  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			      
			  } catch  (Exception sqle){
				    sqle.printStackTrace();
				 	System.out.println(sqle.getMessage());
			  }

		
		
	
    
		JFrame frame = new Ug03p01_2(args);
        
		frame.addWindowListener(new WindowAdapter(){
	        public void windowClosing(WindowEvent e){
	           
	          	try{  con.close(); } catch (Exception sqle) {
	       		 	     sqle.printStackTrace();
	       		 	     System.out.println(sqle.getMessage());
	            }

	        }
	     });
              
	     frame.setSize(800, 350);
	     Fun.center(frame);
	     frame.setVisible(true);

		
	}



}
