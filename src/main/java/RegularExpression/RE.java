package RegularExpression;

import java.util.LinkedList;
import java.util.Vector;

/**
 * This class encapsulates all the regular expression code.  It simply needs to be
 * instantiated with a regular expression and it can be used for matching, indexOf, and
 * simple search/replace.
 * 
 * Besides that all the other NFA special characters work providing the proper escape commands
 * are issued for each character.
 */
public class RE
{
	/** Whether or not this regular expression is case sensitive */
	private boolean casesensitive;
	
	/** The NFA representation of this regular expression */
	private NFA automaton;
	
	/** A duplication of the regular expression used to build this one */
	private String re;
	
	/** Custom character sets that we can test for */
	   private static final char SET_DIGIT				  = 256;
	   private static final char SET_NONDIGIT            = 257;
	   private static final char SET_WHITESPACE          = 258;
	   private static final char SET_NONWHITESPACE       = 259;
	   private static final char SET_ALPHANUMERIC        = 260;
	   private static final char SET_NONALPHANUMERIC     = 261;
	   private static final char SET_NONNEWLINE          = 262;
	/**
	 * Each bracket set becomes the symbol charsetbase plus its index in charsets. The seven
	 * built-in set symbols sit at 256 to 262, above single-byte characters, so the first bracket
	 * set is symbol 263.
	 */
	private char charsetbase = (SET_NONNEWLINE + 1);
	private Vector charsets = new Vector();
	
	
	/**
	 * Blank construct.  This is useful for subclasses that do not need to create
	 * an automaton.
	 */
	public RE(){}
	
	/**
	 * This constructor takes in the regular expression and builds the default "limited" automaton directly.
	 */
	public RE(String re, boolean casesensitive) throws Exception
	{
		// Prep
		this.re = re;
		// This must be set before buildNFA, which lowercases pattern characters and set ranges
		// when it is false.
		this.casesensitive = casesensitive;
		
		// Build the automaton (self-contained automaton)
		automaton = buildNFA(re);
		
		// Trim Excess
		automaton.shrinkfit();
	}
	
	/**
	 * Returns the automaton that was built fro this regular expression
	 */
	public NFA getAutomaton()
	{
		return automaton;
	}
	
	/**
	 * This method looks for the first matching sequence in the string starting at the given index.
	 * 
	 * @param query    String to search
	 * @param start    Start index of query
	 * @return  [0]:  END index (next spot after the match)
	 *          [1]:  PREVIOUS TOKEN (that did not match)
	 *          [2]:  STRING Matched (the token, burned up first) or null if no match
	 */
	public Object[] nextTokenAndDelim(String query, int start)
	{
		// Return Array and loop indeces
		Object[] results;
		
		// The earliest index wins, and at each index candidates are tried from the longest
		// remaining length down.
		int strlen = query.length();
		
		// A start equal to the length still returns a result with an empty previous token; only a
		// start beyond it returns null, which is what ends split. Splitting "a<,>" on "<,>" gives
		// end 4, then end 5 with previous token "", then null.
		if (start > strlen)
			return null;
		
		// Iterates through the string, checking each length up to the longest remaining
		// string segment, until it finds a match.
		for (int index=start; index<strlen; index++)
			for (int len=strlen-index; len>0; len--)
			{
				// Substring that will be matched
				String test = query.substring(index, index+len);
				
				// Check for the match and perform a quick optimization of determining how much
				// we can skip
				Object[] tmpResult = matchesWithFailPoint(test);
				// If test fails at character j, every longer candidate holds the same failing
				// prefix. The update below therefore makes the next length tried j: a 10-character
				// candidate failing at j = 2 sets len to 3, then len-- makes it 2. If it only ran
				// out of input (j = len), the next shorter length is tried.
				if (((Boolean)tmpResult[0]).booleanValue())
				{
					// Return the new index to start from and the string definition
					results = new Object[3];
					results[0] = new Integer(index+len);
					results[1] = query.substring(start, index);  // Previous non-matching tokens
					results[2] = test;  // The char (once returned by the NFA)
					return results;
				}
				
				// Continue with the length of the part before the fail point (len-- follows)
				len = ((Integer)tmpResult[1]).intValue() >= len
						? len : ((Integer)tmpResult[1]).intValue()+1;
			}
		
		// Return the new index to start from and the string definition (null, since
		// we did not match anything)
		results = new Object[3];
		// Length+1 puts the next call past the end, so that call returns null.
		results[0] = new Integer(query.length()+1);
		results[1] = query.substring(start);  // All non-matching tokens (to the end of the string)
		results[2] = null;
		return results;
	}
	
