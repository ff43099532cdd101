package hr.obradex.od.od20p01;

/**
 * Payslips for envelopes II, address on the left (Od20p18, "Ok L"), with the annual leave days
 * where asked.
 */
public class Od20p18_1 {

	/** args: 7 annual leave ("1"), 8-9 runs from - to, 10-11 workers from - to */
	public void main(String[] args) {
		PlatnaLista p = new PlatnaLista(args);
		// Here args[7] is annual leave, not by unit; poOj stays unset.
		p.godisnji = "1".equals(args[7].trim());
		p.obrade(args[8], args[9]);
		p.radnici(args[10], args[11]);
		p.kuverta = 1;
		p.ispisi("Placa_kuverte_L_");
	}
}
