package RegularExpression;

//Represents a link (a branch) between the NFANodes of the NFA
//NOTE: Epsilon NFATransitions go to other NFANodes without inputing a symbol

class NFATransition
{
   public char inChar;             //Character on NFATransition [epsilon = (char) 0]
   /**
    * Node reached after consuming inChar, or without consuming anything when inChar is epsilon.
    */
   public NFANode outNode;


   NFATransition(char inChar, NFANode outNode)
   {
      this.inChar = inChar;
      this.outNode = outNode;
   }
}