	/**
	 * Returns true if the beginning of the provided string matches fully with this regular expression
	 */
	public boolean beginningMatches(String query)
	{
		return ((Boolean)beginningMatchesWithLength(query)[0]).booleanValue();
	}
	
	/**
	 * This method returns a boolean value stating whether or not the beginning of the given string
	 * matches the regular expression associated with this class.
	 * 
	 * @param query    The string to match
	 * @return [0]:  TRUE if string matched or FALSE if not
	 *         [1]:  MATCH Length
	 */
	public Object[] beginningMatchesWithLength(String query)
	{
		Object[] results;
		
		// Iterates through the string, checking each length until it finds a match.  This
		// ensures that we get the *longest* matching string possible.
		for (int strlen=query.length(); strlen>=0; strlen--)
		{
			// Substring that will be matched
			String test = query.substring(0, strlen);
			
			// Check for the match and perform a quick optimization of determining how much
			// we can skip
			Object[] tmpResult = matchesWithFailPoint(test);
			if (((Boolean)tmpResult[0]).booleanValue())
			{
				results = new Object[2];
				results[0] = new Boolean(true);
				results[1] = new Integer(strlen);
				return results;
			}
			
			// Continue with the length of the part before the fail point (strlen-- follows)
			strlen = ((Integer)tmpResult[1]).intValue() >= strlen
					? strlen : ((Integer)tmpResult[1]).intValue()+1;
		}
		
		// Return the new index to start from and the
		// string definition (null, since we did not match anything)
		results = new Object[2];
		results[0] = new Boolean(false);
		// No length is given on failure; beginningMatches reads only [0].
		results[1] = null;
		return results;
	}
	
	/**
	 * Returns true if the whole string matches with the regular expression that this
	 * class builds an NFA based on.
	 */
	public boolean matches(String input)
	{
		return ((Boolean)matchesWithFailPoint(input)[0]).booleanValue();
	}
	
