package hr.obradex.mpvp.mp46p03;

import hr.obradex.mpvp.mp31p01.Mp31p01_Kalk;

/**
 * Kalkulacija stavke zapisnika o dizanju/spustanju cijena: isti izracun kao Mp31p01_Kalk (nova
 * MP cijena uz kalkulaciju zadnje primke), upisan u polja zapisnika Mp46p03_1.
 */
public class Mp46p03_Kalk {

	/** Racuna kalkulaciju i upisuje je u zapisnik f2, prije nego sto on spremi stavku. */
	public static void main(String[] par, Mp46p03_1 f2) {
		// The result fields of Mp31p01_Kalk are read right after construction.
		Mp31p01_Kalk k = new Mp31p01_Kalk(par);
		// Every result field is copied one by one. A field added to Mp31p01_Kalk reaches the
		// record only if a line is added here.
		f2.s_formula = k.s_formula;
		f2.s_kalkulacija_0 = k.s_kalkulacija_0;
		f2.s_kalkulacija_1 = k.s_kalkulacija_1;
		f2.s_kalkulacija_2 = k.s_kalkulacija_2;
		f2.s_kalkulacija_3 = k.s_kalkulacija_3;
		f2.s_kalkulacija_4 = k.s_kalkulacija_4;
		f2.s_kalkulacija_5 = k.s_kalkulacija_5;
		f2.s_kalkulacija_6 = k.s_kalkulacija_6;
		f2.s_kalkulacija_7 = k.s_kalkulacija_7;
		f2.s_kalkulacija_8 = k.s_kalkulacija_8;
		f2.s_kalkulacija_9 = k.s_kalkulacija_9;
		f2.s_kalkulacija_10 = k.s_kalkulacija_10;
		f2.s_kalkulacija_11 = k.s_kalkulacija_11;
		f2.s_kalkulacija_12 = k.s_kalkulacija_12;
		f2.s_kalkulacija_13 = k.s_kalkulacija_13;
		f2.s_kalkulacija_14 = k.s_kalkulacija_14;
		f2.s_kalkulacija_15 = k.s_kalkulacija_15;
		f2.s_kalkulacija_16 = k.s_kalkulacija_16;
		f2.s_kalkulacija_17 = k.s_kalkulacija_17;
		f2.s_kalkulacija_18 = k.s_kalkulacija_18;
		f2.s_kalkulacija_19 = k.s_kalkulacija_19;
		f2.s_kalkulacija_20 = k.s_kalkulacija_20;
		f2.s_kalkulacija_21 = k.s_kalkulacija_21;
		f2.s_kalkulacija_22 = k.s_kalkulacija_22;
		f2.s_kalkulacija_23 = k.s_kalkulacija_23;
		f2.s_jfakvrije = k.s_jfakvrije;
		f2.s_jnabvrije = k.s_jnabvrije;
		f2.s_jrabat = k.s_jrabat;
		f2.s_jtros1 = k.s_jtros1;
		f2.s_jtros2 = k.s_jtros2;
		f2.s_jtros3 = k.s_jtros3;
		f2.s_jmpmarza = k.s_jmpmarza;
		f2.s_stopapor = k.s_stopapor;
		f2.s_jmpvrije = k.s_jmpvrije;
	}
}
