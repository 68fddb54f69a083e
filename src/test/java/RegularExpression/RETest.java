/*
 * Exercises RE as a caller would: each test builds a pattern with a case-sensitivity flag, then
 * checks one operation, such as whole match, prefix match, search, split, replace or build errors.
 * Later tests cover negated built-in sets, pattern text that follows a # code, falling back to a
 * shorter alternative when input runs out, and groups that repeat or may be skipped.
 */
package RegularExpression;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * One short test a job of RE, through RE as a caller uses it, then the faults those jobs rest on.
 */
public class RETest
{
	@Test
	public void buildsPatternAndReportsItsErrors() throws Exception
	{
		// In this syntax "/" escapes, so "//" is one literal slash and ":////" stands for "://";
		// the second input fails because it has only one slash.
		RE url = new RE("[^://]+:////[a-zA-Z/.]+//?/s*", true);
		assertTrue(url.matches("http://a.b/"));
		assertFalse(url.matches("http:/a.b"));
		// toString gives the pattern source between slashes.
		assertEquals("/[^://]+:////[a-zA-Z/.]+//?/s*/", url.toString());
		assertBuildFails("(ab", "Malformed regular expression");
		assertBuildFails("a#b", "Invalid representation type after #");
	}

	/**
	 * fail throws an AssertionError, which is not an Exception, so a pattern that builds still
	 * fails the test rather than being caught below.
	 */
	private static void assertBuildFails(String pattern, String message)
	{
		try
		{
			new RE(pattern, true);
			fail("built " + pattern);
		}
		catch (Exception e)
		{
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void wholeStringMatchGivesFailPoint() throws Exception
	{
		// The second element is the index of the first character that broke the match: 'x' at
		// position 2.
		assertArrayEquals(new Object[] {false, 2}, new RE("abc", true).matchesWithFailPoint("abx"));
	}

	@Test
	public void longestPrefixMatch() throws Exception
	{
		// Only "123" can match, so the length is 3.
		assertArrayEquals(new Object[] {true, 3}, new RE("/d+", true).beginningMatchesWithLength("123ab"));
		// The match must start at index 0; a match at index 1 does not count.
		assertFalse(new RE("<,>", true).beginningMatches("x<,>"));
	}

	@Test
	public void searchFindsNextMatch() throws Exception
	{
		RE digits = new RE("/d+", true);
		assertEquals(2, digits.indexOf("ab42c", 0));
		// Searching from 4 sees only "c", so nothing is found.
		assertEquals(-1, digits.indexOf("ab42c", 4));
		// The elements are the index just after the match (2 + 2 = 4), the text before the match,
		// and the match itself.
		assertArrayEquals(new Object[] {4, "ab", "42"}, digits.nextTokenAndDelim("ab42c7", 0));
	}

	@Test
	public void splitKeepsTrailingEmptySection() throws Exception
	{
		// The delimiter at the very end leaves an empty last section.
		assertArrayEquals(new String[] {"a", "b", ""}, new RE("<,>", true).split("a<,>b<,>"));
	}

	@Test
	public void replaceEveryMatch() throws Exception
	{
		assertEquals("r#d# c#po", new RE("/d+", true).replace("r2d2 c3po", "#"));
	}

	@Test
	public void caseSensitivity() throws Exception
	{
		// With false, [A-C] also accepts lowercase letters.
		assertTrue(new RE("[A-C]+", false).matches("abC"));
		assertFalse(new RE("ABC", true).matches("abc"));
	}

	@Test
	public void selfTestProgramPasses() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
		// The finally block restores System.out even if main throws.
		try
		{
			UnitTest.main(new String[0]);
		}
		finally
		{
			System.setOut(out);
		}
		int passed = 0;
		// Any line ending in "- Failed" fails the test, with that line as the message.
		for (String line : captured.toString().split("\n"))
		{
			assertFalse(line, line.trim().endsWith("- Failed"));
			if (line.trim().endsWith("- Passed"))
				passed++;
		}
		assertEquals(15, passed);
	}

	@Test
	public void negatedBuiltInSetsExcludeTheirClass() throws Exception
	{
		assertFalse(new RE("/D", true).matches("5"));
		assertFalse(new RE("/W", true).matches("a"));
		assertFalse(new RE("/S", true).matches(" "));
		assertTrue(new RE("/D", true).matches("x"));
		assertTrue(new RE("/W", true).matches("!"));
		assertTrue(new RE("/S", true).matches("x"));
	}

	@Test
	public void patternAfterHexCodeIsParsed() throws Exception
	{
		assertTrue(new RE("#x41.", true).matches("AB"));
		assertTrue(new RE("#x41#x42", true).matches("AB"));
		assertTrue(new RE("#x41[bc]", true).matches("Ab"));
		assertFalse(new RE("#x41[bc]", true).matches("A[bc]"));
		assertTrue(new RE("#x41/d", true).matches("A5"));
	}

	@Test
	public void shorterCandidateTriedWhenInputRunsOut() throws Exception
	{
		RE re = new RE("abc|a", true);
		// "abc" runs out of input after "ab", so the shorter alternative "a" is used, giving
		// length 1.
		assertArrayEquals(new Object[] {true, 1}, re.beginningMatchesWithLength("ab"));
		assertEquals(0, re.indexOf("ab", 0));
		// The match "a" at index 1 splits "xaby" into "x" and "by".
		assertArrayEquals(new String[] {"x", "by"}, re.split("xaby"));
		RE optional = new RE("a(bc)?", true);
		assertTrue(optional.beginningMatches("ab"));
		assertEquals("x-bz", optional.replace("xabz", "-"));
	}

	@Test
	public void optionalCharacterDoesNotEndPattern() throws Exception
	{
		// Skipping or taking the optional a, a b must still follow.
		assertFalse(new RE("a?b", true).matches("a"));
		assertFalse(new RE(".?[ab]", true).matches("1"));
		assertTrue(new RE("a?b", true).matches("b"));
		assertTrue(new RE("a?b", true).matches("ab"));
		assertTrue(new RE(".?[ab]", true).matches("1a"));
	}

	@Test
	public void repeatedGroupWhoseStartLoops() throws Exception
	{
		RE star = new RE("(a*b)*", true);
		// "a" starts a group whose closing b never comes.
		assertFalse(star.matches("a"));
		assertTrue(star.matches("aabb"));
		assertTrue(star.matches(""));
		RE maybe = new RE("(a*b)?", true);
		assertFalse(maybe.matches("aa"));
		assertTrue(maybe.matches("aab"));
		assertFalse(new RE("(a*b)+", true).matches("aba"));
		assertTrue(new RE("(a*b)+", true).matches("abb"));
		assertFalse(new RE("((ab)*c)?", true).matches("ab"));
		assertTrue(new RE("((ab)*c)?", true).matches("ababc"));
		assertFalse(new RE("(a*b){0,2}", true).matches("a"));
		assertTrue(new RE("(a|b)*c", true).matches("abbac"));
	}
}