	/**
	 * Returns true if the whole string matches with the regular expression that this
	 * class builds an NFA based on.  This also returns the fail point as an integer.
	 * 
	 * @param input  Input string to be checked against the regular expresion
	 * @return [0]:  TRUE if string matched or FALSE if not
	 *         [1]:  The index of the FAIL POINT in the string
	 */
	public Object[] matchesWithFailPoint(String input)
	{
		Object[] results = new Object[2];
		
		// All calls share this one automaton's state and reset it, so matches on one RE cannot run
		// at the same time.
		automaton.reset();
		// Epsilon is fed once here and again after every consumed character at the end of the loop,
		// so each character is read between two epsilon inputs.
		automaton.input(NFA.epsilon);
		
		int cslen = charsets.size();
		// One slot holds the character itself, at most one symbol comes from each of the three set
		// pairs plus the non-newline symbol, and one comes per custom set. With two bracket sets
		// that is 1+4+2 = 7, the cslen+5 allocated.
		char[] cc = new char[cslen+5];
		int i=0;
		char ec = ' ';
		boolean special = false;
		
		// Is there at least one special?
		for (int si=0; si<automaton.specialInAlphabet.length && !special; si++)
			special = automaton.specialInAlphabet[si];
		
		// Input String
		int strlen = input.length();
		
		for (int j=0; j<strlen; j++)
		{
			i = 0;
			
			if (casesensitive)
				ec = input.charAt(j);
			else
				ec = Character.toLowerCase(input.charAt(j));
			
			// Add NFA special characters
			cc[i++] = ec;
			
			if (special)
			{
				// specialInAlphabet is indexed by a set symbol minus 256, so [4] is
				// SET_ALPHANUMERIC and [5] SET_NONALPHANUMERIC. Each pair adds at most one symbol
				// for the character.
				if (automaton.specialInAlphabet[4] && Character.isLetterOrDigit(ec))
					cc[i++] = SET_ALPHANUMERIC;
				else if (automaton.specialInAlphabet[5] && !Character.isLetterOrDigit(ec))
					cc[i++] = SET_NONALPHANUMERIC;
				
				if (automaton.specialInAlphabet[0] && Character.isDigit(ec))
					cc[i++] = SET_DIGIT;
				else if (automaton.specialInAlphabet[1] && !Character.isDigit(ec))
					cc[i++] = SET_NONDIGIT;
				
				if (automaton.specialInAlphabet[2] && Character.isWhitespace(ec))
					cc[i++] = SET_WHITESPACE;
				else if (automaton.specialInAlphabet[3] && !Character.isWhitespace(ec))
					cc[i++] = SET_NONWHITESPACE;
				
				// '.' is SET_NONNEWLINE, so every character except '\n' also carries that symbol.
				if (automaton.specialInAlphabet[6] && ec != '\n')
					cc[i++] = SET_NONNEWLINE;
			}
			
			// Add custom character sets
			for (int k=0; k<cslen; k++)
			{
                                CharacterSet cs = (CharacterSet)charsets.get(k);
                                
				if (!casesensitive)
				{
					if(cs.inSet(Character.toLowerCase(ec)))
						cc[i++] = (char)(charsetbase+k);
				}
				else if(cs.inSet(ec))
						cc[i++] = (char)(charsetbase+k);
			}
			
			// Run the list through the automaton
			if (!feedpattern(this.automaton, cc, i))
			{
				// The fail point is the index of the first character for which none of its symbols
				// had a transition. Callers use it to skip lengths that would fail at the same
				// place.
				results[0] = new Boolean(false);
				results[1] = new Integer(j);
				return results;
			}
			
			automaton.input(NFA.epsilon);
		}
		
	
		// Running out of input is not a failure in itself. The result then depends on whether the
		// current states accept, and the fail point is the full length.
		results[0] = new Boolean(automaton.accepting());
		results[1] = new Integer(input.length());
		return results;
	}
	
	/**
	 * Returns the index where the provided substring first occurs in the given string
	 * starting at the provided index.  (-1 if not found)
	 */
	public int indexOf(String s, int start)
	{
		Object[] result = nextTokenAndDelim(s, start);
		// The match start is the end minus the match length: in Test 13 the end is 18 and "<,>" is
		// 3 long, giving 15. Both a null result and no match give -1.
		if (result == null || result[2] == null)
			return -1;
		else
			return ((Integer)result[0]).intValue()-((String)result[2]).length();
	}
	
	/**
	 * Replaces all tokens matching this regular expression in the given string with
	 * the provided replacement string
	 * 
	 * @param s     string to replace
	 * @param with  replace value
	 */
	public String replace(String s, String with)
	{
		String result = "";
		String[] sections = split(s);
		
		// Sections are joined with one replacement per match. A string ending in a match gets the
		// replacement at its end: "a<,>" with "-" gives "a" + "-" + "".
		for (int i=0; i<sections.length; i++)
		{
			result+=sections[i];
			if (i<sections.length-1)
				result+=with;
		}
		
		return result;
	}
	
