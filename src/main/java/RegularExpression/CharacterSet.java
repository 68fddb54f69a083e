package RegularExpression;

import java.util.Vector;

//Class to result in something really fast: can search through ranges of characters really efficiently

//Made this a seperate class so we can have the True/False table, or invert it (^)

class CharacterSet
{
   //Store objects of the following types in the set: char and CharacterRange
   private Vector set;

   //If this is true, then the set is complimented
   public boolean inverse;

   public CharacterSet()
   {
      inverse = false;
      set = new Vector();
   }

   public void addCharacter(char ch)
   {
      set.add(new Character(ch));
   }

   public void addRange(char lowchar, char hichar)
   {
      set.add(new CharacterRange(lowchar, hichar));
   }

   //Checks to see if a character is in the set
   public boolean inSet(char ch)
   {
      // Entries are either Character or CharacterRange; any other object would fail the cast in
      // the range branch.
      int i, max = set.size();
      Object o;

      for (i=0; i<max; i++)
      {
         o = set.get(i);

         if (o instanceof Character)
         {
            if (ch == ((Character) o).charValue())
               return returnValue(true);
         }
         else  //o instanceof CharacterRange
         {
            // Range bounds are inclusive at both ends.
            if (ch >= ((CharacterRange) o).lowchar && ch <= ((CharacterRange) o).hichar)
               return returnValue(true);
         }
      }

      // An empty set matches nothing, so with inverse set it matches every character.
      return returnValue(false);
   }

   //Inverse the result if asked to

   private boolean returnValue(boolean value)
   {
      if (inverse)
         return !value;
      else
         return value;
   }
}
