/*
 * Returns a fixed array of name strings, rebuilt on every call and kept in a static field; the
 * class cannot be instantiated.
 */
package soulstone.LegislatieRutiera;

public class Orase {
	private static String[] city;
	
	private Orase(){
		
	}
	
	public static String[] getCity(){
		String[] oras={"Craiova","Bucuresti","Valcea","Arad","Craiova","Galati","Timisoara","Etc","MacBook Air","Mac Mini","MacBook Pro","Etc","MacBook Air","Mac Mini","MacBook Pro"};
		city=oras;
		return city;
	}

}