	/**
	 * Splits an input string into an array of substrings using this regular
	 * expression as the delimeter
	 */
	public String[] split(String s)
	{
		LinkedList sub = new LinkedList();
		Object[] token = null;
		int lastPos = 0;
		
		// Uses the nextTokenAndDelim method to continuously grab tokens until it
		// runs out
		while ((token=nextTokenAndDelim(s, lastPos)) != null)
		{
			// Save these positions for better matching
			lastPos = ((Integer)token[0]).intValue();
			// token[1] is the text from lastPos to the match, or to the end on the last call, so a
			// trailing empty section is kept.
			sub.add(token[1]);
		}
		
		// Generate a string array from the linkedlist
		String[] result = new String[sub.size()];
	
		for (int i=0; i<sub.size(); i++)
			result[i] = (String)sub.get(i);
		
		return result;
	}
	
	public String toString()
	{
		return "/"+re+"/";
	}
	
	/**
	 * Builds an NFA based on the provided regular expression.  Thsi method calls itself
	 * when parentheses are used.
	 */
	private NFA buildNFA(String re) throws Exception
	{
		// '/' is the escape character here, not backslash. "//" is a literal slash, "/." a literal
		// dot, and "/d", "/D", "/s", "/S", "/w", "/W" are the built-in sets. Groups and
		// alternatives are built by recursion over substrings, and all of them add to the same
		// charsets list.
		boolean escaping = false;
		boolean noparse = false;
		NFA fa = null;
		NFA tA = null;
		
		for (int i=0; i<re.length(); i++)
		{
			// "...) token"
			if (!noparse && !escaping && re.charAt(i) == '(')
			{
                    		// Where the recursive NFA begins and mind any escapings
                    		String tmpstr = "";
                    		// Depth starts at 1 for the '(' at i, and escaped parentheses do not
                    		// change it. Escapes are copied into tmpstr so the recursive build
                    		// reads them again; the matching ')' ends the scan without being
                    		// copied.
                    		int tmpdepth = 1;
                    		boolean closed = false;
                    		boolean nextescape = false;
                    
                    		// Find the parenthesis groups
                    		for (int index=i+1; index<re.length(); index++)
                    		{
                        	    // Deal with escapes
                        	    if (!nextescape && re.charAt(index) == '/')
                            		nextescape = true;
                        	    else
                        	    {
                        	        // Keep track of closed and open parentheses?
				        if (!nextescape && re.charAt(index) == '(')
                            		    tmpdepth++;
                        	        else if (!nextescape && re.charAt(index) == ')')
                            		    tmpdepth--;
                        
                        	        // Check to see if the parentheses are closed
                        	        if (tmpdepth == 0)
                        	        {
                            		    closed = true;
                            		    break;
                        	        }
                        	        
                        	        nextescape = false;
                        	    }
                        
				    // Add this character
                       	 	tmpstr+=(new Character(re.charAt(index))).toString();
			    }
                    
                    	    // If the parentheses were not closed true an exception
                    	    if (!closed)
                        	throw new Exception("Malformed regular expression");
                    
			    // Build the parentheses NFA and detect if there were any modifiers
			    tA = buildNFA(tmpstr);
                    	    // tmpi is the index of the closing ')'. For "(ab)*" at i = 0 it is
                    	    // 0+2+1 = 3, the modifier is looked for at 4, and i becomes 3+1 = 4
                    	    // before the loop's i++.
                    	    int tmpi = i+tmpstr.length()+1;
                    	    Object[] tmpResults = addModifiers(tA, tmpi, re);
                    	    // tmpi+size of modifers, since there's one additional
                    	    // increment in loop (i++)
                    	    i=tmpi+((Integer)tmpResults[0]).intValue();
                    	    tA = (NFA)tmpResults[1];
                    	    if (fa == null)
				fa = tA;
			    else
				fa.concat(tA);
			}
			// "... | ..."
			else if (!noparse && !escaping && re.charAt(i) == '|')
			{
				// Build the alternative NFA and perform the union
				tA = buildNFA(re.substring(i+1));
				// Everything after '|' is built as one alternative, so '|' binds loosest:
				// "<,>|<;>\n" means "<,>" or "<;>\n". Setting i to the length ends this loop.
				i=re.length();
				// With nothing before '|', the left alternative is the empty string.
				if(fa==null)
					fa=new NFA();
				fa.union(tA);
			}
			// "... [ ..."
			else if (!noparse && !escaping && re.charAt(i) == '[')
			{
				CharacterSet cs = new CharacterSet();
				boolean setescaping = false;
				boolean replace = false;
				char ec = ' ';
				for (int tmpi=i+1; tmpi<re.length(); tmpi++)
				{
					if (!replace && re.charAt(tmpi) == '^' && tmpi == i+1)
						cs.inverse = true;
					else if (!replace && !setescaping && re.charAt(tmpi) == '/')
						setescaping = true;
					else if (!replace && !setescaping && re.charAt(tmpi) == ']')
					{
						i = tmpi;
						tmpi = re.length();
					}
					// Special Character (hex)
					else if (!replace && !setescaping && re.charAt(tmpi) == '#')
					{
						if (tmpi < re.length()-1 && re.charAt(tmpi+1) == 'x')
						{
							// Any other hex characters?
							int lastHex = -1;
							// Only digits and uppercase A to F count as hex digits; the first
							// other character ends the code.
							for (int tmp=tmpi+2; tmp<re.length(); tmp++)
							{
								ec = re.charAt(tmp);
								if ((ec < '0' || ec > '9') && (ec < 'A' || ec > 'F'))
									break;
								lastHex = tmp;
							}
							
							// Replace the hex character and convert ec to the character
							ec = (char)HEX2int(re.substring(tmpi+2, lastHex+1));
							re = re.substring(0, tmpi)+ec+re.substring(lastHex+1);
							// The hex code has been replaced in re by its character. tmpi-- with
							// replace set makes the next pass take that character literally, even
							// if it is ']', '/' or '^'.
							tmpi--;
							replace = true;
						}
						else
							throw new Exception("Invalid representation type after #");
					}
					else
					{
						// Concatenation to character group?
						if (!setescaping && tmpi < re.length()-2 && re.charAt(tmpi+1) == '-')
						{
							// Special character check (#x00)
							if (re.charAt(tmpi+2) == '#')
							{
								if (tmpi < re.length()-3 && re.charAt(tmpi+3) == 'x')
								{
									// Any other hex characters?
									int lastHex = -1;
									for (int tmp=tmpi+4; tmp<re.length(); tmp++)
									{
										ec = re.charAt(tmp);
										if ((ec < '0' || ec > '9') && (ec < 'A' || ec > 'F'))
											break;
										lastHex = tmp;
									}
									
									// Replace the hex character and convert ec to the character
									ec = (char)HEX2int(re.substring(tmpi+4, lastHex+1));
									// A range end written in hex is substituted at tmpi+2, so the
									// range below reads it as an ordinary character.
									re = re.substring(0, tmpi+2)+ec+re.substring(lastHex+1);
								}
								else
									throw new Exception("Invalid representation type after #");
							}
							
							// When case-insensitive, both range ends are lowercased, so "A-Z" is
							// stored as a-z and compared with lowercased input.
							if (!casesensitive)
								cs.addRange(Character.toLowerCase(re.charAt(tmpi)),
										Character.toLowerCase(re.charAt(tmpi+2)));
							else
								cs.addRange(re.charAt(tmpi), re.charAt(tmpi+2));
							tmpi+=2;
						}
						// Add the single character
						else
						{
							if (!casesensitive)
								cs.addCharacter(Character.toLowerCase(re.charAt(tmpi)));
							else
								cs.addCharacter(re.charAt(tmpi));
						}
						
						setescaping = false;
						replace = false;
					}
				}
				
				// Add modifiers
				Object[] tmpResults = addModifiers(
                                                            (char)(charsetbase+
                                                                this.charsets.size()), i, re);
				// detect modifers
				if (((Integer)tmpResults[0]).intValue() > 0)
				{
					i+=((Integer)tmpResults[0]).intValue();
					tA = (NFA)tmpResults[1];
				}
				if (fa==null)
					if (((Integer)tmpResults[0]).intValue() > 0)
						fa = tA;
					else
					{	
						fa = new NFA();
						fa.concat((char)(charsetbase+this.charsets.size()));
					}
				else
					if (((Integer)tmpResults[0]).intValue() > 0)
						fa.concat(tA);
					else
						fa.concat((char)(charsetbase+this.charsets.size()));
				// The set is added only after its symbol was taken from charsets.size(), so the
				// symbol equals charsetbase plus the set's index. That is the same value
				// matchesWithFailPoint computes as charsetbase+k.
				this.charsets.add(cs);
			}
			// Special Character (hex)
			else if (!noparse && !escaping && re.charAt(i) == '#')
			{
				if (i < re.length()-1 && re.charAt(i+1) == 'x')
				{
					// Any other hex characters?
					int lastHex = -1;
					char ec = ' ';
					for (int tmp=i+2; tmp<re.length(); tmp++)
					{
						ec = re.charAt(tmp);
						if ((ec < '0' || ec > '9') && (ec < 'A' || ec > 'F'))
							break;
						lastHex = tmp;
					}
					
					// Replace the hex character and convert ec to the character
					ec = (char)HEX2int(re.substring(i+2, lastHex+1));
					// As inside sets, the code is replaced by its character and i-- rereads it.
					// noparse makes that character literal rather than '(', '[', '/', '#' or '.'.
					re = re.substring(0, i)+ec+re.substring(lastHex+1);
					i--;
					noparse = true;
				}
				else
					throw new Exception("Invalid representation type after #");
			}
			// Turn on escaping
			else if (!noparse && !escaping && re.charAt(i) == '/')
				escaping = true;
			// Add regular character
			else
			{
				// Place holder for the character we append (lower case for now)
                    		char ec = ' ';
				if (escaping && !noparse)
				{
					// Any other escaped character becomes a literal.
					if (re.charAt(i) == 'd')
						ec = SET_DIGIT;
					else if (re.charAt(i) == 'D')
						ec = SET_NONDIGIT;
					else if (re.charAt(i) == 's')
						ec = SET_WHITESPACE;
					else if (re.charAt(i) == 'S')
						ec = SET_NONWHITESPACE;
					else if (re.charAt(i) == 'w')
						ec = SET_ALPHANUMERIC;
					else if (re.charAt(i) == 'W')
						ec = SET_NONALPHANUMERIC;
					else
						if (casesensitive)
							ec = re.charAt(i);
						else
							ec = Character.toLowerCase(re.charAt(i));
				}
                        	else if (!noparse && re.charAt(i) == '.')
					ec = SET_NONNEWLINE;
				else
					if (casesensitive)
						ec = re.charAt(i);
					else
						ec = Character.toLowerCase(re.charAt(i));
				
				// Add modifiers
				Object[] tmpResults = addModifiers(
                                                            ec, i, re);
				// detect modifers
				if (((Integer)tmpResults[0]).intValue() > 0)
				{
					i+=((Integer)tmpResults[0]).intValue();
					tA = (NFA)tmpResults[1];
				}
				if (fa==null)
					if (((Integer)tmpResults[0]).intValue() > 0)
						fa = tA;
					else
					{	
						fa = new NFA();
						fa.concat(ec);
					}
				else
					if (((Integer)tmpResults[0]).intValue() > 0)
						fa.concat(tA);
					else
						fa.concat(ec);
				
				// Done with escaping, and with the literal character of a hex code
				escaping = false;
				noparse = false;
			}
		}
		
		return fa;
	}
	
