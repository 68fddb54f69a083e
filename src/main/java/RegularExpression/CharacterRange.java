package RegularExpression;

//Represents a range of characters in a CharacterSet, e.g. a-z; both ends are inclusive

class CharacterRange
{
   public char lowchar;            //Lowest character in the range
   public char hichar;             //Highest character in the range


   CharacterRange(char lowchar, char hichar)
   {
      this.lowchar = lowchar;
      this.hichar = hichar;
   }
}
