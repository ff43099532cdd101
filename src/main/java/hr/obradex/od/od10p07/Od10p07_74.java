package hr.obradex.od.od10p07;

/*   opis : rekapitulacija godisnjih odmora po OJ: prozor Od10p07_72 s oznacenom obradom neiskoristenog prava. */

public class Od10p07_74 extends Od10p07_72 {

	public Od10p07_74(String[] args) {
		super(args, "Rekapitulacija godi{njih odmora po OJ", "Od10p07_74", true);
	}

	public static void main(String[] args) {
		Od10p07_74 m = new Od10p07_74(args);
		m.setVisible(true);
	}
}