	// TOKEN characters which mark modifiers
	private boolean isModifier(char token)
	{
		// '{' always counts as a modifier, so a '{' right after an atom is read as a repetition
		// count.
		if (token == '*' || token == '+' || token == '?' || token == '{')
			return true;
		else
			return false;
	}
	
	/**
	 * Checks to see if the character after the provided index is a modifier.  This then
	 * apply's the modifer to the single character
	 * 
	 * @return [0]:  Integer index increment amount for modifier (# of modifier characters)
	 *         [1]:  NFA (with modifer builtin)
	 */
	private Object[] addModifiers(char token, int index, String re)
	{
		// Loop/Tracking variables
		NFA tA = new NFA();
		// With no modifier after index, the count is 0 and the returned NFA is empty. Callers then
		// concatenate the token themselves instead of using it.
		Object[] results = new Object[2];
		int in = 0;
		
		// Used for the {x,y} function
		int startdelim = -1;
		int enddelim = -1;
		int i = 0;
		
		int reLength = re.length();
		
		// Get slices of text
		int onnext = index+1;
		// Return if there cannot be any more modifiers
		if (onnext >= re.length())
		{
			results[0] = new Integer(in);
			results[1] = tA;
			return results;
		}
		char nt = re.charAt(onnext);
		
		// Apply modifiers
		if (!isModifier(nt))
		{
			results[0] = new Integer(in);
			results[1] = tA;
			return results;
		}
		else
		{
			// For all teh modifiers, one character is used
			// (except the '{', which is special)
			in++;
			
			// Check the token modifier
			if (nt == '*')
				tA = NFA.star(token);
			else if (nt == '+')
				tA = NFA.plus(token);
			else if (nt == '?')
				tA = NFA.maybe(token);
			else if (nt == '{')
			{
				// We don't know how many characters yet
				startdelim = -1;
				enddelim = -1;
				
				// Get the {x,y} values
				for (int j=onnext+1; j<reLength && enddelim==-1; j++)
					if (re.charAt(j) == ',')
						startdelim = j;
					else if (re.charAt(j) == '}')
						enddelim = j;
				
				// Format?
                                if (startdelim != -1)
                                {
                                        // "{n}" gives repeat(n, n), "{n,}" passes -1 as the upper
                                        // bound, and "{n,m}" passes n and m. The scan stops at the
                                        // first '}', and the last comma before it separates the
                                        // bounds.
                                        if (enddelim == startdelim+1)
                                                tA = NFA.repeat(token, new Integer(re.substring(
                                                                        onnext+1, startdelim)).intValue(),
										-1);
                                        else
                                                tA = NFA.repeat(token, new Integer(re.substring(
                                                                        onnext+1, startdelim)).intValue(),
                                                                new Integer(re.substring(startdelim+1,
                                                                        enddelim)).intValue());
                                }
                                else
                                {
					i = new Integer(re.substring(onnext+1, enddelim));
					tA = NFA.repeat(token, i, i);
                                }
                        
			
				
				// Increment for the modifier
				in+=enddelim-onnext;
			}
			
			// Add modifiers
			results[0] = new Integer(in);
			// For "a{1,4}" with 'a' at 0, onnext is 1 and '}' is at 5. The count is 1+4 = 5, so
			// the caller's i lands on '}'.
			results[1] = tA;
			return results;
		}
	}
	
