/*
 * Shows, in a Swing frame, the rows that a JDBC query reads from table tpdvsta_2014 for one
 * w_poduzece value: the row number and two dates converted to dd.mm.yyyy. The constructor takes
 * seven positional arguments, loads options through IniXml, opens the shared connection con, fills
 * the JTable through getFileStats, and lays out the table, the buttons and a message label with
 * XmFormLayout. The add, edit and print buttons build a String array from the context fields, plus
 * the selected row's cells for edit and print, and hand it to other screens. pomrefresh re-runs
 * the query and rebuilds the table model. The fields con, jt, _model, vnames and poruka are shared
 * between the constructor, the listeners and the refresh method.
 */
package hr.obradex.mpvp.pd51p01;

import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ispravak.ispravak_button;
import hr.obradex.button.stampa.stampa_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Pd51p01 extends MyJFrame  { 
	    public String w_prghelp = "Pd51p01";
		public String helpDirectory = "";
		public String databaseDirectory = "";
		public String sNameOfPdf = "";
		public String acrobatpath = "";
		public String pdfDirectory = "";
		public String dbDriver ="";
		public String dbUrl="";
		public String dbUser="";
		public String dbPassword="";
		public Connection con;
		/**
		 * Holds the row count read by the latest getFileStats call, which caps how many result
		 * rows are copied.
		 */
		public			int wbrojac=0;
		protected JLabel poruka; 
		/**
		 * Static, so every instance shares it; each constructor overwrites it from the options,
		 * falling back to dd/MM/yyyy.
		 */
		public static String dateFormat = "dd/MM/yyyy";
		public String w_poduzece = "0";
		public String w_nivo="0";
		public String w_skladiste="0";
		public String w_trgovina="0";
		public String w_godina="0";
		public String w_status="0";
		public String w_operater="";
		/**
		 * Refers to this frame so the anonymous listeners can pass it on, since inside a listener
		 * "this" is the listener object.
		 */
		Pd51p01 f1;
  
	       public JTable jt;  
	       /**
	        * Starts empty; the constructor builds jt from vectors instead, and this model is only
	        * put into the table by pomrefresh.
	        */
	       public DefaultTableModel _model = new DefaultTableModel();
	       public Vector vnames;
	      
	/**
	 * args needs at least seven entries, in the order read below, or the constructor throws
	 * ArrayIndexOutOfBoundsException before the window exists.
	 */
	public Pd51p01(String[] args) {
		super();
		
		setTitle("2014 - Stavke PDV obrazca");
		
		f1 = this;
		setSize(650,650);
	
		Fun.center(this);
		
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		
		
		
		try
		 
        {
                // A failure here is only printed; the lookups below then return their fallback
                // values ("N/A", or the default date pattern) for missing keys.
                IniXml.IniXml();
            
        } catch (Exception ep) {
        	ep.printStackTrace();
       
        }
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl= IniXml.opcije.get("dbUrl", "N/A");
	    dbUser= IniXml.opcije.get("dbUser", "N/A");
	    dbPassword= IniXml.opcije.get("dbPassword", "N/A");
	    
	    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
		

		try
		{
			String databaseDriverName = dbDriver;
			// If loading the driver or connecting fails, con stays null, and the later query calls
			// throw inside getFileStats, whose catch prints the error and returns null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			
 

		} catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
  
        
        // pocetak. kod za zatvaranje veze na bazu
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				try {
					
					
					// Any error while closing is swallowed so the window still closes.
					con.close();
				} catch (Exception e1) {
					

				}
				
			}
		});
		// kraj. kod za zatvaranje veze na bazu


            Vector stats = getFileStats(args[0]);
            // Kept in a field so pomrefresh can give the rebuilt model the same three headers.
            vnames = new Vector();
  
            vnames.add(Fun.Convert("Red.br."));
            vnames.add(Fun.Convert("Od datuma"));
            vnames.add(Fun.Convert("Do datuma"));
            
            // Each row vector from getFileStats holds three values, matching the three headers in
            // this order.
            jt = new JTable (stats, vnames);
           
            
            // With auto-resize off, the widths below (150, 172, 172) are kept, and the scroll pane
            // scrolls horizontally when the table is wider than the view.
            jt.setAutoResizeMode (jt.AUTO_RESIZE_OFF);

            jt.setColumnSelectionAllowed(false);
            
            JScrollPane jsp = new JScrollPane(jt);
            // The scroll pane is later added to textControlsPane, which moves it there because a
            // Swing component has only one parent; that panel then becomes the content pane.
            getContentPane().add(jsp, BorderLayout.CENTER);
           
            getContentPane().setBounds(75,90,800,800);
             
          
            
            Font pomfont = new java.awt.Font("Dialog", Font.BOLD, 15);
            jt.getTableHeader().setFont(pomfont);
               
    
            jt.getColumnModel().getColumn(0).setPreferredWidth(150);
            jt.getColumnModel().getColumn(1).setPreferredWidth(172);
            jt.getColumnModel().getColumn(2).setPreferredWidth(172);
          
             TableColumn namecol = jt.getColumnModel().getColumn(0);
             // One right-aligned renderer instance is shared by all three columns.
             DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
             renderer.setHorizontalAlignment(SwingConstants.RIGHT);
             namecol.setCellRenderer(renderer);
             
           
             
             TableColumn namecol0 = jt.getColumnModel().getColumn(0);
             namecol0.setCellRenderer(renderer);
             
          
             
             TableColumn namecol1 = jt.getColumnModel().getColumn(1);
             namecol1.setCellRenderer(renderer);
             
             
             
             TableColumn namecol3 = jt.getColumnModel().getColumn(2);
             namecol3.setCellRenderer(renderer);
      
        
    // kraj podataka za table
 		 
 		    JButton JB_dodavanje =new dodaj_button();
 		   //-----------------------------------------------------------------
 		 

 					
 					JB_dodavanje.setToolTipText("Dodavanje novih stavki PDV-a");
 					JB_dodavanje.setBorderPainted(false);
 					// Alt+D triggers the button from the keyboard.
 					JB_dodavanje.setMnemonic(KeyEvent.VK_D);
 					
 	
 					
 					
 		    

 					 JButton JB_ispravak = new ispravak_button();

 					//-----------------------------------------------------------------

 					 JB_ispravak.setToolTipText("Ispravak selektirane stavke");
 					 JB_ispravak.setBorderPainted(false);
 					 JB_ispravak.setMnemonic(KeyEvent.VK_I);  
 					
 		
 					 
		                JButton JB_brisi = new JButton ("     Brisanje     ");

				        JB_brisi.setMnemonic(KeyEvent.VK_B); 
				       
				         
 					
	            		//  stampa
	            		 JButton JB_stampa = new stampa_button();
	            		
	            		 JB_stampa.setMnemonic(KeyEvent.VK_P);  
	            		 JB_stampa.setBorderPainted(false);
	            		 JB_stampa.setToolTipText("Štampa ");
	            		
	 					 
	            		 
	            	
	            			 JButton JB_trazi = new JButton (Fun.Convert("        Tra`i        "));

		 					
		        		
		            		
		            		JB_trazi.setMnemonic(KeyEvent.VK_T);  
		            		
		            		//-----------------------------------------------------------------

		            		 JButton JB_refres = new ispravak1_button();

		            		//-----------------------------------------------------------------

		            		 JB_refres.setBorderPainted(false);
		            		 JB_refres.setMnemonic(KeyEvent.VK_I);  
		            		 JB_refres.setToolTipText("Osvježi");
		            		 
		            		 //-----------------------------------------------------------------
		            		 JButton JB_help = new help_button();

		            		//-----------------------------------------------------------------

		            		JB_help.setBorderPainted(false);
		            		JB_help.setMnemonic(KeyEvent.VK_H);  
		            
		            		
		            	//.....................................................................................
					
		            	    JB_dodavanje.addActionListener(new ActionListener() {
	    					public void actionPerformed(ActionEvent A) {
	    						
	    						// Twelve slots: 0 to 5 carry the context fields, 6 ends up holding
	    						// the operator, and 7 and 8 are left empty because no row is
	    						// involved when adding.
	    						String par[]={"","","","","","","","","","","",""};
	        					
	        					par[0]=w_poduzece ;
	        					par[1]=w_nivo;
	        					par[2]=w_skladiste;
	        					par[3]=w_trgovina;
	        					par[4]=w_godina;
	        					par[5]=w_status;
	        					par[6]="Pd51p01_1";
	    						
	    						try {
	    							
	    							par[6]= w_operater;
	    							par[7]="";
	    							par[8]="";
	    							
	    							 
	    							 // Receives this frame together with the parameters.
	    							 Pd51p01_2.main(par,f1);
	    							 // Clears the message label after the child screen is opened.
	    							 poruka.setForeground(Color.red);
	    							 poruka.setText(Fun.Convert (" "));
	    							
	    					    } catch (Exception ep) {
	    					    	ep.printStackTrace();
	    					   
	    					    }
	    								
	    					}
	    				});
		            	
	    				JB_ispravak.addActionListener(new ActionListener() {
	    					public void actionPerformed(ActionEvent A) {
								
								// getSelectedRow returns -1 when no row is selected, which sends
								// control to the message branch below.
								int yk = jt.getSelectedRow();
								
								
								
								String par[]={"","","","","","","","","","","","","","","",""};
        					
        					par[0]=w_poduzece ;
        					par[1]=w_nivo;
        					par[2]=w_skladiste;
        					par[3]=w_trgovina;
        					par[4]=w_godina;
        					par[5]=w_status;
        					par[6]="Pd21p01_1";
						    
						      try  { if (yk > -1)
					      	    {
		        					par[6]= w_operater;
									// Cells are read as displayed, so the dates reach the child
									// already converted, e.g. a stored 2014-03-15 arrives as
									// "15.03.2014"; slot 11 gets the row number from column 0.
									par[7]= jt.getValueAt(yk, 1).toString();
							    	par[8]= jt.getValueAt(yk,2).toString();
									par[9]= " ";
									par[10]=" ";
									par[11]=jt.getValueAt(yk,0).toString();
									
									// Receives this frame together with the parameter array.
									Pd51p01_1.main(par,f1);
									poruka.setForeground(Color.red);
									 poruka.setText(Fun.Convert (" "));
									
						      	    }
						      	    else
						      	    {              			
		      	    	            poruka.setForeground(Color.red);
						       		poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za ispravak"));
						      	}
					    } catch (Exception ep) {
					    	ep.printStackTrace();
					   
					    }
		
							
	    					}
	    				});
	    				
	    				JB_brisi.addActionListener(new ActionListener() {
	    					public void actionPerformed(ActionEvent A) {
	    						
	    					}
						});
	    				
						JB_stampa.addActionListener(new ActionListener() {
	    					public void actionPerformed(ActionEvent A) {
									
									// Same selection rule and slot layout as the edit button, so
									// the print screen gets the same values for the chosen row.
									int yk = jt.getSelectedRow();
									
	    					String par[]={"","","","","","","","","","","","","","","",""};
	    					
	    					par[0]=w_poduzece ;
	    					par[1]=w_nivo;
	    					par[2]=w_skladiste;
	    					par[3]=w_trgovina;
	    					par[4]=w_godina;
	    					par[5]=w_status;
	    					par[6]="Pd21p01";
						    
						      try  { if (yk > -1)
					      	    {
		        					par[6]= w_operater;
									par[7]= jt.getValueAt(yk, 1).toString();
							    	par[8]= jt.getValueAt(yk,2).toString();
									par[9]= " ";
									par[10]=" ";
									par[11]=jt.getValueAt(yk,0).toString();
									// Only the parameter array is passed here, not the frame.
									hr.obradex.mpvp.pd61p01.Pd61p03_23.main(par);
									poruka.setForeground(Color.red);
									 poruka.setText(Fun.Convert (" "));
									
						      	    }
						      	    else
						      	    {              			
		      	    	            poruka.setForeground(Color.red);
						       		poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za štampu"));
						      	}
					    } catch (Exception ep) {
					    	ep.printStackTrace();
					   
					    }
		
							
	    					}
	    				});
	    						
	    				JB_refres.addActionListener(new ActionListener() {
	    					public void actionPerformed(ActionEvent A) {
	    						 // Re-reads the rows for the current w_poduzece and clears the
	    						 // message.
	    						 pomrefresh();
								
	    					}
	    				});
	    				
	    				JB_help.addActionListener(new ActionListener() {
	    					public void actionPerformed(ActionEvent A) {
	    						// Builds one path argument, e.g. helpDirectory "/help" gives
	    						// "/help/Pd51p01.pdf", and hands it to Fun.run.
	    						String []ppp={new StringBuilder().append(helpDirectory).append("/").append(w_prghelp).append(".pdf").toString()};
	    						
	    						try {
	    							Fun.run(ppp);
	    						} catch (Exception e){
	    							e.printStackTrace();
	    						}
	 							
	    					}
	    				});
      
      //------------------------------------------------------
		 
			poruka=new JLabel ("            ");
			// The label is created after the listeners are registered; they read the field only
			// when clicked, by which time it is set.
			poruka.setHorizontalAlignment(JLabel.CENTER);
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
			
			JPanel por = new JPanel();

			por.setLayout(new GridLayout());
			por.add(poruka);
			// Fixes the message strip at 590 by 20 pixels; the constraints below center it at the
			// bottom of the form.
			por.setPreferredSize(new Dimension(590,20));
 		 
 
 		    JLabel l_okvir1 = new JLabel(" ");
			// The constraints set this label one pixel outside the message panel on each side, so
			// its lowered bevel appears as a frame around the message.
			l_okvir1.setBorder(BorderFactory.createLoweredBevelBorder());
			l_okvir1.setBackground(Color.GREEN.darker());
			
			
			
			JPanel textControlsPane = new JPanel(); 
			int w_x_koord=200;
 	 		int w_x_koord1=300;
 
		
	
 	 	// Each string ties an edge of a component, named by the key used in add below, to an edge
 	 	// of the form or of another component, with a pixel offset; the buttons stack downward at
 	 	// the message panel's left edge with 10-pixel gaps, and the table fills the area to the
 	 	// right of JB_help down to 10 pixels above the message panel.
 	 	String constraints[]={"jsp.top=form.top+10", 
    			"jsp.left=JB_help.right+10",
    			"jsp.right=por.right",
    			"jsp.bottom=por.top-10",
    			"por.bottom=form.bottom-10",
    			"por.hcenter=form.hcenter",
    			"JB_dodavanje.top=form.top+10", 
    			"JB_dodavanje.left=por.left",
    			"JB_ispravak.top=JB_dodavanje.bottom+10", 
    			"JB_ispravak.left=por.left",
    			"JB_stampa.top=JB_ispravak.bottom+10", 
    			"JB_stampa.left=por.left",
    			"JB_refres.top=JB_stampa.bottom+10", 
    			"JB_refres.left=por.left",
    			"JB_help.top=JB_refres.bottom+10", 
    			"JB_help.left=por.left",
    			
    			"l_okvir1.top=por.top-1", 
    			"l_okvir1.left=por.left-1",
    			"l_okvir1.right=por.right+1",
    			"l_okvir1.bottom=por.bottom+1"
    			
    			
    			
    			};

 	 		        XmFormLayout mfm = new XmFormLayout(constraints);
   	 				mfm.setDebug(false);
   	 				textControlsPane.setLayout(mfm);
   	 
 	 				textControlsPane.setPreferredSize(new Dimension(800,570));
 	 			// The key must match the component name used in the constraint strings, or that
 	 			// component's constraints do not apply to it.
 	 			textControlsPane.add("jsp",jsp);	
 	 			
 	 			textControlsPane.add("por",por);	
 	 			
 	 			
 	 			textControlsPane.add("JB_dodavanje",JB_dodavanje);
	 			textControlsPane.add("JB_ispravak",JB_ispravak);
	 			 
	 			textControlsPane.add("JB_stampa",JB_stampa);
	 			 
	 			textControlsPane.add("JB_refres",JB_refres);
	 		
	 			textControlsPane.add("JB_help",JB_help);
	 			
	     		
	 			textControlsPane.add("l_okvir1",l_okvir1);
 				 
 				 
 				 // Replaces the default content pane, so the table, buttons and message label
 				 // appear inside this form-laid-out panel.
 				 setContentPane(textControlsPane);
 				
 				
 				
 				
                addWindowListener(new WindowAdapter()
                 {
                   public void windowClosing(WindowEvent e)
                    {
                       
                    }
                   });
	
}
//-----------------------------------------------------------


  public Vector getFileStats(String w_poduzece) {
		
		 // Runs a count query and a row query with the same filter, then copies up to the counted
		 // number of rows into three-entry vectors; any exception is printed and null is returned.
		 // The parameter shadows the field of the same name.
		 try{
		       
			 // Left empty, so both queries filter only on poduzece; rows come newest-first by
			 // redbr.
			 String where="";
	    	
	         String sql ="select * from tpdvsta_2014   where poduzece = ?"+where+" order by poduzece,redbr desc,datumod,datumdo ";
	        Fun.MyDebug(sql);
			 String sql_count =" select count(*) from tpdvsta_2014  where poduzece = ?"+where;
	   		 
	   		// The value is bound as a parameter, so it is sent to the driver as data and not
	   		// spliced into the SQL text.
	   		PreparedStatement stmt_read = con.prepareStatement(sql);
	   		stmt_read.setString(1, w_poduzece);
	   		ResultSet rs = stmt_read.executeQuery();
	   		
	   		PreparedStatement stmt_count = con.prepareStatement(sql_count);
	   		stmt_count.setString(1, w_poduzece);
	   		ResultSet rs1 = stmt_count.executeQuery();
	   		rs1.next();
	   		// Stored in the field, so the loop bound and the field both reflect this call; with
	   		// zero matches, an empty vector is returned.
	   		wbrojac = rs1.getInt(1);
	   		
	   		rs1.close();
	   		stmt_count.close();
            
           Vector results = new Vector();
		    Vector red = null;
		    
		   
		    int i=0;
            
            // The break stops early if the row query returns fewer rows than were counted.
            for (i=0;i<wbrojac;i++)
            {if (rs.next()==false){break;}
            
            	  red = new Vector();
            	
            	  red.add(rs.getString("redbr"));
            	  
            	try {
                     String ddd = rs.getString("datumod");
                     
                     
                     
                   // Expects text shaped like yyyy-mm-dd: for "2014-03-15", substring(8) is "15",
                   // (5,7) is "03" and (0,4) is "2014", giving "15.03.2014". substring(8) keeps
                   // everything from index 8 to the end.
                   String dday = ddd.substring(8);
                   String dmonth = ddd.substring(5,7);
                   String dyear = ddd.substring(0,4);
                   
                   
                   String novi_datum =dday+"."+dmonth+"."+dyear;
                   
                   red.add(novi_datum);
                   
                   ddd = rs.getString("datumdo");
                   
                   
                   
                    dday = ddd.substring(8);
                    dmonth = ddd.substring(5,7);
                    dyear = ddd.substring(0,4);
                   
                   
                   novi_datum =dday+"."+dmonth+"."+dyear;
                   
                   red.add(novi_datum);
            	  }
                  catch (Exception sqlf)
                   {
                	  // Reached when a date column is null or too short for the substrings; blank
                	  // placeholders are added in place of the dates.
                	  red.add("  .  .    ");
                	  red.add("  .  .    ");
                	   
                   }
            	  
            	  results.add(red);
            }

   
	   		
            // Reached only on the normal path; the statements are closed after the rows are
            // copied.
            rs.close();
            stmt_read.close();
            return results;
            }
                catch (Exception sqle)
                {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());
                        
                        return null;
                }	
	
	}
	
	
	//--------------------------------------------------
	
	
	public void pomrefresh()
	{   
		
        // Re-runs the query for the frame's w_poduzece.
        Vector pom = getFileStats(w_poduzece);
        _model.setDataVector(pom,vnames);
            
            // Setting the model lets the table recreate its columns, which drops the widths and
            // renderers set earlier, so both are applied again below.
            jt.setModel(_model);
        
            jt.getColumnModel().getColumn(0).setPreferredWidth(150);
            jt.getColumnModel().getColumn(1).setPreferredWidth(172);
            jt.getColumnModel().getColumn(2).setPreferredWidth(172);
            
            TableColumn namecol = jt.getColumnModel().getColumn(0);
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(SwingConstants.RIGHT);
            namecol.setCellRenderer(renderer);
          
            TableColumn namecol0 = jt.getColumnModel().getColumn(0);
            namecol0.setCellRenderer(renderer);
            
            
            TableColumn namecol1 = jt.getColumnModel().getColumn(1);
            namecol1.setCellRenderer(renderer);
            
           
            TableColumn namecol3 = jt.getColumnModel().getColumn(2);
            namecol3.setCellRenderer(renderer);
         // Clears any earlier message, such as the prompt to select a row.
         poruka.setForeground(Color.red);
        		 poruka.setText(Fun.Convert (" "));
		
	}
	
	//-------------------------------------------------
	
	public static void main(String[] args) {
		try {
			// Passes the program arguments straight to the constructor, which needs at least seven
			// of them.
			Pd51p01 tf = new Pd51p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
