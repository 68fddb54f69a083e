/*
 * Runs a console check of RE, building a pattern for each group of cases and printing Passed or
 * Failed for each case. Cases marked as ones that should not match print Passed when matches
 * returns false. It covers whole-string matching with character sets, escapes, repetition and
 * groups, then split and indexOf, and ends by timing 1000 constructions and 1000 matches.
 */
package RegularExpression;

/**
 * A set of static methods that do basic tests on the functionality of the RE class.
 */
public class UnitTest
{
	public static void main(String[] args) throws Exception
	{
		// Test 1
		RE re1 = new RE("[^://]+:////[a-zA-Z/.]+//?/s*", true);
		// The escape character is '/', so "//" is a literal slash, "/s*" is any run of whitespace
		// and "[^://]" holds every character except ':' and '/'. The match is case sensitive, so
		// the uppercase S in the input is covered by the A-Z range.
		if (re1.matches("http://www.Sample.example/"))
			System.out.println("URL Test 1 - Passed");
		else
			System.out.println("URL Test 1 - Failed");
		// Test 2
		if (re1.matches("http://www.cs.campus.example"))
			System.out.println("URL Test 2 - Passed");
		else
			System.out.println("URL Test 2 - Failed");
		// Test 3 (shouldn't match)
		if (re1.matches("http:/www.sample.example/"))
			System.out.println("URL Test 3 - Failed");
		else
			System.out.println("URL Test 3 - Passed");
		
		// Test 4
		RE re2 = new RE(".*[A-Z]+.*", false);
		// With case sensitivity off, the [A-Z] range is stored lower-cased as a-z and each input
		// character is lower-cased too, so "abcdefg" also holds a letter.
		if (re2.matches("ABCDEFG"))
			System.out.println("Inner Alpha 1 - Passed");
		else
			System.out.println("Inner Alpha 1 - Failed");
		// Test 5
		if (re2.matches("abcdefg"))
			System.out.println("Inner Alpha 2 - Passed");
		else
			System.out.println("Inner Alpha 2 - Failed");
		// Test 6
		if (re2.matches("--!!@@##lettersGoHere$$%%^^&&**"))
			System.out.println("Inner Alpha 3 - Passed");
		else
			System.out.println("Inner Alpha 3 - Failed");
		// Test 7 (shouldn't match)
		if (re2.matches("--!!@@##$$%%^^&&**"))
			System.out.println("Inner Alpha 4 - Failed");
		else
			System.out.println("Inner Alpha 4 - Passed");
		
		// Test 8
		RE re3 = new RE("(ab){0,10}((cd)*e(f(g)+h)*i)?j", true);
		// The {0,10} and ? suffixes follow a closing parenthesis, so they apply to the whole
		// group.
		if (re3.matches("abcdefghij"))
			System.out.println("Parentheses 1 - Passed");
		else
			System.out.println("Parentheses 1 - Failed");
		// Test 9
		if (re3.matches("j"))
			System.out.println("Parentheses 2 - Passed");
		else
			System.out.println("Parentheses 2 - Failed");
		// Test 10
		if (re3.matches("abababababcdcdcdcdcdefggggggggghij"))
			System.out.println("Parentheses 3 - Passed");
		else
			System.out.println("Parentheses 3 - Failed");
		// Test 11 (shouldn't match)
		if (re3.matches("abababababcdcdcdcdcdefhifghij"))
			System.out.println("Parentheses 4 - Failed");
		else
			System.out.println("Parentheses 4 - Passed");
		
		// Test 12
		RE re4 = new RE("<,>|<;>\n", true);
		// Everything after '|' forms the right alternative, so the delimiter is "<,>" or "<;>"
		// followed by a newline. The last piece, after the final delimiter, is an empty string,
		// and the checks below read only the first six pieces.
		String[] splits = re4.split("these are words<,>separated by comma<,>"
				+"tags<,>isn't it fun?<;>\nyes it is<,>"+
				"I like it a lot.<;>\n");
		if (splits[0].equals("these are words") &&
			splits[1].equals("separated by comma") &&
			splits[2].equals("tags") &&
			splits[3].equals("isn't it fun?") &&
			splits[4].equals("yes it is") &&
			splits[5].equals("I like it a lot."))
			System.out.println("Split 1 - Passed");
		else
			System.out.println("Split 1 - Failed");
		// Test 13
		if (re4.indexOf("these are words<,>separated by comma<,>tags"+
			"<,>isn't it fun?<;>\nyes it is<,>I like"+
			" it a lot.<;>\n", 0) == 15)
			System.out.println("Index 1 - Passed");
		else
			System.out.println("Index 1 - Failed");
		// Test 14 (to catch one that -could- be passed)
		// Test 15 starts at 13, the full length of "Hello<,>there", so nothing is left to match.
		if (re4.indexOf("these are words", 0) == -1)
			System.out.println("Index 2 - Passed");
		else
			System.out.println("Index 2 - Failed");
		// Test 15 (another)
		if (re4.indexOf("Hello<,>there", 13) == -1)
			System.out.println("Index 3 - Passed");
		else
			System.out.println("Index 3 - Failed");
		
		// Timing test
		long before = System.currentTimeMillis();
		// Prefixing i makes each of the 1000 patterns a different string.
		for (int i=0; i<1000; i++)
			new RE(i+"(a){1,4}((cd)+(ef)?g)*h-"+"[^://]+:"+
			"////[a-zA-Z/.]+//?", true);
		long builtTime = System.currentTimeMillis();
		// t is built after builtTime is read, so its construction is counted in neither timing.
		RE t = new RE("(a){1,4}((cd)+(ef)?g)*h-[^://]+:////"+
			"[a-zA-Z/.]+//?", true);
		long before2 = System.currentTimeMillis();
		for (int i=0; i<1000; i++)
			t.matches("aaacdcdcdefgcdgh-http://www."+
				"somewhere.example/");
		long after = System.currentTimeMillis();
		System.out.println("RE Build Time:    "+
				((builtTime-before)/1000.0)
					+"s");
		// Each average divides the total by the 1000 runs.
		System.out.println("     Avg:         "+
				((builtTime-before)/1000.0)
					/1000.0+"s");
		System.out.println("RE Matching Time: "+
				((after-before2)/1000.0)
					+"s");

		System.out.println("     Avg:         "+
				((after-before2)/1000.0)
					/1000.0+"s");
	}
}