	/**
	 * Checks to see if the character after the provided index is a modifier.  This then
	 * apply's the modifer to the single character NFA
	 * 
	 * @return [0]:  Integer index increment amount for modifier (# of modifier characters)
	 *         [1]:  NFA (with modifer builtin)
	 */
	private Object[] addModifiers(NFA fa, int index, String re)
	{
		// Loop/Tracking variables
		Object[] results = new Object[2];
		// Unlike the char version, this one changes fa itself and returns it, even when there is
		// no modifier.
		int in = 0;
		
		// Used for the {x,y} function
		int startdelim = -1;
		int enddelim = -1;
		int i = 0;
                
                int reLength = re.length();
                
		// Get slices of text
		int onnext = index+1;
		// Return if there cannot be any more modifiers
		if (onnext >= re.length())
		{
			results[0] = new Integer(in);
			results[1] = fa;
			return results;
		}
		char nt = re.charAt(onnext);
		
		// Apply modifiers
		if (!isModifier(nt))
		{
			results[0] = new Integer(in);
			results[1] = fa;
			return results;
		}
		else
		{
			// For all teh modifiers, one character is used
			// (except the '{', which is special)
			in++;
			
			// Check the token modifier
			if (nt == '*')
                        {
				fa.star();
                        }
			else if (nt == '+')
				fa.plus();
			else if (nt == '?')
				fa.maybe();
			else if (nt == '{')
			{
				// We don't know how many characters yet
				startdelim = -1;
				enddelim = -1;
				
				// Get the {x,y} values
				for (int j=onnext+1; j<reLength && enddelim==-1; j++)
					if (re.charAt(j) == ',')
						startdelim = j;
					else if (re.charAt(j) == '}')
						enddelim = j;
				
				// Format?
                                if (startdelim != -1)
                                {
                                        if (enddelim == startdelim+1)
                                                fa.repeat(new Integer(re.substring(
									onnext+1,startdelim)).intValue(),
									-1);
                                        else
                                                fa.repeat(new Integer(re.substring(
									onnext+1,startdelim)).intValue(),
								new Integer(re.substring(startdelim+1,
									enddelim)).intValue());
                                }
                                else
                                {
					i = new Integer(re.substring(onnext+1, enddelim));
					fa.repeat(i, i);
                                }
                        
			
				
				// Increment for the modifier
				in+=enddelim-onnext;
			}
			
			// Add modifiers
			results[0] = new Integer(in);
			results[1] = fa;
			return results;
		}
	}
	
	/**
	 * Feeds each of the given alternative characters into the NFA from the same
	 * starting states and collects all resulting states.
	 * 
	 * @return TRUE if a path was found or FALSE if not
	 */
	private boolean feedpattern(NFA fa, char[] cc, int length)
	{
		// This copy of the start states is restored before each symbol, so every alternative
		// symbol is fed from the same states and not from where the previous one stopped.
		Vector init = (Vector)fa.getCurrentStates().clone();
		Vector next = new Vector();
		boolean result = false;
                boolean[] ns = new boolean[fa.Q];
		
		for (int j=0; j<length; j++)
		{
			// A character matches if any of its symbols has a transition.
			if (fa.input(cc[j]))
                        {
                                Vector nextTmp = fa.getCurrentStates();
				result = true;
                                next.addAll(nextTmp);
                                int count = nextTmp.size();
                                for (int k = 0; k < count; k++)
                                        if (!ns[((NFANode)nextTmp.get(k)).nodeNumber])
                                        {
                                                next.add(nextTmp.get(k));
                                                ns[((NFANode)nextTmp.get(k)).nodeNumber] = true;
                                        }
                        }
			fa.setCurrentStates(init);
		}
		
		// The states reached by all symbols become the current states. If no symbol had a
		// transition, false is returned.
		fa.setCurrentStates(next);
		
		return result;
	}
	
	
	
	/**
	 * Converts a HEX number to an int
	 */
	private int HEX2int(String hex)
	{
		int mult = 1;
		int result = 0;
		char ec;
		
		// The digits are read from the last one, with the weight multiplied by 16 each step: "1F"
		// is 15 + 1*16 = 31. Other characters add nothing but still shift the weight.
		for (int i=0; i<hex.length(); i++, mult*=16)
		{
			ec = hex.charAt(hex.length()-1-i);
			if (ec >= '0' && ec <= '9')
				result+=mult*(ec-'0');
			else if (ec >= 'A' && ec <= 'F')
				result+=mult*(10+ec-'A');
		}
		
		return result;
	}
}
